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
 * 用金豆兑换课程、学习卡激活（手机验证码）、课程列表。成功的状态码是 "10006"。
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
	}

	private JSONObject data;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	/** 手机号 -> 发出的验证码 */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();
	private int uploads;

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
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		routes();
	}

	/** 路由：新接口在这里加一行 */
	private void routes() {
		on(API, "/User/LoginValid", this::login);
		on(API, "/User/Register", this::register);
		on(API, "/User/SetMyGrade", this::setGrade);
		on(API, "/User/GetUserInfo", this::userInfo);
		on(API, "/User/UploadHeadPic", this::upload);
		on(API, "/uc/GetMyMessage", this::messages);
		on(API, "/uc/GetExchangeCourse", this::exchanged);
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
		for (JSONObject e : u.exchanges) {
			if (e.getString("DCourseID").equals(l.getString("DCourseID")))
				return answer("10004", "已兑换过该课程");
		}
		int price = l.getInt("JinDou");
		if (u.beans < price)
			return answer("10003", "金豆不足，兑换需要" + price + "金豆");
		u.beans -= price;
		JSONObject c = classById(l.getString("MyClassID"));
		u.exchanges.add(new JSONObject().put("ID", String.valueOf(u.exchanges.size() + 1))
				.put("MyClassID", c.getString("MyClassId")).put("MyClassName", c.getString("MyClassName"))
				.put("Teacher", c.getJSONArray("Teachers").getString(0)).put("DCourseID", l.getString("DCourseID"))
				.put("DCourseName", l.getString("DCourseName"))
				.put("AddDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		return answer(OK, "兑换成功");
	}

	/** 已兑换的课时，分页 */
	private Backend.Response exchanged(Backend.Request r) throws Exception {
		User u = user(r);
		if (u == null)
			return Backend.Response.json(new JSONObject().put("S", "10010").put("msg", "请先登录").put("list", new JSONArray()));
		int page = r.getInt("page", 1), size = r.getInt("pageSize", 10);
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(page * size, u.exchanges.size()); i++) {
			list.put(u.exchanges.get(i));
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
}
