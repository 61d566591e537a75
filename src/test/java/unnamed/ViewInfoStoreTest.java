/*
 * Tests ViewInfoStore, which keeps a record for each holder with pre-layout info, post-layout info
 * and appear or disappear flags. process turns each record into exactly one callback chosen by
 * those flags and then empties the store. Popping pre and post info one at a time removes the
 * record only once both are gone.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewInfoStoreTest {
    private final ViewInfoStore store = new ViewInfoStore();
    private final ItemHolderInfo pre = new ItemHolderInfo();
    private final ItemHolderInfo post = new ItemHolderInfo();

    private RecyclerView.ViewHolder holder() {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {};
    }

    @Test
    public void processReportsEachHolderByItsFlags() {
        // One holder per case: pre and post, pre only, post only, appear then disappear, disappear
        // only, and pre, post and disappear.
        RecyclerView.ViewHolder persistent = holder(), gone = holder(), appeared = holder(),
                appearedThenGone = holder(), goneWithoutPre = holder(), goneWithPre = holder();
        store.addPreInfo(persistent, pre);
        store.addPostInfo(persistent, post);
        store.addPreInfo(gone, pre);
        store.addPostInfo(appeared, post);
        store.addAppearInfo(appearedThenGone, pre);
        store.addDisappearInfo(appearedThenGone);
        store.addDisappearInfo(goneWithoutPre);
        store.addPreInfo(goneWithPre, pre);
        store.addPostInfo(goneWithPre, post);
        store.addDisappearInfo(goneWithPre);
        final Map<RecyclerView.ViewHolder, String> seen = new HashMap<>();
        store.process(new ViewInfoStore.ProcessCallback() {
            public void processDisappeared(RecyclerView.ViewHolder h, ItemHolderInfo info, ItemHolderInfo postInfo) {
                // Each callback records its case and whether it got the pre and post objects by
                // identity, so the checks cover both the case and its arguments.
                seen.put(h, "disappeared " + (info == pre) + " " + (postInfo == post));
            }
            public void processAppeared(RecyclerView.ViewHolder h, ItemHolderInfo preInfo, ItemHolderInfo info) {
                seen.put(h, "appeared " + (preInfo == null) + " " + (info == post));
            }
            public void processPersistent(RecyclerView.ViewHolder h, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
                seen.put(h, "persistent " + (preInfo == pre) + " " + (postInfo == post));
            }
            public void processUnused(RecyclerView.ViewHolder h) {
                seen.put(h, "unused");
            }
        });
        assertEquals("persistent true true", seen.get(persistent));
        // Pre info without post info is reported as disappeared, with null post info.
        assertEquals("disappeared true false", seen.get(gone));
        // Post info alone is reported as appeared, with null pre info.
        assertEquals("appeared true true", seen.get(appeared));
        // Appear then disappear, and disappear without pre info, both end in processUnused.
        assertEquals("unused", seen.get(appearedThenGone));
        assertEquals("unused", seen.get(goneWithoutPre));
        // The disappear flag wins over post info: the holder is reported as disappeared, but the
        // post info is still passed.
        assertEquals("disappeared true true", seen.get(goneWithPre));
        assertEquals(0, store.infoRecords.size());
    }

    @Test
    public void preAndPostInfoArePoppedOnceThenTheRecordIsDropped() {
        RecyclerView.ViewHolder holder = holder();
        store.addPreInfo(holder, pre);
        store.addPostInfo(holder, post);
        assertSame(pre, store.popPreInfo(holder));
        // A second pop gives null, and isPreInfo is false even while the record still holds post
        // info.
        assertNull(store.popPreInfo(holder));
        assertFalse(store.isPreInfo(holder));
        assertEquals(1, store.infoRecords.size());
        assertSame(post, store.popPostInfo(holder));
        assertEquals(0, store.infoRecords.size());
        // Popping from a record that has been removed gives null rather than throwing.
        assertNull(store.popPostInfo(holder));
    }
}
