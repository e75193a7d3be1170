/*
 * Shows a login screen that prefills its two fields from credentials saved in the "abfile"
 * preferences. On submit it checks the network and the form, then runs UserAction.login through an
 * AsyncWorkHandler. On status 10006 it rewrites the saved credentials according to the remember
 * checkbox, syncs user info through a Dao, sets result 1 and finishes. The loading dialog is
 * opened in onClick, and each branch of login() dismisses it.
 */
package com.dalsadex.primaryschool.ui.personcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.action.UserAction;
import com.dalsadex.primaryschool.core.AsyncWorkHandler;
import com.dalsadex.primaryschool.core.Dao;
import com.dalsadex.primaryschool.util.PublicUtil;
import com.dalsadex.primaryschool.util.ToastUtil;
import com.dalsadex.primaryschool.util.UniversalMethod;

import java.util.Map;

public class LoginAct extends Activity implements View.OnClickListener{

	private EditText et_one;
	private EditText et_two;
	private Button bt_submit;
    private CheckBox bt_select;
    private ImageButton login_return;
	/**
	 * "1" means remember. It starts as "1" and only the checkbox listener sets it to "0". The
	 * value is sent with the login call and is read again after success to decide whether the
	 * fields are stored.
	 */
	private String isRemember="1";
	private SharedPreferences spt;
	private Dialog proDialog;
	private Context mContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	    this.mContext=this;
		spt = this.getSharedPreferences("abfile", MODE_PRIVATE);
		et_one = (EditText) findViewById(R.id.et_one);
		et_two = (EditText) findViewById(R.id.et_two);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_select = (CheckBox) findViewById(R.id.bt_select);
		login_return = (ImageButton)findViewById(R.id.login_return);
		String savedName="";
		String savedPwd ="";
		//两次Base64解码
				 savedName = new String(Base64.decode(
				 new String(Base64.decode(spt.getString("a", ""),Base64.DEFAULT)).getBytes(),Base64.DEFAULT));
				 // The password under key "b" is decoded the same way as the name under "a". A
				 // missing key makes getString return "", which decodes to an empty string, so the
				 // fields stay blank.
				 savedPwd =
				 new String(Base64.decode(
				 new String(Base64.decode(spt.getString("b", ""),Base64.DEFAULT)).getBytes(),Base64.DEFAULT));

			// Both values must be non-empty before the fields are prefilled and the box is shown
			// as checked.
			if (savedName.length() > 0 && savedPwd.length() > 0) {
				bt_select.setChecked(true);
				bt_select.setButtonDrawable(R.drawable.login_select_down);
				et_one.setText(savedName);
				et_two.setText(savedPwd);
				isRemember="1";
			}

		bt_submit.setOnClickListener(this);
		login_return.setOnClickListener(this);
		bt_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					bt_select.setButtonDrawable(R.drawable.login_select_down); 
					isRemember="1";
				}else{
					isRemember="0";
					bt_select.setButtonDrawable(R.drawable.login_select_on); 
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_return:
			finish();
			break;
		case R.id.bt_submit:
			if(PublicUtil.checkNet(LoginAct.this)){
				// The dialog is created before login() because both the validation-failure branch
				// and handleMessage dismiss it.
				proDialog = UniversalMethod.createLoadingDialog(LoginAct.this, "正在登陆");
				login();
			}else{
				ToastUtil.toastShort(this, "网络异常！");
			}
			break;
		default:
			break;
		}
	}


	private void login() {
		// When validation returns false, no request is made, so the dialog must be closed here.
		if(PublicUtil.validateForm(getApplicationContext(), et_one.getText().toString(), et_two.getText().toString(),
				et_two.getText().toString(), "11111111111")== false){
			proDialog.dismiss();
		} else {
		AsyncWorkHandler handler_login = new AsyncWorkHandler() {

			@Override
			public Object excute(Map<String, String> map) {
                return UserAction.login(et_one.getText().toString(), et_two.getText().toString(),isRemember);        

			}

			@Override
			public void handleMessage(Message msg) {
				proDialog.dismiss();
				// The cast expects msg.obj to hold an Integer status. Only 10006 is handled as
				// success, and every other value shows the failure toast.
				int statusCode = (Integer) msg.obj;
				if(statusCode != 10006) {
					ToastUtil.toastShort(mContext,"登录失败");
				}else if(statusCode == 10006){
					// Clearing first means an unchecked box leaves no credentials stored after a
					// successful login.
					spt.edit().clear().commit();//每次保存清空sp
					if(isRemember.equals("1")){
							// Each field is Base64-encoded twice with DEFAULT flags, which matches
							// the two decodes in onCreate.
							String cocodename = Base64.encodeToString(Base64.encodeToString(et_one.getText().toString().getBytes(), Base64.DEFAULT).getBytes(),Base64.DEFAULT);
							String cocodepwd = Base64.encodeToString(Base64.encodeToString(et_two.getText().toString().getBytes(), Base64.DEFAULT).getBytes(),Base64.DEFAULT);
							spt.edit().putString("a", cocodename).commit();
							spt.edit().putString("b", cocodepwd).commit();
					}
					// 同步用户信息
					UserAction.syncUserInfo(new Dao(mContext));
					// Result code 1 is set only on this success path, just before the activity
					// finishes.
					setResult(1);
					finish();
				}
				}
		};
		handler_login.doWork(null);
		}
	}

}
