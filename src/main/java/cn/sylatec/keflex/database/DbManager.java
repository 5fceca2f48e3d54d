/*
 * Shared access point for the app's SQLite tables, built on one DbHelper and handed out by
 * getInstance. Its methods read and write learning records, queued download items, per-thread
 * download progress, finished downloads and cache entries, most of them scoped to the logged-in
 * user id taken from MyApplication. Queued items keep no progress of their own;
 * getDownloadItemsByCourse rebuilds their sizes from the thread rows. Most methods lock on the
 * instance, but saveLearnedRecord, saveDownloadedItem, updateLearnedEndTime, deleteDownloadedItem,
 * assignLearnedToUser, countLearnedWithoutUser and close do not.
 */
package cn.sylatec.keflex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.sylatec.keflex.MyApplication;
import cn.sylatec.keflex.entity.CourseItem;
import cn.sylatec.keflex.entity.DownloadInfo;
import cn.sylatec.keflex.entity.DownloadRecord;
import cn.sylatec.keflex.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理器。
 * 
 * 在访问数据库之前需要调用初始化操作，访问完毕后务必调用close
 * 
 */
public final class DbManager {

  /** 私有DbHelper对象 */
  private DbHelper helper;
  
  /** 单例模式，DbManager实例唯一 */
  private static DbManager instance = null; 
  
  private DbManager(Context context) {
    super();
    // Creating the helper opens no database yet; SQLiteOpenHelper opens the file on the first
    // getReadableDatabase or getWritableDatabase call.
    helper = new DbHelper(context);
  }
  
  /** 获取DbManager单例
   * @param context 上下文环境 
   */
  public static synchronized DbManager getInstance(Context context) {
    
    // Builds the single instance on the first call only. Later calls ignore their context and
    // return the same object, and the method's lock stops two threads from each creating one.
    if(instance == null) {
      instance = new DbManager(context);
    }
    return instance;
  }
  
  /**
   * 检查下载项目是否存在.
   * 
   * @param key 标识
   * @return <code>true</code> 下载项目存在,<code>false</code> 下载项目不存在
   * 
   */
  private synchronized boolean existsInDownloadItems(String key, SQLiteDatabase db) {
    Cursor cursor = null;
    try {
      // Any query failure is swallowed and falls through to return false, so saveDownloadItem then
      // treats the item as absent and inserts it.
      cursor =
          db.query("download_item_info", new String[] {"unique_id"},
              "unique_id = ?", new String[] {String.valueOf(key)}, null, null, null);
      // One matching row is enough to answer true; any further duplicates are not counted.
      if (cursor.moveToNext()) {
        return true;
      }
    } catch (Exception e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return false;
  }
  /**
   * 保存学习记录(session)
   * 
   * @param record 视频
   */
  public void saveLearnedRecord(final CourseItem record) {
    // Inserts or updates a learning record for the current user. The row is matched by unique_id
    // together with user_id, so the same video can have a separate row for each user.
    SQLiteDatabase db = this.helper.getWritableDatabase();
    try{
    ContentValues values = new ContentValues();
    values.put("unique_id", record.uniqueId);
    values.put("course_id", record.courseId);
    values.put("session_id", record.sessionId);
    values.put("url", record.url);
    values.put("title", record.title);
    values.put("course_title", record.courseTitle);
    values.put("end_time", record.endTime);
    values.put("learn_time", record.learnTime);
    values.put("pic_url", record.picUrl);
    values.put("local_file_path", record.localFilePath);
    // Any failure in this block is only logged and leaves the table unchanged.
    values.put("user_id", MyApplication.getLoginUserId());
    
    boolean exists = false;
    Cursor cursor =
        db.rawQuery("SELECT * FROM learned WHERE unique_id = ? and user_id=?",
            new String[] {record.uniqueId, MyApplication.getLoginUserId()});
    // The loop only sets the flag, so one matching row or several give the same result.
    while (cursor.moveToNext()) {
      exists = true;
    }
    cursor.close();
    // With no match a new row is inserted; otherwise every row matching id and user is overwritten
    // with all the values, user_id included.
    if (!exists) {
      db.insert("learned", null, values);
    } else
      db.update("learned", values, "unique_id = ?  and user_id=?",
          new String[] {record.uniqueId, MyApplication.getLoginUserId()});
    }catch(Exception e){e.printStackTrace();}
  }
  
  /**
   * 保存一个下载记录(session)
   * 
   * @param downloadItem 预下载的记录资讯
   * @param courseId 课程id
   */
  public synchronized void saveDownloadItem(final VideoInfo downloadItem, String courseId) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // The queue key is courseId + "_" + the item's name, for example course 12 and name 3 give
    // "12_3". An item already queued under that key is left untouched, so calling this twice
    // inserts only once.
    boolean save =
        !existsInDownloadItems(courseId + "_" + downloadItem.name, db);
    if (save) {
      ContentValues values = new ContentValues();
      values.put("unique_id", courseId + "_" + downloadItem.name);
      values.put("course_id", courseId);
      values.put("title", downloadItem.title);
      // New items start at zero size and progress; getDownloadItemsByCourse takes the real figures
      // from downloading_info instead of these columns.
      values.put("total_completed", 0);
      values.put("total_size", 0);
      // The item's name is stored as session_id, the same value that forms the second half of
      // unique_id.
      values.put("session_id", downloadItem.name);
      values.put("download_url", downloadItem.url);
      values.put("user_id", MyApplication.getLoginUserId());
      if (db != null) {
        db.insert("download_item_info", null, values);
      }
    }
  }
  
  
  /**
   * 根据用户id获取在学视频
   * 
   * @return 学习记录列表
   */
  public synchronized List<CourseItem> getLearnedRecords() {
    List<CourseItem> data = new ArrayList<CourseItem>();
    // Rows whose user_id is NULL never satisfy this equality, so they stay hidden until
    // assignLearnedToUser gives them the current id.
    Cursor cursor =
        this.helper.getReadableDatabase().query("learned",
            new String[] {"unique_id", "session_id",
                "course_title","title",
                "course_id", "url",
                "end_time", "learn_time",
                "pic_url", "local_file_path"}, "user_id=?",
            new String[] {String.valueOf(MyApplication.getLoginUserId())}, null,
            null, null);
    while (cursor.moveToNext()) {
      CourseItem record = new CourseItem();
      record.uniqueId =
          cursor.getString(cursor.getColumnIndex("unique_id"));
      // session_id and course_id are INTEGER columns but are read with getString, which returns
      // their text form.
      record.sessionId =
          cursor.getString(cursor
              .getColumnIndex("session_id"));
      record.courseId =
          cursor.getString(cursor
              .getColumnIndex("course_id"));
      record.title =
          cursor.getString(cursor.getColumnIndex("title"));
      record.courseTitle =
          cursor.getString(cursor.getColumnIndex("course_title"));
      record.endTime =
          cursor.getString(cursor
              .getColumnIndex("end_time"));
      record.learnTime =
          cursor.getString(cursor
              .getColumnIndex("learn_time"));
      record.localFilePath =
          cursor.getString(cursor
              .getColumnIndex("local_file_path"));
      record.url =
          cursor.getString(cursor.getColumnIndex("url"));
      record.picUrl =
          cursor.getString(cursor.getColumnIndex("pic_url"));
      data.add(record);
    }
    cursor.close();
    return data;
  }
  /**
   * 根据课程id获取已下载完成的视频session
   * 
   * @return 下载记录查询列表
   */
  public synchronized List<DownloadRecord> getDownloadedItemsByCourse(int courseId) {
    List<DownloadRecord> list = new ArrayList<DownloadRecord>();
    SQLiteDatabase db = this.helper.getReadableDatabase();
    String where="course_id = ? ";
    String[] params=new String[] { courseId + "" };
    // Logged in, results are narrowed to the current user; logged out, rows of every user for that
    // course are returned.
    if (MyApplication.ssoManager.isLoggedIn()){
      where=where+" and user_id= ?";
      params=new String[] { courseId + "" , MyApplication.getLoginUserId()};
    }
    Cursor cursor =
        db.query("downloaded_info", new String[] {
            "unique_id", "size", "md5",
            "title", "time", "course_id",
            "download_url", "local_path", "session_id"},where, params , null, null,
            null);
    while (cursor.moveToNext()) {
      DownloadRecord item = new DownloadRecord();
      item.uniqueId =
          cursor.getString(cursor.getColumnIndex("unique_id"));
      item.title =
          cursor.getString(cursor.getColumnIndex("title"));
      item.totalSize =
          cursor.getInt(cursor.getColumnIndex("size"));
      // A finished download stores a single size, so completedSize is set equal to totalSize.
      item.completedSize =
          cursor.getInt(cursor.getColumnIndex("size"));
      item.md5 =
          cursor.getString(cursor.getColumnIndex("md5"));
      item.courseId =
          cursor.getInt(cursor.getColumnIndex("course_id"));
      item.downloadUrl =
          cursor.getString(cursor.getColumnIndex("download_url"));
      item.localPath =
          cursor.getString(cursor.getColumnIndex("local_path"));
      item.sessionId =
          cursor.getString(cursor.getColumnIndex("session_id"));
      list.add(item);
    }
    cursor.close();
    return list;
  }
  
  /**
   * 保存下载完成的文件
   * 
   * @param record 下载完成的记录
   * @param localPath 本地文件路径
   */
  public void saveDownloadedItem(final DownloadRecord record, final String localPath) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    try{
    ContentValues values = new ContentValues();
    values.put("unique_id", record.uniqueId);
    values.put("course_id", record.courseId);
    values.put("download_url", record.downloadUrl);
    values.put("title", record.title);
    values.put("size", record.totalSize);
    values.put("local_path", localPath);
    values.put("md5", record.md5);
    values.put("session_id", record.sessionId);
    values.put("user_id", MyApplication.getLoginUserId());
    boolean exists = false;
    Cursor cursor =
        db.rawQuery("SELECT * FROM downloaded_info WHERE unique_id = ?", new String[] {record.uniqueId});
    while (cursor.moveToNext()) {
      exists = true;
    }
    cursor.close();
    if (!exists) {
      db.insert("downloaded_info", null, values);
    } else
      db.update("downloaded_info", values, "unique_id = ?", new String[] {record.uniqueId});
    }catch(Exception e){e.printStackTrace();}
  }
  
  
  /**
   * 更新学过视频的结束时间
   * 
   * @param key 视频id
   * @param endTime 结束时间
   */
  public void updateLearnedEndTime(final String key, final String endTime) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // Reads the current row into item and writes it back with only end_time changed. If no row
    // matches, item keeps CourseItem's initial field values and the update below matches no row,
    // so the table stays unchanged.
    CourseItem item = new CourseItem();
    Cursor cursor =
        db.rawQuery("SELECT * FROM learned WHERE unique_id = ? and user_id=?",
            new String[] {key, MyApplication.getLoginUserId()});
    // Only the first matching row is read, but the update below rewrites every row that matches
    // the key and user.
    if (cursor.moveToNext()) {
      item.uniqueId =
          cursor.getString(cursor.getColumnIndex("unique_id"));
      item.sessionId =
          cursor.getString(cursor
              .getColumnIndex("session_id"));
      item.courseId =
          cursor.getString(cursor
              .getColumnIndex("course_id"));
      item.title =
          cursor.getString(cursor.getColumnIndex("title"));
      item.courseTitle =
          cursor.getString(cursor.getColumnIndex("course_title"));
      item.endTime =
          cursor.getString(cursor
              .getColumnIndex("end_time"));
      item.learnTime =
          cursor.getString(cursor
              .getColumnIndex("learn_time"));
      item.localFilePath =
          cursor.getString(cursor
              .getColumnIndex("local_file_path"));
      item.url =
          cursor.getString(cursor.getColumnIndex("url"));
      item.picUrl =
          cursor.getString(cursor.getColumnIndex("pic_url"));
      }
    cursor.close();
    
    
    ContentValues values = new ContentValues();
    values.put("unique_id", item.uniqueId);
    values.put("course_id", item.courseId);
    values.put("session_id", item.sessionId);
    values.put("url", item.url);
    values.put("title", item.title);
    values.put("course_title", item.courseTitle);
    values.put("end_time", endTime);
    values.put("learn_time", item.learnTime);
    values.put("pic_url", item.picUrl);
    values.put("local_file_path", item.localFilePath);
    values.put("user_id", MyApplication.getLoginUserId());
    db.update("learned", values, "unique_id = ? and user_id=?",
        new String[] {key, MyApplication.getLoginUserId()});
  }
  
  /**
   * 存储数据缓存
   * 
   * @param key 标识
   * @param value 缓存内容
   * @param date 过期时间
   */
  public synchronized void saveCache(final String key, final String value, final String date) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("cache_key", key);
    values.put("cache_content", value);
    values.put("expiration_date", date);
    // Always inserts, so saving the same key twice leaves two rows; getCache returns whichever
    // match its query yields first, and deleteCache removes all of them.
    db.insert("cache", null, values);
  }
  /**
   * 删除已下载完成的视频记录
   * 
   * @param key 视频id
   */
  public void deleteDownloadedItem(String key) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // Matches unique_id only, so the finished row is removed whichever user it belongs to.
    db.delete("downloaded_info", "unique_id = ?", new String[]{key});
  }
  /**
   * 更新线程的已完成下载进度
   * 
   * @param threadId 线程id
   * @param complete 已完成的数量
   * @param uniqueId 下载项标识
   */
  public synchronized void updateThreadCompletedSize(int threadId, int complete, String uniqueId) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("completed_size", complete);
    // completed_size is replaced, not increased, so the value passed must be the thread's running
    // total. The row is found by the numeric thread id spliced into the clause plus the bound
    // unique_id, for example thread 2 of item "12_3".
    db.update("downloading_info", values, "thread_id = "
        + threadId + " AND unique_id = ?", new String[] {uniqueId});
  }

  /**
   * 保存当前的下载线程信息
   * 
   * @param infos 线程列表
   */
  public synchronized void saveDownloadingThreads(List<DownloadInfo> infos) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // Inserts one row per thread with no duplicate check, so saving the same list twice doubles
    // the rows that getDownloadItemsByCourse adds up; an empty list writes nothing.
    for (DownloadInfo info : infos) {
      ContentValues values = new ContentValues();
      values.put("unique_id", info.uniqueId);
      values.put("thread_id", info.threadId);
      values.put("start_pos", info.startPos);
      values.put("end_pos", info.endPos);
      values.put("completed_size", info.completedSize);
      values.put("download_url", info.downloadUrl);
      values.put("total_size", info.totalSize);
      values.put("user_id", MyApplication.getLoginUserId());
      db.insert("downloading_info", null, values);
    }
  }
  /**
   * 获取已下载的项以供下载列表显示
   * 
   * @return 下载记录查询列表
   */
  public synchronized List<DownloadRecord> getDownloadedItems() {
    List<DownloadRecord> list = new ArrayList<DownloadRecord>();
    SQLiteDatabase db = this.helper.getReadableDatabase();
    // Same column mapping as getDownloadedItemsByCourse, filtered only by the current user's id.
    Cursor cursor =
        db.query("downloaded_info", new String[] {
            "unique_id", "size", "md5",
            "title", "time", "course_id",
            "download_url", "local_path", "session_id"},"user_id=?",
            new String[] {String.valueOf(MyApplication.getLoginUserId())}, null, null,
            null);
    while (cursor.moveToNext()) {
      DownloadRecord item = new DownloadRecord();
      item.uniqueId =
          cursor.getString(cursor.getColumnIndex("unique_id"));
      item.title =
          cursor.getString(cursor.getColumnIndex("title"));
      item.totalSize =
          cursor.getInt(cursor.getColumnIndex("size"));
      item.completedSize =
          cursor.getInt(cursor.getColumnIndex("size"));
      item.md5 =
          cursor.getString(cursor.getColumnIndex("md5"));
      item.courseId =
          cursor.getInt(cursor.getColumnIndex("course_id"));
      item.downloadUrl =
          cursor.getString(cursor.getColumnIndex("download_url"));
      item.localPath =
          cursor.getString(cursor.getColumnIndex("local_path"));
      item.sessionId =
          cursor.getString(cursor.getColumnIndex("session_id"));
      list.add(item);
    }
    cursor.close();
    return list;
  }
  
  /**
   * 根据课程id获取正在下载的视频
   * 
   * @return 下载记录查询列表
   */
  public synchronized  List<DownloadRecord> getDownloadItemsByCourse(int courseId) {
    List<DownloadRecord> list = new ArrayList<DownloadRecord>();
    SQLiteDatabase db = this.helper.getReadableDatabase();
    // The user id is read before the login check; it is "" when logged out.
    String userId=MyApplication.getLoginUserId();
    String where="course_id = ? ";
    String[] params=new String[] { courseId + "" };
    if (MyApplication.ssoManager.isLoggedIn()){
      where=where+" and user_id=?";
      params=new String[] { courseId + "" , userId};
    }
    Cursor cursor =
        db.query("download_item_info", new String[] {
            "unique_id", "total_completed", "title",
            "total_size", "course_id",
            "download_url"},where, params , null, null,
            null);
    while (cursor.moveToNext()) {
      DownloadRecord item =new DownloadRecord();
      item.uniqueId =
          cursor.getString(cursor.getColumnIndex("unique_id"));
      item.title =
          cursor.getString(cursor.getColumnIndex("title"));
      item.courseId =
          cursor.getInt(cursor.getColumnIndex("course_id"));
      item.downloadUrl =
          cursor.getString(cursor.getColumnIndex("download_url"));
      // 已完成大小取各下载线程之和
      int totalCompleted=0;
      // getDownloadingThreads locks on this same object, which this thread already holds; Java
      // monitors are reentrant, so the nested call proceeds instead of blocking.
      List<DownloadInfo> infos = getDownloadingThreads(item.uniqueId);
      // Example: two threads reporting completed 400 and 600, each with total 1000, give
      // completedSize 1000 and totalSize 1000. totalSize takes the last thread's value, and an
      // item with no thread rows gets completedSize 0 while totalSize is never assigned.
      for (DownloadInfo info : infos) {
        totalCompleted=totalCompleted+info.completedSize;
        item.totalSize=info.totalSize;
      }
      item.completedSize=totalCompleted;
      list.add(item);
    }
    cursor.close();
    return list;
  }
  
  /**
   * 根据标识获取该视频缓存
   * 
   * @param key 标识
   * @return 缓存内容
   */
  public synchronized String getCache(String key) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // A missing key returns an empty string rather than null. expiration_date is not checked, so
    // an entry past its date is still returned.
    String cachedContent = "";
    Cursor cursor =
        db.rawQuery("SELECT * FROM cache WHERE cache_key = ? ", new String[] {key});
    if (cursor.moveToNext()) {
      cachedContent =
          cursor.getString(cursor.getColumnIndex("cache_content"));
    }
    cursor.close();
    return cachedContent;
  }
  
  /**
   * 检查是否有下载任务已开始.
   * 
   * @param uniqueId 下载项标识
   * @return <code>true</code> 下载存在,<code>false</code> 下载不存在
   * 
   */
  public synchronized boolean hasDownloadingTask(String uniqueId) {
    SQLiteDatabase db = this.helper.getReadableDatabase();
    Cursor cursor =
        db.query("downloading_info", new String[] {"unique_id"},
            "unique_id = ?", new String[] {String.valueOf(uniqueId)}, null, null, null);
    // moveToFirst is true exactly when at least one thread row exists for the id.
    boolean has = cursor.moveToFirst();
    cursor.close();
    return has;
  }
  
  /**
   * 根据用户id获取已下载完成的视频
   * 
   * @return 下载记录查询列表
   */
  public synchronized List<DownloadRecord> getDownloadedItemsByUser(String userId) {
    List<DownloadRecord> list = new ArrayList<DownloadRecord>();
    SQLiteDatabase db = this.helper.getReadableDatabase();
    // Filters by the user id passed in rather than the login id, and session_id is not selected,
    // so sessionId is never set on these records.
    Cursor cursor =
        db.query("downloaded_info", new String[] {
            "unique_id", "size", "md5",
            "title", "time", "course_id",
            "download_url", "local_path"},"user_id=?", new String[] {String.valueOf(userId)}, null, null,
            null);
    while (cursor.moveToNext()) {
      DownloadRecord item =new DownloadRecord();
      item.uniqueId =
          cursor.getString(cursor.getColumnIndex("unique_id"));
      item.title =
          cursor.getString(cursor.getColumnIndex("title"));
      item.totalSize =
          cursor.getInt(cursor.getColumnIndex("size"));
      item.completedSize =
          cursor.getInt(cursor.getColumnIndex("size"));
      item.md5 =
          cursor.getString(cursor.getColumnIndex("md5"));
      item.courseId =
          cursor.getInt(cursor.getColumnIndex("course_id"));
      item.downloadUrl =
          cursor.getString(cursor.getColumnIndex("download_url"));
      item.localPath =
          cursor.getString(cursor.getColumnIndex("local_path"));
      list.add(item);
    }
    cursor.close();
    return list;
  }
  
  /**
   * 删除下载记录
   * 
   * @param uniqueId　下载项标识
   */
  public synchronized void deleteDownloadTask(String uniqueId) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // Removes the queued item and all its thread rows, after which hasDownloadingTask returns
    // false for it; any finished row in downloaded_info is kept.
    db.delete("download_item_info", "unique_id = ?", new String[] {uniqueId});
    db.delete("downloading_info", "unique_id = ?", new String[] {uniqueId});
  }
  
  /**
   * 删除指定用户的学习记录
   * 
   * @param userId　用户id
   */
  public synchronized void deleteLearnedByUser(String userId) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // Removes that user's learning rows only; rows with a NULL user_id do not match and remain.
    db.delete("learned", "user_id = ?", new String[]{userId});
  }
  /**
   * 将无用户的本地学习记录分配给当前用户
   * 
   * @return 是否有记录被更新
   */
  public  boolean  assignLearnedToUser(String date) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    int updateRow=0;
    String userId=MyApplication.getLoginUserId();
    ContentValues values = new ContentValues();
    values.put("user_id", userId);
    // Hands every learning row with a NULL or empty user_id to the current user. For example,
    // three such rows are updated and the method returns true; with none it returns false.
    updateRow = db.update("learned", values, "user_id is NULL or user_id=''"
        ,null);
    if (updateRow>0){return true;}else{
      return false;
    }
    
  }
  
  /**
   * 删除缓存
   * 
   * @param key　缓存标识
   */
  public synchronized boolean deleteCache(String key) {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    int rows = 0;
    try {
      // Deletes every row under the key, including duplicates left by saveCache. A failing delete
      // is swallowed, leaves rows at 0 and is reported as false.
      rows =
          db.delete("cache", "cache_key = ?",
              new String[] {key});
    } catch (Exception e) {
    }
    return rows > 0;
  }
  
  /**
   * 获取指定下载项下的所有线程信息
   * 
   * @param uniqueId 下载项标识
   * @return 线程列表
   */
  public synchronized List<DownloadInfo> getDownloadingThreads(String uniqueId) {
    List<DownloadInfo> list = new ArrayList<DownloadInfo>();
    SQLiteDatabase db = this.helper.getReadableDatabase();
    Cursor cursor =
        db.query("downloading_info",
            new String[] {"unique_id", "thread_id",
                "start_pos", "end_pos",
                "completed_size", "download_url",
                "total_size"}, "unique_id = ?", new String[] {String.valueOf(uniqueId)},
            null, null, null);
    // Each cursor row becomes one DownloadInfo; a download with no saved threads yields an empty
    // list, which callers sum as zero progress.
    while (cursor.moveToNext()) {
      DownloadInfo info = new DownloadInfo();
      info.uniqueId =
          cursor.getString(cursor.getColumnIndex("unique_id"));
      info.threadId =
          cursor.getInt(cursor.getColumnIndex("thread_id"));
      info.startPos =
          cursor.getInt(cursor.getColumnIndex("start_pos"));
      info.endPos =
          cursor.getInt(cursor.getColumnIndex("end_pos"));
      info.completedSize =
          cursor.getInt(cursor.getColumnIndex("completed_size"));
      info.downloadUrl =
          cursor.getString(cursor.getColumnIndex("download_url"));
      info.totalSize =
          cursor.getInt(cursor.getColumnIndex("total_size"));
      list.add(info);
    }
    cursor.close();
    return list;
  }
  /**
   * 统计没有用户id的学习记录数量
   */
  public int countLearnedWithoutUser(){
	  SQLiteDatabase db = this.helper.getWritableDatabase();
	    int count = 0;
	    Cursor cursor = null;
	    try {
	      // Counts by loading all matching rows and reading the cursor's size; when moveToFirst
	      // fails the count stays 0.
	      cursor = db.rawQuery("SELECT * FROM learned where user_id is NULL or user_id=''", null);
	      if (cursor != null)
	        if (cursor.moveToFirst()) count = cursor.getCount();
	    } catch (Exception e) {}finally{
	      cursor.close();
	    }
	    return count;
  }
  /**
   * 释放DatabaseHelper对象
   */
  public void close() {
    
    // Runs only while instance is set, so a second close on this object does nothing. Clearing
    // instance makes the next getInstance call build a new DbManager with a new DbHelper.
    if(instance != null) {
      this.helper.close();
      this.helper = null;
      instance = null;
    }
    
  }
}
