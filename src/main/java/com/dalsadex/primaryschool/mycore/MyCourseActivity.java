/*
 * Shows the user's courses as a list. onCreate creates a loading dialog and starts getDataThread,
 * which fetches the course JSON off the main thread, fills vArrayList and reports back through
 * handler messages: 1 binds the list, 2 shows a toast and closes the dialog, 3 closes the dialog.
 * Views are changed only inside handler, on the main thread.
 */
package com.dalsadex.primaryschool.mycore;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCourseActivity extends Activity implements View.OnClickListener {

	ListView vListView;
	/**
	 * Rows for the list adapter; each map holds MyClassId, MyClassName, JiaoCai and CourseNum
	 * strings, plus a Teacher list of maps with MyClassId and TeacherName.
	 */
	ArrayList<HashMap<String, Object>> vArrayList = new ArrayList<>();
	Dialog vDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_course);
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_next).setOnClickListener(this);
		
		vListView = (ListView) findViewById(R.id.myCourseAct_list);
		// Closed by handler on message 2 or 3; because the thread's finally block sends 3, a parse
		// error still closes it.
		vDialog = UniversalMethod.createLoadingDialog(this, "正在加载");
		new Thread(new getDataThread()).start();
		if (CacheManager.getInstance().getUserInfo() != null) {
			CacheManager.getInstance().getUserInfo().getIsCardActive();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of zero limits this to the first key-down of a press, so holding the back
		// key does not call finish again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.scroll_left_in,R.anim.scroll_left_out);
		}
		return false;
	}
	
	/**
	 * 处理加载结果：提示错误信息并关闭加载框
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Each row shows only MyClassName, in text1; the other keys stay in the maps but
				// are not displayed.
				vListView.setAdapter(new SimpleAdapter(MyCourseActivity.this, vArrayList,
						R.layout.simple_list_item_1, new String[] { "MyClassName" }, new int[] { R.id.text1 }));
				break;
			case 2:
				if (vDialog != null) {
					vDialog.dismiss();
				}
				UniversalMethod.toastShow(msg.obj.toString());
				break;
			case 3:
				if (vDialog != null) {
					vDialog.dismiss();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 获取我的课程
	 *
	 */
	class getDataThread implements Runnable {
		@Override
		public void run() {
			// 初始化
			vArrayList = new ArrayList<>();
			if (UniversalMethod.checkNet(MyCourseActivity.this)) {
				String JsonStr = HttpUtil.queryStringForGet("http://a.example/Video/GetMyCourse");
				try {
					JSONObject vJsonObject = new JSONObject(JsonStr);
					String code = vJsonObject.getString("S");
					String codeMsg = vJsonObject.getString("msg");
					// This is read before the code check, so a reply without list throws and goes
					// to the catch block, with no toast.
					JSONArray vJsonArray = vJsonObject.getJSONArray("list"); 
					// Only code 10006 counts as success; any other code sends the reply's msg text
					// as message 2.
					if (code.equals("10006")) {
						for (int i = 0; i < vJsonArray.length(); i++) {
							HashMap<String, Object> vHashMap = new HashMap<>();
							JSONObject vJsonObject2 = vJsonArray.getJSONObject(i);
							vHashMap.put("MyClassId", vJsonObject2.get("MyClassId").toString());
							vHashMap.put("MyClassName", vJsonObject2.get("MyClassName").toString());
							vHashMap.put("JiaoCai", vJsonObject2.get("JiaoCai").toString());
							vHashMap.put("CourseNum", vJsonObject2.get("CourseNum").toString());
							JSONArray vJsonArray2 = vJsonObject2.getJSONArray("Teacher");
							ArrayList<HashMap<String, Object>> vArrayList2 = new ArrayList<>();
							for (int j = 0; j < vJsonArray2.length(); j++) {
								JSONObject vJsonObject3 = vJsonArray2.getJSONObject(j);
								HashMap<String, Object> vHashMap2 = new HashMap<>();
								vHashMap2.put("MyClassId", vJsonObject3.get("MyClassId").toString());
								vHashMap2.put("TeacherName", vJsonObject3.get("TeacherName").toString());
								vArrayList2.add(vHashMap2);
							}
							vHashMap.put("Teacher", vArrayList2);
							vArrayList.add(vHashMap);
						}
						handler.sendEmptyMessage(1);
					}else {
						Message message = new Message();
						message.what = 2;
						message.obj = codeMsg;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// This runs after success, an error code or an exception, so message 3 follows
					// every server reply and closes the dialog.
					handler.sendEmptyMessage(3);
				}
			}else {
				// With no network the request is skipped and only message 2 is sent, which also
				// closes the dialog.
				Message message = new Message();
				message.what = 2;
				message.obj = "网络连接出错!";
				handler.sendMessage(message);
			}
		}
	}
}
