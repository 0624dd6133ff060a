/*
 * Binds ParseUrlAdapter.ViewHolder to the views of one list row. bind looks up four views by id
 * and stores them in the holder's fields, and wires the download button to the holder's startDown.
 * unbind clears the stored fields.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.download.free.videodownloader.R;

public class ParseUrlAdapter$ViewHolder$$ViewBinder<T extends ParseUrlAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the row
        // layout, and castView converts to the field's type.
        view = finder.findRequiredView(source, R.id.imageview_ne, "field 'neImageView'");
        target.neImageView = finder.castView(view, R.id.imageview_ne, "field 'neImageView'");
        view = finder.findRequiredView(source, R.id.down_quality, "field 'mQuality'");
        target.mQuality = finder.castView(view, R.id.down_quality, "field 'mQuality'");
        view = finder.findRequiredView(source, R.id.down_format, "field 'mFormat'");
        target.mFormat = finder.castView(view, R.id.down_format, "field 'mFormat'");
        view = finder.findRequiredView(source, R.id.imageview_star, "field 'starImage'");
        target.starImage = finder.castView(view, R.id.imageview_star, "field 'starImage'");
        // The button view is not stored; its debouncing listener drops extra clicks that arrive in
        // quick succession before calling startDown.
        view = finder.findRequiredView(source, R.id.down_click, "method 'startDown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDown();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four view fields are cleared; the click listener set in bind stays on the
        // button view.
        target.neImageView = null;
        target.mQuality = null;
        target.mFormat = null;
        target.starImage = null;
    }
}
