/*
 * Shows a course's chapters and lessons in an ExpandableListView found inside a supplied view, and
 * drives lesson selection for a caller-owned handler. A background thread downloads the course
 * detail JSON and parses it into nested lists of maps: a course map holds "ChapterList", and each
 * chapter holds "DetailList". Worker threads report back through the inner handler, keyed by arg1.
 * That handler installs the adapter, auto-selects a lesson, and relays comment and question JSON
 * as broadcasts. setVideoMessage relies on the adapter that is created only when the course data
 * arrives. A registered receiver reacts to finish, exchange and user-update codes, and an exchange
 * ends by reloading the course data.
 */
package com.dalsadex.primaryschool.ui.coursepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalsadex.download.DownloadCourseActivity;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.MainApplication;
import com.dalsadex.primaryschool.ui.coursepage.intro.CoursePageIntroActivity;
import com.dalsadex.primaryschool.util.DataDispose;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoursePageActivity extends Activity {

	/**
	 * Static, and replaced by a new receiver each time viewDispose runs; it is registered on the
	 * context passed to the constructor.
	 */
	public static CoursePageReceiver vCoursePageReceiver;
	/**
	 * Each successful load rebuilds this as a list holding one course map: the header fields plus
	 * "ChapterList". The click listener reads only index 0.
	 */
	private ArrayList<HashMap<String, Object>> vArrayList1 = new ArrayList<HashMap<String, Object>>();
	/**
	 * vArrayList2 and vArrayList3 are working lists rebuilt during parsing; vArrayList3 is
	 * replaced for each chapter, so every chapter keeps its own DetailList.
	 */
	private ArrayList<HashMap<String, Object>> vArrayList2 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> vArrayList3 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Rebuilt by filtrateChargeCourse with at most three free lessons; isVideoPaly matches clicked
	 * lessons against it.
	 */
	ArrayList<HashMap<String, Object>> chargeCourseArrayList = new ArrayList<HashMap<String, Object>>();
	/**
	 * When non-empty, its first entry overrides CLASSID and supplies DCOURSEID for exchange mode.
	 */
	ArrayList<HashMap<String, Object>> vArrayListExchange = new ArrayList<HashMap<String, Object>>();
	View view;
	ExpandableListView expandablelistview_page;
	Dialog proDialog;
	Context context;
	CoursePageAdapter vCoursePageAdapter;
	String CLASSID = null;
	String DCOURSEID = null;
	Handler vHandler;
	/**
	 * Chooses playExchange over playFree after data loads; playExchange clears it, so later
	 * reloads fall back to playFree.
	 */
	Boolean ISEXCHANGELIST = false;
	
	/**
	 * CODE extras understood by CoursePageReceiver; EXCHANGE_CODE is also used as a handler arg1,
	 * and 88 does not collide with the handler's codes 1 to 4.
	 */
	public static final int FINISH_CODE = 66;
	public static final int LOGIN_CODE = 77;
	public static final int EXCHANGE_CODE = 88;
	public static final int USER_UPDATE_CODE = 99;//用户状态更新
	
	/**
	 * All setup, including receiver registration and the first network load, happens here rather
	 * than in an Activity lifecycle callback.
	 */
	public CoursePageActivity(Context context, View view, String CLASSID,Handler vHandler,ArrayList<HashMap<String, Object>> vArrayListExchange) {
		this.view = view;
		this.context = context;
		this.CLASSID = CLASSID;
		this.vHandler = vHandler;
		this.vArrayListExchange = vArrayListExchange;
		viewDispose();
	}

	private void viewDispose() {
		expandablelistview_page = (ExpandableListView) view.findViewById(R.id.expandablelistview_page);
		// FOCUS_AFTER_DESCENDANTS lets focusable views inside the rows take focus before the list
		// itself does.
		expandablelistview_page.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		expandablelistview_page.setGroupIndicator(null);

		vCoursePageReceiver = new CoursePageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("CoursePageReceiver");
		// The registerReceiver overload with an export flag exists from API 33;
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(vCoursePageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(vCoursePageReceiver, filter);
		}
		
		// In exchange mode, the class to load comes from the exchange entry, not from the
		// constructor argument.
		if(vArrayListExchange.size() != 0){
			CLASSID = vArrayListExchange.get(0).get("CLASS_CODE").toString();
			DCOURSEID = vArrayListExchange.get(0).get("VIDEO_CODE").toString();
			ISEXCHANGELIST = true;
		}
		
		//设置进度对话框
		proDialog = UniversalMethod.createLoadingDialog(context, "正在加载");
		// The result arrives as handler message 1 (data parsed) or 2 (error text), and either one
		// dismisses proDialog.
		Thread thread = new Thread(new getDataThread(true));
		thread.start();
		
		// Collapses every other group so that at most one chapter stays open; the adapter exists
		// by the time groups can be expanded.
		expandablelistview_page.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < vCoursePageAdapter.getGroupCount(); i++) {
					if (groupPosition != i) { //To expand only 1 row
						expandablelistview_page.collapseGroup(i);
					}
				}
			}
		});
		
		expandablelistview_page.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, 
					View v, int groupPosition, int childPosition, long id) {
				
					// groupPosition indexes chapters of the single course entry, and childPosition
					// indexes lessons within that chapter.
					ArrayList<HashMap<String, Object>> itemInfo1 = (ArrayList<HashMap<String, Object>>) vArrayList1.get(0).get("ChapterList");
						ArrayList<HashMap<String, Object>> itemInfo2 = (ArrayList<HashMap<String, Object>>) itemInfo1.get(groupPosition).get("DetailList");
				
						String Remark = (String) itemInfo2.get(childPosition).get("Remark");//从网络获取传过来的说明
						String DCourseName = (String) itemInfo2.get(childPosition).get("DCourseName");//从网络获取传过来的名称
						String DCourseID = String.valueOf(itemInfo2.get(childPosition).get("DCourseID").toString());//从网络获取传过来的ID
						String mediaUrl = (String) itemInfo2.get(childPosition).get("LookUrl");//从网络获取传过来的播放地址
	                
						// Users with VipOverDay above 0 play anything. For everyone else, a free
						// lesson plays if it is one of the first free lessons or the user is
						// logged in. A separate test then plays lessons that are exchangeable or
						// bought. Because these tests run independently, a free lesson that is
						// also bought reaches setVideoMessage twice.
						int FreelistenTF = 0;//判断是否能免费播放
	                
						// 判断登陆状态和VIP过期状态
						if (CacheManager.getInstance().getUserInfo() != null
								&& CacheManager.getInstance().getUserInfo().getVipOverDay() > 0) {
							setVideoMessage(Remark,DCourseID, mediaUrl,DCourseName,groupPosition,childPosition);
						} else {
							// Values were stored through toString(), so a JSON null arrives here
							// as the text "null" and leaves FreelistenTF at 0.
							if (!itemInfo2.get(childPosition).get("FreelistenTF").toString().equals("null")) {
								FreelistenTF = Integer.valueOf(itemInfo2.get(childPosition).get("FreelistenTF").toString());
							}
		                
							if(FreelistenTF > 0){
								if (isVideoPaly(DCourseName, mediaUrl)) {
									setVideoMessage(Remark, DCourseID,mediaUrl,DCourseName,groupPosition,childPosition);
								} else {
									if (CacheManager.getInstance().getUserInfo() == null) {
										UniversalMethod.toastShow("需要登录才能播放");
									} else {
										setVideoMessage(Remark,DCourseID, mediaUrl,DCourseName,groupPosition,childPosition);
									}
								}
							}
		                
							int IsChange = 0;//判断是否是可以兑换
							if (!itemInfo2.get(childPosition).get("IsChange").toString().equals("null")) {
								IsChange = Integer.valueOf(itemInfo2.get(childPosition).get("IsChange").toString());
							}else{
								IsChange = 0;
							}
							if (IsChange > 0) {
									setVideoMessage(Remark, DCourseID,mediaUrl,DCourseName,groupPosition,childPosition);
							} else {
								if (itemInfo2.get(childPosition).get("IsBuy").toString().equals("1")) {
									setVideoMessage(Remark, DCourseID,mediaUrl,DCourseName,groupPosition,childPosition);
								}
							}
						}
				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}
		});
	
	}
	
	/**
	 * Returns true only when both name and play URL equal one entry in chargeCourseArrayList; an
	 * empty list gives false.
	 */
	private boolean isVideoPaly(String DCourseName, String mediaUrl) {
		if(chargeCourseArrayList.size() != 0){
			for (int i = 0; i < chargeCourseArrayList.size(); i++) {
				String DCourseName2 = chargeCourseArrayList.get(i).get("DCourseName").toString();
				String mediaUrl2 = chargeCourseArrayList.get(i).get("LookUrl").toString();
				if (DCourseName.equals(DCourseName2) && mediaUrl.equals(mediaUrl2)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Selects the first free lesson in list order, saves its IsBuy value, and opens its chapter.
	 * Example: if chapter 0 has no free lesson and chapter 1 has free lessons at 2 and 4, lesson 2
	 * of chapter 1 is chosen.
	 */
	private void playFree() {
		ArrayList<HashMap<String, Object>> itemInfo1 = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> itemInfo2 = new ArrayList<HashMap<String, Object>>();
		Boolean isCharge = false;
		
		for (int i = 0; i < vArrayList1.size(); i++) {
			// 得到ChapterList中的数据
			itemInfo1 = (ArrayList<HashMap<String, Object>>) vArrayList1.get(i).get("ChapterList");
			for (int j = 0; j < itemInfo1.size(); j++) {
				// 获取每一个DetailList中的数据
				itemInfo2 = (ArrayList<HashMap<String, Object>>) itemInfo1.get(j).get("DetailList");
				for (int k = 0; k < itemInfo2.size(); k++) {
					int FreelistenTF = 0;
					
					if (!itemInfo2.get(k).get("FreelistenTF").toString().equals("null")) {
						FreelistenTF = Integer.valueOf(itemInfo2.get(k).get("FreelistenTF").toString());
					}
					
					if(FreelistenTF > 0){
						String Remark = (String) itemInfo2.get(k).get("Remark");//从网络获取传过来的说明
						String DCourseName = (String) itemInfo2.get(k).get("DCourseName");//从网络获取传过来的名称
						String DCourseID = String.valueOf(itemInfo2.get(k).get("DCourseID").toString());//从网络获取传过来的ID
						String mediaUrl = (String) itemInfo2.get(k).get("LookUrl");//从网络获取传过来的播放地址
						
						setVideoMessage(Remark, DCourseID, mediaUrl, DCourseName,j,k);
						DataDispose.save("IsBuy",(String) itemInfo2.get(k).get("IsBuy"));
						expandablelistview_page.expandGroup(j);
						isCharge = true;
						
						// Leaves the lesson loop, and isCharge then leaves the chapter loop. Since
						// each load stores one course map, the outer loop ends as well.
						break;
					}
				}
				if (isCharge) {
					break;
				}
			}
		}
	}
	
	/**
	 * Clears the flag first so a later reload does not replay the exchange. Then it selects every
	 * lesson whose DCourseID equals DCOURSEID and expands that lesson's chapter. There is no
	 * break, so if the ID appears more than once, the last match is selected.
	 */
	private void playExchange() {
		ISEXCHANGELIST = false;
		
		ArrayList<HashMap<String, Object>> itemInfo1 = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> itemInfo2 = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < vArrayList1.size(); i++) {
			// 得到ChapterList中的数据
			itemInfo1 = (ArrayList<HashMap<String, Object>>) vArrayList1.get(i).get("ChapterList");
			for (int j = 0; j < itemInfo1.size(); j++) {
				// 获取每一个DetailList中的数据
				itemInfo2 = (ArrayList<HashMap<String, Object>>) itemInfo1.get(j).get("DetailList");
				for (int k = 0; k < itemInfo2.size(); k++) {
					String DCourseIDJson = String.valueOf(itemInfo2.get(k).get("DCourseID").toString());
					
					if(DCourseIDJson.equals(DCOURSEID)){
						String Remark = (String) itemInfo2.get(k).get("Remark");//从网络获取传过来的说明
						String DCourseName = (String) itemInfo2.get(k).get("DCourseName");//从网络获取传过来的名称
						String mediaUrl = (String) itemInfo2.get(k).get("LookUrl");//从网络获取传过来的播放地址
						
						setVideoMessage(Remark, DCourseIDJson, mediaUrl, DCourseName,j,k);
						expandablelistview_page.expandGroup(j);
					}
				}
			}
		}
	}
	
	/**
	 * Records the first free lesson of each chapter, up to three in total, along with its chapter
	 * and lesson positions. Example: if chapters 0, 1, 2 and 3 each have a free lesson, entries
	 * come from chapters 0 to 2, and chapter 3 is skipped.
	 */
	private ArrayList<HashMap<String, Object>> filtrateChargeCourse(ArrayList<HashMap<String, Object>> item) {
		ArrayList<HashMap<String, Object>> itemInfo1 = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> itemInfo2 = new ArrayList<HashMap<String, Object>>();
		chargeCourseArrayList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < item.size(); i++) {
			// 得到ChapterList中的数据
			itemInfo1 = (ArrayList<HashMap<String, Object>>) item.get(i).get("ChapterList");
			for (int j = 0; j < itemInfo1.size(); j++) {
				// 获取每一个DetailList中的数据
				itemInfo2 = (ArrayList<HashMap<String, Object>>) itemInfo1.get(j).get("DetailList");
				for (int k = 0; k < itemInfo2.size(); k++) {
					int FreelistenTF = 0;
					
					if (!itemInfo2.get(k).get("FreelistenTF").toString().equals("null")) {
						FreelistenTF = Integer.valueOf(itemInfo2.get(k).get("FreelistenTF").toString());
					}
					
					if(FreelistenTF > 0){
						String Remark = (String) itemInfo2.get(k).get("Remark");//从网络获取传过来的说明
						String DCourseName = (String) itemInfo2.get(k).get("DCourseName");//从网络获取传过来的名称
						String DCourseID = String.valueOf(itemInfo2.get(k).get("DCourseID").toString());//从网络获取传过来的ID
						String mediaUrl = (String) itemInfo2.get(k).get("LookUrl");//从网络获取传过来的播放地址
						
						if(chargeCourseArrayList.size() < 3){
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("Remark",Remark);
							map.put("DCourseID",DCourseID );
							map.put("LookUrl",mediaUrl);
							map.put("DCourseName",DCourseName);
							map.put("groupPosition",j);	
							map.put("childPosition",k);
							chargeCourseArrayList.add(map);
						}
						// The break runs even when the list is already full, so only one lesson
						// per chapter is ever considered.
						break;
					}
				}
			}
		}
		return chargeCourseArrayList;
	}

	class getDataThread implements Runnable {
		Boolean vBoolean = true;
		public getDataThread(Boolean vBoolean){
			this.vBoolean = vBoolean;
		}
		@Override
		public void run() {
			if (UniversalMethod.checkNet(context)) {
				String JsonStr = HttpUtil.queryStringForGet(
						"http://api.course.example/Video/GetCourseDetails?MyClassID=" + CLASSID);
				System.out.println(JsonStr);
				// A reply starting with "0:" is treated as an error, and its second segment is
				// shown. Example: "0:timeout" shows "timeout". A JSON reply starts with "{", so it
				// does not match.
				String result[] = JsonStr.split(":");
				if (result[0].equals("0")) {
					Message vMessage = new Message();
					vMessage.arg1 = 2;
					vMessage.obj = result[1];
					handler.sendMessage(vMessage);
				} else {
					try {
						vArrayList1 = new ArrayList<HashMap<String, Object>>();
						JSONObject vJsonObject = new JSONObject(JsonStr);

						String s = vJsonObject.getString("S");
						String msg = vJsonObject.getString("msg");
						// An "S" of "0" only shows msg; parsing continues and may still fail
						// below.
						if (s.equals("0")) {
							UniversalMethod.toastShow(msg);
						}

						// Any missing key or wrong type throws, and the catch reports the parse
						// error as message 2.
						JSONObject vJsonObject2 = vJsonObject.getJSONObject("list");
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("MyClassName", vJsonObject2.get("MyClassName").toString());
						map.put("MyClassId", vJsonObject2.get("MyClassId").toString());
						map.put("Teacher", vJsonObject2.get("Teacher").toString());
						map.put("Year", vJsonObject2.get("Year").toString());
						map.put("FitGrade", vJsonObject2.get("FitGrade").toString());
						// 取ChapterList
						JSONArray vJsonArray = vJsonObject2.getJSONArray("ChapterList");
						vArrayList2 = new ArrayList<HashMap<String, Object>>();
						for (int i = 0; i < vJsonArray.length(); i++) {
							JSONObject vJsonObject3 = vJsonArray.getJSONObject(i);
							HashMap<String, Object> map2 = new HashMap<String, Object>();
							map2.put("GroupName", vJsonObject3.get("GroupName").toString());
								JSONArray vJsonArray3 = vJsonObject3.getJSONArray("DetailList");
								vArrayList3 = new ArrayList<HashMap<String, Object>>();
								for (int k = 0; k < vJsonArray3.length(); k++) {
									JSONObject vJsonObject4 = vJsonArray3.getJSONObject(k);
									HashMap<String, Object> map3 = new HashMap<String, Object>();
									map3.put("Remark", vJsonObject4.get("Remark").toString());
									map3.put("DCourseID", vJsonObject4.get("DCourseID").toString());
									map3.put("IsBuy", vJsonObject4.get("IsBuy").toString());
									map3.put("OverTime", vJsonObject4.get("OverTime").toString());
									map3.put("DCourseName", vJsonObject4.get("DCourseName").toString());
									map3.put("FreelistenTF", vJsonObject4.get("FreelistenTF").toString());
									map3.put("LookUrl", vJsonObject4.get("LookUrl").toString().toString());
									map3.put("IsChange", vJsonObject4.get("IsChange").toString());
									vArrayList3.add(map3);
								}
							map2.put("DetailList", vArrayList3);
							vArrayList2.add(map2);
						}
						map.put("ChapterList", vArrayList2);
						vArrayList1.add(map);
						// The download screen receives the same list before the handler message is
						// sent.
						DownloadCourseActivity.setMyVideoList(vArrayList1);
						Message vMessage = new Message();
						vMessage.arg1 = 1;
						vMessage.obj = JsonStr;
						handler.sendMessage(vMessage);
					} catch (Exception e) {
						e.printStackTrace();
						Message vMessage = new Message();
						vMessage.arg1 = 2;
						vMessage.obj = "解析异常";
						handler.sendMessage(vMessage);
					}
				}
			} else {
				Message vMessage = new Message();
				vMessage.arg1 = 2;
				vMessage.obj = "网络连接出错!";
				handler.sendMessage(vMessage);
			}
		}
	}

	// 提问
	public static class getAskDataThread implements Runnable {
		/**
		 * Fetches the first page of 15 questions for one lesson and hands the raw JSON to the
		 * handler as arg1 4. The ID travels back as an int in arg2, so DCourseID must parse as an
		 * integer.
		 */
		String AskDataJson = null;
		Context context;
		Handler handler;
		String DCourseID;
		public getAskDataThread(String DCourseID, Context context, Handler handler) {
			this.context = context;
			this.handler = handler;
			this.DCourseID = DCourseID;
		}
		public void run() {
			if (UniversalMethod.checkNet(context)) {
				AskDataJson = HttpUtil.queryStringForGet("http://api.course.example/Video/GetVideoQuestion?DCourseID=" + DCourseID + "&page=1&pageSize=15");
				String result[] = AskDataJson.split(":");
				if (result[0].equals("0")) {
					Message vMessage = new Message();
					vMessage.arg1 = 2;
					vMessage.obj = result[1];
					handler.sendMessage(vMessage);
				} else {
					Message vMessage = new Message();
					vMessage.arg1 = 4;
					vMessage.obj = AskDataJson;
					vMessage.arg2 = Integer.valueOf(DCourseID);
					handler.sendMessage(vMessage);
					
				}
			} else {
				Message message2 = new Message();
				message2.arg1 = 2;
				message2.obj = "网络连接出错!";
				handler.sendMessage(message2);
			}
		}
	}

	// 评论
	public static class getCommentDataThread implements Runnable {
		/**
		 * Same flow as the question fetch, but for the requested comments page, reported as arg1
		 * 3.
		 */
		String CommentDataJson = null;
		Context context;
		Handler handler;
		String DCourseID;
		int page = 1;
		public getCommentDataThread(String DCourseID, Context context, Handler handler, int page) {
			this.context = context;
			this.handler = handler;
			this.DCourseID = DCourseID;
			this.page = page;
		}
		public void run() {
			if (UniversalMethod.checkNet(context)) {
				CommentDataJson = HttpUtil.queryStringForGet("http://api.course.example/Video/DCourseComment?DCourseID=" + DCourseID + "&page="+page+"&pageSize=15");
				String result[] = CommentDataJson.split(":");
				if (result[0].equals("0")) {
					Message vMessage = new Message();
					vMessage.arg1 = 2;
					vMessage.obj = result[1];
					handler.sendMessage(vMessage);
				} else {
					Message vMessage = new Message();
					vMessage.arg1 = 3;
					vMessage.arg2 = Integer.valueOf(DCourseID);
					vMessage.obj = CommentDataJson;
					handler.sendMessage(vMessage);
				}
			} else {
				Message message2 = new Message();
				message2.arg1 = 2;
				message2.obj = "网络连接出错!";
				handler.sendMessage(message2);
			}
		}
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs this object. That thread must therefore have a Looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Codes 1 to 4 come from the fetch threads, and EXCHANGE_CODE comes from
			// conversionThread.
			switch (msg.arg1) {//1:课程数据; 2:错误提示; 3:评论; 4:提问
				case 1:
					// The adapter must be set before playExchange or playFree runs, because
					// setVideoMessage calls vCoursePageAdapter.
					vCoursePageAdapter = new CoursePageAdapter(context, vArrayList1,filtrateChargeCourse(vArrayList1));
					expandablelistview_page.setAdapter(vCoursePageAdapter);
					CoursePageIntroActivity.dataDispose(vArrayList1);
					proDialog.dismiss();
					if(ISEXCHANGELIST){
						playExchange();
					}else{
						playFree();
					}
					break;
				case 2:
					UniversalMethod.toastShow(msg.obj.toString());
					proDialog.dismiss();
					break;
				case 3:
					Intent intentComment = new Intent("CoursePageCommentReceiver");
					intentComment.putExtra("CommentDataJson", msg.obj.toString());
					intentComment.putExtra("DCourseID", String.valueOf(msg.arg2));
					MainApplication.getInstance().getApplicationContext().sendBroadcast(intentComment);
					break;
				case 4:
					Intent intentAsk = new Intent("CoursePageAskReceiver");
					intentAsk.putExtra("CODE", 1);
					intentAsk.putExtra("AskDataJson", msg.obj.toString());
					intentAsk.putExtra("DCourseID", String.valueOf(msg.arg2));
					MainApplication.getInstance().getApplicationContext().sendBroadcast(intentAsk);
					break;
				// After a successful exchange, the course is reloaded so purchase flags reflect
				// the new state.
				case EXCHANGE_CODE:
					proDialog.dismiss();
					UniversalMethod.toastShow("兑换成功");
					proDialog = UniversalMethod.createLoadingDialog(context, "正在加载");
					Thread thread = new Thread(new getDataThread(false));
					thread.start();
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Highlights the lesson, starts the comment and question fetches (handler messages 3 and 4),
	 * and refreshes the intro page. It then sends arg1 1 with {DCourseID, mediaUrl, DCourseName}
	 * to the caller's vHandler.
	 */
	private void setVideoMessage(String Remark, String DCourseID,String mediaUrl, String DCourseName,int groupPosition, int childPosition) {
		vCoursePageAdapter.setSelectedPosition(groupPosition, childPosition);
		vCoursePageAdapter.notifyDataSetChanged();
		
		Thread thread1 = new Thread(new getCommentDataThread(DCourseID, context, handler, 1));
		thread1.start();

		Thread thread2 = new Thread(new getAskDataThread(DCourseID, context,handler));
		thread2.start();
		
		CoursePageIntroActivity.dataDispose(vArrayList1);
		CoursePageIntroActivity.remarkDispose(Remark,DCourseName);
		
		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = new String[] { DCourseID, mediaUrl, DCourseName };
		vHandler.sendMessage(msg);
	}
	
	/**
	 * Posts MyClassID and DCOURSEID as form fields. An "S" of "10006" counts as success and
	 * triggers a reload through EXCHANGE_CODE; any other S shows msg as an error.
	 */
	class conversionThread implements Runnable {
		@Override
		public void run() {
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("MyClassID", CLASSID);
			parmas.put("DCourseID", DCOURSEID);
			
			String jsonResult = HttpUtil.queryStringForPost("http://api.course.example/JinDou/ExchangeCourse", parmas);
			
			if(jsonResult != null){
				try {
					JSONObject vJsonObject = new JSONObject(jsonResult);
					String s = vJsonObject.getString("S");
					String msg = vJsonObject.getString("msg");
					if(s.equals("10006")){
						Message vMessage = new Message();
						vMessage.arg1 = EXCHANGE_CODE;
						handler.sendMessage(vMessage);
					}else{
						Message vMessage = new Message();
						vMessage.arg1 = 2;
						vMessage.obj = msg;
						handler.sendMessage(vMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {	
					// Runs after success, a server error or a parse exception alike, so vHandler
					// gets 123 whenever a response came back.
					Message msg = new Message();
					msg.arg1 = 123;
					vHandler.sendMessage(msg);
				}
			}else{
				// Reached when the POST returned null; no 123 message is sent in this case.
				proDialog.dismiss();
				UniversalMethod.toastShow("兑换失败！");
			}
		}
	}
	
	/**
	 * Handles the "CoursePageReceiver" broadcast registered in viewDispose, dispatching on the
	 * CODE extra.
	 */
	class CoursePageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleIntent(intent);
		}

		private void handleIntent(Intent intent) {
			if (intent != null && intent.getAction().equals("CoursePageReceiver")) {
				// A missing CODE defaults to -1, which matches no case and is ignored.
				int CODE = intent.getIntExtra("CODE", -1);
				switch (CODE) {
				case FINISH_CODE:
					Message msg = new Message();
					msg.arg1 = 123;
					vHandler.sendMessage(msg);
					break;
				case EXCHANGE_CODE:
					// A new loading dialog replaces proDialog; the exchange result path dismisses
					// it.
					proDialog = UniversalMethod.createLoadingDialog(context, "正在加载");
					Thread thread = new Thread(new conversionThread());
					thread.start();
					break;
				case USER_UPDATE_CODE:
					// Reloads the course for a changed user state, using the same flow as the
					// first load.
					proDialog = UniversalMethod.createLoadingDialog(context, "正在加载");
					Thread thread2 = new Thread(new getDataThread(false));
					thread2.start();
					break;
				}
			}
		}
	};
}
