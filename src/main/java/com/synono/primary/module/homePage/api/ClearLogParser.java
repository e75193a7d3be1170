/*
 * Reduces a clear-log response to its "msg" string, which is empty when that key is absent.
 */
package com.synono.primary.module.homePage.api;

import org.json.JSONObject;

import com.synono.primary.net.ResponseParser;

class ClearLogParser implements ResponseParser {

    @Override
    public Object parse(JSONObject json) {
        return json.optString("msg");
    }
}
