/*
 * Static helpers for screen metrics, for saving a learned-video record before opening the player,
 * and for showing a login prompt. startVideoPlayer uses buildLearnedRecord to fill the record from
 * the course detail, stores it through DbManager, and then launches VideoPlayerActivity with the
 * playback extras. The dialog helper wires its buttons to LoginClickListener and
 * NoOpClickListener.
 */
package cn.sylatec.keflex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import cn.sylatec.keflex.R;
import cn.sylatec.keflex.activity.VideoPlayerActivity;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.CourseDetail;
import cn.sylatec.keflex.entity.CourseItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class AppUtils {

	static {
		new EmptyCallback();
	}

	/**
	 * Multiplies by the display density and truncates toward zero: 3 dip at density 1.5 gives 4.5,
	 * returned as 4.
	 */
	public static int dipToPx(Context pContext, float pDip) {
		return (int) (pDip * pContext.getResources().getDisplayMetrics().density);
	}

	/**
	 * detail must not be null, since its picture URL and title are copied. learnTime is the
	 * current moment formatted as yyyy-MM-dd HH:mm:ss, on a 24-hour clock in the default time
	 * zone.
	 */
	public static CourseItem buildLearnedRecord(String url, String courseId,
			String sessionId, String title, String uniqueId, String localPath, CourseDetail detail) {
		CourseItem info = new CourseItem();
		info.title = title;
		info.picUrl = detail.picUrl;
		info.uniqueId = uniqueId;
		info.courseTitle = detail.title;
		info.localFilePath = localPath;
		info.sessionId = sessionId;
		info.url = url;
		info.learnTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(Calendar.getInstance().getTime());
		info.remark = "";
		info.courseId = courseId;
		return info;
	}

	// 保存学习记录，打开视频播放页面
	public static void startVideoPlayer(Activity pActivity, String pUrl,
			String pLocalPath, String pCourseId, String pSessionId, String pUniqueId,
			String pTitle, int pCurrentPos, CourseDetail detail) {
		// Without a detail the record is not saved, but the player still opens; pLocalPath is used
		// only in that record.
		if (detail != null) {
			CourseItem info = buildLearnedRecord(pUrl, pCourseId, pSessionId, pTitle,
					pUniqueId, pLocalPath, detail);
			DbManager.getInstance(pActivity).saveLearnedRecord(info);
		}

		Intent intent = new Intent(pActivity, VideoPlayerActivity.class);
		// The player receives the URL, the unique id, the start position under "progress" and the
		// title; the local path is not passed.
		intent.putExtra("url", pUrl);
		intent.putExtra("uniqueId", pUniqueId);
		intent.putExtra("progress", pCurrentPos);
		intent.putExtra("title", pTitle);
		// Request code 10000 is what the calling activity sees in onActivityResult when the player
		// returns.
		pActivity.startActivityForResult(intent, 10000);
	}
	
	// 提示提醒框
	public static void showLoginDialog(Context pContext) {
		// pContext must be a BaseActivity, because the OK button's listener casts it to one to
		// open the login screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
		builder.setTitle(pContext.getString(R.string.common_tips))
				.setMessage(pContext.getString(R.string.common_login_message))
				.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(pContext.getString(android.R.string.ok),
				new LoginClickListener(pContext)).setNegativeButton(
						pContext.getString(android.R.string.cancel),
						new NoOpClickListener()).show();
	}

	public static float getXdpi(Context context) {
		return AppUtils.getDisplayMetrics(context).xdpi;
	}

	public static float getYdpi(Context context) {
		return AppUtils.getDisplayMetrics(context).ydpi;
	}

	/**
	 * The pixel counts are ints widened to float.
	 */
	public static float getHeightPixels(Context context) {
		return AppUtils.getDisplayMetrics(context).heightPixels;
	}

	public static float getWidthPixels(Context context) {
		return AppUtils.getDisplayMetrics(context).widthPixels;
	}

	/**
	 * All four metric getters go through here, reading the metrics of the given context's
	 * resources.
	 */
	private static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

}
