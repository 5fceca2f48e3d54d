/*
 * Builds the side drawer: a header showing the signed-in user or a login prompt, menu rows, and a
 * night-mode checkbox. Header and row taps go to DrawerItemClickListener, and the checkbox goes to
 * NightSwitchListener. selectItem closes the drawer and forwards a view and id to the hosting
 * activity. The activity must implement OnMenuItemClickListener and call setUp with its
 * DrawerLayout, which creates the drawerToggle that onConfigurationChanged and
 * onOptionsItemSelected rely on. Once the view exists, the course item is selected, so the
 * activity receives that selection first.
 */
package cn.sylatec.keflex.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.common.util.image.SmartImageView;
import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.activity.MainActivity;
import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.UserInfo;

public class NavigationDrawerFragment extends Fragment {
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private OnMenuItemClickListener callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private View drawerView;
    /**
     * Read only in setUp, where the drawer is opened when this is false.
     */
    private boolean initialDrawerOpen = true;

    private RelativeLayout headerLayout;
    private TextView nameText;
    private TextView statusText;
    SmartImageView avatarImage;

    CheckBox settingCheckBox;
    int currentPosition = 0;

    // Shows the action bar if it is currently hidden.
    public static void showActionBar() {
        // Reads the static action bar held by MainActivity, which must be set before any call.
        android.support.v7.app.ActionBar actionBar = MainActivity.mainActionBar;
        if (!actionBar.isShowing()) {
            actionBar.show();
        }
    }

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new NightSwitchListener(this);
    private View.OnClickListener clickListener = new DrawerItemClickListener(this);

    /**
     * Closes the drawer first, then hands the view and id to the activity. Each step is skipped
     * while its target is null, e.g. callbacks after onDetach.
     */
    void selectItem(View v, int id) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        if (callbacks != null) {
            callbacks.onMenuItemClick(v, id);
        }
    }

    public final void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The drawer panel is looked up in the activity's layout, not in this fragment's view.
        drawerView = getActivity().findViewById(R.id.new_drawer);
        this.drawerLayout = drawerLayout;

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new DrawerToggle(this, getActivity(), this.drawerLayout, R.string.app_name, R.string.hello_world);
        // The toggle draws its button in the action bar's home slot.
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (!initialDrawerOpen) {
            this.drawerLayout.openDrawer(drawerView);
        }

        // Posted, so DrawerRefreshTask runs on a later turn of the UI thread, after setUp returns.
        this.drawerLayout.post(new DrawerRefreshTask(this));

        // The toggle must receive drawer events to keep its icon in step with the drawer state.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Applies the same header logic as onActivityCreated and can be called at any later point to
     * bring the header up to date.
     */
    public final void refreshHeader() {
        SSOManager ssoManager = MyApplication.ssoManager;
        UserInfo userInfo = ssoManager.getUserInfo();
        String username = userInfo.getUsername();
        String picture = userInfo.getAvatarUrl();

        if (ssoManager.isLoggedIn()) {
            nameText.setText(username);
            avatarImage.setImageUrl(picture);
            statusText.setText(getActivity().getString(R.string.tip_go_main));
        } else {
            nameText.setText(R.string.tip_login_register);
            avatarImage.setImageResource(R.drawable.default_avatar_bg);
            statusText.setText(getActivity().getString(R.string.tip_go_login));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SSOManager ssoManager = MyApplication.ssoManager;
        // Runs after onCreateView, so the header views set there already exist.
        if (ssoManager.isLoggedIn()) {
            // 用户已经获取到userinfo
            UserInfo userInfo = ssoManager.getUserInfo();
            String username = userInfo.getUsername();
            String picture = userInfo.getAvatarUrl();

            nameText.setText(username);
            avatarImage.setImageUrl(picture);
            statusText.setText(getActivity().getString(R.string.tip_go_main));
        } else {
            nameText.setText(R.string.tip_login_register);
            avatarImage.setImageResource(R.drawable.default_avatar_bg);
            statusText.setText(getActivity().getString(R.string.tip_go_login));
        }

        // Needed so onOptionsItemSelected receives the action bar home button that opens the
        // drawer.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement OnMenuItemClickListener fails here, at attach
            // time.
            callbacks = (OnMenuItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle's icon in step after rotation or other configuration changes.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.drawer_content, container, false);

        headerLayout = (RelativeLayout) v.findViewById(R.id.drawer_layout_header);
        nameText = (TextView) v.findViewById(R.id.drawer_layout_header_name_text);
        statusText = (TextView) v.findViewById(R.id.drawer_layout_header_status_text);
        avatarImage = (SmartImageView) v.findViewById(R.id.drawer_layout_header_avatar_image);

        headerLayout.setOnClickListener(clickListener);

        // The four main items are added to MainActivity.selectedViews and selectedIds in the same
        // order, so a view and its id share an index; feedback, about and exit are not added.
        View menuItem;
        menuItem = v.findViewById(R.id.drawer_main_course_item);
        menuItem.setOnClickListener(clickListener);
        MainActivity.selectedViews.add(menuItem);
        MainActivity.selectedIds.add(R.id.drawer_main_course_item);

        menuItem = v.findViewById(R.id.drawer_main_collection_item);
        menuItem.setOnClickListener(clickListener);
        MainActivity.selectedViews.add(menuItem);
        MainActivity.selectedIds.add(R.id.drawer_main_collection_item);

        menuItem = v.findViewById(R.id.drawer_main_download_item);
        menuItem.setOnClickListener(clickListener);
        MainActivity.selectedViews.add(menuItem);
        MainActivity.selectedIds.add(R.id.drawer_main_download_item);

        menuItem = v.findViewById(R.id.drawer_main_news_item);
        menuItem.setOnClickListener(clickListener);
        MainActivity.selectedViews.add(menuItem);
        MainActivity.selectedIds.add(R.id.drawer_main_news_item);

        menuItem = v.findViewById(R.id.drawer_main_feedback_item);
        menuItem.setOnClickListener(clickListener);

        menuItem = v.findViewById(R.id.drawer_main_about_item);
        menuItem.setOnClickListener(clickListener);

        menuItem = v.findViewById(R.id.drawer_main_exit_item);
        menuItem.setOnClickListener(clickListener);

        settingCheckBox = (CheckBox) v.findViewById(R.id.drawer_main_setting_check_box);
        // The box is set before its listener is attached, so restoring the saved mode does not
        // fire NightSwitchListener.
        if (MyApplication.settings.isNightMode()) {
            settingCheckBox.setChecked(true);
        } else {
            settingCheckBox.setChecked(false);
        }
        settingCheckBox.setOnCheckedChangeListener(checkChangeListener);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity reference stops selectItem from calling a detached activity.
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; other items fall
        // through.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Selects the course item once the view exists, which closes the drawer and notifies the
        // activity.
        View newCourseMenuItem = view.findViewById(R.id.drawer_main_course_item);
        selectItem(newCourseMenuItem, R.id.drawer_main_course_item);
    }

}
