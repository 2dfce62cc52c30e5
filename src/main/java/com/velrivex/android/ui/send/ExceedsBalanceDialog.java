/*
 * Dialog fragment that lists spend funding sources and lets the user pick or add one when a spend
 * is not covered. A tap either hands the source to SendManager and pushes it into
 * fundingSourceSubject, or starts an activity whose card result comes back through
 * onActivityResult. While resumed, one chain waits for a selection, then rechecks funding on every
 * spend update and dismisses on the first success; a second chain reloads the rows. Both chains,
 * plus any started by account taps, live in one CompositeSubscription that onPause clears. The
 * selected source is saved and restored across recreation.
 */
package com.velrivex.android.ui.send;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendFundingSource;
import com.velrivex.android.models.api.Account;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.exchange.deposit.DepositActivity;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;
import com.velrivex.android.util.MoneyFormatter;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Shown when the user has attempted to spend more than their balance allows.
 *
 * <p>Lets the user switch their funding source to a debit card or an account, add a card, or
 * deposit money.
 */
public class ExceedsBalanceDialog extends android.support.v4.app.DialogFragment {

  /**
   * Collects every Rx subscription started by onResume and by account taps, so one clear in
   * onPause stops them all together.
   */
  final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
  /**
   * Serves both as the country source for the add-card label and as an input to the funding source
   * loader.
   */
  @Inject CustomerRepository geoProvider;
  @Inject SendManager spendManager;
  @Inject FiatAccountService fiatAccountRepository;
  @Inject AclManager accountRepository;
  // state
  rx.subjects.BehaviorSubject<SpendFundingSource> fundingSourceSubject;
  // views
  ExceedsBalanceDialogView contentView;
  /**
   * Created in onCreate, so one adapter outlives each dialog built in onCreateDialog.
   */
  FundingSourceAdapter adapter;
  private static final String ARG_ADVANCE_STATE = "advance_state";
  private static final String STATE_SELECTED_FUNDING_SOURCE = "state_selected_funding_source";
  /**
   * Request codes for onActivityResult: CREATE_ACCOUNT for the add-card screen, CHANGE_ACCOUNT for
   * a fiat account intent.
   */
  private static final int CREATE_ACCOUNT = 100;
  private static final int CHANGE_ACCOUNT = 101;
  /**
   * Stays null until a balance check first fails, then is reused so each later reload in onResume
   * appends the same deposit row.
   */
  DepositFundingSource depositOption;

  /**
   * advanceState decides whether dismissing after a successful funding check also calls
   * spendManager.advanceState().
   */
  public static ExceedsBalanceDialog newInstance(boolean advanceState) {
    Bundle args = new Bundle();
    args.putBoolean(ARG_ADVANCE_STATE, advanceState);
    ExceedsBalanceDialog dialog = new ExceedsBalanceDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before anything reads the @Inject fields.
    CircleApp.getInstance().getSendComponent().inject(this);

    adapter = new FundingSourceAdapter(getContext());
    // A fresh subject holds no value, so the funding check in onResume waits for a first
    // selection; after recreation it is seeded with the saved source, and the check starts at
    // once.
    if (savedInstanceState == null) {
      fundingSourceSubject = rx.subjects.BehaviorSubject.create();
    } else {
      fundingSourceSubject =
          rx.subjects.BehaviorSubject.create((SpendFundingSource) savedInstanceState.getParcelable(
              STATE_SELECTED_FUNDING_SOURCE));
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A new content view is built for each dialog, but it is wired to the existing adapter, whose
    // rows are filled in onResume.
    contentView = new ExceedsBalanceDialogView(getContext());
    contentView.setAdapter(adapter);
    contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpendFundingSource item = adapter.getItem(position);
        if (item instanceof FiatAccount) {
          // When createFiatAccountIntent returns null, the account is used directly; otherwise the
          // choice comes back as CHANGE_ACCOUNT.
          Intent intent =
              FiatAccountService.createFiatAccountIntent(getContext(), (FiatAccount) item);
          if (intent != null) {
            startActivityForResult(intent, CHANGE_ACCOUNT);
          } else {
            // The manager and the subject are updated together: the subject's value is what gets
            // saved and what releases the check in onResume.
            spendManager.setFundingSource(item);
            fundingSourceSubject.onNext(item);
          }
        } else if (item instanceof Account) {
          // Choosing an account also starts a separate check that watches the balance for every
          // spend update and redraws the rows.
          spendManager.setFundingSource(item);
          fundingSourceSubject.onNext(item);
          // switchMap drops a pending check when a newer spend arrives, and distinctUntilChanged
          // passes on only changes in the verdict.
          subscriptions.add(spendManager.observeSpend()
              .switchMap(new rx.functions.Func1<Spend, Observable<Boolean>>() {
                @Override public Observable<Boolean> call(Spend spend) {
                  return spendManager.checkFunding(spend);
                }
              })
              .distinctUntilChanged()
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new rx.functions.Action1() {
                @Override public void call(Object o) {
                  onBalanceChecked((Boolean) o);
                }

                public void onBalanceChecked(Boolean hasFunds) {
                  // not enough funds: flag the balance and offer a deposit option
                  if (!hasFunds) {
                    adapter.setBalanceWarning(true);
                    contentView.showTitleText();

                    if (depositOption == null) {
                      depositOption = DepositFundingSource.create();
                    }
                    // The position check keeps the deposit row from being added a second time on
                    // repeated failures.
                    if (adapter.getPosition(depositOption) == -1) {
                      adapter.add(depositOption);
                    }
                  } else {
                    adapter.setBalanceWarning(false);
                  }
                  // setBalanceWarning only sets a flag, so the list is redrawn here to rebuild the
                  // Account label in its new colour.
                  adapter.notifyDataSetChanged();
                }
              }));
        } else if (item instanceof AddFundingSource) {
          Intent intent = new Intent(getActivity(), AddCardActivity.class);
          // The new card arrives in onActivityResult under CREATE_ACCOUNT.
          startActivityForResult(intent, CREATE_ACCOUNT);
        } else if (item instanceof DepositFundingSource) {
          // Started without a result; on return the fragment resumes, which reloads the rows and
          // restarts the funding check.
          startActivity(new Intent(getContext(), DepositActivity.class));
        } else {
          // Any other SpendFundingSource type is rejected here and likewise in the adapter.
          throw new IllegalArgumentException("Unknown SpendFundingSource: " + item.toString());
        }
      }
    });

    // The dialog only wraps contentView; all row behaviour comes from the listener set above.
    return new android.support.v7.app.AlertDialog.Builder(getActivity())
        .setTitle(R.string.exceeds_balance_balance_title)
        .setView(contentView)
        .create();
  }

  /**
   * Only RESULT_OK replies are handled, so a cancelled screen leaves the selection unchanged.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == CREATE_ACCOUNT && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        // The card is read from a fixed extra key; null data skips the whole branch.
        FiatAccount fiatAccount = data.getParcelableExtra("com.velrivex.android.FiatAccount");
        // Only a debit card becomes the funding source; any other card brings up the notice dialog
        // instead.
        if (fiatAccount.isDebitCard()) {
          // set new fiat account as our funding source
          spendManager.setFundingSource(fiatAccount);
          fundingSourceSubject.onNext(fiatAccount);
        } else {
          showCreditCardRequiredDialog();
        }
      }
    } else if (requestCode == CHANGE_ACCOUNT && resultCode == Activity.RESULT_OK) {
      // The changed account is read through the same helper class that built the intent.
      FiatAccount fiatAccount = FiatAccountService.getFiatAccountFromIntent(data);
      if (fiatAccount.isDebitCard()) {
        spendManager.setFundingSource(fiatAccount);
        fundingSourceSubject.onNext(fiatAccount);
      } else {
        showCreditCardRequiredDialog();
      }
    }
  }

  /**
   * A plain notice whose OK button only closes it; the selection is left as it was.
   */
  private void showCreditCardRequiredDialog() {
    new android.support.v7.app.AlertDialog.Builder(getContext()) // show dialog advising user
        .setTitle(getString(R.string.spend_linked_credit_card_dialog_title))
        .setMessage(getString(R.string.spend_linked_credit_card_dialog_message))
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  @Override public void onResume() {
    super.onResume();

    // first() waits for a selection or the restored value, then spend updates drive funding
    // checks, with switchMap discarding stale ones. Only true passes the filter, and the second
    // first() ends the chain at the first success; work runs on a new thread, and the result
    // arrives on the main thread.
    subscriptions.add(fundingSourceSubject
        .first()
        .flatMap(new rx.functions.Func1<SpendFundingSource, Observable<Spend>>() {
          @Override public Observable<Spend> call(SpendFundingSource spendFundingSource) {
            return spendManager.observeSpend();
          }
        })
        .switchMap(new rx.functions.Func1<Spend, Observable<Boolean>>() {
          @Override public Observable<Boolean> call(Spend spend) {
            return spendManager.checkFunding(spend);
          }
        })
        .filter(Schedulers.IS_TRUE)
        .first()
        .subscribeOn(rx.schedulers.Schedulers.newThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1() {
          @Override public void call(Object o) {
            onFundingSourceChecked((Boolean) o);
          }

          public void onFundingSourceChecked(Boolean checked) {
            // close the dialog
            ExceedsBalanceDialog.this.dismiss();

            // The arguments come from newInstance; if the flag is missing it counts as false.
            if (getArguments().getBoolean(ARG_ADVANCE_STATE, false)) {
              spendManager.advanceState();
            }
          }
        }));

    // load funding sources into the adapter
    subscriptions.add(SpendFundingSourceLoader.fetchSpendFundingSources(geoProvider, accountRepository,
        fiatAccountRepository)
        .map(new rx.functions.Func1<List<SpendFundingSource>, List<SpendFundingSource>>() {
          @Override
          public List<SpendFundingSource> call(List<SpendFundingSource> spendFundingSources) {
            // Room for up to two extra rows: the add row always, the deposit row only once a
            // failed check has created it. Example: three loaded sources give five rows when
            // depositOption exists, four otherwise.
            List<SpendFundingSource> list = new ArrayList<>(spendFundingSources.size() + 2);
            list.addAll(spendFundingSources);
            // add button for new funding source
            list.add(AddFundingSource.create());
            if (depositOption != null) {
              list.add(depositOption);
            }
            return list;
          }
        })
        .subscribeOn(rx.schedulers.Schedulers.newThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1() {
          @Override public void call(Object o) {
            updateFundingSources((List<SpendFundingSource>) o);
          }

          public void updateFundingSources(List<SpendFundingSource> spendFundingSources) {
            // The whole list is replaced, so reloading on each resume never duplicates rows.
            adapter.clear();
            adapter.addAll(spendFundingSources);
            adapter.notifyDataSetChanged();
          }
        }));
  }

  @Override public void onPause() {
    super.onPause();
    // clear unsubscribes everything but keeps the composite usable, so the next onResume can add
    // new subscriptions.
    subscriptions.clear();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // getValue is the latest selection, or null if none was made; onCreate reads it back to seed
    // the subject.
    outState.putParcelable(STATE_SELECTED_FUNDING_SOURCE, fundingSourceSubject.getValue());
  }

  /**
   * Marker row for adding a card. Its fixed USD currency and null balance stand for no real funds.
   */
  @AutoValue public static abstract class AddFundingSource implements Parcelable, SpendFundingSource {
    public static AddFundingSource create() {
      return new AutoValue_ExceedsBalanceDialog_AddFundingSource();
    }

    @Override public Currency currency() {
      return Currency.USD;
    }

    @Override public Money balance() {
      return null;
    }

    @Override public boolean isBalanceless() {
      return false;
    }

    @Override public boolean isValidFundingSource() {
      return true;
    }
  }

  /**
   * Marker row for the deposit option, built the same way as AddFundingSource.
   */
  @AutoValue public static abstract class DepositFundingSource implements Parcelable, SpendFundingSource {
    public static DepositFundingSource create() {
      return new AutoValue_ExceedsBalanceDialog_DepositFundingSource();
    }

    @Override public Currency currency() {
      return Currency.USD;
    }

    @Override public Money balance() {
      return null;
    }

    @Override public boolean isBalanceless() {
      return false;
    }

    @Override public boolean isValidFundingSource() {
      return true;
    }
  }

  /**
   * Row adapter for the list; restricted decides whether Account balances are drawn red or green.
   */
  public class FundingSourceAdapter extends ArrayAdapter<SpendFundingSource> {
    private boolean restricted;

    public FundingSourceAdapter(Context context) {
      super(context, R.layout.exceeds_balance_dialog_adapter_view);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      // A recycled row reuses the ViewHolder kept in its tag instead of looking its views up
      // again.
      if (convertView == null) {
        convertView = LayoutInflater.from(getContext())
            .inflate(R.layout.exceeds_balance_dialog_adapter_view, parent, false);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      SpendFundingSource item = getItem(position);
      // Set image
      viewHolder.image.setImageResource(getIconResource(item));

      // Set label
      viewHolder.text1.setText(getLabel(item));

      return convertView;
    }

    public void setBalanceWarning(boolean restricted) {
      this.restricted = restricted;
    }

    /**
     * Deposit shares the add icon, and unknown types throw, matching the click listener.
     */
    private int getIconResource(SpendFundingSource item) {
      if (item instanceof FiatAccount) {
        return R.drawable.exceeds_balance_dialog_fiat_account;
      } else if (item instanceof Account) {
        return R.drawable.exceeds_balance_dialog_circle;
      } else if (item instanceof AddFundingSource) {
        return R.drawable.exceeds_balance_dialog_add;
      } else if (item instanceof DepositFundingSource) {
        // same icon as the add option
        return R.drawable.exceeds_balance_dialog_add;
      }
      throw new IllegalArgumentException("Unknown SpendFundingSource: " + item);
    }

    private CharSequence getLabel(SpendFundingSource item) {
      if (item instanceof FiatAccount) {
        return ((FiatAccount) item).getDisplayName();
      } else if (item instanceof Account) {
        // Example: after a failed check restricted is true, so the balance is coloured red; after
        // a passing check it is green.
        int color = restricted ? R.color.red : R.color.green;
        ForegroundColorSpan rag = new ForegroundColorSpan(getContext().getResources().getColor(
            color));

        // The whole formatted balance is coloured, then placed into the string resource's template
        // by expandTemplate.
        SpannableString limitText = new SpannableString(MoneyFormatter.format(item.balance()));
        limitText.setSpan(rag, 0, limitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return TextUtils.expandTemplate(
            getString(R.string.spend_funding_source_drop_down_left_account), limitText);
      } else if (item instanceof AddFundingSource) {
        return createAddMoneyLabel();
      } else if (item instanceof DepositFundingSource) {
        return getContext().getString(R.string.exceeds_balance_balance_add_money);
      }
      throw new IllegalArgumentException("Unknown SpendFundingSource: " + item);
    }

    private CharSequence createAddMoneyLabel() {
      // Country picks the add label: DE and AT share one, US has its own, and any other value gets
      // the generic text.
      String country = geoProvider.getCountry("US");
      if ("DE".equals(country) || "AT".equals(country)) {
        return getContext().getString(R.string.exceeds_balance_balance_add_account_de);
      } else if ("US".equals(country)) {
        return getContext().getString(R.string.exceeds_balance_balance_add_account_us);
      } else {
        return getContext().getString(R.string.exceeds_balance_balance_add_account);
      }
    }
  }

  /**
   * Holds one row's image and label, bound by ButterKnife on creation and kept in the row view's
   * tag.
   */
  static class ViewHolder {
    @BindView(R.id.exceeds_balance_dialog_adapter_view_image) ImageView image;
    @BindView(R.id.exceeds_balance_dialog_adapter_view_text1) TextView text1;
    final View rootView;

    public ViewHolder(View rootView) {
      this.rootView = rootView;
      ButterKnife.bind(this, rootView);
    }
  }

  /** Custom view for displaying the dialog contents. */
  public static final class ExceedsBalanceDialogView extends LinearLayout {
    @BindView(R.id.exceeds_balance_dialog_list) ListView listView;
    @BindView(R.id.exceeds_balance_dialog_text1) TextView text1;

    public ExceedsBalanceDialogView(Context context) {
      this(context, null);
    }

    public ExceedsBalanceDialogView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here; inflating into this layout before binding lets
     * ButterKnife find listView and text1.
     */
    public ExceedsBalanceDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      setOrientation(VERTICAL);
      LayoutInflater.from(context).inflate(R.layout.exceeds_balance_dialog, this);
      ButterKnife.bind(this);
    }

    public void setAdapter(ListAdapter adapter) {
      listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
      listView.setOnItemClickListener(listener);
    }

    /**
     * text1 is shown after a failed balance check, and nothing here hides it again.
     */
    public void showTitleText() {
      text1.setVisibility(VISIBLE);
    }
  }
}
