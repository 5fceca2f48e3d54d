/*
 * Detail screen with a toolbar, four action buttons and a setting button. onCreate inflates the
 * layout, finds the views and attaches listener objects made in field initializers, each holding
 * this activity. The static helpers let those listeners start work: one runs a payment on a new
 * thread, the other launches an order-state request whose results go to ssoCallback and whose type
 * is recorded in selectedType.
 */
package cn.sylatec.keflex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.keflex.activity.R;
import cn.sylatec.keflex.task.LoadVideoInfoTask;
import cn.sylatec.sso.task.LoadCallback;

public class ToolbarActivity extends BaseActivity {

	Toolbar toolbar;
	boolean toolbarShown = true;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	TextView titleView;
	ProgressDialog loadingDialog;
	/**
	 * typeFirst and typeSecond hold the two request types; selectedType names the one the latest
	 * loadOrderState request used.
	 */
	String typeFirst = "1";
	String typeSecond = "2";
	String selectedType;
	
	private Button fourthButton;

	/**
	 * Field initializers run before onCreate, so each listener gets this activity before any view
	 * exists; none is attached until onCreate.
	 */
	private View.OnClickListener firstButtonListener = new DownloadButtonListener(
			this);

	private View.OnClickListener secondButtonListener = new PayClickListener(this);

	LoadCallback ssoCallback = new OrderCallback(this);
	Handler messageHandler = new PayResultHandler(this);

	private View.OnLongClickListener longClickListener = new NoOpLongClickListener(
			this);
	
	private android.view.View.OnClickListener clickListener = new PanelToggleClickListener(this);
	

	private View.OnClickListener navigationListener = new NavigationClickListener( this);
	
	private Toolbar.OnMenuItemClickListener menuItemListener = new ToolbarMenuItemListener(this);

	private View.OnClickListener thirdButtonListener = new StorageInfoClickListener(this);

	private View.OnClickListener fourthButtonListener = new ScreenDensityClickListener(this);

	// Runs the given payment info on a background thread
	static void startPayThread(ToolbarActivity activity, String payInfo) {
		PayRunnable runnable = new PayRunnable(activity, payInfo);
		// A plain Thread keeps the payment work off the UI thread; no reference to it is kept.
		new Thread(runnable).start();
	}

	// Requests the order state for the second type
	static void loadOrderState(ToolbarActivity activity) {
		String[] params = {"8"};
		// selectedType is assigned before the task is created and started, so it already names the
		// requested type while the task runs.
		activity.selectedType = activity.typeSecond;
		new LoadVideoInfoTask(activity.ssoCallback, activity.activity,
				activity.selectedType).execute(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_item_detail);
		toolbar = (Toolbar) findViewById(R.id.toolbar_lesson_detail_view);
		findViewById(R.id.ll_no_pay);
		Button settingButton = (Button) findViewById(R.id.btn_detail_setting);
		firstButton = (Button) findViewById(R.id.btn_detail_first_button);
		secondButton = (Button) findViewById(R.id.btn_detail_second_button);
		thirdButton = (Button) findViewById(R.id.btn_detail_third_button);
		fourthButton = (Button) findViewById(R.id.btn_detail_fourth_button);
		titleView = (TextView) findViewById(R.id.tv_detail_toolbar_title);

		secondButton.setOnClickListener(secondButtonListener);

		thirdButton.setOnClickListener(thirdButtonListener);
		fourthButton.setOnClickListener(fourthButtonListener);

		firstButton.setOnClickListener(firstButtonListener);
		settingButton.setOnClickListener(clickListener);
		settingButton.setOnLongClickListener(longClickListener);
		toolbar.setTitle("My Title");
		// setSupportActionBar installs the action bar's own navigation and menu handlers on the
		// toolbar, so the listeners below are set after it to replace them; menu clicks then reach
		// ToolbarMenuItemListener rather than onOptionsItemSelected.
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_menu_arrow_back_24dp);
		toolbar.setNavigationOnClickListener(navigationListener);
		toolbar.setOnMenuItemClickListener(menuItemListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated detail menu show on the toolbar.
		getMenuInflater().inflate(R.menu.detail, menu);
		return true;
	}

}
