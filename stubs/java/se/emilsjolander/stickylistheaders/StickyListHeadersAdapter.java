// Stand-in for StickyListHeaders' StickyListHeadersAdapter (the variant the code calls is not
// served by any registry): an adapter whose rows are grouped in sections, each with a header.
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
