package com.dalsadex.primaryschool.action;

import static org.junit.Assert.assertEquals;

import com.dalsadex.primaryschool.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import backend.Backend;
import backend.DalsadexModule;
import support.AppTest;

/** 用金豆兑换课程（课程页发出的请求），兑换的课程在“兑换课程”列表中 */
public class ExchangeCourseTest extends AppTest {

	@Before
	public void loggedIn() {
		HttpUtil.cookieMap = new HashMap<String, String>();
		assertEquals(10006, UserAction.login("xiaoming", "123456", "1"));
	}

	private String exchange(String classId, String lessonId) throws Exception {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("MyClassID", classId);
		parmas.put("DCourseID", lessonId);
		String json = HttpUtil.queryStringForPost("http://api.course.example/JinDou/ExchangeCourse", parmas);
		return new JSONObject(json).getString("S");
	}

	@Test
	public void exchangeIsRefusedWhileBeansDoNotCoverIt() throws Exception {
		assertEquals(0, UserAction.userInfo().get(0).getJinDou());
		assertEquals("10003", exchange("11", "501"));
		assertEquals("无兑换课程！", MyCourseBuyAction.getExam(0).get(0).get("msg"));

		Backend.module(DalsadexModule.class).giveBeans("xiaoming", 30);
		assertEquals("10006", exchange("11", "501"));

		ArrayList<HashMap<String, Object>> list = MyCourseBuyAction.getExam(0);
		assertEquals("第一课 春天", list.get(0).get("DCourseName"));
		assertEquals(10, UserAction.userInfo().get(0).getJinDou());
		assertEquals("10003", exchange("11", "502"));
	}
}
