/*
 * Loads the user's exchanged courses ten at a time and turns each JSON row into a map. A static
 * page counter persists between calls: getExam either restarts it or advances it, clears the
 * shared list, issues a GET for that page, and lets parseInfo fill the list. An error, or an empty
 * page, yields a single map with "S" set to "0" and a message.
 */
package com.dalsadex.primaryschool.action;

import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCourseBuyAction {
	private static ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
	/**
	 * One-based page number; it survives between calls, so paging depends on the order of calls.
	 */
	private static int index = 1;
	/*
	 * state 0 第一页
	 * state 1 下一页
	 */
	public static ArrayList<HashMap<String, Object>> getExam(int state){
		// State 0 restarts at page 1, and any other value advances, so calls with 0, 1, 1 request
		// pages 1, 2 and 3.
		if(state == 0){
			index = 1;
		}else{
			index ++;
		}
		
		listitem = new ArrayList<HashMap<String, Object>>();
		// Page size is fixed at 10 in the query string.
		String json = HttpUtil.queryStringForGet("http://api.example/uc/GetExchangeCourse/?page="+index+"&pageSize=10");
		
		if(json != null && !json.equals("") && !json.equals("0:网络异常！")){
			//解析返回json串数据
			parseInfo(json);
			
		}else{
			//异常
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", "0");
			map.put("msg", "网络异常！");
			listitem.add(map);
		}
		
		return listitem;
	}

	//解析JSON
	private static ArrayList<HashMap<String, Object>> parseInfo(String json) {
		// A parse error is printed and swallowed, leaving the freshly cleared list empty.
		try {
			JSONObject jo = new JSONObject(json);

			JSONArray mgList = jo.getJSONArray("list");
			// An empty page, for example one past the last, gives a single map with "S" "0",
			// distinguishable from a network error only by its message.
			if(mgList.length()>0){
				for (int i = 0; i < mgList.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					
					// Every row repeats the top-level "S" and "msg", so callers can read the
					// status from any element.
					map.put("S", jo.getString("S"));
					map.put("msg", jo.getString("msg"));
					map.put("ID", mgList.getJSONObject(i).getString("ID"));
					map.put("MyClassID", mgList.getJSONObject(i).getString("MyClassID"));
					map.put("MyClassName", mgList.getJSONObject(i).getString("MyClassName"));
					map.put("Teacher", mgList.getJSONObject(i).getString("Teacher"));
					map.put("DCourseID", mgList.getJSONObject(i).getString("DCourseID"));
					map.put("DCourseName", mgList.getJSONObject(i).getString("DCourseName"));
					map.put("AddDate", mgList.getJSONObject(i).getString("AddDate"));
					
					listitem.add(map);
				}
			}else{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("S", "0");
				map.put("msg", "无兑换课程！");
				listitem.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listitem;
	}

}
