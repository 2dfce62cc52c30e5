/*
 * Shows the user's friends in a RecyclerView backed by a FriendsAdapter and turns the adapter's
 * click streams into contact-permission requests, a jump to the app's system settings, or a
 * Facebook login whose token is then linked. The constructor inflates the layout, binds the views,
 * sets up the list and may clear the background. onAttachedToWindow starts the friend load and
 * every click subscription, all held in one CompositeSubscription, and onDetachedFromWindow clears
 * it. The hosting context must be an Activity, because it is cast for display metrics, permission
 * requests and Facebook login.
 */
package com.velrivex.android.ui.friends;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FacebookLinkManager;
import com.velrivex.android.reactive.FacebookLoginObservable;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.ItemTypeDividerDecoration;
import com.velrivex.android.ui.TransactionHeaderShadowDecoration;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.DimensionUtils;

import java.util.ArrayList;

import rx.Observable;

public final class YourCircleView extends FrameLayout {

    /**
     * Collects every subscription made on attach. clear() on detach unsubscribes them but leaves
     * the container usable, so a later attach can add new ones.
     */
    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Created in the constructor, so it already exists when onAttachedToWindow passes it to
     * FacebookLoginObservable.loginResults.
     */
    public com.facebook.CallbackManager callbackManager;

    FriendsAdapter adapter;
    EventBus analytics;
    @BindView(R.id.recycler) RecyclerView recycler;
    ContactUploader friendApi;
    CustomerSettings contactApi;
    DeviceSettings permissionApi;
    FacebookLinkManager facebookApi;
    @BindView(R.id.background) ImageView background;

    public YourCircleView(Context context) {
        this(context, null);
    }

    public YourCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YourCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Requests field injection through the app component before any injected field is read.
        CircleApp.getInstance().getAppComponent().inject(this);

        // Inflates into this frame; this must come before ButterKnife.bind so the recycler and
        // background ids can be found.
        LayoutInflater.from(context).inflate(R.layout.your_circle_view, this);

        callbackManager = com.facebook.CallbackManager.Factory.create();

        CircleApp.getInstance().getAppComponent().inject(this);

        ButterKnife.bind(this);

        // Starts with an empty list; rows are filled by loadFriends once the view is attached.
        adapter = new FriendsAdapter(new ArrayList<>(), getContext());

        recycler.setAdapter(adapter);

        recycler.setClipToPadding(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);


        // Adds dividers built from the inset and the full-width divider drawables plus the
        // argument 1; ItemTypeDividerDecoration decides how they apply per row.
        recycler.addItemDecoration(
                new ItemTypeDividerDecoration(
                        android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider_inset, null),
                        android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider, null),
                        1
                )
        );

        recycler.addItemDecoration(new TransactionHeaderShadowDecoration(getContext()));

        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Compared with 640 dp converted by DimensionUtils. For example, if that conversion gives
        // 1280, a screen 1184 pixels tall clears the image and a 1920-pixel screen keeps it.
        final int heightPx = metrics.heightPixels;

        // Short screens get no background image
        if(heightPx < DimensionUtils.dpToPx(getContext(), 640)) {
            background.setImageDrawable(null);
        }
    }

    @Override protected void onAttachedToWindow() { super.onAttachedToWindow();

        // The returned subscription is kept so that detaching stops an unfinished load.
        subscriptions.add(adapter.loadFriends());

        // Every allowClicks event requests READ_CONTACTS on the main thread with request code 999;
        // the result goes to the Activity, not to this view.
        subscriptions.add(adapter.allowClicks.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override public void call(Object aVoid) {

                android.support.v4.app.ActivityCompat.requestPermissions(
                        (android.app.Activity)getContext(),
                        new String[]{Manifest.permission.READ_CONTACTS},
                        999
                );
            }
        }));

        subscriptions.add(adapter.turnOnClicks
                .map(new rx.functions.Func1<Void, Boolean>() {
                    @Override public Boolean call(Void var1) {
                        // True only when READ_CONTACTS is not granted and permissionApi reports no
                        // don't-ask flag. An already granted permission yields false, and so does
                        // a denied one with the flag set.
                        return android.support.v4.content.ContextCompat.checkSelfPermission((Activity) getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                                && !permissionApi.hasDontAskContactPermission();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override public void call(Object request) {
                        // Ask for the permission while possible, otherwise open the app's system settings
                        if((Boolean) request) {
                            android.support.v4.app.ActivityCompat.requestPermissions(
                                    (android.app.Activity)getContext(),
                                    new String[]{Manifest.permission.READ_CONTACTS},
                                    999
                            );
                        }
                        else {
                            // Reached when request is false, for example with the permission
                            // already granted or the flag set. Opens this app's details page in
                            // system settings, addressed by a package URI built from the package
                            // name.
                            final Intent i = new Intent();
                            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                            getContext().startActivity(i);
                        }
                    }
                })
        );


        subscriptions.add(
                adapter.connectFacebookClicks.filter(new rx.functions.Func1<Void, Boolean>() {
                    @Override public Boolean call(Void aVoid) {
                        // Drops clicks while facebookApi.linking currently holds true, so a tap
                        // during a link in progress starts no new login.
                        return !facebookApi.linking.getValue();
                    }
                })
                .flatMap(new rx.functions.Func1<Void, Observable<Void>>() {
                    @Override public Observable<Void> call(Void aVoid) {
                        return FacebookLoginObservable.login((Activity)getContext());
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe()
        );

        // Handles each Facebook login outcome from callbackManager on the main thread. Results
        // without an access token show a generic error dialog and stop; the others have their
        // token sent to facebookApi.linkFacebook.
        subscriptions.add(
                FacebookLoginObservable.loginResults(callbackManager)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(new rx.functions.Action1() {
                            @Override public void call(Object result) {
                                final com.facebook.login.LoginResult loginResult = (com.facebook.login.LoginResult) result;
                                // A missing token means no usable login, so the dialog is shown
                                // here and the filter below discards the result.
                                if(loginResult.getAccessToken() == null) {
                                    new ErrorDialog.ErrorDialogBuilder(getContext())
                                            .show();
                                }
                            }
                        })
                        .filter(new rx.functions.Func1<com.facebook.login.LoginResult, Boolean>() {
                            @Override public Boolean call(com.facebook.login.LoginResult loginResult) {
                                return loginResult.getAccessToken() != null;
                            }
                        })
                        .flatMap(new rx.functions.Func1<com.facebook.login.LoginResult, Observable<Void>>() {
                            @Override public Observable<Void> call(com.facebook.login.LoginResult loginResult) {
                                return facebookApi
                                        .linkFacebook(loginResult.getAccessToken().getToken())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .doOnError(new rx.functions.Action1() {
                                            @Override public void call(Object throwable) {
                                                new ErrorDialog.ErrorDialogBuilder(getContext())
                                                        .setError((Throwable) throwable)
                                                        .show();
                                            }
                                        })
                                        .compose(RxUtils.suppressErrors());
                            }
                        })
                        .subscribe()


        );
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Ends the permission, Facebook and load subscriptions added on attach.
        subscriptions.clear();
    }
}
