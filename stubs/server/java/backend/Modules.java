package backend;

import java.util.ArrayList;
import java.util.List;

/** 各模块的登记处：每个模块一行 */
final class Modules {
	static List<Module> all() {
		List<Module> list = new ArrayList<Module>();
		list.add(new UserModule());
		list.add(new DalsadexModule());
		list.add(new CourseModule());
		list.add(new HomeModule());
		list.add(new InfoModule());
		list.add(new ExamModule());
		return list;
	}
}
