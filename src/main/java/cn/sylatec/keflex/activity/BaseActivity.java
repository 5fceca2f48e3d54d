/*
 * Shared base for the app's screens. onCreate stores the activity itself in the activity and
 * context fields and the launching intent in intent. The start and close helpers build explicit
 * intents from activity and pair each start or finish with a pending transition. The back key and
 * the toolbar home item both go to closeActivityWithAnim, and onPause dismisses any progressDialog
 * a subclass left open before the analytics agent records the pause.
 */
package cn.sylatec.keflex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.activity.R;
import cn.sylatec.sso.http.HttpRequester;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Both activity and context point at this once onCreate has run; a helper called before that
	 * would see null.
	 */
	protected Activity activity;
	protected Intent intent;
	protected Context context;
	protected ProgressDialog progressDialog;
	protected android.support.v7.app.ActionBar actionBar;

	protected final void closeActivity(Activity activity) {
		activity.finish();
		// overridePendingTransition has to follow finish or startActivity to replace the default
		// animation for that transition.
		overridePendingTransition(2130968589, 2130968590);
	}

	/**
	 * Shows a confirm/cancel alert built on the context field; confirm hands this activity, the
	 * captured user id and destActivity to ClearDownloadsListener, and cancel goes to
	 * DialogCancelListener.
	 */
	public final void showConfirmDialog(Class<?> destActivity, boolean isFinish) {
		// The user is read now, before the logout that the confirm button starts clears it.
		String userId = MyApplication.getLoginUserId();
		// setup alert dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
		alertDialogBuilder.setTitle(getString(R.string.dialog_title)).setMessage(
				getString(R.string.dialog_message)).setIcon(
				android.R.drawable.ic_dialog_alert);

		// set dialog buttons.
		alertDialogBuilder.setPositiveButton(getString(R.string.dialog_ok),
				new ClearDownloadsListener(this, userId, destActivity, false))
				.setNegativeButton(getString(R.string.dialog_cancel),
						new DialogCancelListener(this)).show();
	}

	public final void startActivityWithAnim(Class<? extends BaseActivity> destActivity, Bundle extras) {
		// The local intent shadows the intent field, which keeps the launching intent; extras are
		// optional here, and null skips putExtras.
		Intent intent = new Intent(activity, destActivity);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
		overridePendingTransition(2130968582, 2130968584);
	}

	/**
	 * The result comes back through onActivityResult with requestCode; the exit animation differs
	 * from the one startActivityWithAnim uses.
	 */
	protected final void startActivityForResultWithAnim(
			Class<? extends BaseActivity> destActivity, Bundle extras,
			int requestCode) {
		Intent intent = new Intent(activity, destActivity);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivityForResult(intent, requestCode);
		overridePendingTransition(2130968582, 2130968583);
	}

	protected final void closeActivityWithAnim(Activity activity) {
		activity.finish();
		overridePendingTransition(2130968584, 2130968586);
	}

	public final void startActivityWithExtras(Class<? extends BaseActivity> destActivity, Bundle extras) {
		Intent intent = new Intent(activity, destActivity);
		intent.putExtras(extras);
		startActivity(intent);
		overridePendingTransition(2130968587, 2130968589);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Subclasses call super.onCreate first, so these fields are set before their own setup
		// uses them.
		context = this;
		activity = this;
		getApplication();
		new HttpRequester(context);
		LayoutInflater.from(context);
		intent = getIntent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back closes with the animation and is consumed here without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivityWithAnim(this);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		if (item.getItemId() == android.R.id.home) {
			closeActivityWithAnim(this);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		// Dismissing here keeps a progress dialog from staying attached to a window that is
		// leaving the foreground; null means no subclass created one.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onPause();
		// The analytics agent's onPause and onResume calls are kept paired across the lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
