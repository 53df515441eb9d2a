/*
 * Drives a province, city, then district picker in one list, keyed by activity.level 0, 1 and 2.
 * Each tap stores the chosen name and id in activity.bundle and refreshes the title. At levels 0
 * and 1 it takes the next level's children from the item's cached list or from yk_district by
 * parent_id, sorts them by Chinese-locale name, sets a new adapter and bumps level. At level 2 the
 * tap only marks one row as checked.
 */
package com.calnevio.qinzidianping;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.calnevio.qinzidianping.model.Cities;
import com.calnevio.qinzidianping.model.Districts;
import com.calnevio.qinzidianping.model.Provinces;
import com.calnevio.qinzizuji.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 区域选择 item单击事件监听器
 *
 */
class DistrictChooseItemClickListener implements AdapterView.OnItemClickListener {
	final DistrictChooseActivity activity;
	
	DistrictChooseItemClickListener(DistrictChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if(activity.level == 0) {
			activity.bundle.putString("provinceName",
					activity.provinces.get(position).getProvinceName());
			activity.bundle.putInt("province", 
					activity.provinces.get(position).getProvinceId());
	
			activity.refreshTitle();
	
			// 绑定二级列表数据
			activity.names = new ArrayList<String>();
			if(activity.provinces.get(position).getProvinceCities() == null ) {
				// The province has no cached cities, so rows of yk_district whose parent_id is the
				// province id are read; column 0 is id and column 1 is name, in projection order.
				Cursor cursor = activity.database.query("yk_district", new String[]{"id","name"
						}, "parent_id=?", new String[] { String.valueOf(activity.provinces
						.get(position).getProvinceId())}, null, null, "rank");
				activity.cities = new ArrayList<Cities>();
				while (cursor.moveToNext()) {
					// Cities built here carry null districts, so picking one at level 1 always
					// takes the database branch.
					activity.cities.add(new Cities(cursor.getInt(0), cursor.getString(1), null));
				}
				cursor.close();
			}
			else {
				activity.cities = activity.provinces
						.get(position)
						.getProvinceCities();
			}
			
			// The query ordered rows by rank, but this re-sorts them by name; Collections.sort is
			// stable, so rank order survives only among equal names.
			Collections.sort(activity.cities, new CitySortComparator(this));
			for (int i = 0; i < activity.cities.size(); i++) {
				activity.names.add(activity.cities.get(i).getCityName());
			}
			activity.listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.district_list_item_view,
					activity.names));
	
			// Level moves on only after the new list is shown, so the next tap's position indexes
			// activity.cities.
			++activity.level;
		}
		else if(activity.level == 1) {
			activity.bundle.putString("cityName",
					activity.cities.get(position).getCityName());
			activity.bundle.putInt("city",
					activity.cities.get(position).getCityId());
			activity.refreshTitle();
	
			if(activity.cities.get(position).getCityDistricts() == null) {
				// 得到区域
				Cursor cursor = activity.database.query("yk_district", new String[]{"id","name"
							}, "parent_id=?", new String[] {
							String.valueOf(activity.cities
									.get(position).getCityId())}, null, null,
							"rank");
				activity.districts = new ArrayList<Districts>();
	
				// 将区域数据放入集合
				while (cursor.moveToNext()) {
					activity.districts.add(new Districts(
							cursor.getInt(0), cursor.getString(1)));
				}
				cursor.close();
			}
			else {
				activity.districts = activity.cities.get(position).getCityDistricts();
			}
			// 排序
			Collections.sort(activity.districts, new DistrictSortComparator(this));
			// activity.adapter is kept so the level-2 branch can call notifyDataSetChanged on it.
			activity.adapter = activity.new DistrictAdapter(activity.districts);
			activity.listView.setAdapter(activity.adapter);
	
			++activity.level;
		}
		else if(activity.level == 2) {
			activity.bundle.putString("townName",
					activity.districts.get(position).getDistictName());
			activity.bundle.putInt("town",
					activity.districts.get(position).getDistictId());
			activity.refreshTitle();
			
			// Clearing before put leaves at most one checked row; level stays at 2, so later taps
			// only move the check.
			activity.checkedPositions.clear();
			activity.checkedPositions.put(position, 100);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
