/*
 * Draws the view into a bitmap of its current size and cuts out the largest centred square.
 */
package com.synono.primary.view.ownview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 剪切头像的图片视图：剪出显示区域中间的正方形
 */
public class ClipImageView extends ImageView {

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Bitmap clip() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		int side = Math.min(getWidth(), getHeight());
		// For example, a 400×300 view gives side 300 and offsets (50, 0). The view must already be
		// laid out, because a zero width or height makes createBitmap throw.
		return Bitmap.createBitmap(bitmap, (getWidth() - side) / 2, (getHeight() - side) / 2, side, side);
	}
}
