/*
 * Shows the download choices parsed for a page as RecyclerView rows and starts a download when a
 * row's button is pressed. onBindViewHolder passes each VideoModel and its position to
 * ViewHolder.bindData, which fills format, size or quality, and two marker icons. A button press
 * checks the network, asks for confirmation off Wi-Fi, and then hands the model to
 * DownloadTaskManager, after which it updates the owning ParseUrlActivity's toolbar indicators and
 * opens its download chooser.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import utils.FileSizeUtils;
import utils.NetworkUtils;
import utils.ToastUtil;

import logging.LogUtil;

import com.download.free.videodownloader.R;

import java.util.List;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;
import videodownloader.free.downloader.com.downloaderone.ui.DialogUtil;

public class ParseUrlAdapter extends RecyclerView.Adapter<ParseUrlAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it show up here once the adapter
     * is notified.
     */
    private List<VideoModel> videoModels;

    private ParseUrlActivity activity;
    private LayoutInflater inflater;

    public ParseUrlAdapter(ParseUrlActivity activity, List<VideoModel> videoModels) {
        this.activity = activity;
        this.videoModels = videoModels;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.downurl_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(videoModels.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return videoModels == null ? 0 : videoModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imageview_ne)
        ImageView neImageView;
        @Bind(R.id.down_quality)
        TextView mQuality;

        @Bind(R.id.down_format)
        TextView mFormat;

        @Bind(R.id.imageview_star)
        ImageView starImage;

        VideoModel model;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * The holder keeps the model so that startDown acts on the item shown in this row, even
         * after recycling rebinds it.
         */
        public void bindData(VideoModel model, int position) {
            this.model = model;
            if (!TextUtils.isEmpty(model.ext)) {
                mFormat.setText(model.ext.toUpperCase());
            } else {
                mFormat.setText("");
            }
            // A known size replaces the quality label: size 0 shows quality (for example "X"), a
            // positive size shows the formatted byte count.
            if (model.size <= 0) {
                mQuality.setText(model.quality);
            } else {
                mQuality.setText(FileSizeUtils.formatFileSize(model.size));
            }

            // Only the row at position 0 shows the neImageView marker; other rows hide it because
            // recycled views may still show it.
            if (position == 0) {
                neImageView.setVisibility(View.VISIBLE);
            } else {
                neImageView.setVisibility(View.GONE);
            }

            // The star marks the model flagged bigest.
            if (model.bigest) {
                starImage.setVisibility(View.VISIBLE);
            } else {
                starImage.setVisibility(View.GONE);
            }

        }

        /**
         * Does nothing when there is no connection, and any Throwable raised while checking or
         * building the dialog is swallowed.
         */
        @OnClick(R.id.down_click)
        public void startDown() {
            try {
                if (NetworkUtils.isConnected(DownloadApp.appContext)) {
                    // On a non-Wi-Fi connection, ask before using mobile data
                    if (!NetworkUtils.isWifi(DownloadApp.appContext)) {
                        DialogUtil
                                .createMessageDialog(activity, activity.getString(R.string.title_liuliang),
                                        activity.getString(R.string.desc_liuliang),
                                        activity.getString(R.string.continue_download),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The download starts only when the dialog's
                                                // continue button is pressed.
                                                startDownloadTask();
                                            }
                                        }).show();
                    } else {
                        startDownloadTask();
                    }
                }
            } catch (Throwable e) {


            }
        }


        /**
         * The task is started before any UI feedback, so if startDownload throws, the shake, red
         * tip and chooser are skipped and only the error is logged.
         */
        private void startDownloadTask() {
            try {
                // A model with no download URL gets an error toast instead of a task.
                if (TextUtils.isEmpty(model.downUrl)) {
                    ToastUtil.show(DownloadApp.appContext, R.string.download_error);
                    return;
                }
                DownloadTaskManager.getInstance().startDownload(model);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.navigationRightBtn.startAnimation(animation);
                activity.redTipImageView.setVisibility(View.VISIBLE);
                activity.showDownloadChooser();
            } catch (Throwable e) {
                LogUtil.error(e);
            }
        }

    }
}
