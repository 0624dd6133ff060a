/*
 * Main screen of the app: it puts the browser fragment into the container, wires each drawer entry
 * to a screen, and routes Back through the fragment's web history and home layout. webFragment is
 * the shared state: onBackPressed asks it whether it can go back in the web history and whether
 * its home layout is showing.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.download.free.videodownloader.R;

import videodownloader.free.downloader.com.downloaderone.Fragment.AgentWebFragment;
import videodownloader.free.downloader.com.downloaderone.base.BaseActivity;
import videodownloader.free.downloader.com.downloaderone.down.DownloadAllActivity;
import videodownloader.free.downloader.com.downloaderone.down.DownloadFinishActivity;
import videodownloader.free.downloader.com.downloaderone.down.DownloadingActivity;

/**
 * Hosts the browser and the drawer with the download screens. Text shared to the app becomes the
 * browser's first page.
 */
public class MainActivity extends BaseActivity {
    public DrawerLayout drawerLayout;
    AgentWebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);

        // The shared text is stored on the fragment before the transaction is committed, so it is
        // in place before the fragment's lifecycle starts; it is null when the extra is missing.
        webFragment = AgentWebFragment.newInstance(null);
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            webFragment.initialUrl = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        }
        // replace swaps out any fragment the manager restored into the container, so the one shown
        // is the webFragment that onBackPressed uses.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, webFragment).commit();

        bindDrawerEntry(R.id.nav_download_all, DownloadAllActivity.class);
        bindDrawerEntry(R.id.nav_download_finish, DownloadFinishActivity.class);
        bindDrawerEntry(R.id.nav_downloading, DownloadingActivity.class);
        bindDrawerEntry(R.id.nav_download_add, DownAddActivity.class);
        bindDrawerEntry(R.id.nav_help, TipsActivity.class);
    }

    /**
     * Each entry closes the drawer and opens its screen on top; this activity stays beneath it in
     * the back stack.
     */
    private void bindDrawerEntry(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * Closes the drawer first; then back walks the web history (the blank page of Home ends it),
     * then returns to the home layout, and from there leaves through the exit screen.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (webFragment.canGoBackInWeb()) {
            webFragment.goBackInWeb();
        } else if (webFragment.homeLayout.getVisibility() != View.VISIBLE) {
            webFragment.resetToHome();
        } else {
            startActivity(new Intent(this, ExitActivity.class));
            // Finishing after starting the exit screen means this screen is not waiting beneath
            // it.
            finish();
        }
    }
}
