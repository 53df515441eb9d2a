/*
 * Shows the editor recommendations: a title and up to four images inflated from a layout. Once
 * observe() registers the view with the home model, each notification pulls getEditorRecommends
 * and fills the images. Each image gets a click listener that carries the whole item list and that
 * image's index.
 */
package com.calnevio.qinzizuji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.model.EditorRecommend;
import com.calnevio.qinzizuji.model.EditorRecommends;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class HomeEditorRecommendsLayout extends FrameLayout implements Observer {

	Context context;
	Observable observable;

	private ImageLoader imageLoader;

	private TextView title;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;

	public HomeEditorRecommendsLayout(Context context) {
		this(context, null);
	}

	public HomeEditorRecommendsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor nothing is inflated and every view field stays null.
		if (isInEditMode())
			return;

		initViews(context);
	}
	
	/**
	 * Must be called after construction for updates to arrive. Observable ignores a second
	 * registration of the same observer.
	 */
	public void observe(Observable observable) {
		this.observable = observable;
		this.observable.addObserver(this);
	}

	private void initViews(Context context) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.home_editor_recommends_layout, this);

		title = (TextView) view.findViewById(R.id.home_editor_recommends_title_tv);
		image1 = (ImageView) view.findViewById(R.id.home_editor_recommends_iv_1);
		image2 = (ImageView) view.findViewById(R.id.home_editor_recommends_iv_2);
		image3 = (ImageView) view.findViewById(R.id.home_editor_recommends_iv_3);
		image4 = (ImageView) view.findViewById(R.id.home_editor_recommends_iv_4);

		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Fills only the first min(4, items.size()) images. With 2 items, images 3 and 4 keep their
	 * earlier picture and earlier click listener.
	 */
	public void setEditorRecommendsArrayList(ArrayList<EditorRecommend> items) {
		if (items == null) {
			return;
		}

		ImageView[] imageViews = { image1, image2, image3, image4 };
		int size = imageViews.length;
		if (size > items.size()) {
			size = items.size();
		}

		for (int i = 0; i < size; i++) {
			EditorRecommend item = items.get(i);
			// displayImage loads asynchronously, so the picture may appear after this returns.
			imageLoader.displayImage(item.getImage(), imageViews[i], AppUtils.defaultImageOptions);
			imageViews[i].setOnClickListener(new HomeEditorRecommendClickListener(this, items, i));
		}
	}
	
	/**
	 * A null item list or a null title leaves that part of the view as it was.
	 */
	public void setData(EditorRecommends editorRecommends) {
		if (editorRecommends == null) {
			return;
		}
		
		ArrayList<EditorRecommend> items = editorRecommends.getItems();
		if (items != null) {
			setEditorRecommendsArrayList(items);
		}
		
		if (editorRecommends.getTitle() != null) {
			title.setText(editorRecommends.getTitle());
		}
		
	}

	/**
	 * Ignores the data argument and reads the model's current value.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof HomeDataModel) {
			HomeDataModel homeDataModel = (HomeDataModel) observable;
			setData(homeDataModel.getEditorRecommends());
		}
	}

}
