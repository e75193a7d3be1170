/*
 * Serves a course and messaging API from memory: the constructor binds each path on one host to a
 * handler, and seed() must run before any request because it loads course.json, indexes courses by
 * myClassId and copies the seeded comments. Per-account state (purchases, agreements, grades,
 * learning seconds, download log) lives in maps and sets keyed by joined strings such as
 * account/myClassId. Each account's message and letter boxes are copied from the seed on first
 * use. New comment ids and those boxes' messageIDs all draw on the shared nextId counter. Public
 * helpers let callers mark purchases and read back recorded state.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程模块（CourseApi）：年级、年级课程、课程详情与简介、课节评论与回复、赞同、
 * 栏目消息与私信（读取、已读、清除、未读数）、设置年级、学习时长、下载权限与下载记录。
 * 课程是否已购买按账号记录，默认未购买；只有测试自己调用 setBought 才算买过。
 */
public final class CourseModule extends Module {

	private static final String HOST = "api.learning.example";

	private JSONObject seed;
	private final Map<String, JSONObject> courses = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final Map<String, List<JSONObject>> messages = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> letters = new HashMap<String, List<JSONObject>>();
	private final Set<String> bought = new HashSet<String>();
	private final Set<String> agreed = new HashSet<String>();
	private final Map<String, String> grades = new HashMap<String, String>();
	private final Map<String, Long> learning = new HashMap<String, Long>();
	private final List<String> downloads = new ArrayList<String>();
	private int nextId;

	public CourseModule() {
		on(HOST, "/xiaoxue/video/getgrade", r -> json(ok("").put("list", seed.getJSONArray("grades"))));
		on(HOST, "/xiaoxue/video/getgradecourse", this::courseList);
		on(HOST, "/xiaoxue/video/getcoursedetails", this::courseDetails);
		on(HOST, "/xiaoxue/video/getvideoInformation", this::videoInfo);
		on(HOST, "/xiaoxue/video/getdcoursecomment", r -> commentPage(r, "dCourseId", r.get("dCourseId"), "", true));
		on(HOST, "/xiaoxue/video/getdcoursereply", r -> commentPage(r, "commentId", r.get("commentid"), null, false));
		on(HOST, "/xiaoxue/video/addcomment", this::addComment);
		on(HOST, "/xiaoxue/video/agreedcoursecomment", this::agree);
		on(HOST, "/xiaoxue/user/setgrade", this::setGrade);
		on(HOST, "/xiaoxue/user/updatecourselearning", this::updateLearning);
		on(HOST, "/study/isdown", this::isDown);
		on(HOST, "/study/adddownlog", this::addDownLog);
		on(HOST, "/xiaoxue/message/getcolumn", this::columns);
		on(HOST, "/xiaoxue/message/get", this::messagePage);
		on(HOST, "/xiaoxue/message/read", this::read);
		on(HOST, "/xiaoxue/message/clear", this::clear);
		on(HOST, "/xiaoxue/message/getnumber", this::unreadNumber);
		on(HOST, "/xiaoxue/message/getpriveteletter", this::privateLetters);
	}

	@Override
	protected void seed() {
		seed = load("course.json");
		try {
			fill();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void fill() throws Exception {
		JSONArray list = seed.getJSONArray("courses");
		for (int i = 0; i < list.length(); i++) {
			courses.put(list.getJSONObject(i).getString("myClassId"), list.getJSONObject(i));
		}
		JSONArray cs = seed.getJSONArray("comments");
		for (int i = 0; i < cs.length(); i++) {
			comments.add(new JSONObject(cs.getJSONObject(i).toString()));
			nextId = Math.max(nextId, cs.getJSONObject(i).getInt("id"));
		}
	}

	/** 测试用：让某账号买下某课程 */
	public void setBought(String account, String myClassId) {
		bought.add(account + "/" + myClassId);
	}

	/** 某账号设置的年级 */
	public String gradeOf(String account) {
		return grades.get(account);
	}

	/** 某账号某课节记录的学习时长（秒） */
	public long learningOf(String account, String myClassId, String dCourseId) {
		Long t = learning.get(account + "/" + myClassId + "/" + dCourseId);
		return t == null ? 0 : t;
	}

	/** 某账号未读的消息与私信数 */
	public int unread(String account) {
		try {
			int n = 0;
			for (JSONObject m : mailbox(account)) n += m.getInt("isRead") == 0 ? 1 : 0;
			for (JSONObject m : letterbox(account)) n += m.getInt("isRead") == 0 ? 1 : 0;
			return n;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 某课节（或评论的回复）里的评论内容 */
	public List<String> commentsOf(String dCourseId) {
		List<String> out = new ArrayList<String>();
		for (JSONObject c : comments) {
			if (c.optString("dCourseId").equals(dCourseId)) out.add(c.optString("content"));
		}
		return out;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private Backend.Response needLogin() throws Exception {
		return json(fail(2, "请先登录"));
	}

	private Backend.Response courseList(Backend.Request r) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject c : courses.values()) {
			// 年级 0：所有年级（首页搜索取的课程）
			if (("0".equals(r.get("grade")) || c.getString("grade").equals(r.get("grade"))) && c.getString("course").equals(r.get("course"))) {
				list.put(summary(c));
			}
		}
		return json(ok("").put("list", list));
	}

	private JSONObject summary(JSONObject c) throws Exception {
		int lessons = 0;
		JSONArray chapters = c.getJSONArray("chapters");
		for (int i = 0; i < chapters.length(); i++) lessons += chapters.getJSONObject(i).getJSONArray("lessons").length();
		return new JSONObject().put("myClassId", c.getString("myClassId")).put("myClassName", c.getString("myClassName"))
				.put("score", c.getString("score")).put("teacherName", c.getString("teacherName"))
				.put("jiaoCai", c.getString("jiaoCai")).put("courseNum", chapters.length()).put("course", lessons).put("studyNum", c.getInt("studyNum"))
				.put("teacher", new JSONArray().put(new JSONObject().put("teacherName", c.getString("teacherName"))));
	}

	private Backend.Response courseDetails(Backend.Request r) throws Exception {
		JSONObject c = courses.get(r.get("myClassID"));
		if (c == null) return json(fail(2, "课程不存在"));
		String account = r.account();
		boolean isBuy = account != null && bought.contains(account + "/" + c.getString("myClassId"));
		JSONArray chapterList = new JSONArray();
		JSONArray chapters = c.getJSONArray("chapters");
		for (int i = 0; i < chapters.length(); i++) {
			JSONArray details = new JSONArray();
			JSONArray lessons = chapters.getJSONObject(i).getJSONArray("lessons");
			for (int j = 0; j < lessons.length(); j++) {
				JSONObject l = new JSONObject(lessons.getJSONObject(j).toString());
				// 买过的课程或可以试听的课节才有播放地址
				l.put("lookUrl", isBuy || l.optInt("freelistenTF") == 1 || l.optInt("freelistenTF") == 2
						? "http://video.learning.example/" + c.getString("myClassId") + "/" + l.getString("dCourseID") + ".mp4" : "");
				l.put("orders", j + 1);
				l.put("studyTime", account == null ? 0 : learningOf(account, c.getString("myClassId"), l.getString("dCourseID")));
				details.put(l);
			}
			chapterList.put(new JSONObject().put("groupName", chapters.getJSONObject(i).getString("groupName")).put("detailList", details));
		}
		JSONArray teacherList = new JSONArray();
		for (JSONObject o : courses.values()) {
			if (o.getString("grade").equals(c.getString("grade")) && o.getString("course").equals(c.getString("course"))) {
				teacherList.put(summary(o));
			}
		}
		JSONObject list = new JSONObject().put("myClassID", c.getString("myClassId")).put("myClassName", c.getString("myClassName"))
				.put("jiaoCai", c.getString("jiaoCai")).put("score", c.getString("score")).put("teacher", c.getString("teacherName"))
				.put("headPic", c.getString("headPic")).put("introduce", c.getString("introduce")).put("overTime", c.getString("overTime"))
				.put("isBuy", isBuy ? 1 : 0)
				.put("chapterList", chapterList).put("teacherList", teacherList);
		return json(ok("").put("list", list));
	}

	private Backend.Response videoInfo(Backend.Request r) throws Exception {
		JSONObject c = courses.get(r.get("myclassid"));
		if (c == null) return json(fail(2, "课程不存在"));
		JSONObject list = new JSONObject().put("myClassName", c.getString("myClassName")).put("jiaoCai", c.getString("jiaoCai"))
				.put("year", c.getString("year")).put("score", c.getString("score")).put("fitObj", c.getString("fitObj"))
				.put("remark", c.getString("remark")).put("teacher", c.getString("teacherName")).put("headPic", c.getString("headPic"))
				.put("introduce", c.getString("introduce")).put("courseNum", summary(c).getInt("course"));
		return json(ok("").put("list", list));
	}

	/** 评论分页：课节的评论（新的在前，带前两条回复）或某评论的回复（按时间） */
	private Backend.Response commentPage(Backend.Request r, String key, String value, String parent, boolean newestFirst) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			if (c.getString(key).equals(value) && (parent == null || c.getString("commentId").equals(parent))) {
				if (newestFirst) found.add(0, c);
				else found.add(c);
			}
		}
		int page = Math.max(1, r.getInt("page", 1));
		int size = Math.max(1, r.getInt("pageSize", 10));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			JSONObject c = new JSONObject(found.get(i).toString());
			JSONArray replies = new JSONArray();
			for (JSONObject o : comments) {
				if (o.getString("commentId").equals(c.getString("id"))) replies.put(o);
			}
			c.put("cNumber", replies.length());
			if (newestFirst) {
				JSONArray first = new JSONArray();
				for (int j = 0; j < Math.min(2, replies.length()); j++) first.put(replies.get(j));
				c.put("replyList", first);
			}
			list.put(c);
		}
		return json(ok("").put("count", found.size()).put("pgIndex", page).put("list", list));
	}

	private Backend.Response addComment(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		if (r.get("content").trim().isEmpty()) return json(fail(2, "评论内容不能为空"));
		JSONObject c = courses.get(r.get("myclassid"));
		if (c == null || !hasLesson(c, r.get("dcourseid"))) return json(fail(2, "课节不存在"));
		JSONObject comment = new JSONObject().put("id", String.valueOf(++nextId)).put("myClassId", r.get("myclassid"))
				.put("dCourseId", r.get("dcourseid")).put("commentId", r.get("commentid")).put("nickName", account)
				.put("headPic", "").put("content", r.get("content").trim()).put("addDate", now()).put("agreeNumber", 0);
		comments.add(comment);
		return json(ok("评论成功").put("list", comment));
	}

	private static boolean hasLesson(JSONObject c, String dCourseId) throws Exception {
		JSONArray chapters = c.getJSONArray("chapters");
		for (int i = 0; i < chapters.length(); i++) {
			JSONArray lessons = chapters.getJSONObject(i).getJSONArray("lessons");
			for (int j = 0; j < lessons.length(); j++) {
				if (lessons.getJSONObject(j).getString("dCourseID").equals(dCourseId)) return true;
			}
		}
		return false;
	}

	private Backend.Response agree(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		for (JSONObject c : comments) {
			if (c.getString("id").equals(r.get("id"))) {
				if (!agreed.add(account + "/" + c.getString("id"))) return json(fail(2, "您已经赞过了"));
				c.put("agreeNumber", c.getInt("agreeNumber") + 1);
				return json(ok("赞同成功"));
			}
		}
		return json(fail(2, "评论不存在"));
	}

	private Backend.Response setGrade(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		JSONArray list = seed.getJSONArray("grades");
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("classID").equals(r.get("grade"))) {
				grades.put(account, r.get("grade"));
				return json(ok("设置成功"));
			}
		}
		return json(fail(2, "年级不存在"));
	}

	private Backend.Response updateLearning(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		String key = account + "/" + r.get("myclassid") + "/" + r.get("dcourseid");
		learning.put(key, learningOf(account, r.get("myclassid"), r.get("dcourseid")) + Math.max(0, r.getInt("playtime", 0)));
		return json(ok("记录成功"));
	}

	private Backend.Response isDown(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		if (!bought.contains(account + "/" + r.get("myclassid"))) return json(fail(2, "您还没有购买该课程，不能缓存"));
		return json(ok("可以缓存"));
	}

	private Backend.Response addDownLog(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		downloads.add(account + "/" + r.get("myclassid") + "/" + r.get("dcourseid"));
		return json(ok("已记录"));
	}

	/** 账号的栏目消息：第一次用到时从种子里发一份 */
	private List<JSONObject> mailbox(String account) throws Exception {
		List<JSONObject> box = messages.get(account);
		if (box == null) {
			box = new ArrayList<JSONObject>();
			JSONArray list = seed.getJSONArray("messages");
			for (int i = 0; i < list.length(); i++) {
				JSONObject m = new JSONObject(list.getJSONObject(i).toString());
				box.add(m.put("messageID", String.valueOf(++nextId)).put("isRead", 0));
			}
			messages.put(account, box);
		}
		return box;
	}

	/** 账号的私信：peopleId 为对方 */
	private List<JSONObject> letterbox(String account) throws Exception {
		List<JSONObject> box = letters.get(account);
		if (box == null) {
			box = new ArrayList<JSONObject>();
			JSONArray list = seed.getJSONArray("letters");
			for (int i = 0; i < list.length(); i++) {
				JSONObject peer = list.getJSONObject(i);
				JSONArray ls = peer.getJSONArray("letters");
				for (int j = 0; j < ls.length(); j++) {
					box.add(new JSONObject(ls.getJSONObject(j).toString()).put("peopleId", peer.getString("peopleId"))
							.put("peopleName", peer.getString("peopleName")).put("headPic", peer.getString("headPic"))
							.put("messageID", String.valueOf(++nextId)).put("isRead", 0));
				}
			}
			letters.put(account, box);
		}
		return box;
	}

	private Backend.Response columns(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		Map<String, JSONObject> cols = new LinkedHashMap<String, JSONObject>();
		for (JSONObject m : mailbox(account)) column(cols, m.getInt("types") + "", m, m.getInt("types"), "",
				seed.getJSONObject("columns").optString(m.getInt("types") + ""));
		for (JSONObject m : letterbox(account)) column(cols, "3/" + m.getString("peopleId"), m, 3, m.getString("peopleId"), m.getString("peopleName"));
		JSONArray list = new JSONArray();
		for (JSONObject c : cols.values()) list.put(c);
		return json(ok("").put("count", list.length()).put("pgIndex", 1).put("list", list));
	}

	private static void column(Map<String, JSONObject> cols, String key, JSONObject m, int types, String userId, String title) throws Exception {
		JSONObject c = cols.get(key);
		if (c == null) {
			c = new JSONObject().put("types", types).put("userID", userId).put("title", title).put("icon", "").put("noReadNumber", 0);
			cols.put(key, c);
		}
		if (c.optString("addTime").compareTo(m.getString("addTime")) <= 0) {
			c.put("content", m.getString("content").replaceAll("<[^>]*>", "")).put("addTime", m.getString("addTime"));
		}
		if (m.getInt("isRead") == 0) c.put("noReadNumber", c.getInt("noReadNumber") + 1);
	}

	private Backend.Response messagePage(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject m : mailbox(account)) {
			if ((m.getInt("types") + "").equals(r.get("types"))) found.add(0, m);
		}
		int page = Math.max(1, r.getInt("page", 1));
		int size = Math.max(1, r.getInt("pageSize", 10));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.put(found.get(i));
		return json(ok("").put("count", found.size()).put("pgIndex", page).put("list", list));
	}

	/** 栏目（或与某人的私信）的消息：messageIds 为空时是全部 */
	private List<JSONObject> selected(String account, Backend.Request r, List<String> messageIds) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (r.get("types").equals("3")) {
			for (JSONObject m : letterbox(account)) {
				if (m.getString("peopleId").equals(r.get("peopleid"))) out.add(m);
			}
		} else {
			for (JSONObject m : mailbox(account)) {
				if ((m.getInt("types") + "").equals(r.get("types"))
						&& (messageIds.isEmpty() || messageIds.contains(m.getString("messageID")))) out.add(m);
			}
		}
		return out;
	}

	private Backend.Response read(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		for (JSONObject m : selected(account, r, new ArrayList<String>())) m.put("isRead", 1);
		return json(ok("已读"));
	}

	private Backend.Response clear(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		List<String> ids = r.get("messageidlist").isEmpty() ? new ArrayList<String>() : Arrays.asList(r.get("messageidlist").split(","));
		List<JSONObject> gone = selected(account, r, ids);
		mailbox(account).removeAll(gone);
		letterbox(account).removeAll(gone);
		return json(ok("删除成功"));
	}

	private Backend.Response unreadNumber(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		return json(ok("").put("list", new JSONObject().put("messageNum", unread(account))));
	}

	private Backend.Response privateLetters(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return needLogin();
		JSONArray list = new JSONArray();
		for (JSONObject m : letterbox(account)) {
			if (!m.getString("peopleId").equals(r.get("peopleId"))) continue;
			list.put(new JSONObject().put("myNickName", m.getString("peopleName")).put("peopleName", m.getString("peopleName"))
					.put("myHeadPic", m.getString("headPic")).put("sendID", m.getString("peopleId")).put("recID", account)
					.put("content", m.getString("content")).put("addTime", m.getString("addTime")).put("isRead", m.getInt("isRead"))
					.put("type", 0).put("contentType", 0).put("videoTime", 0));
			m.put("isRead", 1);
		}
		return json(ok("").put("list", list));
	}
}
