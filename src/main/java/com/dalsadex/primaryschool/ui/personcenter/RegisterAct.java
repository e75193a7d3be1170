/*
 * Runs a registration screen where the user picks a student or teacher role, then either a grade
 * from a popup list or a true name, and can add an avatar from the gallery or the camera. A chosen
 * image is uploaded at once by submitPhoto, and the server's reply replaces picPath with the path
 * it returns. On submit, register checks the form, builds the extra request parameter in result,
 * and sends everything through an AsyncWorkHandler. When the reply status is 10006, it stores the
 * username and password in shared preferences, each Base64-encoded twice, and closes the activity.
 * The fields result, picPath and isStudent are shared state: click and result callbacks write
 * them, and register reads them.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.util.FileUtil;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterAct extends Activity implements View.OnClickListener {

	/**
	 * 注册
	 */
	private Button register_submit;
	/**
	 * Back button, and the button that opens the avatar source popup.
	 */
	private ImageButton register_return, register_camera;
	/**
	 * 头像
	 */
	private ImageView register_img;
	
	/**
	 * 选择器
	 */
	private RadioGroup register_radiogroup;
	/**
	 * register_rb_one selects the student role and register_rb_two the teacher role; updaterLy
	 * shows the layout that matches each one.
	 */
	private RadioButton register_rb_one, register_rb_two;
	private LinearLayout register_teacher_ly, register_student_ly;
	private TextView register_student_ly_grade;

	private EditText ed_username, ed_password, ed_phone, ed_truename,
			ed_surepassword;

	/**
	 * spinnerWindow offers gallery or camera as the avatar source; spinnerWindow2 lists the six
	 * grades. popup builds both once.
	 */
	private PopupWindow spinnerWindow,spinnerWindow2;
	private TextView Spinner3_camer, Spinner3_camers;
	private View contentView,contentView2;

	/**
	 * Preferences file that receives the encoded credentials after a successful registration; it
	 * is cleared before they are written.
	 */
	private SharedPreferences spt;
	/**
	 * Loading dialog, created anew on each submit click; each branch of register or its reply
	 * handler dismisses it.
	 */
	private Dialog proDialog;
    
	/**
	 * 附加注册参数（年级或真实姓名）
	 */
	private String result = "";
	/**
	 * 头像地址
	 */
	private String picPath = "";
	/**
	 * 是否为学生身份
	 */
	private boolean isStudent = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Mode 0 is Context.MODE_PRIVATE.
		spt = getSharedPreferences("abfile", 0);
		init();
		popup();
	}

	private void init() {
		register_submit = (Button) findViewById(R.id.register_submit);
		register_img = (ImageView) findViewById(R.id.register_img);
		register_return = (ImageButton) findViewById(R.id.register_return);
		register_camera = (ImageButton) findViewById(R.id.register_camera);
		ed_username = (EditText) findViewById(R.id.ed_username);
		ed_password = (EditText) findViewById(R.id.ed_password);
		ed_surepassword = (EditText) findViewById(R.id.ed_surepassword);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_truename = (EditText) findViewById(R.id.ed_truename);

		register_student_ly_grade = (TextView) findViewById(R.id.register_student_ly_grade);

		register_student_ly = (LinearLayout) findViewById(R.id.register_student_ly);
		register_teacher_ly = (LinearLayout) findViewById(R.id.register_teacher_ly);

		register_rb_one = (RadioButton) findViewById(R.id.register_rb_one);
		register_rb_two = (RadioButton) findViewById(R.id.register_rb_two);
		register_radiogroup = (RadioGroup) findViewById(R.id.register_radiogroup);
		// Each role change resets both radio icons and hides both layouts, then shows the chosen
		// one, so only the grade row or only the name row is visible.
		register_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.register_rb_one:// 学生
							updaterLy(register_rb_one, register_student_ly, true);
							break;
						case R.id.register_rb_two:// 老师
							updaterLy(register_rb_two, register_teacher_ly,
									false);
							break;
						default:
							break;
						}
					}
				});

		register_camera.setOnClickListener(this);
		register_return.setOnClickListener(this);
		register_submit.setOnClickListener(this);
		register_student_ly.setOnClickListener(this);
	}

	// 选择器更新
	private void popup() {

		contentView = getLayoutInflater().inflate(R.layout.spinner_window_act3, null, true);
		// The background drawable, together with setOutsideTouchable, lets a touch outside the
		// focusable popup dismiss it.
		spinnerWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		spinnerWindow.setBackgroundDrawable(new BitmapDrawable());
		spinnerWindow.setOutsideTouchable(true);

		Spinner3_camer = (TextView) contentView.findViewById(R.id.Spinner3_camer);
		Spinner3_camers = (TextView) contentView.findViewById(R.id.Spinner3_camers);

		Spinner3_camer.setOnClickListener(this);
		Spinner3_camers.setOnClickListener(this);
		
		contentView2 = getLayoutInflater().inflate(R.layout.spinner_window_grade, null, true);
		spinnerWindow2 = new PopupWindow(contentView2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		spinnerWindow2.setBackgroundDrawable(new BitmapDrawable());
		spinnerWindow2.setAnimationStyle(R.anim.popup_animation);
		spinnerWindow2.setOutsideTouchable(true);
		
		TextView spinner_window_grade_one = (TextView) contentView2.findViewById(R.id.spinner_window_grade_one);
		TextView spinner_window_grade_two = (TextView) contentView2.findViewById(R.id.spinner_window_grade_two);
		TextView spinner_window_grade_three = (TextView) contentView2.findViewById(R.id.spinner_window_grade_three);
		TextView spinner_window_grade_four = (TextView) contentView2.findViewById(R.id.spinner_window_grade_four);
		TextView spinner_window_grade_five = (TextView) contentView2.findViewById(R.id.spinner_window_grade_five);
		TextView spinner_window_grade_six = (TextView) contentView2.findViewById(R.id.spinner_window_grade_six);
		
		spinner_window_grade_one.setOnClickListener(this);
		spinner_window_grade_two.setOnClickListener(this);
		spinner_window_grade_three.setOnClickListener(this);
		spinner_window_grade_four.setOnClickListener(this);
		spinner_window_grade_five.setOnClickListener(this);
		spinner_window_grade_six.setOnClickListener(this);
	}

	/**
	 * Hides both layouts and resets both icons, then marks rb and shows ly; b is true for the
	 * student role and is kept in isStudent.
	 */
	private void updaterLy(RadioButton rb, LinearLayout ly, boolean b) {
		register_rb_one.setButtonDrawable(R.drawable.register_icon);
		register_rb_two.setButtonDrawable(R.drawable.register_icon);
		register_student_ly.setVisibility(View.GONE);
		register_teacher_ly.setVisibility(View.GONE);
		rb.setButtonDrawable(R.drawable.register_icon_pre);
		ly.setVisibility(View.VISIBLE);
		isStudent = b;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Request code 1 marks a gallery pick and 2 a camera capture; onActivityResult branches on
		// these codes.
		case R.id.Spinner3_camer:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 1);
			spinnerWindow.dismiss();
			break;
		case R.id.Spinner3_camers:
			Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(getImageByCamera, 2);
			spinnerWindow.dismiss();
			break;
			//注册
		case R.id.register_submit:
			// The dialog is created before register runs because register dismisses it on each
			// failure branch.
			proDialog = UniversalMethod.createLoadingDialog(this, "正在注册");
			register();
			break;
			//返回
		case R.id.register_return:
			finish();
			break;
			//拍照
		case R.id.register_camera:
			// A visible window is dismissed before it is shown again; any exception is only
			// logged.
			try {
				if (spinnerWindow.isShowing()) {
					spinnerWindow.dismiss();
				}
				spinnerWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			//一年级
		case R.id.spinner_window_grade_one:
			// Each grade item passes its number for the request and its label for the row; for
			// example, the third item sets result to &Grade=3.
			updateUI(1,"一年级");
			break;
		case R.id.spinner_window_grade_two:
			updateUI(2,"二年级");
			break;
		case R.id.spinner_window_grade_three:
			updateUI(3,"三年级");
			break;
		case R.id.spinner_window_grade_four:
			updateUI(4,"四年级");
			break;
		case R.id.spinner_window_grade_five:
			updateUI(5,"五年级");
			break;
		case R.id.spinner_window_grade_six:
			updateUI(6,"六年级");
			break;	
			//学生年级选择
		case R.id.register_student_ly:
			try {
				if (spinnerWindow2.isShowing()) {
					spinnerWindow2.dismiss();
				}
				// Shown at the bottom-right of the window, offset 20 pixels from the bottom edge.
				spinnerWindow2.showAtLocation(v, Gravity.BOTTOM|Gravity.RIGHT, 0, 20);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Overwrites result, so only the latest grade choice is sent; g and the displayed label are
	 * passed separately.
	 */
	private void updateUI(int g,String grade){
		//年级
		result = "&Grade=" + g;
		register_student_ly_grade.setText(grade);
		spinnerWindow2.dismiss();
	}
	
	/**
	 * 注册
	 */
	private void register() {
		// When validateForm returns false, this method only dismisses the dialog and shows no
		// message of its own.
		if (PublicUtil.validateForm(
				this,
				ed_username.getText().toString(),
				ed_password.getText().toString(),
				ed_surepassword.getText().toString(),
				ed_phone.getText().toString())) {
			if (!isStudent) {
				if (ed_truename.length() == 0) {
					proDialog.dismiss();
					ToastUtil.toastShort(RegisterAct.this, "请输入真实姓名！");
					return;
				} else {
					// The name is URL-encoded as UTF-8 so it can be appended to the request; for
					// example, a space becomes a plus sign.
					try {
						result = "&TrueName="
								+ URLEncoder.encode(ed_truename.getText()
										.toString(), "utf-8") + "";
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			} else if (!result.startsWith("&Grade=")) {
				result = "&Grade=1";
			}
			new AsyncWorkHandler() {
				@Override
				public Object excute(Map<String, String> param) {
					// The text fields are read again inside excute rather than captured at click
					// time.
					return UserAction.register(picPath, ed_username.getText()
							.toString(), ed_password.getText().toString(),
							ed_surepassword.getText().toString(), ed_phone
									.getText().toString(), result);
				}

				@Override
				public void handleMessage(Message msg) {
					proDialog.dismiss();
					// The reply is a list whose first map holds status S and text msg; msg is
					// shown whatever the status is.
					ArrayList<HashMap<String, Object>> item = (ArrayList<HashMap<String, Object>>) msg.obj;
					ToastUtil.toastShort(RegisterAct.this, String.valueOf(item
							.get(0).get("msg")));
					// Only status 10006 stores credentials and closes the screen; any other status
					// leaves the form open for another try.
					if (item.get(0).get("S").equals("10006")) {
						// Each value is Base64-encoded twice with DEFAULT flags, which append a
						// newline; for example, ab becomes YWI= plus a newline, and that becomes
						// WVdJPQo= plus a newline.
						String cocodename = Base64.encodeToString(Base64
								.encodeToString(ed_username.getText()
										.toString().getBytes(),
										Base64.DEFAULT).getBytes(),
								Base64.DEFAULT);
						String cocodepwd = Base64.encodeToString(Base64
								.encodeToString(ed_password.getText()
										.toString().getBytes(),
										Base64.DEFAULT).getBytes(),
								Base64.DEFAULT);
						// Clearing first leaves only keys a and b in the file; each edit is
						// committed on its own.
						spt.edit().clear().commit();
						spt.edit().putString("a", cocodename).commit();
						spt.edit().putString("b", cocodepwd).commit();
						finish();
					}
				}

			}.doWork(null);;
		} else {
			proDialog.dismiss();
		}
	}

	/**
	 * Uploads the file; with status 10006, picPath becomes the msg value from the server, and
	 * register later sends that value. With any other status, picPath is emptied and the message
	 * is shown, so registration goes ahead without an avatar.
	 */
	private void submitPhoto(final File file) {
		new AsyncWorkHandler() {
			@Override
			public Object excute(Map<String, String> param) {
				return UserAction.sumbitPhoto(file);
			}

			@Override
			public void handleMessage(Message msg) {
				ArrayList<HashMap<String, Object>> item = (ArrayList<HashMap<String, Object>>) msg.obj;
				if (Integer.parseInt((String) item.get(0).get("S")) == 10006) {
					picPath = item.get(0).get("msg").toString();
				} else {
					picPath = "";
					ToastUtil.toastShort(RegisterAct.this,
							(String) item.get(0).get("msg"));
				}
			}
		}.doWork(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks or captures change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data != null) {
					Uri uri = data.getData();
					// A Uri without an authority is ignored; otherwise its file path is read from
					// the MediaStore DATA column of the first row.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = getContentResolver().query(uri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						if (null == cursor) {
							break;
						}
						cursor.moveToFirst();
						picPath = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						// Accepted endings are jpg, .JPG and png, matched case-sensitively; for
						// example, photo.PNG gets the invalid-image toast.
						if (picPath.endsWith("jpg") || picPath.endsWith(".JPG")
								|| picPath.endsWith("png")) {

							Bitmap mBitmap = BitmapFactory.decodeFile(picPath);
							register_img
									.setImageBitmap(PublicUtil.getRoundedCornerBitmap(mBitmap));
							// Sets the avatar view to 192 by 192 pixels, centred in a FrameLayout.
							register_img.setLayoutParams(new FrameLayout.LayoutParams(
									192, 192, Gravity.CENTER));
							File file = new File(picPath);
							// Uploads only a file longer than one byte; a file that does not exist
							// reports length 0.
							if (file.length() > 1) {
								submitPhoto(file);
							}
						} else {
							Toast.makeText(this, "你选择的不是有效的图片", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					try {
						String sdStatus = Environment.getExternalStorageState();
						// Nothing happens when external storage is not mounted.
						if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
						} else {
							String name = "image.jpg";
							// With no output Uri in the capture intent, the camera returns only a
							// small bitmap in the data extra.
							Bitmap bitmap = (Bitmap) data.getExtras().get(
									"data");
							FileOutputStream b = null;
							// Each capture overwrites the same image.jpg in the image folder,
							// compressed as JPEG at quality 100.
							String fileName = FileUtil.getImagePathSdCard(this)
									+ name;
							try {
								b = new FileOutputStream(fileName);
								bitmap.compress(Bitmap.CompressFormat.JPEG,
										100, b);

							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} finally {
								try {
									b.flush();
									b.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// Rebuilt from the same folder and name as fileName, so picPath points
							// at the file just written.
							picPath = FileUtil.getImagePathSdCard(this)
									+ "image.jpg";

							register_img
									.setImageBitmap(PublicUtil.getRoundedCornerBitmap(bitmap));
							File file = new File(picPath);

							if (file.length() > 1) {
								submitPhoto(file);
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
