/*
 * Binds the views of a ParseUrlActivity layout into that activity's fields and connects four click
 * targets to its methods. bind looks up each view by resource id in the given source, casts it to
 * the field's type where needed, and assigns it. It also attaches a debouncing click listener that
 * calls errorClick, openDownloadManagerActivity, loadMoreClick or helpClick. unbind later clears
 * the ten view fields that bind filled.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.download.free.videodownloader.R;

public class ParseUrlActivity$$ViewBinder<T extends ParseUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // named here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.imageview_loading, "field 'loadingIV'");
    target.loadingIV = finder.castView(view, R.id.imageview_loading, "field 'loadingIV'");
    view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
    // headerView and errorView are declared as plain View, so the found view is assigned without a
    // cast.
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorView' and method 'errorClick'");
    target.errorView = view;
    // The listener captures target, so clicks reach the activity given to this bind call. The
    // debouncing base class drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.errorClick();
      }
    });
    view = finder.findRequiredView(source, R.id.down_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.down_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.textview_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.textview_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.icon_imageview, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.icon_imageview, "field 'iconIv'");
    // This view is both stored in a field and made clickable, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.icon_navigation_right, "field 'navigationRightBtn' and method 'openDownloadManagerActivity'");
    target.navigationRightBtn = finder.castView(view, R.id.icon_navigation_right, "field 'navigationRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.openDownloadManagerActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_red_tip, "field 'redTipImageView'");
    target.redTipImageView = finder.castView(view, R.id.imageview_red_tip, "field 'redTipImageView'");
    view = finder.findRequiredView(source, R.id.button_loadmore, "field 'loadMoreBtn' and method 'loadMoreClick'");
    target.loadMoreBtn = finder.castView(view, R.id.button_loadmore, "field 'loadMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.loadMoreClick();
      }
    });
    // tip_view is looked up only to attach the help listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tip_view, "method 'helpClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.helpClick();
      }
    });
  }

  /**
   * Only the fields are set to null here; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.loadingIV = null;
    target.headerView = null;
    target.errorView = null;
    target.recyclerView = null;
    target.nameTv = null;
    target.iconIv = null;
    target.navigationRightBtn = null;
    target.redTipImageView = null;
    target.loadMoreBtn = null;
  }
}
