/*
 * Checks the permissions for a code and either reports success at once or asks for the missing
 * ones through a ResultFragment added under the tag TAG plus the code. The fragment passes the
 * grant results to onResult and then removes itself; onResult calls permissionFail on the first
 * denied entry and permissionSuccess otherwise. Subclasses supply permissionSuccess and may
 * override permissionFail, which by default shows a short toast.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions a request code stands for (103: location; any other code:
 * location and storage) and reports the outcome to permissionSuccess or permissionFail. The
 * answer is caught by a fragment without a view, so the calling activity needs no result code.
 */
public abstract class PermissionRequest {

    public static final int LOCATION = 103;

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final String[] APP_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String TAG = "permission_request";

    private final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public abstract void permissionSuccess();

    public void permissionFail() {
        ToastUtil.show(activity, "权限被拒绝，部分功能将无法使用", Toast.LENGTH_SHORT);
    }

    public void request(int requestCode) {
        List<String> missing = new ArrayList<>();
        // Only permissions not yet granted are requested; e.g. with fine location already granted,
        // code 103 asks only for coarse location.
        for (String permission : requestCode == LOCATION ? LOCATION_PERMISSIONS : APP_PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionSuccess();
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.request = this;
        FragmentManager manager = activity.getFragmentManager();
        // commitNow attaches the fragment at once, so it can make the request on the next line.
        manager.beginTransaction().add(fragment, TAG + requestCode).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    void onResult(int[] grantResults) {
        // An empty results array has no denied entry and so leads to permissionSuccess.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionFail();
                return;
            }
        }
        permissionSuccess();
    }

    /** Receives the system's answer and removes itself. */
    public static class ResultFragment extends Fragment {

        PermissionRequest request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // request is set only by request(), so a fragment the framework recreates has none and
            // reports nothing.
            if (request != null) {
                request.onResult(grantResults);
            }
            // Allows the removal even after the activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
