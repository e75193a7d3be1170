/*
 * Holds the signed-in user's profile: parse builds it from a JSON object and toJson writes the
 * same eight keys back, so the output of toJson can be fed into parse again. Nickname, avatar,
 * phone, email and status can be changed; user name and grade stay as parsed.
 */
package com.synono.primary.module.own.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfo {

	private String userName;
	private String nickName;
	private String headPic;
	private String telephone;
	private String email;
	/** 1 为已绑定手机或邮箱 */
	private int status;
	private String gradeId;
	private String gradeName;

	public static UserInfo parse(JSONObject json) {
		// A null input yields null rather than an empty user, so callers must check the result.
		if (json == null) {
			return null;
		}
		UserInfo user = new UserInfo();
		user.userName = json.optString("userName");
		user.nickName = json.optString("nickName");
		user.headPic = json.optString("headPic");
		user.telephone = json.optString("telephone");
		user.email = json.optString("email");
		user.status = json.optInt("status");
		user.gradeId = json.optString("gradeId");
		user.gradeName = json.optString("gradeName");
		return user;
	}

	public JSONObject toJson() {
		try {
			// Every field is written under the key parse reads it from; a null string field leaves
			// its key out, and parse then reads it back as an empty string.
			return new JSONObject().put("userName", userName).put("nickName", nickName).put("headPic", headPic)
					.put("telephone", telephone).put("email", email).put("status", status)
					.put("gradeId", gradeId).put("gradeName", gradeName);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getGradeId() {
		return gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}
}
