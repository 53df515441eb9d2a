/*
 * Turns the result of a manual update check into a dialog on the settings activity. The activity
 * is reached through the menu listener that started the check.
 */
package com.calnevio.qinzidianping;

import com.umeng.update.UpdateResponse;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import cn.staray.widget.MessageDialog;

class UpdateResponseListener implements UmengUpdateListener {
    final SettingMenuClickListener parent;

    UpdateResponseListener(SettingMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Status 0 hands the response to the library's own update dialog. Statuses 1, 2 and 3 show
        // fixed messages whose OK buttons only dismiss them. Any other status shows nothing.
        switch (updateStatus) {
            case 0: { // 有更新
                UmengUpdateAgent.showUpdateDialog(parent.activity, updateInfo);
                break;
            }
            case 1: { // 已经是最新版本
                MessageDialog.show(parent.activity, "版本更新", "当前已是最新版本", new UpdateLatestOkListener(
                        this), null);
                break;
            }
            case 2: { // 无wifi连接, 只在wifi下更新
                MessageDialog.show(parent.activity, "提示", "目前不是wifi环境，无法下载更新。",
                        new UpdateWifiOkListener(this), null);
                break;
            }
            case 3: { // 超时
                MessageDialog.show(parent.activity, "提示", "连接超时，请稍后再试。", new UpdateTimeoutOkListener(this),
                        null);
                break;
            }
        }

    }
}
