package backend;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载模块：课程视频文件。课程模块种子里的每一课都有一个文件，地址即课程详情里的 lookUrl
 * （http://video.learning.example/班级/课节.mp4）；内容按路径生成，长度为视频时长乘以种子里的每秒字节数。
 * 下载记录和下载权限由课程模块答复。
 */
public class DownloadModule extends Module {

	private static final String HOST = "video.learning.example";

	@Override
	protected void seed() {
		int bytesPerSecond = load("download.json").optInt("bytesPerSecond");
		JSONArray courses = load("course.json").optJSONArray("courses");
		for (int i = 0; i < courses.length(); i++) {
			JSONObject course = courses.optJSONObject(i);
			JSONArray chapters = course.optJSONArray("chapters");
			for (int j = 0; j < chapters.length(); j++) {
				JSONArray lessons = chapters.optJSONObject(j).optJSONArray("lessons");
				for (int k = 0; k < lessons.length(); k++) {
					JSONObject lesson = lessons.optJSONObject(k);
					String path = "/" + course.optString("myClassId") + "/" + lesson.optString("dCourseID") + ".mp4";
					byte[] body = content(path, lesson.optInt("videoTime") * bytesPerSecond);
					on(HOST, path, r -> Backend.Response.bytes(body, "video/mp4"));
				}
			}
		}
	}

	/** 视频文件的内容：路径文字重复到指定长度 */
	private static byte[] content(String path, int size) {
		byte[] line = ("233primary " + path + "\n").getBytes(StandardCharsets.UTF_8);
		byte[] body = new byte[size];
		for (int i = 0; i < size; i++) {
			body[i] = line[i % line.length];
		}
		return body;
	}
}
