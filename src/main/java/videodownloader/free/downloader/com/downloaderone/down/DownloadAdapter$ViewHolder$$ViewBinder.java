/*
 * Binds a download row's holder to its layout. bind looks up each required child view in the
 * source by resource id and casts it into the matching holder field. It also attaches click
 * listeners that forward to the holder's start, remove, restart and shareFile methods. unbind
 * clears the seven view fields again so the holder no longer refers to those views.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.view.View;

import androidx.media.R;

import butterknife.ButterKnife;

public class DownloadAdapter$ViewHolder$$ViewBinder<T extends videodownloader.free.downloader.com.downloaderone.down.DownloadAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given description when the id is missing from
   * source, so the row layout must contain every id listed here. The description strings only feed
   * those error messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, com.download.free.videodownloader.R.id.name, "field 'name'");
    target.name = finder.castView(view, com.download.free.videodownloader.R.id.name, "field 'name'");
    view = finder.findRequiredView(source, com.download.free.videodownloader.R.id.downloadSize, "field 'downloadSize'");
    target.downloadSize = finder.castView(view, com.download.free.videodownloader.R.id.downloadSize, "field 'downloadSize'");
    view = finder.findRequiredView(source, com.download.free.videodownloader.R.id.tvProgress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, com.download.free.videodownloader.R.id.tvProgress, "field 'tvProgress'");
    view = finder.findRequiredView(source, com.download.free.videodownloader.R.id.netSpeed, "field 'netSpeed'");
    target.netSpeed = finder.castView(view, com.download.free.videodownloader.R.id.netSpeed, "field 'netSpeed'");
    view = finder.findRequiredView(source, com.download.free.videodownloader.R.id.pbProgress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, com.download.free.videodownloader.R.id.pbProgress, "field 'pbProgress'");
    // The start-button view is both stored in pauseBtn and given a click listener, so one lookup
    // serves both bindings.
    view = finder.findRequiredView(source, com.download.free.videodownloader.R.id.imageview_start, "field 'pauseBtn' and method 'start'");
    target.pauseBtn = finder.castView(view, com.download.free.videodownloader.R.id.imageview_start, "field 'pauseBtn'");
    // DebouncingOnClickListener passes a click on to doClick but drops clicks that follow each
    // other in quick succession.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.start();
        }
      });
    // The remove, restart and share views only get listeners and keep no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, com.download.free.videodownloader.R.id.image_remove, "method 'remove'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.remove();
        }
      });
    view = finder.findRequiredView(source, com.download.free.videodownloader.R.id.restart, "method 'restart'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.restart();
        }
      });
    view = finder.findRequiredView(source, com.download.free.videodownloader.R.id.imageview_share, "method 'shareFile'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.shareFile();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.downloadSize = null;
    target.tvProgress = null;
    target.netSpeed = null;
    target.pbProgress = null;
    target.pauseBtn = null;
  }
}
