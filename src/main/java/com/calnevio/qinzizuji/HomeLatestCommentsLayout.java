/*
 * Shows the latest comments as lines of vertically scrolling text. On a model notification it
 * keeps the model's LatestComment and passes each comment's getRecipe text to the scroll view.
 * Starting and stopping the scroll, and item clicks, are delegated to that view.
 */
package com.calnevio.qinzizuji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calnevio.qinzizuji.model.Comment;
import com.calnevio.qinzizuji.model.LatestComment;
import com.calnevio.widget.VerticalScrollTextView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class HomeLatestCommentsLayout extends FrameLayout implements Observer {

	private VerticalScrollTextView scrollTextView;
	/**
	 * The value from the most recent model update. It may be null, and setData called directly
	 * does not change it.
	 */
	private LatestComment latestComment;
	Observable observable;
	private Context context;

	public HomeLatestCommentsLayout(Context context) {
		super(context, null);
	}

	public HomeLatestCommentsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (isInEditMode())
			return;

		initViews(context);
	}
	
	public void observe(Observable observable) {
		this.observable = observable;
		this.observable.addObserver(this);
	}

	private void initViews(Context context) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.home_latest_comments_layout, this);
		scrollTextView = (VerticalScrollTextView) view.findViewById(R.id.home_latest_comments_layout_tv);
	}

	/**
	 * Callable only once the layout has been inflated, as are the other delegating methods.
	 */
	public void setOnItemClickListener(VerticalScrollTextView.OnItemClickListener listener) {
		scrollTextView.setOnItemClickListener(listener);
	}

	public void setArrayList(ArrayList<String> arrayList) {
		scrollTextView.setList(arrayList);
	}

	public void startScrolling() {
		scrollTextView.startScrolling();
	}

	public void stopScrolling() {
		scrollTextView.stopScrolling();
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof HomeDataModel) {
			HomeDataModel homeDataModel = (HomeDataModel) observable;
			latestComment = homeDataModel.getLatestComment();
			
			setData(latestComment);
		}
	}

	/**
	 * A null comment list leaves the old lines. An empty list replaces them with no lines.
	 */
	public void setData(LatestComment latestComment) {
		if (latestComment == null) {
			return;
		}
		
		ArrayList<String> arrayList = new ArrayList<String>();
		ArrayList<Comment> comments = latestComment.getItems();
		if (comments != null) {
			for (Comment comment : comments) {
				arrayList.add(comment.getRecipe());
			}
			
			setArrayList(arrayList);
		}
	}

	/**
	 * Returns what update stored, so callers can look up the comment behind a clicked line.
	 */
	public LatestComment getLatestComment() {
		return latestComment;
	}

}
