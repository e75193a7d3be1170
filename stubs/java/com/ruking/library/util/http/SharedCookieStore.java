// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.util.http;

import org.apache.http.impl.client.BasicCookieStore;

/** 保存在内存里、由各次请求共用的 Cookie */
public class SharedCookieStore extends BasicCookieStore {
}
