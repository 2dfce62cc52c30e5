/*
 * Shows an image picked by the current month and, once it loads, animates the window background
 * from the app's purple color to the image's first palette swatch. show() only warms the image
 * through Schedulers.fetchImage and ignores both result and error. onCreate then loads the same
 * onDone() URL into crabView with Glide, and uses crab_purple when loading fails.
 */
package com.velrivex.android.ui.settings;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class CrabActivity extends SessionGuardActivity {

  /**
   * Null until ButterKnife.bind runs in onCreate.
   */
  @BindView(R.id.crab_surprise) ImageView crabView;

  // Prefetches the image for the current month.
  public static void show(Context context) {
    // Integer.MIN_VALUE is passed for both size arguments. The subscriber discards the result and
    // swallows any error, so callers get no signal either way, and nothing here starts the
    // activity.
    Schedulers.fetchImage(context, onDone(), Integer.MIN_VALUE, Integer.MIN_VALUE)
        .compose(Schedulers.applySchedulers())
        .subscribe(ignored -> {}, error -> {});
  }

  // Image URL for the current month.
  static String onDone() {
    // Calendar.MONTH is zero-based, so it is shifted by one and zero-padded: in March MONTH is 2
    // and the path ends in 03.png, and December gives 12.png. Locale.US keeps the digits ASCII.
    int month = Calendar.getInstance(Locale.US).get(Calendar.MONTH);
    return "https://assets.app.example/crabs/"
        + String.format(Locale.US, "%02d", month + 1)
        + ".png";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    setContentView(R.layout.dialog_crab);

    // setStatusBarColor exists only from API 21, so older devices keep their default status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
    }
    // Must follow setContentView so that crab_surprise can be found in the inflated layout.
    ButterKnife.bind(this);

    // Computed again here, so it matches the URL from show() only when both run in the same month.
    final String url = onDone();

    Glide.with(this)
        .load(url)
        .asBitmap()
        .error(R.drawable.crab_purple)
        .listener(
            new RequestListener<String, Bitmap>() {
              @Override
              public boolean onResourceReady(
                  Bitmap resource,
                  String model,
                  Target<Bitmap> target,
                  boolean isFromMemoryCache,
                  boolean isFirstResource) {
                // Palette builds the swatches off the calling thread and delivers them to
                // onGenerated later.
                Palette.from(resource)
                    .generate(
                        new Palette.PaletteAsyncListener() {
                          @Override
                          public void onGenerated(Palette palette) {
                            final List<Palette.Swatch> swatches = palette.getSwatches();
                            // An image with no swatches leaves the background unchanged.
                            if (!swatches.isEmpty()) {
                              final View decor = getWindow().getDecorView();
                              int duration =
                                  getResources().getInteger(android.R.integer.config_longAnimTime);
                              int[] colors = {
                                getResources().getColor(R.color.purple), swatches.get(0).getRgb()
                              };

                              // The duration is config_longAnimTime times the number of colors,
                              // which is twice the long animation time for this two-color array.
                              ValueAnimator colorAnimation =
                                  ObjectAnimator.ofInt(decor, "backgroundColor", colors)
                                      .setDuration(duration * colors.length);
                              // Without ArgbEvaluator, ofInt would interpolate the packed color
                              // ints as plain numbers and produce wrong in-between colors.
                              colorAnimation.setEvaluator(new ArgbEvaluator());
                              colorAnimation.start();
                            }
                          }
                        });
                // Returning false lets Glide go on and set the bitmap into crabView. Returning
                // true would mean the listener handled display itself.
                return false;
              }

              @Override
              public boolean onException(
                  Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide show the crab_purple error drawable.
                return false;
              }
            })
        .into(crabView);
  }
}
