/*
 * Base screen that every page can extend to get a common title bar, loading/content/error panels,
 * broadcast handling and an optional back gesture. onCreate hides the window title, adds the
 * activity to the shared ActivityStack and registers messageReceiver; onDestroy cancels the
 * loader's tasks and unregisters the receiver. The title-bar helpers find views by fixed ids in
 * the subclass layout. Each helper wraps its work in a try/catch that ignores failures, so a
 * layout missing an id makes the call do nothing from that step on. The left-button setup builds
 * the gesture detector, and gestureEnabled decides whether dispatchTouchEvent feeds it.
 */
package com.synono.primary.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.util.http.TaskLoader;

/**
 * 提供最基本的设置处理
 *
 */
public class BaseActivity extends FragmentActivity {
	
	/**
	 * Reference to this activity, used where a Context is needed, such as building the
	 * GestureDetector.
	 */
	public Activity activity = this;

	public TaskLoader loader = new TaskLoader();
	public AppStats dataManager = AppStats.getInstance();
	protected int pageState = 1;
	
	/**
	 * 信息接收处理器
	 */
	private BroadcastReceiver messageReceiver = new MessageReceiver(this);
	
	/**
	 * Null until setLeftButtonImage runs; touches reach it only while gestureEnabled is also true.
	 */
	private GestureDetector gestureDetector = null;
	protected boolean gestureEnabled = false;
	
	/**
	 * 处理所有触摸事件
	 */
    @Override  
    public boolean dispatchTouchEvent(MotionEvent event) { 
        // The detector only watches the event; the event always goes on to super, so views still
        // receive every touch.
        if(gestureDetector != null && gestureEnabled) {
        	gestureDetector.onTouchEvent( event );
        }
        return super.dispatchTouchEvent(event);  
    }  
	
	/**
	 * 页面初始化
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts window features only before setContentView, so subclasses must call
        // super.onCreate before setting their layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	com.ruking.library.handler.ActivityStack.getInstance().addActivity(this);
        // Registered for action "233primary_Message" here and unregistered in onDestroy; the two
        // calls must stay paired or the receiver leaks.
        registerReceiver(messageReceiver, new IntentFilter("233primary_Message"));
        dataManager = AppStats.getInstance();
	}
	
	/**
	 * Empty hook that subclasses may override; nothing here calls it.
	 */
	protected void onInit(Context context, int contextId) {}
	
    @Override
	protected void onRestart() {
    	dataManager = AppStats.getInstance();
		super.onRestart();
	}

	/**
     * 当前界面销毁
     */
    @Override
	protected void onDestroy() {
    	// Outstanding loader tasks are cancelled before the activity is torn down.
    	loader.cancelAll();
    	unregisterReceiver(messageReceiver);
		super.onDestroy();
	}
    
    // 显示标题栏
    protected void showTitleRes(int resTile, Integer textColorId, Integer backroundColorId) {
    	this.showTitle(getString(resTile), textColorId, backroundColorId);
    }
	
	/**
     * 显示标题栏
     */
    public void showTitle(String title, Integer textColorId, Integer backroundColorId) {
    	// Text is set before visibility and background, so an exception part-way, such as a null
    	// color id failing to unbox, leaves the text changed but the rest untouched.
    	try {
    		((TextView) findViewById(R.id.titletxt)).setText(title);
    		((TextView) findViewById(R.id.titletxt)).setTextColor(getResources().getColor(textColorId));
			findViewById(R.id.titleimg).setVisibility(View.GONE);
			findViewById(R.id.titletxt).setVisibility(View.VISIBLE);
			findViewById(R.id.titlebar).setBackgroundColor(getResources().getColor(backroundColorId));
		} catch (Exception e) { }
    }
    
    public float getScreenDensity() {
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	// Scale factor relative to 160 dpi, so a 320 dpi screen returns 2.0.
    	return dm.density;
    }
    
    /**
     * 显示返回按钮
     */
    protected void showBackIcon(Integer imageId) {
    	setLeftButtonImage(null, imageId, null);
    	// Only this path turns gestures on; setLeftButton and setLeftButtonImage build the
    	// detector but leave gestureEnabled as it was.
    	gestureEnabled = true;
    }
    
    public void setGestureEnabled(boolean enabled) {
    	gestureEnabled = enabled;
    }
    
    protected void setLeftButton(View.OnClickListener bl, Integer imageId) {
    	setLeftButtonImage(bl, imageId, null);
    }
    
    /**
     * 设置标题栏左边的按钮
     * @param bl 点击事件监听器
     * @param imageId 按钮图片
     */
    protected void setLeftButtonImage(View.OnClickListener bl, Integer imageId, Bitmap bitmap) {
    	try {
    		ImageButton imageButton = (ImageButton) findViewById(R.id.leftbutton);
    		imageButton.setVisibility(View.VISIBLE);
			// If both imageId and bitmap are given, the bitmap is applied last and wins.
			if(imageId != null) imageButton.setImageResource(imageId);
			if(bitmap != null) imageButton.setImageBitmap(bitmap);
	    	// With no listener the button acts as back: the left padding drops to zero and a
	    	// BackClickListener is attached.
	    	if(bl == null) {
	    		int padding = (int) getResources().getDimension(R.dimen.title_button_padding);
	    		imageButton.setPadding(0, padding, padding, padding);
	    		imageButton.setOnClickListener(new BackClickListener(this));
	    	} else {
	    		imageButton.setOnClickListener(bl);
	    	}
	    	// The detector is replaced on every call and gets the same listener, or null, that the
	    	// button got.
	    	gestureDetector = new GestureDetector(activity, new BackFlingListener(this, bl, imageButton));
		} catch (Exception e) {
		}
    }
    
    /**
     * 设置标题栏右边按钮
     * @param bl 点击事件监听器
     * @param txt 按钮的说话
     */
    protected void setRightButtonText(View.OnClickListener bl, String txt, Integer textColorId) {
    	try {
    		Button rightButton = (Button) findViewById(R.id.rightbutton);
    		rightButton.setVisibility(View.VISIBLE);
	    	rightButton.setText(txt);
	    	// textColorId is unboxed by getColor, so null throws and is swallowed, skipping the
	    	// remaining steps.
	    	rightButton.setTextColor(getResources().getColor(textColorId));
			rightButton.setCompoundDrawables(null, null, null, null);
	    	// A null listener keeps whatever listener the button already had.
	    	if(bl != null) rightButton.setOnClickListener(bl);
	    	// The text and icon buttons share the right slot; INVISIBLE hides the icon but keeps
	    	// its space in the layout.
	    	findViewById(R.id.imagebutton).setVisibility(View.INVISIBLE);
    	} catch (Exception e) {
		}
    }
    
    /**
     * 设置标题栏右边按钮
     * @param bl 点击事件监听器
     * @param imageId 按钮图片
     */
    protected void setRightButtonIcon(View.OnClickListener bl, int imageId) {
    	try {
    		ImageButton imageButton = (ImageButton) findViewById(R.id.imagebutton);
    		imageButton.setVisibility(View.VISIBLE);
			imageButton.setImageResource(imageId);
	    	if(bl != null) imageButton.setOnClickListener(bl);
	    	// Mirror of setRightButtonText: showing the icon hides the text button.
	    	findViewById(R.id.rightbutton).setVisibility(View.INVISIBLE);
    	} catch (Exception e) {
		}
    }
    
    protected void setRightButtonRes(View.OnClickListener bl, int textId, Integer textColorId) {
    	setRightButtonText(bl, getString(textId), textColorId);
    }
    
    /**
     * showContent, showLoading and showErrorWithRetry each leave exactly one of mainbody, loading
     * and retryerror visible.
     */
    public void showContent() {
    	try {
    		findViewById(R.id.mainbody).setVisibility(View.VISIBLE);
    		findViewById(R.id.loading).setVisibility(View.GONE);
			findViewById(R.id.retryerror).setVisibility(View.GONE);
		} catch (Exception e) {
		}
    }
    
    public void showLoading() {
    	try {
    		findViewById(R.id.mainbody).setVisibility(View.GONE);
    		findViewById(R.id.loading).setVisibility(View.VISIBLE);
			findViewById(R.id.retryerror).setVisibility(View.GONE);
		} catch (Exception e) {
		}
    }
    
    public void showError(Integer imgId, String error) {
    	showErrorWithRetry(imgId, error, null, false);
    }
    
    public void showErrorWithRetry(Integer imgId, String error, DataListener dataListener, boolean retry) {
    	try {
    		loader.setState(1);
    		findViewById(R.id.mainbody).setVisibility(View.GONE);
    		findViewById(R.id.loading).setVisibility(View.GONE);
			findViewById(R.id.retryerror).setVisibility(View.VISIBLE);
			if(imgId != null) ((ImageView) findViewById(R.id.errorimg)).setImageResource(imgId);
			// Null image or text keeps what the error panel showed before.
			if(error != null) ((TextView) findViewById(R.id.errortxt)).setText(error);
			if(retry && dataListener != null) {
				findViewById(R.id.retryerror).setOnClickListener(new ActivityRetryListener(this, dataListener));
			} else {
				// Clearing the listener stops a retry handler from an earlier error firing on a
				// later one.
				findViewById(R.id.retryerror).setOnClickListener(null);
			}
		} catch (Exception e) {
		}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	try {
			// peekDecorView returns null rather than creating the decor view when none exists yet,
			// so no keyboard call is made then.
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
    }
}
