/*
 * Shows a list of classes fetched from the server in a ListView, with a loading dialog while the
 * request runs. onCreate starts a worker thread that checks the network, runs a GET and parses the
 * JSON reply into vArrayList. The worker never touches views; it posts message codes to handler,
 * which runs on the main thread. Code 1 binds the list to an ActiviteAdapter, code 2 dismisses the
 * dialog and toasts a message, and code 3 only dismisses the dialog. The back button and the Back
 * key both finish with a slide-left animation.
 */
package com.dalsadex.primaryschool.activite;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.MainApplication;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 *激活动移动端12
 */
public class ActiviteActivity extends Activity implements View.OnClickListener{
	/**
	 * Written by the worker thread and read by handler on message 1; each entry has four string
	 * fields plus a "Teacher" list of maps holding MyClassId and TeacherName.
	 */
	ArrayList<HashMap<String, Object>> vArrayList = new ArrayList<HashMap<String,Object>>();
	Dialog vDialog;
	ListView vListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activite);
		//注册Activite
		MainApplication.addActivity(this);
		
		findViewById(R.id.button_back).setOnClickListener(this);
		findViewById(R.id.button_next).setOnClickListener(this);
		
		vListView = (ListView) findViewById(R.id.activiteAct_list);
		//dialog
		vDialog =  UniversalMethod.createLoadingDialog(this, "正在加载");
		//获取数据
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

		default:
			break;
		}
	}
	
	//监听Back键
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		
	    // A repeat count of 0 limits this to the first key-down, so holding Back does not finish
	    // again on auto-repeat.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    	finish();
	    	overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
	    }  
	    // Returning false leaves the key unconsumed, so the default Back handling still runs.
	    return false;  
	}
	
	//线程：获取数据
	class getDataThread implements Runnable
	{
		public void run() 
		{
			// A new list for each run, so entries from an earlier run are not kept.
			vArrayList = new ArrayList<HashMap<String,Object>>();
			if(UniversalMethod.checkNet(ActiviteActivity.this)){
				String JsonStr = HttpUtil.queryStringForGet("https://api.example/Theme/GetStudyCardMyClasses");
				try {
					JSONObject vJsonObject = new JSONObject(JsonStr);
					String  code = vJsonObject.getString("S");
					String  codeMsg = vJsonObject.getString("msg");
					JSONArray  vJsonArray = vJsonObject.getJSONArray("list");
					
					// Only S equal to "10006" counts as success; any other value sends code 2 with
					// the server's msg text. "list" is read before this check, so a reply without
					// it throws and goes to the catch.
					if(code.equals("10006")){
						for (int i = 0; i < vJsonArray.length(); i++) {
							HashMap<String, Object> vHashMap = new HashMap<String, Object>();
							JSONObject vJsonObject2 = vJsonArray.getJSONObject(i);
							
							vHashMap.put("MyClassId", vJsonObject2.get("MyClassId").toString());
							vHashMap.put("MyClassName", vJsonObject2.get("MyClassName").toString());
							vHashMap.put("JiaoCai", vJsonObject2.get("JiaoCai").toString());
							vHashMap.put("CourseNum", vJsonObject2.get("CourseNum").toString());
							
							JSONArray vJsonArray2 = vJsonObject2.getJSONArray("Teacher");
							ArrayList<HashMap<String, Object>> vArrayList2 = new ArrayList<HashMap<String,Object>>();
							for (int j = 0; j < vJsonArray2.length(); j++) {
								JSONObject vJsonObject3 = vJsonArray2.getJSONObject(j);
								HashMap<String, Object> vHashMap2 = new HashMap<String, Object>();
								
								vHashMap2.put("MyClassId", vJsonObject3.get("MyClassId").toString());
								vHashMap2.put("TeacherName", vJsonObject3.get("TeacherName").toString());
								
								vArrayList2.add(vHashMap2);
							}
							vHashMap.put("Teacher", vArrayList2);

							vArrayList.add(vHashMap);
						}
						// Sent only after every entry is built, so the adapter gets the complete
						// list.
						handler.sendEmptyMessage(1);
					}else{
						Message message =new Message();
						message.what = 2;
						message.obj = codeMsg;
						handler.sendMessage(message);
					}
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						
					// Runs after success, a non-success code or a parse failure, so the dialog is
					// dismissed in each case once the request returns.
					handler.sendEmptyMessage(3);
					
				}
			}else{
				// Without a network connection no request is made; code 2 dismisses the dialog and
				// shows this text.
				Message message =new Message();
				message.what = 2;
				message.obj ="网络连接出错!";
				handler.sendMessage(message);
			}
		}
	};
	
	/** AND UI HANDLER IN UI THREAD*/
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				vListView.setAdapter(new ActiviteAdapter(ActiviteActivity.this,vArrayList));
				break;
				
			case 2:
				if(vDialog!=null){vDialog.dismiss();}
				UniversalMethod.toastShow(msg.obj.toString());
				break;
				
			case 3:
				if(vDialog!=null){vDialog.dismiss();}
				break;
				
			default:
				break;
			}
		}
	};
	

}
