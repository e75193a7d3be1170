/*
 * A FrameLayout that wraps a page; only its single-context constructor is defined.
 */
package com.synono.primary.module.training.view.jazzviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 包住页面的容器，适配器据此取出其中的页面
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
