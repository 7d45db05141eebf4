/*
 * Wraps Flurry analytics for the launcher: Flurry is initialised at construction, a session opens
 * in onStart and closes in onStop, and named events pass straight through. On the first game
 * opening, startFirstSession begins a timed event, and onStop ends it before closing the session.
 */
package com.bradario.ghostsevo.android;

import com.bradario.ghostsevo.GameInfo;
import com.flurry.android.FlurryAgent;

public class AnaliticSystem {

    private String FLURRY_ID = "YOUR_FLURRY_API_KEY";

    public AnaliticSystem(AndroidLauncher context) {
        FlurryAgent.init(context, FLURRY_ID);
    }

    public void onStart(AndroidLauncher context) {
        FlurryAgent.onStartSession(context, FLURRY_ID);
    }

    public void startFirstSession() {
        if (GameInfo.isFirstGameOpened()) {
            FlurryAgent.logEvent("First session start", true);
        }
    }

    public void onStop(AndroidLauncher context) {
        if (GameInfo.isFirstGameOpened()) {
            FlurryAgent.endTimedEvent("First session start");
        }
        FlurryAgent.onEndSession(context);
    }

    public void logEvent(String name) {
        FlurryAgent.logEvent(name);
    }
}
