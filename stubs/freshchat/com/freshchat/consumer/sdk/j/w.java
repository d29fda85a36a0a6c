// Stand-in for the chat SDK (not served by any registry): permission checks. The SDK reaches the
// network only when the app holds INTERNET (ay) and checks the network only with
// ACCESS_NETWORK_STATE (aA).
package com.freshchat.consumer.sdk.j;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class w {
    public static boolean ay(Context context) {
        return granted(context, Manifest.permission.INTERNET);
    }

    public static boolean aA(Context context) {
        return granted(context, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private static boolean granted(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
