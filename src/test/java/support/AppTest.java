/*
 * Base for every test here. Before each test it starts and resets the in-process backend, turns
 * off the SDK-sandbox feature flag and mounts external storage with free space. It also gives
 * tests idle and waitFor so that work posted back to the main looper actually runs. Because
 * waitFor keeps running the main looper while it polls, results from background threads can arrive
 * while a test waits.
 */
package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** 测试的共同底座：后台替身在进程内运行并重置，后台任务的结果由主线程的消息队列送回 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startBackend() {
		// start comes before reset, so reset always acts on a running backend.
		Backend.start();
		Backend.reset();
		allowEmbeddedActivities();
		mountStorage();
	}

	/** 像手机一样插着存储卡，有可用空间（Robolectric 默认存储卡未挂载） */
	private static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 blocks in total, free and available for the storage root, so free-space
		// checks find room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	/**
	 * 首页的标签页由 LocalActivityManager 在首页里启动（ActivityThread.startActivityNow）。
	 * SDK 35 在那里先问系统是否为 SDK 沙箱的页面，Robolectric 的 ActivityThread 答不了；
	 * 像没有 SDK 沙箱的手机一样关掉这个开关。
	 */
	private static void allowEmbeddedActivities() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Replaces the static FEATURE_FLAGS field with the fake, so any code reading Flags sees
		// the sandbox flag as false.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** 处理主线程上已到期的消息 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 一边处理主线程消息一边等，直到条件成立（最多 10 秒） */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// A wall-clock deadline; at a 20 ms sleep per pass this gives roughly 500 polls.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			// The condition is checked after each idle and before the deadline, so it can still
			// pass on the final poll.
			if (condition.getAsBoolean()) return;
			// fail throws AssertionError, which ends the loop and the test.
			if (System.currentTimeMillis() > end) fail("timed out waiting for: " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// On interrupt the flag is restored and the method returns without failing, even
				// if the condition never held.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
