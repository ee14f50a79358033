// Stand-in for the Adjust SDK: the advertising id is a random UUID made once per run, as a device makes one.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static final String googleAdId = UUID.randomUUID().toString();

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        Log.i("Adjust", "getGoogleAdId " + googleAdId);
        onDeviceIdsRead.onGoogleAdIdRead(googleAdId);
    }
}
