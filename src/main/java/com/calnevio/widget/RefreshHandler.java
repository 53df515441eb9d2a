/*
 * Performs one spring-back step of a PullToRefreshOrLoadLayout per timer message, changing its
 * package-private fields directly. Each step recomputes the step size, may park the offset at the
 * threshold during a refresh or load, and moves the pulled distance toward zero. It then clamps at
 * zero and requests layout. The timer stops once the offset is parked or reaches zero.
 */
package com.calnevio.widget;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{
    final PullToRefreshOrLoadLayout layout;

    RefreshHandler(PullToRefreshOrLoadLayout layout) {
        this.layout = layout;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // 回弹步长随拖动距离增大
        this.layout.scrollStep = (float) (8 + 5 * Math.tan(Math.PI / 2
                / this.layout.getMeasuredHeight() * (this.layout.pullDownDistance + Math.abs(this.layout.pullUpDistance))));
        // The step above is about 8 px near zero and grows with distance. For a height of 1000 at
        // 500 px it is 8 + 5·tan(π/4) = 13 px per tick. Parking, which sets the threshold and
        // stops the timer, happens only while holdingAtTarget is false.
        if (!this.layout.holdingAtTarget) {
            if (this.layout.state == PullToRefreshOrLoadLayout.STATE_REFRESHING
                    && this.layout.pullDownDistance <= this.layout.refreshThreshold) {
                // 停在刷新位置
                this.layout.pullDownDistance = this.layout.refreshThreshold;
                this.layout.refreshTimer.stop();
            } else if (this.layout.state == PullToRefreshOrLoadLayout.STATE_LOADING
                    && -this.layout.pullUpDistance <= this.layout.loadThreshold) {
                // 停在加载位置
                this.layout.pullUpDistance = -this.layout.loadThreshold;
                this.layout.refreshTimer.stop();
            }
        }

        if (this.layout.pullDownDistance > 0) {
            this.layout.pullDownDistance -= this.layout.scrollStep;
        } else if (this.layout.pullUpDistance < 0) {
            this.layout.pullUpDistance += this.layout.scrollStep;
        }

        // Overshooting past zero clamps the distance, returns to NONE unless a refresh or load is
        // still running, and stops the timer.
        if (this.layout.pullDownDistance < 0) {
            this.layout.pullDownDistance = 0;
            if (this.layout.state != PullToRefreshOrLoadLayout.STATE_REFRESHING
                    && this.layout.state != PullToRefreshOrLoadLayout.STATE_LOADING)
                this.layout.setState(PullToRefreshOrLoadLayout.STATE_NONE);
            this.layout.refreshTimer.stop();
            this.layout.requestLayout();
        }
        if (this.layout.pullUpDistance > 0) {
            this.layout.pullUpDistance = 0;
            if (this.layout.state != PullToRefreshOrLoadLayout.STATE_REFRESHING
                    && this.layout.state != PullToRefreshOrLoadLayout.STATE_LOADING) {
                this.layout.setState(PullToRefreshOrLoadLayout.STATE_NONE);
            }
            this.layout.refreshTimer.stop();
            this.layout.requestLayout();
        }

        this.layout.requestLayout();
        // Stops ticking once both distances are fully retracted.
        if (this.layout.pullDownDistance + Math.abs(this.layout.pullUpDistance) == 0
                ) {
            this.layout.refreshTimer.stop();
        }
    }

}
