/*
 * Shows the user's private messages and links to the system message screen. If checkNet passes, a
 * loading dialog opens and an AsyncWorkHandler fetches the messages through MessageAction on a
 * worker thread. handleMessage then runs on the main thread, closes the dialog and fills the list.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.MessageAction;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心 -- 消息：私信列表，系统消息入口
 */
public class MessageAct extends Activity implements View.OnClickListener {

	private ListView message_list;
	private Dialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_act);
		message_list = (ListView) findViewById(R.id.message_list);
		findViewById(R.id.message_return).setOnClickListener(this);
		findViewById(R.id.message_system).setOnClickListener(this);
		if (PublicUtil.checkNet(this)) {
			proDialog = UniversalMethod.createLoadingDialog(this, "");
			loaderMesssage();
		} else {
			// When offline, no dialog is created and no request is made, so the list stays empty.
			ToastUtil.toastShort(this, "网络异常！");
		}
	}

	/**
	 * 获取私信
	 */
	private void loaderMesssage() {
		new AsyncWorkHandler() {

			@Override
			public Object excute(Map<String, String> param) {
				return MessageAction.getMessage();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// Dismissed first so that the dialog closes on success and on failure alike.
				proDialog.dismiss();
				ArrayList<HashMap<String, Object>> item = (ArrayList<HashMap<String, Object>>) msg.obj;
				// The reply's first map carries the status S as a string. Only "1" counts as
				// success, and then its PrvList is shown.
				if (Integer.parseInt((String) item.get(0).get("S")) == 1) {
					ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) item.get(0)
							.get("PrvList");
					for (HashMap<String, Object> map : list) {
						// Content is unescaped in place before binding, so the list shows the
						// decoded text.
						map.put("Content", PublicUtil.unescape(map.get("Content").toString()));
					}
					// Nickname and Content fill message_list_item_time and message_list_item_title
					// of each row, in that order.
					message_list.setAdapter(new SimpleAdapter(MessageAct.this, list,
							R.layout.system_message_list_item, new String[] { "Nickname", "Content" },
							new int[] { R.id.message_list_item_time, R.id.message_list_item_title }));
				} else {
					ToastUtil.toastShort(MessageAct.this, "获取失败,请稍后重试");
				}
			}
		}.doWork(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_return:
			finish();
			overridePendingTransition(R.anim.scroll_left_in, R.anim.scroll_left_out);
			break;
		case R.id.message_system:
			startActivity(new Intent(this, SystemMessageAct.class));
			overridePendingTransition(R.anim.scroll_right_in, R.anim.scroll_right_out);
			break;
		}
	}
}
