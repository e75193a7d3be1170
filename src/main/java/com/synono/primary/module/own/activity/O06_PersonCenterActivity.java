/*
 * Personal center screen. refreshUserInfo fills in the head picture, account, nickname, grade,
 * phone and email from dataManager's user, and tells the phone and email rows whether each is
 * already bound. A new head picture comes from the camera (request 1, read from cameraFile) or the
 * gallery (request 2) and goes through O13_CutPictureActivity under request 3. The cut result's
 * path is then uploaded by AvatarUploadTask on loader state 1. Every other result reads the user
 * info again.
 */
package com.synono.primary.module.own.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.activity.BaseActivity;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.own.model.UserInfo;
import com.synono.primary.view.dialog.LoadingDialog;
import com.ruking.library.handler.ImageLoader;

import java.io.File;

/**
 * 个人中心：头像、昵称、年级、密码、绑定手机和邮箱
 */
public class O06_PersonCenterActivity extends BaseActivity {

	/** 拍照 1，相册 2，剪切 3 */
	private final int cutRequestCode = 3;
	/**
	 * Request codes for the edit screens; the camera (1) and gallery (2) codes appear only as
	 * literals in onActivityResult.
	 */
	final int nickRequestCode = 4;
	final int gradeRequestCode = 5;
	final int telRequestCode = 6;
	final int emailRequestCode = 7;
	/** 拍照保存的文件 */
	File cameraFile = new File(Environment.getExternalStorageDirectory().getPath()
			+ "/.233primary/233primary/USERIMAGE", "headPhoto.jpg");
	String nickName = "";
	/** 上传后的头像地址 */
	String headPicUrl;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o06_personcenter);
		findViewById(R.id.rl_personcenter_head).setOnClickListener(new AvatarPickClickListener(this));
		findViewById(R.id.rl_personcenter_nick).setOnClickListener(new NickEditClickListener(this));
		findViewById(R.id.rl_personcenter_grade).setOnClickListener(new GradeEditClickListener(this));
		findViewById(R.id.rl_personcenter_password).setOnClickListener(new PasswordEditClickListener(this));
		refreshUserInfo();
	}

	/** 显示当前用户的信息 */
	void refreshUserInfo() {
		UserInfo user = dataManager.getUser(activity);
		// Without a user, the views keep their layout content and no click handlers are set on the
		// head picture, phone or email rows.
		if (user == null) {
			return;
		}
		nickName = user.getNickName();
		ImageView head = (ImageView) findViewById(R.id.iv_personcenter_head);
		ImageLoader.getImageLoader().loadImageCache2SD(user.getHeadPic(), "/.233primary/233primary/USERIMAGE", head, 0,
				Integer.valueOf(R.drawable.icon_default_head));
		head.setOnClickListener(new PhotoPreviewClickListener(this, user));
		((TextView) findViewById(R.id.tv_personcenter_account)).setText(user.getUserName());
		((TextView) findViewById(R.id.tv_personcenter_nick)).setText(nickName);
		((TextView) findViewById(R.id.tv_personcenter_grade)).setText(UserSession.getInstance(activity).getGradeName());
		((TextView) findViewById(R.id.tv_personcenter_tel)).setText(user.getTelephone());
		((TextView) findViewById(R.id.tv_personcenter_email)).setText(user.getEmail());
		// 已绑定的为更换
		findViewById(R.id.rl_personcenter_tel).setOnClickListener(
				new TelBindClickListener(this, user.getTelephone().length() > 0));
		findViewById(R.id.rl_personcenter_email).setOnClickListener(
				new EmailBindClickListener(this, user.getEmail().length() > 0));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera result is used without its Intent; the photo is read from cameraFile instead.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 拍的照片拿去剪切
			startActivityForResult(new Intent(activity, O13_CutPictureActivity.class).setData(Uri.fromFile(cameraFile)),
					cutRequestCode);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
			// The picked image's URI goes to the cut screen; a gallery result with null data skips
			// this branch and falls through to refreshUserInfo.
			startActivityForResult(new Intent(activity, O13_CutPictureActivity.class).setData(data.getData()),
					cutRequestCode);
		} else if (requestCode == cutRequestCode && resultCode == 3) {
			// 先上传剪好的图片，再设为头像
			loader.execute(1, new AvatarUploadTask(this, data.getStringExtra("data")));
		} else {
			// Every other result lands here, including the nickname, grade, phone and email edits,
			// a cancelled camera or gallery pick and any cut result other than 3, so the screen
			// reads the user again.
			refreshUserInfo();
		}
	}
}
