/*
 * Builds the footer row of a list that can load more items. initView inflates one layout into this
 * LinearLayout and keeps references to its content view, progress bar and hint text. setState
 * picks which of the hint and progress bar are shown and which hint string appears, while normal
 * and loading switch the same two views directly. hide, show, setBottomMargin and getBottomMargin
 * all edit the content view's layout params, so initView must run first; both constructors call
 * it.
 */
package com.calnevio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevio.qinzizuji.R;

public class XListViewFooter extends LinearLayout {
  /**
   * Used only in initView to get the LayoutInflater.
   */
  private Context mContext;

  /**
   * States read by setState; any value other than READY, LOADING or UNLOAD falls through to the
   * normal hint.
   */
  public static final int STATE_NORMAL = 0;
  public static final int STATE_READY = 1;
  public static final int STATE_LOADING = 2;
  public static final int STATE_UNLOAD = 3;

  private View mContentView;
  private View mProgressBar;
  private TextView mHintView;

  public XListViewFooter(final Context context) {
    super(context);
    initView(context);
  }

  public XListViewFooter(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initView(context);

  }

  /**
   * set footer view state
   * @param state state normal, ready, loading or unload
   */
  public void setState(final int state) {
    mHintView.setVisibility(View.INVISIBLE);
    mProgressBar.setVisibility(View.INVISIBLE);
    mHintView.setVisibility(View.INVISIBLE);
    if (state == STATE_READY) {
      mHintView.setVisibility(View.VISIBLE);
      mHintView.setText(R.string.xlistview_footer_hint_ready);
    } else if (state == STATE_LOADING) {
      mProgressBar.setVisibility(View.VISIBLE);
    } else if (state == STATE_UNLOAD) {
      mHintView.setVisibility(View.VISIBLE);
      mHintView.setText(R.string.xlistview_footer_hint_unload);
    } else {
      mHintView.setVisibility(View.VISIBLE);
      mHintView.setText(R.string.xlistview_footer_hint_normal);
    }
  }

  /**
   * set footer content bottom margin, negative values are ignored
   */
  public void setBottomMargin(final int height) {
    // A negative height is dropped and the margin keeps its last value; for example, -10 leaves it
    // unchanged while 0 resets it.
    if (height < 0) {
      return;
    }
    // The cast throws ClassCastException if the content view's params are not
    // LinearLayout.LayoutParams.
    final LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
    lp.bottomMargin = height;
    mContentView.setLayoutParams(lp);
  }

  /**
   * get footer content bottom margin
   */
  public int getBottomMargin() {
   final  LayoutParams lp =  (LayoutParams)mContentView.getLayoutParams();
    return lp.bottomMargin;
 }

  /**
   * normal state
   */
  public void normal() {
    mHintView.setVisibility(View.VISIBLE);
    // Uses GONE rather than setState's INVISIBLE, so the hidden progress bar also gives up its
    // space.
    mProgressBar.setVisibility(View.GONE);
  }

  /**
   * show footer view loading
   */
  public void loading() {
    mHintView.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.VISIBLE);
  }

  /**
   * hide footer when disable pull load more
   */
  public void hide() {
    final LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
    // Zero height collapses the content while the footer stays attached; show restores
    // WRAP_CONTENT.
    lp.height = 0;
    mContentView.setLayoutParams(lp);
  }

  /**
   * show footer
   */
  public void show() {
    final LayoutParams lp = (LayoutParams)mContentView.getLayoutParams();
    lp.height = LayoutParams.WRAP_CONTENT;
    mContentView.setLayoutParams(lp);
  }

  private void initView(final Context context) {
    mContext = context;
    final LinearLayout moreView =
        (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.xlistview_footer, null);
    addView(moreView);
    moreView.setLayoutParams(new LayoutParams(
        LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // The other methods dereference these fields, so each id must exist in the inflated layout.
    mContentView = moreView.findViewById(R.id.xlistview_footer_content);
    mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
    mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
  }

}
