/*
 * WebView client for the message-details screen that leaves URL and error handling to the default
 * WebViewClient, turns JavaScript on as each page starts and finishes, and hands the WebView to
 * the owner once a page finishes loading.
 */
package com.synono.primary.module.course.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient
{
    final C07_MessageDetails owner;

    PageWebViewClient(C07_MessageDetails c07_messagedetails)
    {
        owner = c07_messagedetails;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
        return super.shouldOverrideUrlLoading(paramWebView, paramString);
    }

    @Override
    public void onPageFinished(WebView paramWebView, String paramString)
    {
        paramWebView.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(paramWebView, paramString);
        // Runs after the super call, so the owner receives the finished page with JavaScript
        // already enabled.
        owner.onWebViewLoaded(paramWebView);
    }

    @Override
    public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
        paramWebView.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(paramWebView, paramString, paramBitmap);
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    }
}
