/*
 * Base fragment that loads its data only when it becomes visible and switches one of three
 * included blocks (content, progress, tip) into view. setUserVisibleHint records the visibility
 * and calls onVisible, which runs the subclass's loadData, or onHidden. The show methods take the
 * fragment's root view. The error variant also sets the loader's state and can turn the tip block
 * into a retry button.
 */
package com.synono.primary.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.http.TaskLoader;

/**
 * Fragment数据懒加载Fragment
 */
public abstract class LazyLoadFragment extends Fragment{
	
	  protected boolean userVisible;  

	/**
	 * Each call with true runs loadData again, so a page shown twice loads twice; userVisible
	 * mirrors the hint for subclasses to read.
	 */
	@Override  
	  public void setUserVisibleHint(boolean isVisibleToUser) {  
	    super.setUserVisibleHint(isVisibleToUser);  
	      if (getUserVisibleHint()) {  
	        userVisible = true;  
	        onVisible();  
	      } else {  
	          userVisible = false;  
	        onHidden();  
	      }  
	  }
	  
	  protected void onVisible(){  
	    loadData();  
	  }  
	  
	  protected abstract void loadData();  
	  
	  protected void onHidden(){  
	    
	  }  
	  
	  /** 显示内容块布局 */
	  public void showContent(View view) {
		  // Exceptions from these lookups are caught and ignored, so a root view without these
		  // blocks causes no crash.
		  try {
			  view.findViewById(R.id.contentInclude).setVisibility(View.VISIBLE);
			  view.findViewById(R.id.progressInclude).setVisibility(View.GONE);
			  view.findViewById(R.id.showtipInclude).setVisibility(View.GONE);
		  }catch(Exception e){
			  
		  }
	  }
	  
	  /** 显示进度块布局 */
	  public void showProgress(View view) {
		  try {
			  view.findViewById(R.id.contentInclude).setVisibility(View.GONE);
			  view.findViewById(R.id.progressInclude).setVisibility(View.VISIBLE);
			  view.findViewById(R.id.showtipInclude).setVisibility(View.GONE);
		  }catch(Exception e){
			  
		  }
	  }
	  
	  /** 显示提醒布局（不可重试） */
	  public void showError(Integer icon,String message,View view,TaskLoader loader) {
		  showErrorWithRetry(icon,message, null, false, view, loader);
	  }
	  
	  /** 显示错误提醒布局 */
	  public void showErrorWithRetry(Integer icon,String message,DataListener request,boolean retry,View view,TaskLoader loader) {
		  try {
			  // Sets the loader state to 1 before showing the tip, so a later retry, which reads
			  // getState, runs with that state.
			  loader.setState(1);
			  view.findViewById(R.id.contentInclude).setVisibility(View.GONE);
			  view.findViewById(R.id.progressInclude).setVisibility(View.GONE);
			  view.findViewById(R.id.showtipInclude).setVisibility(View.VISIBLE);
			  if(icon != null) { 
				  ((ImageView)view.findViewById(R.id.showtipInclude_ImageView)).setImageResource(icon);
			  }
			  if(message != null) {
				  ((TextView)view.findViewById(R.id.showtipInclude_TextView)).setText(message);
			  }
			  if(retry && request != null) { 
				  view.findViewById(R.id.showtipInclude).setOnClickListener(new FragmentRetryListener(LazyLoadFragment.this,loader,request));
			  } else {
				  view.findViewById(R.id.showtipInclude).setOnClickListener(null); 
			  }
		  }catch(Exception e) {
			  
		  }
	  }
	 
}
