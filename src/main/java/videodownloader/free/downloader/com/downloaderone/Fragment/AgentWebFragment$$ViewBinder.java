/*
 * Connects AgentWebFragment's bound fields and click handlers to views in an inflated layout. bind
 * looks up each id through the Finder, casts the view to the field's type, and attaches debouncing
 * click listeners that call downloadClick or logoClick on the target. unbind clears the five view
 * fields. Every lookup is required, so a missing id makes bind fail instead of leaving a null
 * field.
 */
package videodownloader.free.downloader.com.downloaderone.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.download.free.videodownloader.R;

public class AgentWebFragment$$ViewBinder<T extends AgentWebFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description is used only in the error raised when the view is missing or has
        // the wrong type.
        target.webFrame = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.webview_frame, "field 'webFrame'"), R.id.webview_frame, "field 'webFrame'");
        target.webLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.web_layout, "field 'webLayout'"), R.id.web_layout, "field 'webLayout'");
        // One lookup serves both the field and its click listener; the same local is reused for
        // each later id.
        View view = (View) finder.findRequiredView(source, R.id.imageview_download, "field 'downImageView' and method 'downloadClick'");
        target.downImageView = (ImageView) finder.castView(view, R.id.imageview_download, "field 'downImageView'");
        ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
            target.downloadClick(v);;
        }
        });

        view = (View) finder.findRequiredView(source, R.id.text_demo, "field 'demoTextView' and method 'logoClick'");
        target.demoTextView = (TextView) finder.castView(view, R.id.text_demo, "field 'demoTextView'");
        ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.logoClick(v);;
            }
        });

        // helpView gets no click binding here; initViews in the fragment sets its listener.
        target.helpView = (View) finder.findRequiredView(source, R.id.text_help, "field 'helpView'");
        // The five logo layouts get listeners but no fields; logoClick tells them apart by view
        // id.
        view = (View) finder.findRequiredView(source, R.id.layout_google, "method 'logoClick'");
        ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.logoClick(v);;
            }
        });

        view = (View) finder.findRequiredView(source, R.id.layout_inst, "method 'logoClick'");
        ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.logoClick(v);;
            }
        });

        view = (View) finder.findRequiredView(source, R.id.layout_facebook, "method 'logoClick'");
        ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.logoClick(v);;
            }
        });

        view = (View) finder.findRequiredView(source, R.id.layout_da, "method 'logoClick'");
        ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.logoClick(v);;
            }
        });

        view = (View) finder.findRequiredView(source, R.id.layout_vm, "method 'logoClick'");
        ((View)view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.logoClick(v);;
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners attached in bind are not removed.
        target.webFrame = null;
        target.webLayout = null;
        target.downImageView = null;
        target.demoTextView = null;
        target.helpView = null;
    }
}
