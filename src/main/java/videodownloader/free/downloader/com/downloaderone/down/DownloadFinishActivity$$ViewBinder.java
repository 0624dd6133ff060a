/*
 * Binds DownloadFinishActivity's views. bind finds each required view by id in source and stores
 * the list and the pause and start buttons in the target's fields. It also routes clicks on the
 * remove button to removeAll through a debouncing listener. unbind clears the three stored fields.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.download.free.videodownloader.R;

public class DownloadFinishActivity$$ViewBinder<T extends DownloadFinishActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.pauseAll, "field 'pauseAll'");
    target.pauseAll = finder.castView(view, R.id.pauseAll, "field 'pauseAll'");
    view = finder.findRequiredView(source, R.id.startAll, "field 'startAll'");
    target.startAll = finder.castView(view, R.id.startAll, "field 'startAll'");
    // Unlike the two buttons stored above, remove is bound only as a click handler and has no
    // field on the target.
    view = finder.findRequiredView(source, R.id.removeAll, "method 'removeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeAll(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.pauseAll = null;
    target.startAll = null;
  }
}
