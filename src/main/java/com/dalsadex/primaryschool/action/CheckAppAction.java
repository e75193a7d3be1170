/*
 * Fetches the app version check with a GET and returns a list holding one map. A null, empty or
 * network-error reply, or a reply whose S is not "1", gives S "0" and a message; S "1" gives S
 * "10006", the success code the other action parsers use, plus version, appcode, Content and url.
 */
package com.dalsadex.primaryschool.action;

import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CheckAppAction {
	private static ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
	public static ArrayList<HashMap<String, Object>> getVisionInfo() {
		String check_appUrl = "http://api.exam-portal.example/Theme/CheckUp?act=check&apptype=7&appcode=0";
		
		String result = HttpUtil.queryStringForGet(check_appUrl);
		// The static list is replaced on every call and parseInfo adds to it, so the reset must
		// come before parsing; a malformed reply is logged and leaves the list empty.
		listitem = new ArrayList<HashMap<String, Object>>();
		if (result == null||result.equals("")||result.equals("0:网络异常！")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("S", "0");
				map.put("msg", "网络异常！");
			listitem.add(map);
		} else {
			parseInfo(result);
		}
		return listitem;
	}
	
	private static ArrayList<HashMap<String, Object>> parseInfo(String result) {
		try {
			JSONObject check_app = new JSONObject(result);
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			if(check_app.getString("S").equals("1")) {
				map.put("S", "10006");
				map.put("version", check_app.getString("version"));
				map.put("appcode", check_app.getString("appcode"));
				map.put("Content", check_app.getString("Content"));
				map.put("url", check_app.getString("url"));
			} else {
				map.put("S", "0");
				map.put("msg", "版本获取异常！");
			}
			listitem.add(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listitem;
	}
}
