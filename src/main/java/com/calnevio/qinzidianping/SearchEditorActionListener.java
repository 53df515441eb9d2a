/*
 * Starts a scenic search when the keyboard's send action or an Enter key arrives in the search
 * box. Non-empty text is stored as the "q" request parameter before the first page is requested,
 * so the request carries the new query. Empty text shows an alert instead.
 */
package com.calnevio.qinzidianping;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.staray.widget.MessageDialog;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for soft keyboard actions, so it is checked before its key code is
        // read.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // 输入内容非空
            if (activity.searchEditText.getText().toString() != null && activity.searchEditText.getText().toString().length() > 0) {
                // 请求景点搜索
                activity.requestParams.put("q", activity.searchEditText.getText().toString());
                // Uses the same arguments as pull-to-refresh: offset 0, 20 items, refresh flag 1.
                activity.requestList(0, 20, 1);
            }
            // 输入内容为空
            else {
                MessageDialog.show(activity, "", "搜索内容不能为空！", new SearchEmptyAlertOkListener(this),
                        null);
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
