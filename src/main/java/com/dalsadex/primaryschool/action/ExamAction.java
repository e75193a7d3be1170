/*
 * Fetches the teaching materials for a grade and turns them into CourseBean objects. On success
 * code "10006" the beans from the reply's "rj" array come first, then those from "bsd", each
 * carrying the top-level S and msg, and the list is also stored in CacheManager. Any other code
 * yields one bean with S and msg, and a failed request yields one bean with S "0".
 */
package com.dalsadex.primaryschool.action;

import com.dalsadex.primaryschool.bean.CourseBean;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamAction {
	private static ArrayList<CourseBean> arrayList;

	public static ArrayList<CourseBean> getExamInfo(String GradeName) {
		String examUrl = "http://api.exam-portal.example/Practice/GetTeachingMaterial?GradeName=" + GradeName + "&Course=全部";
		
		
		String result = HttpUtil.queryStringForGet(examUrl);
		// parseInfo appends to this static list, so it is reset on each call before parsing.
		arrayList = new ArrayList<CourseBean>();
		if (result == null||result.equals("")||result.equals("0:网络异常！")) {
			CourseBean bean = new CourseBean();
			bean.setS("0");
			bean.setMsg("获取失败！");
			
			arrayList.add(bean);
		} else {
			parseInfo(result);
		}
		return arrayList;
	}
	
	private static ArrayList<CourseBean> parseInfo(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			CourseBean bean;
			// Cleared first, so after an error code or a malformed reply the cache holds null
			// instead of an earlier grade's list.
			CacheManager.getInstance().setArrayList(null);
			if(jsonObject.getString("S").equals("10006")) {
				JSONObject list = jsonObject.getJSONObject("list");
				JSONArray rj = list.getJSONArray("rj");
				for (int i = 0; i < rj.length(); i++) {
					bean = new CourseBean();
					bean.setS(jsonObject.getString("S"));
					bean.setMsg(jsonObject.getString("msg"));
					
					bean.setId(rj.getJSONObject(i).getString("ID"));
					bean.setName(rj.getJSONObject(i).getString("Name"));
					bean.setImPath(rj.getJSONObject(i).getString("ImgPath"));
					bean.setVersion(rj.getJSONObject(i).getString("Version"));
					
					arrayList.add(bean);
				}
				
				JSONArray bsd = list.getJSONArray("bsd");
				for (int j = 0; j < bsd.length(); j++) {
					bean = new CourseBean();
					bean.setS(jsonObject.getString("S"));
					bean.setMsg(jsonObject.getString("msg"));
					
					bean.setId(bsd.getJSONObject(j).getString("ID"));
					bean.setName(bsd.getJSONObject(j).getString("Name"));
					bean.setImPath(bsd.getJSONObject(j).getString("ImgPath"));
					bean.setVersion(bsd.getJSONObject(j).getString("Version"));
					
					arrayList.add(bean);
				}
				CacheManager.getInstance().setArrayList(arrayList);
			} else {
				bean = new CourseBean();
				bean.setS(jsonObject.getString("S"));
				bean.setMsg(jsonObject.getString("msg"));
				arrayList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}
}
