/*
 * Gives subclasses a shared item list and a row count taken from it.
 */
package videodownloader.free.downloader.com.downloaderone.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so subclasses may leave items unset.
        return items == null ? 0 : items.size();
    }
}
