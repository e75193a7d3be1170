/*
 * Runs the comment panel of a course page inside a host view: it wires a pull-to-refresh list, an
 * input box and a send button, and posts new comments. Comment pages arrive as JSON in a
 * broadcast; the receiver hands them to the handler as arg1 3, which parses rows into vArrayList1
 * and posts arg1 1 to fill or extend the adapter. Posting runs getDataThread off the UI thread,
 * whose reply returns as arg1 10006 or 2, and success chains arg1 5 to refetch page 1. The list
 * callbacks and the handler share PagNumber, ToLoadMore and vArrayList1.
 */
package com.dalsadex.primaryschool.ui.coursepage.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.coursepage.CoursePageActivity;
import com.dalsadex.primaryschool.ui.personcenter.CourseMemberAct;
import com.dalsadex.primaryschool.util.HttpUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;
import com.ruking.library.view.XListView.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/************
 * DESP:课程评论
 * 包含列表显示、增加（评论）
 ***********************/
public class CoursePageCommentActivity implements XListView.IXListViewListener {

	
	/**
	 * Created on the first arg1 1 message; later messages pass the list to addInfo instead.
	 */
	CommentAdapter vCommentAdapter;
	Context context;
	View view;
	XListView mListView;
	EditText input;
	Button send;
	/**
	 * Sent as MyClassID when a comment is posted.
	 */
	String CLASSID ; //班级编号 （班级外编号）
	/**
	 * Replaced by every comment broadcast, so later posts and reloads use the course id of the
	 * last broadcast.
	 */
	String DCourseID ; //课程编号
	Dialog proDialog;
	
	TextView ask_dataisnull; //数据为零
	
	
	
	/**
	 * Rows parsed from broadcasts; a first-page load swaps in a new list, a load-more appends to
	 * the existing one.
	 */
	ArrayList<HashMap<String, Object>> vArrayList1;
	/**
	 * Static, so each new panel overwrites the reference to the receiver registered by the
	 * previous one.
	 */
	public static CoursePageCommentReceiver vCoursePageCommentReceiver;
	// 判断是否是上拉刷新
	Boolean ToLoadMore = false;
	// 上拉刷新的页数
	int PagNumber = 2;
	
	//滚动条的位置
	int scrPos;
	
	
	
	/**
	 * The list is built before viewDispose registers the receiver, so a broadcast handled right
	 * afterwards has a list to fill.
	 */
	public CoursePageCommentActivity(Context context,View view,String CLASSID,String DCourseID){
		this.view = view;
		this.context = context;
		this.CLASSID   = CLASSID;		
		this.DCourseID = DCourseID;
		vArrayList1 = new ArrayList<HashMap<String, Object>>();
		
		this.viewDispose();
	}
	
	private void viewDispose() {
		ask_dataisnull  = (TextView) view.findViewById(R.id.comment_textview_dataisnull);
		
		mListView =  (XListView) view.findViewById(R.id.comment_listview);
		mListView.setXListViewListener(this);	
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		String date = format.format(new Date());
		mListView.setRefreshTime(date);		
		
		//注册广播
		vCoursePageCommentReceiver = new CoursePageCommentReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("CoursePageCommentReceiver");
		// From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(vCoursePageCommentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(vCoursePageCommentReceiver, filter);
		}
		
		send = (Button) view.findViewById(R.id.comment_button_send);  
		
		input = (EditText) view.findViewById(R.id.comment_edittext);  
		input.setImeOptions(EditorInfo.IME_ACTION_SEND);  
		// The keyboard send action or Enter runs the same check-and-post path as the send button.
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
		    @Override  
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
		        // 判断是否是“SEND”键  
		        if (actionId == EditorInfo.IME_ACTION_SEND ||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
		        	
		        	// A user counts as logged in when CacheManager holds user info; without it,
		        	// CourseMemberAct opens with request code 1.
		        	if(CacheManager.getInstance().getUserInfo() != null ){
		        		//让提示为空
		        		input.setError(null,null);
		        		input.setError(null);        		
		        		
		        		String result = input.getText().toString();
		        		// Length is counted in chars: 9 chars sets the error and keeps focus, 10
		        		// passes.
		        		if(result.length() < 10){
		        			input.setError("最少输入10个字符");  
		        			input.requestFocus();  
		        		}else{
		        			//开提示框
		        			proDialog = UniversalMethod.createLoadingDialog(context, "正在加载");        		
		    				//请求后台
		    				new Thread(new getDataThread(result)).start();
		        		}        		
		        	}else{
		        		Intent intent = new Intent();
		        		intent.setClass(context, CourseMemberAct.class); 
		        		((Activity) context).startActivityForResult(intent, 1);  												
						((Activity) context).overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);  									        		
		        	}     	
		        
		        	   
		            // Returning true consumes the key, so the IME does not act on it as well.
		            return true;  
		        }  
		        return false;  
		    }  
		}); 
		
		//点击输入框时清除错误提示
				input.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//让提示为空
		        		input.setError(null,null);
		        		input.setError(null);
					}
				});
		
		// Same logic as the editor listener, so a change to one path should be made in the other
		// too.
		send.setOnClickListener(new View.OnClickListener() {					

			@Override
			public void onClick(View v) {

				if(CacheManager.getInstance().getUserInfo() != null ){
	        		//让提示为空
	        		input.setError(null,null);
	        		input.setError(null);        		
	        		
	        		String result = input.getText().toString();
	        		if(result.length() < 10){
	        			input.setError("最少输入10个字符");  
	        			input.requestFocus();  
	        		}else{
	        			//开提示框
	        			proDialog = UniversalMethod.createLoadingDialog(context, "正在加载");        		
	    				//请求后台
	    				new Thread(new getDataThread(result)).start();
	        		}        		
	        	}else{
	        		Intent intent = new Intent();
	        		intent.setClass(context, CourseMemberAct.class); 
	        		((Activity) context).startActivityForResult(intent, 1);  												
					((Activity) context).overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);  									        		
	        	}     							
			}
		});		

	}
	
	/**
	 * 更新评论数据
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{				
			// Messages are told apart by arg1 only; what is unused.
			switch (msg.arg1)
			{
				case 1:				
					// A list of 14 rows turns pull-up loading off and 15 or more turns it on. In
					// load-more mode the size includes earlier pages.
					if(vArrayList1.size() < 15){
						mListView.setPullLoadEnable(false);
					}
					else{
						mListView.setPullLoadEnable(true);
					}	
					if (vCommentAdapter == null) {
						vCommentAdapter = new CommentAdapter(context,
								vArrayList1);
						mListView.setAdapter(vCommentAdapter);
					} else {
						vCommentAdapter.addInfo(vArrayList1);		
						vCommentAdapter.notifyDataSetChanged();
					}
					onLoad();	
					break;	
									
				// Error text comes from getDataThread, either the server text or a fixed failure
				// string.
				case 2:
					UniversalMethod.toastShow(msg.obj.toString());
					onLoad();
					//关闭对话框				
					if(proDialog != null ){
						proDialog.dismiss();
					}					
					break;
					
				case 3:						
					//解析数据（数据是广播传来的）
	
					String result = msg.obj.toString();
			        try
					{
						JSONObject vJsonObject = new JSONObject(result);
						// These reads only check that the keys exist; a missing key throws a
						// JSONException, is caught below, and nothing is shown.
						vJsonObject.getString("S");
						vJsonObject.getString("msg");
						vJsonObject.getInt("pgIndex");
						vJsonObject.getInt("pgSize");
						int count   = vJsonObject.getInt("count");
						
						// An empty result only toggles visibility; the adapter keeps its old rows.
						if(count == 0){//零条评论
							ask_dataisnull.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							
						}else{//有评论
							ask_dataisnull.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							
							// Only a load-more keeps earlier rows, so a refresh or reload replaces
							// them.
							if(!ToLoadMore){
								vArrayList1 = new ArrayList<HashMap<String, Object>>();
							}
							
							JSONArray vJsonArray = vJsonObject.getJSONArray("list");
							for(int i=0;i<vJsonArray.length();i++){
								JSONObject  vJsonItem         = vJsonArray.getJSONObject(i);
								HashMap<String, Object> map1 = new HashMap<String, Object>();			
								
								// JSONObject.get throws on a missing key, so one incomplete row
								// aborts the parse of the whole page.
								map1.put("ID",       vJsonItem.get("ID")       );
								map1.put("MyClassID",vJsonItem.get("MyClassID"));
								map1.put("DCourseID",vJsonItem.get("DCourseID"));
								map1.put("Content",  vJsonItem.get("Content")  );
								map1.put("AddDate",  vJsonItem.get("AddDate")  );
								map1.put("DelTF",    vJsonItem.get("DelTF")    );
								map1.put("AgreeNum", vJsonItem.get("AgreeNum") );
								map1.put("NickName", vJsonItem.get("NickName") );
								map1.put("Location", vJsonItem.get("Location") );
								map1.put("IP",       vJsonItem.get("IP")       );
								map1.put("HeadPic",  vJsonItem.get("HeadPic")  );
								map1.put("Score",    vJsonItem.get("Score")    );
								map1.put("IsDigg",   vJsonItem.get("IsDigg")   );
								map1.put("SpNum",    vJsonItem.get("SpNum")    );
					  	    	
						  		vArrayList1.add(map1);
							}
							
							// The adapter update is posted as a separate arg1 1 message and not
							// run inline.
							Message vMessage = new Message();
							vMessage.arg1 = 1;
							handler.sendMessage(vMessage);
							
						}
						
						  		
					} catch (Exception e)
					{
						e.printStackTrace();
						System.out.println("Comment解析错误:"+e);
					}	
					break;
					
				// Posted by the onRefresh timer, so pull-down only closes the header and fetches
				// nothing.
				case 4://加载未完毕，就松手（立即调用onLoad();结束白色的加载框）
					onLoad();
					break;
				case 5://评论成功后重新加载第一页
					//异步请求服务器
					mListView.startL(200);//启动滚动条
					
					// Page 1 is requested right here, so the next load-more starts at page 2.
					PagNumber = 2;
					// ToLoadMore is still false, so the broadcast this fetch produces replaces the
					// list.
					Thread vthread=new Thread(new CoursePageActivity.getCommentDataThread(DCourseID,context, handler, 1));
				    vthread.start();
		
					break;
					
				// Sent by getDataThread when S is 10006. proDialog was created before the thread
				// started, so it exists here.
				case 10006:
					UniversalMethod.toastShow("评论成功");
					input.setText("");
					proDialog.dismiss();
					
					
					Message vMessage = new Message();
					vMessage.arg1 = 5;
					handler.sendMessage(vMessage);
					break;
			}
		}
	};	
	
	/**
	 * Shows the send button only when the text is longer than one char: "ab" shows it, "a" hides
	 * it.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int editEnd;
		private int editStart;
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = input.getSelectionStart();
			editEnd = input.getSelectionEnd();
			// 输入超过一个字符时才显示发送按钮
			if (temp.length() > 1) {
				send.setVisibility(View.VISIBLE);
			} else {
				send.setVisibility(View.GONE);
			}
		}
	};
	
	
	
	/**
	 * Posts one comment over HTTP on a worker thread and reports back only through handler
	 * messages.
	 */
	class getDataThread implements Runnable {

		String result ;		
		
		public getDataThread(String result) {			
			this.result = result;
		}

		@Override
		public void run() {
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("MyClassID", CLASSID);
			parmas.put("DCourseID", DCourseID);
			parmas.put("Content", result);
			
			String jsonResult = HttpUtil.queryStringForPost(
					"http://comment.example/Video/PingLun", parmas);
		    if(jsonResult != null ){
		    	try {
		    		// A reply such as "0:text" is a failure whose text is res[1], cut at the next
		    		// colon. Any other reply is parsed as JSON with S and msg.
		    		String res[] = jsonResult.split(":");
		    			
		    		if(res[0].equals("0")){ //不正常的
		    			Message vMessage = new Message();
						vMessage.arg1 = 2;	
						vMessage.obj  = res[1];
						handler.sendMessage(vMessage);
		    		}else{		    			
		    			//正常的
			    		JSONObject vJsonObject;					
						vJsonObject = new JSONObject(jsonResult);
				  		String status = vJsonObject.getString("S");
				  		String msg    = vJsonObject.getString("msg");
				  		
				  		// "10006" is the only status treated as success; any other status shows
				  		// msg.
				  		if(status.equals("10006")){	//评论成功、、、 需要更新评论界面			
							Message vMessage = new Message();
							vMessage.arg1    = 10006;					
							handler.sendMessage(vMessage);			  			
				  		}else{
							Message vMessage = new Message();
							vMessage.arg1    = 2;	
							vMessage.obj     = msg;
							handler.sendMessage(vMessage);			  				  			
				  		}	    			
		    		}	
						
				} catch (Exception ex) {
					// Any exception here, such as invalid JSON or a missing part after the colon,
					// is reported as a generic failure.
					ex.printStackTrace();
					Message vMessage = new Message();
					vMessage.arg1    = 2;
					vMessage.obj     = "评论失败";
					handler.sendMessage(vMessage);
				}
			}
		}
	}
	
	/**
	 * 下拉刷新结束处理
	 */
	private void onLoad() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		String date             = format.format(new Date()); 
		mListView.setRefreshTime(date);
		// Both header and footer animations are stopped because onLoad ends either kind of load.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Clearing the flag makes the next broadcast replace the list again.
		if(ToLoadMore){
			ToLoadMore = false;
		}else{
			//加载未完毕，就松手（立即调用onLoad();结束白色的加载框）			
			mListView.startL(-1);
		}		
	}
	
	
	@Override
	public void onRefresh() {
		// The Timer runs on its own thread, so it reaches the UI only by posting arg1 4 to the
		// handler.
		Timer timer = new Timer(); 
		timer.schedule(new TimerTask() { 		  
			@Override 
			public void run() { 
				Message vMessage = new Message();
				vMessage.arg1    = 4;					
				handler.sendMessage(vMessage);	
			} 
		}, 1000); 
		
	}
	
	@Override
	public void onLoadMore() {
		//加载下一页数据
		ToLoadMore = true;
		// Post-increment: the first load-more asks for page 2, the next for page 3. ToLoadMore set
		// above makes the parsed rows append.
		Thread vthread=new Thread(new CoursePageActivity.getCommentDataThread(DCourseID, context, handler, PagNumber++));
	    vthread.start();
		
	}
	
	
	/**
	 * 接收Course的解析数据
	 */
	class CoursePageCommentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleIntent(intent);
		}

		// 逻辑处理
		private void handleIntent(Intent intent) {
			// Only the action registered in viewDispose is handled; the JSON comes from the
			// CommentDataJson extra.
			if (intent != null) {
				
				//获取评论数据
				if (intent.getAction().equals("CoursePageCommentReceiver")) {
					Message vMessage = new Message();
					vMessage.arg1    = 3;
					vMessage.obj     = intent.getStringExtra("CommentDataJson");
					// The course id is updated before the message is queued, so posts and reloads
					// after this use it.
					DCourseID        = intent.getStringExtra("DCourseID");
					handler.sendMessage(vMessage);
				}
		
			}
		}
	}

}
