/*
 * Drawer toggle that refreshes the options menu whenever the drawer opens or closes. On opening,
 * it also matches the night switch to the current theme and tells an open download manager to
 * handle back. It then flips currentPosition between 0 and 1 and plays the avatar flip animation
 * in the matching direction, unless animations are disabled. Every slide event shows the action
 * bar again.
 */
package cn.sylatec.keflex.fragment;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.keflex.util.Rotate3dAnimation;

final class DrawerToggle extends ActionBarDrawerToggle {

	private NavigationDrawerFragment fragment;

	DrawerToggle(final NavigationDrawerFragment fragment, final Activity activity,
	    final DrawerLayout drawerLayout, final int drawerImageRes,
	    final int openDrawerContentDescRes) {
		// The open and close accessibility strings are fixed resources, not values taken from the
		// constructor arguments.
		super(activity, drawerLayout, R.string.open_drawer,
		    R.string.close_drawer);

		this.fragment = fragment;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// getActivity() is only used while the fragment is added, since a detached fragment has no
		// activity.
		if (fragment.isAdded()) {
			fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);

		// Re-syncs the switch with the theme on every open, so a theme changed elsewhere is shown
		// correctly.
		if (MyApplication.themeManager.isNight()) {
			fragment.settingCheckBox.setChecked(true);
		} else {
			fragment.settingCheckBox.setChecked(false);
		}

		if (fragment.isAdded()) {
			fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			if (MainActivity.currentFragment instanceof DownloadManageFragment) {
				((DownloadManageFragment) MainActivity.currentFragment).handleBack();
			}
			// Alternates 0 → 1 → 0 on each open, which picks the flip direction: position 0
			// rotates to -180°, position 1 to +180°.
			fragment.currentPosition = fragment.currentPosition == 0 ? 1 : 0;
			if (!MyApplication.settings.isAnimationDisabled()) {
				// 头像翻转动画，上一次动画未结束时不再启动
				View avatar = fragment.avatarImage;
				int position = fragment.currentPosition;
				Animation animation = avatar.getAnimation();
				// A flip already running is left to finish, though currentPosition has already
				// changed.
				if (animation == null || animation.hasEnded()) {
					// The pivot is the avatar's centre; a 100×80 view gives (50, 40).
					float centerX = avatar.getWidth() / 2.0F;
					float centerY = avatar.getHeight() / 2.0F;
					Rotate3dAnimation rotation;
					if (position == 0) {
						rotation = new Rotate3dAnimation(0.0F, -180.0F, centerX,
						    centerY, 0.0F, false);
					} else {
						rotation = new Rotate3dAnimation(0.0F, 180.0F, centerX,
						    centerY, 1.0F, true);
					}
					rotation.setDuration(500L);
					// One repeat means the 500 ms rotation runs twice, about 1000 ms in all.
					rotation.setRepeatCount(1);
					// With no fill before or after, the avatar returns to its untransformed state
					// when the animation ends.
					rotation.setFillAfter(false);
					rotation.setInterpolator(new AccelerateInterpolator());
					rotation.setFillBefore(false);
					rotation.setAnimationListener(null);
					avatar.startAnimation(rotation);
				}
			}
		}

	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		super.onDrawerSlide(drawerView, slideOffset);
		// Runs on every slide step, so the action bar reappears as soon as the drawer starts
		// moving.
		NavigationDrawerFragment.showActionBar();
	}

}
