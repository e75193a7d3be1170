package com.synono.primary.module.training.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Message;

import com.synono.primary.module.own.api.UserApi;
import com.synono.primary.module.training.exam.AnswerRecord;
import com.synono.primary.module.training.exam.PracticeSummary;
import com.synono.primary.module.training.exam.Question;
import com.synono.primary.module.training.exam.ValueHolder;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/** 后台的评分与错题规则，经由 ExamApi */
public class ExamApiTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ExamApi api = new ExamApi();

	@Test
	public void paperIsScoredAgainstStoredAnswers() {
		new UserApi().login(context, "xiaoming", "123456");
		// 单选对；第二题没答；主观题自评 15 分，按满分 10 分计
		api.saveExamPaper(context, "p212", 300, "[{\"ExamID\": \"e1\",\"ExamAnswer\":\"1\",\"Score\":\"\"},"
				+ "{\"ExamID\": \"e5\",\"ExamAnswer\":\"\",\"Score\":\"\"},{\"ExamID\": \"e7\",\"ExamAnswer\":\"喜欢7\",\"Score\":\"15\"}]", 2);

		PracticeSummary report = (PracticeSummary) api.getExamPaperResult(context, "p212").obj;
		assertEquals(15, (int) report.getScore());
		assertEquals(2, report.getRightNum());
		assertEquals(0, report.getErrorNum());
		assertEquals(300, report.getTimes());
		assertEquals(-1, ((AnswerRecord) report.getExamList().get(1)).getIsRight());
	}

	@Test
	public void multipleChoiceIgnoresOrderAndWrongOnesAreKept() {
		new UserApi().login(context, "xiaoming", "123456");
		api.saveChapterExam(context, "ch211", "s2111", 1, "[{\"ExamID\": \"e1\",\"ExamAnswer\":\"0\"},"
				+ "{\"ExamID\": \"e2\",\"ExamAnswer\":\"0\"},{\"ExamID\": \"e3\",\"ExamAnswer\":\"2|1\"}]");
		assertEquals(5, (int) ((PracticeSummary) api.getChapterExamResult(context, "ch211", "s2111", 1).obj).getScore());

		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		// 每页一题：共两题错题，第二页是第二题
		ValueHolder page = (ValueHolder) api.getWrongExamList(context, "2", "1", "1", year, 0, 1, 1, true).obj;
		assertEquals(2, page.getPrimary());
		Question first = questions(page).get(0);
		assertEquals("0", first.getMyAnswer());
		page = (ValueHolder) api.getWrongExamList(context, "2", "1", "1", year, 0, 2, 1, true).obj;
		assertEquals(2, page.getSecondary());
		Question second = questions(page).get(0);

		// 重做：答对的移出（RemoveStatus 0），另一题仍错，留下
		api.saveWrongExam(context, "[{\"ExamID\": \"e1\",\"ExamAnswer\":\"1\",\"Score\":\"\",\"logID\":\"" + first.getLogId()
				+ "\"},{\"ExamID\": \"e2\",\"ExamAnswer\":\"0\",\"Score\":\"\",\"logID\":\"" + second.getLogId() + "\"}]", 0);
		page = (ValueHolder) api.getWrongExamList(context, "2", "1", "1", year, 0, 1, 10, true).obj;
		assertEquals(1, page.getPrimary());
		assertEquals("e2", questions(page).get(0).getExamId());
	}

	@SuppressWarnings("unchecked")
	private static List<Question> questions(ValueHolder page) {
		return (List<Question>) page.getPayload();
	}

	@Test
	public void courseLessonExercisesAreServedByLesson() {
		// 课程详情页的“开始练习”按课时编号取题
		assertEquals(2, ((List<?>) api.getVideoExamListByChapterId(context, "", "20111").obj).size());
	}

	@Test
	public void savingNeedsLogin() {
		Message msg = api.saveChapterExam(context, "ch211", "s2111", 1, "[]");
		assertEquals(10001, msg.arg2);
		assertEquals("请先登录", msg.obj);
	}
}
