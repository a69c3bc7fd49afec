/*
 * Application class that installs multidex support as soon as the base context is attached. At
 * creation it calls the DexBridge hook before super.onCreate, runs the normal Application
 * start-up, and then reads the default shared preferences once.
 */
package com.solvetia.fever.checker.neonapps;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class FireBaseInitializeApp extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/solvetia/fever/checker/neonapps/FireBaseInitializeApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }
}
