/*
 * Binds DownloadingActivity's toolbar and list to its fields, and routes the remove, pause and
 * start buttons to the target methods of the same names through debouncing listeners. Each lookup
 * requires its id to exist in the layout and fails naming the quoted member otherwise. unbind
 * clears only the two stored fields.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.download.free.videodownloader.R;

public class DownloadingActivity$$ViewBinder<T extends DownloadingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The three buttons are looked up only to attach listeners and are never stored on the target,
    // so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.removeAll, "method 'removeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeAll(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pauseAll, "method 'pauseAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pauseAll(v);
      }
    });
    view = finder.findRequiredView(source, R.id.startAll, "method 'startAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAll(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
