/*
 * Full-width popup anchored at the bottom, offering gallery, camera and cancel choices. The
 * constructor inflates the layout and registers this popup on all three buttons. onClick dismisses
 * first, then calls the caller's listener chosen by view id. Callers go through the static show,
 * because the constructor is package-private.
 */
package com.synono.primary.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.synono.primary.R;

/**
 * 选择头像的弹出菜单：从相册选、拍照、取消
 */
public class PhotoPopup extends PopupWindow implements View.OnClickListener {

	private final View.OnClickListener cancelListener;
	private final View.OnClickListener galleryListener;
	private final View.OnClickListener cameraListener;

	PhotoPopup(Activity activity, View.OnClickListener cancelListener, View.OnClickListener galleryListener,
			View.OnClickListener cameraListener) {
		// The final true makes the popup focusable, so it receives key input and outside touches.
		super(LayoutInflater.from(activity).inflate(R.layout.pop_camer_layout, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.cancelListener = cancelListener;
		this.galleryListener = galleryListener;
		this.cameraListener = cameraListener;
		// A transparent background is set because on older platform versions a PopupWindow closes
		// on an outside touch or back press only when it has a background drawable.
		setBackgroundDrawable(new ColorDrawable(0));
		getContentView().findViewById(R.id.popup_gallery).setOnClickListener(this);
		getContentView().findViewById(R.id.popup_camera).setOnClickListener(this);
		getContentView().findViewById(R.id.popup_cancel).setOnClickListener(this);
	}

	/** 在 parent 的底部弹出 */
	public static void show(Activity activity, View parent, View.OnClickListener cancelListener,
			View.OnClickListener galleryListener, View.OnClickListener cameraListener) {
		new PhotoPopup(activity, cancelListener, galleryListener, cameraListener)
				.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Only the gallery and camera ids are matched; every other id, including popup_cancel,
		// goes to cancelListener.
		View.OnClickListener listener = v.getId() == R.id.popup_gallery ? galleryListener
				: v.getId() == R.id.popup_camera ? cameraListener : cancelListener;
		// A null listener is skipped, and the popup has already closed by then.
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
