package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户模块（UserApi 的接口）：检查更新，账号、手机和第三方登录，注册，图片验证码和手机、邮箱验证码，
 * 找回和修改密码，绑定手机和邮箱，昵称，头像，个人信息，未读消息数，我的课程，意见反馈。
 */
public class UserModule extends Module {

	private static final String HOST = "api.learning.example";
	private static final String BASE = "/xiaoxue/user/";

	private JSONObject version;
	/** 账号 -> 用户（含密码） */
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** 账号 -> 我的课程 */
	private JSONObject courses;
	/** 平台:openid -> {account, token} */
	private JSONObject oauth;
	/** 发出的验证码：手机号或邮箱 -> 验证码 */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** 会话 -> 最近一次发验证码的手机号或邮箱 */
	private final Map<String, String> pending = new HashMap<String, String>();
	/** 会话 -> 验证码已通过的手机号或邮箱 */
	private final Map<String, String> verified = new HashMap<String, String>();
	/** 会话 -> 图片验证码 */
	private final Map<String, String> captchas = new HashMap<String, String>();
	/** 收到的意见反馈 */
	private final List<JSONObject> feedback = new ArrayList<JSONObject>();
	private final Random random = new Random();
	/** 上传过的头像数 */
	private int uploads;

	public UserModule() {
		on(HOST, BASE + "checkupdate", r -> json(ok("").put("list", version)));
		on(HOST, BASE + "login", r -> {
			JSONObject user = find(r.get("account"));
			if (user == null) return json(fail(0, "该账号不存在"));
			if (!user.optString("password").equals(r.get("password"))) return json(fail(0, "密码错误"));
			return signIn(user);
		});
		on(HOST, BASE + "phonelogin", r -> {
			if (!r.get("telephone").equals(verified.get(r.sid))) return json(fail(0, "请先验证手机号"));
			JSONObject user = find(r.get("telephone"));
			return user == null ? json(fail(0, "该手机号未注册")) : signIn(user);
		});
		on(HOST, BASE + "oauthlogin", r -> {
			JSONObject bind = oauth.optJSONObject(r.get("type") + ":" + r.get("oauthid"));
			if (bind == null || !bind.optString("token").equals(r.get("oauthtoken"))) {
				return json(fail(0, "第三方账号验证失败"));
			}
			return signIn(users.get(bind.optString("account")));
		});
		on(HOST, BASE + "register", r -> {
			String account = r.get("account"), telephone = r.get("telephone");
			if (account.isEmpty() || r.get("password").isEmpty()) return json(fail(0, "请填写账号和密码"));
			if (find(account) != null) return json(fail(0, "该账号已被注册"));
			if (!telephone.isEmpty()) {
				if (find(telephone) != null) return json(fail(0, "该手机号已被注册"));
				if (!r.get("code").equals(codes.get(telephone))) return json(fail(0, "验证码错误"));
			}
			JSONObject user = new JSONObject().put("account", account).put("password", r.get("password"))
					.put("nickName", account).put("telephone", telephone).put("email", "")
					.put("status", telephone.isEmpty() ? 0 : 1).put("gradeId", "").put("gradeName", "").put("headPic", "");
			users.put(account, user);
			return signIn(user);
		});
		on(HOST, BASE + "getuserinfo", r -> {
			JSONObject user = user(r);
			return json(user == null ? expired() : ok("").put("list", info(user)));
		});
		on(HOST, BASE + "getunreadcount", r -> {
			JSONObject user = user(r);
			return json(user == null ? expired()
					: ok("").put("list", new JSONObject().put("count", Backend.module(CourseModule.class).unread(user.optString("account")))));
		});
		on(HOST, BASE + "getcourselist", r -> {
			JSONObject user = user(r);
			if (user == null) return json(expired());
			JSONArray all = courses.optJSONArray(user.optString("account"));
			// classid 为 0 时只列有效期内的课程，为 1 时只列已过期的，为空时全列
			JSONArray list = new JSONArray();
			for (int i = 0; all != null && i < all.length(); i++) {
				String over = all.optJSONObject(i).optString("overDate");
				boolean expired = LocalDate.parse(over, DateTimeFormatter.ofPattern("yyyy/M/d")).isBefore(LocalDate.now());
				if (r.get("classid").isEmpty() || expired == r.get("classid").equals("1")) list.put(all.optJSONObject(i));
			}
			return json(ok("").put("list", new JSONObject().put("courseCount", list.length()).put("courseList", list)));
		});
		on(HOST, BASE + "setnickname", r -> {
			JSONObject user = user(r);
			if (user == null) return json(expired());
			if (r.get("nickname").trim().isEmpty()) return json(fail(0, "昵称不能为空"));
			user.put("nickName", r.get("nickname").trim());
			return json(ok("昵称修改成功"));
		});
		on(HOST, BASE + "uploadheadpic", r -> {
			JSONObject user = user(r);
			if (user == null) return json(expired());
			if (r.get("233head").isEmpty()) return json(fail(0, "请选择图片"));
			byte[] picture = Base64.getDecoder().decode(r.get("233head"));
			// 每次上传一个新地址：图片按地址缓存
			String path = "/headpic/" + user.optString("account") + "/" + ++uploads + ".png";
			on("images.example", path, p -> Backend.Response.bytes(picture, "image/png"));
			return json(ok("http://images.example" + path));
		});
		on(HOST, BASE + "setface", r -> {
			JSONObject user = user(r);
			if (user == null) return json(expired());
			user.put("headPic", r.get("headpic"));
			return json(ok("头像修改成功"));
		});
		on(HOST, BASE + "updatepassword", r -> {
			JSONObject user = user(r);
			if (user == null) return json(expired());
			if (!user.optString("password").equals(r.get("oldpassword"))) return json(fail(0, "原密码错误"));
			user.put("password", r.get("newpassword"));
			return json(ok("密码修改成功"));
		});
		on("api.exam-portal.example", "/account/captcha", r -> inSession(r, sid -> {
			String text = String.valueOf(1000 + random.nextInt(9000));
			captchas.put(sid, text);
			return Backend.Response.bytes(picture(text), "image/png");
		}));
		on("api.exam-portal.example", "/account/checkemail", r -> {
			String captcha = captchas.remove(r.sid);
			if (captcha == null || !captcha.equals(r.get("captcha"))) return json(fail(0, "图片验证码错误"));
			return json(find(r.get("email")) == null ? fail(0, "该邮箱未绑定账号") : ok("邮箱验证通过"));
		});
		on(HOST, BASE + "sendemailcode", r -> inSession(r, sid -> json(send(sid, r.get("email"), "验证码已发送到邮箱"))));
		on(HOST, BASE + "sendtelcode", r -> inSession(r, sid -> json(send(sid, r.get("telephone"), "验证码已发送到手机"))));
		on(HOST, BASE + "sendretrievecode", r -> inSession(r, sid -> json(find(r.get("email")) == null
				? fail(0, "该邮箱未绑定账号") : send(sid, r.get("email"), "验证码已发送到邮箱"))));
		on(HOST, BASE + "checkcode", r -> {
			String target = pending.get(r.sid);
			if (target == null || !r.get("code").equals(codes.get(target))) return json(fail(0, "验证码错误"));
			verified.put(r.sid, target);
			return json(ok("验证通过"));
		});
		on(HOST, BASE + "resetpassword", r -> {
			JSONObject user = find(verified.get(r.sid));
			if (user == null) return json(fail(0, "请先验证邮箱或手机"));
			if (r.get("password").isEmpty()) return json(fail(0, "请填写新密码"));
			user.put("password", r.get("password"));
			verified.remove(r.sid);
			return json(ok("密码已重设，请用新密码登录"));
		});
		on(HOST, BASE + "bindtel", r -> {
			JSONObject user = owner(r);
			if (user == null) return json(denied(r));
			if (!r.get("telephone").equals(verified.get(r.sid))) return json(fail(0, "请先验证手机号"));
			return json(change(user, "telephone", r.get("telephone"), "手机绑定成功"));
		});
		on(HOST, BASE + "modifytel", r -> {
			JSONObject user = owner(r);
			if (user == null) return json(denied(r));
			String telephone = pending.get(r.sid);
			if (telephone == null || telephone.contains("@") || !r.get("code").equals(codes.get(telephone))) {
				return json(fail(0, "验证码错误"));
			}
			return json(change(user, "telephone", telephone, "手机号修改成功"));
		});
		on(HOST, BASE + "modifyemail", r -> {
			JSONObject user = owner(r);
			if (user == null) return json(denied(r));
			if (!r.get("code").equals(codes.get(r.get("email")))) return json(fail(0, "验证码错误"));
			return json(change(user, "email", r.get("email"), "邮箱修改成功"));
		});
		on(HOST, BASE + "feedback", r -> {
			if (r.get("content").trim().isEmpty()) return json(fail(0, "请填写反馈内容"));
			JSONObject item = new JSONObject(r.params);
			item.put("account", r.account() == null ? "" : r.account());
			feedback.add(item);
			return json(ok("提交成功，谢谢您的反馈"));
		});
	}

	@Override
	protected void seed() {
		JSONObject data = load("user.json");
		version = data.optJSONObject("version");
		courses = data.optJSONObject("courses");
		oauth = data.optJSONObject("oauth");
		JSONArray list = data.optJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			users.put(list.optJSONObject(i).optString("account"), list.optJSONObject(i));
		}
	}

	/** 测试用：发到某手机号或邮箱的验证码 */
	public String codeSentTo(String target) {
		return codes.get(target);
	}

	/** 测试用：收到的意见反馈 */
	public List<JSONObject> feedback() {
		return feedback;
	}

	/** 测试用：最近一次发出的图片验证码 */
	public String lastCaptcha() {
		String last = null;
		for (String text : captchas.values()) last = text;
		return last;
	}

	/** 测试用：某账号现在的用户数据 */
	public JSONObject user(String account) {
		return users.get(account);
	}

	/** 按账号、绑定的手机号或邮箱找用户 */
	private JSONObject find(String name) {
		if (name == null || name.isEmpty()) return null;
		for (JSONObject user : users.values()) {
			if (name.equals(user.optString("account")) || name.equals(user.optString("telephone"))
					|| name.equals(user.optString("email"))) {
				return user;
			}
		}
		return null;
	}

	/** 会话中已登录的用户 */
	private JSONObject user(Backend.Request r) {
		return r.account() == null ? null : users.get(r.account());
	}

	/** 已登录、且填的账号是自己的 */
	private JSONObject owner(Backend.Request r) {
		JSONObject user = user(r);
		return user != null && user.optString("account").equals(r.get("account")) ? user : null;
	}

	private Backend.Response signIn(JSONObject user) throws Exception {
		return login(ok("登录成功").put("list", info(user)), user.optString("account"));
	}

	/** 给 app 的用户信息（不含密码） */
	private static JSONObject info(JSONObject user) throws Exception {
		return new JSONObject().put("userName", user.optString("account")).put("nickName", user.optString("nickName"))
				.put("headPic", user.optString("headPic")).put("telephone", user.optString("telephone"))
				.put("email", user.optString("email")).put("status", user.optInt("status"))
				.put("gradeId", user.optString("gradeId")).put("gradeName", user.optString("gradeName"));
	}

	private JSONObject send(String sid, String target, String msg) throws Exception {
		if (target.isEmpty()) return fail(0, "请填写手机号或邮箱");
		codes.put(target, String.valueOf(100000 + random.nextInt(900000)));
		pending.put(sid, target);
		return ok(msg);
	}

	/** 绑定或更换手机、邮箱：不能是别人已用的 */
	private JSONObject change(JSONObject user, String field, String value, String msg) throws Exception {
		JSONObject other = find(value);
		if (other != null && other != user) return fail(0, "该手机号或邮箱已被其他账号使用");
		user.put(field, value).put("status", 1);
		return new JSONObject().put("S", 10006).put("msg", msg);
	}

	/** 未登录，或填的不是自己的账号 */
	private static JSONObject denied(Backend.Request r) throws Exception {
		return r.account() == null ? expired() : fail(0, "账号不正确");
	}

	private static JSONObject expired() throws Exception {
		return fail(10001, "登录已失效，请重新登录");
	}

	private interface SessionRoute {
		Backend.Response answer(String sid) throws Exception;
	}

	/** 在请求的会话里答复；还没有会话时开一个，应答带上 cookie */
	private static Backend.Response inSession(Backend.Request r, SessionRoute route) throws Exception {
		if (r.sid != null && Backend.sessions.containsKey(r.sid)) return route.answer(r.sid);
		String cookie = Backend.openSession(null);
		return route.answer(cookie.substring(4)).withCookie(cookie);
	}

	/** 数字验证码的图片（3x5 点阵，放大 4 倍） */
	private static byte[] picture(String text) throws Exception {
		int[] font = { 0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF };
		BufferedImage image = new BufferedImage(text.length() * 16 + 4, 28, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xFFFFFF);
		}
		for (int i = 0; i < text.length(); i++) {
			int glyph = font[text.charAt(i) - '0'];
			for (int bit = 0; bit < 15; bit++) {
				if ((glyph >> (14 - bit) & 1) == 0) continue;
				for (int dx = 0; dx < 4; dx++) {
					for (int dy = 0; dy < 4; dy++) image.setRGB(4 + i * 16 + bit % 3 * 4 + dx, 4 + bit / 3 * 4 + dy, 0);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
