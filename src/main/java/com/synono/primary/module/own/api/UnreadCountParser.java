/*
 * Turns the unread-count reply into an IndexedItem whose index holds the count.
 */
package com.synono.primary.module.own.api;

import com.synono.primary.module.course.model.IndexedItem;
import com.synono.primary.net.ResponseParser;

import org.json.JSONObject;

/**
 * 未读消息数的解析器：个数放在 index 里
 */
class UnreadCountParser implements ResponseParser {
    final UserApi owner;

    UnreadCountParser(UserApi owner) {
        this.owner = owner;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        IndexedItem item = new IndexedItem();
        JSONObject list = jsonObject.optJSONObject("list");
        // A missing list object or a missing count both give 0, since optInt defaults to 0.
        item.setIndex(list != null ? list.optInt("count") : 0);
        return item;
    }
}
