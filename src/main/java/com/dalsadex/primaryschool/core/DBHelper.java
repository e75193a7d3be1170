/*
 * Creates and opens the app's SQLite database at version 1 and defines three tables when the
 * database is first created: downloaded course videos with progress and status columns, user
 * records, and an encryption table with key and video fields. A static helper queries
 * sqlite_master to report whether a named table exists.
 */
package com.dalsadex.primaryschool.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "SQLiteDatabase.db";
	private static final int DB_VIRSION = 1;
	/**
	 * Instance fields, so reading these names needs a DBHelper object; the EncryptTab statement
	 * below spells its table name literally.
	 */
	public final String TAB_DOWNCOURSE = "DownloadCourseTab";	//下载课程表
	public final String TAB_ENCRYPTAB = "EncryptTab";
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VIRSION);
	}

	/**
	 * Runs only when the database file does not exist yet, so changing these statements leaves
	 * existing installs with their old tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql_downcourse = "CREATE TABLE " + TAB_DOWNCOURSE + "("
					+  "_ID INTEGER PRIMARY KEY AUTOINCREMENT,"		//主键
					+  "USER_NAME TEXT,"		//用户名  
					+  "CLASS_NAME TEXT,"		//班级名称  
					+  "CLASS_ID TEXT," 		//班级ID 
					+  "VIDEO_NAME TEXT,"	//视频名称  
					+  "VIDEO_ID TEXT," 		//视频ID 
					+  "VIDEO_URL TEXT," 	//课程视频地址
					+  "DOWN_LENGTH TEXT," 	//已下载长度
					+  "DOWN_FINISH TEXT," 	//是否完成
					+  "DOWN_PATH TEXT," 		//课程视频保存地址
					+  "DOWN_CODE TEXT," 		//下载状态
					+  "DOWN_FINISH_TIME TEXT," 		//下载完成时间
					+  "USER_NAME_VIPTIME TEXT" 		//用户名+年限
				+ ")";	
		db.execSQL(sql_downcourse);
		
		db.execSQL("create table if not exists t_user( _id integer primary key autoincrement , " 
				+ "sessionID VARCHAR,userID VARCHAR,phoneNumber VARCHAR,nickName VARCHAR,"
				+ "userName VARCHAR,password VARCHAR,PicPhoto VARCHAR,VipOverDay VARCHAR,"
				+ "VipOverDateTime VARCHAR,Grade VARCHAR,Role VACHAR,last_login_time LONG);");
		String TAB_ENCRYPTAB_SQL="create table EncryptTab(_ID INTEGER PRIMARY KEY AUTOINCREMENT,KEY TEXT,VIDEO_URL TEXT,VIDEO_NAME TEXT,USER_NAME TEXT,CODE TEXT)";

		db.execSQL(TAB_ENCRYPTAB_SQL);

	}

	/**
	 * Called when DB_VIRSION rises above the stored version; with an empty body, nothing is
	 * altered.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	
	/**
	 * 检查数据库中某表是否存在
	 * @param tableName 表名
	 * @param db    SQLiteDatabase
	 */
	public static boolean tabbleIsExist(String tableName,SQLiteDatabase db){
		boolean result = false;
		if(tableName == null){
			return false;
		}
		
		try {
			String sql = "SELECT COUNT(*) as count FROM sqlite_master WHERE type='table' and name= ?";
			// The name is bound as a parameter, so tabbleIsExist("t_user", db) after onCreate
			// counts 1 and returns true; a query error is caught and leaves the result false.
			Cursor cursor = db.rawQuery(sql, new String[]{tableName});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
					System.out.println(tableName+"表存在!");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!result) {
			System.out.println(tableName+"表不存在!");
		}
		return result;
	}

}
