/*
 * Builds a UserInfo from the response's "list" object and passes it to AppStats.setUser. When the
 * grade fields are usable, it also copies the grade name and id into the UserSession. The parsed
 * UserInfo is returned whether or not the session was updated.
 */
package com.synono.primary.module.own.api;

import android.content.Context;

import com.synono.primary.data.AppStats;
import com.synono.primary.data.UserSession;
import com.synono.primary.module.own.model.UserInfo;
import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

/**
 * 获取个人信息的解析器
 */
class UserInfoParser implements ResponseParser {
    final UserApi owner;
    private final Context context;

    UserInfoParser(UserApi userApi, Context context) {
        this.owner = userApi;
        this.context = context;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        UserInfo userInfos = UserInfo.parse(jsonObject.optJSONObject("list"));
        AppStats.getInstance().setUser(context, userInfos);
        // Both grade fields must be non-null, non-empty and not the literal text "null" before
        // either is copied. Otherwise the session keeps whatever grade it held before.
        if (userInfos != null && userInfos.getGradeName() != null && userInfos.getGradeId() != null && !userInfos.getGradeName().equals("") && !userInfos.getGradeId().equals("") && !userInfos.getGradeName().equals("null") && !userInfos.getGradeId().equals("null")) {
            UserSession userSession = UserSession.getInstance(context);
            userSession.setGradeName(userInfos.getGradeName());
            userSession.setGradeId(userInfos.getGradeId());
        }
        return userInfos;
    }
}
