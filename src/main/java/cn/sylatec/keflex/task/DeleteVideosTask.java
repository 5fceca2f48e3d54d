/*
 * Removes downloaded videos on a background thread: for each record it deletes the finished file
 * and any partial file from the download directory, then drops the record from the local database.
 */
package cn.sylatec.keflex.task;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.sso.task.CallbackAsyncTask;
import cn.sylatec.sso.task.LoadCallback;

import java.io.File;
import java.util.List;

public final class DeleteVideosTask extends CallbackAsyncTask {

	private List<DownloadRecord> videos;

	public DeleteVideosTask(LoadCallback callback, List<DownloadRecord> videos) {
		super(callback);
		this.videos = videos;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		super.doInBackground(objs);
		if (videos != null && videos.size() > 0) {
			for (DownloadRecord download : videos) {
				// For uniqueId "abc" the finished file is <download dir>/abc.mp4, and the partial
				// file checked below adds ".tmp" to that path.
				File file = new File(MyApplication.getDownloadDir()
						+ File.separator + download.uniqueId + ".mp4");
				if (file.exists()) {
					file.delete();
				}

				File tempFile = new File(MyApplication.getDownloadDir()
						+ File.separator + download.uniqueId + ".mp4.tmp");
				if (tempFile.exists()) {
					tempFile.delete();
				}

				DbManager.getInstance(MyApplication.appContext)
						.deleteDownloadedItem(download.uniqueId);
			}
		}

		// The result is true whatever the file deletions returned, and also for a null or empty
		// list.
		return true;
	}
}
