package cn.staray.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView for pages that share one sticky header. Only the scroll view the listener names as
 * current reports its scrolling; the others are moved with syncScrollTo, which reports nothing, so
 * syncing them cannot echo back.
 */
public class RLScrollView extends ScrollView implements ScrollableView {

	public interface OnScrollListener {
		void onScrollChanged(ScrollableView scrollView, int x, int y, int oldX, int oldY);

		/** The scroll view of the page being shown. */
		RLScrollView getCurrentScrollView();

		/** The scroll position shared by the pages. */
		int getScrollPosition();
	}

	private OnScrollListener onScrollListener;

	public RLScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (onScrollListener != null && onScrollListener.getCurrentScrollView() == this) {
			onScrollListener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}

	@Override
	public void syncScrollTo(int y) {
		scrollTo(getScrollX(), y);
	}
}
