package com.velrivex.android.ui.settings.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ChangedAvatarEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.glide.transform.CropSquareTransformation;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.bottomsheet.BottomSheet;
import com.velrivex.android.ui.widget.bottomsheet.BottomSheetItem;
import com.velrivex.android.ui.widget.bottomsheet.ItemAdapter;
import com.velrivex.android.util.AppTimeUtils;
import com.velrivex.android.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * The signed-in customer's profile: avatar, name, nickname, email and address. The avatar can be changed here
 * (camera or photo library); everything else is changed on {@link ProfileEditActivity}.
 */
public final class ProfileActivity extends SessionGuardActivity {

  private static final int REQUEST_EDIT_PROFILE = 100;
  private static final int REQUEST_RESULT_CAMERA = 101;
  private static final int REQUEST_RESULT_LIBRARY = 102;
  private static final int REQUEST_CAMERA_PERMISSION = 200;

  /** Results of {@link ProfileEditActivity}: a new avatar (extra "avatar" or the data uri), or the avatar removed. */
  private static final int RESULT_AVATAR_CHANGED = 1;
  private static final int RESULT_AVATAR_REMOVED = 2;

  @Inject EventBus analytics;
  @Inject AppTimeUtils appTimeUtils;
  @Inject PinManager pinManager;
  @Inject RemoteConfigManager remoteConfigManager;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.profile_avatar) ImageView avatarView;
  @BindView(R.id.profile_name) TextView nameView;
  @BindView(R.id.profile_nickname_layout) View nicknameLayout;
  @BindView(R.id.profile_nickname) TextView nicknameView;
  @BindView(R.id.profile_email) TextView emailView;
  @BindView(R.id.profile_address_layout) View addressLayout;
  @BindView(R.id.profile_address) TextView addressView;

  ProfileHelper helper;
  private Uri photoUri;
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_profile);
    ButterKnife.bind(this);

    if (savedInstanceState != null) {
      photoUri = savedInstanceState.getParcelable("photo_uri");
    }

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    toolbar.inflateMenu(R.menu.profile_menu);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_edit_profile) {
          startActivityForResult(new Intent(ProfileActivity.this, ProfileEditActivity.class), REQUEST_EDIT_PROFILE);
          return true;
        }
        return false;
      }
    });

    helper = new ProfileHelper();

    subscriptions.add(helper.observeCustomer()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Customer>() {
          @Override public void call(Customer customer) {
            bindCustomer(customer);
          }
        }, RxUtils.logError()));

    // The nickname is only worth showing when the customer has a choice of nicknames
    subscriptions.add(helper.observeCustomer()
        .first()
        .flatMap(new Func1<Customer, Observable<List<NicknameType>>>() {
          @Override public Observable<List<NicknameType>> call(Customer customer) {
            return remoteConfigManager.observeNicknameTypes(customer);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<NicknameType>>() {
          @Override public void call(List<NicknameType> nicknameTypes) {
            nicknameLayout.setVisibility(nicknameTypes.size() > 1 ? View.VISIBLE : View.GONE);
          }
        }, RxUtils.logError()));

    subscriptions.add(helper.observePii()
        .withLatestFrom(helper.observeCustomer(), new Func2<CustomerPii, Customer, String>() {
          @Override public String call(CustomerPii pii, Customer customer) {
            return ProfileHelper.formatAddress(pii, customer);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
          @Override public void call(String address) {
            addressView.setText(address);
            addressLayout.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
          }
        }, RxUtils.logError()));

    subscriptions.add(helper.observeAvatar()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Profile.Avatar>() {
          @Override public void call(Profile.Avatar avatar) {
            if (avatar != null) {
              showAvatar(avatar);
            } else {
              avatarView.setImageResource(R.drawable.avatar_default);
            }
          }
        }, RxUtils.logError()));
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_profile)));
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("photo_uri", photoUri);
    super.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  void bindCustomer(Customer customer) {
    nameView.setText(TextUtils.isEmpty(customer.fullName)
        ? TextUtils.join(" ", new String[] { nonNull(customer.firstName), nonNull(customer.lastName) }).trim()
        : customer.fullName);
    nicknameView.setText(ProfileHelper.getNickname(customer));
    emailView.setText(customer.primaryEmail());
  }

  private static String nonNull(String text) {
    return text != null ? text : "";
  }

  void showAvatar(Object model) {
    Glide.with(this).load(model)
        .asBitmap()
        .transform(new CropSquareTransformation(this))
        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(avatarView) {
          @Override
          public void onResourceReady(final Bitmap bitmap,
              final com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            super.onResourceReady(bitmap, glideAnimation);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          }
        });
  }

  @OnClick(R.id.profile_avatar) void onClickAvatar() {
    final List<BottomSheetItem> items = new ArrayList<>();
    items.add(new BottomSheetItem(R.drawable.ic_photo_camera_gray_24dp, R.string.menu_take_photo));
    items.add(new BottomSheetItem(R.drawable.ic_photo_library_gray_24dp, R.string.menu_pick_photo));

    BottomSheet.create(this, items, new ItemAdapter.OnItemClickListener() {
      @Override public void onItemClick(final BottomSheetItem item) {
        if (item.getIcon() == R.drawable.ic_photo_camera_gray_24dp) {
          checkCameraPermissions();
        } else {
          pickFromLibrary();
        }
      }
    }).show();
  }

  void checkCameraPermissions() {
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED) {
      launchCamera();
    } else {
      ActivityCompat.requestPermissions(this,
          new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE },
          REQUEST_CAMERA_PERMISSION);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == REQUEST_CAMERA_PERMISSION) {
      if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
          && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
        launchCamera();
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  private void launchCamera() {
    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (IntentUtils.canHandle(this, intent)) {
      photoUri = appTimeUtils.createImageUri(this);
      if (photoUri != null) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_RESULT_CAMERA);
      }
    } else {
      new ErrorDialog.ErrorDialogBuilder(this)
          .setTitle(R.string.camera_error_dialog_title)
          .setMessage(R.string.camera_error_dialog_message)
          .show();
    }
  }

  void pickFromLibrary() {
    try {
      startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
          REQUEST_RESULT_LIBRARY);
    } catch (ActivityNotFoundException e) {
      new ErrorDialog.ErrorDialogBuilder(this)
          .setTitle(R.string.photo_library_error_dialog_title)
          .setMessage(R.string.photo_library_error_dialog_message)
          .show();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Coming back from the camera, the photo library or the edit screen does not ask for the PIN again
    pinManager.clearPinLock();

    switch (requestCode) {
      case REQUEST_EDIT_PROFILE:
        if (resultCode == RESULT_AVATAR_CHANGED && data != null) {
          final Profile.Avatar avatar = data.getParcelableExtra("avatar");
          if (avatar != null) {
            showAvatar(avatar);
          } else if (data.getData() != null) {
            showAvatar(data.getData());
          }
        } else if (resultCode == RESULT_AVATAR_REMOVED) {
          avatarView.setImageResource(R.drawable.avatar_default);
        }
        break;

      case REQUEST_RESULT_CAMERA:
        if (resultCode == Activity.RESULT_OK && photoUri != null) {
          uploadAvatar(photoUri, "camera");
          photoUri = null;
        }
        break;

      case REQUEST_RESULT_LIBRARY:
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
          uploadAvatar(data.getData(), "library");
        }
        break;
    }
  }

  private void uploadAvatar(Uri uri, String source) {
    showAvatar(uri);
    analytics.publish(ChangedAvatarEvent.create(
        getCurrentCustomer() != null ? getCurrentCustomer().hasDefaultAvatar() : null, source));
    subscriptions.add(helper.uploadAvatar(uri, getContentResolver())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(RxUtils.IGNORE, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            new ErrorDialog.ErrorDialogBuilder(ProfileActivity.this).setError(throwable).show();
          }
        }));
  }
}
