// 替身：应用基础库 com.ruking.library 的替代实现，按调用方写成。
package com.ruking.library.util.http;

import android.os.Message;

/** 给 HttpRequester 提供请求参数，并在返回前处理结果 */
public interface RequestHandler {

	/** 请求码 596376：参数 Map；请求码 596375：Object[4] = 参数（值已编码）、表单参数、查询参数、字符集 */
	Object encode();

	void handleResponse(Message message);
}
