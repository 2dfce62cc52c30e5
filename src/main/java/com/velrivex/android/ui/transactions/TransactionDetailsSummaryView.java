package com.velrivex.android.ui.transactions;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.RequestReceiveStory;
import com.velrivex.android.api.v4.models.response.story.RequestStory;
import com.velrivex.android.api.v4.models.response.story.SpendStory;
import com.velrivex.android.api.v4.models.response.story.StatefulStory;
import com.velrivex.android.api.v4.models.response.story.Story;
import com.velrivex.android.api.v4.models.response.story.TransactionStory;
import com.velrivex.android.ui.story.StoryFormatter;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.MoneyFormatter;

import rx.subjects.PublishSubject;

/**
 * The top of the transaction details: the story's icon and text, its amount, date and state, and the
 * actions still open on it (pay or decline a request to me, remind or cancel my request, remind or cancel
 * my payment). A tapped action shows its progress and is emitted on its subject; the activity carries it
 * out and either sets the updated story or resets the buttons.
 */
public class TransactionDetailsSummaryView extends LinearLayout {

  public final PublishSubject<RequestReceiveStory> denySubject = PublishSubject.create();
  public final PublishSubject<Story> paySubject = PublishSubject.create();
  public final PublishSubject<Story> cancelRequestSubject = PublishSubject.create();
  public final PublishSubject<Story> remindSubject = PublishSubject.create();
  public final PublishSubject<SpendStory> cancelSpendSubject = PublishSubject.create();

  @BindView(R.id.transaction_details_summary_icon) ImageView icon;
  @BindView(R.id.transaction_details_summary_text) TextView text;
  @BindView(R.id.transaction_details_summary_amount) TextView amount;
  @BindView(R.id.transaction_details_summary_date) TextView date;
  @BindView(R.id.transaction_details_summary_status) TextView status;
  @BindView(R.id.transaction_details_summary_buttons) public LinearLayout buttonGroup;
  @BindView(R.id.transaction_details_summary_positive_button) public ProgressButton positiveButton;
  @BindView(R.id.transaction_details_summary_negative_button) public ProgressButton negativeButton;

  public TransactionDetailsSummaryView(Context context) {
    this(context, null);
  }

  public TransactionDetailsSummaryView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TransactionDetailsSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    LayoutInflater.from(context).inflate(R.layout.transaction_details_summary_view, this, true);
    ButterKnife.bind(this);
  }

  public void setStory(final Story story) {
    final Context context = getContext();

    icon.setImageResource(StoryFormatter.getStoryIconRes(story));
    text.setText(StoryFormatter.getStoryText(context, story));

    if (story instanceof TransactionStory) {
      amount.setText(MoneyFormatter.format(((TransactionStory) story).primaryAmount()));
    } else {
      amount.setText(MoneyFormatter.format(story.fromAmount()));
    }

    date.setText(context.getString(R.string.transaction_details_date,
        StoryFormatter.formatLongDate(context, story.createDate()),
        DateFormat.getTimeFormat(context).format(story.createDate())));

    status.setText(statusText(story));
    status.setTextColor(getResources().getColor(statusColor(story)));

    bindButtons(story);
  }

  int statusText(Story story) {
    switch (story.state()) {
      case COMPLETE:
        return R.string.transaction_details_status_completed;
      case CANCELED:
        return R.string.transaction_details_status_canceled;
      case DENIED:
        return R.string.transaction_details_status_denied;
      case FAILED:
        return R.string.transaction_details_status_failed;
      default:
        return R.string.transaction_details_status_pending;
    }
  }

  int statusColor(Story story) {
    switch (story.getSimpleState()) {
      case COMPLETED:
        return R.color.green;
      case FAILED:
        return R.color.red;
      default:
        return R.color.blue;
    }
  }

  void bindButtons(final Story story) {
    positiveButton.hideProgress();
    negativeButton.hideProgress();
    positiveButton.setVisibility(GONE);
    negativeButton.setVisibility(GONE);

    boolean pending = StatefulStory.SimpleState.PENDING.equals(story.getSimpleState());
    if (pending && story instanceof RequestReceiveStory) {
      final RequestReceiveStory request = (RequestReceiveStory) story;
      showButton(negativeButton, R.string.messaging_interaction_request_receive_button_deny, new Runnable() {
        @Override public void run() {
          denySubject.onNext(request);
        }
      });
      showButton(positiveButton, R.string.messaging_interaction_request_receive_button_pay, new Runnable() {
        @Override public void run() {
          paySubject.onNext(request);
        }
      });
    } else if (pending && story instanceof RequestStory) {
      showButton(negativeButton, R.string.messaging_interaction_request_button_cancel, new Runnable() {
        @Override public void run() {
          cancelRequestSubject.onNext(story);
        }
      });
      if (((RequestStory) story).canSendReminder()) {
        showButton(positiveButton, R.string.messaging_interaction_request_button_remind, new Runnable() {
          @Override public void run() {
            remindSubject.onNext(story);
          }
        });
      }
    } else if (pending && story instanceof SpendStory) {
      final SpendStory spend = (SpendStory) story;
      if (spend.canCancel()) {
        showButton(negativeButton, R.string.messaging_interaction_spend_button_cancel, new Runnable() {
          @Override public void run() {
            cancelSpendSubject.onNext(spend);
          }
        });
      }
      if (spend.canSendReminder()) {
        showButton(positiveButton, R.string.messaging_interaction_spend_button_remind, new Runnable() {
          @Override public void run() {
            remindSubject.onNext(spend);
          }
        });
      }
    }

    boolean anyButton = positiveButton.getVisibility() == VISIBLE || negativeButton.getVisibility() == VISIBLE;
    buttonGroup.setVisibility(anyButton ? VISIBLE : GONE);
  }

  /**
   * Shows a button that, when tapped while no action is running, shows its progress and runs the action.
   */
  void showButton(final ProgressButton button, int textRes, final Runnable action) {
    button.setTextSelector(textRes);
    button.setVisibility(VISIBLE);
    button.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (positiveButton.isInProgress() || negativeButton.isInProgress()) {
          return;
        }
        button.showProgress();
        action.run();
      }
    });
  }
}
