/*
 * Crops an avatar. onCreate decodes the image at the intent's data URI into the ClipImageView, and
 * saveBitmap writes a bitmap as JPEG to a given path and returns that path.
 */
package com.synono.primary.module.own.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.view.ownview.ClipImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 剪切头像：显示拍的或选的图片，剪出中间的正方形
 */
public class O13_CutPictureActivity extends BaseActivity {

	ClipImageView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o13_cutpictureactivity);
		cropView = (ClipImageView) findViewById(R.id.iv_cut_picture);
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			cropView.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			// Any failure opening or reading the image closes the screen, and the return keeps the
			// OK button unwired.
			finish();
			return;
		}
		findViewById(R.id.btn_cut_ok).setOnClickListener(new CutPictureClickListener(this));
	}

	/** 保存为 jpg，返回文件路径 */
	String saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		// Creates missing parent directories first; the path must include a parent, because a bare
		// file name gives a null parent here.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 90 on JPEG's 0 to 100 scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
		}
		return path;
	}
}
