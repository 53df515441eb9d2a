/*
 * Parses the product detail reply for ActivityOrderActivity. Gson turns the product's policies
 * into the activity's Policy list. The first tag's children become time options and the second
 * tag's children become price options, and each row of buttons is rebuilt after its list fills. A
 * parse failure or a null reply shows a no-data message, and an unsuccessful reply shows its msg.
 */
package com.calnevio.qinzidianping;

import android.content.Context;

import cn.staray.widget.MessageDialog;

import com.calnevio.library.CustomJsonHttpHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理产品详情接口返回
 */
class ProductInfoResponseHandler extends CustomJsonHttpHandler {
    final ActivityOrderActivity activity;

    ProductInfoResponseHandler(ActivityOrderActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (response != null) {
            if (response.optBoolean("success")) {
                // Any exception here ends in the no-data dialog, for example a null product, a
                // missing policies array, or fewer than two tags. Steps already completed stay
                // applied.
                try {
                    JSONObject product = response.optJSONObject("product");
                    JSONArray policiesJSON = product.optJSONArray("policies");
                    Gson gson = new Gson();
                    // getType on the token subclass gives ArrayList<Policy>, a type a plain class
                    // literal cannot carry.
                    activity.policies = gson.fromJson(policiesJSON.toString(), new PolicyListTypeToken(this).getType());
                    JSONArray tags = product.optJSONArray("product_tags");
                    // Tag 0 holds the time choices. Children [{id:3,name:"Sat"}] append
                    // OptionItem(3, "Sat") to the existing list, which is not cleared here.
                    JSONArray times = tags.optJSONObject(0).optJSONArray("children");
                    for (int i = 0; i < times.length(); i++) {
                        JSONObject time = times.optJSONObject(i);
                        activity.timeOptions.add(activity.new OptionItem(time.optInt("id"), time.optString("name")));
                    }
                    // 更新 UI
                    activity.buildTimeButtons();
                    // Time buttons are built before the prices are parsed, so a failure in tag 1
                    // leaves the time row on screen.
                    JSONArray prices = tags.optJSONObject(1).optJSONArray("children");
                    for (int i = 0; i < prices.length(); i++) {
                        JSONObject price = prices.optJSONObject(i);
                        activity.priceOptions.add(activity.new OptionItem(price.optInt("id"), price.optString("name")));
                    }
                    // 更新 UI
                    activity.buildPriceButtons();
                } catch (Exception e) {
                    MessageDialog.show(activity, "", "没有接到票据信息，请稍后再试！", new ProductInfoNoDataDialogListener(this), null);
                }
            } else {
                // An unsuccessful reply without msg shows no dialog.
                if (response.has("msg")) {
                    MessageDialog.show(activity, "", response.optString("msg"), new ProductInfoErrorDialogListener(this), null);
                }
            }
        } else {
            MessageDialog.show(activity, "", "没有接到票据信息，请稍后再试！", new ProductInfoEmptyDialogListener(this), null);
        }
        super.onSuccess(statusCode, headers, response);
    }
}
