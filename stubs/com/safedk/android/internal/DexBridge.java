// Stand-in for the SafeDK start-up hook: does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context application) {
    }
}
