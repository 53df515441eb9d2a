/*
 * Lets the user pick a province, then a city, then a district, listed from the bundled district
 * database. The field level tracks which list is on screen, bundle collects the chosen names and
 * ids, and checkedPositions marks the checked district row. onCreate opens the database, loads and
 * shows the provinces, and hands item clicks, the back button and the confirm button to listener
 * classes that work on this activity's package-private fields. goBack undoes one level at a time,
 * clearing the bundle keys of that level and any deeper one. The database stays open until
 * onDestroy.
 */
package com.calnevio.qinzidianping;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnevio.qinzidianping.model.Cities;
import com.calnevio.qinzidianping.model.Districts;
import com.calnevio.qinzidianping.model.Provinces;
import com.calnevio.qinzidianping.util.AppConstants;
import com.calnevio.qinzidianping.util.AssetDatabaseHelper;
import com.calnevio.qinzizuji.R;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 区域选择界面
 * Province, then city, then district, read from the yk_district table of the bundled district
 * database. The names and ids chosen go back in the result under provinceName/province,
 * cityName/city and townName/town.
 */
public class DistrictChooseActivity extends Activity {
	private Button backButton = null;
	private Button confirmButton = null;
	private TextView titleText = null;
	ListView listView = null;

	/** 0 shows provinces, 1 cities, 2 districts **/
	int level = 0;
	Bundle bundle = null;
	SQLiteDatabase database = null;
	List<Provinces> provinces = null;
	List<Cities> cities = null;
	List<Districts> districts = null;
	ArrayList<String> names = null;
	DistrictAdapter adapter = null;
	/** position of the checked district row → 100 **/
	Map<Integer, Integer> checkedPositions = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.district_choose_view);

		backButton = (Button) findViewById(R.id.district_choose_back_btn);
		confirmButton = (Button) findViewById(R.id.district_choose_confirm_btn);
		titleText = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.district_choose_lv);

		bundle = new Bundle();
		checkedPositions = new HashMap<Integer, Integer>();
		// The database is opened once here and kept open until onDestroy closes it, so the
		// province query in loadProvinces can run against it.
		database = AssetDatabaseHelper.getInstance(this).openDatabase(AppConstants.dbFileName);
		// Provinces must be loaded before showProvinces runs, because showProvinces reads the
		// provinces list.
		loadProvinces();
		showProvinces();
		refreshTitle();

		listView.setOnItemClickListener(new DistrictChooseItemClickListener(this));
		backButton.setOnClickListener(new DistrictChooseClickListener(this));
		confirmButton.setOnClickListener(new DistrictChooseConfirmListener(this));
	}

	/**
	 * 读取省份（parent_id 为 0 的行）
	 */
	private void loadProvinces() {
		provinces = new ArrayList<Provinces>();
		// Only rows with parent_id 0 count as provinces; the column order id, name, rank matches
		// the indexes 0, 1 and 2 read in the loop below.
		Cursor cursor = database.query(AppConstants.ykDistrictKey, new String[] { "id", "name", "rank" },
				"parent_id=?", new String[] { "0" }, null, null, "rank");
		while (cursor.moveToNext()) {
			provinces.add(new Provinces(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), null));
		}
		cursor.close();
		// The comparator sets the final order over the SQL rank order; Collections.sort is stable,
		// so rows the comparator ranks equal keep their rank order.
		Collections.sort(provinces, new ProvinceSortComparator(this));
	}

	private void showProvinces() {
		// A new list and a new adapter are built on each call, so row positions match the indexes
		// in provinces.
		names = new ArrayList<String>();
		for (int i = 0; i < provinces.size(); i++) {
			names.add(provinces.get(i).getProvinceName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.district_list_item_view, names));
	}

	private void showCities() {
		// Reads the cities field as it stands, so that list must be filled before this is called.
		names = new ArrayList<String>();
		for (int i = 0; i < cities.size(); i++) {
			names.add(cities.get(i).getCityName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.district_list_item_view, names));
	}

	/**
	 * 标题显示已选择的省、市、区
	 */
	final void refreshTitle() {
		StringBuilder title = new StringBuilder();
		// Names are joined in province, city and district order with no separator; with only a
		// province and a city chosen, the title is those two names run together.
		String[] keys = { AppConstants.provinceNameKey, AppConstants.cityNameKey, AppConstants.townNameKey };
		for (int i = 0; i < keys.length; i++) {
			if (bundle.getString(keys[i]) != null) {
				title.append(bundle.getString(keys[i]));
			}
		}
		// With nothing chosen yet, the fixed default text is shown instead of an empty title.
		titleText.setText(title.length() > 0 ? title.toString() : "选择地区");
	}

	/**
	 * 返回上一级；在省份列表时关闭界面
	 */
	final void goBack() {
		if (level == 2) {
			// Back from the districts to the cities of the chosen province.
			bundle.remove(AppConstants.cityNameKey);
			bundle.remove(AppConstants.cityCodeKey);
			bundle.remove(AppConstants.townNameKey);
			bundle.remove(AppConstants.townCodeKey);
			// Clearing the map unchecks every radio button when a district list is shown again.
			checkedPositions.clear();
			showCities();
			// level is set after the list changes, so it always matches the list on screen.
			level = 1;
			refreshTitle();
		} else if (level == 1) {
			// At level 1 only the province entries are set, so removing them empties the bundle
			// before the provinces are shown again.
			bundle.remove(AppConstants.provinceNameKey);
			bundle.remove(AppConstants.provinceCodeKey);
			showProvinces();
			level = 0;
			refreshTitle();
		} else {
			// finish is called here without setResult, so closing from the province list leaves no
			// result set by this method.
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The back key steps up one level, like goBack, and closes only from the province list.
		goBack();
	}

	@Override
	protected void onDestroy() {
		// The database can be null if onCreate never reached the open call.
		if (database != null) {
			database.close();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Zhuge is initialised again on every resume, with the application context so it does not
		// hold this activity.
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 区域列表适配器：每行一个单选按钮，选中的行记录在 checkedPositions 中
	 */
	class DistrictAdapter extends BaseAdapter {
		/**
		 * Rows read this list by reference, so a change to it appears only after the adapter is
		 * notified.
		 */
		private final List<Districts> items;

		DistrictAdapter(List<Districts> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RadioButton radioButton;
			// The radio button is stored as the row's tag, so a recycled row skips the
			// findViewById lookup.
			if (convertView == null) {
				convertView = LayoutInflater.from(DistrictChooseActivity.this).inflate(
						R.layout.district_list_item_radio_btn_view, parent, false);
				radioButton = (RadioButton) convertView.findViewById(R.id.district_list_item_rb);
				convertView.setTag(radioButton);
			} else {
				radioButton = (RadioButton) convertView.getTag();
			}
			radioButton.setText(items.get(position).getDistictName());
			// Set on every bind, because a recycled row keeps its old checked state; only the keys
			// of checkedPositions are read here, never the values.
			radioButton.setChecked(checkedPositions.containsKey(position));
			return convertView;
		}
	}
}
