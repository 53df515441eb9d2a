package cn.staray.widget;

/**
 * A scrolling page that can be moved to the position of another page.
 */
public interface ScrollableView {

	/** Scrolls to y without reporting the change to the scroll listener. */
	void syncScrollTo(int y);
}
