/*
 * Connects DownloadAllActivity's views to its fields and click handlers. bind looks up each
 * required view in source by id, casts it and stores it on the target, then routes the remove,
 * pause and start buttons to the target methods of the same names. unbind clears the three stored
 * view fields; the click listeners set in bind stay on their views.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.download.free.videodownloader.R;

public class DownloadAllActivity$$ViewBinder<T extends DownloadAllActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is absent from the
    // layout, so binding fails at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.textview_dic, "field 'dicPathTv'");
    target.dicPathTv = finder.castView(view, R.id.textview_dic, "field 'dicPathTv'");
    view = finder.findRequiredView(source, R.id.removeAll, "method 'removeAll'");
    // The debouncing listener drops a repeated tap that arrives before the first one has been
    // handled, so a double tap runs removeAll only once.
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
    target.dicPathTv = null;
  }
}
