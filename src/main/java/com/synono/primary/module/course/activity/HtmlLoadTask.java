/*
 * Turns the content given at construction into HTML on a background thread via HtmlUtil, then
 * loads it into the given WebView when onPostExecute runs on the main thread.
 */
package com.synono.primary.module.course.activity;

import android.os.AsyncTask;
import android.webkit.WebView;

import com.synono.primary.util.HtmlUtil;

class HtmlLoadTask extends AsyncTask {
    final C07_MessageDetails owner;
    private String content;
    private WebView webView;

    public HtmlLoadTask(C07_MessageDetails c07_messagedetails, WebView webview, String s)
    {
        owner = c07_messagedetails;
        webView = webview;
        content = s;
    }

    protected String parseHtml(String as[])
    {
        return HtmlUtil.toHtml(content);
    }

    protected void showHtml(String s)
    {
        webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
        // The client is set after loading has begun, and it keeps a reference back to this task.
        webView.setWebViewClient(new HtmlWebViewClient(this));
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return parseHtml((String[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showHtml((String)obj);
    }
}
