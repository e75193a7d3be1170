// 启动用的宿主（stand-in host），不是测试：在 Robolectric 下运行程序，让人看到它打开的页面。
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * 启动命令的入口：mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=start.StartProgram
 * 用 JUnitCore 跑 ProgramRun（Robolectric 的运行器），它启动后台替身，从 P01_AccessActivity 开始走一遍程序。
 * 加 -Dstart.account=xiaoming -Dstart.password=123456 时，像之前用这个账号登录过一样启动（自动登录）。
 */
public class StartProgram {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(ProgramRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("启动失败: " + failure.getTrace());
		}
		// 后台替身的 HTTP 线程还在，直接退出
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
