/*
 * Fetches the personal-center system messages and shows them in a list. When the network check
 * passes, onCreate shows a loading dialog and starts AsyncWorkHandler: excute returns
 * MessageAction.getMessage(), and handleMessage receives that result as msg.obj, dismisses the
 * dialog and binds the first map's "SysList" to a SyAdapter. Each row shows a sentence built from
 * "AddTime" and renders unescaped "Content" as HTML. Content containing "http" gets clickable
 * links and images through URLImageloader.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.MessageAction;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.URLImageloader;
import com.dalsadex.primaryschool.util.UniversalMethod;
import com.dalsadex.primaryschool.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心 -- 系统消息
 */
public class SystemMessageAct extends Activity {

	private MyListView system_message_list;
	private Dialog proDialog;
	/**
	 * Public and static so SyAdapter.loader can be reached from outside; it stays null until a
	 * load succeeds.
	 */
	public static SyAdapter adapter;

	private Context mContext;
	/**
	 * 适配器列表
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_act);
		mContext = this;
		system_message_list = (MyListView) findViewById(R.id.system_message_list);
		if (PublicUtil.checkNet(this)) {
			// The dialog is only created on this branch, and handleMessage dismisses it.
			proDialog = UniversalMethod.createLoadingDialog(this, "");
			loaderMesssage();
		} else {
			ToastUtil.toastShort(this, "网络异常！");
		}
	}

	/**
	 * 获取系统消息
	 */
	private void loaderMesssage() {
		new AsyncWorkHandler() {

			@Override
			public Object excute(Map<String, String> param) {
				return MessageAction.getMessage();
			}

			@Override
			public void handleMessage(Message msg) {
				proDialog.dismiss();
				ArrayList<HashMap<String, Object>> item = (ArrayList<HashMap<String, Object>>) msg.obj;
				// Only the first map of the result is read, and its "S" must be a numeric string,
				// since parseInt throws otherwise; 1 means success.
				if (Integer.parseInt((String) item.get(0).get("S")) == 1) {
					list = (ArrayList<HashMap<String, Object>>) item.get(0)
							.get("SysList");
					// The adapter keeps the same list reference that is assigned to the activity
					// field.
					adapter = new SyAdapter(mContext, list);
					system_message_list.setAdapter(adapter);
				} else {
					ToastUtil.toastShort(SystemMessageAct.this, "获取失败,请稍后重试");
				}
			}
		}.doWork(null);
	}

	/**
	 * 消息系统适配器
	 */
	public class SyAdapter extends BaseAdapter {
		
		private ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		private ViewHolder viewHolder;
		private Spanned htmlSpan;
		private LayoutInflater mInflater = null;

		public SyAdapter(Context mContext,
				ArrayList<HashMap<String, Object>> array) {
			mInflater = LayoutInflater.from(mContext);
			this.listitem = array;
		}

		@Override
		public int getCount() {
			return listitem.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position index, not the message map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// viewHolder is a field, so after each getView it refers to the row bound most
				// recently, which is the row loader later changes.
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.system_message_list_item, null);
				viewHolder.message_list_item_time = (TextView) convertView.findViewById(R.id.message_list_item_time);
				viewHolder.message_list_item_title = (TextView) convertView.findViewById(R.id.message_list_item_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Converting the Spanned to a string during concatenation drops any markup, so the
			// time appears as plain text in the sentence.
			viewHolder.message_list_item_time.setText("你在"
					+ Html.fromHtml(listitem.get(position).get("AddTime")
							.toString()) + "收到群系统消息");

			// The "http" test picks the path: link-capable rendering with an image getter, or
			// plain HTML.
			if (PublicUtil.unescape(
					listitem.get(position).get("Content").toString()).contains(
					"http")) {
				viewHolder.message_list_item_title
						.setMovementMethod(LinkMovementMethod.getInstance());
				// The loader receives the title TextView, so loaded images can be shown in that
				// view.
				URLImageloader p = new URLImageloader(
						viewHolder.message_list_item_title, null);
				htmlSpan = Html.fromHtml(
						PublicUtil.unescape(listitem.get(position)
								.get("Content").toString()), p, null);
				viewHolder.message_list_item_title.setText(htmlSpan);
			} else {
				viewHolder.message_list_item_title.setText(Html
						.fromHtml(PublicUtil.unescape(listitem.get(position)
								.get("Content").toString())));
			}
			return convertView;
		}

		/**
		 * Resizes the title of the most recently bound row to w by h and sets the last built
		 * htmlSpan on it again. notifyDataSetChanged then makes the list rebind its visible rows.
		 */
		public void loader(int w, int h) {
			ViewGroup.LayoutParams lp = viewHolder.message_list_item_title.getLayoutParams();
			lp.width = w;
			lp.height = h;
			viewHolder.message_list_item_title.setLayoutParams(lp);
			viewHolder.message_list_item_title.setText(htmlSpan);
			this.notifyDataSetChanged();
		}

		class ViewHolder {
			TextView message_list_item_time, message_list_item_title;
		}
	}
}
