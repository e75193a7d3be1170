/*
 * Parses a response into just its "msg" string; a missing field yields the empty string from
 * optString.
 */
package com.synono.primary.module.own.api;

import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class NoticeParser implements ResponseParser {
    final UserApi owner;

    NoticeParser(UserApi userApi) {
        this.owner = userApi;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return jsonObject.optString("msg");
    }
}
