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
import com.velrivex.android.reactive.FacebookObservables;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.ItemTypeDividerDecoration;
import com.velrivex.android.ui.TransactionHeaderShadowDecoration;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.DimensionUtils;

import java.util.ArrayList;

import rx.d_2;

public final class YourCircleView extends FrameLayout {

    final rx.f.b subscriptions = new rx.f.b();

    public com.facebook.d callbackManager;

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

        CircleApp.getInstance().getAppComponent().inject(this);

        LayoutInflater.from(context).inflate(R.layout.your_circle_view, this);

        callbackManager = com.facebook.d.a_2.a();

        CircleApp.getInstance().getAppComponent().inject(this);

        ButterKnife.a(this);

        adapter = new FriendsAdapter(new ArrayList<>(), getContext());

        recycler.setAdapter(adapter);

        recycler.setClipToPadding(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);


        recycler.a(
                new ItemTypeDividerDecoration(
                        android.support.v4.content.a.b.a(getResources(), R.drawable.list_divider_inset, null),
                        android.support.v4.content.a.b.a(getResources(), R.drawable.list_divider, null),
                        1
                )
        );

        recycler.a(new TransactionHeaderShadowDecoration(getContext()));

        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int heightPx = metrics.heightPixels;

        // Short screens get no background image
        if(DimensionUtils.convert(getContext(), heightPx) < DimensionUtils.convert(getContext(), 640)) {
            background.setImageDrawable(null);
        }
    }

    @Override protected void onAttachedToWindow() { super.onAttachedToWindow();

        subscriptions.a(adapter.loadFriends());

        subscriptions.a(adapter.allowClicks.a(rx.a.b.a_2.a()).c(new rx.functions.b() {
            @Override public void call(Object aVoid) {

                android.support.d.a.a_2.a(
                        (android.app.Activity)getContext(),
                        new String[]{Manifest.permission.READ_CONTACTS},
                        999
                );
            }
        }));

        subscriptions.a(adapter.turnOnClicks
                .h(new rx.functions.e<Void, Boolean>() {
                    @Override public Boolean a(Void var1) {
                        return android.support.v4.content.c.b((Activity) getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                                && !permissionApi.hasRequestedContactsPermission();
                    }
                })
                .a(rx.a.b.a_2.a())
                .c(new rx.functions.b() {
                    @Override public void call(Object request) {
                        // Ask for the permission while possible, otherwise open the app's system settings
                        if((Boolean) request) {
                            android.support.d.a.a_2.a(
                                    (android.app.Activity)getContext(),
                                    new String[]{Manifest.permission.READ_CONTACTS},
                                    999
                            );
                        }
                        else {
                            final Intent i = new Intent();
                            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                            getContext().startActivity(i);
                        }
                    }
                })
        );


        subscriptions.a(
                adapter.connectFacebookClicks.e(new rx.functions.e<Void, Boolean>() {
                    @Override public Boolean a(Void aVoid) {
                        return !facebookApi.linking.w();
                    }
                })
                .g(new rx.functions.e<Void, d_2<Void>>() {
                    @Override public d_2<Void> a(Void aVoid) {
                        return FacebookObservables.login((Activity)getContext());
                    }
                })
                .a(rx.a.b.a_2.a())
                .s()
        );

        subscriptions.a(
                FacebookObservables.loginResults(callbackManager)
                        .a(rx.a.b.a_2.a())
                        .b(new rx.functions.b() {
                            @Override public void call(Object result) {
                                final com.facebook.login.l loginResult = (com.facebook.login.l) result;
                                if(loginResult.a() == null) {
                                    new ErrorDialog.ErrorDialogBuilder(getContext())
                                            .show();
                                }
                            }
                        })
                        .e(new rx.functions.e<com.facebook.login.l, Boolean>() {
                            @Override public Boolean a(com.facebook.login.l loginResult) {
                                return loginResult.a() != null;
                            }
                        })
                        .g(new rx.functions.e<com.facebook.login.l, d_2<Void>>() {
                            @Override public d_2<Void> a(com.facebook.login.l loginResult) {
                                return facebookApi
                                        .linkFacebook(loginResult.a().b())
                                        .a(rx.a.b.a_2.a())
                                        .a(new rx.functions.b() {
                                            @Override public void call(Object throwable) {
                                                new ErrorDialog.ErrorDialogBuilder(getContext())
                                                        .setError((Throwable) throwable)
                                                        .show();
                                            }
                                        })
                                        .a(RxUtils.ignoreErrors());
                            }
                        })
                        .s()


        );
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        subscriptions.c();
    }
}
