/*
 * Extracts the response's "msg" value as a String, falling back to an empty string through
 * optString when absent.
 */
package com.synono.primary.module.own.api;

import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class StatusParser implements ResponseParser {
    final UserApi owner;

    StatusParser(UserApi userApi) {
        this.owner = userApi;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return jsonObject.optString("msg");
    }
}
