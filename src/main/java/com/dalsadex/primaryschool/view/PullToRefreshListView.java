/*
 * ListView with a header row that slides down as the user drags from the top, and that starts a
 * refresh when released far enough. onScroll records whether the first row is showing;
 * onTouchEvent turns drag distance into one of four states; changeHeader shows each state through
 * text, the progress bar and header padding. The host calls onRefreshComplete when its reload
 * ends, which hides the header again.
 */
package com.dalsadex.primaryschool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsadex.primaryschool.R;

/**
 * 下拉刷新的 ListView：表头在第 0 行，下拉超过表头高度后松开即刷新
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	/**
	 * Drag distance is divided by this, so the header moves a third as far as the finger.
	 */
	private static final int RATIO = 3;

	private View headView;
	private TextView tipsText;
	private ProgressBar progressBar;
	private int headHeight;
	private int state = DONE;
	/**
	 * Y of the touch where the current pull began; it is meaningful only while recording is true.
	 */
	private float startY;
	private boolean recording;
	/**
	 * True when position 0, which is the header, is the first visible row. Pulls start only then.
	 */
	private boolean isTop = true;
	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, null);
		tipsText = (TextView) headView.findViewById(R.id.pull_to_refresh_text);
		progressBar = (ProgressBar) headView.findViewById(R.id.pull_to_refresh_progress);
		// measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height before
		// layout.
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		// A negative top padding equal to its height hides the header above the list.
		headView.setPadding(0, -headHeight, 0, 0);
		// The header is not selectable, so taps on it are not item clicks.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setState(int state) {
		// Only the field changes here; the header is not updated.
		this.state = state;
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	/** 刷新结束，收起表头 */
	public void onRefreshComplete() {
		state = DONE;
		changeHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		isTop = firstVisibleItem == 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isTop) {
				// The start point is recorded only at the top. A drag that begins lower down is
				// picked up by ACTION_MOVE once the list reaches the top.
				startY = ev.getY();
				recording = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!recording && isTop) {
				startY = ev.getY();
				recording = true;
			}
			// While refreshing, moves are ignored so the header stays fully open.
			if (recording && state != REFRESHING) {
				// Example: with a 60 px header, a finger 240 px below the start gives dy = 80 ≥
				// 60, which is RELEASE_TO_REFRESH. At 90 px, dy = 30 gives PULL_TO_REFRESH with
				// padding 30 − 60 = −30, so half the header shows.
				int dy = (int) (ev.getY() - startY) / RATIO;
				// Dragging back to or above the start gives DONE, which hides the header.
				state = dy >= headHeight ? RELEASE_TO_REFRESH : dy > 0 ? PULL_TO_REFRESH : DONE;
				changeHeader();
				if (dy > 0)
					headView.setPadding(0, dy - headHeight, 0, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing short of the header height cancels; only RELEASE_TO_REFRESH starts a
			// refresh.
			if (state == PULL_TO_REFRESH) {
				state = DONE;
				changeHeader();
			} else if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				changeHeader();
				if (refreshListener != null)
					refreshListener.onRefresh();
			}
			// After release, a new pull must record its start again.
			recording = false;
			break;
		}
		// The event still goes to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	private void changeHeader() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			tipsText.setText("松开刷新");
			progressBar.setVisibility(View.GONE);
			break;
		case PULL_TO_REFRESH:
			tipsText.setText("下拉刷新");
			progressBar.setVisibility(View.GONE);
			break;
		case REFRESHING:
			// Zero padding shows the whole header while refreshing.
			headView.setPadding(0, 0, 0, 0);
			tipsText.setText("正在刷新...");
			progressBar.setVisibility(View.VISIBLE);
			break;
		case DONE:
			headView.setPadding(0, -headHeight, 0, 0);
			tipsText.setText("下拉刷新");
			progressBar.setVisibility(View.GONE);
			break;
		}
	}
}
