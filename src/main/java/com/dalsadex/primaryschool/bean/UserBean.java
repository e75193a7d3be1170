/*
 * Describes a logged-in user: session and account identifiers, credentials, contact and profile
 * data, VIP days remaining, grade, role, a card activation flag and a millisecond timestamp. The
 * eleven-argument constructor fills every field except the card flag, which stays 0 until
 * setIsCardActive is called. All other access goes through plain getters and setters.
 */
package com.dalsadex.primaryschool.bean;

public class UserBean {
	private String sessionID;
	private String userID;
	private String userName;
	private String password;
	private String nickName;
	private String phoneNumber;
	private String picPhoto;   
	private long currentTimeMillis;	
	private int VipOverDay;//会员过期天数
	private String Grade;
	private String Role;
	private int IsCardActive;  //卡激活状态
	public int getIsCardActive() {
		return IsCardActive;
	}

	public void setIsCardActive(int isCardActive) {
		IsCardActive = isCardActive;
	}

	public UserBean() {
	}

	/**
	 * Parameters put phoneNumber before nickName, the reverse of the field declarations, so
	 * callers must pass them in this order; VipOverDay and currentTimeMillis likewise come before
	 * Grade and Role.
	 */
	public UserBean(String sessionID, String userID, String userName, String password,
					String phoneNumber, String nickName, String picPhoto,
					int VipOverDay, long currentTimeMillis,String Grade,String Role) {
		this.sessionID = sessionID;
		this.userID = userID;
		this.userName = userName;
		this.password = password;
		this.nickName = nickName;
		this.phoneNumber = phoneNumber;
		this.picPhoto = picPhoto;
		this.VipOverDay = VipOverDay;
		this.Grade=Grade;
		this.Role=Role;
		this.currentTimeMillis = currentTimeMillis;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * Bean-style property names derived from these accessors are userId and passWord, not the
	 * field names userID and password.
	 */
	public String getUserId() {
		return userID;
	}

	public void setUserId(String userId) {
		this.userID = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return password;
	}

	public void setPassWord(String passWord) {
		this.password = passWord;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPicPhoto() {
		return picPhoto;
	}

	public void setPicPhoto(String picPhoto) {
		this.picPhoto = picPhoto;
	}

	/**
	 * 获取用户当前时间
	 */
	public long getCurrentTimeMillis() {
		return currentTimeMillis;
	}

	/**
	 * 设置用户当前时间
	 */
	public void setCurrentTimeMillis(long currentTimeMillis) {
		this.currentTimeMillis = currentTimeMillis;
	}

	public int getVipOverDay() {
		return VipOverDay;
	}
	/**
	 * Accepts any int, including negative values; no range is enforced.
	 */
	public void setVipOverDay(int vipOverDay) {
		VipOverDay = vipOverDay;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getRole() {
		return Role;
	}

	public void setRole(String role) {
		Role = role;
	}


}
