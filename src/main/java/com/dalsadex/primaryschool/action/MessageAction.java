/*
 * Fetches the current user's messages with a POST request and reshapes the JSON reply into one map
 * that holds a status code and two flat message lists, one for system messages and one for private
 * messages. getMessage clears the shared static listitem, sends the request, and either hands the
 * reply to parseInfo or adds an error map itself. parseInfo appends its result to that same field.
 */
package com.dalsadex.primaryschool.action;

import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAction {
	/**
	 * Shared between getMessage and parseInfo: parseInfo appends to it, so getMessage must replace
	 * it before each request or old results would be returned again.
	 */
	private static ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
	
	public static ArrayList<HashMap<String, Object>> getMessage(){
		listitem = new ArrayList<HashMap<String, Object>>();
		// Sends an empty parameter map, so the request carries only the fixed URL.
		String json = HttpUtil.queryStringForPost("http://api.example/uc/GetMyMessage/", new HashMap<String, String>());
		
		// Failure means a null reply, an empty reply, or exactly the "0:"-prefixed network-error
		// text; any other text is treated as JSON.
		if(json != null && !json.equals("") && !json.equals("0:网络异常！")){
			
			//解析返回json串数据
			parseInfo(json);
			
		}else{
			//异常
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Callers tell success from failure by the "S" key; "0" marks this local error.
			map.put("S", "0");
			map.put("msg", "网络异常，数据获取失败");
			listitem.add(map);
		}
		return listitem;
	}

	//解析JSON
	private static ArrayList<HashMap<String, Object>> parseInfo(String json) {

		// A JSON error is printed and swallowed, so listitem stays empty and getMessage returns an
		// empty list rather than an error map.
		try {
			JSONObject jo = new JSONObject(json);
			HashMap<String, Object> map = new HashMap<String, Object>();
			ArrayList<HashMap<String, Object>> SysList = new ArrayList<HashMap<String, Object>>();
			ArrayList<HashMap<String, Object>> PrvList = new ArrayList<HashMap<String, Object>>();
			JSONArray mgList = jo.getJSONArray("SysList");
			
			// Each group carries a Uid and its own MessageList; two groups with 3 and 1 messages
			// flatten into 4 entries, each copying its group's Uid.
			for (int i = 0; i < mgList.length(); i++) {
				JSONArray mgList1 = mgList.getJSONObject(i).getJSONArray("MessageList");
				
				for (int j = 0; j < mgList1.length(); j++) {
					HashMap<String, Object> map1 = new HashMap<String, Object>();
					map1.put("Uid", mgList.getJSONObject(i).getString("Uid"));
					map1.put("MessageID", mgList1.getJSONObject(j).getString("MessageID"));
					map1.put("AddTime", mgList1.getJSONObject(j).getString("AddTime"));
					map1.put("Headpic", mgList1.getJSONObject(j).getString("Headpic"));
					map1.put("Nickname", mgList1.getJSONObject(j).getString("Nickname"));
					map1.put("Content", mgList1.getJSONObject(j).getString("Content"));
					map1.put("Url", mgList1.getJSONObject(j).getString("Url"));
					SysList.add(map1);
				}
			}
			
			// Same flattening for private messages, reusing mgList now that the system groups are
			// done.
			mgList = jo.getJSONArray("PrvList");
			for (int i = 0; i < mgList.length(); i++) {
				JSONArray mgList1 = mgList.getJSONObject(i).getJSONArray("MessageList");
				for (int j = 0; j < mgList1.length(); j++) {
					HashMap<String, Object> map1 = new HashMap<String, Object>();
					map1.put("Uid", mgList.getJSONObject(i).getString("Uid"));
					map1.put("MessageID", mgList1.getJSONObject(j).getString("MessageID"));
					map1.put("AddTime", mgList1.getJSONObject(j).getString("AddTime"));
					map1.put("Headpic", mgList1.getJSONObject(j).getString("Headpic"));
					map1.put("Nickname", mgList1.getJSONObject(j).getString("Nickname"));
					map1.put("Content", mgList1.getJSONObject(j).getString("Content"));
					map1.put("Url", mgList1.getJSONObject(j).getString("Url"));
					PrvList.add(map1);
				}
			}
			
			map.put("S", jo.getString("S"));
			map.put("SysList", SysList);
			map.put("PrvList", PrvList);
			
			// Only reached if both arrays parse, so one bad field adds nothing at all.
			listitem.add(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listitem;
	}
}
