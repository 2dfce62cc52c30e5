/*
 * Shows an image message. bind picks the background by direction and builds a Glide request for
 * the media, with its stills as a thumbnail when present, then loadImage sends it to stillImage.
 * The Glide target in loadImage toggles the progress bar and the fallback image as a load starts,
 * fails or succeeds. A tap retries the load while the fallback is showing; otherwise it opens
 * ImageActivity with the media.
 */
package com.velrivex.android.ui.messaging;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Media;
import com.velrivex.android.ui.messaging.models.ImageInteraction;
import com.velrivex.android.ui.story.ImageActivity;
import com.velrivex.android.util.ErrorReporter;

public class ImageInteractionView extends FrameLayout {
  private final ImageView stillImage;
  final ProgressBar progressBar;
  /**
   * Its visibility is the state shared by the load callbacks and the click handler: it is VISIBLE
   * only after a failed load.
   */
  ImageView fallbackImage;

  public ImageInteractionView(Context context) {
    this(context, null);
  }

  public ImageInteractionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImageInteractionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    inflate(context, R.layout.messaging_interaction_image, this);
    stillImage = findViewById(R.id.image1);
    progressBar = findViewById(R.id.progress_bar);
    fallbackImage = findViewById(R.id.image2);
    // Before Lollipop, the spinner is tinted blue_dark by a SRC_IN color filter on its
    // indeterminate drawable.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      progressBar.getIndeterminateDrawable()
          .setColorFilter(getResources().getColor(R.color.blue_dark), PorterDuff.Mode.SRC_IN);
    }
  }

  public void bind(final ImageInteraction interaction, final boolean sent) {
    final Media media = interaction.media();
    // Without media the error is reported and bind returns before setting the background, listener
    // or image, so the view keeps whatever an earlier bind set.
    if (null == media) {
      ErrorReporter.report(new IllegalStateException("ImageInteraction with no media: " + interaction.id()));
      return;
    }

    setBackgroundResource(sent ? R.color.blue_light : R.color.charcoal_light);

    DrawableRequestBuilder<Media> request = Glide.with(getContext())
        .load(media)
        .error(R.drawable.crab_hanging_rope2);

    if (media.stills() != null) {
      DrawableRequestBuilder<Media.Stills> thumbnailRequest = Glide.with(getContext())
          .load(media.stills())
          .error(R.drawable.crab_hanging_rope2);
      // dontAnimate is applied only on the thumbnail path.
      request = request.dontAnimate()
          .thumbnail(thumbnailRequest);
    }

    // request is reassigned above, so a final copy is needed for the anonymous listener to capture
    // it.
    final DrawableRequestBuilder<Media> finalRequest = request;
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (fallbackImage.getVisibility() == View.VISIBLE) {
          // A retry shows the error drawable as its placeholder instead of the direction-specific
          // one.
          loadImage(finalRequest, R.drawable.crab_hanging_rope2);
        } else {
          Intent intent = new Intent(getContext(), ImageActivity.class)
              .putExtra("com.velrivex.android.ImageActivity.reportable", !sent)
              .putExtra("com.velrivex.android.Media", interaction.media());
          getContext().startActivity(intent);
        }
      }
    });

    // The first load uses a placeholder chosen by direction.
    loadImage(request, sent ? R.drawable.crab_tarzan2 : R.drawable.crab_swinging2);
  }

  void loadImage(DrawableRequestBuilder<Media> request, int loadingPlaceholderResId) {
    request
        .placeholder(loadingPlaceholderResId)
        .centerCrop()
        .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(stillImage) {

          @Override
          public void onLoadStarted(Drawable placeholder) {
            // super shows the placeholder; the spinner then appears, and any earlier fallback is
            // hidden.
            super.onLoadStarted(placeholder);
            progressBar.setVisibility(View.VISIBLE);
            fallbackImage.setVisibility(View.GONE);
          }

          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // super shows the error drawable, and making the fallback visible switches the next
            // tap to a retry.
            super.onLoadFailed(e, errorDrawable);
            progressBar.setVisibility(View.GONE);
            fallbackImage.setVisibility(View.VISIBLE);
          }

          @Override
          public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
              com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);
            progressBar.setVisibility(View.GONE);
            fallbackImage.setVisibility(View.GONE);
          }
        });
  }
}
