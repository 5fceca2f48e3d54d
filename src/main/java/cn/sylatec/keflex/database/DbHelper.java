/*
 * Defines the local SQLite schema of five tables: a cache of keyed text with an expiry string,
 * learning records per user, per-thread download progress, queued download items and finished
 * downloads. The helper opens keflex.db at schema version 4. Android calls onCreate when the
 * database is first created and onUpgrade when the stored version is lower than 4. An upgrade
 * drops all five tables and rebuilds them, so every stored row is lost.
 */
package cn.sylatec.keflex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据Helper 只需要一个实例就好了。有关创建保留和删除
 */
public final class DbHelper extends SQLiteOpenHelper {
  public DbHelper(Context context) {
    super(context, "keflex.db", null, 4);
  }
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE cache (cache_key TEXT,cache_content TEXT,expiration_date TEXT)");
    db.execSQL("CREATE TABLE learned (session_id INTEGER,course_id INTEGER,user_id INTEGER,course_title TEXT,title TEXT,unique_id TEXT,end_time TEXT,url TEXT, pic_url TEXT, local_file_path TEXT,learn_time TEXT)");
    
    // Holds one row per download thread; DbManager finds a row by unique_id plus thread_id, and
    // start_pos, end_pos and completed_size describe that thread's byte range and progress.
    db.execSQL("CREATE TABLE downloading_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,unique_id TEXT,user_id TEXT,thread_id INTEGER,start_pos INTEGER,end_pos INTEGER,completed_size INTEGER,total_size INTEGER,download_url TEXT NOT NULL)");
    
    db.execSQL("CREATE TABLE download_item_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,unique_id TEXT,user_id TEXT,course_id TEXT,download_url TEXT NOT NULL,title TEXT,total_size INTEGER,total_completed INTEGER,session_id INTEGER)");
    
    db.execSQL("CREATE TABLE downloaded_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,unique_id TEXT,course_id TEXT,download_url TEXT NOT NULL,title TEXT,md5 TEXT,size INTEGER,time TEXT,local_path TEXT,user_id TEXT,session_id INTEGER)");
    
  }
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS downloading_info");
    db.execSQL("DROP TABLE IF EXISTS download_item_info");
    db.execSQL("DROP TABLE IF EXISTS downloaded_info");
    db.execSQL("DROP TABLE IF EXISTS learned");
    db.execSQL("DROP TABLE IF EXISTS cache");
    
    // Recreates the tables only after all five are dropped, because the CREATE statements have no
    // IF NOT EXISTS and would fail on a table that still exists.
    onCreate(db);
  }
}
