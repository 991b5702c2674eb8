package com.elvino.jiumao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by each screen for com.elvino.jiumao.EXIT_APP_ACTION; finishes the activity that
 * registered it, so one broadcast closes the whole app.
 */
public class ExitAppReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.elvino.jiumao.EXIT_APP_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction()) && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
