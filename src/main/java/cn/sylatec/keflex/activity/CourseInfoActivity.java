/*
 * Course detail screen. onCreate reads the Course from the "newCourse" extra and shows its title,
 * summary and cover at once. It then reads this course's finished and in-progress download records
 * from the database and calls loadCourseInfo, which hands the result to checkCallback. renderUi
 * uses the loaded courseDetail to fill the price, title, description and lesson list, and
 * onScrolled moves the header and fades the action bar in. Buying runs from doPurchase's price
 * prompt to createOrder, and orderCallback receives both order and video-info results. jumpToVideo
 * plays a lesson, using the downloaded file when there is one.
 */
package cn.sylatec.keflex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.common.util.image.SmartImageView;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.adapter.DownloadListAdapter;
import cn.sylatec.keflex.api.CourseInfoApi;
import cn.sylatec.keflex.api.OrderApi;
import cn.sylatec.keflex.component.ObservableScrollView;
import cn.sylatec.keflex.component.ScrollListener;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.Course;
import cn.sylatec.keflex.entity.CourseDetail;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.entity.VideoInfo;
import cn.sylatec.keflex.task.CreateOrderTask;
import cn.sylatec.keflex.task.LoadItemTask;
import cn.sylatec.keflex.task.LoadVideoInfoTask;
import cn.sylatec.keflex.util.AppUtils;
import cn.sylatec.sso.task.LoadCallback;
import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoUtils;

import com.avos.avoscloud.AVAnalytics;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity extends BaseActivity implements ScrollListener {
    private ImageButton backButton;
    private View.OnClickListener backClickListener = new CourseInfoTab0ClickListener(this);
    private View.OnClickListener summaryClickListener = new OpenSummaryClickListener(this);
    private RelativeLayout headerLayout;
    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read and set them.
     */
    LinearLayout priceLayout;
    Button expandButton;
    private ObservableScrollView scrollView;
    SmartImageView coverImage;
    ProgressDialog progressDialog2;
    TextView priceView;
    TextView originalPriceView;
    TextView titleView;
    Button buyButton;
    TextView descriptionView;
    Course course;
    /**
     * Holds the last index passed to changeSelectedTab, which sends it as a string to
     * LoadVideoInfoTask.
     */
    int pageIndex;
    /**
     * Starts empty and is replaced by courseDetail.description in renderUi.
     */
    String description = "";
    ListView chapterList;
    Handler handler;

    /**
     * Field initializers run before this body, so the listeners, checkCallback and orderCallback
     * already exist here; the constructor adds loadCallback and handler.
     */
    public CourseInfoActivity() {
        new OpenSummaryClickListener(this);
        loadCallback = new CourseInfoVerifyCallback(this);
        handler = new PayResultHandler2(this);
    }

    /**
     * Scales alphaValue to 0..255, clamps it, and puts it in the top byte over color's RGB bits.
     * For example, 0.5 gives 127, which is 0x7F000000 plus the RGB; 1.2 gives 306, which is
     * clamped to 255 and so fully opaque.
     */
    private static void setActionBarAlpha(ActionBar actionBar, float alphaValue, int color) {
        int alpha = Math.min(255, Math.max(0, ((int) (alphaValue * 255)))) << 24;
        ColorDrawable colorDrawable = new ColorDrawable((alpha) + (0x00ffffff & color));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Sizes the list to fit all rows, so it does not scroll by itself inside the outer scroll
     * view. Each row is built and measured with unspecified constraints and the heights are
     * summed. Does nothing while there is no adapter.
     */
    private static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 60px with 2px dividers give 180 +
        // 2*2 = 184px. The cast below needs the list's layout params to be margin params.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    /**
     * Needs courseDetail to be loaded; without it, only a toast is shown. The order is created for
     * the course and the id of its first session, and the result goes to orderCallback.
     */
    final void createOrder(int index) {
        String courseId = "" + this.course.id;
        if (this.courseDetail != null) {
            String chapterId = "" + this.courseDetail.sessionList.get(0).getId();
            new CreateOrderTask(this.orderCallback, new OrderApi(this.context)).execute(new String[]{courseId, chapterId});
        } else {
            SsoUtils.showShortToast(this.context, this.getString(2131427394));
        }
    }

    /**
     * Plays one lesson. If a downloaded record matches, its local path replaces the remote URL. A
     * learned record is saved before the player starts.
     */
    final void jumpToVideo(VideoInfo lesson) {
        String videoUrl = lesson.url;
        String localPath = "";
        //已下载的课时使用本地文件播放
        for (DownloadRecord record : this.downloadedLessons) {
            // Download records are keyed as courseId + "_" + lesson name; for example, course 12
            // and lesson "L3" give "12_L3".
            if (record.uniqueId.equals(this.course.id + "_" + lesson.name)) {
                videoUrl = record.localPath;
                localPath = record.localPath;
                break;
            }
        }
        // The learned record keeps the remote lesson URL even when playback is local; localPath
        // stays "" when the lesson is not downloaded.
        DbManager.getInstance(this.context)
                .saveLearnedRecord(AppUtils.buildLearnedRecord(lesson.url, "" + this.course.id, lesson.name, this.course.title,
                        this.course.id + "_" + lesson.name, localPath, this.courseDetail));
        AppUtils.startVideoPlayer(this, videoUrl, localPath, "" + this.course.id, lesson.name, this.course.id + "_" + lesson.name,
                lesson.title, 0, this.courseDetail);
    }

    /**
     * The payment runnable is built from payInfo and runs on a new thread, off the UI thread.
     */
    final void loadPayPage(String payInfo) {
        AlipayPayTask payRunnable = new AlipayPayTask(this, payInfo);
        new Thread(payRunnable).start();
    }

    /**
     * Needs courseDetail to be non-null. It can be called again after a reload, in which case it
     * updates the views and the existing adapter.
     */
    final void renderUi() {
        // The cover from the course list is kept; the detail's picture is used only when the list
        // gave no URL.
        if (this.course.picUrl.isEmpty()) {
            this.coverImage.setImageUrl(this.courseDetail.picUrl);
        }
        if (this.courseDetail.isBuy) {
            this.priceLayout.setVisibility(View.GONE);
        } else {
            this.priceLayout.setVisibility(View.VISIBLE);
            // A discount is shown only if it parses to more than zero. For example, discountPrice
            // "0" falls to the else branch, which shows the full price and hides the
            // struck-through original. A non-numeric value makes Double.valueOf throw.
            if (!this.courseDetail.discountPrice.isEmpty() && !(Double.valueOf(this.courseDetail.discountPrice) <= 0.0)) {
                this.priceView.setText(String.format(this.getString(2131427557), this.courseDetail.discountPrice));
                this.originalPriceView.setText(String.format(this.getString(2131427557), this.courseDetail.price));
            } else {
                this.priceView.setText(String.format(this.getString(2131427557), this.courseDetail.price));
                this.originalPriceView.setVisibility(View.GONE);
            }
            this.buyButton.setOnClickListener(new BuyClickListener(this));
            this.buyButton.setOnLongClickListener(new BuyLongClickListener(this));
        }
        // The header is the detail title plus a fixed string, followed by the first session's
        // title when there is at least one session.
        String header = this.courseDetail.title + this.getString(2131427397);
        String headerText = this.courseDetail.sessionList != null && this.courseDetail.sessionList.size() > 0
                ? header + this.courseDetail.sessionList.get(0).getTitle() : header;
        this.titleView.setText(headerText);
        this.description = this.courseDetail.description;
        // Descriptions of 70 or more characters get the expand button.
        if (this.description.length() >= 70) {
            this.expandButton.setVisibility(View.VISIBLE);
        } else {
            this.expandButton.setVisibility(View.GONE);
        }
        this.descriptionView.setText(this.courseDetail.description);
        // The adapter is created once. Later calls swap its items and info and notify it, so the
        // list keeps the same adapter instance.
        if (this.adapter == null) {
            this.adapter = new DownloadListAdapter(this.context, this.courseDetail.sessionList, this.course.id,
                    this.downloadedLessons, this.downloadingLessons, this.courseDetail);
            this.chapterList.setAdapter(this.adapter);
        } else {
            DownloadListAdapter adapter = this.adapter;
            adapter.items = this.courseDetail.sessionList;
            adapter.info = this.courseDetail;
            adapter.notifyDataSetChanged();
        }
        setListViewHeight(this.chapterList);
        // Makes the next onScrolled call jump back to the top after the list has been resized.
        this.pendingScrollReset = true;
    }

    /**
     * Stores the page index, then loads video info for this course at that index into
     * orderCallback.
     */
    final void changeSelectedTab(int pageIndex) {
        String[] params = {"" + this.course.id};
        this.pageIndex = pageIndex;
        new LoadVideoInfoTask(this.orderCallback, this.activity, "" + this.pageIndex).execute(params);
    }

    /**
     * Shows an alert dialog, not a toast, whose only button uses DismissDialogAndRefreshListener.
     */
    final void showToast(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.getString(2131427451));
        builder.setMessage(message);
        builder.setPositiveButton(this.getString(2131427446), new DismissAndRefreshListener(this));
        builder.show();
    }

    /**
     * Asks the user to confirm buying at the effective price; the positive button goes to
     * CourseInfoConfirmListener.
     */
    final void doPurchase() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.getString(2131427436));
        // Uses the same rule as renderUi: the discount if it is non-empty and above zero,
        // otherwise the full price.
        String price = !this.courseDetail.discountPrice.isEmpty()
                && Double.valueOf(this.courseDetail.discountPrice).doubleValue() > 0.0
                ? this.courseDetail.discountPrice : this.courseDetail.price;
        builder.setMessage(CommonUtils.coloredText(-16777216,
                new CharSequence[]{String.format(this.getString(2131427557), price)}));
        builder.setPositiveButton(this.getString(2131427437), new CourseInfoConfirmListener(this));
        builder.setNegativeButton(this.getString(2131427435), new DismissDialogListener(this));
        builder.show();
    }

    /**
     * Assigned in the constructor rather than inline.
     */
    LoadCallback loadCallback;
    private LoadCallback checkCallback = new CourseDetailCallback(this);
    /**
     * Both lists are replaced in onCreate with the database results. renderUi passes them to the
     * adapter, and jumpToVideo looks up local files in downloadedLessons.
     */
    List<DownloadRecord> downloadedLessons = new ArrayList<>();
    List<DownloadRecord> downloadingLessons = new ArrayList<>();
    /**
     * Receives the results of both CreateOrderTask and LoadVideoInfoTask.
     */
    LoadCallback orderCallback = new CourseInfoLoadCallback(this);
    DownloadListAdapter adapter;

    /**
     * Requests the course detail by course id; checkCallback receives the result. It also runs
     * again when request 1000 returns.
     */
    final void loadCourseInfo() {
        LoadItemTask loadItemTask = new LoadItemTask(this.checkCallback, new CourseInfoApi(this.context));
        String[] strs = new String[1];
        strs[0] = "" + this.course.id;
        (loadItemTask).execute(strs);
    }

    /**
     * Called by the scroll view for each scroll position. It drives the action bar alpha, the
     * parallax margins, the title visibility and the one-time scroll reset.
     */
    @Override
    public final void onScrolled(int scrollY) {
        float offset;
        int toolbarHeight = actionBar.getHeight();

        int baseColor = getResources().getColor(2131165206);
        //滑动的距离/常规高度
        offset = 1.0f - Math.max(0, toolbarHeight - scrollY) / (float) (toolbarHeight);
        setActionBarAlpha(actionBar, offset, baseColor);

        // The cover moves down by half the scroll distance, so it scrolls at half speed.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.coverImage.getLayoutParams();
        params.topMargin = scrollY / 2;
        coverImage.setLayoutParams(params);
        coverImage.invalidate();

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) this.headerLayout.getLayoutParams();
        // The header follows the same half-speed offset, plus a fixed 50dp.
        params2.topMargin = scrollY / 2 + AppUtils.dipToPx(this.context, 50.0F);
        headerLayout.setLayoutParams(params2);
        headerLayout.invalidate();

        int height;
        // The title is shown only once the bar is fully opaque and scrollY is past 180dp minus the
        // toolbar height. For example, if 180dp is 360px and the toolbar is 112px, the title shows
        // beyond 248px. Below full opacity, it is always hidden.
        if (offset == 1.0F) {
            height = AppUtils.dipToPx(this.context, 180.0F);
            if (scrollY > height - toolbarHeight) {
                //显示正常的actionbar
                actionBar.setDisplayShowTitleEnabled(true);
                if (this.courseDetail != null) {
                    actionBar.setTitle(this.courseDetail.title);
                }
            }
        } else {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Consumes the flag set by renderUi, so the reset happens once per render.
        if (this.pendingScrollReset) {
            this.pendingScrollReset = false;
            this.scrollView.scrollTo(0, 0);
        }

    }

    @Override
    public final void onTouchDown() {

    }

    @Override
    public final void onTouchUp(int scrollY) {

    }


    /**
     * Set by renderUi and cleared by the next onScrolled.
     */
    boolean pendingScrollReset = false;

    /**
     * Stays null until the detail loads. createOrder and onScrolled check for null; renderUi and
     * doPurchase assume it is set.
     */
    CourseDetail courseDetail;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from request 1000 reloads the course detail.
        if (requestCode == 1000) {
            this.loadCourseInfo();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903064);
        // The intent must carry extras, and the course is read from "newCourse".
        Bundle bundle = this.intent.getExtras();
        this.course = (Course) (bundle.getSerializable("newCourse"));
        this.actionBar = this.getSupportActionBar();
        this.actionBar.setDisplayShowTitleEnabled(false);
        // The action bar starts fully transparent, with its title hidden, until onScrolled fades
        // it in.
        this.setActionBarAlpha(actionBar, 0.0F, getResources().getColor(2131165206));
        //获取组件
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        coverImage = (SmartImageView) findViewById(R.id.coverImage);
        backButton = (ImageButton) findViewById(R.id.backButton);
        buyButton = (Button) findViewById(R.id.buyButton);
        priceView = (TextView) findViewById(R.id.priceView);
        originalPriceView = (TextView) findViewById(R.id.originalPriceView);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        // The original price is drawn struck through next to the discounted price.
        this.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.titleView = (TextView) findViewById(R.id.titleView);
        this.descriptionView = (TextView) findViewById(R.id.descriptionView);
        this.priceLayout = (LinearLayout) findViewById(R.id.priceLayout);
        this.expandButton = (Button) findViewById(R.id.expandButton);
        this.chapterList = (ListView) findViewById(R.id.chapterList);
        this.chapterList.setOnItemClickListener(new CourseInfoLessonClickListener(this));
        //设置返回按钮点击事件
        this.backButton.setOnClickListener(this.backClickListener);
        this.scrollView.setScrollListener(this);
        if (this.course != null) {
            this.titleView.setText(this.course.title);
            this.descriptionView.setText(this.course.summary);
            this.coverImage.setImageUrl(this.course.picUrl);
        }
        this.expandButton.setOnClickListener(this.summaryClickListener);
        //读取该课程的下载记录
        this.downloadedLessons = DbManager.getInstance(this.context).getDownloadedItemsByCourse(this.course.id);
        this.downloadingLessons = DbManager.getInstance(this.context).getDownloadItemsByCourse(this.course.id);
        this.loadCourseInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back and the home button both close with the activity's animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closeActivityWithAnim(this);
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
            this.closeActivityWithAnim(this);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics library sees when this screen starts and stops
        // being visible.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
