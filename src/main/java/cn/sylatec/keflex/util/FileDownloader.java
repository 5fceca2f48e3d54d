/*
 * Splits one HTTP download into byte ranges that DownloadThread instances fetch in parallel into a
 * single preallocated temporary file. Each range's progress is saved in the local database so that
 * a later run can resume. Call prepare first: it creates or reloads the ranges and returns the
 * total and completed sizes, and start then launches one thread per range. The threads report
 * through handler and share state with this object. finishDownload renames the temporary file to
 * its final name, and computeMd5 and deleteFile act on that final file.
 */
package cn.sylatec.keflex.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.database.DbManager;
import cn.sylatec.keflex.entity.DownloadInfo;
import cn.sylatec.keflex.entity.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class FileDownloader {

	/**
	 * Uppercase digits, so toHex yields uppercase output.
	 */
	private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * Number of ranges, and so of threads; it must be above zero, since prepare divides by it.
	 */
	private int threadCount;
	
	private int contentLength;
	
	/** 下载链接 */
	private String url;
	
	/** 文件存储路径*/
	String tempPath;
	/**
	 * Receives messages 1 (progress), 2 (left Wi-Fi but continuing) and 3 (stopped or failed) from
	 * the threads, and message 3 from prepare when setup fails.
	 */
	Handler handler;
	
	/**
	 * Used to reach DbManager, both from this object and from its threads.
	 */
	Context context;
	
	private String filename;
	
	/** 分段信息*/
	private List<DownloadInfo> segments;
	
	/** 当前下载状态：1 初始；2 下载中；3 下载结束*/
	int state = 1;

	/**
	 * Turns each byte into two hex digits, high nibble first: 0x3F gives "3F", and -1 gives "FF"
	 * because of the mask after the unsigned shift. A 16-byte MD5 digest becomes 32 characters.
	 */
	private static String toHex(byte[] bytes) {
		char[] chars = new char[bytes.length << 1];
		for (int i = 0; i < bytes.length; i++) {
			chars[i << 1] = HEX_CHARS[(bytes[i] >>> 4) & 0xF];
			chars[(i << 1) | 1] = HEX_CHARS[bytes[i] & 0xF];
		}
		return new String(chars);
	}

	public FileDownloader(String pUrl, String pTempPath, String filename,
			int pThreadCount, Context pContext, Handler pHandler) {
		this.url = pUrl;
		this.filename = filename;
		this.tempPath = pTempPath;
		this.threadCount = pThreadCount;
		this.handler = pHandler;
		this.context = pContext;
		// The working file is the given path plus ".tmp". finishDownload, deleteFile and
		// computeMd5 strip those four characters again, so "/d/a.mp4" is worked on as
		// "/d/a.mp4.tmp".
		this.tempPath = this.tempPath + ".tmp";
	}

	/**
	 * 设置Handler
	 */
	public final void setHandler(Handler pHandler) {
		this.handler = pHandler;
	}

	/**
	 * 删除下载记录
	 */
	public final void removeRecord(String filename) {
		// Takes its own file name argument, which can differ from the one this downloader was
		// built with.
		DbManager.getInstance(this.context).deleteDownloadTask(filename);
	}

	public final boolean isDownloading() {
		return state == 2;
	}

	/**
	 * True for state 3, which the threads also set on a stop, on loss of Wi-Fi or on failure, so
	 * it does not mean the file is complete.
	 */
	public final boolean isFinished() {
		return state == 3;
	}

	/** 
	 * 准备入口
	 * 继续/重新（当前线程）
	 */
	public final Progress prepare() {
		// A saved task for this file name means resuming from the database; otherwise the download
		// starts from scratch.
		boolean isFirst = !DbManager.getInstance(this.context).hasDownloadingTask(filename);
		Progress progress = null;
		
		if (isFirst) {
			Log.v("TAG", "isFirst");
			try {
				URL url = new URL(this.url);
				HttpURLConnection connection =
						(HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(5 * 1000);
				connection.setRequestMethod("GET");
				// The GET is used only for its status and Content-Length; no body is read here.
				contentLength = connection.getContentLength();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK || contentLength < 0) {
					throw new IOException("HTTP " + connection.getResponseCode() + ", length " + contentLength);
				}
				
				File file = new File(tempPath);
				if (!file.exists()) {
					file.createNewFile();
				}
				
				RandomAccessFile localFile = new RandomAccessFile(file, "rwd");
				// Preallocates the whole file so that each thread can seek to its range and write
				// out of order.
				localFile.setLength(contentLength);
				localFile.close();
				connection.disconnect();
			} catch (Exception e) {
				// No task is saved; the handler hears of the failure as of a failed download thread.
				e.printStackTrace();
				handler.obtainMessage(3, filename).sendToTarget();
				// segments keeps its previous value, which is null on a fresh object, so start
				// then does nothing.
				return null;
			}
			
			// Integer division: with 10 bytes and 3 threads, range is 3, giving 0-2, 3-5 and a
			// last segment 6-9 that takes the remainder.
			int range = contentLength / threadCount;
			segments = new ArrayList<DownloadInfo>();
			
			for (int i = 0; i < this.threadCount - 1; i++) {
				DownloadInfo info = new DownloadInfo(i, i * range, (i + 1) * range - 1,
						0, this.url, filename, this.contentLength);
				segments.add(info);
			}
			
			DownloadInfo info = new DownloadInfo(threadCount - 1, (threadCount - 1) * range,
					contentLength - 1, 0, this.url, filename, this.contentLength);
			segments.add(info);
			// The ranges are saved so that a later prepare can reload them through
			// getDownloadingThreads.
			DbManager.getInstance(this.context).saveDownloadingThreads(segments);
			progress = new Progress(contentLength, 0, url);
		} else {
			segments = DbManager.getInstance(this.context).getDownloadingThreads(filename);
			Log.v("TAG", "not isFirst size=" + segments.size());
			// Totals are summed from the saved ranges: with ranges 0-2, 3-5 and 6-9 and completed
			// sizes 3, 1 and 0, the result is 10 total and 4 completed.
			int totalSize = 0;
			int completedSize = 0;
			
			for (DownloadInfo info : segments) {
				completedSize += info.completedSize;
				totalSize += info.endPos - info.startPos + 1;
			}
			progress = new Progress(totalSize, completedSize, this.url);
		}
		
		return progress;
	}
	
	/**
	 * 开始下载文件
	 */
	public final void start() {
		// Does nothing before a successful prepare or while already downloading; after state 3 it
		// starts a fresh set of threads.
		if (this.segments == null || state == 2) {
			return;
		}
		
		state = 2;
		// The segment objects hold the completed sizes as prepare loaded them. The threads keep
		// later progress in their own fields and in the database, so prepare has to run again
		// before a restart for the threads to resume at the right offsets.
		for (DownloadInfo info : segments) {
			new DownloadThread(this, info.threadId, info.startPos, info.endPos,
				info.completedSize, info.downloadUrl, info.uniqueId, MyApplication.isWifi()).start();
		}
	}
	
	public final void finishDownload() {
		File file = new File(tempPath);
		if (file.exists()) {
			// Renames the .tmp file to the final name, formed by dropping the last four
			// characters.
			File newFile = new File(tempPath.substring(0, tempPath.length() - 4));
			file.renameTo(newFile);
		}
	}
	
	public final void deleteFile() {
		// Deletes the final file, not the .tmp working file.
		File file = new File(tempPath.substring(0, tempPath.length() - 4));
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * Returns the MD5 of the final file as 32 uppercase hex characters, or an empty string when
	 * that file is missing or reading fails.
	 */
	public final String computeMd5() {
		try {
			File file = new File(tempPath.substring(0, tempPath.length() - 4));
			if (file.exists()) {
				MessageDigest instance = MessageDigest.getInstance("MD5");
				FileInputStream inputStream = new FileInputStream(file);
				byte[] buffer = new byte[1024];

				while (true) {
					int len = inputStream.read(buffer, 0, 1024);
					if (len == -1) {
						break;
					}
					instance.update(buffer, 0, len);
				}

				inputStream.close();
				byte[] digest = instance.digest();

				String data = toHex(digest);
				Log.e("md5", data);

				if (data != null) {
					return data;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public final void markFinished() {
		// Setting 3 also tells every running thread to stop after its next chunk.
		state = 3;
	}

	public final void reset() {
		// Back to the initial state: isDownloading and isFinished are both false, and start may
		// run again.
		state = 1;
	}
}
