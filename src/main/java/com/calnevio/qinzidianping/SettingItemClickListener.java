/*
 * Opens a settings sub-screen for the menu row that was tapped: row 0 opens personal information
 * and row 1 opens password change.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 设置菜单监听器
 *
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows beyond 1 match no case and are ignored. The mapping depends on the adapter keeping
        // this row order.
        switch (position) {
            case 0: {
                //个人信息
                Intent intent = new Intent(activity, PersonalInformationActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, ModifyPasswordActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
