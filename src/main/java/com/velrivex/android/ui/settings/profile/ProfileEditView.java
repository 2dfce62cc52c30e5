package com.velrivex.android.ui.settings.profile;

import android.net.Uri;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.EmailIdentity;
import com.velrivex.android.models.api.NicknameType;

import java.util.List;

/**
 * The profile edit screen, as {@link ProfileEditPresenter} drives it.
 */
public interface ProfileEditView {

  /**
   * The changes were saved: the screen closes.
   *
   * @param sentVerifyEmail Whether an email was added (a verification email went out).
   */
  void onProfileSaved(boolean sentVerifyEmail);

  // Avatar
  void setAvatar(Profile.Avatar avatar);

  void setAvatarUri(Uri avatarUri);

  void clearAvatar();

  // Name
  void setFirstName(String firstName);

  void setLastName(String lastName);

  void setCanEditName(boolean canEditName);

  // Nickname
  void setNicknameNameText(String text);

  void setNicknameFullNameText(String text);

  void setNicknameEmailText(String text);

  void selectNicknameType(NicknameType nicknameType);

  // Email
  void setEmailIdentities(List<EmailIdentity> identities);

  void setMaxEmailIdentities(int maxIdentities);

  // Address
  void setLine1(String line1);

  void setCity(String city);

  void setPostalCode(String postalCode);

  void setCountry(Country country);

  void setCanEditAddress(boolean canEditAddress);

  // Errors
  void showFirstNameError(String message);

  void showLastNameError(String message);

  void showLine1Error(String message);

  void showCityError(String message);

  void showPostalCodeError(String message);

  void showEmailIdentityError(EmailIdentity identity, String message);

  void showGenericError(String message);

  // Progress
  /** The profile is being loaded: the form is hidden until {@link #hideLoading()}. */
  void showLoading();

  void hideLoading();

  /** Changes are being saved. */
  void showProgress();

  void hideProgress();
}
