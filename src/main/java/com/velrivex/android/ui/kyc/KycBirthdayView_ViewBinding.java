/*
 * Connects the birthday view to its layout: it finds the three digit fields and assigns them to
 * the view, and wires ten digit buttons and a delete button to onClickNumber and onClickDelete
 * through click listeners. It keeps each button so unbind can remove the listeners and null the
 * view fields. After unbind the instance cannot be used again.
 */
package com.velrivex.android.ui.kyc;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class KycBirthdayView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private KycBirthdayView target;

  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewFive;

  private View viewSix;

  private View viewSeven;

  private View viewEight;

  private View viewNine;

  private View viewZero;

  private View viewDelete;

  /**
   * Each lookup throws if the id is missing or has the wrong type, and the quoted text names the
   * field or method in that error.
   */
  public KycBirthdayView_ViewBinding(final KycBirthdayView target, View source) {
    this.target = target;

    View view;
    target.field1EditText = Utils.findRequiredViewAsType(source, R.id.kyc_birthday_view_dob1, "field 'field1EditText'", EditText.class);
    target.field2EditText = Utils.findRequiredViewAsType(source, R.id.kyc_birthday_view_dob2, "field 'field2EditText'", EditText.class);
    target.yearEditText = Utils.findRequiredViewAsType(source, R.id.kyc_birthday_view_dob3, "field 'yearEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.one, "method 'onClickNumber'");
    viewOne = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier click has been
    // fully handled, so a fast double tap is not entered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because onClickNumber reads the digit from its tag.
        target.onClickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onClickNumber'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onClickNumber'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onClickNumber'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onClickNumber'");
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onClickNumber'");
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onClickNumber'");
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onClickNumber'");
    viewEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onClickNumber'");
    viewNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'onClickNumber'");
    viewZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNumber(v);
      }
    });
    // Delete does not need the clicked view, so the view is not passed on.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClickDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    KycBirthdayView target = this.target;
    // unbind works once; a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view's field references so the bound view objects are not kept reachable through
    // it.
    target.field1EditText = null;
    target.field2EditText = null;
    target.yearEditText = null;

    // Removing each listener stops the buttons from holding a reference to the view through the
    // listener.
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewEight.setOnClickListener(null);
    viewEight = null;
    viewNine.setOnClickListener(null);
    viewNine = null;
    viewZero.setOnClickListener(null);
    viewZero = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
