/*
 * Finds the name of the calling process by matching its pid against the running app processes that
 * ActivityManager lists; ActivityAdapter uses it to detect the main process.
 */
package com.pritelor.apiadapter.vivo;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class AppUtil {
    private static final String tag = "channel.vivo";
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();

        Log.d(tag, "android.os.Process.myPid()========"+pid);

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // A null service, a null process list or no matching pid all fall through to an empty
        // string, never null.
        if(null != mActivityManager) {
            List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
            if(null != processes) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                    Log.d(tag, "processInfo.pid========" + processInfo.pid);
                    Log.d(tag, "processInfo.processName========" + processInfo.processName);
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        }
        return "";
    }
}
