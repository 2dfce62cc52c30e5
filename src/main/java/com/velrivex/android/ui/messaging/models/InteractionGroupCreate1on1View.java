/*
 * Custom FrameLayout showing the line that announces a one-on-one group was created. The
 * constructor inflates the layout, binds text1 with ButterKnife, then has the app's Dagger
 * component inject customerManager. Binding must follow inflation, because the lookup searches the
 * inflated views. setInteraction then chooses the wording.
 */
package com.velrivex.android.ui.messaging.models;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.v4.models.response.story.Profile;

public class InteractionGroupCreate1on1View extends FrameLayout {

  /**
   * Package-visible so the generated members injector in this package can assign it during
   * construction.
   */
  CustomerRepository customerManager;

  @BindView(R.id.text1) TextView text1;

  public InteractionGroupCreate1on1View(Context context) {
    this(context, null);
  }

  public InteractionGroupCreate1on1View(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InteractionGroupCreate1on1View(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.create_group_1_on_1_interaction, this);
    ButterKnife.bind(this);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  /**
   * Compares public ids. When the viewing customer is the sender, it uses the first-person string;
   * otherwise it formats the sender's short display name into the other string. A null customer or
   * a null customer id always takes the second branch.
   */
  public void setInteraction(CreateGroupInteraction interaction, Profile customer) {
    Context context = getContext();
    if (customer != null && customer.publicId() != null && customer.publicId()
        .equals(interaction.sender().publicId())) {
      text1.setText(context.getString(R.string.group_you_created_1_on_1_message));
    } else {
      String displayName = interaction.sender().displayNameShort();
      text1.setText(context.getString(R.string.group_created_1_on_1_message, displayName));
    }
  }
}
