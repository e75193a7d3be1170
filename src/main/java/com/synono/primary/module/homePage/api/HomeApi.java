/*
 * Issues the home-page requests and attaches the matching parser to each reply. Every method
 * builds a fresh parameter map and ApiClient and obtains a Message from its endpoint. It then
 * passes that Message with its parser to the inherited parseResponse and returns the same Message
 * to the caller.
 */
package com.synono.primary.module.homePage.api;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.synono.primary.net.ApiClient;
import com.synono.primary.net.ApiResponseHandler;

public class HomeApi extends ApiResponseHandler {

    /**
     * Sends no parameters; CourseGatherParser splits the reply into recommended and ranking lists.
     */
    public Message requestCourseGather(Context context) {
        Map params = new HashMap();
        Message msg = new ApiClient().request(context, "http://api.school.example/xiaoxue/video/getcoursegather", params);
        parseResponse(msg, new CourseGatherParser());
        return msg;
    }

    public Message requestHomeGather(Context context) {
        Map params = new HashMap();
        Message msg = new ApiClient().request(context, "http://api.school.example/xiaoxue/video/gethomegather", params);
        parseResponse(msg, new HomeGatherParser());
        return msg;
    }

    public Message requestHotKeywords(Context context) {
        Map params = new HashMap();
        Message msg = new ApiClient().request(context, "http://api.school.example/xiaoxue/video/gethotkeyword", params);
        parseResponse(msg, new HotKeywordParser());
        return msg;
    }

    public Message requestLearningLog(Context context) {
        Map params = new HashMap();
        // Asks only for page 1 with a page size of 100; no later page is ever requested.
        params.put("page", 1);
        params.put("pagesize", 100);
        Message msg = new ApiClient().request(context, "http://api.school.example/xiaoxue/user/getlearninglog", params);
        parseResponse(msg, new LearningLogParser());
        return msg;
    }

    public Message clearLearningLog(Context context, String dCourseId) {
        Map params = new HashMap();
        params.put("dcourseid", dCourseId);
        // Unlike the other calls this one goes through requestPlain, and its reply is reduced to
        // its message text.
        Message msg = new ApiClient().requestPlain(context, "http://api.school.example/xiaoxue/user/clearlearninglog", params);
        parseResponse(msg, new ClearLogParser());
        return msg;
    }
}
