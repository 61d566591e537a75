/*
 * Holds a mutable name and a string map; put adds or replaces an entry, and getValues returns the
 * live map itself.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class PropertyBag {
    public Map<String, String> values = new HashMap<>();
    public String name = null;

    public void put(String key, String value){
        values.put(key, value);
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setName(String name) {
        this.name = name;
    }
}
