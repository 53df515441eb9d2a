/*
 * A title bar inflated from a layout. It has a location label set to a fixed city name, a search
 * area, and a user-info icon. Callers attach the click listeners for the search area and the icon.
 */
package com.calnevio.qinzizuji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HomeTitleLayout extends RelativeLayout {

	private TextView locationText;
	private FrameLayout searchLayout;
	private ImageView userInfoIcon;

	public HomeTitleLayout(Context context) {
		super(context, null);
	}

	public HomeTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (isInEditMode())
			return;

		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.home_title_layout, this);
		
		locationText = (TextView) view.findViewById(R.id.home_title_location_tv);
		// Set once here, and nothing in this class changes it afterward.
		locationText.setText("北京");
		
		searchLayout = (FrameLayout) view.findViewById(R.id.home_title_search_layout);
		userInfoIcon = (ImageView) view.findViewById(R.id.home_title_user_info_iv);
	}
	
	/**
	 * The listener replaces any earlier one. Call it only after the constructor has inflated the
	 * views.
	 */
	public void setOnUserInfoBtnClickListener(OnClickListener listener) {
		userInfoIcon.setOnClickListener(listener);
	}
	
	public void setOnSearchBtnClickListener(OnClickListener listener) {
		searchLayout.setOnClickListener(listener);
	}

}
