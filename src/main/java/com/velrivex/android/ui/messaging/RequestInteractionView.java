/*
 * Renders one money request inside a conversation and wires up its actions. bind sets padding by
 * direction and builds cancel-or-deny, remind and pay buttons alongside a details button. It then
 * styles text and colors from the direction and request state, formats the amount and shows a
 * recipient note. Click handlers for cancel, deny and remind call AccountManager through RxJava,
 * observe on the main thread and register in a shared CompositeSubscription that detaching clears.
 * Pay delegates to the InteractionListener, and details opens a transaction screen.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ConversationType;
import com.velrivex.android.ui.messaging.models.RequestInteraction;
import com.velrivex.android.ui.transactions.TransactionDetailActivity;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class RequestInteractionView extends InteractionRequestView {

  /**
   * Callbacks supplied by the host: sendPayment receives inline payment arguments from the pay
   * button, and canCancel decides whether a deny click proceeds.
   */
  public interface InteractionListener {
    void sendPayment(ConversationActivity.InlinePaymentArgs inlinePaymentArgs, Conversation conversation);

    boolean canCancel();
  }

  AccountManager accountManager;

  /**
   * Holds every in-flight click request so that onDetachedFromWindow can unsubscribe them
   * together; callbacks then no longer reach a detached view.
   */
  final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  public RequestInteractionView(Context context) {
    this(context, null);
  }

  public RequestInteractionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RequestInteractionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Fills accountManager right after construction. The click listeners dereference it, so every
    // constructor path has to reach this call.
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // clear() unsubscribes the pending requests but keeps the composite usable, so requests
    // started after a later reattach are still tracked.
    subscriptions.clear();
  }

  public void bind(
      RequestInteraction interaction,
      boolean outgoing,
      Conversation conversation,
      InteractionListener listener,
      String lastViewedStoryId) {
    // Resets any loading state left from an earlier click, since cancel and deny hide the
    // indicator only on error and leave it showing on success.
    hideLoading();

    // True only when a story id was given and it equals this interaction's story id, for example
    // "s1" and "s1"; a null lastViewedStoryId yields false. It blocks the pay path below.
    boolean isViewingStoryInStoryView = lastViewedStoryId != null && lastViewedStoryId.equals(interaction.storyId());

    // The inset goes on the right for outgoing requests and on the left for received ones; the
    // other sides are set to zero.
    if (outgoing) {
      setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset), 0);
    } else {
      setPadding(getResources().getDimensionPixelSize(R.dimen.messaging_interaction_inset), 0, 0, 0);
    }

    // Optional actions come in a fixed order: cancel or deny, then remind, then pay. Each appears
    // only when the interaction allows it, and the details button is passed to setButtons
    // separately.
    List<ButtonModel> buttons = new ArrayList<>();
    if (interaction.canCancel()) {
      // The same cancel capability maps to Cancel on the sender's side and to Deny on the
      // receiver's side, each with its own handler.
      buttons.add(
          new ButtonModel(
              outgoing
                  ? R.string.messaging_interaction_request_button_cancel
                  : R.string.messaging_interaction_request_receive_button_deny,
              outgoing
                  ? createCancelListener(interaction)
                  : createDenyListener(interaction, listener)));
    }

    if (interaction.canSendReminder()) {
      buttons.add(
          new ButtonModel(
              R.string.messaging_interaction_request_button_remind,
              createRemindListener(interaction)));
    }

    if (interaction.canPay()) {
      buttons.add(
          new ButtonModel(
              R.string.messaging_interaction_request_receive_button_pay,
              createPayListener(interaction, conversation, listener, isViewingStoryInStoryView)));
    }

    setButtons(
        new ButtonModel(
            R.string.messaging_interaction_request_button_details, createDetailsListener(interaction)),
        buttons);

    final Context context = getContext();
    // Text, text color, button colors and background depend on both direction and request state. A
    // state not handled here leaves whatever was set before.
    if (outgoing) {
      switch (interaction.requestState()) {
        case PENDING:
          setText1(context.getString(R.string.messaging_interaction_request_text));
          setTextColor(R.color.messaging_interaction_request_text_color);
          setButtonBackground(R.color.messaging_interaction_request_button_background);
          setButtonTextColor(R.color.messaging_interaction_request_button_text_color);
          setBackgroundResource(R.color.messaging_interaction_request_background);
          break;

        case COMPLETE:
          setText1(context.getString(R.string.messaging_interaction_request_text_complete));
          setTextColor(R.color.messaging_interaction_request_text_color_complete);
          setButtonBackground(R.color.messaging_interaction_request_button_background_complete);
          setButtonTextColor(R.color.messaging_interaction_request_button_text_color_complete);
          setBackgroundResource(R.color.messaging_interaction_request_background_complete);
          break;

        case CANCELED:
          setText1(context.getString(R.string.messaging_interaction_request_text_canceled));
          setTextColor(R.color.messaging_interaction_request_text_color_canceled);
          setButtonBackground(R.color.messaging_interaction_request_button_background_canceled);
          setButtonTextColor(R.color.messaging_interaction_request_button_text_color_canceled);
          setBackgroundResource(R.color.messaging_interaction_request_background_canceled);
          break;

        case DENIED:
          setText1(context.getString(R.string.messaging_interaction_request_text_denied));
          setTextColor(R.color.messaging_interaction_request_text_color_denied);
          setButtonBackground(R.color.messaging_interaction_request_button_background_denied);
          setButtonTextColor(R.color.messaging_interaction_request_button_text_color_denied);
          setBackgroundResource(R.color.messaging_interaction_request_background_denied);
          break;
      }
    } else {
      switch (interaction.requestState()) {
        case PENDING:
          setText1(context.getString(R.string.messaging_interaction_request_receive_text));
          setTextColor(R.color.messaging_interaction_request_receive_text_color);
          setButtonBackground(R.color.messaging_interaction_request_receive_button_background);
          setBackgroundResource(R.color.messaging_interaction_request_receive_background);
          // Only the received pending case uses a color state list for button text. It also
          // disables button 2 while the matching story is being viewed.
          setButtonTextColorState(R.color.request_interaction_buttons_color);
          setButton2Enabled(!isViewingStoryInStoryView);
          break;

        case COMPLETE:
          setText1(context.getString(R.string.messaging_interaction_request_receive_text_complete));
          setTextColor(R.color.messaging_interaction_request_receive_text_color_complete);
          setButtonBackground(
              R.color.messaging_interaction_request_receive_button_background_complete);
          setButtonTextColor(
              R.color.messaging_interaction_request_receive_button_text_color_complete);
          setBackgroundResource(R.color.messaging_interaction_request_receive_background_complete);
          break;

        case CANCELED:
          setText1(context.getString(R.string.messaging_interaction_request_receive_text_canceled));
          setTextColor(R.color.messaging_interaction_request_receive_text_color_canceled);
          setButtonBackground(
              R.color.messaging_interaction_request_receive_button_background_canceled);
          setButtonTextColor(
              R.color.messaging_interaction_request_receive_button_text_color_canceled);
          setBackgroundResource(R.color.messaging_interaction_request_receive_background_canceled);
          break;

        case DENIED:
          setText1(context.getString(R.string.messaging_interaction_request_receive_text_denied));
          setTextColor(R.color.messaging_interaction_request_receive_text_color_denied);
          setButtonBackground(
              R.color.messaging_interaction_request_receive_button_background_denied);
          setButtonTextColor(R.color.messaging_interaction_request_receive_button_text_color_denied);
          setBackgroundResource(R.color.messaging_interaction_request_receive_background_denied);
          break;
      }
    }

    // Formats the amount and sizes the whole string with an absolute span, converted to pixels:
    // 24sp for BTC and 30sp for any other currency.
    final Spannable spannable = new SpannableString(MoneyFormatter.format(interaction.money()));
    if (Currency.BTC.equals(interaction.money().currency())) {
      spannable.setSpan(
          new AbsoluteSizeSpan(DimensionUtils.spToPx(context, 24)),
          0,
          spannable.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      spannable.setSpan(
          new AbsoluteSizeSpan(DimensionUtils.spToPx(context, 30)),
          0,
          spannable.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    setText2(spannable);

    // The note text names the recipient, and the flag passed is true only for outgoing requests in
    // group conversations.
    showNote(
        context.getString(
            R.string.messaging_interaction_request_from_recipient,
            interaction.recipient().displayName()),
        outgoing && ConversationType.GROUP == conversation.type());

    // Tapping anywhere on the view opens the same details screen as the details button.
    setOnClickListener(createDetailsListener(interaction));
  }

  /**
   * Cancel shows loading and starts removeFiatAccount with the interaction id. Success does
   * nothing, and an error hides the indicator.
   */
  private View.OnClickListener createCancelListener(final RequestInteraction interaction) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showLoading();
        subscriptions.add(
            accountManager
                .removeFiatAccount(interaction.id())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    new rx.functions.Action1<Void>() {
                      @Override
                      public void call(Void result) {
                        // nop
                      }
                    },
                    new rx.functions.Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                        hideLoading();
                      }
                    }));
      }
    };
  }

  /**
   * Remind calls getCustomerForStory with the interaction id. The returned Customer is not used,
   * and the loading indicator is hidden on both success and error.
   */
  private View.OnClickListener createRemindListener(final RequestInteraction interaction) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showLoading();
        subscriptions.add(
            accountManager
                .getCustomerForStory(interaction.id())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    new rx.functions.Action1<Customer>() {
                      @Override
                      public void call(Customer result) {
                        hideLoading();
                      }
                    },
                    new rx.functions.Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                        hideLoading();
                      }
                    }));
      }
    };
  }

  /**
   * Deny proceeds only when no listener was given or the listener's canCancel returns true;
   * otherwise the click is ignored.
   */
  private View.OnClickListener createDenyListener(
      final RequestInteraction interaction, final InteractionListener listener) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener == null || listener.canCancel()) {
          showLoading();
          // Calls removeAccountItem with the interaction id. As with cancel, only an error hides
          // the loading indicator.
          subscriptions.add(
              accountManager
                  .removeAccountItem(interaction.id())
                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(
                      new rx.functions.Action1<Void>() {
                        @Override
                        public void call(Void result) {
                          // nop
                        }
                      },
                      new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                          hideLoading();
                        }
                      }));
        }
      }
    };
  }

  /**
   * Pay hands off to the listener rather than calling the account manager. It does nothing when
   * there is no listener or when the matching story is on screen.
   */
  private View.OnClickListener createPayListener(
      final RequestInteraction interaction,
      final Conversation conversation,
      final InteractionListener listener,
      final boolean isViewingStoryInStoryView) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null && !isViewingStoryInStoryView) {
          // The payment args take the story id, the request's sender and the requested money.
          final ConversationActivity.InlinePaymentArgs inlinePaymentArgs =
              ConversationActivity.InlinePaymentArgs.create(interaction.storyId(), interaction.sender(), interaction.money());
          listener.sendPayment(inlinePaymentArgs, conversation);
        }
      }
    };
  }

  /**
   * Opens TransactionDetailActivity with the story id under the TransactionId extra key, started
   * from the view's own context.
   */
  private View.OnClickListener createDetailsListener(final RequestInteraction interaction) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        final Context context = getContext();
        context.startActivity(
            new Intent(context, TransactionDetailActivity.class)
                .putExtra("com.velrivex.android.TransactionId", interaction.storyId())
        );
      }
    };
  }
}
