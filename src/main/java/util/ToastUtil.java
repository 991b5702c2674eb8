package util;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
public class ToastUtil {

    public static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg == null ? "" : msg, duration).show();
    }
}
