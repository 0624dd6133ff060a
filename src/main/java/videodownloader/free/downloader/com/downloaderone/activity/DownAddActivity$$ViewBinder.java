/*
 * ButterKnife binder for DownAddActivity. bind looks up the toolbar and the URL and name fields by
 * id and casts each into the activity's field. It also wires the start button to download.
 * findRequiredView throws when an id is absent, and the quoted string names the field in that
 * error. unbind nulls the three view fields.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.download.free.videodownloader.R;

public class DownAddActivity$$ViewBinder<T extends videodownloader.free.downloader.com.downloaderone.activity.DownAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.edittext_url, "field 'editUrl'");
    target.editUrl = finder.castView(view, R.id.edittext_url, "field 'editUrl'");
    view = finder.findRequiredView(source, R.id.edittext_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edittext_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.button_start, "method 'download'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap doesn't
    // start download twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.download(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.editUrl = null;
    target.editName = null;
  }
}
