// Stand-in for android.support.v7.util.SortedList (recyclerview-v7): a list kept in the order of its
// callback's compare(). Adding an item the list already holds (Callback.areItemsTheSame) replaces it
// instead of adding a second copy. The callback hears of each insertion, move and content change.
package android.support.v7.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class SortedList<T> {

    private final List<T> data = new ArrayList<>();
    private final Callback<T> callback;

    /** @param klass the class of the items (the real one makes its arrays with it) */
    public SortedList(Class<T> klass, Callback<T> callback) {
        this.callback = callback;
    }

    public int size() {
        return data.size();
    }

    public T get(int index) {
        return data.get(index);
    }

    public void addAll(Collection<T> items) {
        for (T item : items) {
            add(item);
        }
    }

    private void add(T item) {
        for (int i = 0; i < data.size(); i++) {
            T old = data.get(i);
            if (callback.areItemsTheSame(old, item)) {
                data.remove(i);
                int position = insertionPoint(item);
                data.add(position, item);
                if (position != i) {
                    callback.onMoved(i, position);
                }
                if (!callback.areContentsTheSame(old, item)) {
                    callback.onChanged(position, 1);
                }
                return;
            }
        }
        int position = insertionPoint(item);
        data.add(position, item);
        callback.onInserted(position, 1);
    }

    /** After the last item that does not sort after the new one. */
    private int insertionPoint(T item) {
        int low = 0;
        int high = data.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (callback.compare(data.get(mid), item) <= 0) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    /** Orders the items and tells of the changes to the list. */
    public abstract static class Callback<T2> implements Comparator<T2> {
        @Override
        public abstract int compare(T2 o1, T2 o2);

        public abstract void onInserted(int position, int count);

        public abstract void onRemoved(int position, int count);

        public abstract void onMoved(int fromPosition, int toPosition);

        public abstract void onChanged(int position, int count);

        public abstract boolean areContentsTheSame(T2 oldItem, T2 newItem);

        public abstract boolean areItemsTheSame(T2 item1, T2 item2);
    }
}
