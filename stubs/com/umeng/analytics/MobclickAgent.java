// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): no analytics service
// here. It only keeps what it is given in memory, one line per call, so that a test can read it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** Every call received, in order, e.g. "onEvent main_menu_feedback" or "onPageStart HomeFragment". */
    public static final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        recorded.add("onEvent " + eventId);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        recorded.add("onEventValue " + eventId + " " + map + " " + value);
    }

    public static void onPause(Context context) {
        recorded.add("onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        recorded.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        recorded.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        recorded.add("onPageEnd " + page);
    }
}
