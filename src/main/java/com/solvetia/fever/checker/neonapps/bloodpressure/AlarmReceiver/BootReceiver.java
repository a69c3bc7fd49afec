package com.solvetia.fever.checker.neonapps.bloodpressure.AlarmReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.database.BloodSugarDatabase;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        BloodSugarDatabase dataManager = new BloodSugarDatabase(context);
        Log.e("Boot", "SystemBootReceiver");
    }
}
