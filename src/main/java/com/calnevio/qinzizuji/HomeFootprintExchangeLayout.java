/*
 * Holds two HomeFootprintExchangeBtn views, footprint first and exchange second. After observe(),
 * each model notification fills them from the navigation list and attaches their click listeners.
 */
package com.calnevio.qinzizuji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calnevio.qinzizuji.model.Navigation;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class HomeFootprintExchangeLayout extends FrameLayout implements Observer {

	Context context;
	Observable observable;

	private HomeFootprintExchangeBtn[] buttons;

	public HomeFootprintExchangeLayout(Context context) {
		super(context, null);
	}

	public HomeFootprintExchangeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (isInEditMode())
			return;

		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.home_footprint_exchange_layout, this);

		// The order matters: setArrayList puts the footprint listener on index 0 and the gift
		// listener on index 1.
		buttons = new HomeFootprintExchangeBtn[] {
				(HomeFootprintExchangeBtn) view.findViewById(R.id.home_footprint_button),
				(HomeFootprintExchangeBtn) view.findViewById(R.id.home_exchange_button) };
	}

	/**
	 * Updates arrive only after this registers the view with the model.
	 */
	public void observe(Observable observable) {
		this.observable = observable;
		this.observable.addObserver(this);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof HomeDataModel) {
			HomeDataModel homeDataModel = (HomeDataModel) observable;
			setArrayList(homeDataModel.getNavigation());
		}
	}

	/**
	 * Entry i fills button i, and extra entries are ignored. With one entry, only the first button
	 * is refreshed. Both click listeners are set again on every non-null call, replacing the
	 * earlier ones.
	 */
	public void setArrayList(ArrayList<Navigation> navigation) {
		if (navigation == null) {
			return;
		}

		int size = buttons.length;
		if (size > navigation.size()) {
			size = navigation.size();
		}

		for (int i = 0; i < size; i++) {
			HomeFootprintExchangeBtn button = buttons[i];
			button.setData(navigation.get(i));
		}
		
		buttons[0].setOnClickListener(new HomeFootprintClickListener(this));
		buttons[1].setOnClickListener(new HomeGiftClickListener(this));
	}

}
