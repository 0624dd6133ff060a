/*
 * Lists downloads through DownloadAdapter loaded with type 1. It uses the same layout as the full
 * download screen, but hides its pause and start buttons so only remove is offered. The shared
 * DownloadManager's all-task-end listener is added in onCreate and removed in onDestroy, and the
 * rows are redrawn on each resume.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.download.free.videodownloader.R;
import com.lzy.okserver.task.XExecutor;

import downloads.DownloadManager;

import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;

public class DownloadFinishActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.pauseAll)
    Button pauseAll;
    @Bind(R.id.startAll)
    Button startAll;

    private DownloadAdapter adapter;
    private DownloadManager taskManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_all);
        // These buttons are bound as fields only so they can be hidden here; this screen gives
        // them no click handlers.
        pauseAll.setVisibility(View.GONE);
        startAll.setVisibility(View.GONE);
        taskManager = DownloadManager.getInstance();

        adapter = new DownloadAdapter(this);
        adapter.reloadType(1, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        taskManager.addOnAllTaskEndListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        taskManager.removeOnAllTaskEndListener(this);
        adapter.removeListeners();
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.removeAll)
    public void removeAll(View view) {
        // Removal goes through the manager before type 1 is reloaded, so the reload reflects the
        // removal.
        DownloadManager.getInstance().removeAll();
        adapter.reloadType(1, false);
        adapter.notifyDataSetChanged();
    }
}
