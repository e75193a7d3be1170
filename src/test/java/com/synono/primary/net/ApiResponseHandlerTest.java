/*
 * Runs ApiResponseHandler.parseResponse over one body per case and checks how it rewrites the
 * message's what, arg2 and obj. The parser returns the body's "data" string.
 */
package com.synono.primary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.Test;

import support.AppTest;

/** 回应的分析：成功、10006、失败状态、通讯错误、格式不对（10001 见 UserApiTest） */
public class ApiResponseHandlerTest extends AppTest {

	/**
	 * On success obj ends up holding whatever this parser returns, here the "data" field.
	 */
	private final ResponseParser parser = json -> json.optString("data");

	private Message parse(int what, String body) {
		Message message = Message.obtain();
		message.what = what;
		// arg1 is set to 500 so its value can be seen in the network-error text below.
		message.arg1 = 500;
		message.obj = body;
		new ApiResponseHandler().parseResponse(message, parser);
		return message;
	}

	@Test
	public void parseResponse() {
		// With "S" set to 1, what is unchanged and obj holds the parsed data.
		Message ok = parse(151585172, "{\"S\":1,\"data\":\"x\"}");
		assertEquals(151585172, ok.what);
		assertEquals("x", ok.obj);

		// The status also arrives under a lowercase "s" key; 10006 keeps what, is copied into arg2
		// and still yields the data.
		Message done = parse(151585172, "{\"s\":10006,\"msg\":\"绑定成功\",\"data\":\"y\"}");
		assertEquals(151585172, done.what);
		assertEquals(10006, done.arg2);
		assertEquals("y", done.obj);

		// Any other status switches what to a different code and puts the body's msg in obj.
		Message failed = parse(151585172, "{\"S\":3,\"msg\":\"密码错误\"}");
		assertEquals(151585171, failed.what);
		assertEquals("密码错误", failed.obj);

		// A null body produces the network-error text with arg1 in parentheses.
		assertTrue(((String) parse(151585171, null).obj).startsWith("通讯错误(500)"));

		// A body that is not JSON produces a third what code and the wrong-format message.
		Message bad = parse(151585172, "<html>");
		assertEquals(151585169, bad.what);
		assertEquals("数据格式不对", bad.obj);
	}
}
