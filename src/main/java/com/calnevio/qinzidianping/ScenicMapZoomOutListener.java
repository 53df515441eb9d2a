/*
 * Zooms the map out by one level per tap, applying CameraUpdateFactory.zoomOut through moveCamera
 * so the change happens at once, without animation.
 */
package com.calnevio.qinzidianping;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;

class ScenicMapZoomOutListener implements View.OnClickListener
{
    final ScenicMapActivity activity;

    ScenicMapZoomOutListener(final ScenicMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.aMap.moveCamera(CameraUpdateFactory.zoomOut());
    }
}
