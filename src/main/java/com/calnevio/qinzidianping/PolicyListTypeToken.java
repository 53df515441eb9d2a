/*
 * Gson type token that carries the full ArrayList<Policy> type, so ProductInfoResponseHandler can
 * deserialize the policies array.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.Policy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 票价信息
 */
class PolicyListTypeToken extends TypeToken<ArrayList<Policy>> {
    final ProductInfoResponseHandler handler;

    PolicyListTypeToken(ProductInfoResponseHandler handler) {
        this.handler = handler;
    }
}
