/*
 * Dialog button handler that logs the user out and wipes their local data before moving on to
 * another screen. It starts the server logout task, deletes each downloaded video file and its
 * database row, and removes the user's learned-video records. It then ends the local session and
 * opens targetClass for a result under request code 1000.
 */
package cn.sylatec.keflex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.sso.v2.request.LogoutTask;

import java.io.File;
import java.util.List;

final class ClearDownloadsListener implements
		DialogInterface.OnClickListener {
	final BaseActivity activity;
	private Class targetClass;
	private boolean finishOnClear;
	private String userId;

	ClearDownloadsListener(BaseActivity activity, String userId, Class targetClass, boolean finishOnClear) {
		this.activity = activity;
		this.userId = userId;
		this.targetClass = targetClass;
		this.finishOnClear = finishOnClear;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The logout task runs asynchronously, so the local cleanup below does not wait for it;
		// SsoErrorToastCallback shows a toast only if it reports an error.
		LogoutTask task = new LogoutTask(MyApplication.ssoManager, new SsoErrorToastCallback(this));
		task.execute();
		
		// clear local download video
		List<DownloadRecord> records = DbManager.getInstance(activity.activity).getDownloadedItemsByUser(userId);
		if (records.size() > 0) {
			for (DownloadRecord record : records) {
				// For uniqueId "abc" both <downloadPath>/abc.mp4 and abc.mp4.tmp are removed. The
				// database row is deleted even if a file delete fails.
				File localNormalFile = new File(MyApplication.getDownloadDir() + File.separator + record.uniqueId + ".mp4");
				if (localNormalFile.exists()) {
					localNormalFile.delete();
				}
				
				File localTmpFile = new File(MyApplication.getDownloadDir() + File.separator + record.uniqueId + ".mp4.tmp");
				if (localTmpFile.exists()) {
					localTmpFile.delete();
				}
				DbManager.getInstance(MyApplication.appContext).deleteDownloadedItem(record.uniqueId);
			}
		}
		
		// delete learned video record
		DbManager.getInstance(MyApplication.appContext).deleteLearnedByUser(userId);
		
		// The local session is ended only after the file and database cleanup, which uses userId
		// passed in rather than the session.
		MyApplication.ssoManager.logout();
		
		final Intent intent = new Intent(activity.context, targetClass);
		// finish the calling activity
		if (finishOnClear) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			activity.startActivityForResult(intent, 1000);
			((Activity) activity.context).finish();
		} else {
			activity.startActivityForResult(intent, 1000);
		}
	}
}
