/* Stand-in for Flurry analytics (com.flurry.android.FlurryAgent): the served versions lack init(Context, String)
   and onStartSession(Context, String). It writes what it is given to the Android log under the tag "Flurry". See README. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "Flurry";

    public static void init(Context context, String apiKey) {
        Log.i(TAG, "init");
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session start");
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end");
    }

    public static void logEvent(String name) {
        Log.i(TAG, "event " + name);
    }

    public static void logEvent(String name, boolean timed) {
        Log.i(TAG, "event " + name + (timed ? " (timed)" : ""));
    }

    public static void endTimedEvent(String name) {
        Log.i(TAG, "end event " + name);
    }
}
