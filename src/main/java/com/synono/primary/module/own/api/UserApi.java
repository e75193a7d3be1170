/*
 * Wraps each user-account server call in its own method. Each method builds a parameter map, sends
 * it through a new ApiClient, runs the inherited parseResponse on the returned Message with a
 * parser suited to that reply, and returns the Message. Callers read the parsed obj, as
 * RegisterHandler does from doInBackground. Only phoneLogin and thirdPartyLogin write to
 * UserSession themselves, and only when what equals 151585172; UpdateParser also records the
 * newest version in AppStats.
 */
package com.synono.primary.module.own.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Base64;

import com.synono.primary.data.UserSession;
import com.synono.primary.net.ApiClient;
import com.synono.primary.net.ApiResponseHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * parseResponse comes from ApiResponseHandler and is applied to each Message before it is
 * returned.
 */
public class UserApi extends ApiResponseHandler {
	//检查更新
	public Message checkUpdate(Context context) {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// Sends the installed versionCode; if the package lookup throws, the request goes out
			// without a version parameter.
			params.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/checkupdate", params);
		// Besides parsing the reply, UpdateParser records the newest version in AppStats.
		parseResponse(message, new UpdateParser(this));
		return message;
	}
	//账号登录
	public Message login(Context context, String account, String password) {
		// Account and password are sent as given; the reply is parsed by UserInfoParser with the
		// caller's context, as in every login, register and user-info call here.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		params.put("password", password);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/login", params);
		parseResponse(message, new UserInfoParser(this, context));
		return message;
	}
	//手机登录（手机号须已在本次会话中验证）
	public Message phoneLogin(Context context, String telephone, boolean remember) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("telephone", telephone);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/phonelogin", params);
		parseResponse(message, new UserInfoParser(this, context));
		// remember takes effect only on a reply whose what equals 151585172, the same value
		// thirdPartyLogin checks; in that case the phone number is saved as the last account.
		if (remember && message.what == 151585172) {
			UserSession.getInstance(context).saveLastAccount(telephone);
		}
		return message;
	}
	//第三方登录，成功后保存以便下次启动时自动登录
	public Message thirdPartyLogin(Context context, String openId, String accessToken, String platform,
			String nickName, String headPic, String extra) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", platform);
		params.put("oauthid", openId);
		params.put("oauthtoken", accessToken);
		// Only nickName is replaced by an empty string when null; the other values are sent as
		// passed.
		params.put("nickname", nickName == null ? "" : nickName);
		params.put("headpic", headPic);
		params.put("oauthextra", extra);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/oauthlogin", params);
		parseResponse(message, new UserInfoParser(this, context));
		// On that reply the session keeps openId and accessToken as account and password, the
		// platform as login type, and the oauth triple, which are the same fields oauthLogin takes
		// later.
		if (message.what == 151585172) {
			UserSession session = UserSession.getInstance(context);
			session.saveAccount(openId, accessToken);
			session.saveLoginType(platform);
			session.saveOauth(openId, accessToken, extra);
		}
		return message;
	}
	//用保存的第三方账号登录
	public Message oauthLogin(Context context, String account, String password, String loginType,
			String oauthId, String oauthToken, String oauthExtra) {
		// Hits the same endpoint as thirdPartyLogin but also sends account and password, and
		// stores nothing in the session.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		params.put("password", password);
		params.put("type", loginType);
		params.put("oauthid", oauthId);
		params.put("oauthtoken", oauthToken);
		params.put("oauthextra", oauthExtra);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/oauthlogin", params);
		parseResponse(message, new UserInfoParser(this, context));
		return message;
	}
	//注册（手机注册时带手机号和验证码，否则为空）
	public Message register(Context context, String account, String password, String telephone, String code) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		params.put("password", password);
		// Telephone and code are always sent; RegisterHandler passes empty strings for both when
		// the account is not registered by phone.
		params.put("telephone", telephone);
		params.put("code", code);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/register", params);
		parseResponse(message, new UserInfoParser(this, context));
		return message;
	}
	//获取个人信息
	public Message getUserInfo(Context context) {
		// Sends no parameters of its own.
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/getuserinfo", params);
		parseResponse(message, new UserInfoParser(this, context));
		return message;
	}
	//获取未读消息数
	public Message getUnreadCount(Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/getunreadcount", params);
		// UnreadCountParser puts the count in an IndexedItem's index, and uses 0 when the reply
		// lacks it.
		parseResponse(message, new UnreadCountParser(this));
		return message;
	}
	//获取我的课程
	public Message getCourseList(Context context, String classId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("classid", classId);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/getcourselist", params);
		parseResponse(message, new CourseListParser(this));
		return message;
	}
	//修改昵称
	public Message setNickname(Context context, String nickName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("nickname", nickName);
		ApiClient client = new ApiClient();
		// Uses requestPlain instead of request, as setFace does.
		Message message = client.requestPlain(context,
				"http://api.learning.example/xiaoxue/user/setnickname", params);
		parseResponse(message, new ResultParser(this));
		return message;
	}
	//上传头像图片，返回图片地址
	public Message uploadHeadPic(Context context, Map<String, File> files) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Each map key becomes a parameter whose value is the file's bytes in Base64 without line
		// breaks; for example, 3 bytes become 4 characters. A file that fails to read is left out,
		// and the remaining files are still sent.
		for (Map.Entry<String, File> entry : files.entrySet()) {
			try {
				params.put(entry.getKey(), Base64.encodeToString(Files.readAllBytes(entry.getValue().toPath()), Base64.NO_WRAP));
			} catch (IOException e) {
			}
		}
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/uploadheadpic", params);
		parseResponse(message, new ResultParser(this));
		return message;
	}
	//设置头像
	public Message setFace(Context context, String headPic) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("headpic", headPic);
		ApiClient client = new ApiClient();
		Message message = client.requestPlain(context,
				"http://api.learning.example/xiaoxue/user/setface", params);
		parseResponse(message, new ResultParser(this));
		return message;
	}
	//修改密码
	public Message updatePassword(Context context, String oldPassword, String newPassword) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oldpassword", oldPassword);
		params.put("newpassword", newPassword);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/updatepassword", params);
		// Parsed with MessageParser, as resetPassword is.
		parseResponse(message, new MessageParser(this));
		return message;
	}
	//效验找回密码的邮箱和图片验证码（与图片验证码同一服务器）
	public Message checkEmail(Context context, String email, String captcha) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("email", email);
		params.put("captcha", captcha);
		ApiClient client = new ApiClient();
		// The only call in this class sent to a different host from the rest.
		Message message = client.request(context,
				"http://api.exam-portal.example/account/checkemail", params);
		parseResponse(message, new StatusParser(this));
		return message;
	}
	//发送邮箱验证码
	public Message sendEmailCode(Context context, String email) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("email", email);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/sendemailcode", params);
		// TipParser handles this call and the other two code-sending calls.
		parseResponse(message, new TipParser(this));
		return message;
	}
	//发送手机验证码
	public Message sendTelephoneCode(Context context, String telephone) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("telephone", telephone);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/sendtelcode", params);
		// When this succeeds, RegisterHandler shows the parsed msg.obj as a toast and starts its
		// countdown.
		parseResponse(message, new TipParser(this));
		return message;
	}
	//发送找回密码的邮箱验证码（邮箱须已绑定账号）
	public Message sendRetrieveCode(Context context, String email) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("email", email);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/sendretrievecode", params);
		parseResponse(message, new TipParser(this));
		return message;
	}
	//效验验证码
	public Message checkCode(Context context, String code) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/checkcode", params);
		// Parsed with StatusParser, as checkEmail is.
		parseResponse(message, new StatusParser(this));
		return message;
	}
	//效验找回密码的验证码
	//重设密码（验证码通过后）
	public Message resetPassword(Context context, String password) {
		// Sends only the new password and parses the reply with MessageParser.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("password", password);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/resetpassword", params);
		parseResponse(message, new MessageParser(this));
		return message;
	}
	//绑定已验证的手机
	public Message bindTelephone(Context context, String account, String telephone) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		params.put("telephone", telephone);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/bindtel", params);
		// bindTelephone, modifyTelephone and modifyEmail all parse with NoticeParser.
		parseResponse(message, new NoticeParser(this));
		return message;
	}
	//更换手机：验证码发到了新手机
	public Message modifyTelephone(Context context, String account, String code) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		// Sends the account and the code but no phone number.
		params.put("code", code);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/modifytel", params);
		parseResponse(message, new NoticeParser(this));
		return message;
	}
	//更换邮箱
	public Message modifyEmail(Context context, String account, String email, String code) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("account", account);
		params.put("email", email);
		params.put("code", code);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/modifyemail", params);
		parseResponse(message, new NoticeParser(this));
		return message;
	}
	//意见反馈
	public Message submitFeedback(Context context, String type, String content, String contact, String images,
			String clientType, String systemVersion, String deviceId, String phoneModel) {
		// All eight strings are sent as passed, null values included.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("content", content);
		params.put("contact", contact);
		params.put("images", images);
		params.put("clienttype", clientType);
		params.put("systemversion", systemVersion);
		params.put("deviceid", deviceId);
		params.put("phonemodel", phoneModel);
		ApiClient client = new ApiClient();
		Message message = client.request(context,
				"http://api.learning.example/xiaoxue/user/feedback", params);
		// The reply is read by ErrorParser.
		parseResponse(message, new ErrorParser(this));
		return message;
	}
}
