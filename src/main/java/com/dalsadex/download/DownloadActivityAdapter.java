/*
 * Binds a list of download items to ListView rows, each showing a name, a progress bar, a size
 * text, a state button and a delete button. getView reuses recycled rows through a ViewHolder kept
 * in the view tag, picks the state button image from the item's download state, and switches
 * between the delete and state buttons by the edit flag. Each button gets a MyOnClick listener
 * that reads the item at its row position from the live list, changes its state and starts
 * DownloadService with a "servicetype" extra. The item itself travels through MainApplication, set
 * just before startService, since the intent carries only the type number.
 */
package com.dalsadex.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsadex.download.service.DownloadMovieItem;
import com.dalsadex.download.service.DownloadService;
import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.ui.MainApplication;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.List;

public class DownloadActivityAdapter extends MyBaseAdapter {

	private ListView downloListView;
	/**
	 * Held by reference, not copied; getCount, getItem and the click listeners all read this same
	 * list, so setMovies changes what every later row and click sees.
	 */
	private List<DownloadMovieItem> movies;

	private Context mContext;

	private MainApplication myApp;

	public DownloadActivityAdapter(Context context, ListView downloadListView,
			List<DownloadMovieItem> movies) {
		this.mContext = context;
		this.downloListView = downloadListView;
		this.movies = movies;

		// The adapter attaches itself here, so callers must not expect to call setAdapter
		// themselves.
		downloListView.setAdapter(this);
		this.myApp = MainApplication.getInstance();
	}

	@Override
	public int getCount() {
		return movies.size();
	}

	@Override
	public Object getItem(int position) {
		return movies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the position, so it changes whenever items are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadMovieItem d = (DownloadMovieItem) getItem(position);
		ViewHolder holder = null;
		View view = null;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// happen only once per inflated row.
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {

			view = LayoutInflater.from(mContext).inflate(
					R.layout.activity_download_list_item, null);
			holder = new ViewHolder();
			holder.textviewName = (TextView) view
					.findViewById(R.id.download_list_item_textview_name);
			holder.textviewSpeed = (TextView) view
					.findViewById(R.id.download_list_item_textview_speed);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.download_list_item_progressbar);
			holder.buttonPause = (Button) view
					.findViewById(R.id.download_list_item_button_pause);
			holder.buttonDelete = (Button) view
					.findViewById(R.id.download_list_item_button_delete);
			view.setTag(holder);
		}
		if (d != null) {
			// Only states 12, 3, 2, 6 and 5 change the button image; any other state leaves
			// whatever image the recycled row last had.
			switch (d.getDownloadState()) {
			case 12:
				holder.buttonPause
						.setBackgroundResource(R.drawable.download_wait);
				holder.textviewSpeed.setText("等待中");
				break;
			case 3:
				holder.buttonPause
						.setBackgroundResource(R.drawable.download_ing);
				holder.buttonPause.setVisibility(View.VISIBLE);
				holder.textviewSpeed.setText(d.getPercentage());
				break;
			case 2:
				holder.buttonPause
						.setBackgroundResource(R.drawable.download_past);
				holder.buttonPause.setVisibility(View.VISIBLE);
				holder.textviewSpeed.setText(d.getPercentage());
				break;
			case 6:
				holder.buttonPause
						.setBackgroundResource(R.drawable.video_player);
				holder.buttonPause.setVisibility(View.VISIBLE);
				holder.textviewSpeed.setText(d.getPercentage());
				break;
			case 5:
				holder.buttonPause
						.setBackgroundResource(R.drawable.video_player);
				holder.buttonPause.setText("重试");
				holder.buttonPause.setTextColor(Color.parseColor("#FF0000"));
				holder.textviewSpeed.setText("下载失败");
				break;
			default :
				break;
			}
			// In edit mode the delete button replaces the state button; the flag is read only
			// here, so a change shows only on rows bound again afterwards.
			if (isEditState) {
				holder.buttonDelete.setVisibility(View.VISIBLE);
				holder.buttonPause.setVisibility(View.GONE);
				holder.buttonDelete.setOnClickListener(new MyOnClick(holder, d,
						true, position));
			} else {
				holder.buttonDelete.setOnClickListener(null);
				holder.buttonDelete.setVisibility(View.GONE);
				holder.buttonPause.setVisibility(View.VISIBLE);
			}
			// The bar is scaled to the item's own totals, e.g. a count of 2000 and current 500
			// leaves it a quarter full.
			int count = d.getProgressCount();
			int currentPress = d.getCurrentProgress();
			holder.progressBar.setMax(count);
			holder.progressBar.setProgress(currentPress);
			holder.textviewSpeed.setText(UniversalMethod.dataSize(currentPress)
					+ "/" + UniversalMethod.dataSize(count));
			holder.textviewName.setText(d.getMovieName());
			holder.buttonPause.setOnClickListener(new MyOnClick(holder, d,
					false, position));

		}

		return view;
	}

	public List<DownloadMovieItem> getMovies() {
		return movies;
	}

	public void setMovies(List<DownloadMovieItem> movies) {
		this.movies = movies;
	}

	class ViewHolder {

		public Button buttonPause;
		public TextView textviewSpeed;
		public TextView textviewName;
		public ProgressBar progressBar;
		public Button buttonDelete;
	}

	/**
	 * Read by getView for every row; defaults to false, so a new adapter starts outside edit mode.
	 */
	private boolean isEditState;

	public boolean isEditState() {
		return isEditState;
	}

	public void setEditState(boolean isEditState) {
		this.isEditState = isEditState;
	}

	/**
	 * The listener keeps a position rather than relying on the captured item, so a reused row acts
	 * on whatever item now sits at that index.
	 */
	class MyOnClick implements View.OnClickListener {

		private ViewHolder holder;

		private DownloadMovieItem dmi;

		private boolean isDeleteMovie;

		private int position;

		public MyOnClick(ViewHolder holder, DownloadMovieItem dmi,
				boolean isDeleteMovie, int position) {
			this.holder = holder;
			this.dmi = dmi;
			this.isDeleteMovie = isDeleteMovie;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Skips the click if the list has shrunk since the row was bound, which would
			// otherwise throw on get.
			if (position < movies.size()) {
				dmi = movies.get(position);
				Intent i = new Intent(mContext, DownloadService.class);
				if (isDeleteMovie) {
					// Type 8 is sent with the item stored on the application object, so the
					// service can find which item to remove.
					i.putExtra("servicetype", 8);
					myApp.setStopOrStartDownloadMovieItem(dmi);
					mContext.startService(i);
				} else {
					// State 6 only logs the name and path; no extra is set, so no service is
					// started.
					if (dmi.getDownloadState() == 6) {
						System.out.println("播放：" + dmi.getMovieName() + "--路径是："
								+ dmi.getFilePath());
					} else {
						switch (dmi.getDownloadState()) {
						// State 2 moves to 3 with type 3, state 3 moves to 4 with type 7, state 5
						// also moves to 4 with type 7, and state 4 only shows a toast.
						case 2:
							holder.buttonPause
									.setBackgroundResource(R.drawable.download_ing);
							dmi.setDownloadState(3);
							i.putExtra("servicetype", 3);
							break;
						case 3:
							holder.buttonPause
									.setBackgroundResource(R.drawable.download_past);
							i.putExtra("servicetype", 7);
							dmi.setDownloadState(4);
							break;
						case 4:
							Toast
									.makeText(mContext,
											"等待：" + dmi.getMovieName(),
											Toast.LENGTH_SHORT).show();
							break;
						case 5:
							dmi
									.setDownloadState(4);
							i.putExtra("servicetype", 7);
							((Button) v).setText("");
							((Button) v)
									.setBackgroundResource(R.drawable.download_wait);
							break;
						default:
							break;
						}
					}
					// Only cases that set a type reach the service; the item is stored first so
					// the service reads the one just changed.
					if (i.hasExtra("servicetype")) {
						myApp.setStopOrStartDownloadMovieItem(dmi);
						mContext.startService(i);
					}
				}

			}
		}

	}

}
