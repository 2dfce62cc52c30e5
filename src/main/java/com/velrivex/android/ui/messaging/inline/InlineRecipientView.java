/*
 * Shows a list of recipient profiles under a header, with optional selection checkboxes and a
 * click callback per row. setItems replaces the rows and decides whether rows use the compact
 * height. markSelected rebuilds the rows with checked flags taken from a list of selected
 * profiles. showCheckboxes turns checkboxes on for all rows. Each holder fills its row from an
 * immutable recipient item built by RecipientItem.create. A scroll listener raises the header with
 * a small elevation once the first row is no longer fully visible.
 */
package com.velrivex.android.ui.messaging.inline;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.util.DimensionUtils;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;

public class InlineRecipientView extends FrameLayout {
  /**
   * Built in the constructor after binding; used within the package to set items, selection and
   * listener.
   */
  final RecipientAdapter adapter;
  @BindView(R.id.header) public TextView header;
  @BindView(R.id.recycler) RecyclerView recyclerView;

  public InlineRecipientView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InlineRecipientView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.inline_recipient_view, this);
    ButterKnife.bind(this);
    adapter = new RecipientAdapter(context);
    recyclerView.setAdapter(adapter);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);

    // Removes the header shadow while row 0 is fully visible and raises it to 2dp after that row
    // scrolls away, on API 21 and later only.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (Build.VERSION.SDK_INT >= 21) {
          if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            header.setElevation(0);
          } else if (header.getElevation() == 0) {
            header.setElevation(DimensionUtils.dpToPx(getContext(), 2));
          }
        }
      }
    });
  }

  public static class RecipientAdapter extends RecyclerView.Adapter<RecipientAdapter.ViewHolder> {
    /**
     * Set by setItems and passed to every bind to choose the row height.
     */
    public boolean compact = false;
    final Context context;
    List<RecipientItem> items;
    OnRecipientClickListener listener;
    boolean checkboxVisible = false;

    public RecipientAdapter(Context context) {
      this.context = context;
      items = new ArrayList<>();
    }

    public void setItems(List<RecipientItem> items) {
      this.items = new ArrayList<>(items);
      // Compact applies at five or more items: five gives 4 >= 4, which is true, while four gives
      // 3, which is false; an empty list gives -1, which is also false.
      compact = (this.items.size() - 1) >= 4;
      notifyDataSetChanged();
    }

    /**
     * No notify here, so holders already created keep the listener they were given.
     */
    void setOnRecipientClickListener(OnRecipientClickListener listener) {
      this.listener = listener;
    }

    /**
     * Keeps row order and count, and rebuilds each row as checked only if some selected profile
     * equals its profile.
     */
    void markSelected(List<Profile> selectedProfiles) {
      final List<RecipientItem> newItems = new ArrayList<>();
      for (int i = 0; i < items.size(); i++) {
        final RecipientItem recipientItem = items.get(i);
        final Profile profile = recipientItem.getProfile();

        Profile selectedProfile = null;
        for (int k = 0; k < selectedProfiles.size(); k++) {
          Profile selected = selectedProfiles.get(k);
          if (selected.equals(profile)) {
            selectedProfile = selected;
            break;
          }
        }
        // Items are rebuilt rather than changed because each recipient item holds fixed values.
        newItems.add(RecipientItem.create(profile, selectedProfile != null));
      }
      this.items = newItems;
      notifyDataSetChanged();
    }

    /**
     * Notifies only on the first call; later calls change nothing.
     */
    public void showCheckboxes() {
      if (!checkboxVisible) {
        checkboxVisible = true;
        notifyDataSetChanged();
      }
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final LayoutInflater inflater = LayoutInflater.from(context);
      final View view = inflater.inflate(R.layout.inline_recipient_view_item, parent, false);
      return new ViewHolder(view, checkboxVisible, listener);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      // Refreshed on each bind because holders created before showCheckboxes still hold the old
      // flag from construction.
      holder.showCheckbox = checkboxVisible;
      holder.bind(items.get(position), compact);
    }

    @Override public int getItemCount() {
      return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
      boolean showCheckbox;
      final OnRecipientClickListener listener;
      @BindView(android.R.id.content) LinearLayout root;
      @BindView(R.id.icon) AvatarImageView icon;
      @BindView(R.id.text1) TextView text1;
      @BindView(R.id.checkbox) ImageView checkbox;

      public ViewHolder(View itemView, boolean showCheckbox, OnRecipientClickListener listener) {
        super(itemView);
        this.showCheckbox = showCheckbox;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
      }

      public void bind(final RecipientItem item, boolean compact) {
        final Context context = itemView.getContext();
        final Profile profile = item.getProfile();
        icon.setAvatar(profile.avatar());
        text1.setText(profile.displayName());
        checkbox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        checkbox.setImageResource(item.isChecked()
            ? R.drawable.ic_check_circle_blue_24dp : R.drawable.ic_radio_button_unchecked_gray_24dp);

        // Casts to RecyclerView's layout params, so the row root must be the item view attached to
        // the list.
        final RecyclerView.LayoutParams layoutParams =
            (RecyclerView.LayoutParams) root.getLayoutParams();
        // Rows are 48dp tall in compact mode and 56dp otherwise.
        if (compact) {
          layoutParams.height = DimensionUtils.dpToPx(context, 48);
        } else {
          layoutParams.height = DimensionUtils.dpToPx(context, 56);
        }
        root.setLayoutParams(layoutParams);

        // Replaced on each bind so a recycled holder reports the item it now shows; a null
        // listener makes clicks do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (listener != null) {
              listener.onRecipientClick(item);
            }
          }
        });
      }
    }
  }

  /**
   * An AutoValue type, so RecipientValue supplies the value-based equals and hashCode for its
   * profile and checked flag.
   */
  @AutoValue
  public static abstract class RecipientItem {
    public static RecipientItem create(Profile profile, boolean isChecked) {
      return new RecipientValue(profile, isChecked);
    }

    public abstract Profile getProfile();

    public abstract boolean isChecked();
  }

  public interface OnRecipientClickListener {
    void onRecipientClick(RecipientItem recipientItem);
  }
}
