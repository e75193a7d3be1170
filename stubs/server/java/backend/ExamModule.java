package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 练习模块（api.exam-portal.example/xiaoxue/Exam/...）：科目教材、章节、试卷和试题，
 * 按存着的标准答案给提交的答卷评分，记下每个账号的成绩和错题。
 */
public class ExamModule extends Module {

	static final String HOST = "api.exam-portal.example";
	static final String PATH = "/xiaoxue/Exam/";
	static final String[] TYPE_NAMES = { "", "单选题", "多选题", "判断题", "选词填空", "选择填空", "综合题", "选择填空", "填空题", "简答题" };

	private JSONObject data;
	private final Map<String, JSONObject> exams = new HashMap<String, JSONObject>();
	/** 成绩：账号|键 -> 最近一次的报告（键为 章|节|类型 或 试卷编号） */
	private final Map<String, JSONObject> results = new HashMap<String, JSONObject>();
	/** 错题：账号 -> 错题记录 */
	private final Map<String, List<JSONObject>> wrongs = new HashMap<String, List<JSONObject>>();
	private int nextLogId;

	public ExamModule() {
		on(HOST, PATH + "GetCourseAndBook", r -> json(courseAndBook(r.getInt("grade", 0), r.getInt("type", 0))));
		on(HOST, PATH + "GetChapterList", r -> json(chapterList(r)));
		on(HOST, PATH + "GetExamListByChapterId", r -> json(listOf(sectionExams(r.get("SectionID")))));
		on(HOST, PATH + "GetVideoExamListByChapterId", r -> json(listOf(sectionExams(r.get("SectionID")))));
		on(HOST, PATH + "GetPaperList", r -> json(paperList(r)));
		on(HOST, PATH + "GetExamListByPaperId", r -> json(paperExams(r.get("PaperID"))));
		on(HOST, PATH + "SaveChapterExam", r -> json(saveChapter(r)));
		on(HOST, PATH + "GetChapterExamResult", r -> json(result(r.account(), r.get("chapterID") + "|" + r.get("sectionID") + "|" + r.getInt("type", 0))));
		on(HOST, PATH + "SaveExamPaper", r -> json(savePaper(r)));
		on(HOST, PATH + "GeteExamPaperResult", r -> json(result(r.account(), r.get("paperID"))));
		on(HOST, PATH + "GetExamTypeList", r -> json(examTypeList(r)));
		on(HOST, PATH + "GetWrongExamList", r -> json(wrongList(r)));
		on(HOST, PATH + "SaveWrongExam", r -> json(saveWrong(r)));
		on(HOST, PATH + "DeleteWrongExam", r -> json(deleteWrong(r)));
	}

	@Override
	protected void seed() {
		data = load("exam.json");
		exams.clear();
		results.clear();
		wrongs.clear();
		nextLogId = 1;
		try {
			JSONArray a = data.getJSONArray("exams");
			for (int i = 0; i < a.length(); i++) {
				exams.put(a.getJSONObject(i).getString("examID"), a.getJSONObject(i));
			}
		} catch (Exception e) {
			throw new IllegalStateException("seed exam.json", e);
		}
	}

	/** 某账号的错题（测试查看服务端状态用） */
	public synchronized List<JSONObject> wrongExams(String account) {
		return new ArrayList<JSONObject>(wrongs.getOrDefault(account, new ArrayList<JSONObject>()));
	}

	private static JSONObject listOf(Object list) throws Exception {
		return ok("").put("list", list);
	}

	private static JSONObject notLoggedIn() throws Exception {
		return fail(10001, "请先登录");
	}

	// ---------- 目录

	private JSONObject courseAndBook(int grade, int type) throws Exception {
		JSONArray courses = new JSONArray();
		JSONArray a = data.getJSONArray("courses");
		for (int i = 0; i < a.length(); i++) {
			JSONObject c = a.getJSONObject(i);
			if (c.getInt("grade") != grade) continue;
			JSONObject o = new JSONObject(c.toString());
			o.put("examNumber", chapterExamCount(c));
			o.put("paperNumber", papers(grade, c.getInt("course"), c.getInt("book"), 0, type).size());
			courses.put(o);
		}
		JSONArray years;
		if (type == 6) {
			// 错题按做错的年份归档：今年和前两年
			years = new JSONArray();
			int year = Calendar.getInstance().get(Calendar.YEAR);
			for (int y = year; y > year - 3; y--) {
				years.put(new JSONObject().put("name", y + "年").put("value", y));
			}
		} else if (type == 2 || type == 3 || type == 4) {
			years = data.getJSONArray("units");
		} else {
			years = data.getJSONArray("years");
		}
		return listOf(new JSONObject().put("course", courses).put("year", years));
	}

	private int chapterExamCount(JSONObject course) throws Exception {
		int count = 0;
		for (JSONObject chapter : chapters(course.getInt("grade"), course.getInt("course"), course.getInt("book"), 0)) {
			JSONArray sections = chapter.getJSONArray("sections");
			for (int i = 0; i < sections.length(); i++) {
				count += sections.getJSONObject(i).getJSONArray("exams").length();
			}
		}
		return count;
	}

	private List<JSONObject> chapters(int grade, int course, int book, int year) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray a = data.getJSONArray("chapters");
		for (int i = 0; i < a.length(); i++) {
			JSONObject c = a.getJSONObject(i);
			if (c.getInt("grade") == grade && c.getInt("course") == course && c.getInt("book") == book
					&& (year == 0 || c.getInt("year") == year)) {
				list.add(c);
			}
		}
		return list;
	}

	private JSONObject chapterList(Backend.Request r) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject c : chapters(r.getInt("grade", 0), r.getInt("course", 0), r.getInt("book", 0), r.getInt("year", 0))) {
			JSONArray details = new JSONArray();
			JSONArray sections = c.getJSONArray("sections");
			int examNumber = 0;
			for (int i = 0; i < sections.length(); i++) {
				JSONObject s = sections.getJSONObject(i);
				int n = s.getJSONArray("exams").length();
				examNumber += n;
				details.put(new JSONObject().put("id", s.getString("id")).put("chapterName", s.getString("chapterName"))
						.put("parentID", c.getString("id")).put("examNumber", n));
			}
			list.put(new JSONObject().put("id", c.getString("id")).put("chapterName", c.getString("chapterName"))
					.put("examPaperID", c.getString("examPaperID")).put("paperTimes", c.getInt("paperTimes"))
					.put("examNumber", examNumber).put("detail", details));
		}
		return listOf(list);
	}

	// ---------- 试题

	/** 按节编号找到 {章, 节}：章节练习的节，或课程视频的课时 */
	private JSONObject[] find(String sectionId) throws Exception {
		for (String key : new String[] { "chapters", "videos" }) {
			JSONArray a = data.getJSONArray(key);
			for (int i = 0; i < a.length(); i++) {
				JSONArray sections = a.getJSONObject(i).getJSONArray("sections");
				for (int j = 0; j < sections.length(); j++) {
					if (sections.getJSONObject(j).getString("id").equals(sectionId)) {
						return new JSONObject[] { a.getJSONObject(i), sections.getJSONObject(j) };
					}
				}
			}
		}
		return null;
	}

	private JSONArray sectionExams(String sectionId) throws Exception {
		JSONArray list = new JSONArray();
		JSONObject[] found = find(sectionId);
		if (found != null) {
			JSONArray ids = found[1].getJSONArray("exams");
			for (int i = 0; i < ids.length(); i++) {
				JSONObject e = exams.get(ids.getString(i));
				list.put(new JSONObject(e.toString()).put("examPaperTypeName", TYPE_NAMES[e.getInt("examType")]));
			}
		}
		return list;
	}

	private List<JSONObject> papers(int grade, int course, int book, int unit, int type) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray a = data.getJSONArray("papers");
		for (int i = 0; i < a.length(); i++) {
			JSONObject p = a.getJSONObject(i);
			if (p.getInt("grade") == grade && p.getInt("course") == course && p.getInt("book") == book
					&& p.getInt("type") == type && (unit == 0 || p.getInt("unit") == unit)) {
				list.add(p);
			}
		}
		return list;
	}

	private JSONObject paper(String paperId) throws Exception {
		JSONArray a = data.getJSONArray("papers");
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).getString("id").equals(paperId)) return a.getJSONObject(i);
		}
		return null;
	}

	/** 试卷的全部试题编号 */
	private List<String> paperExamIds(JSONObject paper) throws Exception {
		List<String> ids = new ArrayList<String>();
		JSONArray groups = paper.getJSONArray("groups");
		for (int i = 0; i < groups.length(); i++) {
			JSONArray e = groups.getJSONObject(i).getJSONArray("exams");
			for (int j = 0; j < e.length(); j++) ids.add(e.getString(j));
		}
		return ids;
	}

	private JSONObject paperList(Backend.Request r) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject p : papers(r.getInt("grade", 0), r.getInt("course", 0), r.getInt("book", 0), r.getInt("year", 0), r.getInt("type", 0))) {
			int maxScore = 0;
			for (String id : paperExamIds(p)) maxScore += exams.get(id).getInt("score");
			list.put(new JSONObject().put("id", p.getString("id")).put("paperName", p.getString("paperName"))
					.put("maxScore", maxScore).put("doPaperNumber", takers(p.getString("id")))
					.put("imageUrl", "").put("examTime", p.getInt("examTime")));
		}
		return listOf(list);
	}

	/** 做过某试卷的人数 */
	private int takers(String key) {
		int n = 0;
		for (String k : results.keySet()) {
			if (k.endsWith("|" + key)) n++;
		}
		return n;
	}

	private JSONObject paperExams(String paperId) throws Exception {
		JSONArray list = new JSONArray();
		JSONObject p = paper(paperId);
		if (p != null) {
			JSONArray groups = p.getJSONArray("groups");
			for (int i = 0; i < groups.length(); i++) {
				JSONObject g = groups.getJSONObject(i);
				JSONArray detail = new JSONArray();
				int score = 0;
				JSONArray ids = g.getJSONArray("exams");
				for (int j = 0; j < ids.length(); j++) {
					detail.put(exams.get(ids.getString(j)));
					score += exams.get(ids.getString(j)).getInt("score");
				}
				list.put(new JSONObject().put("id", p.getString("id") + "-" + (i + 1)).put("examPaperTypeName", g.getString("name"))
						.put("examNumber", ids.length()).put("score", String.valueOf(score)).put("imageUrl", "").put("detail", detail));
			}
		}
		return listOf(list);
	}

	// ---------- 评分

	/** 答案是否与标准答案一致（多选不计先后） */
	static boolean isRight(JSONObject exam, String answer) throws Exception {
		String standard = exam.getString("examAnswer");
		if (exam.getInt("examType") == 2) {
			return !answer.equals("") && new HashSet<String>(Arrays.asList(answer.split("\\|"))).equals(new HashSet<String>(Arrays.asList(standard.split("\\|"))));
		}
		return answer.trim().equals(standard);
	}

	/**
	 * 给一份答卷评分：客观题对了得满分；主观题（无标准答案）得自评分，不超过满分。
	 * 做错的客观题记入错题本。返回报告。
	 */
	private JSONObject score(String account, String name, List<String> examIds, JSONArray answers, int times, int[] scope) throws Exception {
		Map<String, JSONObject> byId = new HashMap<String, JSONObject>();
		for (int i = 0; i < answers.length(); i++) {
			byId.put(answers.getJSONObject(i).optString("ExamID"), answers.getJSONObject(i));
		}
		int score = 0, right = 0, wrong = 0;
		JSONArray examList = new JSONArray();
		for (String id : examIds) {
			JSONObject exam = exams.get(id);
			JSONObject answer = byId.get(id);
			String text = answer == null ? "" : answer.optString("ExamAnswer").replace("null", "");
			boolean done = !text.replace("|", "").equals("");
			int isRight;
			if (exam.getString("examAnswer").equals("")) {
				float rating = 0;
				try {
					rating = Float.parseFloat(answer == null ? "" : answer.optString("Score"));
				} catch (NumberFormatException e) {
				}
				score += (int) Math.min(rating, exam.getInt("score"));
				isRight = done ? 1 : -1;
			} else if (done && isRight(exam, text)) {
				score += exam.getInt("score");
				isRight = 1;
			} else {
				isRight = done ? 0 : -1;
			}
			if (isRight == 1) right++;
			if (isRight == 0) {
				wrong++;
				if (scope != null) addWrong(account, exam, text, scope);
			}
			examList.put(new JSONObject().put("examID", id).put("isRight", isRight).put("isDo", done ? 1 : 0));
		}
		return new JSONObject().put("name", name).put("score", score).put("totalNum", examIds.size()).put("rightNum", right)
				.put("errorNum", wrong).put("rightRate", examIds.size() == 0 ? 0 : right * 100 / examIds.size())
				.put("times", times).put("examList", examList);
	}

	/** 存下报告并算出超过了多少做过同一练习的人 */
	private JSONObject keep(String account, String key, JSONObject report) throws Exception {
		int lower = 0, others = 0;
		for (Map.Entry<String, JSONObject> e : results.entrySet()) {
			if (e.getKey().endsWith("|" + key) && !e.getKey().equals(account + "|" + key)) {
				others++;
				if (e.getValue().getInt("score") < report.getInt("score")) lower++;
			}
		}
		report.put("beat", others == 0 ? 100 : lower * 100 / others);
		results.put(account + "|" + key, report);
		return report;
	}

	private JSONObject saveChapter(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return notLoggedIn();
		JSONObject[] found = find(r.get("SectionID"));
		if (found == null) return fail(0, "没有这一节");
		JSONObject chapter = found[0], s = found[1];
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < s.getJSONArray("exams").length(); i++) ids.add(s.getJSONArray("exams").getString(i));
		JSONObject report = score(account, s.getString("chapterName"), ids, new JSONArray(r.get("ExamAnswer")), 0,
				new int[] { chapter.getInt("grade"), chapter.getInt("course"), chapter.getInt("book") });
		keep(account, r.get("ChapterID") + "|" + r.get("SectionID") + "|" + r.getInt("Type", 0), report);
		return ok("提交成功");
	}

	private JSONObject savePaper(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return notLoggedIn();
		JSONObject p = paper(r.get("PaperID"));
		if (p == null) return fail(0, "没有这份试卷");
		JSONObject report = score(account, p.getString("paperName"), paperExamIds(p), new JSONArray(r.get("ExamAnswer")),
				r.getInt("ExamTime", 0), new int[] { p.getInt("grade"), p.getInt("course"), p.getInt("book") });
		keep(account, p.getString("id"), report);
		return ok("提交成功");
	}

	private JSONObject result(String account, String key) throws Exception {
		if (account == null) return notLoggedIn();
		JSONObject report = results.get(account + "|" + key);
		if (report == null) return fail(0, "还没有做过");
		return listOf(report);
	}

	// ---------- 错题本

	private void addWrong(String account, JSONObject exam, String answer, int[] scope) throws Exception {
		List<JSONObject> list = wrongs.computeIfAbsent(account, k -> new ArrayList<JSONObject>());
		for (JSONObject w : list) {
			if (w.getString("examID").equals(exam.getString("examID"))) {
				w.put("myAnswer", answer);
				return;
			}
		}
		list.add(new JSONObject(exam.toString()).put("logID", String.valueOf(nextLogId++)).put("myAnswer", answer)
				.put("examPaperTypeName", TYPE_NAMES[exam.getInt("examType")]).put("grade", scope[0]).put("course", scope[1])
				.put("book", scope[2]).put("year", Calendar.getInstance().get(Calendar.YEAR)));
	}

	private List<JSONObject> wrongOf(String account, int grade, int course, int book, int year, int examType) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject w : wrongs.getOrDefault(account, new ArrayList<JSONObject>())) {
			if (w.getInt("grade") == grade && w.getInt("course") == course && w.getInt("book") == book && w.getInt("year") == year
					&& (examType == 0 || w.getInt("examType") == examType)) {
				list.add(w);
			}
		}
		return list;
	}

	private JSONObject examTypeList(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return notLoggedIn();
		int[] counts = new int[TYPE_NAMES.length];
		for (JSONObject w : wrongOf(account, r.getInt("grade", 0), r.getInt("course", 0), r.getInt("book", 0), r.getInt("year", 0), 0)) {
			counts[w.getInt("examType")]++;
		}
		JSONArray list = new JSONArray();
		for (int t = 1; t < counts.length; t++) {
			if (counts[t] > 0) list.put(new JSONObject().put("examType", t).put("examTypeName", TYPE_NAMES[t]).put("errorExamNum", counts[t]));
		}
		return listOf(list);
	}

	private JSONObject wrongList(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return notLoggedIn();
		List<JSONObject> all = wrongOf(account, r.getInt("Grade", 0), r.getInt("Course", 0), r.getInt("Book", 0), r.getInt("Year", 0), r.getInt("ExamType", 0));
		int page = Math.max(1, r.getInt("Page", 1));
		int size = Math.max(1, r.getInt("PageSize", 10));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.put(all.get(i));
		return listOf(list).put("count", all.size()).put("pgIndex", page);
	}

	private JSONObject saveWrong(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return notLoggedIn();
		JSONArray answers = new JSONArray(r.get("ExamList"));
		List<String> ids = new ArrayList<String>();
		Map<String, String> logIds = new HashMap<String, String>();
		for (int i = 0; i < answers.length(); i++) {
			ids.add(answers.getJSONObject(i).optString("ExamID"));
			logIds.put(answers.getJSONObject(i).optString("ExamID"), answers.getJSONObject(i).optString("logID"));
		}
		JSONObject report = score(account, "错题重做", ids, answers, 0, null);
		if (r.getInt("RemoveStatus", 1) == 0) {
			// 做对的题移出错题本
			JSONArray examList = report.getJSONArray("examList");
			HashSet<String> done = new HashSet<String>();
			for (int i = 0; i < examList.length(); i++) {
				if (examList.getJSONObject(i).getInt("isRight") == 1) done.add(logIds.get(examList.getJSONObject(i).getString("examID")));
			}
			remove(account, done);
		}
		return listOf(report);
	}

	private JSONObject deleteWrong(Backend.Request r) throws Exception {
		String account = r.account();
		if (account == null) return notLoggedIn();
		remove(account, new HashSet<String>(Arrays.asList(r.get("ExamList").split(","))));
		return ok("删除成功");
	}

	private void remove(String account, HashSet<String> logIds) throws Exception {
		Iterator<JSONObject> it = wrongs.getOrDefault(account, new ArrayList<JSONObject>()).iterator();
		while (it.hasNext()) {
			if (logIds.contains(it.next().getString("logID"))) it.remove();
		}
	}
}
