// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** 按下时缩小、松开时复原的按钮 */
public class AnimationButton extends Button {

	public AnimationButton(Context context) {
		super(context);
	}

	public AnimationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		float scale = pressed ? 0.92f : 1f;
		animate().scaleX(scale).scaleY(scale).setDuration(100);
	}
}
