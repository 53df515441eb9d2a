/*
 * Orders Cities by name with a collator for Locale.CHINA, created once per comparator; the
 * district item listener sorts each city list with it before showing it.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.Cities;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 城市列表排序
 *
 */
class CitySortComparator implements Comparator<Object> {
	final DistrictChooseItemClickListener listener;
	RuleBasedCollator collator;
	
	CitySortComparator(DistrictChooseItemClickListener listener) {
		this.listener = listener;
		collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments are cast, so only Cities may be compared; any other element type throws
		// ClassCastException.
		return this.compareCities((Cities)o1, (Cities)o2);
	}
	
	public int compareCities(Cities o1, Cities o2) {
		return collator.compare(o1.getCityName(), o2.getCityName());
	}
}
