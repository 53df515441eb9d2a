/*
 * Opens the scenic map at a position given through system properties and reads the marker titles
 * from the map's on-screen markers after a search. The tests check the category title, the info
 * window and the scenic it opens, and that category and age choices change which markers show.
 * They also check that zooming out three times before searching brings in farther spots. openAt
 * sets the properties and forgetPosition clears them after each test, so no position carries into
 * the next test.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.amap.api.maps2d.model.Marker;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scenic map around the reported position, with its category, age and zoom controls. */
@RunWith(RobolectricTestRunner.class)
public class ScenicMapJobTest {

	@After
	public void forgetPosition() {
		// Cleared after every test so a later launch does not pick up this position.
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	@Test
	public void mapShowsTheCategorysScenicsAroundThePositionAndOpensOne() {
		ScenicMapActivity map = openAt("公园", "39.9995", "116.3905");
		assertEquals("公园", map.scenicTitleTv.getText().toString());
		// Markers appear only once the search button is clicked.
		AppDriver.click(map, R.id.search_range_Tv);
		assertTrue(AppDriver.waitFor(() -> titles(map).equals(Arrays.asList("奥林匹克森林公园"))));

		// The one marker at this point is the park the titles check found.
		Marker marker = map.aMap.getMapScreenMarkers().get(0);
		View window = map.getInfoWindow(marker);
		assertEquals("奥林匹克森林公园", ((TextView) window.findViewById(R.id.info_window_title_tv)).getText().toString());
		map.onInfoWindowClick(marker);
		Intent started = AppDriver.nextStarted(map).intent;
		assertEquals(ScenicActivity.class.getName(), started.getComponent().getClassName());
		// Clicking the info window opens that scenic's detail with its ScenicList, id 201.
		assertEquals(201, ((ScenicList) started.getSerializableExtra("scenic_list")).getId());

		// The climbing list's map asks for climbing spots only, with a park in sight.
		ScenicMapActivity climbing = openAt("爬山", "39.9700", "116.2500");
		// Three zoom-outs widen the range before searching, bringing farther climbing spots in.
		for (int i = 0; i < 3; i++) {
			AppDriver.click(climbing, R.id.zoom_out_iv);
		}
		AppDriver.click(climbing, R.id.search_range_Tv);
		assertTrue(AppDriver.waitFor(() -> titles(climbing).equals(Arrays.asList("香山公园", "百望山森林公园"))));
	}

	@Test
	public void categoryAgeAndZoomChangeWhatTheMapAsksFor() {
		ScenicMapActivity map = openAt("公园", "39.9995", "116.3905");
		AppDriver.click(map, R.id.scenic_map_title_scenic_tv);
		assertEquals(View.VISIBLE, map.scenicRadioGroup.getVisibility());
		// Choosing all hides the choice group and replaces the title.
		AppDriver.click(map, R.id.scenic_map_scenic_all_btn);
		assertEquals(View.GONE, map.scenicRadioGroup.getVisibility());
		assertEquals("全部景点", map.scenicTitleTv.getText().toString());
		assertTrue(AppDriver.waitFor(() -> titles(map).equals(Arrays.asList("科学技术馆", "奥林匹克森林公园"))));

		AppDriver.click(map, R.id.scenic_map_title_age_tv);
		assertEquals(View.VISIBLE, map.ageRadioGroup.getVisibility());
		AppDriver.click(map, R.id.scenic_map_age_0_3_btn);
		assertEquals("3岁以下", map.ageTitleTv.getText().toString());
		assertTrue(AppDriver.waitFor(() -> titles(map).equals(Arrays.asList("奥林匹克森林公园"))));

		// With all categories and the under-three age still chosen, zooming out three times adds a
		// second park.
		for (int i = 0; i < 3; i++) {
			AppDriver.click(map, R.id.zoom_out_iv);
		}
		AppDriver.click(map, R.id.search_range_Tv);
		assertTrue(AppDriver.waitFor(() -> titles(map).equals(Arrays.asList("奥林匹克森林公园", "玉渊潭公园"))));
	}

	/** Started as the scenic list's map button starts it, with the location stand-in at lat, lng. */
	static ScenicMapActivity openAt(String scenic, String lat, String lng) {
		AppDriver.server();
		// Set before launch so the activity sees the position from its start.
		System.setProperty("location.latitude", lat);
		System.setProperty("location.longitude", lng);
		return AppDriver.launch(ScenicMapActivity.class, new Intent().putExtra("scenic", scenic));
	}

	private static List<String> titles(ScenicMapActivity map) {
		List<String> titles = new ArrayList<String>();
		// The titles keep the order getMapScreenMarkers returns, which the list comparisons depend
		// on.
		for (Marker marker : map.aMap.getMapScreenMarkers()) {
			titles.add(marker.getTitle());
		}
		return titles;
	}
}
