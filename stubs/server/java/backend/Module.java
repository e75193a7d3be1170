package backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 后台替身的一个模块：登记它答复的主机和路径，保存自己的内存状态。
 */
public abstract class Module {

	/** 一条路由的处理 */
	public interface Route {
		Backend.Response answer(Backend.Request request) throws Exception;
	}

	private final Map<String, Route> routes = new HashMap<String, Route>();

	/** 登记：主机 + 路径（路径末尾的 / 可有可无） */
	protected final void on(String host, String path, Route route) {
		routes.put(host + trim(path), route);
	}

	/** 从 data/backend/ 下的种子文件载入状态 */
	protected abstract void seed();

	final Backend.Response answer(Backend.Request request) throws Exception {
		Route route = routes.get(request.host + trim(request.path));
		return route == null ? null : route.answer(request);
	}

	private static String trim(String path) {
		return path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
	}

	/** 读取种子文件 backend/NAME */
	protected static JSONObject load(String name) {
		try (InputStream in = Module.class.getClassLoader().getResourceAsStream("backend/" + name)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("seed " + name, e);
		}
	}

	/** 成功应答：{"S":1, "msg":msg} */
	protected static JSONObject ok(String msg) throws Exception {
		return new JSONObject().put("S", 1).put("msg", msg);
	}

	/** 失败应答：{"S":status, "msg":msg}（status 不为 1） */
	protected static JSONObject fail(int status, String msg) throws Exception {
		return new JSONObject().put("S", status).put("msg", msg);
	}

	/** JSON 应答 */
	protected static Backend.Response json(JSONObject body) {
		return Backend.Response.json(body);
	}

	/** 登录时开一个会话：应答带上 cookie */
	protected static Backend.Response login(JSONObject body, String account) {
		return Backend.Response.json(body).withCookie(Backend.openSession(account));
	}
}
