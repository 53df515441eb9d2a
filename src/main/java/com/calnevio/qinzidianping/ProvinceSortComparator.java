/*
 * Orders Provinces by rank in ascending order, and by name with a Locale.CHINA collator when ranks
 * are equal.
 */
package com.calnevio.qinzidianping;

import com.calnevio.qinzidianping.model.Provinces;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 省份列表排序
 *
 */
class ProvinceSortComparator implements Comparator<Object> {
	final DistrictChooseActivity activity;
	RuleBasedCollator collator;
	
	ProvinceSortComparator(DistrictChooseActivity activity) {
		this.activity = activity;
		collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments are cast, so only Provinces elements can be compared.
		return this.compareProvinces((Provinces)o1, (Provinces)o2);
	}
	
	public int compareProvinces(Provinces o1, Provinces o2) {
		if(o1.getProvinceRank() != o2.getProvinceRank()) {
			// For ranks 1 and 3 this returns -2, so the rank-1 province comes first; names decide
			// the order only on a tie.
			return o1.getProvinceRank() - o2.getProvinceRank();
		}
		else {
			return collator.compare(o1.getProvinceName(), o2.getProvinceName());
		}
	}
}
