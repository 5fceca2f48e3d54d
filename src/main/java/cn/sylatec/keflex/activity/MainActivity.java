/*
 * Main screen that hosts a navigation drawer and one content fragment in R.id.container.
 * onMenuItemClick routes drawer taps: it moves the highlight to the tapped item unless that item
 * is the header, feedback, update or about entry, then swaps the fragment, opens another screen or
 * starts an update check, and records the shown fragment in the static currentFragment. onCreate
 * sets the theme, drawer and network tip, syncs feedback, checks for updates, sets a push tag from
 * the version name, registers a ConnectivityReceiver and opens a course when launched from a
 * course link. Login and logout use request code 1000, after which onActivityResult refreshes the
 * drawer header and the menu. The back key closes the drawer or needs a second press within 2
 * seconds to finish.
 */
package cn.sylatec.keflex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylatec.common.recommend.RecommendListActivity;
import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.Course;
import cn.sylatec.keflex.entity.HomeData;
import cn.sylatec.keflex.fragment.CourseFragment;
import cn.sylatec.keflex.fragment.DownloadManageFragment;
import cn.sylatec.keflex.fragment.HomeFragment;
import cn.sylatec.keflex.fragment.LearnedFragment;
import cn.sylatec.keflex.fragment.NavigationDrawerFragment;
import cn.sylatec.keflex.fragment.OnMenuItemClickListener;
import cn.sylatec.keflex.listener.OnToggleListener;
import cn.sylatec.keflex.receiver.ConnectivityReceiver;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoUtils;
import cn.jpush.android.api.JPushInterface;

import com.avos.avoscloud.AVAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements
        OnMenuItemClickListener {

    /**
     * 抽屉菜单
     */
    private NavigationDrawerFragment navigationDrawer;
    // 最后按下返回键的时间
    private long lastBackPressTime;
    /**
     * 抽屉布局
     */
    private DrawerLayout drawerLayout;

    /**
     * 出现在界面的提示
     */
    TextView tipView;


    /**
     * 友盟反馈引擎
     */
    private FeedbackAgent feedbackAgent;
    /**
     * Static state shared beyond this instance: onCreate sets instance and mainActionBar, and
     * onDestroy resets currentFragment to null.
     */
    public static MainActivity instance = null;
    /**
     * Each drawer branch checks this with instanceof before swapping, so tapping the section
     * already shown keeps its fragment instead of building a new one.
     */
    public static Fragment currentFragment;
    public static boolean loadFailed = false;
    public static android.support.v7.app.ActionBar
            mainActionBar;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private ConnectivityReceiver networkReceiver;

    /**
     * 统计事件
     *
     * @param context 上下文
     * @param event   事件名称
     */
    public static void trackEvent(Context context, String event) {
        // Static counterpart of logEvent that takes its context from the caller and sends the same
        // event name to both analytics services.
        MobclickAgent.onEvent(context, event);
        AVAnalytics.onEvent(context, event);
    }

    /**
     * 模拟菜单的选中状态，包括最后选中指定的背景图片的高亮显示
     *
     * @param view     目标View
     * @param selected 选中状态
     */
    private static void setViewSelected(final View view, final boolean selected) {
        // Marks the view, then the first ImageView among its descendants, with the given state. A
        // label is set only when selecting: it is the first TextView descendant, or the view
        // itself when it has no TextView descendants. In that case the view must itself be a
        // TextView, or the cast below throws.
        view.setSelected(selected);
        List<View> allChildView = CommonUtils.getDescendants(view);
        List<ImageView> imageViews = new ArrayList<ImageView>();
        for (View childView : allChildView) {
            if (!(childView instanceof CheckBox)) {
                if (childView instanceof ImageView) {
                    imageViews.add((ImageView) childView);
                }
            }
        }
        // Only the first ImageView found is updated, so for a row with an icon and a badge, only
        // the icon gets the state.
        if (imageViews.size() > 0) {
            imageViews.get(0).setSelected(selected);
        }

        List<TextView> textViews = CommonUtils.filterTextViews(CommonUtils.getDescendants(view));
        if (textViews.size() > 0) {
            TextView textView = textViews.get(0);
            if (selected) {
                textView.setSelected(selected);
            }
        } else {
            if (selected) {
                TextView textView = (TextView) view;
                textView.setSelected(selected);
            }
        }
    }

    static void animateTip(MainActivity activity, View view, boolean hide) {
        animateView(view, hide);
    }

    /**
     * 隐藏或显示提示view
     */
    private static void animateView(final View view, final boolean hide) {
        // Hiding moves the view up by its bottom coordinate so it ends above its parent's top. For
        // example, a tip whose bottom is at 48 px moves to translationY -48. Its visibility stays
        // VISIBLE. Showing makes it visible and slides it back to 0.
        if (hide) {
            view.animate().translationY(-view.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
        } else {
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0).setInterpolator(new AccelerateInterpolator(1f)).start();
        }
    }

    /**
     * 已选中的菜单Id
     * 初始值为0
     */
    private int selectedId = 0;
    /**
     * Pairs with selectedId: the view highlighted last, which is deselected when a different
     * highlighting item is chosen.
     */
    private View selectedView;
    public static List<View> selectedViews = new ArrayList<View>();
    public static List<Integer> selectedIds = new ArrayList<Integer>();

    /**
     * 打开课程详情
     *
     * @param courseId 所要打开的课程ID
     */
    private void openCourse(String courseId) {
        Bundle bundle = new Bundle();
        Course course = new Course();
        // A path ending in "/42" gives id 42; one that ends in no decimal integer opens nothing.
        // Title, cover and summary are left empty.
        try {
            course.id = Integer.valueOf(courseId);
        } catch (NumberFormatException e) {
            return;
        }
        // 课程标题
        course.title = "";
        // 封面地址
        course.picUrl = "";
        course.summary = "";

        // The course is passed as a Serializable extra under the key "newCourse", carrying only
        // its id.
        bundle.putSerializable("newCourse", course);
        startActivityWithAnim(CourseInfoActivity.class, bundle);
    }

    @Override
    public final void onMenuItemClick(final View view, final int id) {
        // The header, feedback, update and about entries open dialogs, screens or checks and leave
        // the highlight where it is. Every other id moves it. For example, tapping the course item
        // and then the download item deselects the course row and selects the download row.
        boolean selected = true;
        if (id == R.id.drawer_layout_header) {
            selected = false;
        } else if (id == R.id.drawer_main_feedback_item) {
            selected = false;
        } else if (id == R.id.drawer_main_exit_item) {
            selected = false;
        } else if (id == R.id.drawer_main_about_item) {
            selected = false;
        }
        if (selected) {
            // selectedId 0 means nothing is highlighted yet, so the first tap skips the deselect.
            // Tapping the same item again also skips it and selects that view again.
            if (selectedId != 0 && selectedId != id) {
                MainActivity.setViewSelected(selectedView, false);
            }
            selectedId = id;
            selectedView = view;
            MainActivity.setViewSelected(view, true);
        }

        switch (id) {
            // 反馈意见
            case R.id.drawer_main_feedback_item:
                logEvent("main_menu_feedback");
                // 开启反馈界面
                feedbackAgent.startFeedbackActivity();
                // UmengFeedbackActivity gets the id of the default conversation under
                // "conversation_id".
                final Intent intent = new Intent();
                intent.setClass(this, UmengFeedbackActivity.class);
                intent.putExtra("conversation_id",
                        new FeedbackAgent(this).getDefaultConversation().getId());
                startActivity(intent);
                break;
            // 关于我们
            case R.id.drawer_main_about_item:
                logEvent("main_menu_about");
                // InfoActivity loads the page passed under "url".
                final Bundle bundle = new Bundle();
                // 加载地址
                bundle.putString("url", context.getString(R.string.keflex_about_url));
                // 标题
                bundle.putString("title", context.getString(R.string.text_about));
                startActivityWithAnim(InfoActivity.class, bundle);
                break;

            case R.id.drawer_layout_header:
                // A logged-in user gets the logout confirmation. Otherwise the login screen opens
                // with request code 1000, which onActivityResult checks.
                if (MyApplication.ssoManager.isLoggedIn()) {
                    // 确认注销对话框
                    showConfirmDialog(LoginActivity.class, false);
                } else {
                    startActivityForResultWithAnim(LoginActivity.class, null, 1000);
                }

                break;
            case R.id.drawer_main_course_item:
                logEvent("main_menu_home");
                // The replace removes whatever fragment was in the container. currentFragment is
                // updated right after commit, which runs the transaction later, so the new
                // fragment may not be attached yet.
                if (!(currentFragment instanceof HomeFragment)) {

                    HomeFragment fragment = HomeFragment.newInstance(context);
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                    setTitle(R.string.name_home);
                    currentFragment = fragment;
                }
                break;

            // 课程列表
            case R.id.drawer_main_collection_item:
                logEvent("main_menu_course");
                // 当前为其他界面时
                if (!(currentFragment instanceof CourseFragment)) {
                    // As with the home branch, the fragment is rebuilt only when another section
                    // is shown.
                    setTitle(R.string.courses);
                    CourseFragment fragment = new CourseFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                    currentFragment = fragment;
                }
                break;

            // 个人中心
            case R.id.drawer_main_news_item:
                logEvent("main_menu_me");
                // 当前为其他界面时
                if (!(currentFragment instanceof LearnedFragment)) {
                    setTitle(R.string.me);
                    LearnedFragment fragment = LearnedFragment.newInstance(MainActivity.this);
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                    currentFragment = fragment;
                }
                break;

            case R.id.drawer_main_download_item:
                logEvent("main_menu_downManager");
                // This branch also enables the back-key check in dispatchKeyEvent, which asks this
                // fragment first.
                if (!(currentFragment instanceof DownloadManageFragment)) {
                    setTitle(R.string.nav_downloadManage);
                    final DownloadManageFragment fragment = DownloadManageFragment.newInstance(MainActivity.this);
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                    currentFragment = fragment;
                }
                break;
            // 检测更新
            case R.id.drawer_main_exit_item:
                logEvent("main_menu_update");
                SsoUtils.showShortToast(activity, activity.getString(R.string.update_text));
                // Allows the check on any network and turns off the built-in popup, so the result
                // goes only to UmengUpdateCallback, which is given this activity.
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(this));
                UmengUpdateAgent.update(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 统计事件
     *
     * @param eventName 事件名称
     */
    public final void logEvent(String eventName) {
        MobclickAgent.onEvent(context, eventName);
        AVAnalytics.onEvent(this, eventName);
    }

    /**
     * 是否显示网络提示
     */
    public final void showTip(final String tip, final boolean hide) {
        // An empty tip keeps the previous text, so showTip("", true) hides the bar with its old
        // message. The animation matches animateView.
        if (!tip.isEmpty()) {
            tipView.setText(tip);
        }
        if (hide) {
            tipView.animate().translationY(-tipView.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.animate().translationY(0).setInterpolator(new AccelerateInterpolator(1f)).start();
        }
    }

    /**
     * A back-key press is always consumed on ACTION_DOWN, whatever happens after; other keys go on
     * to the views and the activity.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        boolean consumed = false;
        // For the back key, ACTION_UP is neither handled nor passed on. consumed stays false and
        // the method returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 事件类型(ACTION_DOWN-按下;ACTION_UP-松开)
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                boolean handled = true;
                // While the download manager is shown, its handleBack result gates the rest: false
                // stops here, and true lets the drawer and exit steps run.
                if (currentFragment instanceof DownloadManageFragment) {
                    DownloadManageFragment fragment = (DownloadManageFragment) currentFragment;
                    handled = fragment.handleBack();
                }

                if (handled) {
                    // 抽屉菜单打开状态下，Back键按过后关闭抽屉菜单
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    // 两次按下返回键之间的时间超过2秒时提示
                    else if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                        SsoUtils.showShortToast(this, getString(R.string.app_exit_tip));
                        // 更新最后按下返回键的时间
                        lastBackPressTime = System.currentTimeMillis();
                    }
                    // 两次按下返回键之间的时间短于2秒时退出
                    else {
                        MyApplication.ssoManager.setUserInfo(MyApplication.ssoManager.getUserInfo());
                        finish();
                    }
                }
                consumed = true;
            }
        } else {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        //登录、注销
        if (requestCode == 1000) {
            // 刷新Navigation item
            navigationDrawer.refreshHeader();
            // 重新生成ActionBar的Items
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the layout is inflated with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setTheme(R.style.AppTheme);
         else
            setTheme(R.style.AppTheme1);
        setContentView(R.layout.activity_main);

        // Published before any other setup, so other classes can reach the activity as soon as it
        // is created.
        MainActivity.instance = this;
        // 设置抽屉菜单
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tipView = (TextView) findViewById(R.id.tips);

        navigationDrawer.setUp(
                R.id.navigation_drawer,
                drawerLayout);
        // hide is true when online, so the tip is hidden when a network exists and slides in when
        // there is none.
        animateView(tipView, MyApplication.isOnline());
        // 设置要显示的标题
        setTitle(R.string.name_home);
        mainActionBar = this.getSupportActionBar();

        feedbackAgent = new FeedbackAgent(activity);
        // 同步会话数据
        feedbackAgent.sync();
        // 在非WiFi网络环境下，是否仍然弹出更新提示
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        // 配置推送服务
        final String tag = MyApplication.versionName.replace(".", "");

        Set<String> tagSet = new HashSet<String>();

        tagSet.add(tag);
        // 判断当前版本是否已设置，未设置则重新设置
        final String currentTags = MyApplication.settings.getPushTag();
        if (SsoUtils.isBlank(currentTags) || !currentTags.equals(tag)) {
            JPushInterface.setTags(
                    context,
                    tagSet,
                    new PushTagCallback(this));
        }

        // Network Receiver 初始化
        networkReceiver = new ConnectivityReceiver();
        // networkCallback is a field initialized at construction, so it is already set when this
        // line runs in onCreate.
        networkReceiver.setListener(networkCallback);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, filter);

        // A VIEW intent must carry data, or uri is null. An http path starting with
        // "/keflex/course/" or the app's own scheme with host "course" opens the course named by
        // the last path segment. For example, the path "/keflex/course/42" gives "42".
        String action = getIntent().getAction();
        // 从外部启动应用
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = getIntent().getData();
            // 获取Scheme:http或dxy-keflex
            String scheme = uri.getScheme();
            if ("http".equals(scheme)) {
                String path = uri.getPath();
                // 课程
                if (path.startsWith("/keflex/course/")) {
                    String lastPathSegment = uri.getLastPathSegment();
                    openCourse(lastPathSegment);
                }
               // 首页
               else if (path.startsWith("/keflex/index")) {
               }
            } else if ("dxy-keflex".equals(scheme)) {
                String host = uri.getHost();
                // 课程
                if ("course".equals(host)) {
                    String lastPathSegment = uri.getLastPathSegment();
                    openCourse(lastPathSegment);
                }
                // 首页
                else if ("index".equals(host)) {
                }
            }
        }
    }

    /**
     * 网络回调Listener
     */
    private OnToggleListener networkCallback = new ToggleHandler(this);

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater()
                .inflate(R.menu.menu_main, menu);
        // The title reflects the login state each time the menu is built. invalidateOptionsMenu in
        // onActivityResult forces a rebuild after login or logout.
        MenuItem loginItem = menu.findItem(R.id.nav_login);
        if (MyApplication.ssoManager.isLoggedIn()) {
            loginItem.setTitle(getString(R.string.menu_logout));
        } else {
            loginItem.setTitle(getString(R.string.menu_login));
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Tear-down closes the shared database, clears the static home lists and currentFragment
        // so a later MainActivity starts without stale data, and unregisters the receiver
        // registered in onCreate.
        super.onDestroy();
        // 关闭数据库
        DbManager.getInstance(context)
                .close();
        HomeData.advertisements = null;
        HomeData.courses = null;
        MainActivity.currentFragment = null;
        unregisterReceiver(networkReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                return handled;
            // 设置
            case R.id.nav_settings:
                // 下载管理中的设置
                this.startActivityWithAnim(
                        DownloadSettingActivity.class,
                        null);
                break;
            case R.id.nav_test:
                Intent intent = new Intent(context, RecommendListActivity.class);
                intent.putExtra("productType", 10);
                startActivity(intent);
                break;
            case R.id.nav_login:

                if (MyApplication.ssoManager.isLoggedIn()) {
                    // 确认注销对话框
                    showConfirmDialog(LoginActivity.class, false);
                } else {
                    startActivityForResultWithAnim(LoginActivity.class, null, 1000);
                }
                // After starting login or logout, the drawer is closed if it is open.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;
            default:
                break;
        }
        // Every item except home also reaches super, whose result is returned, so handled depends
        // only on that call.
        handled = super.onOptionsItemSelected(item);

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each analytics session is resumed here and paused in onPause. The header is refreshed on
        // every resume so login changes made on other screens show.
        MobclickAgent.onResume(this);
        AVAnalytics.onResume(this);
        // 刷新Navigation item
        navigationDrawer.refreshHeader();
    }

    @Override
    public void setTitle(final int resId) {
        // 设置指定的ActionBar标题
        setTitle(this.getText(resId));
    }
}
