package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页：首页汇总（猜你喜欢、最新头条、两个广告位）、课程汇总（推荐、学习排行）、热门搜索词、
 * 学习记录（按天分组）和删除学习记录。种子数据 home.json；头条取自 InfoModule 的资讯。
 */
public class HomeModule extends Module {

	static final String HOST = "api.school.example";

	JSONObject data;
	/** 学习记录：账号 -> 记录 */
	JSONObject learningLog;

	public HomeModule() {
		on(HOST, "/xiaoxue/video/gethomegather", this::homeGather);
		on(HOST, "/xiaoxue/video/getcoursegather", this::courseGather);
		on(HOST, "/xiaoxue/video/gethotkeyword", r -> gather(new JSONArray(sorted(data.getJSONArray("keywords"), "count"))));
		on(HOST, "/xiaoxue/user/getlearninglog", this::learningLog);
		on(HOST, "/xiaoxue/user/clearlearninglog", this::clearLog);
	}

	@Override
	protected void seed() {
		data = load("home.json");
		learningLog = data.optJSONObject("learningLog");
	}

	private static Backend.Response gather(Object list) throws Exception {
		return Backend.Response.json(new JSONObject().put("s", 10006).put("list", list));
	}

	/** 按某个数值字段从大到小 */
	private static List<JSONObject> sorted(JSONArray items, String field) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) out.add(items.getJSONObject(i));
		out.sort((a, b) -> b.optInt(field) - a.optInt(field));
		return out;
	}

	private JSONArray courses(String flag) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray courses = data.getJSONArray("courses");
		for (int i = 0; i < courses.length(); i++) {
			if (courses.getJSONObject(i).optBoolean(flag)) out.put(courses.getJSONObject(i));
		}
		return out;
	}

	private Backend.Response homeGather(Backend.Request r) throws Exception {
		return gather(new JSONObject().put("likeList", courses("like"))
				.put("newlist", Backend.module(InfoModule.class).latest(2))
				.put("oneadList", data.getJSONArray("oneadList")).put("twoadList", data.getJSONArray("twoadList")));
	}

	private Backend.Response courseGather(Backend.Request r) throws Exception {
		List<JSONObject> rank = sorted(data.getJSONArray("courses"), "studyNum");
		return gather(new JSONObject().put("recommendList", courses("recommend"))
				.put("studyRankList", new JSONArray(rank.subList(0, Math.min(5, rank.size())))));
	}

	/** 当前账号的学习记录，最新的在前，按天分组 */
	private Backend.Response learningLog(Backend.Request r) throws Exception {
		if (r.account() == null) return Backend.Response.json(fail(10001, "请先登录"));
		JSONArray log = learningLog.optJSONArray(r.account());
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; log != null && i < log.length(); i++) items.add(log.getJSONObject(i));
		items.sort((a, b) -> b.optString("addDate").compareTo(a.optString("addDate")));
		int size = r.getInt("pagesize", 10);
		int from = (r.getInt("page", 1) - 1) * size;
		JSONArray groups = new JSONArray();
		JSONObject group = null;
		for (int i = Math.max(from, 0); i < items.size() && i < from + size; i++) {
			String day = items.get(i).getString("addDate").substring(0, 10);
			if (group == null || !group.getString("recently").equals(day)) {
				group = new JSONObject().put("recently", day).put("child", new JSONArray());
				groups.put(group);
			}
			group.getJSONArray("child").put(items.get(i));
		}
		return gather(groups);
	}

	/** 删除学习记录：dcourseid 为逗号分隔的课时编号 */
	private Backend.Response clearLog(Backend.Request r) throws Exception {
		if (r.account() == null) return Backend.Response.json(fail(10001, "请先登录"));
		List<String> ids = Arrays.asList(r.get("dcourseid").split(","));
		JSONArray log = learningLog.optJSONArray(r.account());
		JSONArray kept = new JSONArray();
		for (int i = 0; log != null && i < log.length(); i++) {
			if (!ids.contains(log.getJSONObject(i).optString("dCourseID"))) kept.put(log.getJSONObject(i));
		}
		learningLog.put(r.account(), kept);
		return Backend.Response.json(ok("删除成功"));
	}

	/** 某账号的学习记录条数（测试查看服务端状态用） */
	public int logSize(String account) {
		JSONArray log = learningLog.optJSONArray(account);
		return log == null ? 0 : log.length();
	}
}
