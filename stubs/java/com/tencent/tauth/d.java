package com.tencent.tauth;

/**
 * QQ 互联 SDK 的替身（stand-in）：出错信息 UiError。
 */
public class d {
}
