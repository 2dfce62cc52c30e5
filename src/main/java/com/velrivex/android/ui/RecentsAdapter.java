/*
 * RecyclerView adapter that shows profiles as avatar-and-name rows, plus one special QR-code row.
 * It puts a check mark on profiles already picked as contact chips or already in the conversation.
 * A tap reports the profile to the listener, or null for the QR row. setProfiles and
 * setConversation replace data and redraw every row.
 */
package com.velrivex.android.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.ChipsAdapter;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.ThemeAttributes;

import java.util.ArrayList;
import java.util.List;

public final class RecentsAdapter extends RecyclerView.Adapter<RecentsAdapter.ViewHolder> {

  private List<Profile> profiles = new ArrayList<>();
  /**
   * Callers change this list directly. Only ChipsAdapter.ContactChip items affect the check mark,
   * matched by publicId.
   */
  public ArrayList<Parcelable> selectedProfiles=new ArrayList<>();
  final ProfileSelectionListener listener;
  Conversation conversation;
  /**
   * Marks the QR-code row. That row appears only if the list given to setProfiles holds a profile
   * equal to this one.
   */
  public final Profile qrProfile;
  private final boolean readOnly;

  public RecentsAdapter(ProfileSelectionListener listener, boolean readOnly2) {
    this.listener = listener;
    // The app component must offer an inject method for this adapter type.
    CircleApp.getInstance().getAppComponent().inject(this);
    qrProfile= Profile.builder().raw("QR_CODE").build();
    readOnly=readOnly2;
  }

  public void setConversation(Conversation conversation){
    this.conversation = conversation;
    notifyDataSetChanged();
  }

  public boolean isProfileChecked(Profile profile) {
    // Read-only lists never show a check mark.
    if (readOnly) {
      return false;
    }

    for (Parcelable parcelable : selectedProfiles) {
      if (parcelable instanceof ChipsAdapter.ContactChip) {
        ChipsAdapter.ContactChip contactChip = (ChipsAdapter.ContactChip) parcelable;
        // A profile without a publicId can never match a chip.
        if(profile.publicId()!=null&&profile.publicId().equals(contactChip.getPublicId())){
          return true;
        }
      }
    }

    if(conversation!=null){

      for (Profile member: conversation.otherMembers()){
        // Members match on either publicId or contactId, so a contact known only by contactId
        // still shows as checked.
        if((profile.publicId()!=null&&profile.publicId().equals(member.publicId()))
            || (profile.contactId()!=null&&profile.contactId().equals(member.contactId()))){
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recents_adapter, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {

    Context context = holder.imageView.getContext();
    final Profile profile = profiles.get(position);
    // Compared with equals, not identity, so any profile equal to qrProfile gets the QR row.
    if(qrProfile.equals(profile)){
      holder.imageView.setImageDrawable(ThemeAttributes.getDrawableAttr(context,R.attr.contact_qr_code));
      holder.textView.setText(R.string.qrcode);
      if (listener != null) {
        holder.rowView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // null tells the listener the QR row was chosen rather than a profile.
            listener.onProfileSelected(null);
          }
        });
      }
    }else{
      if (listener != null) {
        holder.rowView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            listener.onProfileSelected(profile);
          }
        });
      }
      holder.imageView.setAvatar(profile.avatar());
      holder.textView.setText(profile.displayName());
    }

    // Margins are set on every bind because holders are recycled. In a five-item list, position 0
    // gets a 5 dp left margin, position 4 a 5 dp right margin, and 1 to 3 none. A one-item list
    // takes only the first branch, so its right margin is 0.
    if (position == 0){
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rowView.getLayoutParams();
      params.leftMargin = DimensionUtils.dpToPx(context, 5);
      params.rightMargin = 0;
      holder.rowView.setLayoutParams(params);
    }else if (position == getItemCount() - 1){
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rowView.getLayoutParams();
      params.leftMargin = 0;
      params.rightMargin = DimensionUtils.dpToPx(context, 5);
      holder.rowView.setLayoutParams(params);
    }else{
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rowView.getLayoutParams();
      params.leftMargin = 0;
      params.rightMargin = 0;
      holder.rowView.setLayoutParams(params);
    }

    // Worked out again on each bind, so changes to selectedProfiles show only after the rows are
    // bound again.
    if (isProfileChecked(profile)) {
      holder.avatarCheck.setVisibility(View.VISIBLE);
    } else {
      holder.avatarCheck.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    return profiles.size();
  }

  public void setProfiles(List<Profile> items) {
    // Copies the list, so later changes to items don't alter the adapter's data.
    profiles = new ArrayList<>(items);
    notifyDataSetChanged();
  }

  public static final class ViewHolder extends RecyclerView.ViewHolder {

    final View rowView;
    @BindView(R.id.recents_adapter_image_view)
    AvatarImageView imageView;
    @BindView(R.id.recents_adapter_text_view)
    TextView textView;

    @BindView(R.id.avatar_check)
    ImageView avatarCheck;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // rowView is the whole row, and it receives the click listeners.
      this.rowView = view;
    }
  }

  public interface ProfileSelectionListener {

    /**
     * Gets the tapped profile, or null for the QR-code row.
     */
    void onProfileSelected(Profile profile);
  }
}
