/*
 * Drives the search screen end to end against the stub server. The search helper launches the
 * activity, types a query and fires the keyboard send action, and each test then polls the
 * activity's scenicList through titles until the expected rows arrive. One test checks that a
 * result row and the map button start the right screens with the right extras. Another checks that
 * an empty query raises a dialog while no request parameters are built. The last seeds 23 matching
 * scenics in the server store to check paging at 20 rows and that pull-to-refresh starts the list
 * over.
 */
package com.calnevio.qinzidianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import com.calnevio.qinzidianping.model.ScenicList;
import com.calnevio.qinzizuji.AppDriver;
import com.calnevio.qinzizuji.R;
import com.calnevio.stubserver.Store;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Search scenic spots, open a result or the map, load more and refresh the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

	@Test
	public void searchShowsMatchingScenicsAndOpensOne() {
		SearchActivity search = search("公园");
		// The reply arrives asynchronously, so the count is polled first and only then is the
		// exact order compared.
		assertTrue(AppDriver.waitFor(() -> titles(search).size() == 4));
		assertEquals(Arrays.asList("奥林匹克森林公园", "玉渊潭公园", "香山公园", "百望山森林公园"), titles(search));

		HomeJobTest.click(HomeJobTest.withText(search, "奥林匹克森林公园"));
		ShadowActivity.IntentForResult started = AppDriver.nextStarted(search);
		assertEquals(65537, started.requestCode);
		assertEquals(ScenicActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(201, ((ScenicList) started.intent.getSerializableExtra("scenic_list")).getId());
		Intent map = HomeJobTest.open(search, search.findViewById(R.id.map_btn));
		assertEquals(ScenicMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("全部景点", map.getStringExtra("scenic"));
	}

	@Test
	public void anEmptyQueryIsRefusedBeforeAnyRequest() {
		SearchActivity search = search("");
		assertTrue(AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("搜索内容不能为空！")));
		// The parameters text doubles as the failure message; an empty string means nothing was
		// added before the query was refused.
		assertTrue(search.requestParams.toString(), search.requestParams.toString().isEmpty());
		assertEquals(0, search.scenicList.size());
	}

	@Test
	public void loadMoreAppendsTheNextPageAndRefreshStartsOver() {
		Store store = AppDriver.server().store();
		// The nanoTime suffix makes the word unique, so scenics added by other tests against the
		// same store never match this query.
		String word = "翻页景点" + System.nanoTime();
		// The store is shared with the server thread, so additions are made while holding its
		// monitor.
		synchronized (store) {
			for (int i = 0; i < 23; i++) {
				JsonObject added = store.scenics.get(0).deepCopy();
				// Each id is 800000 plus the current list size, and the list grows on every pass,
				// so each of the 23 copies gets a distinct id.
				added.addProperty("id", 800000 + store.scenics.size());
				added.addProperty("title", word + i);
				added.addProperty("main_class_id", 0);
				store.scenics.add(added);
			}
		}
		SearchActivity search = search(word);
		// With 23 matches the first page stops at 20 until the next page is requested.
		assertTrue(AppDriver.waitFor(() -> titles(search).size() == 20));
		ListAdapter rows = search.listView.getAdapter();
		// Clicking the adapter's last row requests the next page, after which 20 + 3 = 23 titles
		// are expected, the last being word + "22".
		rows.getView(rows.getCount() - 1, null, search.listView).performClick();
		assertTrue(AppDriver.waitFor(() -> titles(search).size() == 23));
		assertEquals(word + "22", titles(search).get(22));

		long t = SystemClock.uptimeMillis();
		// The drag below starts with the list at its first row, so the selection is reset and the
		// test waits for position 0.
		search.listView.setSelection(0);
		AppDriver.waitFor(() -> search.listView.getFirstVisiblePosition() == 0);
		search.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		// Moves from y=100 to y=800 in 20 px steps. This long downward pull reloads only the first
		// page, so the count drops back to 20 and starts at word + "0".
		for (int y = 120; y <= 800; y += 20) {
			search.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		search.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 800, 0));
		assertTrue(AppDriver.waitFor(() -> titles(search).size() == 20));
		assertEquals(word + "0", titles(search).get(0));
	}

	/** Started as the home search button starts it; the query is sent with the keyboard's send key. */
	static SearchActivity search(String query) {
		// Obtains the stub server before the activity is launched and sends its request.
		AppDriver.server();
		SearchActivity search = AppDriver.launch(SearchActivity.class, new Intent());
		EditText input = (EditText) search.findViewById(R.id.search_et);
		input.setText(query);
		// Setting the text alone sends nothing; the send editor action is what submits the query.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		return search;
	}

	/**
	 * Reads scenicList afresh on each call, in list order, so the polling lambdas see each newly
	 * loaded page.
	 */
	private static List<String> titles(SearchActivity search) {
		List<String> titles = new ArrayList<String>();
		for (ScenicList scenic : search.scenicList) {
			titles.add(scenic.getTitle());
		}
		return titles;
	}
}
