/*
 * Returns the response's "msg" field as a String, or an empty string from optString when that
 * field is missing.
 */
package com.synono.primary.module.own.api;

import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class MessageParser implements ResponseParser {
    final UserApi owner;

    MessageParser(UserApi owner) {
        this.owner = owner;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return jsonObject.optString("msg");
    }
}
