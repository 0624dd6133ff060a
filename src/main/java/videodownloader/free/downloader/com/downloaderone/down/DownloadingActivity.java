/*
 * Shows the download list through DownloadAdapter loaded with type 2, and lets the user remove,
 * pause or start all tasks through the shared DownloadManager. The manager's all-task-end listener
 * is added in onCreate and removed in onDestroy, and the rows are redrawn on each resume.
 */
package videodownloader.free.downloader.com.downloaderone.down;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.download.free.videodownloader.R;
import com.lzy.okserver.task.XExecutor;

import downloads.DownloadManager;

import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;

public class DownloadingActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;


    private DownloadAdapter adapter;
    private DownloadManager taskManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the full download screen's layout, so the binder finds the toolbar, the list and
        // all three buttons in it.
        setContentView(R.layout.activity_download_all);
        taskManager = DownloadManager.getInstance();

        adapter = new DownloadAdapter(this);
        // Type 2 is also the type removeAll reloads with; only this first load passes true.
        adapter.reloadType(2, true);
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
        // Removal goes to the manager first; reloading type 2 afterwards makes the list reflect
        // it.
        taskManager.removeAll();
        adapter.reloadType(2, false);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.pauseAll)
    public void pauseAll(View view) {
        // Pause and start act through the manager only; the rows are not reloaded here.
        taskManager.pauseAll();
    }

    @OnClick(R.id.startAll)
    public void startAll(View view) {
        taskManager.startAll();
    }
}
