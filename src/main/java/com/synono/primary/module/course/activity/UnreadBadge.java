/*
 * A TextView that shows an unread count. For zero or a negative count it is set to GONE, so it
 * also takes no space.
 */
package com.synono.primary.module.course.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** 未读数角标：为 0 时不显示 */
public class UnreadBadge extends TextView {

	public UnreadBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
