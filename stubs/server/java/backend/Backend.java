package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 后台服务的替身（stand-in）：一个 JDK HTTP 服务，只监听 127.0.0.1。
 * 程序里的地址保持原样（http://api.learning.example/... 等），经由 JVM 的代理设置
 * (http.proxyHost / http.proxyPort) 到达这里，按主机名和路径分给各模块的处理类。
 * 状态都在内存里，由 stubs/server/data/backend/ 下的种子数据初始化；测试和启动命令在进程内启动它。
 */
public final class Backend {

	private static HttpServer server;
	private static final List<Module> modules = new ArrayList<Module>();
	/** 会话：cookie 中的 sid 对应的账号 */
	static final Map<String, String> sessions = new HashMap<String, String>();
	/**
	 * 最近一次登录的会话。真实的各个后台主机同属一个域，登录的 cookie 各处都带；
	 * 这里的主机名各不相同，cookie 只回到设置它的主机，所以不带会话的请求算作这次登录的。
	 */
	private static String current;

	private Backend() {
	}

	/** 启动（只启动一次）并把 JVM 的 HTTP 代理指向它，返回端口 */
	public static synchronized int start() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			server.createContext("/", Backend::serve);
			server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
			server.start();
			reset();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server.getAddress().getPort();
	}

	/** 重新载入所有模块的种子数据 */
	public static synchronized void reset() {
		sessions.clear();
		current = null;
		modules.clear();
		for (Module m : Modules.all()) {
			m.seed();
			modules.add(m);
		}
	}

	/** 取某个模块，测试用来查看或设置服务端状态 */
	@SuppressWarnings("unchecked")
	public static synchronized <T extends Module> T module(Class<T> type) {
		for (Module m : modules) {
			if (type.isInstance(m)) return (T) m;
		}
		throw new IllegalArgumentException(type.getName());
	}

	private static void serve(HttpExchange ex) {
		try {
			Request req = new Request(ex);
			Response res = null;
			synchronized (Backend.class) {
				for (Module m : modules) {
					res = m.answer(req);
					if (res != null) break;
				}
			}
			if (res == null) res = Response.status(404, "no route: " + req.host + req.path);
			if (res.cookie != null) ex.getResponseHeaders().add("Set-Cookie", res.cookie + "; Path=/");
			ex.getResponseHeaders().add("Content-Type", res.type);
			ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
			OutputStream out = ex.getResponseBody();
			out.write(res.body);
			out.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** 新建会话，返回要写入的 cookie */
	static String openSession(String account) {
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, account);
		if (account != null) current = sid;
		return "sid=" + sid;
	}

	/** 一次请求：主机、路径、参数（查询串与表单合并）、会话账号 */
	public static final class Request {
		public final String host;
		public final String path;
		public final String method;
		public final Map<String, String> params = new HashMap<String, String>();
		public final String sid;

		Request(HttpExchange ex) throws Exception {
			URI uri = ex.getRequestURI();
			String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			if (h != null && h.indexOf(':') > 0) h = h.substring(0, h.indexOf(':'));
			host = h;
			path = uri.getRawPath();
			method = ex.getRequestMethod();
			parse(uri.getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			if (buf.size() > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
				parse(buf.toString("UTF-8"));
			}
			String s = null;
			List<String> cookies = ex.getRequestHeaders().get("Cookie");
			if (cookies != null) {
				for (String line : cookies) {
					for (String c : line.split(";")) {
						c = c.trim();
						if (c.startsWith("sid=")) s = c.substring(4);
					}
				}
			}
			sid = s;
		}

		private void parse(String q) throws Exception {
			if (q == null || q.isEmpty()) return;
			for (String pair : q.split("&")) {
				int i = pair.indexOf('=');
				String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
				String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
				params.put(k, v);
			}
		}

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int getInt(String name, int fallback) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}

		/** 当前会话的账号，未登录为 null */
		public String account() {
			String own = sid == null ? null : sessions.get(sid);
			return own != null ? own : current == null ? null : sessions.get(current);
		}
	}

	/** 一次应答 */
	public static final class Response {
		final int status;
		final byte[] body;
		final String type;
		String cookie;

		Response(int status, byte[] body, String type) {
			this.status = status;
			this.body = body;
			this.type = type;
		}

		public static Response json(Object json) {
			return new Response(200, json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8),
					"application/json; charset=utf-8");
		}

		public static Response bytes(byte[] body, String type) {
			return new Response(200, body, type);
		}

		public static Response status(int status, String text) {
			return new Response(status, text.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/plain");
		}

		public Response withCookie(String cookie) {
			this.cookie = cookie;
			return this;
		}
	}
}
