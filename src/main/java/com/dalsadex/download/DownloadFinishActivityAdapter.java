/*
 * Turns a list of downloaded-video records, each a map keyed by strings such as "video_name",
 * "down_path", "down_leng" and "vip_time", into list rows showing name, size and an expiry label
 * based on the cached user's VIP state. Tapping a row may decrypt the file, show a loading dialog
 * and, after a two-second timer, post to an in-class handler. That handler opens the video player,
 * or shows an error dialog if the file is gone. In edit state each row's delete button removes the
 * stored records and the file, then signals the caller's update handler.
 */
package com.dalsadex.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsadex.mediaplay.VideoPlayingActivity;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.util.FileEnDecryptManager;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
* @ClassName: DownloadFinishActivityAdapter 
* @Description: 完成列表适配器
 */
public class DownloadFinishActivityAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * Set when a row is tapped and dismissed when the handler receives that tap's message.
	 */
	Dialog proDialog;
	int index = -1;
	/**
	 * The constructor replaces this empty list with the caller's list reference, so cleanArray and
	 * the add methods change the caller's list as well.
	 */
	private ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();

	/**
	 * Read only inside getView, so a change shows only after the list redraws its rows.
	 */
	private boolean isEditState=false;
	Handler updateHandler;
	public DownloadFinishActivityAdapter(Context context, ArrayList<HashMap<String, Object>> item, Handler updateHandler) {

		this.item = item;
		this.mContext = context;
		this.updateHandler=updateHandler;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public boolean isEditState() {
		return isEditState;
	}

	public void setEditState(boolean isEditState) {
		this.isEditState = isEditState;
	}

	public ArrayList<HashMap<String, Object>> cleanArray() {
		item.clear();
		return item;
	}

	/**
	 * Appends every given record after the current ones.
	 */
	public void addInfo(ArrayList<HashMap<String, Object>> listitem, Boolean isCourseOn) {
		this.item.addAll(listitem);
	}

	public void addIsDeleteOn(ArrayList<HashMap<String, Object>> listitem, Boolean isDeleteOn) {
		this.item.addAll(listitem);
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means a new row is inflated and its child views cached in a holder.
		// Otherwise the recycled row's holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_download_finish_list_item, null);

			holder.textViewName = (TextView) convertView.findViewById(R.id.download_finish_list_item_textview_name);
			holder.buttonDelete = (Button) convertView.findViewById(R.id.download_finish_list_item_button_delete);
			holder.textViewSize = (TextView) convertView.findViewById(R.id.download_finish_list_item_textview_size);
			holder.layoutItem = (LinearLayout) convertView
					.findViewById(R.id.download_finish_list_item_layout);
			holder.textViewTime = (TextView) convertView.findViewById(R.id.download_finish_list_item_textview_finish_time);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String video_name = String.valueOf(item.get(position).get("video_name"));
		final String down_path = String.valueOf(String.valueOf(item.get(position).get("down_path")));
		final String down_url = String.valueOf(String.valueOf(item.get(position).get("video_url")));
		// A missing "down_leng" becomes the string "null", which Long.valueOf rejects with
		// NumberFormatException.
		final Long down_leng = Long.valueOf(String.valueOf(item.get(position).get("down_leng")));
		String.valueOf(String.valueOf(item.get(position).get("down_finish_time")));
		final String vip_time = String.valueOf(String.valueOf(item.get(position).get("vip_time")));
		final String video_url=String.valueOf(String.valueOf(item.get(position).get("video_url")));
		// The label is chosen in order. With no cached user it shows "请登录" in red. If VIP days
		// remain above zero, it shows the member expiry date. If the check on vip_time passes, it
		// shows vip_time. Otherwise it shows "已过期" in red.
		if (CacheManager.getInstance().getUserInfo() != null) {
			
			
			if (CacheManager.getInstance().getUserInfo().getVipOverDay()>0) {

				holder.textViewTime.setText("过期时间:"
						+ CacheManager.getInstance().getMemberData().getVipOverDateTime());
				holder.textViewTime.setTextColor(0xffaad991);

			} else if (UniversalMethod.twoDateDistance(vip_time)) {

				holder.textViewTime.setText("过期时间:" + vip_time);
				holder.textViewTime.setTextColor(0xffaad991);

			} else {

				holder.textViewTime.setText("已过期");
				holder.textViewTime.setTextColor(0xffff0000);
			}

		} else {
			holder.textViewTime.setText("请登录");
			holder.textViewTime.setTextColor(0xffff0000);
		}

		holder.textViewSize.setText("大小:" + UniversalMethod.dataSize(down_leng));
		holder.textViewName.setText(video_name);

		// Listeners are set again on every call because rows are recycled. Each closure captures
		// only this position's values.
		holder.layoutItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (CacheManager.getInstance().getUserInfo() != null) {

					if (CacheManager.getInstance().getUserInfo()
							.getVipOverDay() > 0
							|| UniversalMethod
									.twoDateDistance(vip_time)) {

						proDialog = UniversalMethod.createLoadingDialog(
								mContext, "正在加载");
						// Decryption runs before the timer is scheduled, and the handler checks
						// the file only after the 2000 ms delay.
						FileEnDecryptManager.decrypt(down_path);
						Timer timer = new Timer();
						// The TimerTask runs on the timer's own thread, so the UI work is passed
						// through the handler, which was created on the thread that built the
						// adapter.
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								// Login is checked again when the timer fires, and no message is
								// sent if the user is gone.
								if (CacheManager.getInstance().getUserInfo() != null) {
									Message message = new Message();
									message.arg1 = 1;
									message.obj = new String[] { down_path, video_name, video_url };
									handler.sendMessage(message);
								}
							}
						}, 2000);

					} 
				} 
			}

		});

		// The else branch clears the listener so a recycled row cannot keep another record's
		// delete action.
		if (isEditState) {
			holder.buttonDelete.setVisibility(View.VISIBLE);
			holder.buttonDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Both database deletions are keyed by the video URL. The file is deleted only
					// if it exists, and arg1 = 1 then tells the caller to reload.
					Dao.deleteDownloadData(down_url);
					Dao.deleteEncryPtion(down_url);
					File file = new File(down_path);
					if (file.exists()) {
						file.delete();
					}
					Message message = new Message();
					message.arg1 = 1;
					updateHandler.sendMessage(message);
				}
			});
		}else {
			holder.buttonDelete.setOnClickListener(null);
			holder.buttonDelete.setVisibility(View.INVISIBLE);
		}

		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Only arg1 == 1 is acted on. Its obj holds path, name and URL in the order built in the timer
	 * task.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case 1:
				proDialog.dismiss();
				String[] result = (String[]) msg.obj;
				String down_path = result[0];
				String video_name=result[1];
				String video_url=result[2];
				File file = new File(down_path);

				// isFile is false for a missing path or a directory, and either case leads to the
				// error dialog that cannot be cancelled.
				if (file.isFile()) {
					Intent intent = new Intent();
					intent.setClass(mContext, VideoPlayingActivity.class);
					intent.putExtra("down_path", down_path);
					intent.putExtra("video_name", video_name);
					intent.putExtra("video_url", video_url);
					// The cast that follows requires the adapter's context to be an Activity.
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.scroll_right_in, R.anim.scroll_right_out);
				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setTitle("错误")
							.setMessage(
									"您所播的视频不存在,可能是您操作不当误删了此视频\n注意:请勿删除233PrimarySchool文件夹下面的文件")
							.setPositiveButton("知道了",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).setCancelable(false).show();
				}
				break;
			default:
				break;
			}

		};
	};

	/**
	 * Holds a row's child views so recycled rows skip repeated findViewById calls.
	 */
	class ViewHolder {

		public TextView textViewName;
		public Button buttonDelete;
		public TextView textViewSize;
		public LinearLayout layoutItem;
		public TextView textViewTime;

	}

}
