package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学习资讯：分类、分页的资讯列表（带热点）、资讯正文、评论和回复（分页）、点赞、发表评论或回复。
 * 种子数据 info.json。
 */
public class InfoModule extends Module {

	static final String HOST = "api.learning.example";

	JSONArray classes;
	/** 资讯，按发布时间先后 */
	final List<JSONObject> news = new ArrayList<JSONObject>();
	/** 评论，每条带 replies（回复）和 agree（点过赞的账号） */
	final List<JSONObject> comments = new ArrayList<JSONObject>();
	private int nextId;

	public InfoModule() {
		on(HOST, "/xiaoxue/news/getclass", r -> Backend.Response.json(list(classes)));
		on(HOST, "/xiaoxue/news/getnewslist", this::newsList);
		on(HOST, "/xiaoxue/news/getnewsdetail", this::detail);
		on(HOST, "/xiaoxue/news/getcomment", this::commentList);
		on(HOST, "/xiaoxue/news/getreply", this::replyList);
		on(HOST, "/xiaoxue/news/addcomment", this::add);
		on(HOST, "/xiaoxue/news/agreecomment", this::agree);
	}

	@Override
	protected void seed() {
		JSONObject data = load("info.json");
		classes = data.optJSONArray("classes");
		news.clear();
		comments.clear();
		nextId = 1000;
		for (int i = 0; i < data.optJSONArray("news").length(); i++) news.add(data.optJSONArray("news").optJSONObject(i));
		for (int i = 0; i < data.optJSONArray("comments").length(); i++) comments.add(data.optJSONArray("comments").optJSONObject(i));
	}

	private static JSONObject list(Object list) throws Exception {
		return new JSONObject().put("s", 10006).put("list", list);
	}

	/** 一页：page 从 1 开始，每页 pageSize 条（默认 10） */
	private static JSONObject page(Backend.Request r, List<JSONObject> items) throws Exception {
		int size = r.getInt("pageSize", 10);
		int from = (r.getInt("page", 1) - 1) * size;
		JSONArray out = new JSONArray();
		for (int i = Math.max(from, 0); i < items.size() && i < from + size; i++) out.put(items.get(i));
		return list(out).put("count", items.size());
	}

	private Backend.Response newsList(Backend.Request r) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray hot = new JSONArray();
		for (int i = news.size() - 1; i >= 0; i--) {
			JSONObject n = news.get(i);
			if (n.getInt("classID") != r.getInt("classid", 0)) continue;
			items.add(new JSONObject().put("id", n.getInt("id")).put("title", n.getString("title")).put("addDate", n.getString("addDate")));
			// 热点资讯作为轮播广告（types 1 打开资讯）
			if (n.getInt("isHot") == 1) hot.put(new JSONObject().put("types", 1).put("id", n.getInt("id")).put("imageUrl", n.getString("imageUrl")));
		}
		return Backend.Response.json(page(r, items).put("hotList", hot));
	}

	private Backend.Response detail(Backend.Request r) throws Exception {
		JSONObject n = find(news, r.getInt("newsid", 0));
		if (n == null) return Backend.Response.json(fail(0, "资讯不存在"));
		return Backend.Response.json(list(n));
	}

	private Backend.Response commentList(Backend.Request r) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			JSONObject c = comments.get(i);
			if (c.getInt("newsId") == r.getInt("newsid", 0)) items.add(shown(c));
		}
		return Backend.Response.json(page(r, items));
	}

	private Backend.Response replyList(Backend.Request r) throws Exception {
		JSONObject c = find(comments, r.getInt("commentid", 0));
		if (c == null) return Backend.Response.json(fail(0, "评论不存在"));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = c.getJSONArray("replies").length() - 1; i >= 0; i--) items.add(c.getJSONArray("replies").getJSONObject(i));
		return Backend.Response.json(page(r, items));
	}

	/** 发表评论；带 commentid 时是对该评论的回复 */
	private Backend.Response add(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return Backend.Response.json(fail(10001, "请先登录"));
		if (r.get("content").trim().isEmpty()) return Backend.Response.json(fail(0, "评论内容不能为空"));
		JSONObject item = new JSONObject().put("id", ++nextId).put("nickName", account).put("headPic", "")
				.put("content", r.get("content").trim()).put("addDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		if (r.get("commentid").isEmpty()) {
			if (find(news, r.getInt("newsid", 0)) == null) return Backend.Response.json(fail(0, "资讯不存在"));
			comments.add(item.put("newsId", r.getInt("newsid", 0)).put("agree", new JSONArray()).put("replies", new JSONArray()));
			item = shown(item);
		} else {
			JSONObject c = find(comments, r.getInt("commentid", 0));
			if (c == null) return Backend.Response.json(fail(0, "评论不存在"));
			c.getJSONArray("replies").put(item.put("toNickName", c.getString("nickName")));
		}
		return Backend.Response.json(ok("评论成功").put("list", item));
	}

	private Backend.Response agree(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return Backend.Response.json(fail(10001, "请先登录"));
		JSONObject c = find(comments, r.getInt("id", 0));
		if (c == null) return Backend.Response.json(fail(0, "评论不存在"));
		JSONArray agree = c.getJSONArray("agree");
		for (int i = 0; i < agree.length(); i++) {
			if (account.equals(agree.getString(i))) return Backend.Response.json(fail(0, "您已经赞过了"));
		}
		agree.put(account);
		return Backend.Response.json(ok("点赞成功"));
	}

	/** 评论在列表里的样子：回复数、点赞数 */
	private static JSONObject shown(JSONObject c) throws Exception {
		return new JSONObject().put("id", c.getInt("id")).put("nickName", c.getString("nickName")).put("headPic", c.getString("headPic"))
				.put("content", c.getString("content")).put("addDate", c.getString("addDate"))
				.put("cNumber", c.getJSONArray("replies").length()).put("agreeNumber", c.getJSONArray("agree").length());
	}

	private static JSONObject find(List<JSONObject> items, int id) {
		for (JSONObject o : items) {
			if (o.optInt("id") == id) return o;
		}
		return null;
	}

	/** 最新的几条资讯（首页头条用） */
	JSONArray latest(int count) throws Exception {
		List<JSONObject> sorted = new ArrayList<JSONObject>(news);
		sorted.sort((a, b) -> b.optString("addDate").compareTo(a.optString("addDate")));
		JSONArray out = new JSONArray();
		for (int i = 0; i < count && i < sorted.size(); i++) {
			out.put(new JSONObject().put("id", sorted.get(i).getInt("id")).put("title", sorted.get(i).getString("title")));
		}
		return out;
	}
}
