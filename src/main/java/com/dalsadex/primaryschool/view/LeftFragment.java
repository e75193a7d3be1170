/*
 * Side menu of eight buttons that marks a selected grade and passes the choice to the host
 * activity, which must be a SlidingActivity. On creation, each button gets this fragment as its
 * click listener, and any button whose label contains the cached user's grade is marked. A click
 * repaints the buttons and calls showLeft on the host. It then either replaces the center fragment
 * or stores the grade and broadcasts it, depending on the cached mode.
 */
package com.dalsadex.primaryschool.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalsadex.primaryschool.R;
import com.dalsadex.primaryschool.core.CacheManager;
import com.dalsadex.primaryschool.ui.SlidingActivity;

public class LeftFragment extends Fragment implements View.OnClickListener{
	private Button btn[];
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left_act, container, false);
		// Slot order matters: onClick passes these indices to seendMsg, so btn_zero sits last at
		// index 7.
		btn = new Button[8];
		btn[0] = (Button) view.findViewById(R.id.btn_one);
		btn[1] = (Button) view.findViewById(R.id.btn_two);
		btn[2] = (Button) view.findViewById(R.id.btn_three);
		btn[3] = (Button) view.findViewById(R.id.btn_four);
		btn[4] = (Button) view.findViewById(R.id.btn_five);
		btn[5] = (Button) view.findViewById(R.id.btn_six);
		btn[6] = (Button) view.findViewById(R.id.btn_seven);
		btn[7] = (Button) view.findViewById(R.id.btn_zero);
		for(int i=0;i<btn.length;i++){
			btn[i].setOnClickListener(this);
			if(CacheManager.getInstance().getUserInfo()!=null){
				// This is a substring match, so every label containing the grade text turns black.
				if(btn[i].getText().toString().contains(CacheManager.getInstance().getUserInfo().getGrade())){
					btn[i].setBackgroundColor(Color.BLACK);
				} 
			}
		}
		return view;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_zero:
			seendMsg("我的课程",7);
			break;
		case R.id.btn_one:
			seendMsg("一年级",0);
			break;
		case R.id.btn_two:
			seendMsg("二年级",1);
			break;
		case R.id.btn_three:
			seendMsg("三年级",2);
			break;
		case R.id.btn_four:
			seendMsg("四年级",3);
			break;
		case R.id.btn_five:
			seendMsg("五年级",4);
			break;
		case R.id.btn_six:
			seendMsg("六年级",5);
			break;
		case R.id.btn_seven:
			seendMsg("专题课程",6);
			break;
		default:
			break;
		}
	  
	 
	}
	private void seendMsg(String grade,int index){
		for(int i=0;i<btn.length;i++){
			// Reset every button to the default colour first, or the previous selection would stay
			// black.
			btn[i].setBackgroundColor(0xff323a3a);	
		}
		btn[index].setBackgroundColor(Color.BLACK);	
		((SlidingActivity)getActivity()).showLeft();
		// In "MainActivity" mode the center fragment is replaced directly; otherwise listeners for
		// the broadcast below are told.
		if(CacheManager.getInstance().getMode().equals("MainActivity")){
			Bundle bundle=new Bundle();
			bundle.putString("grade", grade);
			bundle.putString("type", "");
			((SlidingActivity)getActivity()).showCenterFragment("HomAct", bundle);
		}else{
			if(CacheManager.getInstance().getUserInfo()!=null)
			CacheManager.getInstance().getUserInfo().setGrade(grade);
			// The grade is saved to the cached user, when present, before receivers of this action
			// get it as the "grade" extra.
			Intent intent=new Intent("com.homefragement");
			intent.putExtra("grade", grade);
			getActivity().sendBroadcast(intent);
		}
	}
	
	
}
