// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.model;

import com.ruking.library.view.animation.SlideView;

/** 列表项：数据，以及显示它的可滑动视图 */
public class SlideItem {

	private Object data;
	private SlideView slideView;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
}
