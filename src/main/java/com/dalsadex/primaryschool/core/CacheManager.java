/*
 * Keeps process-wide session state in one lazily created object: the current user, member data,
 * course and exam lists, a mode string and a first-run flag. Callers get it through getInstance
 * and then read or replace fields. Nothing here is persisted, and one method wipes the abfile
 * shared preferences.
 */
package com.dalsadex.primaryschool.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalsadex.primaryschool.bean.CourseBean;
import com.dalsadex.primaryschool.bean.MemberData;
import com.dalsadex.primaryschool.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用普通的单例类
 */
public class CacheManager {
	private UserBean userInfo;
	private MemberData memberData; //会员信息
	private SharedPreferences spt; //用于清除SharedPreferences缓存
	/**
	 * Lists start empty rather than null, so the getters return a usable list before any setter
	 * runs; the setters replace the reference, so a list obtained earlier is no longer the cached
	 * one.
	 */
	private ArrayList<CourseBean> arrayList = new ArrayList<>();  //课程列表

	private ArrayList<HashMap<String, Object>> examList = new ArrayList<> ();   //试卷列表
	private ArrayList<HashMap<String, Object>> hostExamList = new ArrayList<> ();  //另一组试卷列表
	private String mode;       //模式标志

	private boolean isFrist;

	private static CacheManager cache;
    private static Object lock = new Object();
    
    private CacheManager(){
		Log.i("System.out", "CacheManager|new a CacheManager object..................");
	}
	
    /**
     * The outer null check skips locking once the object exists; the inner check stops a thread
     * that waited on the lock from creating a second object.
     */
    public static CacheManager getInstance(){
    	 if(cache==null){
			 synchronized (lock) {
				 if(cache==null){
					 cache = new CacheManager();
				 }
			 }
		 }
		 return cache;
	}
 
	public 	UserBean getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserBean userInfo) {
		this.userInfo = userInfo;
	}

	public MemberData getMemberData() {
		return memberData;
	}

	public void setMemberData(MemberData memberData) {
		this.memberData = memberData;
	}
	//清除SharedPreferences缓存
	public void cleanSharedPreferences(Context c){
		spt =c. getSharedPreferences("abfile", Context.MODE_PRIVATE);
		// commit applies the clear synchronously, removing every key in that file before it
		// returns.
		spt.edit().clear().commit();
	}

	public  ArrayList<CourseBean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<CourseBean> arrayList) {
		this.arrayList = arrayList;
	}

	public  ArrayList<HashMap<String, Object>> getExamList() {
		return examList;
	}

	public void setExamList(ArrayList<HashMap<String, Object>> examList) {
		this.examList = examList;
	}

	public  ArrayList<HashMap<String, Object>> getHostExamList() {
		return hostExamList;
	}

	public void setHostExamList(ArrayList<HashMap<String, Object>> hostExamList) {
		this.hostExamList = hostExamList;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
	public boolean isFrist() {
		return isFrist;
	}

	public void setFrist(boolean frist) {
		isFrist = frist;
	}
}
