/*
 * Wraps the app's SQLite database through DBHelper. Instance methods read and write the t_user
 * table, and static methods manage download records in DownloadCourseTab, keyed by VIDEO_URL. All
 * of them share one static helper, which the constructor sets and InsertDownloadCourse creates on
 * demand; the other static methods need one of those two to have run. Download queries return each
 * row as a map whose keys are built in query().
 */
package com.dalsadex.primaryschool.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.dalsadex.primaryschool.bean.UserBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 本地数据库操作：用户表 t_user 与下载课程表、加密表
 */
public class Dao {

	/**
	 * Static, so the newest constructor call replaces the helper for every caller.
	 */
	private static DBHelper dbHelper;

	public Dao(Context context) {
		// The application context is used so that the helper does not keep a reference to an
		// activity.
		dbHelper = new DBHelper(context.getApplicationContext());
	}

	// ------------------------------ 用户 ------------------------------

	/** 本地是否已有该用户 */
	public boolean isLocal(String userId) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select _id from t_user where userID=?", new String[] { userId });
		// True when at least one row matches.
		boolean b = cursor.moveToNext();
		cursor.close();
		return b;
	}

	public void insertUserInfo(UserBean user) {
		dbHelper.getWritableDatabase().insert("t_user", null, userValues(user));
	}

	public void updaterUserInfo(UserBean user) {
		dbHelper.getWritableDatabase().update("t_user", userValues(user), "userID=?",
				new String[] { user.getUserId() });
	}

	/** 该用户在本地是否已设置年级 */
	public boolean grade(String userName) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select Grade from t_user where userName=?", new String[] { userName });
		boolean b = false;
		// Every matching row is read and the last one decides. For example, rows with Grade "5"
		// then "" give false.
		while (cursor.moveToNext()) {
			String g = cursor.getString(0);
			b = g != null && g.length() > 0;
		}
		cursor.close();
		return b;
	}

	/**
	 * Shared by insertUserInfo and updaterUserInfo so both write the same columns; the update
	 * matches rows on userID.
	 */
	private ContentValues userValues(UserBean user) {
		ContentValues v = new ContentValues();
		v.put("sessionID", user.getSessionID());
		v.put("userID", user.getUserId());
		v.put("phoneNumber", user.getPhoneNumber());
		v.put("nickName", user.getNickName());
		v.put("userName", user.getUserName());
		v.put("password", user.getPassWord());
		v.put("PicPhoto", user.getPicPhoto());
		v.put("VipOverDay", String.valueOf(user.getVipOverDay()));
		v.put("Grade", user.getGrade());
		v.put("Role", user.getRole());
		v.put("last_login_time", user.getCurrentTimeMillis());
		return v;
	}

	// ------------------------------ 下载 ------------------------------

	/** 新建下载记录 */
	public static Boolean InsertDownloadCourse(Context context, View v, String className, String classId,
			String videoName, String videoId, String videoUrl, String downLength, String downPath,
			String downCode, String vipTime) {
		if (dbHelper == null) {
			dbHelper = new DBHelper(context.getApplicationContext());
		}
		UserBean user = CacheManager.getInstance().getUserInfo();
		ContentValues cv = new ContentValues();
		// With no cached user, the record is stored under an empty user name.
		cv.put("USER_NAME", user == null ? "" : user.getUserName());
		cv.put("CLASS_NAME", className);
		cv.put("CLASS_ID", classId);
		cv.put("VIDEO_NAME", videoName);
		cv.put("VIDEO_ID", videoId);
		cv.put("VIDEO_URL", videoUrl);
		cv.put("DOWN_LENGTH", downLength);
		// New records start unfinished; updateDownload sets DOWN_FINISH to "1" when the download
		// completes.
		cv.put("DOWN_FINISH", "0");
		cv.put("DOWN_PATH", downPath);
		cv.put("DOWN_CODE", downCode);
		cv.put("USER_NAME_VIPTIME", vipTime);
		// SQLiteDatabase.insert returns -1 on failure, which becomes false here.
		return dbHelper.getWritableDatabase().insert("DownloadCourseTab", null, cv) != -1;
	}

	/** 全部下载记录 */
	public static ArrayList<HashMap<String, Object>> getDownloadList() {
		// A null selection returns every record for every user.
		return query(null, null);
	}

	/** 某用户某状态（1 下载中，2 完成，3 失败）的下载记录 */
	public static ArrayList<HashMap<String, Object>> getDownloadList(String downCode, String userName) {
		return query("DOWN_CODE=? and USER_NAME=?", new String[] { downCode, userName });
	}

	/** 某视频地址的下载记录 */
	public static ArrayList<HashMap<String, Object>> setUrlgetDownloadList(String url) {
		return query("VIDEO_URL=?", new String[] { url });
	}

	/** 更新下载记录：状态（2 完成时记下完成时间）、保存路径、长度 */
	public static void updateDownload(String url, String downCode, String downPath, long length) {
		ContentValues cv = new ContentValues();
		cv.put("DOWN_CODE", downCode);
		cv.put("DOWN_PATH", downPath);
		cv.put("DOWN_LENGTH", String.valueOf(length));
		if (downCode.equals("2")) {
			cv.put("DOWN_FINISH", "1");
			// The time is local, at minute precision, in the form "yyyy-MM-dd HH:mm".
			cv.put("DOWN_FINISH_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		}
		// Every record with this address is updated; if none match, nothing changes.
		dbHelper.getWritableDatabase().update("DownloadCourseTab", cv, "VIDEO_URL=?", new String[] { url });
	}

	public static void deleteDownloadData(String url) {
		// Only the database record is removed; this method does not touch the file on disk.
		dbHelper.getWritableDatabase().delete("DownloadCourseTab", "VIDEO_URL=?", new String[] { url });
	}

	public static void deleteEncryPtion(String url) {
		dbHelper.getWritableDatabase().delete("EncryptTab", "VIDEO_URL=?", new String[] { url });
	}

	private static ArrayList<HashMap<String, Object>> query(String where, String[] args) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Rows come back in ascending _ID order.
		Cursor c = db.query("DownloadCourseTab", null, where, args, null, null, "_ID");
		while (c.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Keys differ from the column names: for example, VIDEO_URL becomes video_url and
			// DOWN_LENGTH becomes down_leng. Callers must read these keys.
			map.put("video_name", c.getString(c.getColumnIndex("VIDEO_NAME")));
			map.put("video_Id", c.getString(c.getColumnIndex("VIDEO_ID")));
			map.put("video_url", c.getString(c.getColumnIndex("VIDEO_URL")));
			map.put("down_leng", c.getString(c.getColumnIndex("DOWN_LENGTH")));
			map.put("down_path", c.getString(c.getColumnIndex("DOWN_PATH")));
			map.put("down_code", c.getString(c.getColumnIndex("DOWN_CODE")));
			map.put("down_finish_time", c.getString(c.getColumnIndex("DOWN_FINISH_TIME")));
			map.put("vip_time", c.getString(c.getColumnIndex("USER_NAME_VIPTIME")));
			list.add(map);
		}
		c.close();
		return list;
	}
}
