/*
 * Feeds a RecyclerView with the download tasks of one list type (downloading, finished or failed)
 * taken from DownloadManager, reverses their order and interleaves native ads. reloadType rebuilds
 * the items. onBindViewHolder then registers a progress listener on each task under a key built
 * from the current type and the task tag. The matching row holder redraws status, sizes, speed and
 * percentage as progress callbacks arrive. Row buttons start, pause, remove, restart or share a
 * task, and a finished download reloads the list and shows an interstitial ad.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import config.AppConfig;

import config.AdConfig;

import downloads.DownloadManager;

import task.DownloadTask;
import task.ProgressCallback;

import util.FileShare;
import util.InterstitialLoader;

import com.bumptech.glide.Glide;
import com.download.free.videodownloader.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;
import videodownloader.free.downloader.com.downloaderone.adm.AdmbItemViewHolder;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;
import videodownloader.free.downloader.com.downloaderone.ui.NumberProgressBar;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The percent instance starts with no fraction digits, so raising the minimum to two also
     * raises the maximum to two. As a result 0.4567 formats as 45.67%, with locale symbols
     * applied.
     */
    private NumberFormat percentFormat;
    private Context context;
    /**
     * Mixed list of DownloadTask and NativeAd objects; getItemViewType and onBindViewHolder decide
     * by the runtime type of each entry.
     */
    private List<Object> items;
    private LayoutInflater inflater;
    /**
     * List type last passed to reloadType: 0 downloading, 1 finished, 2 failed. It also prefixes
     * every listener key.
     */
    private int currentType;

    public DownloadAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Key for one task in one list type, e.g. type 1 and tag abc give 1_abc. Each list type
     * therefore keeps its own listener on a task, and removeListeners can find it again.
     */
    private String makeKey(DownloadTask task) {
        return currentType + "_" + task.progress.tag;
    }

    // Inserts a native ad every five entries, or a random one when the list is empty.
    private void addRandomItems() {
        try {
            if (DownloadApp.nativeAds == null || DownloadApp.nativeAds.size() <= 0)
                return;
            if (items == null) {
                return;
            }
            if (items.size() == 0) {
                items.add(DownloadApp.nativeAds.get((int) (Math.random()
                        * DownloadApp.nativeAds.size())));
                return;
            }
            // Trace with eight tasks: an ad goes in at 0, shifting the tasks, then at 5, giving
            // ad, four tasks, ad, four tasks. At i 10 the grown list of ten ends the loop. k is
            // incremented before use, so the first ad taken is index 1 modulo the ad count.
            for (int i = 0, k = 0; i < items.size(); i += 5) {
                k++;
                k = k % DownloadApp.nativeAds.size();
                if (i >= items.size()) {
                    break;
                }
                items.add(i, DownloadApp.nativeAds.get(k));

            }
        } catch (Throwable e) {
        }
    }


    /**
     * Replaces the items with the tasks stored under the key for the given type. Any other type
     * leaves only what addRandomItems adds, and the whole adapter is redrawn afterwards.
     */
    public void reloadType(int type, boolean isFirstLaunch) {
        currentType = type;
        items.clear();
        List<DownloadTask> downloadingTasks = null;
        List<DownloadTask> finishedTasks = null;
        List<DownloadTask> failTasks = null;

        if (type == 0) {
            downloadingTasks = DownloadManager.getTasks(AppConfig.getInstance().getDownloadingKey());
        }
        if (type == 1) {
            finishedTasks = DownloadManager.getTasks(AppConfig.getInstance().getFinishedKey());
        }
        if (type == 2) {
            failTasks = DownloadManager.getTasks(AppConfig.getInstance().getFailedKey());
        }
        try {
            if (type == 0)
                items.addAll(downloadingTasks);
            if (type == 1)
                items.addAll(finishedTasks);
            if (type == 2)
                items.addAll(failTasks);

            // Reverses the order DownloadManager returned before ads are inserted, so ad positions
            // are counted in the reversed list.
            if (items != null && items.size() > 0)
                Collections.reverse(items);

        } catch (Throwable e) {
        }

        addRandomItems();
        notifyDataSetChanged();
    }

    /**
     * Ad positions carry no progress and return null, so callers must check the result.
     */
    public Progress getProgressAt(int position) {
        Object item = items.get(position);
        if (item instanceof DownloadTask)
            return ((DownloadTask) item).progress;
        return null;
    }

    /**
     * Fills only the asset views the ad provides. A missing icon collapses with GONE, while a
     * missing body or call-to-action stays INVISIBLE and keeps its space. A missing headline
     * leaves the view's previous text.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        if (nativeAd.getHeadline() != null)
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);

        }
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Ties the ad object to the view once its asset views hold the ad's content.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Drops this list type's row listener from every managed task, not just the tasks in this list.
     */
    public void removeListeners() {
        // Keys are rebuilt from currentType, so call this before reloadType switches to another
        // type. Otherwise listeners added under the old type stay on the tasks.
        Map<String, DownloadTask> downloadTaskMap = DownloadManager.getInstance().getTaskMap();
        Collection<DownloadTask> downloadTasks = downloadTaskMap.values();
        for (DownloadTask task : downloadTasks) {
            task.removeListener(makeKey(task));
        }
    }

    private OnItemClickListener itemClickListener = null;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 20 marks an ad row and 10 a task row; onCreateViewHolder branches on the same 20.
        if (items.get(position) instanceof NativeAd)
            return 20;
        else
            return 10;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (viewHolder instanceof AdmbItemViewHolder) {
                AdmbItemViewHolder adHolder = (AdmbItemViewHolder) viewHolder;

                populateAdView((NativeAd) items.get(position), adHolder.getNativeAdView());


            } else {
                ViewHolder holder = (ViewHolder) viewHolder;
                DownloadTask downloadTask = (DownloadTask) items.get(position);
                // makeKey builds a new String object on each bind. Because
                // ProgressListener.onProgress compares keys by reference, listeners added by
                // earlier binds of this holder stop redrawing it.
                String key = makeKey(downloadTask);
                downloadTask
                        .addListener(new ProgressListener(key, holder))
                        .addListener(new DownloadFinishListener());
                holder.setKey(key);
                holder.setItem(downloadTask);
                holder.loadThumbnail();
                holder.updateProgress(downloadTask.progress);
                // This position tag is what onClick hands to the item click listener, and it
                // counts ad rows too.
                viewHolder.itemView.setTag(position);
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == 20) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adm_native_unfied_listitem, viewGroup, false);
            return new AdmbItemViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_download_manager, viewGroup, false);
            // Only task rows get the adapter as click listener, so ad rows never reach
            // onItemClick.
            itemView.setOnClickListener(this);
            return new ViewHolder(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(androidx.media.R.id.icon)
        ImageView icon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.downloadSize)
        TextView downloadSize;
        @Bind(R.id.tvProgress)
        TextView tvProgress;
        @Bind(R.id.netSpeed)
        TextView netSpeed;
        @Bind(R.id.pbProgress)
        NumberProgressBar pbProgress;

        @Bind(R.id.imageview_start)
        ImageView pauseBtn;

        private String key;
        private DownloadTask item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets status text and button icon per status first, then the percentage and bar, so the
         * later steps win where both touch a view.
         */
        public void updateProgress(Progress progress) {
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            String totalSize = Formatter.formatFileSize(context, progress.totalSize);
            downloadSize.setText(currentSize + "/" + totalSize);

            switch (progress.status) {
                // Paused, stopped, failed, loading and waiting rows all keep the bar visible; they
                // differ only in text and button icon.
                case Progress.PAUSE:

                    netSpeed.setText(context.getString(R.string.download_pause));
                    pauseBtn.setImageResource(R.mipmap.icon_pause_r);

                    pbProgress.setVisibility(View.VISIBLE);


                    break;

                case Progress.NONE:
                    netSpeed.setText(context.getString(R.string.download_stop));
                    pauseBtn.setImageResource(R.mipmap.icon_pause_r);
                    pbProgress.setVisibility(View.VISIBLE);
                    break;
                case Progress.ERROR:

                    netSpeed.setText(context.getString(R.string.download_error));
                    pbProgress.setVisibility(View.VISIBLE);
                    pauseBtn.setImageResource(R.mipmap.icon_try_again);

                    break;
                case Progress.LOADING:

                    pbProgress.setVisibility(View.VISIBLE);
                    String speed = Formatter.formatFileSize(context, progress.speed);
                    netSpeed.setText(String.format("%s/s", speed));

                    pauseBtn.setImageResource(R.mipmap.icon_pause);
                    break;
                case Progress.WAITING:
                    pbProgress.setVisibility(View.VISIBLE);
                    netSpeed.setText(context.getString(R.string.download_wait));
                    pauseBtn.setImageResource(R.mipmap.icon_wait);
                    break;
                // A finished row hides the bar and shows only the total size instead of
                // current/total.
                case Progress.FINISH:
                    netSpeed.setText(context.getString(R.string.download_finish));
                    pauseBtn.setImageResource(R.mipmap.icon_finish);

                    pbProgress.setVisibility(View.GONE);
                    downloadSize.setText(totalSize);
                    break;
                default:
                    break;
            }
            tvProgress.setText(percentFormat.format(progress.fraction));
            // The bar uses a 0 to 10000 scale for finer steps, so fraction 0.4567 becomes 4567.
            pbProgress.setMax(10000);
            pbProgress.setProgress((int) (progress.fraction * 10000));
            // Any fraction of 1 or more redraws the finished state whatever the status, e.g. a
            // LOADING task at 1.0 shows as finished.
            if (progress.fraction >= 1) {
                netSpeed.setText(context.getString(R.string.download_finish));
                pauseBtn.setImageResource(R.mipmap.icon_finish);

                pbProgress.setVisibility(View.GONE);
                downloadSize.setText(totalSize);

            }
        }

        public void setItem(DownloadTask item) {
            this.item = item;
        }

        /**
         * Uses the VideoModel in extra1 when present. A non-empty iconUrl is loaded by URL,
         * otherwise the downloaded file at filePath is loaded with a placeholder. A failure inside
         * the try only skips the image, and the name is still set.
         */
        public void loadThumbnail() {
            Progress progress = item.progress;
            VideoModel videoInfo = (VideoModel) progress.extra1;
            if (videoInfo != null) {
                try {

                    if (!videoInfo.iconUrl.isEmpty())

                        Glide.with(context)
                                .load(videoInfo.iconUrl)


                                .into(icon);
                    else
                        Glide.with(context).load(Uri.fromFile(new File(progress.filePath)))
                                .placeholder(R.mipmap.video_placholder).into(icon);

                } catch (Throwable t) {

                }
                name.setText(videoInfo.name);
            } else {
                name.setText(progress.fileName);
                Glide.with(context).load(Uri.fromFile(new File(progress.filePath))).placeholder(R.mipmap.video_placholder).into(icon);
            }
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }


        @OnClick(R.id.image_remove)
        public void remove() {
            // After the task is removed, the list is rebuilt from DownloadManager for the current
            // type rather than deleting one row.
            item.remove(true);
            reloadType(currentType, false);
        }
        @OnClick(R.id.restart)
        public void restart(){
            item.restart();
        }
        @OnClick(R.id.imageview_share)
        public void shareFile() {

            FileShare.share(context, item.progress.filePath);
        }

        @OnClick(R.id.imageview_start)
        public void start() {
            // Toggles by status: PAUSE, NONE and ERROR start the task, LOADING pauses it, and
            // FINISH or WAITING do nothing. The row is then redrawn at once from the same Progress
            // object instead of waiting for a callback.
            Progress progress = item.progress;
            int status = progress.status;
            switch (status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                    item.start();
                    break;
                case Progress.LOADING:
                    item.pause();
                    break;
                case Progress.FINISH:

                    break;
            }
            updateProgress(progress);

        }
    }

    /**
     * Per-bind progress listener that carries the key and the holder it was made for.
     */
    private class ProgressListener extends ProgressCallback {

        private ViewHolder holder;

        ProgressListener(Object key, ViewHolder holder) {
            super(key);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Reference comparison: only the listener holding the very key object the holder last
            // received redraws it. Listeners from earlier binds of a recycled holder are therefore
            // ignored.
            if (key == holder.getKey()) {
                holder.updateProgress(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Rebuilds the list so it reflects the task's new state, then shows an interstitial.
            // The cast requires the adapter to have been built with an Activity context.
            reloadType(currentType, false);
            new InterstitialLoader((Activity) context, AdConfig.adPlacement).show();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * Receives the clicked row view and its bound adapter position, which counts ad rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
