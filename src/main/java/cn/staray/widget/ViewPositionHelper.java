package cn.staray.widget;

import android.view.View;

/**
 * Moves a view so that its top sits at a given offset inside its parent, whatever the parent's
 * layout. The layout position is kept; only the drawn (and touched) position moves, so it can be
 * called on every scroll step. The offset may be negative, which moves the view up out of sight.
 */
public class ViewPositionHelper {

	public static void setOffset(View view, int y) {
		view.setTranslationY(y - view.getTop());
	}
}
