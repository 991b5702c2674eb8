/*
 * Keeps at most one progress dialog in the static field dialog: show dismisses the previous one
 * before building a new one, and dismiss closes it and clears the field. The tips and list dialogs
 * are built and shown on each call and are not tracked.
 */
package util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.view.TipsDialog;
import com.example.liangmutian.mypicker.DataPickerDialog;

import java.util.List;

/** The app's one progress dialog, plus the tips and list-picker dialogs shown the same way. */
public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new Dialog(context, R.style.NoTittle_Dialog);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        // Back does not cancel it; only dismiss closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so no old dialog or its Context stays referenced.
        dialog = null;
    }

    public static void showTips(Context context, String message, TipsDialog.OnConfirm onConfirm) {
        new TipsDialog(context, message, onConfirm).show();
    }

    public static void showList(Context context, String title, List<String> items,
                                DataPickerDialog.OnDataSelectedListener listener) {
        new DataPickerDialog.Builder(context)
                .setTitle(title)
                .setData(items)
                .setOnDataSelectedListener(listener)
                .create()
                .show();
    }
}
