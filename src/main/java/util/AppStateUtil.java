/*
 * Reads the app's state from system services on each call and keeps none itself. isForeground
 * scans the running processes for one named after the package at foreground importance, isInStack
 * asks whether the app has any tasks, and isHidden and isKilled combine the two. The screen and
 * keyguard checks stand alone, and the remaining methods return what isForeground or isInStack
 * return.
 */
package util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import java.util.List;

/** Answers whether the app is still in front of the user, for the "running in background" notice. */
public class AppStateUtil {

    /** True when one of this app's processes is in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null process list is treated as not in front.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The name must equal the package name exactly, so a process with a suffixed name,
            // such as package:remote, never counts.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager.isInteractive();
    }

    public static boolean isLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager.isKeyguardLocked();
    }

    /** True when the app still has a task in the recent-task stack. */
    public static boolean isInStack(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return !manager.getAppTasks().isEmpty();
    }

    public static boolean isHidden(Context context) {
        // Hidden means no foreground process but a task left; isKilled below needs neither.
        return !isForeground(context) && isInStack(context);
    }

    public static boolean isKilled(Context context) {
        return !isForeground(context) && !isInStack(context);
    }

    public static boolean isRunning(Context context) {
        return isForeground(context);
    }

    public static boolean isAppRunning(Context context) {
        return isForeground(context);
    }

    public static boolean hasRunningTask(Context context) {
        return isInStack(context);
    }
}
