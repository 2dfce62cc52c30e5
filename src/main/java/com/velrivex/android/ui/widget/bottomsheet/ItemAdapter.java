package com.velrivex.android.ui.widget.bottomsheet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivex.android.util.DimensionUtils;

import java.util.List;

/**
 * The rows of a {@link BottomSheet}: an icon and a text each; a tap is reported to the {@link OnItemClickListener}.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

  public interface OnItemClickListener {
    void onItemClick(BottomSheetItem item);
  }

  private final List<BottomSheetItem> items;
  private final OnItemClickListener listener;

  public ItemAdapter(List<BottomSheetItem> items, OnItemClickListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    int padding = DimensionUtils.dpToPx(context, 16);

    LinearLayout row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setPadding(padding, padding, padding, padding);
    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    TypedValue background = new TypedValue();
    if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
      row.setBackgroundResource(background.resourceId);
    }

    ImageView icon = new ImageView(context);
    int iconSize = DimensionUtils.dpToPx(context, 24);
    row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

    TextView text = new TextView(context);
    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    LinearLayout.LayoutParams textParams =
        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    textParams.leftMargin = padding * 2;
    row.addView(text, textParams);

    return new ItemViewHolder(row, icon, text);
  }

  @Override public void onBindViewHolder(final ItemViewHolder holder, int position) {
    final BottomSheetItem item = items.get(position);
    holder.icon.setImageResource(item.getIcon());
    holder.text.setText(item.getDisplayText(holder.itemView.getContext()));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onItemClick(item);
        }
      }
    });
  }

  @Override public int getItemCount() {
    return items.size();
  }

  static class ItemViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView text;

    ItemViewHolder(View itemView, ImageView icon, TextView text) {
      super(itemView);
      this.icon = icon;
      this.text = text;
    }
  }
}
