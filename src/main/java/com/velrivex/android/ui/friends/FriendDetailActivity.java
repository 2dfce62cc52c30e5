/*
 * Activity screen that resolves which friend to show and then fills the transactions view and the
 * toolbar for that friend. onCreate injects the dependencies, builds the views and menu, and
 * pushes the launch Intent into a BehaviorSubject. The pipeline turns that Intent into a Profile,
 * either from a parceled extra or by a lookup on an IO thread, and delivers it on the main thread.
 * Only then does it set the title, menu visibility and the click listener that uses that profile.
 * Any error in the pipeline closes the screen.
 */
package com.velrivex.android.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.util.SnackbarHelper;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Shows the transactions with a particular friend. Handles the ways it can be opened (via push,
 * with a parceled profile or with a public id) and the toolbar menu item clicks.
 */
public final class FriendDetailActivity extends BaseActivity {

  /**
   * Looked up or created in onCreate; they are null before setContentView runs.
   */
  Toolbar toolbar;
  FriendDetailTransactionsView transactionsView;

  /**
   * Filled by the app component's inject(this) call in onCreate, which must run before the
   * subscription uses them.
   */
  EventBus analytics;
  CustomerRepository profileService;
  ConversationApi reportService;
  ContactUploader notificationHandler;

  /**
   * A BehaviorSubject keeps the latest Intent, so the subscriber attached right after onNext still
   * receives the launch Intent.
   */
  final rx.subjects.BehaviorSubject<Intent> intentSubject = rx.subjects.BehaviorSubject.create();
  /**
   * Collects the report requests started from the menu.
   */
  final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CircleApp.getInstance().getAppComponent().inject(this);

    setContentView(R.layout.activity_toolbar_content);
    this.toolbar = (Toolbar) findViewById(R.id.toolbar);
    final ViewGroup content = (ViewGroup) findViewById(R.id.content);
    // The transactions view is built in code and added to the generic content container of the
    // toolbar layout.
    this.transactionsView = new FriendDetailTransactionsView(this);
    content.addView(transactionsView);

    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    // The menu must be inflated first, or the findItem calls below would find nothing. Both
    // lookups may return null, which is checked before use.
    toolbar.inflateMenu(R.menu.friend_detail_actiivty);

    final MenuItem reportMenuItem =
        toolbar.getMenu().findItem(R.id.friend_detail_activity_report_avatar);
    final MenuItem conversationMenuItem =
        toolbar.getMenu().findItem(R.id.friend_detail_activity_conversation);

    // Emits before subscribing; the BehaviorSubject replays the value, so the order still works.
    intentSubject.onNext(getIntent());
    intentSubject.switchMap(new rx.functions.Func1<Intent, Observable<Profile>>() {
      @Override public Observable<Profile> call(Intent intent) {
        // A push launch also starts a fetch of recent contacts, alongside loading the profile.
        if (getIntent().getBooleanExtra("viaPushNotification", false)) {
          notificationHandler.fetchAllRecentContacts();
        }

        // A parceled Profile is used as is, with no network call.
        if (getIntent().hasExtra("com.velrivex.android.Profile")) {
          Profile profile = getIntent().getParcelableExtra("com.velrivex.android.Profile");
          return Observable.just(profile);
        }
        // Otherwise the single publicId extra is looked up and the first result is kept. An empty
        // result list throws in get(0), which reaches the error handler and finishes the activity.
        List<String> queryPublicIds = Collections.singletonList(getIntent().getStringExtra("publicId"));
        return profileService.lookupProfiles(queryPublicIds).map(new rx.functions.Func1<List<Profile>, Profile>() {
          @Override public Profile call(List<Profile> profiles) {
            return profiles.get(0);
          }
        });
      }
    }).filter(RxUtils.NOT_NULL).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Profile>() {
      @Override public void call(Profile profile) {
        onProfileLoaded(profile);
      }

      public void onProfileLoaded(final Profile profile) {
        transactionsView.setProfile(profile);
        toolbar.setTitle(profile.displayName());

        // The listener is installed only once a profile has loaded, because both actions need it;
        // until then menu taps are not handled here.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
          @Override public boolean onMenuItemClick(MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (R.id.friend_detail_activity_report_avatar == itemId) {
              // The report request runs in the background and its result is ignored apart from
              // error logging. The confirmation snackbar shows at once, without waiting for it.
              subscriptions.add(reportService.deleteAvatar(profile.avatar()).compose(RxUtils.applySchedulers()).subscribe(RxUtils.IGNORE, RxUtils.logError()));
              SnackbarHelper.make(content, R.string.msg_image_reported, 0).show();
            } else if (R.id.friend_detail_activity_conversation == itemId) {
              // Opens the conversation by passing the whole profile as a parcelable extra.
              Intent intent = new Intent(FriendDetailActivity.this, ConversationActivity.class)
                  .putExtra("com.velrivex.extras.CONVERSATION_PROFILE", profile);
              startActivity(intent);
            }
            // Returns false for both items as well as any other item.
            return false;
          }
        });

        if (reportMenuItem != null) {
          // Reporting is offered only when the profile's avatar is marked reportable; a
          // conversation needs a non-null public id.
          reportMenuItem.setVisible(profile.avatar().reportable());
        }

        if (conversationMenuItem != null) {
          conversationMenuItem.setVisible(profile.publicId() != null);
        }
      }
    }, new rx.functions.Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        onProfileError(throwable);
      }

      public void onProfileError(Throwable e) {
        // Any failure, from the lookup or from get(0) on an empty list, closes the screen without
        // a message.
        finish();
      }
    });
  }

  @Override protected void onStart() {
    super.onStart();
    // Publishes the screen event on every start, so it fires again when the user comes back to the
    // screen, not only on first creation.
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_friend_detail)));
  }
}
