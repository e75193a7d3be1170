/*
 * Information endpoints as blocking calls, which the listeners here invoke from a loader's
 * doInBackground. Each call builds a parameter map, sends it with ApiClient, runs parseResponse
 * with InfoParser and returns that same Message. The list calls take a page number starting at 1
 * and a page size. Reads go through request, while adding a comment and agreeing go through
 * requestPlain.
 */
package com.synono.primary.module.information.api;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.synono.primary.net.ApiClient;
import com.synono.primary.net.ApiResponseHandler;

/**
 * 学习资讯接口；成功时 msg.obj 为应答的 JSON，由调用方按模型解析
 */
public class InfoApi extends ApiResponseHandler {

	//获取资讯分类
	public Message requestClasses(Context context) {
		// Takes no parameters; the empty map is still sent.
		Map params = new HashMap();
		Message msg = new ApiClient().request(context, "http://api.learning.example/xiaoxue/news/getclass", params);
		// The return value of parseResponse is not kept, so its result reaches callers only
		// through changes to msg.
		parseResponse(msg, new InfoParser());
		return msg;
	}

	//获取某分类的资讯列表（带热点资讯）
	public Message requestNewsList(Context context, int classId, int page, int pageSize) {
		Map params = new HashMap();
		params.put("classid", classId);
		params.put("page", page);
		// The callers here pass 10 items per page.
		params.put("pageSize", pageSize);
		Message msg = new ApiClient().request(context, "http://api.learning.example/xiaoxue/news/getnewslist", params);
		parseResponse(msg, new InfoParser());
		return msg;
	}

	//获取资讯详情
	public Message requestNewsDetail(Context context, int newsId) {
		Map params = new HashMap();
		// Only the news id is sent.
		params.put("newsid", newsId);
		Message msg = new ApiClient().request(context, "http://api.learning.example/xiaoxue/news/getnewsdetail", params);
		parseResponse(msg, new InfoParser());
		return msg;
	}

	//获取资讯的评论
	public Message requestComments(Context context, int newsId, int page, int pageSize) {
		Map params = new HashMap();
		params.put("newsid", newsId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		Message msg = new ApiClient().request(context, "http://api.learning.example/xiaoxue/news/getcomment", params);
		parseResponse(msg, new InfoParser());
		return msg;
	}

	//获取某评论的回复
	public Message requestReplies(Context context, String commentId, int page, int pageSize) {
		Map params = new HashMap();
		// The comment id is a String here, unlike the int news id.
		params.put("commentid", commentId);
		params.put("page", page);
		params.put("pageSize", pageSize);
		Message msg = new ApiClient().request(context, "http://api.learning.example/xiaoxue/news/getreply", params);
		parseResponse(msg, new InfoParser());
		return msg;
	}

	//发表评论（commentId 为空），或回复某评论
	public Message requestAddComment(Context context, int newsId, String content, String commentId) {
		Map params = new HashMap();
		params.put("newsid", newsId);
		params.put("content", content);
		// The "commentid" key is always put in the map, even when commentId is null or empty.
		params.put("commentid", commentId);
		// Write calls use requestPlain rather than request.
		Message msg = new ApiClient().requestPlain(context, "http://api.learning.example/xiaoxue/news/addcomment", params);
		parseResponse(msg, new InfoParser());
		return msg;
	}

	//赞同某评论
	public Message requestAgree(Context context, String id) {
		Map params = new HashMap();
		// Sends the comment's id under the key "id", not "commentid".
		params.put("id", id);
		Message msg = new ApiClient().requestPlain(context, "http://api.learning.example/xiaoxue/news/agreecomment", params);
		parseResponse(msg, new InfoParser());
		return msg;
	}
}
