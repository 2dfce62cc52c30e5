/*
 * Runs the main screen: a two-page pager of conversations and transactions under a tab strip, a
 * navigation drawer, and a floating button that expands into send, request and new-group actions.
 * onCreate injects dependencies, binds views and connects Rx streams from the customer, ACL and
 * account services to the toolbar menu, the FAB icon and one-time dialogs. onStart adds streams
 * that live only while the screen is visible. expandState and expandedSubject together track the
 * expanded menu: onDone expands it, and collapseFab closes it for the back key, a page change and
 * taps on the menu's views. The selected tab is saved in onPause and restored in onCreate.
 */
package com.velrivex.android.ui.messaging;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.DeepLinkTappedEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.DrawerFragment;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;
import com.velrivex.android.ui.interstitial.MCSendInterstitialActivity;
import com.velrivex.android.ui.messaging.transactions.TransactionsListView;
import com.velrivex.android.ui.qr.QRReceiveActivity;
import com.velrivex.android.ui.send.SendActivity;
import com.velrivex.android.ui.widget.SlidingTabLayout;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.MessagingText;
import com.velrivex.android.util.ThemeAttributes;
import com.crashlytics.android.Crashlytics;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class TopLevelActivity extends SessionGuardActivity implements
        DrawerFragment.NavDrawerListener {

  @BindView(R.id.top_level_toolbar)
  Toolbar toolbar;
  @BindView(R.id.fab)
  FloatingActionButton fab;
  @BindView(R.id.drawer_layout)
  DrawerLayout drawerView;
  @BindView(R.id.viewpager)
  ViewPager viewPager;
  /** This is a general "Fab Action" view that is a parent of the respective transfer view */
  @BindView(R.id.fabActions)
  View fabActions;
  /** This is the view that is expanded such as "request money" action item */
  @BindView(R.id.expanded_view)
  View expandedView;
  @BindView(R.id.tabs_header)
  SlidingTabLayout slidingTabLayout;
  @BindView(R.id.add_conversation_action)
  View groupsAction;
  @BindView(R.id.add_conversation_action_textview)
  TextView groupsActionTextView;
  @BindView(R.id.request_money_action)
  View requestMoneyAction;
  @BindView(R.id.request_money_action_textview)
  TextView requestMoneyActionTextView;
  @BindView(R.id.conversationListView)
  ConversationListView conversationListView;
  @BindView(R.id.transactionListView)
  TransactionsListView transactionsListView;
  @BindView(R.id.send_money_action_textview)
  TextView sendMoneyActionTextView;
  @BindView(R.id.fabGroups)
  FloatingActionButton fabGroups;
  @BindView(R.id.fabRequest)
  FloatingActionButton fabRequest;
  /**
   * Injected fields stay null until the inject call at the top of onCreate, so nothing may read
   * them before that call.
   */
  @Inject RemoteConfigManager remoteConfigManager;
  @Inject CustomerSettings prefs;
  @Inject AclManager aclApi;
  @Inject CustomerRepository customerApi;
  @Inject FingerprintAuth fingerprintAuth;
  @Inject com.velrivex.android.api.ContactUploader syncApi;
  @Inject EventBus analytics;
  @Inject FiatAccountService fiatAccountApi;

  private TabAdapter tabAdapter;
  /**
   * 0 while the FAB menu is collapsed and 1 while it is expanded; only onDone and collapseFab
   * write it, and the click and back handlers branch on it.
   */
  int expandState = 0;
  ActionBarDrawerToggle drawerToggle;
  /**
   * Cleared in onDestroy, so these streams last for the whole activity lifetime.
   */
  final CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Cleared in onStop, so each onStart can subscribe again without stacking duplicate
   * subscriptions.
   */
  final CompositeSubscription startSubscriptions = new CompositeSubscription();
  /**
   * Starts at false and feeds the FAB icon stream: true selects the send icon, false the
   * base-currency icon.
   */
  final BehaviorSubject<Boolean> expandedSubject = rx.subjects.BehaviorSubject.create(false);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject((TopLevelActivity) this);
    setContentView(R.layout.top_level_view);
    ButterKnife.bind(this);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // Runs the preference check and the recent-contact fetch on the io scheduler, off the main
    // thread; the result is ignored, and keeping the subscription lets onDestroy stop it.
    this.subscriptions.add(Observable.fromCallable(new Callable<Void>() {
      @Override public Void call() throws Exception {
        if (TopLevelActivity.this.prefs.shouldFetchFriends()) {
          TopLevelActivity.this.syncApi.fetchAllRecentContacts();
        }
        return null;
      }
    }).subscribeOn(rx.schedulers.Schedulers.io()).subscribe());

    // Only a fresh launch, not a recreation from saved state, can open the interstitial or the
    // card prompt, so neither reopens after a rotation.
    if (savedInstanceState == null) {
      final Customer customer = customerApi.getCustomer();
      if (customer != null && customer.showMCSendInterstitial() && customer.isEmailVerified) {
        // Don't show interstitial to new users
        final Calendar cal = Calendar.getInstance();
        // Calendar.set keeps the current seconds and milliseconds, takes a zero-based month and
        // uses the device time zone.
        cal.set(2017, 9, 16, 0, 0);
        final Date limitDate = cal.getTime();

        // A customer with no createDate is treated as new, so no interstitial is shown.
        if (customer.createDate != null && customer.createDate.before(limitDate)) {
          startActivity(new Intent(this, MCSendInterstitialActivity.class));
        }
      } else if (getIntent().getBooleanExtra("prompt_add_debit_card", false)) {
        // Waits until the link-card permission, a non-null customer and the account list have each
        // emitted. The first combination maps to an AddCardActivity intent only when the
        // permission is ENABLED and no fiat account exists, and to null otherwise. Because take(1)
        // comes before the null filter, a null first result ends the stream without prompting,
        // even if the accounts change later.
        subscriptions.add(Observable.combineLatest(
                aclApi.observeLinkDebitCard(),
                customerApi.observeCustomer().filter(Schedulers.NOT_NULL),
                fiatAccountApi.observeFiatAccounts(),
                new Func3<AclReason, Customer, List<FiatAccount>, Intent>() {
                  @Override
                  public Intent call(AclReason aclReason, Customer customer, List<FiatAccount> fiatAccounts) {
                    if (AclReason.ENABLED.equals(aclReason) && fiatAccounts.isEmpty()) {
                      return new Intent(TopLevelActivity.this, AddCardActivity.class).putExtra("skip", true);
                    }
                    return null;
                  }
                })
            .take(1)
            .filter(Schedulers.NOT_NULL)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1() {
              @Override
              public void call(Object value) {
                startIntent((Intent) value);
              }

              public void startIntent(Intent intent) {
                TopLevelActivity.this.startActivity(intent);
              }
            }));

      }
    }

    // Reads the base-currency flag once. A BTC base inflates the menu whose QR item opens the
    // receive screen; in both branches the remaining items go to the drawer toggle.
    subscriptions.add(customerApi.observeIsBtcBase()
        .take(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override
          public void call(Object value) {
            updateToolbarMenu((Boolean) value);
          }

          public void updateToolbarMenu(Boolean isBtcBase) {
            if (isBtcBase) {
              toolbar.inflateMenu(R.menu.story_activity_menu);
              toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                  // Items other than the QR code go to the drawer toggle, and its return value
                  // reports whether it consumed them.
                  if (item.getItemId() != R.id.action_qr_code) {
                    return drawerToggle.onOptionsItemSelected(item);
                  }
                  QRReceiveActivity.launch(TopLevelActivity.this);
                  return true;
                }
              });
            } else {
              toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                  return drawerToggle.onOptionsItemSelected(item);
                }
              });
            }
          }
        }));

    /** Pager tabs configuration */
    slidingTabLayout.setDistributeEvenly(true);
    int[] colors_int = { getResources().getColor(R.color.white) };
    slidingTabLayout.setBackgroundColor(ThemeAttributes.getColorAttr(this, R.attr.colorPrimary));
    slidingTabLayout.setSelectedIndicatorColors(colors_int);
    tabAdapter = new TabAdapter();
    viewPager.setAdapter(tabAdapter);
    slidingTabLayout.setViewPager(viewPager);

    // Restores the tab saved in onPause. A stored 1 with the pager on 0 selects the transactions
    // page, while a stored 5 or null falls back to page 0.
    Integer tabPosition = remoteConfigManager.selectedTabPreference.get();
    if (tabPosition != null && viewPager.getCurrentItem() != tabPosition) {
      switch (tabPosition) {
        case 0:
        case 1:
          viewPager.setCurrentItem(tabPosition);
          break;
        default:
          viewPager.setCurrentItem(0);
          break;
      }
    } else {
      viewPager.setCurrentItem(0);
    }

    // Recomputes the FAB icon whenever the expanded flag or the customer changes, and shows
    // nothing until customerApi has emitted once. The expanded flag is checked first, so the send
    // icon shows even with no customer. Otherwise a null customer yields null, which hides the
    // FAB; BTC, EUR and GBP get their own icons, and every other currency uses the USD one.
    // distinctUntilChanged skips repeated icons.
    subscriptions.add(Observable.combineLatest(
        this.expandedSubject,
        customerApi.observeCustomer(),
        new Func2<Boolean, Customer, Integer>() {
          @Override
          public Integer call(Boolean isExpanded, Customer customer) {
            if (isExpanded) {
              return R.drawable.send_icon_fab;
            }
            if (customer != null) {
              switch (customer.baseCurrencyCode) {
                case BTC:
                  return R.drawable.ic_currency_btc_open_white_20dp;
                case EUR:
                  return R.drawable.ic_currency_eur_open_white_20dp;
                case GBP:
                  return R.drawable.ic_currency_gbp_20dp;
                default:
                  return R.drawable.ic_currency_usd_open_white_20dp;
              }
            } else {
              return null;
            }
          }
        })
        .distinctUntilChanged()
        .subscribe(new Action1() {
          @Override
          public void call(Object value) {
            updateFab((Integer) value);
          }

          public void updateFab(Integer iconRes) {
            if (iconRes == null) {
              fab.setVisibility(View.GONE);
            } else {
              fab.setVisibility(View.VISIBLE);
              fab.setImageResource(iconRes);
            }
          }
        }));

    // Handles only the first customer emission and shows at most one of the two dialogs; the
    // Android version notice wins when both apply.
    subscriptions.add(customerApi
        .observeCustomer()
        .take(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override
          public void call(Object value) {
            onCustomerLoaded((Customer) value);
          }

          public void onCustomerLoaded(final Customer customer) {
            // Devices on API 18 or lower get the support notice until its button is tapped, which
            // records the flag in prefs. Backing out of the dialog instead finishes the activity
            // and leaves the flag unset, so the notice shows again on the next launch.
            if (Build.VERSION.SDK_INT <= 18 &&
                !TopLevelActivity.this.prefs.hasShownAndroidVersionDroppingSupport()) {
              final String version = MessagingText.getAndroidVersionName();
              final PSADialogView dialog =
                  TopLevelActivity.this.new PSADialogView(TopLevelActivity.this);
              CharSequence message = TextUtils.expandTemplate(
                  TopLevelActivity.this.getString(R.string.android_version_support_dialog_text),
                  version);
              dialog.setContent(
                  TopLevelActivity.this.getString(R.string.android_version_support_dialog_title),
                  message,
                  TopLevelActivity.this.getString(R.string.android_version_support_button_text),
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      TopLevelActivity.this.prefs.setAndroidVersionDroppingSupportShown();
                      dialog.dismissDialog();
                    }
                  },
                  new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                      TopLevelActivity.this.finish();
                    }
                  });
              dialog.showDialog();
            } else if (customer != null
                && !TextUtils.isEmpty(customer.fullName)
                && NicknameType.NAME.equals(customer.nicknameType)) {

              // The bold typeface span covers the whole name, and expandTemplate keeps argument
              // spans, so the name stays bold inside the message.
              final SpannableString fullName = new SpannableString(customer.fullName);
              fullName.setSpan(
                  new CalligraphyTypefaceSpan(
                      TypefaceUtils.load(
                          TopLevelActivity.this.getAssets(),
                          "proxima_nova_bold.otf")),
                  0,
                  fullName.length(),
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              final CharSequence label = TextUtils.expandTemplate(
                  TopLevelActivity.this.getString(R.string.interstitial_full_name_message),
                  fullName);
              final PSADialogView dialog =
                  TopLevelActivity.this.new PSADialogView(TopLevelActivity.this);
              dialog.setContent(
                  TopLevelActivity.this.getString(R.string.interstitial_full_name_title),
                  label,
                  TopLevelActivity.this.getString(R.string.interstitial_full_name_mbutton),
                  new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      // Switches the nickname to FULL_NAME through the shared scheduler transform;
                      // the result is ignored, errors are only logged, and the dialog closes
                      // without waiting for the call.
                      subscriptions.add(customerApi
                          .updateNickname(NicknameType.FULL_NAME)
                          .compose(Schedulers.applySchedulers())
                          .subscribe(RxUtils.IGNORE, RxUtils.logError()));
                      dialog.dismissDialog();
                    }
                  },
                  new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                      // As with the version notice, cancelling instead of tapping the button
                      // closes the whole screen.
                      TopLevelActivity.this.finish();
                    }
                  });
              dialog.showDialog();
            }
          }
        }));
  }

  /**
   * Building the drawer here and then calling syncState brings the toggle icon in line with the
   * drawer's restored open or closed state.
   */
  @Override
  protected void onPostCreate(final Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    setupDrawer();
    drawerToggle.syncState();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // A screen-view event is published on every start, including returns from other activities.
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_account)));

    // Shows the new-conversation action only while chat creation is ENABLED; RxView.visibility
    // hides it with GONE for any other reason.
    startSubscriptions.add(aclApi.observeCreateChat()
        .map(new Func1<AclReason, Boolean>() {
          @Override
          public Boolean call(AclReason reason) {
            return AclReason.ENABLED.equals(reason);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(com.jakewharton.rxbinding.view.RxView.visibility(groupsAction)));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with the pause call in onPause.
    conversationListView.resume();
    // Clears this app's notifications whenever the screen comes to the front; a SecurityException
    // is reported to Crashlytics instead of crashing the screen.
    try {
      NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      nm.cancelAll();
    } catch (SecurityException e) {
      Crashlytics.logException(e);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    startSubscriptions.clear();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  public void onBackPressed() {
    // Back first collapses an expanded FAB menu, then closes an open drawer, and only after that
    // leaves the screen.
    if (expandState == 1) {
      collapseFab(false);
    } else if (drawerView.isDrawerOpen(GravityCompat.START)) {
      drawerView.closeDrawers();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    conversationListView.pause();
    // Saves the visible page so that the next onCreate opens on it.
    remoteConfigManager.selectedTabPreference.set(viewPager.getCurrentItem());
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  @Override
  public void onNavItemSelected() {
    drawerView.closeDrawers();
  }

  @Override
  public void onSupportActionModeStarted(ActionMode mode) {
    super.onSupportActionModeStarted(mode);
    // setStatusBarColor exists only from API 21, so older devices keep their status bar color
    // during action mode.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.setStatusBarColor(ThemeAttributes.getColorAttr(this, R.attr.actionModeBackground));
    }
  }

  @Override
  public void onSupportActionModeFinished(ActionMode mode) {
    super.onSupportActionModeFinished(mode);
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      // Restores the theme's status bar color that onSupportActionModeStarted replaced.
      window.setStatusBarColor(ThemeAttributes.getColorAttr(this, android.R.attr.statusBarColor));
    }
  }

  @OnClick(R.id.send_money)
  void onClickFab() {
    // A tap on the expanded FAB means send money: the send screen opens, and collapseFab(true)
    // keeps the send icon until the fade ends. A tap on the collapsed FAB expands the menu.
    if (expandState == 1) {
      this.analytics.publish(DeepLinkTappedEvent.fromSendMoney("top-level-fab"));
      startActivity(SendActivity.createIntent(this));
      collapseFab(true);
    } else {
      this.analytics.publish(DeepLinkTappedEvent.fromExternal(
          "circlepay",
          "top-level-activity",
          null,
          "floating-action",
          null));
      onDone();
    }
  }

  @OnClick(R.id.groups_action)
  void onClickNewChat() {
    // The group screen opens only from the expanded menu, but collapseFab runs in both states.
    if (1 == expandState) {
      startActivity(new Intent(this, CreateGroupActivity.class));
    }
    collapseFab(true);
  }

  @OnClick(R.id.expanded_view)
  void onClickExpandedView() {
    // Tapping the expanded view closes the menu and resets the icon at once.
    if (expandState == 1) {
      collapseFab(false);
    }
  }

  @OnClick(R.id.request_money)
  void onClickRequestFabView() {
    this.analytics.publish(DeepLinkTappedEvent.fromRequestMoney("top-level-fab"));
    // The analytics event is sent in every state. Without a loaded customer there is no base
    // currency to request in, so the menu only collapses.
    if (expandState == 1) {
      final Customer customer = customerApi.getCustomer();
      if (customer != null) {
        startActivity(SendActivity.createIntentForSpend(this,
            Spend.request(customer.baseCurrencyCode)));
        collapseFab(true);
      } else {
        collapseFab(false);
      }
    } else {
      collapseFab(false);
    }
  }

  /**
   * Expands the FAB menu. The icon switches to send, the request action is lifted above the FAB,
   * the expanded view and the send label fade in over 300 ms, and the two actions slide up.
   */
  public void onDone() {
      this.expandedSubject.onNext(true);
      LinearLayout.LayoutParams requestParams = (LinearLayout.LayoutParams) requestMoneyAction.getLayoutParams();
      // Puts the request action just above the FAB. For example, with a FAB 168 px tall where 16
      // dp comes to 48 px, the bottom margin becomes 216 px.
      requestParams.bottomMargin = fab.getHeight() + DimensionUtils.dpToPx(this, 16);
      requestMoneyAction.setLayoutParams(requestParams);
      fabActions.setVisibility(View.VISIBLE);
      expandedView.setVisibility(View.VISIBLE);
      animateActionView(requestMoneyAction, true /* show */);
      animateActionView(groupsAction, true /* show */);

      sendMoneyActionTextView.setVisibility(View.VISIBLE);
      // The page listener is registered only while expanded, so a tab change collapses the menu;
      // collapseFab removes it again.
      viewPager.addOnPageChangeListener(this.pageChangeListener);
      final ObjectAnimator expandAnim =
          ObjectAnimator.ofFloat(expandedView, "alpha", 0.F, 1.F);
      expandAnim.setDuration(300);
      final ObjectAnimator sendActionAnim =
          ObjectAnimator.ofFloat(sendMoneyActionTextView, "alpha", 0.F, 1.F);
      sendActionAnim.setDuration(300);
      expandAnim.start();
      sendActionAnim.start();
      this.expandState = 1;
  }

  /**
   * Reverses onDone. With emitState false the icon resets to the currency icon at once; with true
   * the reset waits until the expanded-view fade ends, so the send icon stays while the next
   * screen opens. expandState becomes 0 right away, before the animations finish.
   */
  void collapseFab(final boolean emitState) {
    if (!emitState) {
      this.expandedSubject.onNext(false);
    }

    animateActionView(requestMoneyAction, false /* no-show */);
    animateActionView(groupsAction, false /* no-show */);

    viewPager.removeOnPageChangeListener(this.pageChangeListener);
    final ObjectAnimator expandAnim =
        ObjectAnimator.ofFloat(expandedView, "alpha", 1.F, 0.F);
    expandAnim.setDuration(300);
    expandAnim.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
    expandAnim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Views are hidden only after the fade ends, so the fade-out stays visible; INVISIBLE
        // keeps the expanded view's layout space, while GONE drops fabActions entirely.
        expandedView.setVisibility(View.INVISIBLE);
        fabActions.setVisibility(View.GONE);
        if (emitState) {
          expandedSubject.onNext(false);
        }
      }
    });

    final ObjectAnimator sendActionAnim =
        ObjectAnimator.ofFloat(sendMoneyActionTextView, "alpha", 1.F, 0.F);
    sendActionAnim.setDuration(300);
    sendActionAnim.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
    sendActionAnim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        sendMoneyActionTextView.setVisibility(View.GONE);
      }
    });

    expandAnim.start();
    sendActionAnim.start();
    expandState = 0;
  }

  /**
   * Slides an action view 112 px (raw pixels, not dp) up into place when shown, or down by the
   * same distance when hidden, over 500 ms. Only translation changes, so onDone and collapseFab
   * handle visibility through fabActions.
   */
  public void animateActionView(View view, boolean show) {
    ObjectAnimator anim;
    if (show) {
      anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 112f, 0f);
    } else {
      anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, 112f);
    }

    anim.setDuration(500);
    anim.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
    anim.start();
  }

  /**
   * Looks up the drawer again by the same id and builds the toggle that links the drawer to the
   * toolbar. onPostCreate calls syncState only after this, and onConfigurationChanged and the menu
   * handlers also rely on drawerToggle being set.
   */
  private void setupDrawer() {
    drawerView = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawerView.setStatusBarBackgroundColor(
        ThemeAttributes.getColorAttr(this, R.attr.colorPrimaryDark));

    drawerToggle = new ActionBarDrawerToggle(
        this,
        drawerView,
        toolbar,
        R.string.app_name,
        R.string.app_name
    ) {
      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Opening the drawer hides the soft keyboard for whichever view has focus; when no view
        // has focus there is nothing to hide.
        InputMethodManager imm =
            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        View v = getCurrentFocus();
        if (v != null) {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }

      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, 0); // disable the animation
      }
    };

    drawerView.addDrawerListener(drawerToggle);
    drawerView.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
  }

  /**
   * Registered only while the menu is expanded; selecting another page collapses the menu and
   * resets the icon at once.
   */
  final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
      // nothing
    }

    @Override public void onPageSelected(int position) {
      if (expandState == 1) {
        collapseFab(false);
      }
    }

    @Override public void onPageScrollStateChanged(int state) {
      // nothing
    }
  };

  /**
   * Serves the two fixed pages by returning the conversation and transaction lists already bound
   * from the layout instead of creating new views; only positions 0 and 1 are valid, which matches
   * getCount.
   */
  public class TabAdapter extends PagerAdapter {

    private final SparseArray<View> viewCache = new SparseArray<>();

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles are upper-cased with the default locale.
      final Locale l = Locale.getDefault();
      switch (position) {
        case 0:
          Drawable drawable = ResourcesCompat.getDrawable(
              TopLevelActivity.this.getResources(),
              R.drawable.money_wings_emoji, null);
          if (drawable != null) {
            // A leading "*" reserves one character, and the ImageSpan over index 0 to 1 draws the
            // emoji image in its place; without the drawable, the plain upper-cased title is used.
            final SpannableString emojiTitle =
                new SpannableString("*" + TopLevelActivity.this.getString(
                    R.string.top_screen_tab_money_messages)
                    .toUpperCase(l));
            // The inset adds 5 dp on the right and 1 dp at the bottom to space the image from the
            // text. ImageSpan draws within the drawable's bounds, so they are set to its intrinsic
            // size, which includes the insets.
            final Drawable modDrawable = new InsetDrawable(
                drawable, 0, 0,
                DimensionUtils.dpToPx(TopLevelActivity.this, 5),
                DimensionUtils.dpToPx(TopLevelActivity.this, 1));
            modDrawable.setBounds(0, 0,
                modDrawable.getIntrinsicWidth(),
                modDrawable.getIntrinsicHeight());
            emojiTitle.setSpan(new ImageSpan(modDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return emojiTitle;
          }
          return TopLevelActivity.this.getString(R.string.top_screen_tab_money_messages).toUpperCase(l);
        case 1:
          return TopLevelActivity.this.getString(R.string.top_screen_tab_transactions).toUpperCase(l);
        default:
          return null;
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view;
      switch (position) {
        case 0:
          view = TopLevelActivity.this.conversationListView;
          viewCache.put(0, view);
          break;
        case 1:
          view = TopLevelActivity.this.transactionsListView;
          viewCache.put(1, view);
          break;
        default:
          throw new IllegalStateException("Unsupported position: " + position);
      }

      return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
      // Identity comparison works because instantiateItem returns the page view itself as its key
      // object.
      return v == o;
    }

    @Override
    public int getCount() {
      return 2;
    }
  }

  /**
   * A non-static inner class, so it is created through an activity instance, as onCreate does. It
   * inflates its layout into itself, binds the three text views and wraps itself in an
   * AlertDialog; callers set the content and then show it.
   */
  class PSADialogView extends FrameLayout {

    final CompositeSubscription subscriptions = new CompositeSubscription();

    @BindView(R.id.title) TextView title;
    @BindView(R.id.button) public TextView button;
    @BindView(R.id.message) public TextView message;
    final Dialog dialog;

    public PSADialogView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      LayoutInflater inflater = LayoutInflater.from(context);
      inflater.inflate(R.layout.interstitial_full_name_dialog_view, this);
      ButterKnife.bind(this);
      // The dialog uses this view as its whole content, so the title, message and button all come
      // from the inflated layout.
      dialog = new AlertDialog.Builder(context).setView(this).create();
    }

    public PSADialogView(Context context) {
      // The shorter constructors chain down to the three-argument one, which does the inflation
      // and binding.
      this(context, null);
    }

    public PSADialogView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
      this.subscriptions.clear();
      super.onDetachedFromWindow();
    }

    /**
     * Must run before showDialog. The click listener goes on the button, while the cancel listener
     * fires when the dialog is cancelled, for example by the back key, and not when dismissDialog
     * closes it, so the button path leaves the activity open.
     */
    public void setContent(
        final String title,
        final CharSequence message,
        final String buttonLabel,
        final  View.OnClickListener onClickListener,
        final  DialogInterface.OnCancelListener onCancelListener) {
      this.title.setText(title);
      this.message.setText(message);
      this.button.setText(buttonLabel);
      this.button.setOnClickListener(onClickListener);
      this.dialog.setOnCancelListener(onCancelListener);
    }

    public void showDialog() {
      this.dialog.show();
    }

    public void dismissDialog() {
      this.dialog.dismiss();
    }

  }

}
