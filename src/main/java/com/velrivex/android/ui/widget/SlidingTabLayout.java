package com.velrivex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.android.util.DimensionUtils;

/**
 * Tabs for a {@link ViewPager}: one tab per page, titled with the adapter's page titles, with an indicator under the
 * selected tab that follows the pager as it scrolls. Tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

  private static final int TAB_PADDING_DP = 16;
  private static final int TAB_TEXT_SIZE_SP = 14;
  private static final int TITLE_OFFSET_DP = 24;
  private static final float UNSELECTED_TEXT_ALPHA = 0.7f;

  private final SlidingTabStrip tabStrip;
  private final int titleOffset;

  private boolean distributeEvenly = false;
  private boolean tabViewNoLeftOrRightPadding = false;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
  private final InternalViewPagerListener internalListener = new InternalViewPagerListener();

  public SlidingTabLayout(Context context) {
    this(context, null);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setHorizontalScrollBarEnabled(false);
    setFillViewport(true);
    titleOffset = DimensionUtils.dpToPx(context, TITLE_OFFSET_DP);
    tabStrip = new SlidingTabStrip(context);
    addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  /** Whether the tabs share the width equally (instead of wrapping their titles). */
  public void setDistributeEvenly(boolean distributeEvenly) {
    this.distributeEvenly = distributeEvenly;
  }

  /** Whether the tabs have no padding on their left and right. */
  public void setTabViewNoLeftOrRightPadding(boolean noLeftOrRightPadding) {
    this.tabViewNoLeftOrRightPadding = noLeftOrRightPadding;
  }

  /** The indicator colors; tab {@code i} uses color {@code i % colors.length}. */
  public void setSelectedIndicatorColors(int... colors) {
    tabStrip.setSelectedIndicatorColors(colors);
  }

  /** A listener for the pager's page changes (the layout listens to the pager itself). */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    viewPagerPageChangeListener = listener;
  }

  public void setViewPager(ViewPager viewPager) {
    if (this.viewPager != null) {
      this.viewPager.removeOnPageChangeListener(internalListener);
    }
    tabStrip.removeAllViews();
    this.viewPager = viewPager;
    if (viewPager != null) {
      viewPager.addOnPageChangeListener(internalListener);
      populateTabStrip();
    }
  }

  private void populateTabStrip() {
    final PagerAdapter adapter = viewPager.getAdapter();
    if (adapter == null) {
      return;
    }
    for (int i = 0; i < adapter.getCount(); i++) {
      TextView tabView = createTabView(getContext());
      if (distributeEvenly) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        lp.width = 0;
        lp.weight = 1;
      }
      tabView.setText(adapter.getPageTitle(i));
      final int position = i;
      tabView.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          viewPager.setCurrentItem(position);
        }
      });
      tabStrip.addView(tabView);
    }
    updateSelection(viewPager.getCurrentItem());
  }

  private TextView createTabView(Context context) {
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
    textView.setTypeface(Typeface.DEFAULT_BOLD);
    textView.setTextColor(Color.WHITE);
    textView.setAllCaps(true);
    textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    int padding = DimensionUtils.dpToPx(context, TAB_PADDING_DP);
    int sidePadding = tabViewNoLeftOrRightPadding ? 0 : padding;
    textView.setPadding(sidePadding, padding, sidePadding, padding);
    TypedValue background = new TypedValue();
    if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
      textView.setBackgroundResource(background.resourceId);
    }
    return textView;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (viewPager != null) {
      scrollToTab(viewPager.getCurrentItem(), 0);
    }
  }

  void updateSelection(int position) {
    for (int i = 0; i < tabStrip.getChildCount(); i++) {
      View tab = tabStrip.getChildAt(i);
      tab.setSelected(i == position);
      tab.setAlpha(i == position ? 1f : UNSELECTED_TEXT_ALPHA);
    }
  }

  void scrollToTab(int tabIndex, int positionOffset) {
    if (tabIndex < 0 || tabIndex >= tabStrip.getChildCount()) {
      return;
    }
    View selectedChild = tabStrip.getChildAt(tabIndex);
    int targetScrollX = selectedChild.getLeft() + positionOffset;
    if (tabIndex > 0 || positionOffset > 0) {
      targetScrollX -= titleOffset;
    }
    scrollTo(targetScrollX, 0);
  }

  private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
    private int scrollState;

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      int tabStripChildCount = tabStrip.getChildCount();
      if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
        return;
      }
      tabStrip.onViewPagerPageChanged(position, positionOffset);
      View selectedTitle = tabStrip.getChildAt(position);
      int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
      scrollToTab(position, extraOffset);
      if (viewPagerPageChangeListener != null) {
        viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override public void onPageScrollStateChanged(int state) {
      scrollState = state;
      if (viewPagerPageChangeListener != null) {
        viewPagerPageChangeListener.onPageScrollStateChanged(state);
      }
    }

    @Override public void onPageSelected(int position) {
      if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
        tabStrip.onViewPagerPageChanged(position, 0f);
        scrollToTab(position, 0);
      }
      updateSelection(position);
      if (viewPagerPageChangeListener != null) {
        viewPagerPageChangeListener.onPageSelected(position);
      }
    }
  }

  /**
   * The row of tabs; draws the selection indicator under the selected tab, sliding towards the next one as the pager
   * scrolls.
   */
  static class SlidingTabStrip extends LinearLayout {
    private static final int INDICATOR_THICKNESS_DP = 3;

    private final int indicatorThickness;
    private final Paint indicatorPaint = new Paint();
    private int[] indicatorColors = { Color.WHITE };
    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
      super(context);
      setWillNotDraw(false);
      indicatorThickness = DimensionUtils.dpToPx(context, INDICATOR_THICKNESS_DP);
    }

    void setSelectedIndicatorColors(int... colors) {
      indicatorColors = colors != null && colors.length > 0 ? colors : new int[] { Color.WHITE };
      invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
      selectedPosition = position;
      selectionOffset = positionOffset;
      invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
      final int height = getHeight();
      final int childCount = getChildCount();
      if (childCount == 0) {
        return;
      }
      View selectedTitle = getChildAt(selectedPosition);
      if (selectedTitle == null) {
        return;
      }
      int left = selectedTitle.getLeft();
      int right = selectedTitle.getRight();
      int color = indicatorColors[selectedPosition % indicatorColors.length];

      if (selectionOffset > 0f && selectedPosition < childCount - 1) {
        int nextColor = indicatorColors[(selectedPosition + 1) % indicatorColors.length];
        if (color != nextColor) {
          color = blendColors(nextColor, color, selectionOffset);
        }
        View nextTitle = getChildAt(selectedPosition + 1);
        left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
        right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
      }

      indicatorPaint.setColor(color);
      canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
    }

    private static int blendColors(int color1, int color2, float ratio) {
      final float inverseRatio = 1f - ratio;
      float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
      float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
      float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
      return Color.rgb((int) r, (int) g, (int) b);
    }
  }
}
