/*
 * Fills the app's navigation drawer and routes taps on its items to other screens. In
 * onCreateView, Rx chains built on the customer stream set the deposit and withdraw labels and run
 * a tap-driven balance display cycle. An ACL stream decides whether the friends item shows. The
 * avatar and name are subscribed in onResume and dropped in onPause, while the view-bound chains
 * live until onDestroyView. A tap notifies the host at once and opens the target screen 300 ms
 * later; the nested experiment helper checks locale and a feature switch and reports the
 * experiment start at most once.
 */
package com.velrivex.android.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.DeepLinkTappedEvent;
import com.velrivex.android.analytics.events.ExperimentStartedEvent;
import com.velrivex.android.analytics.events.ScannedCodeEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.experiments.GrowthExperiment;
import com.velrivex.android.models.Acl;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.rx.Filters;
import com.velrivex.android.ui.exchange.deposit.DepositActivity;
import com.velrivex.android.ui.exchange.withdraw.WithdrawActivity;
import com.velrivex.android.ui.friends.Friends2Activity;
import com.velrivex.android.ui.friends.FriendsActivity;
import com.velrivex.android.ui.friends.FriendsContactPermissionsActivity;
import com.velrivex.android.ui.help.HelpActivity;
import com.velrivex.android.ui.promo.EnterPromoActivity;
import com.velrivex.android.ui.send.ScanCodeActivity;
import com.velrivex.android.ui.send.SendActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.profile.ProfileActivity;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.util.MoneyFormatter;
import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment showing the contents of the top level navigation drawer
 */
public final class DrawerFragment extends ToolbarFragment {

  /**
   * Nothing in this class assigns these collaborators except the inject call in onCreate, so
   * onCreateView and later callbacks depend on that call having run first.
   */
  AclManager aclApi;
  /**
   * Lazy, so the experiment is built only on the first get(). That happens while mapping a non-BTC
   * base currency to the deposit label, and building it may publish the experiment-start event.
   */
  dagger.Lazy<DrawerExperiment> experimentProvider;
  EventBus analytics;
  GrowthExperiment experimentStore;
  CustomerRepository customerApi;
  WithdrawActivity.WithdrawFactory withdrawIntentFactory;
  /**
   * Must hold the same resource string that the HIDDEN case emits, because the subscriber compares
   * the balance text against it to pick the font size.
   */
  String hiddenBalanceText;

  @BindView(R.id.drawer_name) TextView fullNameView;
  @BindView(R.id.drawer_balance) TextView drawerBalance;
  @BindView(R.id.drawer_user_avatar) AvatarImageView userAvatarView;
  @BindView(R.id.send_label) TextView sendLabel;
  @BindView(R.id.request_label) TextView requestLabel;
  @BindView(R.id.deposit_label) TextView depositLabel;
  @BindView(R.id.withdraw_label) TextView withdrawLabel;
  @BindView(R.id.drawer_item_friends) LinearLayout inviteFriendsItem;
  @BindView(R.id.drawer_item_scan_code) LinearLayout scanCodeItem;
  @BindView(R.id.avatar_qr_code) ImageView avatarQrCode;

  /**
   * Set by casting the host context in onAttach, so a host that does not implement
   * NavDrawerListener fails there with ClassCastException; it is null again after onDetach.
   */
  private NavDrawerListener listener;
  /**
   * Created in onCreate and used only to delay navigation after a tap.
   */
  private Handler handler;

  /**
   * Modes the balance label cycles through as the user taps it.
   */
  enum BalanceState {
    BASE_CURRENCY,
    ALT_CURRENCY,
    HIDDEN
  }
  /**
   * Seeded with null, meaning no mode has been chosen yet, so withLatestFrom has a value to read
   * at once. The balance chain reads the latest mode on each tap and writes each new mode back in
   * doOnNext.
   */
  final BehaviorSubject<BalanceState> balanceState = BehaviorSubject.create((BalanceState) null);

  /**
   * Holds chains that touch the bound views; filled in onCreateView and cleared in onDestroyView.
   */
  final CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Holds the avatar and name chain; filled in onResume and cleared in onPause.
   */
  final CompositeSubscription profileSubscriptions = new CompositeSubscription();

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    listener = (NavDrawerListener) context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before onCreateView, which subscribes to the injected repositories.
    CircleApp.getInstance().getAppComponent().inject(this);
    handler = new Handler();
    hiddenBalanceText = getString(R.string.drawer_hidden_balance);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.fragment_drawer, container, false);
    // Binds the @BindView fields and the click handler before any chain below writes to those
    // views.
    Unbinder unbinder = ButterKnife.bind(this, v);
    setUnbinder(unbinder);

    // Base currency of each non-null customer, with repeats dropped so the label chains react only
    // when the currency changes. Each of the two label chains subscribes to it separately.
    final Observable<Currency> baseCurrency = customerApi.observeCustomer()
        .filter(Filters.NOT_NULL)
        .map(new Func1<Customer, Currency>() {
          @Override public Currency call(Customer customer) {
            return customer.baseCurrencyCode;
          }
        }).distinctUntilChanged();

    // A BTC base currency gives the buy-bitcoin title. Any other currency gives the top-up title
    // only when the experiment reports both a GB locale and the switch on; for example, a GB
    // customer on an en-GB device with the switch set gets title_top_up_gb, and everyone else gets
    // title_add_money.
    Subscription addMoneyLabelSub = baseCurrency
        .map(new Func1<Currency, Integer>() {
          @Override
          public Integer call(Currency currency) {
            if (Currency.BTC.equals(currency)) {
              return R.string.title_buy_bitcoin;
            } else {
              final DrawerExperiment experiment = experimentProvider.get();
              if (experiment.isGbLocale() && experiment.isGrowthSwitchOn()) {
                return R.string.title_top_up_gb;
              } else {
                return R.string.title_add_money;
              }
            }
          }
        })
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(com.jakewharton.rxbinding.widget.RxTextView.textRes(depositLabel));

    subscriptions.add(addMoneyLabelSub);


    // BTC base currency gives the sell-bitcoin title; any other currency gives cash-out.
    Subscription withdrawLabelSub = baseCurrency
        .map(new Func1<Currency, Integer>() {
          @Override public Integer call(Currency currency) {
            return Currency.BTC.equals(currency)
                ? R.string.title_sell_bitcoin
                : R.string.title_cash_out;
          }
        })
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(com.jakewharton.rxbinding.widget.RxTextView.textRes(withdrawLabel));

    subscriptions.add(withdrawLabelSub);


    // The startWith null acts as a first tap, so a mode is chosen without user input.
    // withLatestFrom drops any tap that arrives before both the customer stream and balanceState
    // have emitted. balanceState emits immediately, so only the customer stream gates this.
    Subscription balanceLabelSub = com.jakewharton.rxbinding.view.RxView.clicks(drawerBalance)
        .startWith((Void) null)
        .withLatestFrom(
            customerApi.observeCustomer().filter(Filters.NOT_NULL),
            balanceState,
            // Determines the next balance display state on each tap
            new Func3<Void, Customer, BalanceState, BalanceState>() {
              // Worked cycle for a BTC customer with no hidden preference: first pass null gives
              // BASE, a tap gives ALT, and the next tap gives BASE again. With the hidden
              // preference, ALT goes to HIDDEN and HIDDEN goes back to BASE. For a non-BTC
              // customer without the preference, BASE maps to BASE, so the tap is swallowed by
              // distinctUntilChanged.
              @Override public BalanceState call(Void tap, Customer customer, BalanceState balanceState) {
                if (balanceState == null) {
                  return customer.isBalanceHidden() ? BalanceState.HIDDEN : BalanceState.BASE_CURRENCY;
                }
                if (balanceState == BalanceState.BASE_CURRENCY) {
                  // If BTC, should show the alt currency.
                  if (Currency.BTC.equals(customer.baseCurrencyCode) ) {
                      return BalanceState.ALT_CURRENCY;
                  } else {
                    // Hide it if the customer prefers a hidden balance, otherwise stay on the base currency.
                    return customer.isBalanceHidden() ? BalanceState.HIDDEN : BalanceState.BASE_CURRENCY;
                  }
                }
                // Hide the balance if the customer preferences are hidden.
                if (balanceState == BalanceState.ALT_CURRENCY) {
                  return customer.isBalanceHidden() ? BalanceState.HIDDEN : BalanceState.BASE_CURRENCY;
                }
                // Back to base currency once user taps itself.
                if (balanceState == BalanceState.HIDDEN) {
                  return BalanceState.BASE_CURRENCY;
                }
                // Emits null after logging, and the filter below removes that null, so the label
                // keeps its current text.
                Crashlytics.logException(new IllegalStateException("Cannot determine next BalanceState: " + balanceState));
                return null;
              }
            })
        .filter(Filters.NOT_NULL)
        .distinctUntilChanged()
        .doOnNext(new Action1<BalanceState>() {
          @Override public void call(BalanceState balanceState) {
            DrawerFragment.this.balanceState.onNext(balanceState);
          }
        })
        .switchMap(new Func1<BalanceState, Observable<String>>() {
          @Override public Observable<String> call(BalanceState balanceState) {
            switch (balanceState) {
              case BASE_CURRENCY:
                return customerApi.observeCustomer()
                    .filter(Filters.NOT_NULL)
                    .filter(Filters.BALANCE_FILTER)
                    .map(new Func1<Customer, Money>() {
                      @Override public Money call(Customer customer) {
                        return customer.getAvailableBalance();
                      }
                    })
                    .map(new Func1<Money, String>() {
                      @Override public String call(Money money) {
                        return MoneyFormatter.format(money);
                      }
                    });
              // A customer with no alternative balance is filtered out, so the label keeps its
              // previous text instead of showing an empty amount.
              case ALT_CURRENCY:
                return customerApi.observeCustomer()
                    .filter(Filters.NOT_NULL)
                    .filter(Filters.BALANCE_FILTER)
                    .map(new Func1<Customer, Money>() {
                      @Override public Money call(Customer customer) {
                        return customer.getAlternativeDisplayBalance();
                      }
                    })
                    .filter(Filters.NOT_NULL)
                    .map(new Func1<Money, String>() {
                      @Override public String call(Money money) {
                        return MoneyFormatter.format(money);
                      }
                    });
              case HIDDEN:
                return Observable.just(getString(R.string.drawer_hidden_balance));
              // The three enum values are all handled above, so this branch only guards the
              // switch.
              default:
                return Observable.just("");
            }
          }
        })
        // Pair the balance text with whether the base currency is BTC.
        .switchMap(new Func1<String, Observable<Pair<String, Boolean>>>() {
          @Override public Observable<Pair<String, Boolean>> call(final String s) {
            return customerApi.observeCustomer()
                .filter(Filters.NOT_NULL)
                .map(new Func1<Customer, Pair<String, Boolean>>() {
                  @Override public Pair<String, Boolean> call(Customer customer) {
                    return Pair.create(s, Currency.BTC.equals(customer.baseCurrencyCode));
                  }
                });
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Pair<String, Boolean>>() {
          @Override public void call(Pair<String, Boolean> stringIntegerPair) {
            final String s = stringIntegerPair.first;
            boolean isBTC = stringIntegerPair.second;
            // In BTC currency, we want to set a smaller font size.
            if (isBTC) {
              drawerBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else if (s.equals(hiddenBalanceText)) {
              // In hidden balance state, we want a font size smaller than the default.
              drawerBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else {
              // Default font size.
              drawerBalance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }
            drawerBalance.setText(s);
          }
        });

    subscriptions.add(balanceLabelSub);

    // The friends item shows only when the INVITE_FRIENDS reason equals ENABLED. RxView.visibility
    // sets GONE for false.
    Subscription inviteSub = aclApi.observeAcl()
        .map(new Func1<Acl, Boolean>() {
          @Override
          public Boolean call(Acl acl) {
            final AclReason reason = acl.getReason(AclAction.INVITE_FRIENDS);
            return AclReason.ENABLED.equals(reason);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(com.jakewharton.rxbinding.view.RxView.visibility(inviteFriendsItem));

    subscriptions.add(inviteSub);

    // These two items are shown unconditionally, whatever the ACL says.
    scanCodeItem.setVisibility(View.VISIBLE);
    avatarQrCode.setVisibility(View.VISIBLE);

    return v;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Customers without an avatar are skipped entirely, so their name is not updated either.
    // distinctUntilChanged compares the avatar and name pair by Pair.equals, so the views update
    // only when one of them changes.
    Subscription profileSub = customerApi.observeCustomer()
        .filter(new Func1<Customer, Boolean>() {
          @Override
          public Boolean call(Customer customer) {
            return customer != null && customer.avatar != null;
          }
        })
        .map(new Func1<Customer, Pair<Profile.Avatar, String>>() {
          @Override
          public Pair<Profile.Avatar, String> call(Customer customer) {
            return Pair.create(customer.avatar, customer.fullName);
          }
        })
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Pair<Profile.Avatar, String>>() {
          @Override
          public void call(Pair<Profile.Avatar, String> profileStringPair) {
            final Profile.Avatar avatar = profileStringPair.first;
            final String name = profileStringPair.second;
            userAvatarView.setAvatar(avatar);
            fullNameView.setText(name);
          }
        });

    profileSubscriptions.add(profileSub);

  }

  @Override
  public void onPause() {
    super.onPause();

    // clear(), not unsubscribe(), leaves the composite usable so the next onResume can add to it
    // again.
    profileSubscriptions.clear();
  }

  @Override
  public void onDestroyView() {

      // Also clear() rather than unsubscribe(), so a recreated view can add new chains in
      // onCreateView.
      subscriptions.clear();

    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();

    listener = null;
  }

  @OnClick({
      R.id.drawer_user_avatar,
      R.id.drawer_item_friends,
      R.id.drawer_item_scan_code,
      R.id.avatar_qr_code,
      R.id.drawer_item_send,
      R.id.drawer_item_request,
      R.id.drawer_item_deposit,
      R.id.drawer_item_withdraw,
      R.id.drawer_item_promotions,
      R.id.drawer_item_help,
      R.id.drawer_item_settings
  })
  void onNavDrawerItemClicked(final View view) {
    // Only the id is captured, so the delayed runnable needs no reference to the clicked view.
    final int viewId = view.getId();

    // Start the new activity after a short delay
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        navigateToItem(viewId);
      }
    }, 300);

    // Notify the host that an item was selected
    listener.onNavItemSelected();
  }

  /**
   * Starts the screen for a drawer item id; ids not listed in the switch do nothing. The request
   * case opens a screen only when a customer is cached, but publishes its analytics event either
   * way.
   */
  void navigateToItem(final int viewId) {
    final FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    switch (viewId) {
      case R.id.drawer_item_send:
        analytics.publish(DeepLinkTappedEvent.fromSendMoney("drawer"));
        final Intent sendActivityIntent = new Intent(activity, SendActivity.class);
        startActivity(sendActivityIntent);
        break;

      case R.id.drawer_item_request:
        analytics.publish(DeepLinkTappedEvent.fromRequestMoney("drawer"));
        final Customer customer = customerApi.getCustomer();
        if (customer!=null) {
          startActivity(SendActivity.createIntentForSpend(getContext(), Spend.request(customer.baseCurrencyCode)));
        }
        break;

      case R.id.drawer_item_deposit:
        final Intent depositActivityIntent = new Intent(activity, DepositActivity.class);
        startActivity(depositActivityIntent);
        break;

      case R.id.drawer_item_withdraw:
        startActivity(withdrawIntentFactory.createIntent(activity));
        break;

      case R.id.drawer_item_promotions:
        final Intent promotionsActivityIntent = new Intent(activity, EnterPromoActivity.class);
        startActivity(promotionsActivityIntent);
        break;

      case R.id.drawer_item_help:
        final Intent helpActivityIntent = new Intent(activity, HelpActivity.class);
        startActivity(helpActivityIntent);
        break;

      case R.id.drawer_item_settings:
        final Intent settingsActivityIntent = new Intent(activity, SettingsActivity.class);
        startActivity(settingsActivityIntent);
        break;

      case R.id.drawer_user_avatar:
        final Intent profileActivityIntent = new Intent(getContext(), ProfileActivity.class);
        startActivity(profileActivityIntent);
        break;

      // With no group, the user goes to FriendsActivity. Otherwise the group is assigned first.
      // Treatment users go to Friends2Activity if READ_CONTACTS is granted, or to the permission
      // screen if not. Any other group name goes to FriendsActivity.
      case R.id.drawer_item_friends: {
        final Intent intent;
        final String group = experimentStore.getGroup();
        final boolean isTreatment = "treatment".equals(group);

        if (group != null) {
          experimentStore.assignGroup(group);

          // Send the user to the proper activities depending on their group
          if (isTreatment) {
            final boolean hasFriendsPermission = (PackageManager.PERMISSION_GRANTED == android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS));

            if (hasFriendsPermission) {
              intent = new Intent(activity, Friends2Activity.class);
            } else {
              intent = new Intent(activity, FriendsContactPermissionsActivity.class);
            }
          } else {
            intent = FriendsActivity.createIntent(getContext());
          }
        } else {
          intent = FriendsActivity.createIntent(getContext());
        }

        startActivity(intent);
      }
      break;

      // Opens the scanner in scan mode, tagged with the scan-item source.
      case R.id.drawer_item_scan_code: {
        Intent intent = (new Intent(activity, ScanCodeActivity.class))
            .putExtra(ScanCodeActivity.Companion.getModeExtra(), ScanCodeActivity.Companion.getScannerMode())
            .putExtra(ScanCodeActivity.Companion.getOriginExtra(), ScannedCodeEvent.Companion.getSourceScanItem());
        startActivity(intent);
      }
      break;

      // Opens the same activity in my-code mode, tagged with the avatar source.
      case R.id.avatar_qr_code: {
        Intent intent = (new Intent(activity, ScanCodeActivity.class))
            .putExtra(ScanCodeActivity.Companion.getModeExtra(), ScanCodeActivity.Companion.getMyCodeMode())
            .putExtra(ScanCodeActivity.Companion.getOriginExtra(), ScannedCodeEvent.Companion.getSourceAvatar());
        startActivity(intent);
      }
      break;
    }
  }

  /**
   * Implemented by the host activity; called on each drawer tap before navigation.
   */
  public interface NavDrawerListener {
    void onNavItemSelected();
  }

  /**
   * Builds the GROWTH_027 checks from the cached customer, device locale and stored flags. Its
   * constructor has a side effect: for a GB-locale customer it records the experiment start. If no
   * customer is cached yet, isGbLocale is false and nothing is recorded.
   */
  public static class DrawerExperiment {
    final EventBus analytics;
    final Context context;
    final CustomerRepository customerApi;
    final CustomerSettings featureFlags;

    public DrawerExperiment(
        EventBus analytics,
        Context context,
        CustomerRepository customerApi,
        CustomerSettings featureFlags
    ) {
      this.analytics = analytics;
      this.context = context;
      this.customerApi = customerApi;
      this.featureFlags = featureFlags;

      if (isGbLocale()) {
        assignVariant(isGrowthSwitchOn() ? "treatment" : "control");
      }
    }

    /**
     * True only when the cached customer's country is "GB" and the device locale has language "en"
     * and country "GB". The Locale constructor normalizes "gb" to "GB". For example, an en_GB
     * device gives true and an en_US device gives false.
     */
    public boolean isGbLocale() {
      final Customer customer = customerApi.getCustomer();
      if (customer != null && "GB".equals(customer.country)) {
        final Locale expectedLocale = new Locale("en", "gb");
        final Locale currentLocale = context.getResources().getConfiguration().locale;
        return expectedLocale.getLanguage().equals(currentLocale.getLanguage())
            && expectedLocale.getCountry().equals(currentLocale.getCountry());
      }
      return false;
    }

    public boolean isGrowthSwitchOn() {
      final Customer customer = customerApi.getCustomer();
      if (customer != null) {
        // A missing entry or a null value both count as off.
        final Boolean growthSwitchOn = customer.majorFeatureSwitches.get("GROWTH_027");
        return (growthSwitchOn != null) ? growthSwitchOn : false;
      }
      return false;
    }

    /**
     * The stored flag makes this a one-time event: once the experiment is marked started, later
     * calls publish nothing, even with a different group.
     */
    public void assignVariant(final String group) {
      final String experiment = "GROWTH_027";
      if (!featureFlags.isExperimentStarted(experiment)) {
        featureFlags.markExperimentStarted(experiment);
        final ExperimentStartedEvent event = ExperimentStartedEvent.create(experiment, group);
        analytics.publish(event);
      }
    }
  }
}
