/*
 * Sends requests through HttpUtil for chapter lists, exercise lists and answer checks, and turns
 * each JSON reply into a list of string-keyed maps. Two static lists carry the results.
 * getExamInfo resets arrayList and fills it through parseInfo, while getExam, getKeExam,
 * getErrorExam and getCheck each reset examList before parseExamInfo or checkExamInfo appends to
 * it, so those calls must not overlap. A failed request, an error code or an empty exercise list
 * gives one map with S and msg; a malformed reply is logged and keeps whatever was added before
 * it. Only parseInfo touches the CacheManager exam list.
 */
package com.dalsadex.primaryschool.action;

import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamListAction {
	private static ArrayList<HashMap<String, Object>> arrayList;
	private static ArrayList<HashMap<String, Object>> examList;
	
	/**
	 * Looks up the chapters of one teaching material, sending id as teachingMaterialID; on success
	 * each map describes a chapter and carries its sub-chapters under "Child".
	 */
	public static ArrayList<HashMap<String, Object>> getExamInfo(String id) {
		String examUrl = "http://api.exam-portal.example/Practice/GetStudentChapterList/";
		
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("teachingMaterialID", id);
		
		// teachingMaterialID	教材id
		
		String result = HttpUtil.queryExamPost(examUrl, parmas);
		arrayList = new ArrayList<HashMap<String, Object>>();
		// Only a null, empty or exactly unprefixed network-error reply counts as failure here and
		// gives one map with S "0"; any other text goes to parseInfo.
		if (result == null||result.equals("")||result.equals("网络异常！")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", "0");
			map.put("msg", "数据获取失败");
			
			arrayList.add(map);
		} else {
	    	parseInfo(result);
		}
		return arrayList;
	}
	
	/**
	 * Fetches the exercises of one chapter for the given Types value; parseExamInfo turns the
	 * reply into one map per exercise.
	 */
	public static ArrayList<HashMap<String, Object>> getExam(String examId, String Types) {
		examList = new ArrayList<HashMap<String, Object>>();
		String examUrl = "http://api.exam-portal.example/Exam/GetExamListByChapterID/?";
		
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("ChapterID", examId);
		parmas.put("Types", Types);
		
		// ChapterID	小节id
		// Types	习题的类型 
		String result = HttpUtil.queryExamPost(examUrl, parmas);
		if (result == null||result.equals("")||result.equals("0:网络异常！")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", "0");
			map.put("msg", "网络异常，数据获取失败");
			
			examList.add(map);
		} else {
	    	parseExamInfo(result);
		}
		return examList;
	}
	
	/**
	 * Same endpoint as getExam, but the exercises are picked by MyClassID and DCourseID instead of
	 * ChapterID.
	 */
	public static ArrayList<HashMap<String, Object>> getKeExam(String MyClassID, String examId, String Types) {
		examList = new ArrayList<HashMap<String, Object>>();
		String examUrl = "http://api.exam-portal.example/Exam/GetExamListByChapterID/?";
		
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("MyClassID", MyClassID);
		parmas.put("DCourseID", examId);
		parmas.put("Types", Types);
		
		// Types	习题的类型 
		String result = HttpUtil.queryExamPost(examUrl, parmas);
		if (result == null||result.equals("")||result.equals("0:网络异常！")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", "0");
			map.put("msg", "网络异常，数据获取失败");
			examList.add(map);
		} else {
	    	parseExamInfo(result);
		}
		return examList;
	}
	
    // 错题
	public static ArrayList<HashMap<String, Object>> getErrorExam() {
		// Requests exercises with the fixed Types "13" and no chapter, through queryStringForPost
		// instead of the queryExamPost used by the other methods.
		examList = new ArrayList<HashMap<String, Object>>();
		String examUrl = "http://api.exam-portal.example/Exam/GetExamListByChapterID/";
		
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("Types", "13");
		
		// Types	习题的类型 
		String result = HttpUtil.queryStringForPost(examUrl, parmas);
		if (result == null||result.equals("")||result.equals("0:网络异常！")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", "0");
			map.put("msg", "网络异常，数据获取失败");
			
			examList.add(map);
		} else {
	    	parseExamInfo(result);
		}
		return examList;
	}
	
	/**
	 * Sends one answer for checking and returns a single map with the reply's S and msg.
	 */
	public static ArrayList<HashMap<String, Object>> getCheck(String ChapterID, String content, String ExamID, String time, String Types) {
		examList = new ArrayList<HashMap<String, Object>>();
		String examUrl = "http://api.exam-portal.example/exam/CheckAnswer";
		
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("ChapterID", ChapterID);
		parmas.put("Content", content);
		parmas.put("ExamID", ExamID);
		parmas.put("ExamTime", time);
		// EType is derived from Types: "1" maps to "100", any other value gets "1" in front, so
		// "3" becomes "13"; LType carries Types unchanged.
		if (Types.equals("1")) {
			parmas.put("EType", "100");
		} else {
			parmas.put("EType", "1"+Types);
		}
		parmas.put("LType", Types);
		
		// ChapterID	小节id
		// Types	习题的类型 
		String result = HttpUtil.queryExamPost(examUrl, parmas);
		if (result == null||result.equals("")||result.equals("0:网络异常！")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", "0");
			map.put("msg", "网络异常，数据获取失败");
			
			examList.add(map);
		} else {
			checkExamInfo(result);
		}
		return examList;
	}
	
	@SuppressWarnings("unchecked")
	private static ArrayList<HashMap<String, Object>> parseInfo(String result) {
		try {
			// The cache is cleared before parsing and set only on success, so an error code or
			// malformed reply leaves it null.
			CacheManager.getInstance().setExamList(null);
			JSONArray jsonArray;
			JSONArray childList;
			JSONObject jsonObject = new JSONObject(result);
			ArrayList<HashMap<String, Object>> array;
			
			// Each chapter map keeps the top-level S and its own ChapterName, Id, ParentId and
			// Score; the children's same fields are stored under keys starting with "Child".
			if(jsonObject.getString("S").equals("10006")) {
				jsonArray = jsonObject.getJSONArray("list");
				
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("S", jsonObject.getString("S"));
					map.put("ChapterName", jsonArray.getJSONObject(i).getString("ChapterName"));
					map.put("Id", jsonArray.getJSONObject(i).getString("Id"));
					map.put("ParentId", jsonArray.getJSONObject(i).getString("ParentId"));
					map.put("Score", jsonArray.getJSONObject(i).getString("Score"));
					
					childList = jsonArray.getJSONObject(i).getJSONArray("ChildList");
					
					array = new ArrayList<HashMap<String, Object>>();
					for (int j = 0; j < childList.length(); j++) {
						HashMap<String, Object> childmap = new HashMap<String, Object>();
						childmap.put("ChildChapterName", childList.getJSONObject(j).getString("ChapterName"));
						childmap.put("ChildId", childList.getJSONObject(j).getString("Id"));
						childmap.put("ChildParentId", childList.getJSONObject(j).getString("ParentId"));
						childmap.put("ChildScore", childList.getJSONObject(j).getString("Score"));
						array.add(childmap);
					}
					// The children go in as an ArrayList of maps under "Child", so readers must
					// cast the value back.
					map.put("Child", array);
					arrayList.add(map);
				}
				CacheManager.getInstance().setExamList(arrayList);
			} else {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("S", jsonObject.getString("S"));
				map.put("msg", jsonObject.getString("msg"));
				arrayList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}
	
	@SuppressWarnings("unchecked")
	private static ArrayList<HashMap<String, Object>> parseExamInfo(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray list, ExamOptionList;
			
			if(jsonObject.getString("S").equals("10006")) {
				list = jsonObject.getJSONArray("list");
				
				// An empty list under a success code is reported as S "0" with the server's msg,
				// so callers treat it as a failure.
				if (list.length() > 0) {
					for (int i = 0; i < list.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("S", jsonObject.getString("S"));
						map.put("msg", jsonObject.getString("msg"));
						// S, msg, NowExamID and ExamIDListStr are top-level fields copied into
						// every exercise map.
						map.put("NowExamID", jsonObject.getString("NowExamID"));
						map.put("ExamIDListStr", jsonObject.getString("ExamIDListStr"));
						
						map.put("ExamID", list.getJSONObject(i).getString("ExamID"));
						
						
						map.put("Do_Num", list.getJSONObject(i).getString("Do_Num"));
						map.put("Err_Num", list.getJSONObject(i).getString("Err_Num"));
						map.put("ExamTitle", list.getJSONObject(i).getString("ExamTitle"));
						map.put("ExamAudioContent", list.getJSONObject(i).getString("ExamAudioContent"));
						map.put("ExamAnswer", list.getJSONObject(i).getString("ExamAnswer"));
						map.put("ExamType", list.getJSONObject(i).getString("ExamType"));
						map.put("ExamTypeStr", list.getJSONObject(i).getString("ExamTypeStr"));
						
						ExamOptionList = list.getJSONObject(i).getJSONArray("ExamOptionList");
						String[] content;
						// Option texts become a String[] under "Content": type "4" starts with two
						// fixed labels that the options then overwrite position by position, type
						// "5" gets one slot, and other types get one slot per option. A type "4"
						// exercise with no options keeps both labels.
						if(list.getJSONObject(i).getString("ExamType").equals("4")) {
							content = new String[] { "对", "错" };
						} else if(list.getJSONObject(i).getString("ExamType").equals("5")){
							content = new String[1];
						}else {
							content = new String[ExamOptionList.length()];
						}
						 for (int j = 0; j < ExamOptionList.length(); j++) {
							content[j] = ExamOptionList.getJSONObject(j).getString("Content");
						}
						map.put("MyAnswer", list.getJSONObject(i).getString("MyAnswer"));
						map.put("MyRight", list.getJSONObject(i).getString("MyRight"));
						map.put("Content", content);
						examList.add(map);
					}
				} else {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("S", "0");
					map.put("msg", jsonObject.getString("msg"));
					examList.add(map);
				}
			} else {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("S", jsonObject.getString("S"));
				map.put("msg", jsonObject.getString("msg"));
				examList.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return examList;
	}
	
	/**
	 * Keeps only the reply's S and msg, in one map; nothing else from the check reply is returned.
	 */
	private static ArrayList<HashMap<String, Object>> checkExamInfo(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("S", jsonObject.getString("S"));
			map.put("msg", jsonObject.getString("msg"));
			
			examList.add(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return examList;
	}
}
