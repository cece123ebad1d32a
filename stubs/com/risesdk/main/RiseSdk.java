// Stand-in for the RiseSdk ad and cross-promotion SDK (com.risesdk.main.RiseSdk): shows no ads,
// grants no reward and unlocks nothing; it only records the calls it gets. onExit finishes the
// activity, as the SDK's exit flow does.
package com.risesdk.main;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RiseSdk {
    private static final RiseSdk instance = new RiseSdk();

    /** The calls received, in order, e.g. "showAd(custom)", "showMore", "onExit". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private Activity activity;

    private RiseSdk() {
    }

    public static RiseSdk Instance() {
        return instance;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        calls.add("onCreate");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onStart() {
        calls.add("onStart");
    }

    public void onStop() {
        calls.add("onStop");
    }

    public void onPause() {
        calls.add("onPause");
    }

    public void onDestroy() {
        calls.add("onDestroy");
    }

    /** Nothing is bought here, so the result is never the SDK's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
        return false;
    }

    /** Ends the activity given to onCreate. */
    public void onExit() {
        calls.add("onExit");
        activity.finish();
    }

    public void showMore() {
        calls.add("showMore");
    }

    public void showAd(String tag) {
        calls.add("showAd(" + tag + ")");
    }

    /** The game always passes null as the second argument. */
    public void showBanner(String tag, Object extra) {
        calls.add("showBanner(" + tag + ")");
    }

    public void closeBanner() {
        calls.add("closeBanner");
    }
}
