/*
 * Chrome client bound to the message-details screen; progress changes go only to the default
 * WebChromeClient handling.
 */
package com.synono.primary.module.course.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient
{
    final C07_MessageDetails owner;

    ProgressWebChromeClient(C07_MessageDetails c07_messagedetails)
    {
        owner = c07_messagedetails;
    }

    @Override
    public void onProgressChanged(WebView paramWebView, int paramInt)
    {
        super.onProgressChanged(paramWebView, paramInt);
    }
}
