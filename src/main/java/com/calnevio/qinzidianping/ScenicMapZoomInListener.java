/*
 * Zooms the map in by one level per tap, applying CameraUpdateFactory.zoomIn through moveCamera so
 * the change happens at once, without animation.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;

class ScenicMapZoomInListener implements View.OnClickListener
{
    final ScenicMapActivity activity;

    ScenicMapZoomInListener(final ScenicMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v)
    {
        this.activity.aMap.moveCamera(CameraUpdateFactory.zoomIn());
    }
}
