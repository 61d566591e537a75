/*
 * A thread-safe map wrapper: ConcurrentHashMap rejects null keys and values, and get returns null
 * for an unknown ad unit id.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Query info by ad unit id. Written on the main thread, read from the thread that loads an ad.
 */
public class QueryInfoStore<T> {

    public Map<String, T> queryInfos = new ConcurrentHashMap<>();

    public T get(String adUnitId) {
        return queryInfos.get(adUnitId);
    }

    public void put(String adUnitId, T queryInfo) {
        queryInfos.put(adUnitId, queryInfo);
    }
}
