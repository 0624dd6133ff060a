/*
 * Splash screen without an ad. When AdConfig.shouldShowSplash is true, a thread fills the bar 4
 * units every 40 ms up to 700 and then posts a message that opens MainActivity. Otherwise home
 * opens directly from onCreate. goHome clears isRunning, which ends the loop, then starts home and
 * finishes this screen.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import config.AdConfig;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.download.free.videodownloader.R;

import videodownloader.free.downloader.com.downloaderone.ui.NumberProgressBar;

public class LoadingActivityCha extends AppCompatActivity {
    private NumberProgressBar progressBar;

    private int progress = 0;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (WHAT_FINISH == msg.what) {
                goHome();
            } else if (WHAT == msg.what) {
                progressBar.setProgress(msg.arg1);
            }
        }
    };

    /**
     * Per instance, unlike LoadingActivity's static flag. goHome and onDestroy clear it to stop the
     * loop.
     */
    boolean isRunning = true;

    private int ticks = 0;
    private final int WHAT = 0x001;

    private final int WHAT_FINISH = 0x002;

    /**
     * Clears the flag before leaving, so a loop still sleeping stops on its next check.
     */
    private void goHome() {
        isRunning = false;

        startActivity(new Intent(this, MainActivity.class));

        finish();
    }

    private void startProgressLoop() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                while (isRunning) {
                    try {
                        ticks = ticks + 1;

                        Thread.sleep(40);

                        progress = ticks * 4;

                        // Tick 175 gives 700, the full bar. Tick 176 gives 704, which sends the
                        // finish message, about 7 seconds in.
                        if (progress <= progressBar.getMax()) {
                            Message msg = new Message();
                            msg.what = WHAT;
                            msg.arg1 = progress;
                            handler.sendMessage(msg);
                        } else {
                            // Checked again after the sleep, so a screen that onDestroy stopped
                            // meanwhile doesn't open home.
                            if (isRunning) {
                                handler.sendEmptyMessage(WHAT_FINISH);
                            }

                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private void initViews() {
        setContentView(R.layout.activity_loading_layout);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setMax(700);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        if (AdConfig.shouldShowSplash()) {
            startProgressLoop();
        } else {
            // The layout is still set before going straight home.
            goHome();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
