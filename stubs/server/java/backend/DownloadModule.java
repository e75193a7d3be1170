package backend;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载模块：课程视频文件（课程详情里的 lookUrl，http://video.learning.example/班级/课节.mp4）。
 * 文件内容按路径生成，长度取种子里的 size；下载记录和下载权限由课程模块答复。
 */
public class DownloadModule extends Module {

	private static final String HOST = "video.learning.example";

	@Override
	protected void seed() {
		JSONArray files = load("download.json").optJSONArray("files");
		for (int i = 0; i < files.length(); i++) {
			JSONObject file = files.optJSONObject(i);
			String path = "/" + file.optString("myClassId") + "/" + file.optString("dCourseID") + ".mp4";
			byte[] body = content(path, file.optInt("size"));
			on(HOST, path, r -> Backend.Response.bytes(body, "video/mp4"));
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
