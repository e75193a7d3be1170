package backend;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 另一版本（com.dalsadex）的接口：帐号（登录、注册、年级、用户信息、头像）、消息、版本检查、
 * 用金豆兑换课程、学习卡激活（手机验证码）、课程列表；热门课程与热门试题、课程详情（每个帐号看到
 * 自己的购买、兑换状态）、评论与问答（分页、发表、回答）、题库（教材、章节、试卷、判分、错题）、
 * 课时视频文件（内容按编号生成）。成功的状态码是 "10006"。
 * 新接口：在 routes() 里加一行 on(...)，处理方法写在下面。
 */
public class DalsadexModule extends Module {

	static final String API = "api.example";
	static final String OK = "10006";

	/** 一个帐号 */
	static final class User {
		String loginName, password, userId, nickName, phone, role, trueName, headPic, vip, vipOverDateTime;
		int grade, beans;
		/** 兑换的课时（按时间先后） */
		final List<JSONObject> exchanges = new ArrayList<JSONObject>();
		/** 学习卡激活的课程 -> 激活日期 */
		final Map<String, Date> activated = new LinkedHashMap<String, Date>();
		/** 做过的题 -> 最近一次是否答对 */
		final Map<String, Boolean> answered = new LinkedHashMap<String, Boolean>();
	}

	/** 一个提问和它的回答 */
	static final class Ask {
		String askId, dCourseId, nickName, headPic, title, addTime;
		final List<JSONObject> answers = new ArrayList<JSONObject>();
	}

	private JSONObject data;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	/** 手机号 -> 发出的验证码 */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();
	private int uploads;
	/** 评论，新的在前 */
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	/** 提问，新的在前 */
	private final List<Ask> asks = new ArrayList<Ask>();
	private int answerIds;

	@Override
	protected void seed() {
		try {
			data = load("dalsadex.json");
			users.clear();
			codes.clear();
			uploads = 0;
			JSONArray list = data.getJSONArray("users");
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				User u = new User();
				u.loginName = o.getString("LoginName");
				u.password = o.getString("PassWord");
				u.userId = o.getString("UserID");
				u.nickName = o.getString("NickName");
				u.phone = o.getString("Phone");
				u.role = o.getString("Role");
				u.grade = o.getInt("Grade");
				u.headPic = o.getString("HeadPic");
				u.beans = o.getInt("JinDou");
				u.vip = o.getString("Vip");
				u.vipOverDateTime = o.getString("VipOverDateTime");
				users.put(u.loginName, u);
			}
			comments.clear();
			JSONArray seedComments = data.getJSONArray("comments");
			for (int i = 0; i < seedComments.length(); i++) {
				JSONObject c = seedComments.getJSONObject(i);
				comment(c.getString("DCourseID"), c.getString("NickName"), "", c.getString("Content"), c.getString("AddDate"));
			}
			asks.clear();
			answerIds = 0;
			JSONArray seedAsks = data.getJSONArray("asks");
			for (int i = 0; i < seedAsks.length(); i++) {
				JSONObject o = seedAsks.getJSONObject(i);
				Ask a = ask(o.getString("DCourseID"), o.getString("NickName"), "", o.getString("Title"), o.getString("AddTime"));
				JSONArray answers = o.getJSONArray("Answers");
				for (int j = 0; j < answers.length(); j++) {
					JSONObject an = answers.getJSONObject(j);
					answer(a, an.getString("NickName"), an.getString("Answer"), an.getString("AddTime"));
				}
			}
			routes();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 路由：新接口在这里加一行 */
	private void routes() throws Exception {
		on(API, "/User/LoginValid", this::login);
		on(API, "/User/Register", this::register);
		on(API, "/User/SetMyGrade", this::setGrade);
		on(API, "/User/GetUserInfo", this::userInfo);
		on(API, "/User/UploadHeadPic", this::upload);
		on(API, "/uc/GetMyMessage", this::messages);
		on(API, "/uc/GetExchangeCourse", this::exchangeable);
		on(API, "/uc/SendPhoneValidate", this::sendCode);
		on(API, "/uc/SetPhone", this::setPhone);
		on(API, "/Theme/GetStudyCardMyClasses", this::studyCardClasses);
		on(API, "/Theme/CourseActive", this::activate);
		on("api.exam-portal.example", "/Theme/CheckUp", this::checkUp);
		on("update.example", "/Theme/CheckUp", this::checkUp);
		on("api.course.example", "/JinDou/ExchangeCourse", this::exchange);
		on("a.example", "/Video/GetMyCourse", this::myClasses);
		on("courses.example", "/Video/GetMyCourse", this::myCourseGroups);
		on("courses.example", "/Video/GetGradeCourse", this::gradeCourses);
		on(API, "/Video/GetHotMyClassView", this::hotClasses);
		on("api.course.example", "/Video/GetCourseDetails", this::courseDetails);
		on("api.course.example", "/Video/DCourseComment", this::comments);
		on("comment.example", "/Video/PingLun", this::addComment);
		on("api.course.example", "/Video/GetVideoQuestion", this::questions);
		on("app.example", "/Video/AddAsk", this::addAsk);
		on("app.example", "/Video/AddAnswer", this::addAnswer);
		on(API, "//Practice/GetHotExam", this::hotExams);
		on("api.exam-portal.example", "/Practice/GetTeachingMaterial", this::materials);
		on("api.exam-portal.example", "/Practice/GetStudentChapterList", this::chapters);
		on("api.exam-portal.example", "/Exam/GetExamListByChapterID", this::paper);
		on("api.exam-portal.example", "/exam/CheckAnswer", this::checkAnswer);
		lessonFiles();
	}

	// ------------------------------ 测试用 ------------------------------

	/** 给帐号加金豆（只有测试调用） */
	public void giveBeans(String loginName, int beans) {
		users.get(loginName).beans += beans;
	}

	public boolean hasUser(String loginName) {
		return users.containsKey(loginName);
	}

	/** 最近发往该手机号的验证码，没有为 null */
	public String sentCode(String phone) {
		return codes.get(phone);
	}

	public boolean isActivated(String loginName, String classId) {
		return users.get(loginName).activated.containsKey(classId);
	}

	/** 开通会员到若干天后（只有测试调用） */
	public void giveVip(String loginName, int days) {
		User u = users.get(loginName);
		u.vip = "Year";
		u.vipOverDateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	/** 学习卡激活一门课程（只有测试调用） */
	public void activate(String loginName, String classId) {
		users.get(loginName).activated.put(classId, new Date());
	}

	// ------------------------------ 帐号 ------------------------------

	private static Backend.Response answer(String s, String msg) throws Exception {
		return Backend.Response.json(new JSONObject().put("S", s).put("msg", msg));
	}

	private User user(Backend.Request r) {
		String account = r.account();
		return account == null ? null : users.get(account);
	}

	private String gradeName(int grade) throws Exception {
		JSONArray g = data.getJSONArray("grades");
		return grade >= 1 && grade <= g.length() ? g.getString(grade - 1) : "";
	}

	private Backend.Response login(Backend.Request r) throws Exception {
		User u = users.get(r.get("LoginName"));
		if (u == null || !u.password.equals(r.get("PassWord"))) {
			return answer("10001", "用户名或密码错误");
		}
		JSONObject body = new JSONObject().put("S", OK).put("msg", "登录成功").put("UserID", u.userId)
				.put("NickName", u.nickName).put("HeadPic", u.headPic).put("VipOverDay", vipOverDay(u))
				.put("GradeName", gradeName(u.grade)).put("Role", u.role);
		return login(body, u.loginName);
	}

	private int vipOverDay(User u) throws Exception {
		if (u.vipOverDateTime.length() == 0)
			return 0;
		long ms = new SimpleDateFormat("yyyy-MM-dd").parse(u.vipOverDateTime).getTime() - System.currentTimeMillis();
		return (int) Math.max(0, ms / 86400000L);
	}

	private Backend.Response register(Backend.Request r) throws Exception {
		String name = r.get("UserName");
		if (name.length() == 0 || r.get("PassWord").length() == 0) {
			return answer("10002", "用户名和密码不能为空");
		}
		if (users.containsKey(name)) {
			return answer("10002", "用户名已存在");
		}
		if (!r.get("PassWord").equals(r.get("SurePassWord"))) {
			return answer("10002", "两次输入的密码不一致");
		}
		if (!r.get("Phone").matches("^1[3-9]\\d{9}$")) {
			return answer("10002", "手机号码格式错误");
		}
		User u = new User();
		u.loginName = name;
		u.password = r.get("PassWord");
		u.userId = String.valueOf(1000 + users.size() + 1);
		u.nickName = name;
		u.phone = "";
		u.role = r.get("Role");
		u.grade = r.getInt("Grade", 0);
		u.trueName = URLDecoder.decode(r.get("TrueName"), "UTF-8");
		u.headPic = r.get("HeadPic");
		u.vip = "";
		u.vipOverDateTime = "";
		users.put(name, u);
		return answer(OK, "注册成功");
	}

	private Backend.Response setGrade(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return answer("10010", "请先登录");
		int g = r.getInt("Grad", 0);
		if (gradeName(g).length() == 0)
			return answer("10002", "年级错误");
		u.grade = g;
		return answer(OK, "设置成功");
	}

	private Backend.Response userInfo(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return Backend.Response.json(new JSONObject().put("S", "10010").put("msg", "请先登录").put("list", new JSONObject()));
		JSONObject list = new JSONObject().put("NickName", u.nickName).put("HeadPic", u.headPic)
				.put("JinDou", String.valueOf(u.beans)).put("Vip", u.vip).put("VipOverDateTime", u.vipOverDateTime)
				.put("MessageNum", String.valueOf(privateMessages(u).length() + data.getJSONArray("sysMessages").length()))
				.put("WrongExamNum", "0").put("GradeName", gradeName(u.grade));
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", list));
	}

	private Backend.Response upload(Backend.Request r) throws Exception {
		uploads++;
		return answer(OK, "http://img.example/head/upload" + uploads + "_" + r.get("FileName"));
	}

	// ------------------------------ 消息 ------------------------------

	private JSONArray privateMessages(User u) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray all = data.getJSONArray("prvMessages");
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			if (m.getString("To").equals(u.loginName)) {
				out.put(message(i + 100, m.getString("From"), m));
			}
		}
		return out;
	}

	private static JSONObject message(int id, String from, JSONObject m) throws Exception {
		return new JSONObject().put("MessageID", String.valueOf(id)).put("AddTime", m.getString("AddTime"))
				.put("Headpic", "").put("Nickname", from).put("Content", escape(m.getString("Content"))).put("Url", "");
	}

	private Backend.Response messages(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return answer("0", "请先登录");
		JSONArray sys = new JSONArray();
		JSONArray all = data.getJSONArray("sysMessages");
		for (int i = 0; i < all.length(); i++) {
			sys.put(message(i + 1, "系统", all.getJSONObject(i)));
		}
		JSONObject body = new JSONObject().put("S", "1")
				.put("SysList", new JSONArray().put(new JSONObject().put("Uid", "0").put("MessageList", sys)))
				.put("PrvList", new JSONArray().put(new JSONObject().put("Uid", u.userId).put("MessageList", privateMessages(u))));
		return Backend.Response.json(body);
	}

	/** 同 JavaScript 的 escape（程序用 unescape 还原） */
	static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			// Only ASCII letters and digits are kept as they are. JavaScript escape also leaves @
			// * _ + - . / unencoded, but here they become %XX like every other character below
			// 256. Characters above 255 become %uXXXX, as in JavaScript.
			if (c < 128 && Character.isLetterOrDigit(c))
				sb.append(c);
			else if (c < 256)
				sb.append(String.format("%%%02X", (int) c));
			else
				sb.append(String.format("%%u%04X", (int) c));
		}
		return sb.toString();
	}

	private Backend.Response checkUp(Backend.Request r) throws Exception {
		JSONObject v = data.getJSONObject("version");
		return Backend.Response.json(new JSONObject().put("S", "1").put("version", v.getString("version"))
				.put("appcode", v.getString("appcode")).put("Content", escape(v.getString("Content")))
				.put("url", escape(v.getString("url"))));
	}

	// ------------------------------ 金豆兑换 ------------------------------

	private JSONObject lesson(String classId, String lessonId) throws Exception {
		JSONArray all = data.getJSONArray("lessons");
		for (int i = 0; i < all.length(); i++) {
			JSONObject l = all.getJSONObject(i);
			if (l.getString("DCourseID").equals(lessonId) && l.getString("MyClassID").equals(classId))
				return l;
		}
		return null;
	}

	private JSONObject classById(String id) throws Exception {
		JSONArray all = data.getJSONArray("classes");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("MyClassId").equals(id))
				return all.getJSONObject(i);
		}
		return null;
	}

	/** 用金豆兑换一节课：金豆不够时拒绝 */
	private Backend.Response exchange(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return answer("10010", "请先登录");
		JSONObject l = lesson(r.get("MyClassID"), r.get("DCourseID"));
		if (l == null)
			return answer("10002", "课程不存在");
		if (hasExchanged(u, l.getString("DCourseID")))
			return answer("10004", "已兑换过该课程");
		int price = l.getInt("JinDou");
		if (u.beans < price)
			return answer("10003", "金豆不足，兑换需要" + price + "金豆");
		u.beans -= price;
		u.exchanges.add(exchangeItem(u.exchanges.size() + 1, l, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		return answer(OK, "兑换成功");
	}

	/** 这个帐号是否兑换过某课时 */
	private static boolean hasExchanged(User u, String dCourseId) throws Exception {
		for (JSONObject e : u.exchanges) {
			if (e.getString("DCourseID").equals(dCourseId))
				return true;
		}
		return false;
	}

	/** 兑换列表的一项：课时和它的课程 */
	private JSONObject exchangeItem(int id, JSONObject l, String addDate) throws Exception {
		JSONObject c = classById(l.getString("MyClassID"));
		return new JSONObject().put("ID", String.valueOf(id))
				.put("MyClassID", c.getString("MyClassId")).put("MyClassName", c.getString("MyClassName"))
				.put("Teacher", c.getJSONArray("Teachers").getString(0)).put("DCourseID", l.getString("DCourseID"))
				.put("DCourseName", l.getString("DCourseName")).put("AddDate", addDate);
	}

	/** 可以兑换的课时（有价、这个帐号还没兑换过），分页 */
	private Backend.Response exchangeable(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return Backend.Response.json(new JSONObject().put("S", "10010").put("msg", "请先登录").put("list", new JSONArray()));
		int page = r.getInt("page", 1), size = r.getInt("pageSize", 10);
		List<JSONObject> offered = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray("lessons");
		for (int i = 0; i < all.length(); i++) {
			JSONObject l = all.getJSONObject(i);
			if (l.getInt("JinDou") > 0 && !hasExchanged(u, l.getString("DCourseID")))
				offered.add(exchangeItem(offered.size() + 1, l, ""));
		}
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(page * size, offered.size()); i++) {
			list.put(offered.get(i));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", list));
	}

	// ------------------------------ 学习卡激活 ------------------------------

	private static JSONObject classItem(JSONObject c) throws Exception {
		JSONArray teachers = new JSONArray();
		JSONArray names = c.getJSONArray("Teachers");
		for (int i = 0; i < names.length(); i++) {
			teachers.put(new JSONObject().put("MyClassId", c.getString("MyClassId")).put("TeacherName", names.getString(i)));
		}
		return new JSONObject().put("MyClassId", c.getString("MyClassId")).put("MyClassName", c.getString("MyClassName"))
				.put("JiaoCai", c.getString("JiaoCai")).put("CourseNum", c.getString("CourseNum")).put("Teacher", teachers);
	}

	private Backend.Response studyCardClasses(Backend.Request r) throws Exception {
		if (user(r) == null)
			return Backend.Response.json(new JSONObject().put("S", "10010").put("msg", "请先登录").put("list", new JSONArray()));
		JSONArray list = new JSONArray();
		JSONArray all = data.getJSONArray("classes");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getBoolean("StudyCard"))
				list.put(classItem(all.getJSONObject(i)));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", list));
	}

	private Backend.Response sendCode(Backend.Request r) throws Exception {
		String phone = r.get("Phone");
		if (!phone.matches("^1[3-9]\\d{9}$"))
			return answer("0", "手机号码格式错误");
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return answer("1", "验证码已发送");
	}

	private Backend.Response setPhone(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return answer("10010", "请先登录");
		String code = codes.get(r.get("Phone"));
		if (code == null || !code.equals(r.get("VerifyCode")))
			return answer("2", "验证码错误");
		codes.remove(r.get("Phone"));
		u.phone = r.get("Phone");
		return answer("3", "绑定手机号码成功");
	}

	private Backend.Response activate(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return answer("10010", "请先登录");
		if (u.phone.length() == 0 || !u.phone.equals(r.get("Phone")))
			return answer("10005", "请先绑定手机号码");
		JSONObject c = classById(r.get("MyClassID"));
		if (c == null || !c.getBoolean("StudyCard"))
			return answer("10005", "学习卡不包含该课程");
		u.activated.put(c.getString("MyClassId"), new Date());
		return answer(OK, "激活成功");
	}

	// ------------------------------ 课程 ------------------------------

	/** 激活的课程 */
	private Backend.Response myClasses(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return Backend.Response.json(new JSONObject().put("S", "10010").put("msg", "请先登录").put("list", new JSONArray()));
		JSONArray list = new JSONArray();
		for (String id : u.activated.keySet()) {
			list.put(classItem(classById(id)));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", list));
	}

	/** 首页“我的课程”：每门激活的课程一组，带到期日与剩余天数 */
	private Backend.Response myCourseGroups(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return answer("10010", "请先登录");
		JSONArray groups = new JSONArray();
		for (Map.Entry<String, Date> e : u.activated.entrySet()) {
			JSONObject c = classById(e.getKey());
			long over = e.getValue().getTime() + 365L * 86400000L;
			groups.put(new JSONObject().put("MyClassId", c.getString("MyClassId")).put("MyClassName", c.getString("MyClassName"))
					.put("OverDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(over)))
					.put("Day", String.valueOf((over - System.currentTimeMillis()) / 86400000L))
					.put("List", new JSONArray().put(classItem(c))));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("List", groups));
	}

	/** 某年级（某科目，"全部"为所有科目）的课程 */
	private Backend.Response gradeCourses(Backend.Request r) throws Exception {
		String grade = r.get("GradeName"), course = r.get("Course");
		JSONArray list = new JSONArray();
		JSONArray all = data.getJSONArray("classes");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.getString("GradeName").equals(grade) && (course.equals("全部") || c.getString("Course").equals(course)))
				list.put(classItem(c));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", list));
	}

	/** 热门课程：按热度取前若干门 */
	private Backend.Response hotClasses(Backend.Request r) throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray classes = data.getJSONArray("classes");
		for (int i = 0; i < classes.length(); i++) {
			all.add(classes.getJSONObject(i));
		}
		all.sort((a, b) -> b.optInt("Hot") - a.optInt("Hot"));
		JSONArray list = new JSONArray();
		for (int i = 0; i < Math.min(all.size(), data.getInt("hotLimit")); i++) {
			list.put(classItem(all.get(i)));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", list));
	}

	private static String date(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	/** 课程详情：章节与课时；课时的购买（学习卡）、兑换状态、到期日与能否观看（播放地址）按当前帐号 */
	private Backend.Response courseDetails(Backend.Request r) throws Exception {
		JSONObject c = classById(r.get("MyClassID"));
		if (c == null)
			return Backend.Response.json(new JSONObject().put("S", "0").put("msg", "课程不存在").put("list", new JSONObject()));
		User u = user(r);
		Date activated = u == null ? null : u.activated.get(c.getString("MyClassId"));
		Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
		JSONArray lessons = data.getJSONArray("lessons");
		for (int i = 0; i < lessons.length(); i++) {
			JSONObject l = lessons.getJSONObject(i);
			if (!l.getString("MyClassID").equals(c.getString("MyClassId")))
				continue;
			String overTime = activated == null ? "" : date(new Date(activated.getTime() + 365L * 86400000L));
			boolean exchanged = false;
			for (JSONObject e : u == null ? new ArrayList<JSONObject>() : u.exchanges) {
				if (e.getString("DCourseID").equals(l.getString("DCourseID"))) {
					exchanged = true;
					Date added = new SimpleDateFormat("yyyy-MM-dd").parse(e.getString("AddDate"));
					overTime = date(new Date(added.getTime() + 365L * 86400000L));
				}
			}
			groups.computeIfAbsent(l.getString("Group"), k -> new JSONArray()).put(new JSONObject()
					.put("Remark", l.getString("Remark")).put("DCourseID", l.getString("DCourseID"))
					.put("IsBuy", activated == null ? "0" : "1").put("OverTime", overTime)
					.put("DCourseName", l.getString("DCourseName")).put("FreelistenTF", String.valueOf(l.getInt("Free")))
					.put("LookUrl", u != null && vipOverDay(u) > 0 || l.getInt("Free") > 0 || activated != null || exchanged
							? lookUrl(l.getString("DCourseID")) : "").put("IsChange", exchanged ? "1" : "0"));
		}
		JSONArray chapters = new JSONArray();
		for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
			chapters.put(new JSONObject().put("GroupName", g.getKey()).put("DetailList", g.getValue()));
		}
		JSONArray names = c.getJSONArray("Teachers");
		StringBuilder teachers = new StringBuilder();
		for (int i = 0; i < names.length(); i++) {
			teachers.append(i == 0 ? "" : " ").append(names.getString(i));
		}
		JSONObject list = new JSONObject().put("MyClassName", c.getString("MyClassName")).put("MyClassId", c.getString("MyClassId"))
				.put("Teacher", teachers.toString()).put("Year", c.getString("Year")).put("FitGrade", c.getString("FitGrade"))
				.put("ChapterList", chapters);
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", list));
	}

	// ------------------------------ 课时视频 ------------------------------

	private static String lookUrl(String dCourseId) {
		return "http://media.example/video/lesson/" + dCourseId + ".mp4";
	}

	/** 每个课时一个视频文件，内容由编号生成 */
	private void lessonFiles() throws Exception {
		JSONArray lessons = data.getJSONArray("lessons");
		for (int i = 0; i < lessons.length(); i++) {
			String id = lessons.getJSONObject(i).getString("DCourseID");
			byte[] line = ("233PrimarySchool lesson " + id + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
			byte[] body = new byte[data.getInt("lessonSize")];
			for (int j = 0; j < body.length; j++) {
				body[j] = line[j % line.length];
			}
			on("media.example", "/video/lesson/" + id + ".mp4", q -> Backend.Response.bytes(body, "video/mp4"));
		}
	}

	// ------------------------------ 评论、问答 ------------------------------

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private JSONObject lessonById(String dCourseId) throws Exception {
		JSONArray all = data.getJSONArray("lessons");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("DCourseID").equals(dCourseId))
				return all.getJSONObject(i);
		}
		return null;
	}

	private JSONObject comment(String dCourseId, String nickName, String headPic, String content, String addDate) throws Exception {
		JSONObject c = new JSONObject().put("ID", String.valueOf(comments.size() + 1)).put("MyClassID", lessonById(dCourseId).getString("MyClassID"))
				.put("DCourseID", dCourseId).put("Content", content).put("AddDate", addDate).put("DelTF", "0").put("AgreeNum", "0")
				.put("NickName", nickName).put("Location", "").put("IP", "").put("HeadPic", headPic).put("Score", "0")
				.put("IsDigg", "0").put("SpNum", "0");
		comments.add(0, c);
		return c;
	}

	private Ask ask(String dCourseId, String nickName, String headPic, String title, String addTime) {
		Ask a = new Ask();
		a.askId = String.valueOf(asks.size() + 1);
		a.dCourseId = dCourseId;
		a.nickName = nickName;
		a.headPic = headPic;
		a.title = title;
		a.addTime = addTime;
		asks.add(0, a);
		return a;
	}

	private void answer(Ask a, String nickName, String answer, String addTime) throws Exception {
		a.answers.add(new JSONObject().put("AgreeNum", "0").put("AnswerID", String.valueOf(++answerIds))
				.put("Answer", escape(answer)).put("NickName", nickName).put("AddTime", addTime));
	}

	/** 一页：{S, msg, pgIndex, pgSize, count, list} */
	private static Backend.Response page(Backend.Request r, List<JSONObject> all) throws Exception {
		int page = r.getInt("page", 1), size = r.getInt("pageSize", 15);
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
			list.put(all.get(i));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("pgIndex", page).put("pgSize", size)
				.put("count", all.size()).put("list", list));
	}

	private Backend.Response comments(Backend.Request r) throws Exception {
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			if (c.getString("DCourseID").equals(r.get("DCourseID")))
				of.add(c);
		}
		return page(r, of);
	}

	private Backend.Response addComment(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return answer("10010", "请先登录");
		if (lessonById(r.get("DCourseID")) == null)
			return answer("10002", "课程不存在");
		if (r.get("Content").trim().length() == 0)
			return answer("10002", "评论内容不能为空");
		comment(r.get("DCourseID"), u.nickName, u.headPic, r.get("Content"), now());
		return answer(OK, "评论成功");
	}

	/** 某课时的提问（含回答），新的在前 */
	public List<JSONObject> questionsOf(String dCourseId) throws Exception {
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (Ask a : asks) {
			if (a.dCourseId.equals(dCourseId))
				of.add(new JSONObject().put("AskID", a.askId).put("Title", a.title).put("NickName", a.nickName)
						.put("HeadPic", a.headPic).put("AddTime", a.addTime).put("AnswerNum", a.answers.size())
						.put("AnswerList", new JSONArray(a.answers)));
		}
		return of;
	}

	private Backend.Response questions(Backend.Request r) throws Exception {
		return page(r, questionsOf(r.get("DCourseID")));
	}

	/** 提问只对会员开放 */
	private Backend.Response addAsk(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return answer("10010", "请先登录");
		if (vipOverDay(u) <= 0)
			return answer("10007", "此功能仅对付费用户开放");
		if (lessonById(r.get("DCourseID")) == null)
			return answer("10002", "课程不存在");
		if (r.get("askContent").trim().length() == 0)
			return answer("10002", "提问内容不能为空");
		ask(r.get("DCourseID"), u.nickName, u.headPic, r.get("askContent"), now());
		return answer(OK, "提问成功");
	}

	private Backend.Response addAnswer(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return answer("10010", "请先登录");
		if (r.get("answercontent").trim().length() == 0)
			return answer("10002", "回答内容不能为空");
		for (Ask a : asks) {
			if (a.askId.equals(r.get("AskID"))) {
				answer(a, u.nickName, r.get("answercontent"), now());
				return answer(OK, "回答成功");
			}
		}
		return answer("10002", "提问不存在");
	}

	// ------------------------------ 题库 ------------------------------

	private static final String[] EXAM_TYPES = { "", "单选题", "多选题", "", "判断题", "填空题" };

	private List<JSONObject> exams(java.util.function.Predicate<JSONObject> which) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray("exams");
		for (int i = 0; i < all.length(); i++) {
			if (which.test(all.getJSONObject(i)))
				out.add(all.getJSONObject(i));
		}
		return out;
	}

	private static JSONArray options(JSONObject e) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray o = e.getJSONArray("Options");
		if (e.getString("ExamType").equals("5"))
			out.put(new JSONObject().put("Content", ""));
		for (int i = 0; i < o.length(); i++) {
			out.put(new JSONObject().put("Content", o.getString(i)));
		}
		return out;
	}

	/** 热门试题：做题人数最多的几道，题目与选项按 escape 编码，题目前带题型 */
	private Backend.Response hotExams(Backend.Request r) throws Exception {
		List<JSONObject> all = exams(e -> true);
		all.sort((a, b) -> (b.optInt("DoNum") + b.optInt("ErrorNum")) - (a.optInt("DoNum") + a.optInt("ErrorNum")));
		JSONArray list = new JSONArray();
		for (JSONObject e : all.subList(0, Math.min(3, all.size()))) {
			JSONArray options = options(e);
			for (int i = 0; i < options.length(); i++) {
				options.getJSONObject(i).put("Content", escape(options.getJSONObject(i).getString("Content")));
			}
			list.put(new JSONObject().put("MyClassID", e.has("DCourseID") ? lessonById(e.getString("DCourseID")).getString("MyClassID") : "")
					.put("DCourseID", e.optString("DCourseID")).put("ExamID", e.getString("ExamID"))
					.put("DoNum", String.valueOf(e.getInt("DoNum"))).put("ErrorNum", String.valueOf(e.getInt("ErrorNum")))
					.put("ExamTitle", escape(EXAM_TYPES[e.getInt("ExamType")] + "：" + e.getString("Title")))
					.put("ExamAudioContent", "").put("ExamAnswer", e.getString("Answer")).put("ExamType", e.getString("ExamType"))
					.put("ExamOptionList", options));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", list));
	}

	/** 某年级的教材，人教版（rj）和北师大版（bsd）分开 */
	private Backend.Response materials(Backend.Request r) throws Exception {
		JSONArray rj = new JSONArray(), bsd = new JSONArray();
		JSONArray all = data.getJSONArray("materials");
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			if (!m.getString("GradeName").equals(r.get("GradeName"))
					|| !(r.get("Course").equals("全部") || m.getString("Name").contains(r.get("Course"))))
				continue;
			JSONObject item = new JSONObject().put("ID", m.getString("ID")).put("Name", m.getString("Name")).put("ImgPath", "")
					.put("Version", m.getString("Version"));
			(m.getString("Version").equals("人教版") ? rj : bsd).put(item);
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", new JSONObject().put("rj", rj).put("bsd", bsd)));
	}

	private List<JSONObject> childChapters(String parentId) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray("chapters");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("ParentId").equals(parentId))
				out.add(all.getJSONObject(i));
		}
		return out;
	}

	/** 一章（单元则含各小节）的试题 */
	private List<JSONObject> chapterExams(String chapterId) throws Exception {
		List<String> ids = new ArrayList<String>();
		ids.add(chapterId);
		for (JSONObject c : childChapters(chapterId)) {
			ids.add(c.getString("Id"));
		}
		return exams(e -> ids.contains(e.optString("ChapterID")));
	}

	/** 帐号在一章（单元）的得分：最近一次答对的题占全部试题的百分比 */
	public int score(String loginName, String chapterId) throws Exception {
		List<JSONObject> of = chapterExams(chapterId);
		int right = 0;
		for (JSONObject e : of) {
			if (Boolean.TRUE.equals(users.get(loginName).answered.get(e.getString("ExamID"))))
				right++;
		}
		return of.isEmpty() ? 0 : right * 100 / of.size();
	}

	private JSONObject chapterItem(JSONObject c, User u) throws Exception {
		return new JSONObject().put("ChapterName", c.getString("ChapterName")).put("Id", c.getString("Id"))
				.put("ParentId", c.getString("ParentId")).put("Score", String.valueOf(u == null ? 0 : score(u.loginName, c.getString("Id"))));
	}

	/** 教材的章节：单元及其小节，带当前帐号的得分 */
	private Backend.Response chapters(Backend.Request r) throws Exception {
		User u = user(r);
		JSONArray list = new JSONArray();
		for (JSONObject g : childChapters("0")) {
			if (!g.getString("MaterialID").equals(r.get("teachingMaterialID")))
				continue;
			JSONArray children = new JSONArray();
			for (JSONObject c : childChapters(g.getString("Id"))) {
				children.put(chapterItem(c, u));
			}
			list.put(chapterItem(g, u).put("ChildList", children));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", "").put("list", list));
	}

	/** 试卷：某章（单元）、某课时（课后练习）或当前帐号的错题（Types=13） */
	private Backend.Response paper(Backend.Request r) throws Exception {
		List<JSONObject> of;
		if (r.get("ChapterID").length() > 0) {
			of = chapterExams(r.get("ChapterID"));
		} else if (r.get("DCourseID").length() > 0) {
			of = exams(e -> e.optString("DCourseID").equals(r.get("DCourseID")));
		} else {
			User u = user(r);
			if (u == null)
				return answer("10010", "请先登录");
			of = exams(e -> Boolean.FALSE.equals(u.answered.get(e.optString("ExamID"))));
		}
		JSONArray list = new JSONArray();
		StringBuilder ids = new StringBuilder();
		for (JSONObject e : of) {
			ids.append(e.getString("ExamID")).append(',');
			list.put(new JSONObject().put("ExamID", e.getString("ExamID")).put("Do_Num", String.valueOf(e.getInt("DoNum")))
					.put("Err_Num", String.valueOf(e.getInt("ErrorNum"))).put("ExamTitle", e.getString("Title"))
					.put("ExamAudioContent", "").put("ExamAnswer", e.getString("Answer")).put("ExamType", e.getString("ExamType"))
					.put("ExamTypeStr", EXAM_TYPES[e.getInt("ExamType")]).put("ExamOptionList", options(e))
					.put("MyAnswer", "").put("MyRight", ""));
		}
		return Backend.Response.json(new JSONObject().put("S", OK).put("msg", of.isEmpty() ? "暂无试题" : "")
				.put("NowExamID", of.isEmpty() ? "" : of.get(0).getString("ExamID")).put("ExamIDListStr", ids.toString())
				.put("list", list));
	}

	/** 判一道题：选择题比选项序号，填空题答案中含所填内容即对；记入做题人数和帐号的做题记录 */
	private Backend.Response checkAnswer(Backend.Request r) throws Exception {
		List<JSONObject> of = exams(e -> e.optString("ExamID").equals(r.get("ExamID")));
		if (of.isEmpty())
			return answer("10002", "试题不存在");
		JSONObject e = of.get(0);
		String mine = unescape(r.get("Content")).trim();
		boolean right = e.getString("ExamType").equals("5") ? mine.length() > 0 && e.getString("Answer").contains(mine)
				: e.getString("Answer").equals(mine);
		e.put(right ? "DoNum" : "ErrorNum", e.getInt(right ? "DoNum" : "ErrorNum") + 1);
		User u = user(r);
		if (u != null)
			u.answered.put(e.getString("ExamID"), right);
		return answer(OK, right ? "回答正确" : "回答错误");
	}

	/** 同 JavaScript 的 unescape */
	static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A percent sign followed by non-hex characters makes Integer.parseInt throw
			// NumberFormatException here, whereas JavaScript unescape keeps such a sequence
			// literally. A %u with too few characters left falls to the two-digit branch, which
			// reads "u" as a digit and also throws.
			if (c == '%' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
				sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
				i += 5;
			} else if (c == '%' && i + 2 < s.length()) {
				sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
