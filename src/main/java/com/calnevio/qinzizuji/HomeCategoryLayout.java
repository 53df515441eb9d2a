/*
 * Home-page category grid. The view reads a cached category JSON string from preferences and
 * prepares intents for the scenic and activity lists. It subscribes to a HomeDataModel and, on
 * each update, rebuilds its rows of category buttons, four per row. Each button gets a
 * HomeCategoryClickListener that holds this layout, the button's position in the full list, its
 * category and the button itself.
 */
package com.calnevio.qinzizuji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.calnevio.qinzidianping.ActivitiesListActivity;
import com.calnevio.qinzidianping.ScenicListActivity;
import com.calnevio.qinzizuji.model.Category;
import com.calnevio.widget.PrefsHelper;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeCategoryLayout extends LinearLayout implements Observer {
	Observable dataSource;
	Intent scenicIntent;
	Intent activitiesIntent;
	Context context;
	private LinearLayout categoryContainer;
	JSONArray categoriesArray;

	public HomeCategoryLayout(Context context) {
		// Skips init, so categoryContainer, the cached array and both intents stay unset.
		super(context, null);
		scenicIntent = null;
		activitiesIntent = null;
		this.context = context;
	}

	public HomeCategoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scenicIntent = null;
		activitiesIntent = null;
		this.context = context;
		if (!isInEditMode()) {
			init(context);
		}
	}

	public void setDataSource(Observable dataSource) {
		this.dataSource = dataSource;
		dataSource.addObserver(this);
	}

	private void init(Context context) {
		categoryContainer = new LinearLayout(context);
		categoryContainer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		categoryContainer.setOrientation(VERTICAL);
		addView(categoryContainer);
		// Reads the Category key from the StartTime preferences.
		String categoryJsonArrayString = PrefsHelper.getString(context,
				"StartTime", "Category");
		if (categoryJsonArrayString != null) {
			try {
				// If parsing fails, the error is logged and categoriesArray stays null.
				categoriesArray = new JSONArray(categoryJsonArrayString);
			} catch (JSONException e) {
				Log.e("HomeCategoryLayout", "categoriesJSONArray Error:"
						+ e.toString());
			}
		}
		// The context must be an Activity, or this cast throws.
		scenicIntent = new Intent((Activity) context, ScenicListActivity.class);
		activitiesIntent = new Intent((Activity) context,
				ActivitiesListActivity.class);
	}

	@SuppressLint("NewApi")
	private void setCategoryData(ArrayList<Category> categories) {
		// A null list leaves the current grid in place.
		if (categories != null) {
			LinearLayout row = new LinearLayout(context);
			// Clears the previous grid so repeated updates do not stack rows.
			categoryContainer.removeAllViews();
			int i = 0;
			for (Category category : categories) {
				// Starts a new row at indices 0, 4, 8 and so on. With six categories the container
				// holds: spacer, row of four, spacer, row of two.
				if (i % 4 == 0) {
					row = new LinearLayout(context);
					row.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					row.setOrientation(HORIZONTAL);
					Space hSpace = new Space(context);
					// Each row is preceded by a 20-pixel-high spacer.
					hSpace.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 20));
					categoryContainer.addView(hSpace);
					categoryContainer.addView(row);
				}

				HomeCategoryButton button = new HomeCategoryButton(context);
				button.setLogoIv(category.getImage());
				button.setNewCountTv("" + category.getNewCount());
				button.setNameTv(category.getName());
				button.setNameTextColor(category.getTextColor());
				button.setOnClickListener(new HomeCategoryClickListener(this,
						i, category, button));

				// zero width with weight 1 spreads the buttons evenly across the row
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.MATCH_PARENT,
						1);
				// With zero width and weight 1, a row of two buttons gives each button half the
				// width.
				row.addView(button, params);
				i++;
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only HomeDataModel updates rebuild the grid.
		if (observable instanceof HomeDataModel) {
			HomeDataModel m = (HomeDataModel) observable;
			setCategoryData(m.getCategories());
		}
	}
}
