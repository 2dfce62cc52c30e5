package com.velrivex.android.ui.widget.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.android.util.DimensionUtils;

import java.util.List;

/**
 * A dialog that slides in from the bottom of the screen with a list of choices (an optional title, then one row per
 * {@link BottomSheetItem}). Tapping a row dismisses it and tells the listener.
 */
public final class BottomSheet {

  private BottomSheet() {
  }

  public static Dialog create(Context context, List<BottomSheetItem> items, ItemAdapter.OnItemClickListener listener) {
    return create(context, null, items, listener);
  }

  public static Dialog create(Context context, String title, List<BottomSheetItem> items,
      final ItemAdapter.OnItemClickListener listener) {
    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    LinearLayout content = new LinearLayout(context);
    content.setOrientation(LinearLayout.VERTICAL);
    content.setBackgroundColor(Color.WHITE);

    if (!TextUtils.isEmpty(title)) {
      int padding = DimensionUtils.dpToPx(context, 16);
      TextView titleView = new TextView(context);
      titleView.setText(title);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      titleView.setPadding(padding, padding, padding, padding / 2);
      content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    RecyclerView list = new RecyclerView(context, null);
    list.setLayoutManager(new LinearLayoutManager(context));
    list.setAdapter(new ItemAdapter(items, new ItemAdapter.OnItemClickListener() {
      @Override public void onItemClick(BottomSheetItem item) {
        dialog.dismiss();
        if (listener != null) {
          listener.onItemClick(item);
        }
      }
    }));
    content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    dialog.setContentView(content);
    dialog.setCanceledOnTouchOutside(true);

    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.setGravity(Gravity.BOTTOM);
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }
    return dialog;
  }
}
