/*
 * Wraps each course, comment, message and download endpoint in its own method. Each method fills a
 * parameter map, makes a request through a fresh ApiClient, hands the resulting Message to the
 * inherited parseResponse with the parser for that endpoint, and returns that same Message. The
 * parsers shown take the response JSONObject and return a list, a paged IndexedItem, a model
 * object or a msg value. The methods share no fields, so they can be called in any order, and
 * every call builds its own client and map.
 */
package com.synono.primary.module.course.api;

import android.content.Context;
import android.os.Message;

import com.synono.primary.data.UserSession;
import com.synono.primary.net.ApiClient;
import com.synono.primary.net.ApiResponseHandler;
import com.ruking.library.util.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The inherited parseResponse links each request to its parser, and each parser is constructed
 * with this instance.
 */
public class CourseApi extends ApiResponseHandler {
	//获取年级课程
	public Message requestCourseList(Context context, String gradeId,
			String level) {
		// The arguments go into the map as given; HashMap accepts null values, so a null gradeId
		// or level is stored rather than rejected.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("grade", gradeId);
		params.put("course", level);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/video/getgradecourse", params);
		// parseResponse is called on the Message before it goes back to the caller, so the caller
		// receives it after the parser step has run.
		parseResponse(message, new CourseListParser(this));
		return message;
	}
	//获取课程详情
	public Message requestCourseDetails(Context context, String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Key casing differs between endpoints, with myClassID here and myclassid in
		// requestVideoInfo and others, so reusing a map from another method changes what is sent.
		params.put("myClassID", id);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/video/getcoursedetails", params);
		parseResponse(message, new CourseDetailParser(this));
		return message;
	}
	//获取课程评论列表
	public Message requestCourseComments(Context context, String id,
			int currentPage, int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dCourseId", id);
		// page and pageSize are boxed as Integer values, and the result is read by
		// CommentPageParser, with count in the index and pgIndex in the value.
		params.put("page", currentPage);
		params.put("pageSize", pageSize);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/video/getdcoursecomment", params);
		parseResponse(message, new CommentPageParser(this));
		return message;
	}
	//获取年级
	public Message requestGrades(Context context) {
		// The map is empty but is still passed, so this method adds no parameters of its own.
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/video/getgrade", params);
		parseResponse(message, new GradeParser(this));
		return message;
	}
	//设置年级
	public Message requestSetGrade(Context context, String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("grade", id);
		ApiClient client = new ApiClient();
		// requestPlain is used here and in the clear, read, add-comment, agree and learning-time
		// calls; every other method here goes through request.
		Message message = client.requestPlain(context,
				"http://api.learning.example/xiaoxue/user/setgrade", params);
		parseResponse(message, new SetGradeParser(this));
		return message;
	}
	//获取私信列表
	public Message requestPrivateLetters(Context context, String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("peopleId", id);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/message/getpriveteletter", params);
		parseResponse(message, new PrivateLetterParser(this));
		return message;
	}
	//获取栏目列表
	public Message requestColumns(Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/message/getcolumn", params);
		parseResponse(message, new ColumnParser(this));
		return message;
	}
	//清除栏目消息
	public Message requestClearMessages(Context context, int types,
			String peopleId, String msgId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// msgId is a single string stored under messageidlist, with no splitting or joining done
		// here.
		params.put("types", types);
		params.put("peopleid", peopleId);
		params.put("messageidlist", msgId);
		ApiClient client = new ApiClient();
		Message message = client.requestPlain(context,
				"http://api.learning.example/xiaoxue/message/clear", params);
		parseResponse(message, new ClearMessageParser(this));
		return message;
	}
	//栏目消息全部已读
	public Message requestReadMessages(Context context, int types,
			String peopleId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Shares the types and peopleid keys with requestClearMessages but sends no message id
		// list.
		params.put("types", types);
		params.put("peopleid", peopleId);
		ApiClient client = new ApiClient();
		Message message = client.requestPlain(context,
				"http://api.learning.example/xiaoxue/message/read", params);
		parseResponse(message, new ReadMessageParser(this));
		return message;
	}
	//获取栏目消息
	public Message requestMessages(Context context, int flag, int currentPage,
			int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The flag argument is sent under the key types, the same key the clear and read calls
		// use.
		params.put("types", flag);
		params.put("page", currentPage);
		params.put("pageSize", pageSize);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/message/get", params);
		parseResponse(message, new MessagePageParser(this));
		return message;
	}
	//添加评论
	public Message requestAddComment(Context context, String classId,
			String courseId, String content, String commentId, String replyId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("myclassid", classId);
		params.put("dcourseid", courseId);
		params.put("content", content);
		// commentId and replyId are stored even when null, so the map always holds all five keys.
		params.put("commentid", commentId);
		params.put("replyid", replyId);
		ApiClient client = new ApiClient();
		Message message = client.requestPlain(context,
				"http://api.learning.example/xiaoxue/video/addcomment", params);
		// The parsed result is a single CourseComment built from the response's list object.
		parseResponse(message, new AddCommentParser(this));
		return message;
	}
	//赞同某评论
	public Message requestAgreeComment(Context context, String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		ApiClient client = new ApiClient();
		Message message = client.requestPlain(context,
				"http://api.learning.example/xiaoxue/video/agreedcoursecomment", params);
		parseResponse(message, new AgreeCommentParser(this));
		return message;
	}
	//查看视频详情
	public Message requestVideoInfo(Context context, String classId,
			String courseId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("myclassid", classId);
		params.put("dcourseid", courseId);
		ApiClient client = new ApiClient();
		// Sends the same myclassid and dcourseid pair as requestAddComment and
		// requestUpdateLearningTime, and its parser yields a CourseSummary.
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/video/getvideoInformation", params);
		parseResponse(message, new VideoInfoParser(this));
		return message;
	}
	//获取某评论回复列表
	public Message requestCommentReplies(Context context, String id,
			int currentPage, int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("commentid", id);
		params.put("page", currentPage);
		params.put("pageSize", pageSize);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/video/getdcoursereply", params);
		// Replies come back in the same IndexedItem page shape as comments, through
		// ReplyPageParser.
		parseResponse(message, new ReplyPageParser(this));
		return message;
	}
	//记录学习时长
	public Message requestUpdateLearningTime(Context context, String classId,
			String courseId, long time) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("myclassid", classId);
		params.put("dcourseid", courseId);
		// time is boxed as a Long under playtime, and no unit conversion happens here.
		params.put("playtime", time);
		ApiClient client = new ApiClient();
		Message message = client.requestPlain(context,
				"http://api.learning.example/xiaoxue/user/updatecourselearning", params);
		parseResponse(message, new LearningTimeParser(this));
		return message;
	}
	//获取下载权限
	public Message requestDownloadStatus(Context context, String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		// machine is fixed to mobile in both download-related requests.
		params.put("machine", "mobile");
		DeviceInfo accessor = new DeviceInfo();
		String code = accessor.getCode(context);
		// If the device reports an empty code, the code stored in UserSession is sent instead; a
		// non-empty device code is used as is.
		if (code.equals("")) {
			code = UserSession.getInstance(context).getCode();
		}
		params.put("code", code);
		params.put("myclassid", id);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/study/isdown", params);
		// The status comes back as the response's msg string, which is empty when the key is
		// absent.
		parseResponse(message, new DownloadStatusParser(this));
		return message;
	}
	//下载记录
	public Message requestAddDownloadLog(Context context, String courseId, String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("machine", "mobile");
		params.put("dcourseid", courseId);
		params.put("myclassid", id);
		ApiClient client = new ApiClient();
		// Goes through request rather than requestPlain, and its parser returns the msg string.
		Message message = client.request(context,
				"http://api.learning.example/study/adddownlog", params);
		parseResponse(message, new DownloadLogParser(this));
		return message;
	}
	//获得未读消息数量
	public Message requestMessageCount(Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/message/getnumber", params);
		// The count arrives as an Integer read from messageNum inside the list object.
		parseResponse(message, new MessageCountParser(this));
		return message;
	}
}
