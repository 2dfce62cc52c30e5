/*
 * Connects DigitsView to its inflated layout. The constructor finds each keypad view under source,
 * stores the typed ones in the target's fields and lists, and routes every key's click to
 * target.onClick and the delete key's long press to target.onLongClickDelete. Each view given a
 * listener is also kept in a field of its own, so unbind can detach the listeners later. unbind
 * clears the target's view fields and every listener, and it works once per binding; a second call
 * throws.
 */
package com.velrivex.android.ui.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class DigitsView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this doubles as the marker that makes a repeated unbind fail.
   */
  private DigitsView target;

  /**
   * These views are held only so unbind can remove the listeners set on them.
   */
  private View decimalTarget;

  private View commaTarget;

  private View deleteTarget;

  private View oneTarget;

  private View twoTarget;

  private View threeTarget;

  private View fourTarget;

  private View fiveTarget;

  private View sixTarget;

  private View sevenTarget;

  private View eightTarget;

  private View nineTarget;

  private View zeroTarget;

  public DigitsView_ViewBinding(DigitsView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent, and castView throws when the view has the wrong type, so a layout mismatch fails
    // at bind time rather than later in DigitsView.
    view = Utils.findRequiredView(source, R.id.decimal, "field 'decimalView' and method 'onClick'");
    target.decimalView = Utils.castView(view, R.id.decimal, "field 'decimalView'", TextView.class);
    decimalTarget = view;
    // DebouncingOnClickListener forwards a click through doClick only if no other accepted click
    // is still waiting for its posted reset. That flag is shared by all such listeners, so two
    // keys tapped at once count only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comma, "field 'commaButton' and method 'onClick'");
    target.commaButton = Utils.castView(view, R.id.comma, "field 'commaButton'", ImageButton.class);
    commaTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Delete carries both a click and a long-click listener. The long-click listener returns
    // onLongClickDelete's result, whose true consumes the press.
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteButton', method 'onClick', and method 'onLongClickDelete'");
    target.deleteButton = Utils.castView(view, R.id.delete, "field 'deleteButton'", ImageButton.class);
    deleteTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClickDelete();
      }
    });
    // Digit keys get only click listeners; their fields come from the digitViews list below, which
    // looks the same ids up again.
    view = Utils.findRequiredView(source, R.id.one, "method 'onClick'");
    oneTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onClick'");
    twoTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onClick'");
    threeTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onClick'");
    fourTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onClick'");
    fiveTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onClick'");
    sixTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onClick'");
    sevenTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onClick'");
    eightTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onClick'");
    nineTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'onClick'");
    zeroTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list order fixes the index given to ButterKnife.apply actions: the nine digits, then
    // decimal, then zero, eleven views in all.
    target.digitViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.one, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.two, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.three, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.four, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.five, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.six, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.seven, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.eight, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.nine, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.decimal, "field 'digitViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.zero, "field 'digitViews'", TextView.class));
    // Twelve divider views, recoloured as one group by applyStyle.
    target.borderViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.widget_digits_border1, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border2, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border3, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border4, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border5, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border6, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border7, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border8, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border9, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border10, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border11, "field 'borderViews'"),
        Utils.findRequiredView(source, R.id.widget_digits_border12, "field 'borderViews'"));
  }

  @Override
  public void unbind() {
    // The target is copied and cleared first, so a second call fails on the null check before
    // touching any field.
    DigitsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decimalView = null;
    target.commaButton = null;
    target.deleteButton = null;
    target.digitViews = null;
    target.borderViews = null;

    // Removing the listeners stops the views from calling into the DigitsView; delete needs both
    // its click and long-click listeners cleared.
    decimalTarget.setOnClickListener(null);
    decimalTarget = null;
    commaTarget.setOnClickListener(null);
    commaTarget = null;
    deleteTarget.setOnClickListener(null);
    deleteTarget.setOnLongClickListener(null);
    deleteTarget = null;
    oneTarget.setOnClickListener(null);
    oneTarget = null;
    twoTarget.setOnClickListener(null);
    twoTarget = null;
    threeTarget.setOnClickListener(null);
    threeTarget = null;
    fourTarget.setOnClickListener(null);
    fourTarget = null;
    fiveTarget.setOnClickListener(null);
    fiveTarget = null;
    sixTarget.setOnClickListener(null);
    sixTarget = null;
    sevenTarget.setOnClickListener(null);
    sevenTarget = null;
    eightTarget.setOnClickListener(null);
    eightTarget = null;
    nineTarget.setOnClickListener(null);
    nineTarget = null;
    zeroTarget.setOnClickListener(null);
    zeroTarget = null;
  }
}
