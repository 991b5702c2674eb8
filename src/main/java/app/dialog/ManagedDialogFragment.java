/*
 * Hosts a Dialog built elsewhere inside a DialogFragment, so the FragmentManager controls when it
 * is shown. newInstance clears the dialog's own cancel and dismiss listeners, stores it and keeps
 * an optional cancel listener. When the dialog is canceled, onCancel forwards the event to that
 * listener. The dialog is held in a plain field and not in arguments, so a fragment rebuilt
 * through the no-argument constructor has no dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;

public class ManagedDialogFragment extends DialogFragment {

    // 由外部传入的弹窗及其取消监听
    private Dialog dialog = null;
    private DialogInterface.OnCancelListener cancelListener = null;

    public static ManagedDialogFragment newInstance(
            Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        ManagedDialogFragment fragment = new ManagedDialogFragment();
        // A null dialog throws here with the given message, before any fragment state is set.
        Dialog nonNullDialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Clears listeners already set on the dialog so that they do not run alongside the
        // fragment's own cancel and dismiss handling.
        nonNullDialog.setOnCancelListener(null);
        nonNullDialog.setOnDismissListener(null);
        fragment.dialog = nonNullDialog;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    /**
     * 复写父类的方法，返回预先传入的弹窗
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs when no dialog was set, as in a recreated fragment. The fragment then stops acting
        // as a dialog, and the method returns null.
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }

    /**
     * 复写父类的方法，直接交给父类处理
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * 支持监听事件
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }
}
