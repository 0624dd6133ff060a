package videodownloader.free.downloader.com.downloaderone.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.download.free.videodownloader.R;

public class DialogUtil {

    /** A dialog with a title, a message and one button that calls listener (may be null). */
    public static AlertDialog createMessageDialog(Context context, String title, String message, String button,
                                                  DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .create();
    }

    /** Asks whether to look for videos on the page; listener runs on yes. */
    public static AlertDialog createParseDialog(Context context, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.parse_title)
                .setMessage(R.string.parse_desc)
                .setPositiveButton(R.string.sure, listener)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
