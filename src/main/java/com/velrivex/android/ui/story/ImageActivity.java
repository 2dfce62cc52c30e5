package com.velrivex.android.ui.story;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.ConversationApi;
import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.util.SnackbarHelper;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows a picture of a conversation full screen. Pictures others sent ({@code reportable}) can be reported
 * from the toolbar menu.
 */
public class ImageActivity extends SessionGuardActivity {

  static final String EXTRA_REPORTABLE = "com.velrivex.android.ImageActivity.reportable";
  static final String EXTRA_MEDIA = "com.velrivex.android.Media";

  @Inject EventBus eventBus;
  @Inject ConversationApi conversationApi;

  @BindView(R.id.image_activity_content) FrameLayout content;
  @BindView(R.id.image_activity_image) ImageView image;
  @BindView(R.id.image_activity_progress) ProgressBar progressBar;
  @BindView(R.id.toolbar) Toolbar toolbar;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  Media media;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_image);
    ButterKnife.bind(this);

    media = getIntent().getParcelableExtra(EXTRA_MEDIA);
    if (media == null) {
      finish();
      return;
    }

    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    if (getIntent().getBooleanExtra(EXTRA_REPORTABLE, false)) {
      toolbar.inflateMenu(R.menu.image_activity);
      toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
        @Override public boolean onMenuItemClick(MenuItem item) {
          if (item.getItemId() == R.id.image_activity_report) {
            reportImage();
            return true;
          }
          return false;
        }
      });
    }

    Glide.with(this)
        .load(media)
        .error(R.drawable.crab_hanging_rope2)
        .fitCenter()
        .into(new GlideDrawableImageViewTarget(image) {
          @Override public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            progressBar.setVisibility(View.VISIBLE);
          }

          @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            progressBar.setVisibility(View.GONE);
          }

          @Override public void onResourceReady(GlideDrawable resource,
              GlideAnimation<? super GlideDrawable> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);
            progressBar.setVisibility(View.GONE);
          }
        });
  }

  @Override protected void onStart() {
    super.onStart();
    eventBus.publish(NewScreenEvent.create(getString(R.string.screen_image)));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  void reportImage() {
    subscriptions.add(conversationApi.deleteMedia(media)
        .compose(RxUtils.<Void>applySchedulers())
        .subscribe(RxUtils.IGNORE, RxUtils.logError()));
    SnackbarHelper.make(content, R.string.msg_image_reported, 0).show();
    toolbar.getMenu().clear();
  }
}
