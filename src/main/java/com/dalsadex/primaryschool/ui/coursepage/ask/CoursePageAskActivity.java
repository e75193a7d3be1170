/*
 * Runs the question-and-answer section of a course page. The class is not an Activity: it works on
 * a view and context passed in by its creator, and wires up an XListView, a text box and a send
 * button. Question JSON arrives through a broadcast or a reload thread, and jsoDispose parses it
 * into askList, a list of maps that each hold a nested list of answers. Posting a question or a
 * reply runs on a background thread that calls HttpUtil. Every worker reports back to one shared
 * handler through arg1 codes, and the handler updates the list, shows toasts and closes the
 * loading dialog.
 */
package com.dalsadex.primaryschool.ui.coursepage.ask;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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

/**
 * 课程详情页问答Act
 * */
public class CoursePageAskActivity implements XListView.IXListViewListener{	
	/**
	 * Layout root that every widget is looked up from. The context must be an Activity, because
	 * the login redirects cast it to one.
	 */
	View view;
	XListView mListView;
	Context context;
	
	/**
	 * Sent as MyClassID when a question is posted.
	 */
	String CLASSID;//加载课程传过来
	/**
	 * Overwritten by every broadcast that carries a DCourseID, so later posts and reloads use the
	 * course received last.
	 */
	String DCourseID;//加载课程传过来
	AskAdapter askAdapter;
	/**
	 * Replaced with a new list on each parse, not appended to, before it is handed to the adapter.
	 */
	ArrayList<HashMap<String, Object>> askList = new ArrayList<HashMap<String,Object>>();//问答-listmap
	/**
	 * Reassigned for each question, so each question map keeps its own answer list.
	 */
	ArrayList<HashMap<String, Object>> answerList = new ArrayList<HashMap<String,Object>>();//问答-答案-listmap
	
	/**
	 * Static, so each new instance replaces the reference held by any earlier one.
	 */
	public static CoursePageAskReceiver coursePageAskReceiver;//广播-用于子页面数据调用刷新等
	/**
	 * Values of the CODE extra that handleIntent switches on.
	 */
	public final static int Receiver_update_CODE= 1;
	public final static int Receiver_reply_CODE= 2;
	
	EditText edittext_comment;
	EditText input;
	Button send;
	TextView textview_dataisnull;
	/**
	 * Holds only the most recent loading dialog, because each new dialog overwrites the reference.
	 */
	Dialog proDialog;
	
	/**
	 * All wiring happens at construction, so the view must already contain the ask widgets.
	 */
	public CoursePageAskActivity(Context context, View view, String CLASSID, String DCourseID){
		this.view = view;
		this.context = context;
		this.CLASSID = CLASSID;
		this.DCourseID = DCourseID;
		viewDispose();
	}
	
	private void viewDispose() {
		//初始化列表
		textview_dataisnull = (TextView) view.findViewById(R.id.ask_textview_dataisnull);
		mListView = (XListView) view.findViewById(R.id.ask_listview);
		//下拉列表事件
		mListView.setXListViewListener(this);
		//设置刷新时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		String date = format.format(new Date());
		mListView.setRefreshTime(date);
		//广播监听
		coursePageAskReceiver = new CoursePageAskReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("CoursePageAskReceiver");
		// From API 33 registration needs an export flag; with RECEIVER_NOT_EXPORTED, other apps
		// cannot deliver to this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(coursePageAskReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(coursePageAskReceiver, filter);
		}
		//问答编辑栏
		send = (Button) view.findViewById(R.id.ask_button_send);
		input = (EditText) view.findViewById(R.id.ask_edittext);
		input.setImeOptions(EditorInfo.IME_ACTION_SEND);
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,	KeyEvent event) {
				// Fires on the keyboard send action or on a hardware Enter. The event is null for
				// soft-keyboard actions, so it is checked before getKeyCode.
				if (actionId == EditorInfo.IME_ACTION_SEND||(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
					//清空错误信息
					input.setError(null, null);
					input.setError(null);
					//VIP判断-提交数据
					if(CacheManager.getInstance().getUserInfo()!=null){
						if(CacheManager.getInstance().getUserInfo().getVipOverDay()>0){
							String result = input.getText().toString();
							//内容长度判断
							if(result.length()<10){
								input.setError("最少输入10个字符");
								input.requestFocus();
							}else{
								//弹出加载框
								proDialog = UniversalMethod.createLoadingDialog(context, "正在加载");
								Thread getThread = new Thread(new publishAskThread(result));
								getThread.start();//线程开始
							}
						}else{
							UniversalMethod.toastShow("此功能仅对付费用户开放");
						}
					}else{
						//跳转登录界面
						Intent intent = new Intent();
						intent.setClass(context, CourseMemberAct.class);
						((Activity)context).startActivityForResult(intent, 1); 
						((Activity)context).overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);  
					}
					// Marks the action as handled even when a check failed.
					return true;
				}
				return false;
			}
		});
		//点击的时候就不再提示错误信息
		input.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(CacheManager.getInstance().getUserInfo()!=null){
					if(CacheManager.getInstance().getUserInfo().getVipOverDay()>0){
						input.setError(null, null);
						input.setError(null);
					}
					else{
						UniversalMethod.toastShow("此功能仅对付费用户开放");
					}
				}else{
					//跳转登录界面
					Intent intent = new Intent();
					intent.setClass(context, CourseMemberAct.class);
					((Activity)context).startActivityForResult(intent, 1); 
					((Activity)context).overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);  
				}
			}
		});
		// Same checks as the keyboard path, except that a logged-out user also sees a "please log
		// in" toast.
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(CacheManager.getInstance().getUserInfo()!=null){
					if(CacheManager.getInstance().getUserInfo().getVipOverDay()>0){
						//清空错误信息
						input.setError(null, null);
						input.setError(null);
						String result = input.getText().toString();
						//内容长度判断
						if(result.length()<10){
							input.setError("最少输入10个字符");
							input.requestFocus();
						}else{
							//弹出加载框
							proDialog = UniversalMethod.createLoadingDialog(context, "正在加载");
							Thread getThread = new Thread(new publishAskThread(result));
							getThread.start();//线程开始
						}
					}else{
						UniversalMethod.toastShow("此功能仅对付费用户开放");
					}
				}else{
					//跳转登录界面
					Intent intent = new Intent();
					intent.setClass(context, CourseMemberAct.class);
					((Activity)context).startActivityForResult(intent, 1); 
					((Activity)context).overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);  
					UniversalMethod.toastShow("请先登录");
				}
			}
		});
	}
	//定义更新UI操作
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on arg1, not on what: 1 list ready, 2 error, 3 and 4 JSON to parse, 5
			// reload, 6 stop refresh, 10006 post succeeded.
			switch (msg.arg1) {
			//1-问答初次加载
			case 1:
				//如果得到的数据不足15条就不显示加载更多控件
				if(askList.size()<15){
					mListView.setPullLoadEnable(false);
				}else{
					mListView.setPullLoadEnable(true);
				}
				//如果适配器为空就重新初始化适配器
				if(askAdapter==null){
					askAdapter = new AskAdapter(context,askList, DCourseID);
					mListView.setAdapter(askAdapter);
				}else{//不为空就添加数据并刷新适配器
					askAdapter.addInfo(askList);
					askAdapter.notifyDataSetChanged();
				}
				//停止刷新-更新刷新时间
				onLoad();
				break;
			//2-错误提示	
			case 2:
				//停止刷新-刷新时间
				UniversalMethod.toastShow(msg.obj.toString());
				onLoad();
				if(proDialog!=null){
					proDialog.dismiss();
				}
				break;
			//3-从广播拿到ask的json字符串进行解析
			case 3:
				// Codes 3 and 4 both parse msg.obj as ask JSON on the handler's thread.
				jsoDispose(msg.obj.toString());
				break;
			//4-解析ask的json字符串
			case 4:
				jsoDispose(msg.obj.toString());
				break;
			//5-发表成功后刷新
			case 5:
				//刷新
				mListView.startL(200);
				//重新获取问答数据
				Thread thread=new Thread(new CoursePageActivity.getAskDataThread(DCourseID,context,handler));
				thread.start();
				break;
			//6-AsK listview刷新   
			case 6:
				onLoad();
				break;
			//10006-发表成功
			case 10006:
				//toast提示+刷新列表
				UniversalMethod.toastShow("发表成功");
				input.setText("");
				//关闭弹出框	
				proDialog.dismiss();
				// Success chains to code 5 instead of reloading here, so the reload runs on a
				// later pass of the handler.
				Message message=new Message();
				message.arg1=5;
				handler.sendMessage(message);
				break;
			} 
		}
	};
	//停止刷新-更新刷新时间
		private void onLoad() {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
			String date = format.format(new Date());
			mListView.setRefreshTime(date);
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.startL(-1);
		}
	/**
	 * Pull-to-refresh fetches nothing: after a one-second timer it sends code 6, which only stops
	 * the indicator. The timer thread hands off through the handler.
	 */
	public void onRefresh() {
		//异步（只是计时刷新效果）
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.arg1 = 6;
				handler.sendMessage(message);
			}
		}, 1000);
	}
	//加载更多(不使用-留空)
	public void onLoadMore() {
	}
	//解析广播传递的ASK json字符串，放入listdata
	private void jsoDispose(String jsonString){
		try {
			JSONObject jb = new JSONObject(jsonString);
			// These four values are read only to require that the keys exist; a missing key throws
			// and ends in the catch, which posts code 2 "parse error".
			jb.getString("S");		
			jb.getString("msg");		
			jb.getInt("pgIndex");		
			jb.getInt("pgSize");		
			Integer count = jb.getInt("count");
            // With a count of 0 the empty-data text is shown instead of the list, and no code-1
            // message is sent, so the adapter is left unchanged.
            if(count!=0){
            	textview_dataisnull.setVisibility(View.GONE);
            	mListView.setVisibility(View.VISIBLE);
	        	JSONArray listArray = jb.getJSONArray("list");
	        	askList = new ArrayList<HashMap<String, Object>>();
	        	for (int i = 0; i < listArray.length(); i++) {		    		
	        		//ASK
	        		JSONObject jsonObjectTmp = listArray.getJSONObject(i);	    
		            HashMap<String, Object> map = new HashMap<String, Object>();
		            // get() keeps each value's JSON type and throws if the key is absent.
		            map.put("AskID", jsonObjectTmp.get("AskID"));
		            map.put("Title", jsonObjectTmp.get("Title"));
		            map.put("NickName", jsonObjectTmp.get("NickName"));
		            map.put("HeadPic", jsonObjectTmp.get("HeadPic"));
		            map.put("AddTime", jsonObjectTmp.get("AddTime"));
		            map.put("AnswerNum", jsonObjectTmp.get("AnswerNum"));
		            //ASK-ANSWER
		            JSONArray listArray_ANSWER = jsonObjectTmp.getJSONArray("AnswerList");
		            answerList = new ArrayList<HashMap<String,Object>>();
		            for (int j = 0; j < listArray_ANSWER.length(); j++) {	
		                JSONObject jsonObjectTmp_ANSWER = listArray_ANSWER.getJSONObject(j);				 			      				 	
		 	            HashMap<String, Object> map_ANSWER = new HashMap<String, Object>();
		 	            map_ANSWER.put("AgreeNum", jsonObjectTmp_ANSWER.get("AgreeNum"));
		 	            map_ANSWER.put("AnswerID", jsonObjectTmp_ANSWER.get("AnswerID"));
		 	            map_ANSWER.put("Answer", jsonObjectTmp_ANSWER.get("Answer"));
		 	            map_ANSWER.put("NickName", jsonObjectTmp_ANSWER.get("NickName"));
		 	            map_ANSWER.put("AddTime", jsonObjectTmp_ANSWER.get("AddTime"));
		 	            answerList.add(map_ANSWER);
		 	        }
		            map.put("AnswerList", answerList);
		            askList.add(map);
		    	}
	        	//处理完所有数据后就发送消息更新UI线程做出处理
	    		Message message = new Message();
	    		message.arg1 = 1;
	    		handler.sendMessage(message);
            }else{
            	textview_dataisnull.setVisibility(View.VISIBLE);
            	mListView.setVisibility(View.GONE);
            }
        }catch (Exception e) {
    		System.out.println("ASK解析错误:" + e);
			e.printStackTrace();	
			//向外界发送错误消息
			Message message = new Message();
			message.arg1 = 2;
			message.obj = "解析错误";
			handler.sendMessage(message);
		}
	}
	//广播接收
	class CoursePageAskReceiver extends BroadcastReceiver{  
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	handleIntent(intent);
        }  
		private void handleIntent(Intent intent) {
			// The filter registers only this action, so the check mainly guards against a null
			// intent.
			if (intent != null && intent.getAction().equals("CoursePageAskReceiver")) {
				// A missing CODE extra gives -1, which falls to default and is ignored.
				int CODE = intent.getIntExtra("CODE", -1);
				// 用不同的值来标记是哪个子页的不同请求，
				switch (CODE) {
				//用更新目录
				case Receiver_update_CODE:
					//从广播拿到ask的json字符串进行解析
					Message message = new Message();
					message.arg1 = 3;
					message.obj = intent.getStringExtra("AskDataJson");
					// DCourseID is updated before the message is queued, so the later parse and
					// any post use the new course.
					DCourseID = intent.getStringExtra("DCourseID");
					handler.sendMessage(message);
					break;
				//用于问答回复
				case Receiver_reply_CODE:
					// A reply request creates a loading dialog on the receiver's context and runs
					// replyAskThread.
					String ASKID = intent.getStringExtra("ASKID");
					String RESULT = intent.getStringExtra("RESULT");
					DCourseID = intent.getStringExtra("DCourseID");
					//弹出加载框
					proDialog = UniversalMethod.createLoadingDialog(context, "正在加载");
					//发送回复请求
					Thread replyAskThread = new Thread(new replyAskThread(RESULT,ASKID));
					replyAskThread.start();//线程开始
					break;
				default:
					break;
				}
			}
		}        
    }
	
	
	/**
	 * 子线程    POST-发表提问
	 * */
	class publishAskThread implements Runnable {
		
		String result;
		
		public publishAskThread(String result){
			this.result = result;
		}
		public void run() {
			// The question is posted with the class ID, the current course ID and the text, which
			// has already passed the 10-character check.
			Map<String,String> parmas = new HashMap<String,String>();
			parmas.put("MyClassID", CLASSID);
			parmas.put("DCourseID", DCourseID);
			parmas.put("askContent", result);			
			String jsonResult = HttpUtil.queryStringForPost("http://app.example/Video/AddAsk", parmas);
			// Only a non-null response is parsed.
			if (jsonResult != null) {
	            try{	            		            	
	            	// 解析数据
	                JSONObject jb = new JSONObject(jsonResult);
	                String S=jb.getString("S");
	                String msg=jb.getString("msg");
	                // A status S of "10006" means success and matches the handler case; any other
	                // status shows the server's msg as a toast.
	                if(S.equals("10006")){
	                	//成功
	                	Message message=new Message();
	        			message.arg1=10006;
	        			//向外界发送成功消息
	        			handler.sendMessage(message);
	                }
	                else{
	                	//错误
	                	Message message=new Message();
	        			message.arg1=2;
	        			message.obj=msg;
	        			//向外界发送错误消息
	        			handler.sendMessage(message);
	                }
	            }
	            catch(Exception e){
	            	e.printStackTrace();
	            	System.out.println("ASK解析错误:" + e);
	    			e.printStackTrace();	
	    			//向外界发送错误消息
	    			Message message = new Message();
	    			message.arg1 = 2;
	    			message.obj = "解析错误";
	    			handler.sendMessage(message);
	            }
			}
		}
	}
	
	//回复
	class replyAskThread implements Runnable {
		String result;
		String askId;
		
		public replyAskThread(String result,String askId){
			this.result = result;
			this.askId = askId;
		}
		public void run() {
			Map<String,String> parmas = new HashMap<String,String>();
			// A reply succeeds through the same 10006 path, so it also clears the input box and
			// triggers a reload.
			parmas.put("AskID", askId);
			parmas.put("answercontent", result);			
			String jsonResult = HttpUtil.queryStringForPost("http://app.example/Video/AddAnswer", parmas);
			if (jsonResult != null) {
	            try{	            		            	
	            	// 解析数据
	                JSONObject jb = new JSONObject(jsonResult);
	                String S=jb.getString("S");
	                String msg=jb.getString("msg");
	                if(S.equals("10006")){
	                	//成功
	                	Message message=new Message();
	        			message.arg1=10006;
	        			//向外界发送成功消息
	        			handler.sendMessage(message);
	                }
	                else{
	                	//错误
	                	Message message=new Message();
	        			message.arg1=2;
	        			message.obj=msg;
	        			//向外界发送错误消息
	        			handler.sendMessage(message);
	                }
	            }
	            catch(Exception e){
	            	e.printStackTrace();
	            	System.out.println("ASK解析错误:" + e);
	    			e.printStackTrace();	
	    			//向外界发送错误消息
	    			Message message = new Message();
	    			message.arg1 = 2;
	    			message.obj = "解析错误";
	    			handler.sendMessage(message);
	            }
			}
		}
	}
	
}
