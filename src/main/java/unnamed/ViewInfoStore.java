package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps pre- and post-layout info records for view holders.
 */
public class ViewInfoStore {

    // holder -> info record
    public final p5<RecyclerView.e0, InfoRecord> infoRecords = new p5<>();

    // holders stored under a long key
    public final m5<RecyclerView.e0> changedHolders = new m5<>();


    /**
     * Clears the state and all existing tracking data
     */
    public void clear() {
        // Only the tracking data is cleared here; pooled InfoRecords are kept for reuse.
        infoRecords.clear();
        changedHolders.b();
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
    public void addPreInfo(RecyclerView.e0 holder, RecyclerView.m.c info) {
        // A later call overwrites any preInfo already stored for this holder.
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
    public void removeHolder(RecyclerView.e0 holder) {
        // Scans from the end and stops at the first match, so at most one key is removed for the
        // holder.
        for (int i = changedHolders.m() - 1; i >= 0; i--) {
            if (holder == changedHolders.n(i)) {
                changedHolders.l(i);
                break;
            }
        }
        InfoRecord info = infoRecords.remove(holder);
        if (info != null) {
            InfoRecord.recycle(info);
        }
    }

    public interface ProcessCallback {
        void processDisappeared(RecyclerView.e0 holder, RecyclerView.m.c info,
                                RecyclerView.m.c postInfo);

        void processAppeared(RecyclerView.e0 holder, RecyclerView.m.c preInfo, RecyclerView.m.c info);

        void processPersistent(RecyclerView.e0 holder, RecyclerView.m.c preInfo,
                               RecyclerView.m.c postInfo);

        void processUnused(RecyclerView.e0 holder);
    }

    public void process(ProcessCallback callback) {
        // Each record is recycled after its callback, so its flags and infos are reset once this
        // loop has visited it.
        for (int index = infoRecords.size() - 1; index >= 0; index--) {
            final RecyclerView.e0 viewHolder = infoRecords.i(index);
            final InfoRecord record = infoRecords.k(index);
            // Order matters. A holder that both appeared and disappeared (flags & 3 == 3) is
            // reported unused before any PRE or POST bits are looked at.
            if ((record.flags & FLAG_APPEAR_DISAPPEAR) == FLAG_APPEAR_DISAPPEAR) {
                // appeared and disappeared
                callback.processUnused(viewHolder);
            } else if ((record.flags & FLAG_DISAPPEARED) != 0) {
                // A disappeared holder without pre-layout info has nothing to animate from, so it
                // is reported unused.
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
                // Flags with PRE but no POST (for example 4) disappear with a null postInfo.
                callback.processDisappeared(viewHolder, record.preInfo, null);
            } else if ((record.flags & FLAG_POST) != 0) {
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            }
            InfoRecord.recycle(record);
        }
    }

    /**
     * Clears the disappeared flag of the ViewHolder
     */
    public void removeDisappeared(RecyclerView.e0 holder) {
        clearDisappearedFlag(holder);
    }

    /**
     * Clears the given flag (PRE or POST) for the ViewHolder and returns the matching info.
     */
    public final RecyclerView.m.c popInfo(RecyclerView.e0 holder, int flag) {
        // A holder without a record yields null.
        final int index = infoRecords.f(holder);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = infoRecords.m(index);
        // flag must be FLAG_PRE or FLAG_POST. The record is dropped once neither PRE nor POST
        // remains, even if APPEAR or DISAPPEARED bits are still set.
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final RecyclerView.m.c info;
            if (flag == FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if neither pre nor post flag is left, drop the record.
            if ((record.flags & FLAG_PRE_AND_POST) == 0) {
                infoRecords.k(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    /**
     * Pops the pre-layout info of the ViewHolder.
     */
    public RecyclerView.m.c popPreInfo(RecyclerView.e0 holder) {
        return popInfo(holder, FLAG_PRE);
    }

    /**
     * Pops the post-layout info of the ViewHolder.
     */
    public RecyclerView.m.c popPostInfo(RecyclerView.e0 holder) {
        return popInfo(holder, FLAG_POST);
    }

    public RecyclerView.e0 getChangedHolder(long key) {
        return changedHolders.g(key);
    }


    public void addAppearInfo(RecyclerView.e0 holder, RecyclerView.m.c info) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        // Appear info is kept in preInfo; there is no separate field for it.
        record.flags |= FLAG_APPEAR;
        record.preInfo = info;
    }

    public void addDisappearInfo(RecyclerView.e0 holder) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.flags |= FLAG_DISAPPEARED;
    }


    public boolean isDisappeared(RecyclerView.e0 holder) {
        final InfoRecord record = infoRecords.get(holder);
        return record != null && (record.flags & FLAG_DISAPPEARED) != 0;
    }

    public void addPostInfo(RecyclerView.e0 holder, RecyclerView.m.c info) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= FLAG_POST;
    }


    public boolean isPreInfo(RecyclerView.e0 holder) {
        final InfoRecord record = infoRecords.get(holder);
        return record != null && (record.flags & FLAG_PRE) != 0;
    }

    public void clearDisappearedFlag(RecyclerView.e0 holder) {
        final InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            return;
        }
        record.flags &= ~FLAG_DISAPPEARED;
    }

    public void putChangedHolder(long key, RecyclerView.e0 holder) {
        changedHolders.j(key, holder);
    }

    public static class InfoRecord {
        public int flags;
        public RecyclerView.m.c preInfo;
        public RecyclerView.m.c postInfo;


        public InfoRecord() {
        }

        /**
         * Falls back to a new record when the pool returns null.
         */
        public static InfoRecord obtain() {
            InfoRecord record = sPool.b();
            return record == null ? new InfoRecord() : record;
        }

        public static void recycle(InfoRecord record) {
            // Fields are reset before pooling, so obtain() always hands out a record with no flags
            // and no infos.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            sPool.a(record);
        }

        public static void clearPool() {
            while (sPool.b() != null) ;
        }

        public static e9<InfoRecord> sPool = new f9<>(20);

    }


    /**
     * Single bits 1, 2, 4 and 8. The composites are 14 (APPEAR|PRE|POST), 12 (PRE|POST) and 3
     * (DISAPPEARED|APPEAR).
     */
    static final int FLAG_DISAPPEARED = 1;
    static final int FLAG_APPEAR = 1 << 1;
    static final int FLAG_PRE = 1 << 2;
    static final int FLAG_POST = 1 << 3;

    static final int FLAG_APPEAR_PRE_AND_POST = FLAG_APPEAR | FLAG_PRE | FLAG_POST;
    static final int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;
    static final int FLAG_APPEAR_DISAPPEAR = FLAG_DISAPPEARED | FLAG_APPEAR;

}
