/*
 * Launches a category's scenic list as the home buttons do and reads results from the activity's
 * own fields: the scenicList rows, the header text, the two banner pagers and the filter
 * selections. The tests check each category's titles, which banner pager shows, where a tap leads,
 * and that an empty banner array yields zero pages. They also check that a region, age or sort
 * choice reloads the list. select waits for the activity to record the spinner choice, and only
 * then does the caller wait on the reloaded titles.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.google.gson.JsonArray;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scenic list of a category, its hot banner tab, and the region, age and order filters. */
@RunWith(RobolectricTestRunner.class)
public class ScenicListJobTest {

	@Test
	public void categoryListShowsItsScenicsAndHotTabAndOpensThem() throws Exception {
		ScenicListActivity list = open("公园", 21);
		// Waiting for two titles marks the load as done; titles leaves out placeholder rows.
		assertTrue(AppDriver.waitFor(() -> titles(list).size() == 2));
		assertEquals(Arrays.asList("奥林匹克森林公园", "玉渊潭公园"), titles(list));
		assertTrue(AppDriver.waitFor(() -> "公园野餐季".equals(list.headerDesView.getText().toString())));
		// The park category shows the park pager and hides the museum one.
		assertEquals(View.VISIBLE, list.parkPager.getVisibility());
		assertEquals(View.GONE, list.museumPager.getVisibility());

		// HomeJobTest.open clicks a view and returns the intent it started; the first banner leads
		// to scenic 201.
		Intent started = HomeJobTest.open(list, list.parkPager.getChildAt(0));
		assertEquals(ScenicActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("201", started.getStringExtra("scenic_id"));
		started = HomeJobTest.open(list, HomeJobTest.withText(list, "奥林匹克森林公园"));
		// A list row passes the whole ScenicList, not only its id.
		assertEquals("奥林匹克森林公园", ((ScenicList) started.getSerializableExtra("scenic_list")).getTitle());
		started = HomeJobTest.open(list, list.findViewById(R.id.scenic_list_map_btn));
		assertEquals(ScenicMapActivity.class.getName(), started.getComponent().getClassName());
		// The map button passes the category name on.
		assertEquals("公园", started.getStringExtra("scenic"));
		started = HomeJobTest.open(list, list.findViewById(R.id.scenic_list_search_btn));
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void anUnlistedTitleTakesTheCategoryIdFromTheIntent() {
		// Its rows and header must follow the id 22 passed in, as nothing in the title decides
		// them.
		ScenicListActivity list = open("登山", 22);
		assertTrue(AppDriver.waitFor(() -> titles(list).size() == 2));
		assertEquals(Arrays.asList("香山公园", "百望山森林公园"), titles(list));
		assertTrue(AppDriver.waitFor(() -> "亲子登山".equals(list.headerDesView.getText().toString())));
		// Categories other than parks show the museum pager.
		assertEquals(View.VISIBLE, list.museumPager.getVisibility());
	}

	@Test
	public void aCategoryWithoutHotBannersShowsAnEmptyBannerTab() {
		synchronized (AppDriver.server().store()) {
			// An empty banner array for id 99 is added to the seed under the lock before the list
			// opens.
			AppDriver.server().store().seed.getAsJsonObject("scenic_banners").add("99", new JsonArray());
		}
		ScenicListActivity list = open("登山", 99);
		// museumViews is set once the banners are handled, even when there are none.
		assertTrue(AppDriver.waitFor(() -> list.museumViews != null));
		assertEquals(0, list.museumPager.getAdapter().getCount());
	}

	@Test
	public void regionAgeAndOrderFiltersReloadTheList() {
		ScenicListActivity park = open("公园", 21);
		assertTrue(AppDriver.waitFor(() -> titles(park).size() == 2));
		// Region 3 leaves one park, region 6 the other, and region 0 brings both back, so 0
		// applies no region filter.
		select(park, R.id.scenic_list_condition_region_spinner, 3);
		assertTrue(AppDriver.waitFor(() -> titles(park).equals(Arrays.asList("奥林匹克森林公园"))));
		select(park, R.id.scenic_list_condition_region_spinner, 6);
		assertTrue(AppDriver.waitFor(() -> titles(park).equals(Arrays.asList("玉渊潭公园"))));
		select(park, R.id.scenic_list_condition_region_spinner, 0);
		assertTrue(AppDriver.waitFor(() -> titles(park).size() == 2));
		// The age filter is applied with region back at 0.
		select(park, R.id.scenic_list_condition_age_spinner, 4);
		assertTrue(AppDriver.waitFor(() -> titles(park).equals(Arrays.asList("奥林匹克森林公园"))));

		ScenicListActivity museum = open("博物馆", 1);
		assertTrue(AppDriver.waitFor(() -> titles(museum).equals(Arrays.asList("自然博物馆", "科学技术馆"))));
		// Sort position 2 reverses the default order and position 1 restores it.
		select(museum, R.id.scenic_list_condition_sort_spinner, 2);
		assertTrue(AppDriver.waitFor(() -> titles(museum).equals(Arrays.asList("科学技术馆", "自然博物馆"))));
		select(museum, R.id.scenic_list_condition_sort_spinner, 1);
		assertTrue(AppDriver.waitFor(() -> titles(museum).equals(Arrays.asList("自然博物馆", "科学技术馆"))));
	}

	/** Started as the home category buttons start it. */
	static ScenicListActivity open(String name, int id) {
		AppDriver.server();
		Intent intent = new Intent().putExtra("scenic", name).putExtra("id", id);
		return AppDriver.launch(ScenicListActivity.class, intent);
	}

	private static void select(ScenicListActivity list, int spinnerId, int position) {
		Spinner spinner = (Spinner) list.findViewById(spinnerId);
		spinner.setSelection(position);
		// conditionSelections keeps one slot per spinner, 0 region, 1 age and 2 for any other id;
		// waiting on it ensures the choice was taken up before the caller checks titles.
		assertTrue(AppDriver.waitFor(() -> list.conditionSelections[spinnerId == R.id.scenic_list_condition_region_spinner ? 0
				: spinnerId == R.id.scenic_list_condition_age_spinner ? 1 : 2] == position));
	}

	/** The titles of the scenic rows the list holds (placeholder rows left out). */
	private static List<String> titles(ScenicListActivity list) {
		List<String> titles = new ArrayList<String>();
		for (ScenicList scenic : list.scenicList) {
			// A row with id -1 is a placeholder, not a scenic.
			if (scenic.getId() != -1) {
				titles.add(scenic.getTitle());
			}
		}
		return titles;
	}
}
