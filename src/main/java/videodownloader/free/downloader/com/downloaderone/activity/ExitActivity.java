/*
 * Shows an exit layout and then ends the whole process about 1.2 seconds later. A background
 * thread sleeps 1200 ms and then messages a Handler. That Handler was created while the activity
 * was built, so it runs on that thread's looper, and it calls System.exit(0).
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.download.free.videodownloader.R;

public class ExitActivity extends AppCompatActivity {
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showExitLayout();

        startExitTimer();
    }

    private void showExitLayout() {
        setContentView(R.layout.activity_exit_layout);

    }

    private void startExitTimer() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    Thread.sleep(1200);
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, no message is sent and the process keeps
                    // running.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // This ends the entire app process, not just this activity.
            System.exit(0);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
