/*
 * Drives the home page's loads through the activity's loader state: state 2 is the first home
 * load, state 3 a pull-to-refresh of the same data, and state 1 the course lists that follow.
 * Every successful home load (2 or 3) sets the activity's loaded flag and then starts state 1, so
 * the course lists reload after the home sections. The loaded flag decides whether a loading
 * screen appears. It also decides whether errors replace the page with a retry screen or only show
 * a toast. All data and views live on the shared activity, and the click listeners built here
 * receive this callback.
 */
package com.synono.primary.module.homePage.activity;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.module.homePage.api.HomeApi;
import com.synono.primary.module.homePage.model.AdItem;
import com.synono.primary.module.homePage.model.ClassSummary;
import com.synono.primary.module.homePage.model.HomeData;
import com.synono.primary.module.homePage.model.NewsItem;
import com.ruking.library.util.http.DataListener;
import com.ruking.library.core.util.ToastUtil;
import com.ruking.library.handler.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page loading manager callback.
 */
class HomePageLoadCallback extends DataListener {

    final H01_HomePageActivity activity;

    HomePageLoadCallback(H01_HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Only for the course gather (1) and the home gather (2) while the page has not been loaded; never for a refresh (3).
        if ((activity.loader.getState() == 2 || activity.loader.getState() == 1) && !activity.loaded) {
            activity.showLoading();
        }
    }

    @Override
    public void onFinish() {
        if (activity.loader.getState() == 3) {
            // If user performed the "pull to refresh" gesture on the scroll view, the header view positioned at top will be
            // folded.
            activity.scrollView.onRefreshComplete();
        }
    }

    @Override
    public Message doInBackground() {
        Message message = null;

        // States 2 and 3 send the same request and differ only in how the result is shown; any
        // other state returns null.
        switch (activity.loader.getState()) {
            case 1: // course gather
                message = new HomeApi().requestCourseGather(activity.activity);
                break;

            case 2: // home gather
            case 3: // home gather refresh
                message = new HomeApi().requestHomeGather(activity.activity);
                break;
        }
        return message;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Message message) {
        // A null payload leaves the page unchanged; otherwise the payload is read as HomeData,
        // whose first to fourth parts fill the sections below.
        if (message.obj != null) {
            HomeData data = (HomeData) message.obj;

            // Both course lists are replaced with new empty lists on every success, including the
            // home loads.
            activity.newsItems = new ArrayList();
            activity.examItems = new ArrayList();

            switch (activity.loader.getState()) {
                case 1:

                    // Populate courses data in first level containers.

                    activity.newsItems.clear();
                    activity.newsItems.addAll((List) data.getFirst());
                    activity.examItems.clear();
                    activity.examItems.addAll((List) data.getSecond());

                    if (activity.newsItems.size() > 0) activity.topListAdapter.notifyDataSetChanged();
                    if (activity.examItems.size() > 0) activity.bottomListAdapter.notifyDataSetChanged();

                    activity.showContent();

                    // The scroll-to-top step is posted to the handler rather than run here, so it
                    // runs after this callback has returned.
                    Runnable runnable = new ScrollToTopRunnable(this);
                    activity.handler.post(runnable);

                    break;

                case 2:
                case 3:

                    activity.topItems.clear();
                    activity.topItems.addAll((List) data.getFirst());
                    // The three course slots need at least three items; with fewer, the slots and
                    // their click listeners stay as they were. Items 0, 1 and 2 go to img_one,
                    // img_three and img_two, in that order.
                    if (activity.topItems.size() > 2) {
                        //第一个选项
                        ImageLoader.getImageLoader().loadImageCache2SD(activity.topItems.get(0).getTextbook(), "",
                                "/.233primary/233primary/CONSULT", activity.resizeImage((ImageView) activity.findViewById(R.id.img_one)), 0x808081, R.drawable.default_cover);
                        ((TextView) activity.findViewById(R.id.txt_one)).setText(activity.topItems.get(0).getMyClassName());
                        //第二个选项
                        ImageLoader.getImageLoader().loadImageCache2SD(activity.topItems.get(1).getTextbook(), "",
                                "/.233primary/233primary/CONSULT", activity.resizeImage((ImageView) activity.findViewById(R.id.img_three)), 0x808081, R.drawable.default_cover);
                        ((TextView) activity.findViewById(R.id.txt_three)).setText(activity.topItems.get(1).getMyClassName());
                        //第三个选项
                        ImageLoader.getImageLoader().loadImageCache2SD(activity.topItems.get(2).getTextbook(), "",
                                "/.233primary/233primary/CONSULT", activity.resizeImage((ImageView) activity.findViewById(R.id.img_two)), 0x808081, R.drawable.default_cover);
                        ((TextView) activity.findViewById(R.id.txt_two)).setText(activity.topItems.get(2).getMyClassName());

                        activity.findViewById(R.id.img_one).setOnClickListener(new CourseOneClickListener(this));
                        activity.findViewById(R.id.img_two).setOnClickListener(new CourseTwoClickListener(this));
                        activity.findViewById(R.id.img_three).setOnClickListener(new CourseThreeClickListener(this));
                    }

                    activity.bottomItems.clear();
                    activity.bottomItems.addAll((List) data.getSecond());
                    // The two news titles need at least two items; with fewer, the title views
                    // keep their earlier text and listeners.
                    if (activity.bottomItems.size() > 1) {
                        activity.titleView1.setText(activity.bottomItems.get(0).getTitle());
                        activity.titleView2.setText(activity.bottomItems.get(1).getTitle());
                        activity.titleView1.setOnClickListener(new NewsOneClickListener(this));
                        activity.titleView2.setOnClickListener(new NewsTwoClickListener(this));
                    }

                    activity.courseItems.clear();
                    activity.courseItems.addAll((List) data.getThird());
                    // The banner is rebound on every home load, even when the list is empty.
                    activity.bannerAdapter.bind(activity.activity, activity.courseItems, activity.bannerPager, activity.dotContainer, activity.bannerContainer, null);

                    activity.shortcutItems.clear();
                    // clear() empties the earlier list object, and the field is then pointed at
                    // the list returned by getFourth() itself.
                    activity.shortcutItems = (List) data.getFourth();
                    // The five shortcut icons need at least five items, each read as an AdItem.
                    if(activity.shortcutItems.size() > 4) {
                        ImageLoader.getImageLoader().loadImageCache2SD(((AdItem) activity.shortcutItems.get(0)).getImageUrl(), "", "/.233primary/233primary/CONSULT", activity.shortcutIcon1, 0x808081, R.drawable.default_cover);
                        ImageLoader.getImageLoader().loadImageCache2SD(((AdItem) activity.shortcutItems.get(1)).getImageUrl(), "", "/.233primary/233primary/CONSULT", activity.shortcutIcon2, 0x808081, R.drawable.default_cover);
                        ImageLoader.getImageLoader().loadImageCache2SD(((AdItem) activity.shortcutItems.get(2)).getImageUrl(), "", "/.233primary/233primary/CONSULT", activity.shortcutIcon3, 0x808081, R.drawable.default_cover);
                        ImageLoader.getImageLoader().loadImageCache2SD(((AdItem) activity.shortcutItems.get(3)).getImageUrl(), "", "/.233primary/233primary/CONSULT", activity.shortcutIcon4, 0x808081, R.drawable.default_cover);
                        ImageLoader.getImageLoader().loadImageCache2SD(((AdItem) activity.shortcutItems.get(4)).getImageUrl(), "", "/.233primary/233primary/CONSULT", activity.shortcutIcon5, 0x808081, R.drawable.default_cover);
                    }

                    // Only the first load swaps the loading view for the content; a refresh keeps
                    // the page visible and closes its header in onFinish.
                    if (activity.loader.getState() == 2) {
                        activity.showContent();
                    }

                    // loaded is set before state 1 starts, so onStart skips the loading screen for
                    // that follow-up load and any error from it becomes a toast.
                    if (!activity.loaded) activity.loaded = true;

                    // The application gather api will be invoked on home page loaded completely now.
                    activity.loader.execute(1, activity.dataListener);

                    break;
            }
        }
    }

    @Override
    public void onNetworkError(Message message) {
        // Until the first home load succeeds, an error replaces the page with a retry screen given
        // the activity's listener; after that, only the message text is shown and the loaded page
        // stays.
        if (!activity.loaded) {
            activity.showErrorWithRetry(R.drawable.error_connection, activity.getString(R.string.retry_message), activity.dataListener, true);
        }
        else {
            ToastUtil.show(activity.activity, message.obj.toString());
        }
    }

    @Override
    public void onFailure(Message message) {
        // Same split as for a network error, with the server error image and text.
        if (!activity.loaded) {
            activity.showErrorWithRetry(R.drawable.error_server, activity.getString(R.string.server_retry_message), activity.dataListener, true);
        }
        else {
            ToastUtil.show(activity.activity, message.obj.toString());
        }
    }

}
