/*
 * Drives the profile edit screen. loadProfile fills the view from the customer repository, the PII
 * stream, the ACL check and the avatar source, and saveProfile turns the edited form into a batch
 * of API calls whose results are mapped back onto field errors. Every Rx subscription goes into
 * one CompositeSubscription, which onDestroy clears to cancel pending work. Each save request is
 * wrapped with onErrorReturn, so one failing request becomes a ProfileChange entry instead of
 * aborting the batch. The merged list is then inspected once on the main thread, and the presenter
 * either shows errors or reports the save.
 */
package com.velrivex.android.ui.settings.profile;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.velrivex.android.CircleApp;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ChangedAvatarEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.IdentityManager;
import com.velrivex.android.api.ProfileManager;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.models.api.EmailIdentity;
import com.velrivex.android.models.api.FacebookIdentity;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.CountryNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.functions.Func2;

public class ProfileEditPresenter {
  final ProfileEditView view;
  final Context         context;
  /**
   * Collects every subscription started here, so they can all be cancelled together in onDestroy.
   */
  private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

  @Inject AclManager        aclApi;  // To check ACL capabilities
  @Inject CustomerRepository customerApi; // To access current customer info and PII, update name and address
  @Inject ProfileManager    avatarApi;
  @Inject IdentityManager   identityManager; // For modifying email IDs
  @Inject EventBus          analytics;

  /**
   * The injected API fields stay null until the inject call below runs, so nothing may use them
   * before the constructor returns.
   */
  public ProfileEditPresenter(ProfileEditView view, Context context) {
    this.view = view;
    this.context = context;

    CircleApp.getInstance().getAppComponent().inject(this);
  }

  public void onStart() {
  }

  public void onDestroy() {
    // clear unsubscribes everything still in flight, so callbacks no longer reach the view, and it
    // leaves the composite usable afterwards.
    subscriptions.clear();
  }

  /**
   * Starts three independent subscriptions: name/address/country, nickname/emails, and avatar.
   * Each takes one value, so the view is filled once per call; call again to refresh.
   */
  public void loadProfile() {
    Customer customer = customerApi.getCustomer();

    // Customer missing or not loaded from server yet
    if (customer == null || !customer.fromServer()) {
      // A refresh is requested only when the cached customer is missing or did not come from the
      // server. Its data arrives through observeCustomer below, so only errors are handled here.
      view.showLoading();
      subscriptions.add(customerApi.refresh()
          .observeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(Actions.empty(), showGenericError()));
    }

    // Fetch profile details
    subscriptions.add(Observable.combineLatest(
        customerApi.observeCustomer(),
        customerApi.observePii(),

        new Func2<Customer, CustomerPii, Pair<Customer, CustomerPii>>() {
          @Override
          public Pair<Customer, CustomerPii> call(Customer customer, CustomerPii customerPii) {
            return Pair.create(customer, customerPii);
          }
        })

        // Wait until both customer and PII are there
        .filter(new Func1<Pair<Customer, CustomerPii>, Boolean>() {
          @Override
          public Boolean call(Pair<Customer, CustomerPii> result) {
            Customer customer = result.first;
            CustomerPii pii = result.second;
            // A cached customer that did not come from the server is skipped, so the name and
            // address form waits for server data.
            return customer != null && customer.fromServer() && pii != null;
          }
        })

        // Find out capabilities
        .withLatestFrom(aclApi.observeUpdatePii(),

            new Func2<Pair<Customer, CustomerPii>, AclReason, Pair<Pair<Customer, CustomerPii>, Boolean>>() {
              public Pair<Pair<Customer, CustomerPii>, Boolean> call(Pair<Customer, CustomerPii> customerAndCustomerPii,
                  AclReason reason) {
                // withLatestFrom emits nothing until the ACL stream has produced a value. The
                // PII-update permission is true only for ENABLED.
                return Pair.create(customerAndCustomerPii, AclReason.ENABLED.equals(reason));
              }
            })

        .take(1) // don't need more values until we request the profile again
        .observeOn(Schedulers.io()) // make calls on io threads
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Pair<Pair<Customer, CustomerPii>, Boolean>>() {
          @Override
          public void call(@NonNull Pair<Pair<Customer, CustomerPii>, Boolean> result) {
            handleProfile(result);
          }

          public void handleProfile(@NonNull Pair<Pair<Customer, CustomerPii>, Boolean> result) {
            Pair<Customer, CustomerPii> customerAndCustomerPii = result.first;
            Customer customer = customerAndCustomerPii.first;
            CustomerPii pii = customerAndCustomerPii.second;
            Boolean ableToUpdatePii = result.second;

            // Name and address editing share the same permission flag, so a user without
            // PII-update rights can edit neither.
            view.setFirstName(customer.firstName);
            view.setLastName(customer.lastName);
            view.setCanEditName(ableToUpdatePii);
            view.setLine1(pii.address1());
            view.setPostalCode(pii.postalCode());
            view.setCity(pii.city());
            view.setCanEditAddress(ableToUpdatePii);

            // The country is shown as a Country built from the stored code plus the display name
            // that CountryNames returns for it.
            String countryCode = customer.country;
            String countryName = CountryNames.getCountryName(customer.country);
            Country country = new Country(countryCode, countryName);
            view.setCountry(country);

            // The loading indicator shown above is hidden only here, after the first complete
            // customer, PII and ACL value.
            view.hideLoading();
          }
        }));

    // Needs only a non-null customer, not server data, so nickname and email fields may fill from
    // the cached customer before the name and address appear.
    subscriptions.add(customerApi.observeCustomer().filter(Schedulers.NOT_NULL)
        .take(1) // don't need more values until we request it again
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Customer>() {
          @Override
          public void call(@NonNull Customer customer) {
            handleCustomer(customer);
          }

          public void handleCustomer(@NonNull Customer customer) {
            view.setMaxEmailIdentities(customer.maxEmails);
            view.setNicknameNameText(customer.shortName);
            view.setNicknameEmailText(customer.primaryEmail());
            view.selectNicknameType(customer.nicknameType);

            // emails and fullName are applied only when present; otherwise the view keeps its
            // current values.
            if (customer.emails != null) {
              view.setEmailIdentities(customer.emails);
            }

            if (customer.fullName != null) {
              view.setNicknameFullNameText(customer.fullName);
            }
          }
        }));

    // Takes the first avatar value; a null avatar clears the view's avatar instead of leaving an
    // old one showing.
    subscriptions.add(avatarApi.getAvatar().take(1).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Profile.Avatar>() {
      @Override
      public void call(@Nullable Profile.Avatar avatar) {
        handleAvatar(avatar);
      }

      public void handleAvatar(@Nullable Profile.Avatar avatar) {
        if (avatar != null) {
          view.setAvatar(avatar);
        } else {
          view.clearAvatar();
        }
      }
    }));
  }

  /**
   * Shows the picked image at once from the local uri and records the analytics event before the
   * upload starts. If the upload fails, a generic error is shown.
   */
  public void uploadAvatar(Uri uri, String analyticsSource) {
    view.setAvatarUri(uri);
    trackAvatarChange(analyticsSource);

    subscriptions.add(avatarApi.uploadAvatar(uri, context.getContentResolver())
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Actions.empty(), showGenericError()));
  }

  /**
   * Shared error handler for fire-and-forget calls: it converts any throwable to a display message
   * and shows it on the view.
   */
  private Action1<Throwable> showGenericError() {
    return new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        view.showGenericError(ErrorDialog.getErrorMessage(context, throwable, false));
      }
    };
  }

  private void trackAvatarChange(String analyticsSource) {
    Customer customer = customerApi.getCustomer();
    // A boxed Boolean lets the flag be null when no customer is cached, so the event receives null
    // rather than false.
    Boolean isGeneratedAvatar = customer != null ? customer.hasDefaultAvatar() : null;
    ChangedAvatarEvent event = ChangedAvatarEvent.create(isGeneratedAvatar, analyticsSource);
    analytics.publish(event);
  }

  /**
   * Previews the linked Facebook identity's avatar when the cached customer has one, then calls
   * linkFacebook whether or not a preview was shown.
   */
  public void useFacebookAvatar() {
    Customer customer = customerApi.getCustomer();

    if (customer != null) {
      FacebookIdentity facebookIdentity = customer.facebookIdentity();

      if (facebookIdentity != null) {
        view.setAvatar(facebookIdentity.avatar());
      }
    }

    subscriptions.add(avatarApi.linkFacebook()
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Actions.empty(), showGenericError()));
  }

  /**
   * Clears the avatar in the view before the reset request completes; a failure shows a generic
   * error.
   */
  public void removeAvatar() {
    view.clearAvatar();
    subscriptions.add(avatarApi.resetProfile()
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Actions.empty(), showGenericError()));
  }

  /** Apply profile update logic for the view and save changes */
  public void saveProfile(final NameParts name,
                          final NicknameType nicknameType,
                          final List<EmailIdentity> emails,
                          final String primaryEmail,
                          final ProfileAddress address) {
    // Progress stays visible until showResults or the error handler hides it, or onProfileSaved is
    // called.
    view.showProgress();

    // Each source takes its first non-null value, so combineLatest emits exactly one customer/PII
    // pair and the flatMap below builds the request list once.
    subscriptions.add(Observable.combineLatest(
        customerApi.observeCustomer().filter(Schedulers.NOT_NULL).take(1),
        customerApi.observePii().filter(Schedulers.NOT_NULL).take(1),
        Schedulers.toPair())

        .flatMap(new Func1<Pair<Customer, CustomerPii>, Observable<List<ProfileChange>>>() {
          @Override
          public Observable<List<ProfileChange>> call(Pair<Customer, CustomerPii> customerAndCustomerPii) {

            Customer customer = customerAndCustomerPii.first;
            CustomerPii pii = customerAndCustomerPii.second;

            // Add and remove requests are collected separately and appended after the nickname and
            // primary-email requests. Since all of them run merged, this order affects only when
            // they are subscribed, not when they finish.
            final List<Observable<ProfileChange>> addEmailValidatorList = new ArrayList<>();
            final List<Observable<ProfileChange>> removeEmailValidatorList = new ArrayList<>();

            // Adding a new email iteration
            for (final EmailIdentity emailIdentity : emails) {
              // Blank rows in the submitted list are ignored rather than sent as new emails.
              if (TextUtils.isEmpty(emailIdentity.value())) {
                continue;
              }

              // An email counts as new only when no stored email has the same value, compared
              // case-sensitively. For example, submitting [a, b] against stored [a] queues one
              // add, for b.
              boolean userHasEmailAddress = false;
              if (customer.emails != null) {
                for (EmailIdentity customerEmail : customer.emails) {
                  if (emailIdentity.value().equals(customerEmail.value())) {
                    userHasEmailAddress = true;
                  }
                }
              }

              if (!userHasEmailAddress) {
                addEmailValidatorList.add(identityManager
                    .addEmailIdentity(emailIdentity.value())
                    .map(new Func1<ApiResponse, ProfileChange>() {
                      @Override
                      public ProfileChange call(ApiResponse apiResponse) {
                        return ProfileChange.success(ProfileProperty.ADD_EMAIL);
                      }
                    })
                    .onErrorReturn(new Func1<Throwable, ProfileChange>() {
                      @Override
                      public ProfileChange call(Throwable throwable) {
                        final String errorMessage = ErrorDialog.getErrorMessage(context, throwable, false);
                        // The failing EmailIdentity travels as the payload, so showResults can
                        // attach the error to that row.
                        return ProfileChange.propertyFailure(ProfileProperty.ADD_EMAIL, errorMessage, emailIdentity);
                      }
                    }));
              }
            }

            // Remove emails that are no longer listed
            if (customer.emails != null)
            for (EmailIdentity customerEmail : customer.emails) {
              // A stored email whose value is not in the submitted list, including one whose row
              // was cleared to blank, queues a REMOVE_EMAIL request through
              // identityManager.resendIdentityEmail with the stored id.
              boolean userHasEmailAddress = false;
              for (EmailIdentity emailIdentity : emails) {
                if (customerEmail.value().equals(emailIdentity.value())) {
                  userHasEmailAddress = true;
                }
              }

              if (!userHasEmailAddress) {
                removeEmailValidatorList.add(identityManager.resendIdentityEmail(customerEmail.id())
                    .map(new Func1<ApiResponse, ProfileChange>() {
                      @Override
                      public ProfileChange call(ApiResponse apiResponse) {
                        return ProfileChange.success(ProfileProperty.REMOVE_EMAIL);
                      }
                    })
                    .onErrorReturn(new Func1<Throwable, ProfileChange>() {
                      @Override
                      public ProfileChange call(Throwable throwable) {
                        final String errorMessage = ErrorDialog.getErrorMessage(context,
                            throwable, false);
                        return ProfileChange.propertyFailure(ProfileProperty.REMOVE_EMAIL,
                            errorMessage, customerEmail);
                      }
                    }));
              }
            }

            // Update nickname type
            final List<Observable<ProfileChange>> observablesNickname = new ArrayList<>();
            // The nickname is sent only when a type was chosen and it differs from the stored one.
            // A failure here is reported as an unknown error rather than tied to a field.
            if (nicknameType != null && !nicknameType.equals(customer.nicknameType)) {
              observablesNickname.add(customerApi.updateNickname(nicknameType)
                  .map(new Func1<Void, ProfileChange>() {
                    @Override
                    public ProfileChange call(Void aVoid) {
                      return ProfileChange.success(ProfileProperty.NICKNAME);
                    }
                  })
                  .onErrorReturn(new Func1<Throwable, ProfileChange>() {
                    @Override
                    public ProfileChange call(Throwable throwable) {
                      final String errorMessage = ErrorDialog.getErrorMessage(context,
                          throwable, false);
                      return ProfileChange.unknownFailure(errorMessage);
                    }
                  }));
            }

            // Updating primary email
            for (int position = 1; position < emails.size(); position++) {
              // Scanning starts at index 1, so an entry at index 0 never triggers
              // makePrimaryEmailIdentity. Each later entry flagged primary queues one request; for
              // example, flags at indexes 0 and 2 yield a single call for index 2.
              final EmailIdentity emailIdentity = emails.get(position);
              if (emailIdentity.isPrimary()) {
                observablesNickname.add(identityManager
                    .makePrimaryEmailIdentity(emailIdentity,
                        primaryEmail)
                    .map(new Func1<ApiResponse, ProfileChange>() {
                      @Override
                      public ProfileChange call(ApiResponse apiResponse) {
                        return ProfileChange.success(ProfileProperty.MAKE_PRIMARY_EMAIL);
                      }
                    })
                    .onErrorReturn(new Func1<Throwable, ProfileChange>() {
                      @Override
                      public ProfileChange call(Throwable throwable) {
                        final String errorMessage = ErrorDialog.getErrorMessage(context,
                            throwable, false);
                        return ProfileChange.propertyFailure(ProfileProperty.MAKE_PRIMARY_EMAIL,
                            errorMessage, emailIdentity);
                      }
                    }));
              }
            }

            // Merge email lists
            observablesNickname.addAll(addEmailValidatorList);
            // Everything goes into one list, so a single toList collects the results of every
            // request kind.
            observablesNickname.addAll(removeEmailValidatorList);

            // To generate ProfileAddress from Customer and CustomerPii objects (but with additional null safety)
            ProfileAddress currentAddress = ProfileAddress.fromProfile(pii, customer);

            // Determine if anything needs to change
            if (!TextUtils.isEmpty(address.getPostalCode()) && !address.equals(currentAddress)) {
              // An address update is sent only when a postal code was entered and the address
              // differs from the stored one. It carries the names too, so a combined change
              // becomes one request: a new city plus a new last name yields only updateAddress.
              observablesNickname.add(customerApi.updateAddress(
                  name.getFirstName(),
                  name.getLastName(),
                  address.getLine1(),
                  address.getCity(),
                  address.getPostalCode(),
                  address.getCountry())

                  .map(new Func1<ApiResponse, ProfileChange>() {
                    @Override
                    public ProfileChange call(ApiResponse userResponse) {
                      return ProfileChange.success(ProfileProperty.ADDRESS);
                    }
                  })

                  .onErrorReturn(new Func1<Throwable, ProfileChange>() {
                    @Override
                    public ProfileChange call(Throwable throwable) {
                      // Server validation errors arrive as the cause. Each known field key is
                      // mapped to a form property.
                      if (throwable.getCause() instanceof ApiError) {
                        ApiError apiError = (ApiError) throwable.getCause();

                        Map<ProfileProperty, String> errors = new HashMap<ProfileProperty, String>();
                        if (apiError.getDisplayErrorFor("address1") != null) {
                          errors.put(ProfileProperty.ADDRESS_LINE1, apiError.getDisplayErrorFor("address1"));
                        }
                        if (apiError.getDisplayErrorFor("city") != null) {
                          errors.put(ProfileProperty.ADDRESS_CITY, apiError.getDisplayErrorFor("city"));
                        }
                        if (apiError.getDisplayErrorFor("postalCode") != null) {
                          errors.put(ProfileProperty.ADDRESS_POSTAL_CODE, apiError.getDisplayErrorFor("postalCode"));
                        }
                        if (apiError.getDisplayErrorFor("firstName") != null) {
                          errors.put(ProfileProperty.FIRST_NAME, apiError.getDisplayErrorFor("firstName"));
                        }
                        if (apiError.getDisplayErrorFor("lastName") != null) {
                          errors.put(ProfileProperty.LAST_NAME, apiError.getDisplayErrorFor("lastName"));
                        }
                        // An ApiError with no recognised field errors falls through to the
                        // unknown-failure path below.
                        if (errors.size() > 0) {
                          return ProfileChange.failures(errors);
                        }
                      }
                      String errorMessage = ErrorDialog.getErrorMessage(context, throwable, false);
                      return ProfileChange.unknownFailure(errorMessage);
                    }
                  }));
            } else {
              // Reached when no postal code was entered or the address is unchanged. Names are
              // compared exactly, so even a whitespace-only difference triggers updateName.
              if (!name.getFirstName().equals(customer.firstName) || !name.getLastName().equals(customer.lastName)) {
                observablesNickname.add(customerApi.updateName(name.getFirstName(), name.getLastName())
                    .map(new Func1<ApiResponse, ProfileChange>() {
                      @Override
                      public ProfileChange call(ApiResponse apiResponse) {
                        // A name update is recorded as FIRST_NAME success; showResults checks
                        // success entries only for ADD_EMAIL, so this property does not change the
                        // outcome.
                        return ProfileChange.success(ProfileProperty.FIRST_NAME);
                      }
                    })
                    .onErrorReturn(new Func1<Throwable, ProfileChange>() {
                      @Override
                      public ProfileChange call(Throwable throwable) {
                        // Same mapping as the address error handler, limited to the two name
                        // fields.
                        if (throwable.getCause() instanceof ApiError) {
                          ApiError apiError = (ApiError) throwable.getCause();

                          Map<ProfileProperty, String> errors = new HashMap<>();
                          if (apiError.getDisplayErrorFor("firstName") != null) {
                            errors.put(ProfileProperty.FIRST_NAME,
                                apiError.getDisplayErrorFor("firstName"));
                          }
                          if (apiError.getDisplayErrorFor("lastName") != null) {
                            errors.put(ProfileProperty.LAST_NAME,
                                apiError.getDisplayErrorFor("lastName"));
                          }
                          if (errors.size() > 0) {
                            return ProfileChange.failures(errors);
                          }
                        }
                        String errorMessage = ErrorDialog.getErrorMessage(context,
                            throwable, false);
                        return ProfileChange.unknownFailure(errorMessage);
                      }
                    }));
              }
            }

            // With nothing to change, an empty list is emitted, so the subscriber reports the save
            // as done with no email added.
            if (observablesNickname.isEmpty()) {
              return Observable.just(Collections.<ProfileChange> emptyList());
            }

            // toList emits only after every merged request completes. Because each request has
            // onErrorReturn, a failing one adds a failure entry instead of ending the stream
            // early.
            return Observable.merge(observablesNickname).toList();
          }
        })

        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<ProfileChange>>() {
          @Override
          public void call(@NonNull List<ProfileChange> changes) {
            showResults(changes);
          }

          public void showResults(@NonNull List<ProfileChange> changes) {
            // Becomes false once any error is shown, and after that further unknown failures are
            // not displayed. For example, a first-name error followed by an unknown nickname
            // failure shows just the name error.
            boolean nothingElseToShow = true;
            boolean emailAdded = false;

            for (ProfileChange changeResult : changes) {
              if (changeResult.getError(ProfileProperty.ADD_EMAIL) != null) {
                // Only ADD_EMAIL failures carry an EmailIdentity payload, which is what makes this
                // cast valid.
                EmailIdentity identity = (EmailIdentity) changeResult.payload;
                view.showEmailIdentityError(identity, changeResult.getError(ProfileProperty.ADD_EMAIL));
                nothingElseToShow = false;
              } else if (changeResult.success && ProfileProperty.ADD_EMAIL == changeResult.property) {
                // Failure entries have a null property, so only a successful add sets this flag.
                emailAdded = true;
              }

              if (changeResult.getError(ProfileProperty.FIRST_NAME) != null) {
                view.showFirstNameError(changeResult.getError(ProfileProperty.FIRST_NAME));
                nothingElseToShow = false;
              }
              if (changeResult.getError(ProfileProperty.LAST_NAME) != null) {
                view.showLastNameError(changeResult.getError(ProfileProperty.LAST_NAME));
                nothingElseToShow = false;
              }
              if (changeResult.getError(ProfileProperty.ADDRESS_LINE1) != null) {
                view.showLine1Error(changeResult.getError(ProfileProperty.ADDRESS_LINE1));
                nothingElseToShow = false;
              }
              if (changeResult.getError(ProfileProperty.ADDRESS_CITY) != null) {
                view.showCityError(changeResult.getError(ProfileProperty.ADDRESS_CITY));
                nothingElseToShow = false;
              }
              if (changeResult.getError(ProfileProperty.ADDRESS_POSTAL_CODE) != null) {
                view.showPostalCodeError(changeResult.getError(ProfileProperty.ADDRESS_POSTAL_CODE));
                nothingElseToShow = false;
              }

              if (changeResult.getError(ProfileProperty.MAKE_PRIMARY_EMAIL) != null) {
                view.showGenericError(changeResult.getError(ProfileProperty.MAKE_PRIMARY_EMAIL));
                nothingElseToShow = false;
              }

              if (changeResult.getError(ProfileProperty.REMOVE_EMAIL) != null) {
                view.showGenericError(changeResult.getError(ProfileProperty.REMOVE_EMAIL));
                nothingElseToShow = false;
              }

              // Handles failures with no field-specific error, chiefly unknownFailure entries, by
              // showing their UNKNOWN_ERROR message.
              if (nothingElseToShow && !changeResult.success) {
                String unknown = changeResult.getError(ProfileProperty.UNKNOWN_ERROR);
                view.showGenericError(unknown);
                nothingElseToShow = false;
              }
            }

            // The save is reported only when no error was shown; otherwise progress is hidden and
            // the form stays open for correction.
            if (nothingElseToShow) {
              view.onProfileSaved(emailAdded);
            } else {
              view.hideProgress();
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(@NonNull Throwable throwable) {
            showError(throwable);
          }

          // Handles errors outside the individual requests, such as a failing customer or PII
          // stream, because each request converts its own errors into entries.
          public void showError(@NonNull Throwable throwable) {
            view.hideProgress();

            String errorMessage = ErrorDialog.getErrorMessage(context, throwable, false);
            view.showGenericError(errorMessage);
          }
        }));
  }

  /**
   * Keys for ProfileChange results and errors; the field-level keys are mapped to view error
   * setters in showResults.
   */
  enum ProfileProperty {
    UNKNOWN_ERROR,

    // Name
    FIRST_NAME,
    LAST_NAME,

    // Nickname
    NICKNAME,

    // Email
    ADD_EMAIL,
    REMOVE_EMAIL,
    MAKE_PRIMARY_EMAIL,

    // Address
    ADDRESS,
    ADDRESS_LINE1,
    ADDRESS_CITY,
    ADDRESS_POSTAL_CODE,
    ADDRESS_COUNTRY
  }

  /**
   * Encapsulates the result of an operation to save the profile
   */
  static class ProfileChange {
    /**
     * Set only by success; every failure factory passes null.
     */
    private final ProfileProperty       property;
    private final boolean               success;
    private final Map<ProfileProperty, String> errors;
    /**
     * Extra data for a failure: the affected EmailIdentity for email failures, otherwise null.
     */
    private final Object                       payload;

    private ProfileChange(boolean success,
        ProfileProperty property,
        Map<ProfileProperty, String> errors,
        Object payload) {
      this.property = property;
      this.success = success;
      this.errors = errors;
      this.payload = payload;
    }

    public static ProfileChange success(ProfileProperty property) {
      return new ProfileChange(true, property, null, null);
    }

    public static ProfileChange unknownFailure(String message) {
      // singletonMap yields an immutable single-entry error map.
      return new ProfileChange(false, null, Collections.singletonMap(ProfileProperty.UNKNOWN_ERROR, message), null);
    }

    public static ProfileChange propertyFailure(ProfileProperty property,
                                                String message,
                                                Object payload) {
      // The property becomes the error key only; the property field stays null, as for every
      // failure.
      return new ProfileChange(false, null, Collections.singletonMap(property, message), payload);
    }

    public static ProfileChange failures(Map<ProfileProperty, String> errors) {
      return new ProfileChange(false, null, errors, null);
    }

    @Nullable
    public String getError(ProfileProperty property) {
      // An empty message counts as absent, so a failure whose message is empty reports no error
      // for that property.
      if (errors != null && !TextUtils.isEmpty(errors.get(property))) {
        return errors.get(property);
      }
      return null;
    }
  }

}
