package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.messaging.models.CreateGroupInteraction;
import com.velrivex.android.util.MessagingText;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Centered line telling who created a group conversation and with whom.
 */
public class InteractionGroupCreateView extends FrameLayout {

  @Inject CustomerRepository customerRepository;

  private final TextView messageText;

  public InteractionGroupCreateView(Context context) {
    this(context, null);
  }

  public InteractionGroupCreateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InteractionGroupCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.messaging_interaction_group_create, this);
    messageText = findViewById(R.id.text1);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  public void bind(CreateGroupInteraction interaction, List<Profile> members) {
    Context context = getContext();
    Profile sender = interaction.sender();
    String senderId = sender != null ? sender.publicId() : null;

    Customer customer = customerRepository.getCustomer();
    String myId = customer != null ? customer.profile().publicId() : null;

    // Everybody but the creator and the current user is named
    List<Profile> others = new ArrayList<>();
    for (Profile member : members) {
      String memberId = member.publicId();
      if (memberId != null && (memberId.equals(senderId) || memberId.equals(myId))) {
        continue;
      }
      others.add(member);
    }
    String names = MessagingText.joinDisplayNames(context, others);

    if (myId != null && myId.equals(senderId)) {
      messageText.setText(context.getString(R.string.messaging_interaction_group_create_you_text, names));
    } else {
      String senderName = sender != null ? sender.displayNameShort() : null;
      messageText.setText(context.getString(R.string.messaging_interaction_group_create_text, senderName, names));
    }
  }
}
