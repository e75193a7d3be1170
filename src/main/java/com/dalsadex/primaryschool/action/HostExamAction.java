/*
 * Fetches the hot-exam list over HTTP and turns the JSON reply into a list of maps, one per exam
 * item, that callers can read by key. getExam resets the shared static list, then either adds a
 * single failure map with S set to "0" or hands the JSON to parseInfo, which appends to that same
 * list and also stores it in the CacheManager. parseInfo depends on getExam having created the
 * list first.
 */
package com.dalsadex.primaryschool.action;

import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HostExamAction {
	private static ArrayList<HashMap<String, Object>> listitem;
	
	/**
	 * Returns the list that parseInfo has just filled, so a failure inside parsing can yield a
	 * partly filled or empty list instead of a failure map.
	 */
	public static ArrayList<HashMap<String, Object>> getExam(){
		listitem = new ArrayList<HashMap<String, Object>>();
		
		String json = HttpUtil.queryStringForGet("http://api.example//Practice/GetHotExam");
		
		if(json == null || 
				json.equals("") || 
				json.equals("0:网络异常！") || 
				json.equals("0:数据为空！")){
				//网络加载异常
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("S", "0");
				map.put("msg", "获取失败");
				listitem.add(map);
			}else{
					//解析返回json串数据
					parseInfo(json);
				}
		return listitem;
	}
	
	//解析JSON
	private static void parseInfo(String json){
		
		try {
			JSONObject jo = new JSONObject(json);
			String StateCode = jo.getString("S");

			// Only state code "10006" counts as success; any other code becomes one map with S "0"
			// and the server's msg.
			if(StateCode.equals("10006")){
				String ExamIDListStr = "";
				
				JSONArray list = jo.getJSONArray("list");
				// The cache is cleared first and then pointed at the same list after each item is
				// added, so it ends up holding every parsed item.
				CacheManager.getInstance().setHostExamList(null);
				// Builds a comma-joined string of all ExamIDs with a trailing comma, for example
				// IDs 7 and 9 give "7,9,".
				for (int o = 0; o < list.length(); o++) {
					JSONObject topic = list.getJSONObject(o);
					ExamIDListStr += topic.getString("ExamID")+",";
				}
				
				for (int i = 0; i < list.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					//返回结果
					map.put("S", jo.getString("S"));
					//消息
					map.put("msg", jo.getString("msg"));
					//最新热门试题ID
					map.put("NowExamID", list.getJSONObject(0).getString("ExamID"));
					//所有试题ID
					map.put("ExamIDListStr", ExamIDListStr);
					//所属类别ID
					map.put("MyClassID", list.getJSONObject(i).getString("MyClassID"));	
					//课程ID
					map.put("DCourseID", list.getJSONObject(i).getString("DCourseID"));	
					//试卷ID
					map.put("ExamID", list.getJSONObject(i).getString("ExamID"));	
					//做题次数
					map.put("Do_Num", list.getJSONObject(i).getString("DoNum"));	
					//出错次数
					map.put("Err_Num", list.getJSONObject(i).getString("ErrorNum"));	
					//题目
					map.put("ExamTitle", PublicUtil.unescape(list.getJSONObject(i).getString("ExamTitle")));	
					//音频文件
					map.put("ExamAudioContent",  list.getJSONObject(i).getString("ExamAudioContent"));	
					//正确答案
					map.put("ExamAnswer",  list.getJSONObject(i).getString("ExamAnswer"));	
					//试卷类型
					map.put("ExamType", list.getJSONObject(i).getString("ExamType"));
					//试卷类型名称
					String typeName = PublicUtil.unescape(list.getJSONObject(i).getString("ExamTitle"));
					// The type name is the title text before the first full-width colon, so a
					// title "A：B" gives "A", and a title with no colon is used whole.
					int colonIndex = typeName.indexOf("：");
					map.put("ExamTypeStr", colonIndex < 0 ? typeName : typeName.substring(0, colonIndex));
					
					//选项
					JSONArray options = list.getJSONObject(i).getJSONArray("ExamOptionList");
					String[] opstionText;
					// Type "4" starts with two default labels that any returned option contents
					// replace in order.
					if(list.getJSONObject(i).getString("ExamType").equals("4")){
						opstionText = new String[2];
						opstionText[0] = "对";
						opstionText[1] = "错";
					}else if(list.getJSONObject(i).getString("ExamType").equals("5")){
						opstionText = new String[1];
					}else{
						opstionText = new String[options.length()];
					}
					
					for (int j = 0; j < options.length(); j++) {
						opstionText[j] = PublicUtil.unescape(options.getJSONObject(j).getString("Content").trim());
					}
					// MyAnswer and MyRight start empty.
					map.put("MyAnswer", "");
					map.put("MyRight", "");
					map.put("Content", opstionText);	
					listitem.add(map);
					CacheManager.getInstance().setHostExamList(listitem);
				}
			}else{
				//异常
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("S", "0");
				map.put("msg", jo.getString("msg"));
				listitem.add(map);
			}
		} catch (Exception e) {
			// The error is only printed, so the caller keeps whatever maps were added before it.
			e.printStackTrace();
		}
		
	}

}
