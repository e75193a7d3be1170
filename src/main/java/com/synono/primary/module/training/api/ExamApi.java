/*
 * Each method builds a fresh parameter map for one exam endpoint and sends it through a new
 * ApiClient. It then passes the returned Message, with a parser chosen for that endpoint, to the
 * inherited parseResponse, and returns that same Message. The four save and delete calls go
 * through requestPlain, and every other call goes through request. Each method makes its own map
 * and client, so nothing is kept between calls and no call order is required.
 */
package com.synono.primary.module.training.api;

import android.content.Context;
import android.os.Message;

import com.synono.primary.net.ApiClient;
import com.synono.primary.net.ApiResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the exam endpoints; each response is handed to its parser.
 */
public class ExamApi extends ApiResponseHandler {

	/**
	 * Sends grade, course, book and year unchanged. ChapterListParser turns the "list" array into
	 * PaperRecord objects and gives an empty list when the array is missing.
	 */
	public Message getChapterList(final Context context, int grade, int course, int book, int year) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("grade", grade);
		params.put("course", course);
		params.put("book", book);
		params.put("year", year);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GetChapterList", params);
		parseResponse(msg, new ChapterListParser());
		return msg;
	}
	
	/**
	 * The year argument is sent under the "grade" key, next to type. The response's "list" object
	 * becomes an ExamCatalog, or null when it is absent.
	 */
	public Message getCourseAndBook(final Context context, int year, int type) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("grade", year);
		params.put("type", type);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GetCourseAndBook", params);
		parseResponse(msg, new CourseAndBookParser());
		return msg;
	}
	/**
	 * Uses the same four filters as getChapterList plus type, and PaperListParser handles the
	 * response.
	 */
	public Message getPaperList(final Context context, int grade, int course,
			int book, int year,int type) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("grade", grade);
		params.put("course", course);
		params.put("book", book);
		params.put("year", year);
		params.put("type", type);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GetPaperList", params);
		parseResponse(msg, new PaperListParser());
		return msg;
	}
	/**
	 * These keys are capitalised (ChapterID, SectionID), while getChapterExamResult sends the same
	 * values under lower-case keys.
	 */
	public Message getExamListByChapterId(final Context context, String chapterId,
			String sectionId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ChapterID", chapterId);
		params.put("SectionID", sectionId);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GetExamListByChapterId", params);
		parseResponse(msg, new ExamListByChapterParser());
		return msg;
	}
	/**
	 * ExamListByPaperParser returns a ValueHolder whose payload joins the questions of every
	 * returned paper into one list.
	 */
	public Message getExamListByPaperId(final Context context, String paperId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("PaperID", paperId);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GetExamListByPaperId", params);
		parseResponse(msg, new ExamListByPaperParser());
		return msg;
	}
	/**
	 * Sent through requestPlain. The exam time and the answers string go under ExamTime and
	 * ExamAnswer, and type goes under Type.
	 */
	public Message saveExamPaper(final Context context, String paperId, int examTime,
			String answers,int type) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("PaperID", paperId);
		params.put("ExamTime", examTime);
		params.put("ExamAnswer", answers);
		params.put("Type", type);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.requestPlain(context, "http://api.exam-portal.example/xiaoxue/Exam/SaveExamPaper", params);
		parseResponse(msg, new SaveExamPaperParser());
		return msg;
	}
	/**
	 * Takes the same parameters as getExamListByChapterId, but VideoExamListParser turns the
	 * response into a flat list of Question objects.
	 */
	public Message getVideoExamListByChapterId(Context context, String chapterId,
			String sectionId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ChapterID", chapterId);
		params.put("SectionID", sectionId);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GetVideoExamListByChapterId", params);
		parseResponse(msg, new VideoExamListParser());
		return msg;
	}
	/**
	 * The practiceTime argument is sent under the "Type" key, and the answers go under ExamAnswer.
	 * The request goes through requestPlain.
	 */
	public Message saveChapterExam(Context context, String chapterId,
			String sectionId, int practiceTime, String answers) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ChapterID", chapterId);
		params.put("SectionID", sectionId);
		params.put("Type", practiceTime);
		params.put("ExamAnswer", answers);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.requestPlain(context, "http://api.exam-portal.example/xiaoxue/Exam/SaveChapterExam", params);
		parseResponse(msg, new SaveChapterExamParser());
		return msg;
	}
	/**
	 * The paper id is keyed as lower-case paperID. The "list" object becomes a PracticeSummary, or
	 * null when it is missing.
	 */
	public Message getExamPaperResult(Context context, String paperId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("paperID", paperId);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GeteExamPaperResult", params);
		parseResponse(msg, new PaperResultParser());
		return msg;
	}
	/**
	 * Sends chapterID, sectionID and type with lower-case first letters, where practiceTime is the
	 * type. ChapterExamResultParser handles the response.
	 */
	public Message getChapterExamResult(Context context, String chapterId,
			String sectionId, int practiceTime) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("chapterID", chapterId);
		params.put("sectionID", sectionId);
		params.put("type", practiceTime);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GetChapterExamResult", params);
		parseResponse(msg, new ChapterExamResultParser());
		return msg;
	}
	/**
	 * The result is a list of ExamTypeStat, one for each "list" element, and it is empty when the
	 * array is missing.
	 */
	public Message getExamTypeList(Context context, int grade, int course,
			int book, int year) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("grade", grade);
		params.put("course", course);
		params.put("book", book);
		params.put("year", year);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GetExamTypeList", params);
		parseResponse(msg, new ExamTypeListParser());
		return msg;
	}
	/**
	 * The year argument is sent as Grade and the type argument as Year. isDone is never sent: it
	 * only reaches WrongExamListParser, which passes it to every Question and also returns the
	 * count and pgIndex fields for paging.
	 */
	public Message getWrongExamList(Context context, String year,
			String course, String book, String type, int examType, int page, int pageSize,
			boolean isDone) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Grade",year);
		params.put("Course",course);
		params.put("Book",book);
		params.put("Year",type);
		params.put("ExamType", examType);
		params.put("Page", page);
		params.put("PageSize", pageSize);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.request(context, "http://api.exam-portal.example/xiaoxue/Exam/GetWrongExamList", params);
		parseResponse(msg, new WrongExamListParser(isDone));
		return msg;
	}
	/**
	 * examList goes as a single string under ExamList, with removeStatus beside it, through
	 * requestPlain.
	 */
	public Message saveWrongExam(Context context, String examList,int removeStatus) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ExamList",examList);
		params.put("RemoveStatus",removeStatus);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.requestPlain(context, "http://api.exam-portal.example/xiaoxue/Exam/SaveWrongExam", params);
		parseResponse(msg, new SaveWrongExamParser());
		return msg;
	}
	/**
	 * Only ExamList is sent, and the parse result is the response's msg string.
	 */
	public Message deleteWrongExam(Context context, String examList) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ExamList",examList);
		ApiClient apiClient = new ApiClient();
		Message msg = apiClient.requestPlain(context, "http://api.exam-portal.example/xiaoxue/Exam/DeleteWrongExam", params);
		parseResponse(msg, new DeleteWrongExamParser());
		return msg;
	}

}
