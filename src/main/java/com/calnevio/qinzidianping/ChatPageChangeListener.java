/*
 * Treats the first and last pages of the face ViewPager as bumpers: selecting either jumps to its
 * neighbour and gives that neighbour's dot the d2 background. Pages in between only update
 * currentPage and the selected dot.
 */
package com.calnevio.qinzidianping;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.calnevio.qinzizuji.R;

class ChatPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChatActivity activity;

    ChatPageChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

        // currentPage is one less than the pager index because index 0 is an extra leading page;
        // selecting index 1 sets currentPage to 0.
        activity.currentPage = arg0 - 1;
        activity.selectDot(arg0);

        // With five dots, selecting index 4 jumps to 3 and highlights dot 3, and selecting 0 jumps
        // to 1 and highlights dot 1.
        if (arg0 == activity.dotViews.size() - 1 || arg0 == 0) {
            if (arg0 == 0) {
                // 如果到了第一页，再往前跳转时就跳转到第二页
                activity.faceViewPager.setCurrentItem(arg0 + 1);
                // 小点就默认选中第一个小点
                ((ImageView) activity.dotViews.get(1))
                        .setBackgroundResource(R.drawable.d2);
            } else {
                // 如果到了最后一页，再往后跳转时就跳转到倒数第二页
                activity.faceViewPager.setCurrentItem(arg0 - 1);
                // 小点就选中倒数第二个小点
                ((ImageView) activity.dotViews.get(arg0 - 1))
                        .setBackgroundResource(R.drawable.d2);
            }
        }

    }
}
