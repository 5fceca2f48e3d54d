package cn.sylatec.keflex.activity;

import cn.sylatec.keflex.listener.OnToggleListener;

/**
 * Forwards each toggle event to MainActivity.animateTip, passing the activity's tipView and the
 * new on/off state.
 */
final class ToggleHandler implements OnToggleListener {
    private MainActivity activity;

    ToggleHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggle(boolean on) {
        MainActivity.animateTip(activity, activity.tipView, on);
    }
}
