/*
 * Shows the home page's activity lists as one flat list. The view subscribes to a HomeDataModel.
 * On each update, every activity group becomes a header entry followed by that group's items, and
 * the adapter is then notified.
 */
package com.calnevio.qinzizuji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calnevio.qinzidianping.adapter.HomeActivityListAdapter;
import com.calnevio.qinzizuji.model.Activities;
import com.calnevio.qinzizuji.model.ActivityList;
import com.calnevio.library.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class HomeActivitiesLayout extends LinearLayout implements Observer {
	Observable observable;
	private ArrayList<ActivityList> activities;
	private HomeActivityListAdapter adapter;

	/**
	 * Skips initViews, so the list and adapter stay null on this path.
	 */
	public HomeActivitiesLayout(Context context) {
		super(context, null);
	}

	public HomeActivitiesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			initViews(context);
		}
	}

	public void setObservable(Observable observable) {
		this.observable = observable;
		observable.addObserver(this);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.home_activites_layout, this);
		ListViewForScrollView lv = (ListViewForScrollView) layout
				.findViewById(R.id.home_activities_list_view);
		activities = new ArrayList<ActivityList>();
		adapter = new HomeActivityListAdapter(context, activities);
		lv.setAdapter(adapter);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Notices from any other kind of Observable are ignored.
		if (observable instanceof HomeDataModel) {
			HomeDataModel m = (HomeDataModel) observable;
			setData(m.getActivities());
		}
	}

	public void setData(ArrayList<Activities> data) {
		// A null list leaves the current rows on screen.
		if (data != null) {
			activities.clear();
			for (Activities act : data) {
				// Each header entry is built with -1 and the group title. For groups A (items a1,
				// a2) and B (no items), the list becomes header A, a1, a2, header B.
				activities.add(new ActivityList(-1, act.getTitle()));
				ArrayList<ActivityList> items = act.getItems();
				if (items != null) {
					for (ActivityList act2 : items) {
						activities.add(act2);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
