package com.solvetia.fever.checker.neonapps.bloodpressure.AlarmReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.common.AppUtils;

/** After a reboot the alarms are gone: sets the daily reminder alarm again. */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppUtils.rescheduleReminders(context);
        Log.e("Boot", "SystemBootReceiver");
    }
}
