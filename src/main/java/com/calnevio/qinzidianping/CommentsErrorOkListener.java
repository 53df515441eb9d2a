/*
 * OK callback for the comment-loading error dialog. Pressing OK closes the current dialog through
 * MessageDialog's static dismiss.
 */
package com.calnevio.qinzidianping;

import cn.staray.widget.MessageDialog;

class CommentsErrorOkListener implements MessageDialog.OkCallback {
    final ActivityInfoCommentsResponseHandler owner;

    CommentsErrorOkListener(ActivityInfoCommentsResponseHandler commentsResponseHandler) {
        owner = commentsResponseHandler;
    }

    @Override
    public void onOK() {
        MessageDialog.dismiss();
    }
}
