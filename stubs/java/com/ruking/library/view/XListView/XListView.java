// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.view.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点底部）加载更多的列表。刷新或加载结束后调 onLoad() 复原。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	private final int threshold;
	private IXListViewListener listener;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;
	private float lastY = -1;
	private float pulledUp;
	private String refreshTime = "";

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setMinHeight(threshold * 2 / 3);
		footer.setText("查看更多");
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** 是否显示“加载更多” */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 刷新或加载更多结束 */
	public void onLoad() {
		refreshing = false;
		loadingMore = false;
		setHeaderHeight(0);
		footer.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) lastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (header.getHeight() > 0 || dy > 0)) {
				setHeaderHeight((int) (header.getLayoutParams().height + dy / 1.8f));
				header.setText((header.getLayoutParams().height > threshold ? "松开刷新" : "下拉刷新") + refreshTime);
				return true;
			}
			if (getLastVisiblePosition() == getCount() - 1 && dy < 0) pulledUp -= dy;
			break;
		default:
			lastY = -1;
			if (!refreshing && header.getLayoutParams().height > 0) {
				if (header.getLayoutParams().height > threshold && listener != null) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (pulledUp > threshold) {
				startLoadMore();
			}
			pulledUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 显示刷新中的头部并通知刷新 */
	public void startRefresh() {
		refreshing = true;
		setHeaderHeight(threshold);
		header.setText("正在刷新…");
		listener.onRefresh();
	}

	/** 显示（参数不小于 0）或收起（-1）刷新中的头部，不通知刷新 */
	public void startL(int height) {
		refreshing = height >= 0;
		setHeaderHeight(refreshing ? threshold : 0);
		header.setText(refreshing ? "正在刷新…" : "");
	}

	/** 头部显示的最近刷新时间 */
	public void setRefreshTime(String time) {
		refreshTime = "\n最近更新：" + time;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = Math.max(height, 0);
		header.requestLayout();
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loadingMore || refreshing || listener == null) return;
		loadingMore = true;
		footer.setText("正在加载…");
		listener.onLoadMore();
	}
}
