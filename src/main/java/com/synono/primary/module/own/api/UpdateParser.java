/*
 * Parses the check-update reply. When a list object is present, its version code, name, url and
 * content are stored in the AppStats singleton, and the reply's msg string is returned either way.
 */
package com.synono.primary.module.own.api;

import com.synono.primary.data.AppStats;
import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

/**
 * 检查更新的解析器：记下服务器上的最新版本
 */
class UpdateParser implements ResponseParser {
    final UserApi owner;

    UpdateParser(UserApi owner) {
        this.owner = owner;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        JSONObject version = jsonObject.optJSONObject("list");
        if (version != null) {
            // Missing keys fall back to 0 for the code and to empty strings for the text fields.
            AppStats.getInstance().setNewestVersion(version.optInt("versionCode"), version.optString("versionName"),
                    version.optString("url"), version.optString("content"));
        }
        return jsonObject.optString("msg");
    }
}
