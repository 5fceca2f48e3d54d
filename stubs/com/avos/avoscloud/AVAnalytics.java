// Stand-in for the LeanCloud analytics SDK (com.avos.avoscloud.AVAnalytics): no analytics service
// here. It only keeps what it is given in memory, one line per call, so that a test can read it.
package com.avos.avoscloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AVAnalytics {

    /** Every call received, in order, e.g. "onEvent main_menu_feedback" or "onFragmentStart HomeFragment". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String event) {
        recorded.add("onEvent " + event);
    }

    public static void onPause(Context context) {
        recorded.add("onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        recorded.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onFragmentStart(String fragment) {
        recorded.add("onFragmentStart " + fragment);
    }

    public static void onFragmentEnd(String fragment) {
        recorded.add("onFragmentEnd " + fragment);
    }
}
