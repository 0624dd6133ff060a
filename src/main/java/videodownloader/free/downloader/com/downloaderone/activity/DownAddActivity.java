/*
 * Screen where the user types a URL and an optional name to start a download. ButterKnife binds
 * the annotated views, and download runs when the start button is pressed. download builds a
 * VideoModel from the two fields and hands it to DownloadTaskManager.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import utils.ToastUtil;

import com.download.free.videodownloader.R;

import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;
import videodownloader.free.downloader.com.downloaderone.down.DownloadTaskManager;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;

public class DownAddActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.edittext_url)
    EditText editUrl;
    @Bind(R.id.edittext_name)
    EditText editName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_download_add);
        setupToolbar(toolbar, true, getString(R.string.title_download));
    }

    /**
     * A null or empty name falls back to "default", so a blank name field gives a model named
     * "default".
     */
    private String getInputName() {
        if (null == editName.getText() || TextUtils.isEmpty(editName.getText().toString())) {
            return "default";
        }

        return editName.getText().toString();
    }

    @OnClick(R.id.button_start)
    public void download(View view) {
        // An empty URL returns silently, with no task and no toast. A non-empty URL is passed on
        // as typed, with no trimming.
        if (null == editUrl.getText() || TextUtils.isEmpty(editUrl.getText().toString())) {
            return;
        }

        VideoModel model = new VideoModel();
        model.downUrl = editUrl.getText().toString();
        model.name = getInputName();
        DownloadTaskManager.getInstance().startDownload(model);
        // Shown after startDownload returns, whatever the task then does.
        ToastUtil.show(this, R.string.start_down);
    }
}
