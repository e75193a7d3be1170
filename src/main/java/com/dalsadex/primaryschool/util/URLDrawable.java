/*
 * Placeholder drawable whose draw delegates to the inner drawable once it is set, and draws
 * nothing until then.
 */
package com.dalsadex.primaryschool.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 占位图：图片加载完成后把真正的 drawable 放进来，绘制时画它
 */
public class URLDrawable extends BitmapDrawable {

	/**
	 * Protected so that subclasses or code in this package can set it after loading.
	 */
	protected Drawable drawable;

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
