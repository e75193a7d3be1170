/*
 * Runs the user-account calls against the server: login, registration, grade setting, detail
 * lookup and head-picture upload. Each public method builds form parameters, calls HttpUtil, and
 * converts the JSON reply into a status map, a MemberData or an int status. An "S" of "10006" is
 * handled as success and triggers caching in CacheManager. Results pass through static fields
 * (list, params, code, arrayList) that each public method resets before use, so the private
 * parsers can append to them. syncUserInfo then copies the cached user into the local database
 * through Dao.
 */
package com.dalsadex.primaryschool.action;

import com.dalsadex.primaryschool.bean.MemberData;
import com.dalsadex.primaryschool.bean.UserBean;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.util.DataDispose;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class UserAction {

	/**
	 * Filled by register, setGrade and sumbitPhoto through registerUserInfo, which appends to
	 * whatever list is current.
	 */
	private static ArrayList<HashMap<String, Object>> list;
	private static HashMap<String, String> params;
	/**
	 * Status of the last login; it is 0 unless parsing reaches the point where "S" is converted.
	 */
	private static int code = 0;
	
	//登录
	public static int login(String userName,String pwd,String remember) {
		code = 0;
		
		params = new HashMap<String, String>();
		params.put("LoginName", userName);
		params.put("PassWord", pwd);
		params.put("IsRemember", remember);
		params.put("isChange", "0");
		params.put("result", "1");
		
		// isChange and result are sent with fixed values on every login.
		String json = HttpUtil.queryStringForPost("http://api.example/User/LoginValid",params);
		if(json == null || "".equals(json)){
			code = 0;
		}else{
			// Only this exact text counts as a network error here; any other reply goes to
			// parsing.
			if(json.equals("网络异常！")){
				code = 0;
			}else{
				// Returns the numeric "S", e.g. 10006 on success, or 0 if the reply cannot be
				// parsed.
				code = parseUserInfo(json,userName,pwd);
			}
		}
		
		return code;
	}
	
	/*
	 * 用户注册操作
	 * result 形如 "&键=值"，键为 Grade 时注册为学生，否则注册为老师
	 */
	public static ArrayList<HashMap<String, Object>> register(String HeadPic,String UserName,String PassWord,String SurePassWord,String Phone,String result){
		list = new ArrayList<HashMap<String, Object>>();
		
		params = new HashMap<String, String>();
		params.put("HeadPic", HeadPic);
		params.put("UserName", UserName);
		params.put("PassWord", PassWord);
		params.put("SurePassWord", SurePassWord);
		params.put("Phone", Phone);
		// For result "&Grade=3" the key is the text between '&' and '=' ("Grade") and the value is
		// "3". Without '&' the key starts at index 0. Without '=' substring throws
		// StringIndexOutOfBoundsException.
		params.put(result.substring(result.indexOf("&")+1, result.indexOf("=")), result.substring(result.indexOf("=")+1));
		
		if(result.substring(result.indexOf("&")+1, result.indexOf("=")).equals("Grade")){
			params.put("Role", "Student");
		}else{
			params.put("Role", "Teacher");
			// Teachers are registered with verifyCode "-1".
			params.put("verifyCode", "-1");
		}
		
		params.put("IsRead", "1");
		String json = HttpUtil.queryStringForPost("http://api.example/User/Register",params);
			
		if(json == null || "".equals(json)){
			//异常
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", "0");
			map.put("msg", "网络异常！");
			list.add(map);
		}else{
			if(json.equals("网络异常！")){
				//异常
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("S", "0");
				map.put("msg", "网络异常！");
				list.add(map);
			}else{
				list = registerUserInfo(json);
			}
		}
		return list;
	}
	
	//设置年级
	public static ArrayList<HashMap<String, Object>> setGrade(int grade){
		list = new ArrayList<HashMap<String, Object>>();
		
		params = new HashMap<String, String>();
		// Sends the grade as a decimal string under the key "Grad".
		params.put("Grad", grade+"");
		String json = HttpUtil.queryStringForPost("http://api.example/User/SetMyGrade/",params);
		if(json == null || "".equals(json) || json.equals("网络异常！")){
			//异常
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", "0");
			map.put("msg", "网络异常！");
			list.add(map);
		}else{
			// The reply only has "S" and "msg", so the registration parser is reused.
			list = registerUserInfo(json);
		}
		
		return list;
	}
	
	//获取用户详细信息
	public static ArrayList<MemberData> userInfo(){
		String json = HttpUtil.queryStringForGet("http://api.example/User/GetUserInfo");
		
		// Must be replaced before parseUserInfo runs, because that parser appends to this field.
		arrayList = new ArrayList<MemberData>();
		if(json == null || "".equals(json)){
			//异常
			MemberData m = new MemberData();

			m.setS("0");
			m.setMsg("网络异常！");
			arrayList.add(m);
		}else{
			if(json.equals("0:网络异常！")){
				//异常
				MemberData m = new MemberData();
				m.setS("0");
				m.setMsg("网络异常！");
				arrayList.add(m);
			}else{
				//解析用户信息
				arrayList = parseUserInfo(json);
			}	
		}
		return arrayList;
	}
	
	//图片上传
	public static ArrayList<HashMap<String, Object>> sumbitPhoto(File file){
		list = new ArrayList<HashMap<String, Object>>();
		// Upload reply is parsed like a registration reply into "S" and "msg".
		String json = HttpUtil.uploadFile2(file);
		if(json == null || "".equals(json)){
			//异常
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", "0");
			map.put("msg", "网络异常，图片上传失败");
			list.add(map);
		}else{
			if(json.equals("网络异常！")){
				//异常
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("S", "0");
				map.put("msg", "网络异常，图片上传失败");
				list.add(map);
			}else{
				//图片上传
				list = registerUserInfo(json);
			}
		}
		return list;
	}

	private static ArrayList<MemberData>  arrayList;
	
	//解析JSON
	private static ArrayList<MemberData> parseUserInfo(String json) {
		try {
			MemberData m = new MemberData();
			JSONObject jo = new JSONObject(json);
			
			// "S" and "msg" are always copied; the detail fields are filled only on 10006.
			m.setS(jo.getString("S"));
			m.setMsg(jo.getString("msg"));
			
			if(jo.getString("S").equals("10006")){
				
				JSONObject ob = jo.getJSONObject("list");
				
				if(ob.length()>0){
					m.setNickName(ob.getString("NickName"));
					m.setHeadPic(ob.getString("HeadPic"));
					// Counts arrive as strings; a non-numeric value throws, is caught below, and
					// leaves arrayList empty.
					m.setJinDou(Integer.parseInt(ob.getString("JinDou")));
					m.setVip(ob.getString("Vip"));
					m.setVipOverDateTime(ob.getString("VipOverDateTime"));
					m.setMessageNum(Integer.parseInt(ob.getString("MessageNum")));
					m.setWrongExamNum(Integer.parseInt(ob.getString("WrongExamNum")));
					m.setGradeName(ob.getString("GradeName"));
					// Needs a cached UserBean from login; without one this throws and no
					// MemberData is added.
					CacheManager.getInstance().getUserInfo().setGrade(ob.getString("GradeName"));
				}
				CacheManager.getInstance().setMemberData(m);
			} 
			arrayList.add(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}
	
	//解析JSON
	public static int parseUserInfo(String json,String userName,String pwd) {
		
		try {
			System.out.println("UserJson:"+json);
			JSONObject jo = new JSONObject(json);
			// Clears the cached user first, so a failed login leaves no previous user behind.
			CacheManager.getInstance().setUserInfo(null);
			UserBean user = new UserBean();	
			
			if(jo.getString("S").equals("10006")){
				//登录成功
				Date dt = new Date();
				// The session id is the cookie that HttpUtil recorded from the login response.
				String seesionId = HttpUtil.cookieMap.get("ASP.NET_SessionId");
				//seesionId
				user.setSessionID(seesionId);
				//用户Id
				user.setUserId(jo.getString("UserID"));
				//用户名
				user.setUserName(userName);
				//用户密码
				user.setPassWord(URLEncoder.encode(pwd));
				//昵称
				user.setNickName(jo.getString("NickName"));
				//电话
				user.setPhoneNumber("");
				//url
				user.setPicPhoto(URLEncoder.encode(jo.getString("HeadPic")));
				//vip过期天数
				user.setVipOverDay(jo.getInt("VipOverDay"));
				//毫秒
				user.setCurrentTimeMillis(dt.getTime());
				//等级
				user.setGrade(jo.getString("GradeName"));
				// The grade name is also persisted under "UserGradeName", beyond the in-memory
				// cache.
				DataDispose.save("UserGradeName", jo.getString("GradeName").toString());
				//身份
				user.setRole(jo.getString("Role"));
				
				//同步用户信息到缓存
				CacheManager.getInstance().setUserInfo(user);
				
			} 
			// A non-numeric "S" throws here, leaving code at the 0 set by login.
			code = Integer.parseInt(jo.getString("S"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	
	//解析JSON
	private static ArrayList<HashMap<String, Object>> registerUserInfo(String json) {
		
		try {
			JSONObject jo = new JSONObject(json);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", jo.getString("S"));
			map.put("msg", jo.getString("msg"));
			// Appends to the shared list, so callers must have reset it; on a parse error the list
			// comes back without an entry.
			list.add(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*
	 * 同步服务器数据到sqlite
	 */
	public static void syncUserInfo(Dao dbHelper){
		
		// Does nothing when no user is cached; otherwise the user id decides between update and
		// insert.
		if(CacheManager.getInstance().getUserInfo()!=null){
			if(dbHelper.isLocal(CacheManager.getInstance().getUserInfo().getUserId())){
				//同步到本地数据
				dbHelper.updaterUserInfo(CacheManager.getInstance().getUserInfo());
			}else{
				dbHelper.insertUserInfo(CacheManager.getInstance().getUserInfo());
			}
		}
	}
	
}
