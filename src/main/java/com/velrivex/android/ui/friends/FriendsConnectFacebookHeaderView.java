/*
 * A FrameLayout row for the Facebook header that replaces its icon with a progress spinner while a
 * Facebook link is in progress. The constructor inflates the layout, binds the views and injects
 * facebookManager. onAttachedToWindow then subscribes to facebookManager.linking and
 * onDetachedFromWindow drops that subscription, so the view listens only while attached. The
 * injection in the constructor must run before attachment, because the subscription reads
 * facebookManager.
 */
package com.velrivex.android.ui.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.FacebookLinkManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FriendsConnectFacebookHeaderView extends FrameLayout {
    @Inject FacebookLinkManager facebookManager;

    @BindView(R.id.icon) ImageView icon;
    @BindView(R.id.text) TextView text;
    @BindView(R.id.progress) ProgressBar progressBar;

    CompositeSubscription subscriptions = new CompositeSubscription();

    public FriendsConnectFacebookHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view must come before ButterKnife.bind, which looks up icon, text
        // and progress among the new children.
        inflate(context, R.layout.facebook_item, this);
        ButterKnife.bind(this);
        CircleApp.getInstance().getAppComponent().inject(this);

        // Built in code with no parent, so full width and content height are set here instead of
        // coming from an inflated layout.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public FriendsConnectFacebookHeaderView(Context context) {
        // Both shorter constructors pass default values down to the three-argument one, so every
        // path inflates, binds and injects.
        this(context, null);
    }

    public FriendsConnectFacebookHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // distinctUntilChanged skips repeated values, so visibility changes only when the linking
        // flag flips.
        subscriptions.add(facebookManager.linking.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                setLoading(aBoolean);
            }

            public void setLoading(Boolean isLoading) {
                // GONE frees the icon's space while loading; the text stays visible in both
                // states.
                if (isLoading) {
                    progressBar.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear unsubscribes but leaves the composite usable, so a later attach can subscribe
        // again.
        subscriptions.clear();
        super.onDetachedFromWindow();
    }
}
