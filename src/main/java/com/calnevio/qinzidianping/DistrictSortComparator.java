/*
 * Orders Districts by getDistictName with a Locale.CHINA collator, created once per comparator;
 * the district item listener sorts each level-2 list with it before building the adapter.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.Districts;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 地区排序
 *
 */
class DistrictSortComparator implements Comparator<Object> {
	final DistrictChooseItemClickListener listener;
	RuleBasedCollator collator;
	
	DistrictSortComparator(DistrictChooseItemClickListener listener) {
		this.listener = listener;
		collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments are cast, so any element that is not a Districts throws
		// ClassCastException.
		return this.compareDistricts((Districts)o1, (Districts)o2);
	}
	
	public int compareDistricts(Districts o1, Districts o2) {
		return collator.compare(o1.getDistictName(), o2.getDistictName());
	}
	
}
