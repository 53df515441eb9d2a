// Stand-in for PinterestLikeAdapterView's MultiColumnListView (com.huewu.pla, not served by any
// registry): a list that shows its adapter's views in two columns (the library's default column
// count) and reports item clicks; inflatable from XML.
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AdapterView;

public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {
	private static final int COLUMN_NUMBER = 2;

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(COLUMN_NUMBER);
	}
}
