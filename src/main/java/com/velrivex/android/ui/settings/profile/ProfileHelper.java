package com.velrivex.android.ui.settings.profile;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.ProfileManager;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.util.CountryNames;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Gives the profile screen the signed-in customer's profile: name, nickname, email, address and avatar, and uploads a
 * new avatar.
 */
public class ProfileHelper {

  @Inject CustomerRepository customerRepository; // customer and PII
  @Inject ProfileManager profileManager; // avatar

  public ProfileHelper() {
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  /**
   * @return The customer as it changes (not null).
   */
  public Observable<Customer> observeCustomer() {
    return customerRepository.observeCustomer().filter(RxUtils.NOT_NULL);
  }

  /**
   * Loads the customer's PII (the address) from the server, then follows its changes.
   */
  public Observable<CustomerPii> observePii() {
    return customerRepository.fetchPii()
        .onErrorResumeNext(Observable.<CustomerPii>empty())
        .ignoreElements()
        .concatWith(customerRepository.observePii())
        .filter(RxUtils.NOT_NULL);
  }

  public Observable<Profile.Avatar> observeAvatar() {
    return profileManager.getAvatar();
  }

  public Observable<String> uploadAvatar(Uri uri, ContentResolver resolver) {
    return profileManager.uploadAvatar(uri, resolver);
  }

  /**
   * @return The name the customer goes by with others, per the chosen nickname type.
   */
  public static String getNickname(Customer customer) {
    if (NicknameType.EMAIL.equals(customer.nicknameType)) {
      return customer.primaryEmail();
    } else if (NicknameType.FULL_NAME.equals(customer.nicknameType)) {
      return customer.fullName;
    }
    return customer.shortName;
  }

  /**
   * @return The address on one line per part (street, postal code and city, country), or null when there is none.
   */
  public static String formatAddress(CustomerPii pii, Customer customer) {
    final ProfileAddress address = ProfileAddress.fromProfile(pii, customer);
    final List<String> lines = new ArrayList<>();
    if (!TextUtils.isEmpty(address.getLine1())) {
      lines.add(address.getLine1());
    }
    final String cityLine = TextUtils.join(" ", nonEmpty(address.getPostalCode(), address.getCity()));
    if (!TextUtils.isEmpty(cityLine)) {
      lines.add(cityLine);
    }
    if (lines.isEmpty()) {
      return null;
    }
    if (!TextUtils.isEmpty(address.getCountry())) {
      lines.add(CountryNames.getCountryName(address.getCountry()));
    }
    return TextUtils.join("\n", lines);
  }

  private static List<String> nonEmpty(String... parts) {
    final List<String> result = new ArrayList<>();
    for (String part : parts) {
      if (!TextUtils.isEmpty(part)) {
        result.add(part);
      }
    }
    return result;
  }
}
