// 启动用的宿主（stand-in host），不是测试：在 Robolectric 下运行程序，让人看到它打开的页面。
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synono.primary.R;
import com.synono.primary.data.AppStats;
import com.synono.primary.data.UserSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/**
 * 走一遍程序：启动页 -> 引导页（首次启动，滑到最后一页点进入）或直接首页 -> 首页的每个标签，
 * 每个页面打印几行：标题、显示的文字、列表的条数、提示和对话框。
 */
public class ProgramRun extends AppTest {

	@Test
	public void run() {
		String account = System.getProperty("start.account", "");
		if (!account.equals("")) {
			UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
			session.isFirstLaunch();
			session.saveAccount(account, System.getProperty("start.password", ""));
			session.saveLoginType("ZHANGHAO");
		}
		// 按清单里的启动页面（P01_AccessActivity）启动
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity access = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
		print(access, "检查更新、自动登录");
		waitFor("the splash to finish", access::isFinishing);
		if (!AppStats.getInstance().isNotLoggedIn(access)) {
			System.out.println("   已登录: " + AppStats.getInstance().getUser(access).getNickName());
		}
		Intent next = shadowOf(access).getNextStartedActivity();
		Activity screen = open(next);
		if (screen.findViewById(R.id.welcome_pager) != null) {
			ViewPager pager = (ViewPager) screen.findViewById(R.id.welcome_pager);
			print(screen, "引导页 " + pager.getAdapter().getCount() + " 页");
			// 像用户一样滑到最后一页，点进入
			for (int i = 1; i < pager.getAdapter().getCount(); i++) {
				pager.beginFakeDrag();
				pager.fakeDragBy(-pager.getWidth());
				pager.endFakeDrag();
			}
			screen.findViewById(R.id.next_button).performClick();
			screen = open(shadowOf(screen).getNextStartedActivity());
		}
		RadioGroup tabs = (RadioGroup) screen.findViewById(R.id.home_tabs);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			names.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
		}
		print(screen, "首页，标签 " + String.join(" ", names), tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).performClick();
			settle();
			Activity page = ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity();
			print(page, "标签「" + names.get(i) + "」");
		}
	}

	private Activity open(Intent intent) {
		Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
		settle();
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 让页面的后台任务跑完（最多 3 秒） */
	private static void settle() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static void print(Activity activity, String what) {
		print(activity, what, activity.getWindow().getDecorView());
	}

	private static void print(Activity activity, String what, View root) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + what);
		List<String> texts = new ArrayList<String>();
		List<String> lists = new ArrayList<String>();
		collect(root, texts, lists);
		if (!texts.isEmpty()) System.out.println("   文字: " + String.join(" | ", texts));
		if (!lists.isEmpty()) System.out.println("   列表: " + String.join(", ", lists));
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   提示: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			List<String> dialogTexts = new ArrayList<String>();
			collect(dialog.getWindow().getDecorView(), dialogTexts, new ArrayList<String>());
			System.out.println("   对话框: " + String.join(" | ", dialogTexts));
		}
	}

	/** 收集看得见的文字（最多 8 段）和列表的条数 */
	private static void collect(View view, List<String> texts, List<String> lists) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			lists.add(view.getClass().getSimpleName() + " " + ((AdapterView<?>) view).getAdapter().getCount() + " 条");
		} else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
			lists.add("ViewPager " + ((ViewPager) view).getAdapter().getCount() + " 页");
		}
		if (view instanceof TextView && !(view instanceof RadioButton)) {
			String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
			if (text.length() > 0 && texts.size() < 8) texts.add(text.length() > 30 ? text.substring(0, 30) + "…" : text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, lists);
			}
		}
	}
}
