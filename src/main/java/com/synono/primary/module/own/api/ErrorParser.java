/*
 * Reduces a response to its "msg" field as a String; optString gives an empty string when "msg" is
 * absent.
 */
package com.synono.primary.module.own.api;

import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

class ErrorParser implements ResponseParser {
    final UserApi owner;

    ErrorParser(UserApi owner) {
        this.owner = owner;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return jsonObject.optString("msg");
    }
}
