/*
 * A single shared SQLite helper stores viewed course records in one table of six text columns.
 * Each public method opens a writable database and closes it before returning. addTeacher inserts
 * a record only when no row has the same myClassId. getAll maps every row back into a
 * TeacherClass. deleteByMyClassId and clearAll remove rows but keep the table.
 */
package com.synono.primary.module.homePage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.synono.primary.module.course.model.TeacherClass;

import java.util.ArrayList;
import java.util.List;

public class ClassHistoryDb extends SQLiteOpenHelper {
	// 数据库名称
	private final static String databaseName = "classhistorydb.db";
	// 表名
	private final String tableName = "GradeCourse";
	// 版本号
	private final static int versionId = 1;

	/**
	 * Lazily created and not synchronized. It keeps whatever Context the first getInstance call
	 * passes.
	 */
	private static ClassHistoryDb instance = null;

	private ClassHistoryDb(Context context) {
		super(context, databaseName, null, versionId);
	}

	public static ClassHistoryDb getInstance(Context context) {
		if (instance == null) {
			instance = new ClassHistoryDb(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE " + this.tableName + "(");
		sql.append("myClassId TEXT,");
		sql.append("myClassName TEXT,");
		sql.append("jiaoCai TEXT,");
		sql.append("courseNum TEXT,");
		sql.append("score TEXT,");
		sql.append("teacherName TEXT)");
		db.execSQL(sql.toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void addTeacher(TeacherClass teacherClass) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		try {
			// A count query always returns exactly one row, so the loop below runs once.
			String sql = "select count(*)from " + this.tableName + " where myClassId =?";
			cursor = db.rawQuery(sql, new String[] { String.valueOf(teacherClass.getMyClassId()) });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
			}
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				// Inserts only when the count is zero. For example, if id "12" is already stored,
				// the count is 1 and nothing is added.
				if (cursor.getInt(0) <= 0) {
					ContentValues cv = new ContentValues();
					cv.put("myClassId", teacherClass.getMyClassId());
					cv.put("myClassName", teacherClass.getMyClassName());
					cv.put("jiaoCai", teacherClass.getJiaoCai());
					cv.put("courseNum", teacherClass.getCourseNum());
					cv.put("score", teacherClass.getScore());
					cv.put("teacherName", teacherClass.getTeacherName());
					db.insert(this.tableName, null, cv);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		db.close();
	}

	public List<TeacherClass> getAll() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from " + this.tableName, null);
		List<TeacherClass> gcList = new ArrayList<TeacherClass>();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}
		TeacherClass tc;
		// Index 3 (courseNum) is never read, so returned objects do not carry that value.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			tc = new TeacherClass();
			tc.setMyClassId(cursor.getString(0));
			tc.setMyClassName(cursor.getString(1));
			tc.setJiaoCai(cursor.getString(2));
			tc.setScore(cursor.getString(4));
			tc.setTeacherName(cursor.getString(5));
			gcList.add(tc);
		}

		if (cursor != null)
			cursor.close();
		db.close();
		return gcList;

	}

	/**
	 * Removes every row with this id. A null id turns into the text "null" through String.valueOf.
	 */
	public void deleteByMyClassId(String MyClassId) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from " + this.tableName + " where myClassId =?", new Object[] { String.valueOf(MyClassId) });
		db.close();
	}

	/**
	 * Deletes all rows in one statement and leaves the table in place for later inserts.
	 */
	public void clearAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("delete from " + this.tableName);
		db.close();
	}

}
