// Stand-in for android.support.v7.util.DiffUtil (recyclerview-v7 24.2+): works out the changes that
// turn an old list into a new one and replays them on a RecyclerView adapter. The items common to
// both lists (by Callback.areItemsTheSame) are found as a longest common subsequence (a plain
// O(old x new) table); the others are removals and insertions, and common items whose contents
// differ are changes. Moves show as a removal and an insertion.
package android.support.v7.util;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiffUtil {

    private DiffUtil() {
    }

    /** Compares the two lists the callback describes. */
    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    public static DiffResult calculateDiff(Callback cb) {
        int oldSize = cb.getOldListSize();
        int newSize = cb.getNewListSize();
        // common[i][j]: length of the longest common subsequence of old[0, i) and new[0, j)
        int[][] common = new int[oldSize + 1][newSize + 1];
        for (int i = 1; i <= oldSize; i++) {
            for (int j = 1; j <= newSize; j++) {
                common[i][j] = cb.areItemsTheSame(i - 1, j - 1) ? common[i - 1][j - 1] + 1
                        : Math.max(common[i - 1][j], common[i][j - 1]);
            }
        }
        // Walk back from the ends, so that every update's position is still right when it is applied:
        // what lies before the position is old items not yet touched.
        List<int[]> updates = new ArrayList<>();
        int i = oldSize;
        int j = newSize;
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0 && cb.areItemsTheSame(i - 1, j - 1) && common[i][j] == common[i - 1][j - 1] + 1) {
                if (!cb.areContentsTheSame(i - 1, j - 1)) {
                    updates.add(new int[] {DiffResult.CHANGE, i - 1});
                }
                i--;
                j--;
            } else if (j > 0 && (i == 0 || common[i][j - 1] >= common[i - 1][j])) {
                updates.add(new int[] {DiffResult.INSERT, i});
                j--;
            } else {
                updates.add(new int[] {DiffResult.REMOVE, i - 1});
                i--;
            }
        }
        return new DiffResult(updates);
    }

    /** The updates found by calculateDiff, in the order they are to be applied. */
    public static class DiffResult {
        static final int INSERT = 0;
        static final int REMOVE = 1;
        static final int CHANGE = 2;

        private final List<int[]> updates;

        DiffResult(List<int[]> updates) {
            this.updates = updates;
        }

        /** Tells the adapter of every insertion, removal and change, one item at a time. */
        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            for (int[] update : updates) {
                switch (update[0]) {
                    case INSERT:
                        adapter.notifyItemInserted(update[1]);
                        break;
                    case REMOVE:
                        adapter.notifyItemRemoved(update[1]);
                        break;
                    default:
                        adapter.notifyItemChanged(update[1]);
                        break;
                }
            }
        }
    }
}
