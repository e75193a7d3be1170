/*
 * A ScrollView with a pull-to-refresh header. initView wraps all content in a vertical
 * LinearLayout whose first child is the header, hidden by a negative top padding equal to its
 * measured height. Once setRefreshListener turns refresh on, onTouchEvent tracks drags that reach
 * the top and moves the header down by a third of the finger distance, switching between the pull,
 * release and normal states. updateHeaderState redraws the arrow, text and progress bar for each
 * state. Releasing in the release state enters refreshing and calls the listener, and the view
 * stays there until onRefreshComplete resets it.
 */
package com.synono.primary.module.homePage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synono.primary.R;

import java.util.Date;

public class ElasticScrollView extends ScrollView {
    // 窗口状态
    private final static int STATE_PULL_REFRESH = 1;          // 下拉刷新
    private final static int STATE_HELDON_REFRESH = 0;        // 松开刷新
    private final static int STATE_REFRESHING = 2;            // 刷新中
    private final static int STATE_NORMAL = 3;                // 正常
    private final static int STATE_RELEASEONREFRESHGOTO = 4; // 此状态下不处理下拉
    /**
     * Set once a drag is seen while the view is scrolled to the top; startY is then the reference
     * point for the pull distance.
     */
    private boolean pulling;                                  // 是否在下拉中
    private int state;                                        // 窗口状态
    private int startY;                                       // 开始Y坐标

    // 刷新头高度
    private int headerHeight;
    // 刷新头view
    private LinearLayout headerLayout;
    // 刷新动画
    private ProgressBar progressBar;
    // 刷新头状态描述
    private TextView statusText;
    // 刷新头最近更新时间
    private TextView timeText;
    // 刷新头箭头图片
    private ImageView arrowImage;
    // 刷新箭头向上动画
    private RotateAnimation rotateUpAnim;
    // 下拉刷新箭头向下动画
    private RotateAnimation rotateDownAnim;

    // 是否需要翻转箭头动画
    private boolean needFlipAnim;
    // 拦截触摸事件
    private boolean consumeTouch;
    // 开启刷新模式
    private boolean refreshEnabled;
    // 刷新头部下边padding
    private int headerPadding = 10;
    // 内部layout
    private LinearLayout contentLayout;
    // 下拉刷新回调接口
    private OnRefreshListener refreshListener;

    /**
     * constructor of view
     *
     * @param context 上下文
     */
    public ElasticScrollView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * constructor of view
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * initialize view
     *
     * @param context 上下文
     */
    private void initView(Context context) {

        // Converts the default 10 dp bottom padding to pixels; at a density of 2.0 it becomes 20.
        headerPadding =
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, headerPadding, getResources().getDisplayMetrics()));

        LayoutInflater inflater = LayoutInflater.from(context);

        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Refresh header
        headerLayout = (LinearLayout) inflater.inflate(R.layout.listview_header, null);
        arrowImage = (ImageView) headerLayout.findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar) headerLayout.findViewById(R.id.head_progressBar);
        statusText = (TextView) headerLayout.findViewById(R.id.head_tipsTextView);
        timeText = (TextView) headerLayout.findViewById(R.id.head_lastUpdatedTextView);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_clock);
        drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.clock_wh),
                (int) getResources().getDimension(R.dimen.clock_wh));
        timeText.setCompoundDrawables(drawable, null, null, null);
        // Shows the construction time as the last-updated time until a refresh completes.
        timeText.setText("\t" + (new Date()).toLocaleString());

        // The header is measured by hand so its height is known before layout; a top padding of
        // minus that height hides it.
        measureView(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();
        headerLayout.setPadding(0, -1 * headerHeight, 0, headerPadding);
        headerLayout.invalidate();
        contentLayout.addView(headerLayout);
        // Calls super.addView because ScrollView takes a single direct child; content must go
        // through addContentView so it lands below the header.
        super.addView(contentLayout);

        // Up down animation
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(250);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(200);
        rotateDownAnim.setFillAfter(true);

        // Refresh handling stays off until a listener is set.
        state = STATE_NORMAL;
        refreshEnabled = false;
        consumeTouch = false;
    }

    /**
     * touch event
     *
     * @param event 事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, every touch goes straight to ScrollView.
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A pull can only start when the content is scrolled to the very top.
                    if (getScrollY() == 0 && !pulling) {
                        pulling = true;
                        startY = (int) event.getY();
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // On release, a short pull snaps back to normal and a pull past the threshold
                    // starts refreshing and notifies the listener. During a refresh, release only
                    // ends the drag.
                    if (state != STATE_REFRESHING && state != STATE_RELEASEONREFRESHGOTO) {
                        if (state == STATE_PULL_REFRESH) {
                            state = STATE_NORMAL;
                            updateHeaderState();
                        }
                        if (state == STATE_HELDON_REFRESH) {
                            state = STATE_REFRESHING;
                            updateHeaderState();
                            notifyRefresh();
                        }
                    }

                    pulling = false;
                    needFlipAnim = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    int moveY = (int) event.getY();
                    // A drag that begins lower down becomes a pull once the scroll reaches the
                    // top, with the current finger position as the start.
                    if (!pulling && getScrollY() == 0) {
                        pulling = true;
                        startY = moveY;
                    }
                    if (state != STATE_REFRESHING && pulling && state != STATE_RELEASEONREFRESHGOTO) {
                        if (state == STATE_HELDON_REFRESH) {
                            consumeTouch = true;

                            // Divides by three so the header moves slower than the finger. For
                            // example, with a 150 px header a 300 px drag gives 100, which is
                            // below the threshold, so the state falls back to pull.
                            if ((moveY - startY) / 3 < headerHeight && (moveY - startY) > 0) {
                                state = STATE_PULL_REFRESH;
                                updateHeaderState();
                            } else if (moveY - startY <= 0) {
                                state = STATE_NORMAL;
                                updateHeaderState();
                            }
                        }

                        if (state == STATE_PULL_REFRESH) {
                            consumeTouch = true;
                            // Passing the threshold needs a drag of three header heights.
                            // needFlipAnim is set so a later fall back to pull animates the arrow
                            // back down.
                            if ((moveY - startY) / 3 >= headerHeight) {
                                state = STATE_HELDON_REFRESH;
                                needFlipAnim = true;
                                updateHeaderState();
                            } else if (moveY - startY <= 0) {
                                state = STATE_NORMAL;
                                updateHeaderState();
                            }
                        }

                        // A downward move from normal enters the pull state, which the lines below
                        // then show.
                        if (state == STATE_NORMAL && moveY - startY > 0) {
                            state = STATE_PULL_REFRESH;
                            updateHeaderState();
                        }

                        // Top padding of -headerHeight plus distance/3 reveals the header in step
                        // with the drag; for example, a 150 px header and a 300 px drag give -50.
                        if (state == STATE_PULL_REFRESH) {
                            headerLayout.setPadding(0, -1 * headerHeight + (moveY - startY) / 3, 0, headerPadding);
                        }

                        if (state == STATE_HELDON_REFRESH) {
                            headerLayout.setPadding(0, (moveY - startY) / 3 - headerHeight, 0, headerPadding);
                        }

                        // Returning true without calling ScrollView stops the content from
                        // scrolling while the header is pulled; the flag is reset for the next
                        // event.
                        if (consumeTouch) {
                            consumeTouch = false;
                            return true;
                        }
                    }
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Update header state
     */
    private void updateHeaderState() {
        // Only the normal and refreshing states set the header padding here; during a drag,
        // onTouchEvent sets it after this call.
        switch (state) {
            case STATE_NORMAL: {
                headerLayout.setPadding(0, -1 * headerHeight, 0, headerPadding);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.pull_icon_small);
                statusText.setText(R.string.PULL_REFRESH);
                timeText.setVisibility(View.VISIBLE);
                break;
            }

            case STATE_PULL_REFRESH: {
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);

                // Animation is flipped
                if (needFlipAnim) {
                    needFlipAnim = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDownAnim);
                    statusText.setText(R.string.PULL_REFRESH);
                } else {
                    statusText.setText(R.string.PULL_REFRESH);
                }
                break;
            }

            case STATE_HELDON_REFRESH: {
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUpAnim);
                statusText.setText(R.string.RELEASE_REFRESH);
                break;
            }

            case STATE_REFRESHING: {
                // While refreshing, the header is fully shown with equal top and bottom padding,
                // wherever the finger was.
                headerLayout.setPadding(0, headerPadding, 0, headerPadding);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                statusText.setText(R.string.REFRESHING);

                timeText.setVisibility(View.VISIBLE);
                break;
            }

            default:
                break;
        }
    }

    /**
     * @param child 子view
     *              测量子view，得到其大小
     */
    private void measureView(View child) {
        // Without layout params, the header is treated as match-parent width and wrap-content
        // height.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; otherwise the height is unspecified, so the
        // view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * @param listener 设置刷新响应监听器
     */
    public void setRefreshListener(OnRefreshListener listener) {
        // Setting a listener is what turns on pull handling in onTouchEvent.
        refreshListener = listener;
        refreshEnabled = true;
    }

    /**
     * Notify the refresh operation has finished
     */
    public void onRefreshComplete() {
        // The listener's owner must call this when its work ends; until then the view stays in the
        // refreshing state and ignores new pulls. It hides the header, stamps the current time and
        // scrolls back to the top.
        state = STATE_NORMAL;
        timeText.setText("\t" + (new Date()).toLocaleString());
        updateHeaderState();
        invalidate();
        scrollTo(0, 0);
    }

    /**
     * Notify the refresh listener
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * add a new content view
     *
     * @param v 待添加view
     */
    public void addContentView(View v) {
        // Views are added below the header inside the wrapper layout, in call order.
        contentLayout.addView(v);
    }

}
