/*
 * Downloads one byte range of a file into the owner's shared temporary file on its own thread,
 * resuming at the saved progress. After every chunk it writes the new progress to the database,
 * reports it through the owner's handler, and checks the owner's state, the download setting and
 * the Wi-Fi status to decide whether to go on. All threads of one FileDownloader share
 * owner.state, so any thread that sets it to 3 makes the others stop after their next chunk.
 */
package cn.sylatec.keflex.util;

import android.os.Message;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.database.DbManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadThread extends Thread {
    
	/** 当前对象拥有者*/
    private FileDownloader owner;
    
    private int threadId;
    /**
     * Bytes of this range already written; it starts from the saved value and grows as chunks
     * arrive.
     */
    private int progress;
	private int rangeStart;

	private int rangeEnd;
	private String filename;
	private String url;
	
	/**
	 * Whether the device was on Wi-Fi when this thread was created, used to notice a later switch
	 * to another network.
	 */
	private boolean isWifi;
    
    public DownloadThread(FileDownloader pOwner, int pThreadId,
    		int pRangeStart, int pRangeEnd, int pProgress,
			String pUrl, String filename, boolean pIsWifi) {
        super();
        this.owner = pOwner;
        this.threadId = pThreadId;
        this.rangeStart = pRangeStart;
        this.rangeEnd = pRangeEnd;
        this.progress = pProgress;
        this.url = pUrl;
        this.filename = filename;
		this.isWifi = pIsWifi;
    }
    
    /** 
     * 实际执行体 （当前线程）。将下载分割成多块，每块由一个线程负责下载，将共享的数据块保存到固定路径
     */
    @Override
	public final void run() {
    	HttpURLConnection connection = null;
    	RandomAccessFile localFile = null;
    	InputStream inputStream = null;
    	try {
        	URL url = new URL(this.url);
        	connection =
        			(HttpURLConnection) url.openConnection();
        	
        	connection.setConnectTimeout(5 * 1000);
        	connection.setRequestMethod("GET");
        	// Resumes mid-range: with rangeStart 1000, progress 200 and rangeEnd 1999, the request
        	// asks for bytes=1200-1999.
        	connection.setRequestProperty("Range", "bytes=" + (rangeStart
					+ progress) + "-" + rangeEnd);
        	// Mode "rwd" writes file content synchronously to storage. Each thread seeks to its
        	// own offset, so the threads write to separate regions of the same file.
        	localFile = new RandomAccessFile(owner.tempPath, "rwd");
        	localFile.seek(rangeStart + progress);
        	
        	inputStream = connection.getInputStream();
        	byte[] buffer = new byte[1024 * 20];
        	boolean wifiNow;
        	
        	// Reading stops at end of stream, not at rangeEnd, so where a range ends depends on
        	// the server honoring the Range header.
        	do {
        		int hasRead = inputStream.read(buffer);
        		if (hasRead == -1) {
        			// End of stream returns without changing owner.state or sending a message;
        			// only the finally block runs.
        			return;
        		}
        		// 将数据写入文件（共享）
        		localFile.write(buffer, 0, hasRead);
        		this.progress += hasRead;
        		
        		// 将当前的数据块下载的进度存放到数据库
        		DbManager.getInstance(owner.context).updateThreadCompletedSize(
					threadId, this.progress, filename);
        		// Message 1 carries the file name and, in arg1, this thread's own cumulative byte
        		// count, not the file's total.
        		Message message = Message.obtain();
        		message.what = 1;
        		message.obj = filename;
        		message.arg1 = this.progress;
        		owner.handler.sendMessage(message);

				// Another thread or markFinished has already stopped the download.
				if (owner.state == 3) {
					return;
				}
				
				// With downloads switched off in settings, every thread is stopped by setting
				// state 3, and no message is sent.
				if (!MyApplication.settings.isDownloadEnabled()) {
					owner.state = 3;
					return;
				}
				
				wifiNow = MyApplication.isWifi();
				
				// 开始时在 WiFi 下，当前已不在 WiFi 下
				if (this.isWifi && !wifiNow) {
					// If Wi-Fi was lost and no connection is left, or Wi-Fi-only mode is on, all
					// threads stop and message 3 is sent. Otherwise message 2 reports that the
					// download goes on over the other network.
					if (!MyApplication.isOnline() || MyApplication.settings.isWifiOnly()) {
						owner.state = 3;
						Message msg = Message.obtain();
						msg.what = 3;
						msg.obj = this.filename;
						owner.handler.sendMessage(msg);
						return;
					}
					owner.handler.sendEmptyMessage(2);
				}
			} while (wifiNow || !MyApplication.settings.isWifiOnly());
        	
        	// The loop ends when the device is off Wi-Fi while Wi-Fi-only is on. So a thread
        	// created off Wi-Fi in that mode writes at most one chunk and then stops here with
        	// message 3.
        	owner.state = 3;
        	Message msg = Message.obtain();
        	msg.what = 3;
        	msg.obj = this.filename;
        	owner.handler.sendMessage(msg);
        } catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a bad URL, an HTTP error or a write error, stops all threads
			// and sends message 3 with the file name.
			owner.state = 3;
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = this.filename;
            owner.handler.sendMessage(msg);
		} finally {
			// The stream and the file are closed and the connection dropped on every exit path,
			// including the early returns inside the loop.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (localFile != null) {
					localFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
    }
}
