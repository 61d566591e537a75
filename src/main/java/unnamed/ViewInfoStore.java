/*
 * Tracks, for each RecyclerView view holder, which layout phases it was seen in and the
 * ItemHolderInfo captured for each, plus a separate long-keyed map of changed holders. The add
 * methods set bits on a pooled InfoRecord. popInfo, removeHolder and process take records out and
 * return them to a shared pool. process is the final pass: it classifies each record by its flags,
 * reports it to a ProcessCallback and leaves infoRecords empty.
 */
package unnamed;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps pre- and post-layout info records for view holders.
 */
public class ViewInfoStore {

    // holder -> info record
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> infoRecords = new SimpleArrayMap<>();

    // holders stored under a long key
    public final LongSparseArray<RecyclerView.ViewHolder> changedHolders = new LongSparseArray<>();


    /**
     * Clears the state and all existing tracking data
     */
    public void clear() {
        infoRecords.clear();
        changedHolders.clear();
    }

    /**
     * Clears the pool of object containers.
     */
    public void clearPool() {
        InfoRecord.clearPool();
    }

    /**
     * Adds the item information to the prelayout tracking
     */
    public void addPreInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        // A record is created on first mention of a holder, from the pool when one is free; later
        // calls for that holder reuse and add to it.
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= FLAG_PRE;
    }


    /**
     * Removes the ViewHolder from all lists
     */
    public void removeHolder(RecyclerView.ViewHolder holder) {
        // Only the first match from the end is removed, so if a holder sits under two keys the
        // other entry stays.
        for (int i = changedHolders.size() - 1; i >= 0; i--) {
            if (holder == changedHolders.valueAt(i)) {
                changedHolders.removeAt(i);
                break;
            }
        }
        // After recycle the record must not be touched, since its fields are reset and the pool
        // may hand it out again.
        InfoRecord info = infoRecords.remove(holder);
        if (info != null) {
            InfoRecord.recycle(info);
        }
    }

    public interface ProcessCallback {
        void processDisappeared(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info,
                                RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processAppeared(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo info);

        void processPersistent(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                               RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processUnused(RecyclerView.ViewHolder holder);
    }

    public void process(ProcessCallback callback) {
        // Walks backwards so removeAt on the current index does not shift records not yet visited.
        for (int index = infoRecords.size() - 1; index >= 0; index--) {
            final RecyclerView.ViewHolder viewHolder = infoRecords.keyAt(index);
            final InfoRecord record = infoRecords.removeAt(index);
            // The checks run in this order and the first match wins. Flags 14 (APPEAR 2, PRE 4,
            // POST 8) go to processAppeared, and flags 12 go to processPersistent. Flags 2 alone
            // match nothing and are recycled with no callback.
            if ((record.flags & FLAG_APPEAR_DISAPPEAR) == FLAG_APPEAR_DISAPPEAR) {
                // appeared and disappeared
                callback.processUnused(viewHolder);
            } else if ((record.flags & FLAG_DISAPPEARED) != 0) {
                // A disappeared holder is reported with its pre info only when one was stored;
                // otherwise it counts as unused.
                if (record.preInfo == null) {
                    callback.processUnused(viewHolder);
                } else {
                    callback.processDisappeared(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & FLAG_APPEAR_PRE_AND_POST) == FLAG_APPEAR_PRE_AND_POST) {
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE_AND_POST) == FLAG_PRE_AND_POST) {
                callback.processPersistent(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & FLAG_PRE) != 0) {
                callback.processDisappeared(viewHolder, record.preInfo, null);
            } else if ((record.flags & FLAG_POST) != 0) {
                // Reached with POST but not PRE. preInfo here is whatever addAppearInfo stored, or
                // null.
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            }
            // Each record is recycled after its callback, so infoRecords ends empty and the
            // records return to the pool.
            InfoRecord.recycle(record);
        }
    }

    /**
     * Clears the disappeared flag of the ViewHolder
     */
    public void removeDisappeared(RecyclerView.ViewHolder holder) {
        clearDisappearedFlag(holder);
    }

    /**
     * Clears the given flag (PRE or POST) for the ViewHolder and returns the matching info.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder holder, int flag) {
        final int index = infoRecords.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = infoRecords.valueAt(index);
        // Info is returned only if the requested bit is set, and the bit is then cleared, so a
        // second pop of the same flag yields null.
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == FLAG_POST) {
                info = record.postInfo;
            } else {
                // Other flags throw only when the record carries that bit; otherwise null comes
                // back below.
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if neither pre nor post flag is left, drop the record.
            if ((record.flags & FLAG_PRE_AND_POST) == 0) {
                infoRecords.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    /**
     * Pops the pre-layout info of the ViewHolder.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popPreInfo(RecyclerView.ViewHolder holder) {
        return popInfo(holder, FLAG_PRE);
    }

    /**
     * Pops the post-layout info of the ViewHolder.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popPostInfo(RecyclerView.ViewHolder holder) {
        return popInfo(holder, FLAG_POST);
    }

    public RecyclerView.ViewHolder getChangedHolder(long key) {
        return changedHolders.get(key);
    }


    public void addAppearInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.flags |= FLAG_APPEAR;
        // Appear info goes into preInfo, not postInfo; process later passes it as the preInfo
        // argument of processAppeared.
        record.preInfo = info;
    }

    public void addDisappearInfo(RecyclerView.ViewHolder holder) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        // Only the flag is set and no info is stored, so processDisappeared gets whatever pre and
        // post info other calls added.
        record.flags |= FLAG_DISAPPEARED;
    }


    public boolean isDisappeared(RecyclerView.ViewHolder holder) {
        final InfoRecord record = infoRecords.get(holder);
        return record != null && (record.flags & FLAG_DISAPPEARED) != 0;
    }

    public void addPostInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= FLAG_POST;
    }


    public boolean isPreInfo(RecyclerView.ViewHolder holder) {
        final InfoRecord record = infoRecords.get(holder);
        return record != null && (record.flags & FLAG_PRE) != 0;
    }

    public void clearDisappearedFlag(RecyclerView.ViewHolder holder) {
        final InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            return;
        }
        // A holder without a record is ignored and none is created; other bits and stored info
        // stay.
        record.flags &= ~FLAG_DISAPPEARED;
    }

    public void putChangedHolder(long key, RecyclerView.ViewHolder holder) {
        changedHolders.put(key, holder);
    }

    public static class InfoRecord {
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;


        public InfoRecord() {
        }

        public static InfoRecord obtain() {
            InfoRecord record = sPool.acquire();
            // Falls back to a new record when the pool is empty, so obtain never returns null.
            return record == null ? new InfoRecord() : record;
        }

        public static void recycle(InfoRecord record) {
            // Fields are reset before release so a reused record starts with no flags and no info.
            // Once the pool holds 20, release drops further records.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            sPool.release(record);
        }

        public static void clearPool() {
            while (sPool.acquire() != null) ;
        }

        /**
         * Being static, this one pool of at most 20 spare records is shared by every ViewInfoStore
         * in the process.
         */
        public static Pools.Pool<InfoRecord> sPool = new Pools.SimplePool<>(20);

    }


    static final int FLAG_DISAPPEARED = 1;
    static final int FLAG_APPEAR = 1 << 1;
    static final int FLAG_PRE = 1 << 2;
    static final int FLAG_POST = 1 << 3;

    /**
     * Combined masks: APPEAR_PRE_AND_POST is 14, PRE_AND_POST is 12 and APPEAR_DISAPPEAR is 3;
     * process tests each for all of its bits being set.
     */
    static final int FLAG_APPEAR_PRE_AND_POST = FLAG_APPEAR | FLAG_PRE | FLAG_POST;
    static final int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;
    static final int FLAG_APPEAR_DISAPPEAR = FLAG_DISAPPEARED | FLAG_APPEAR;

}
