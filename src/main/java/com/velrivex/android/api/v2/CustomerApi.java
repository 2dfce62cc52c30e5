/*
 * Declares the customer-facing HTTP endpoints as a Retrofit interface, whose implementation
 * Retrofit generates at runtime: sign-in and sign-out, registration, profile and settings updates,
 * bank account linking, sessions, configuration and help. For each method, the annotation gives
 * the verb and relative path. @Path arguments fill the braces in that path, @Header arguments
 * become request headers, and @Body objects are serialized by the adapter's converter. Every
 * method returns an RxJava Observable, so the request runs when something subscribes, and the
 * parsed reply or the error goes to that subscriber. Most authenticated calls take the customer id
 * twice, once as a header and once as a path argument, and nothing here makes the two match.
 */
package com.velrivex.android.api.v2;

import com.velrivex.android.api.v2.models.request.AddFiatAccountAchBody;
import com.velrivex.android.api.v2.models.request.AddFiatAccountPlaidBody;
import com.velrivex.android.api.v2.models.request.AddPhoneBody;
import com.velrivex.android.api.v2.models.request.AddSepaAccountBody;
import com.velrivex.android.api.v2.models.request.AddUKBankAccountBody;
import com.velrivex.android.api.v2.models.request.AgreedToGdprTermsBody;
import com.velrivex.android.api.v2.models.request.AuthConnectableBankBody;
import com.velrivex.android.api.v2.models.request.AuthStepConnectableBankBody;
import com.velrivex.android.api.v2.models.request.AuthStepMultiConnectableBankBody;
import com.velrivex.android.api.v2.models.request.CreateHelpMessageRequest;
import com.velrivex.android.api.v2.models.request.DismissMCSendTeaserBody;
import com.velrivex.android.api.v2.models.request.DismissedFeedReferralProgressBody;
import com.velrivex.android.api.v2.models.request.DismissedInvestCardBody;
import com.velrivex.android.api.v2.models.request.DismissedPromptForReviewBody;
import com.velrivex.android.api.v2.models.request.DismissedReferralHeaderBody;
import com.velrivex.android.api.v2.models.request.DismissedScanCodeInterstitialBody;
import com.velrivex.android.api.v2.models.request.DismissedUsdInterstitialBody;
import com.velrivex.android.api.v2.models.request.ForgotPasswordBody;
import com.velrivex.android.api.v2.models.request.GetMfaTokenBody;
import com.velrivex.android.api.v2.models.request.HideBalanceBody;
import com.velrivex.android.api.v2.models.request.LoginBody;
import com.velrivex.android.api.v2.models.request.LoginMfaBody;
import com.velrivex.android.api.v2.models.request.NameBody;
import com.velrivex.android.api.v2.models.request.ReAuthConnectableBankBody;
import com.velrivex.android.api.v2.models.request.ReconnectConnectableBankBody;
import com.velrivex.android.api.v2.models.request.RedeemPromoBody;
import com.velrivex.android.api.v2.models.request.RegisterBody;
import com.velrivex.android.api.v2.models.request.RegisterPushBody;
import com.velrivex.android.api.v2.models.request.UpdateAddressBody;
import com.velrivex.android.api.v2.models.request.UpdateAlternateCurrencyBody;
import com.velrivex.android.api.v2.models.request.UpdateIdentityBody;
import com.velrivex.android.api.v2.models.request.UpdateLanguageBody;
import com.velrivex.android.api.v2.models.request.UpdateMfaSpendSettingBody;
import com.velrivex.android.api.v2.models.request.UpdateMfaWithdrawalSettingBody;
import com.velrivex.android.api.v2.models.request.UpdatePasswordBody;
import com.velrivex.android.api.v2.models.request.VerifyFiatAccountBody;
import com.velrivex.android.api.v2.models.request.VerifyPhoneBody;
import com.velrivex.android.api.v2.models.response.AddBankAccountResponse;
import com.velrivex.android.api.v2.models.response.GetAclDisplayMessageResponse;
import com.velrivex.android.api.v2.models.response.GetBitcoinAddressResponse;
import com.velrivex.android.api.v2.models.response.GetConnectableBanksResponse;
import com.velrivex.android.api.v2.models.response.GetCustomerPiiResponse;
import com.velrivex.android.api.v2.models.response.GetHelpArticlesResponse;
import com.velrivex.android.api.v2.models.response.GetSessionsResponse;
import com.velrivex.android.api.v2.models.response.LoginMfaResponse;
import com.velrivex.android.api.v2.models.response.LoginResponse;
import com.velrivex.android.api.v2.models.response.PlaidAuthApiResponse;
import com.velrivex.android.api.v2.models.response.ReconnectConnectableBankResponse;
import com.velrivex.android.api.v2.models.response.RedeemPromoResponse;
import com.velrivex.android.api.v2.models.response.RegisterResponse;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.RemoteConfig;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import retrofit.mime.TypedOutput;

import rx.Observable;

/**
 * Holds no state of its own. Each path is relative and is joined to the endpoint of the
 * RestAdapter that builds the interface. Several paths are shared by more than one method, with
 * only the verb or the body class telling them apart.
 */
public interface  CustomerApi {

    // UNAUTHENTICATED
    @POST("/customers/0/password/reset")
    Observable<ApiResponse> resetPassword(@Body ForgotPasswordBody forgotPasswordBody);

    /**
     * Opens a session without sending session headers. The path uses the fixed customer id 0
     * rather than a real id, which resetPassword and logout also do.
     */
    @POST("/customers/0/sessions")
    Observable<LoginResponse> login(@Body LoginBody loginBody);

    /**
     * Creates a customer by posting to the bare collection path, with no id segment and no session
     * headers. The whole RegisterBody becomes the request body.
     */
    @POST("/customers")
    Observable<RegisterResponse> register(@Body RegisterBody registerBody);

    /**
     * Targets the sessions of the fixed id 0, so only the token and id headers say which session
     * to end. The Void type parameter gives callers no response data to read.
     */
    @DELETE("/customers/0/sessions")
    Observable<Void> logout(@Header("X-Customer-Session-Token") String token, @Header("X-Customer-Id") String customerId);

    /**
     * Sends a help request with both session headers but without a customer path segment. Unlike
     * the other calls in this group, it posts to a top-level path outside /customers.
     */
    @POST("/zendesk/ticket")
    Observable<Void> createHelpTicket(@Header("X-Customer-Session-Token") String token,
                           @Header("X-Customer-Id") String customerId,
                           @Body CreateHelpMessageRequest createHelpTicketRequest);

    // authenticated
    @GET("/customers/{customerId}/pii")
    Observable<GetCustomerPiiResponse> getCustomerPii(@Header("X-Customer-Session-Token") String token,
                                                           @Header("X-Customer-Id") String customerId,
                                                           @Path("customerId") String pathCustomerId);

    /**
     * accountId is a long, so Retrofit writes its decimal string into the path segment. A caller
     * must know both the customer id and the account id before requesting an address.
     */
    @GET("/customers/{customerId}/accounts/{accountId}/address")
    Observable<GetBitcoinAddressResponse> getBitcoinAddress(@Header("X-Customer-Session-Token") String token,
                                                     @Header("X-Customer-Id") String customerId,
                                                     @Path("customerId") String pathCustomerId,
                                                     @Path("accountId") long accountId);

    /**
     * First of four methods that POST to this same fiatAccounts path, along with addPlaidAccount,
     * addSepaAccount and addUkBankAccount. They differ only in body class, so the serialized body
     * fields are what set this request apart from the other kinds of account on the wire.
     */
    @POST("/customers/{customerId}/fiatAccounts")
    Observable<AddBankAccountResponse> addAchAccount(@Header("X-Customer-Session-Token") String token,
                                                     @Header("X-Customer-Id") String customerId,
                                                     @Path("customerId") String pathCustomerId,
                                                     @Body AddFiatAccountAchBody achFiatAccountBody);

    /**
     * Same verb and path as addAchAccount. Only the AddFiatAccountPlaidBody fields differ in the
     * request, and the reply is parsed into the same AddBankAccountResponse.
     */
    @POST("/customers/{customerId}/fiatAccounts")
    Observable<AddBankAccountResponse> addPlaidAccount(@Header("X-Customer-Session-Token") String token,
                                                       @Header("X-Customer-Id") String customerId,
                                                       @Path("customerId") String pathCustomerId,
                                                       @Body AddFiatAccountPlaidBody plaidFiatAccountBody);

    /**
     * POSTs the number in AddPhoneBody to verify/phone. verifyPhone sends a PUT to this same path
     * with a VerifyPhoneBody, so the two calls differ only by verb and body class.
     */
    @POST("/customers/{customerId}/verify/phone")
    Observable<ApiResponse> addPhone(@Header("X-Customer-Session-Token") String token,
                                         @Header("X-Customer-Id") String customerId,
                                         @Path("customerId") String pathCustomerId,
                                         @Body AddPhoneBody addPhoneBody);

    /**
     * Third fiatAccounts POST. It serializes an AddSepaAccountBody in place of the ACH or
     * AddFiatAccountPlaidBody bodies, and shares their response type.
     */
    @POST("/customers/{customerId}/fiatAccounts")
    Observable<AddBankAccountResponse> addSepaAccount(@Header("X-Customer-Session-Token") String token,
                                                       @Header("X-Customer-Id") String customerId,
                                                       @Path("customerId") String pathCustomerId,
                                                       @Body AddSepaAccountBody sepaFiatAccountBody);

    /**
     * Fourth fiatAccounts POST, carrying the UK bank body. All four share AddBankAccountResponse,
     * so callers read the result the same way whatever kind of account they added.
     */
    @POST("/customers/{customerId}/fiatAccounts")
    Observable<AddBankAccountResponse> addUkBankAccount(@Header("X-Customer-Session-Token") String token,
                                                         @Header("X-Customer-Id") String customerId,
                                                         @Path("customerId") String pathCustomerId,
                                                         @Body AddUKBankAccountBody ukBankFiatAccountBody);

    /**
     * PUT to the customer resource itself. Many methods below use this same verb and path, each
     * with its own body class, so the serialized body fields alone decide which customer attribute
     * the request sets.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> agreeToGdprTerms(@Header("X-Customer-Session-Token") String token,
                                           @Header("X-Customer-Id") String customerId,
                                           @Path("customerId") String pathCustomerId,
                                           @Body AgreedToGdprTermsBody agreedToGdprTermsBody);


    /**
     * Starts bank-connect authentication with a POST to auth. reAuthConnectableBank sends a PUT to
     * the same path, and the step calls use the auth/step sub-path; all of them are parsed into
     * PlaidAuthApiResponse.
     */
    @POST("/customers/{customerId}/bank-connect/auth")
    Observable<PlaidAuthApiResponse> authConnectableBank(@Header("X-Customer-Session-Token") String token,
                                                             @Header("X-Customer-Id") String customerId,
                                                             @Path("customerId") String pathCustomerId,
                                                             @Body AuthConnectableBankBody authConnectableBankRequest);

    /**
     * POST to auth/step with the single-bank step body. continueConnectableBankAuth sends this
     * same body class to this same path, but with PUT instead of POST.
     */
    @POST("/customers/{customerId}/bank-connect/auth/step")
    Observable<PlaidAuthApiResponse> authStepConnectableBank(@Header("X-Customer-Session-Token") String token,
                                                                 @Header("X-Customer-Id") String customerId,
                                                                 @Path("customerId") String pathCustomerId,
                                                                 @Body AuthStepConnectableBankBody authStepConnectableBankRequest);

    /**
     * Same POST path as authStepConnectableBank, differing only in the multi body class.
     * continueMultiConnectableBankAuth pairs with it, sending the same body with PUT.
     */
    @POST("/customers/{customerId}/bank-connect/auth/step")
    Observable<PlaidAuthApiResponse> authStepMultiConnectableBank(@Header("X-Customer-Session-Token") String token,
                                                                      @Header("X-Customer-Id") String customerId,
                                                                      @Path("customerId") String pathCustomerId,
                                                                      @Body AuthStepMultiConnectableBankBody authStepMultiConnectableBankRequest);

    /**
     * Another PUT to the bare customer path. Only the contents of DismissMCSendTeaserBody set it
     * apart from the other dismiss and update calls that share this path.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> dismissMcSendTeaser(@Header("X-Customer-Session-Token") String token,
                                           @Header("X-Customer-Id") String customerId,
                                           @Path("customerId") String pathCustomerId,
                                           @Body DismissMCSendTeaserBody dismissMCSendTeaserBody);

    /**
     * Customer PUT carrying DismissedFeedReferralProgressBody. The reply is the generic
     * ApiResponse, as with the other attribute updates on this path.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> dismissFeedReferralProgress(@Header("X-Customer-Session-Token") String token,
                                       @Header("X-Customer-Id") String customerId,
                                       @Path("customerId") String pathCustomerId,
                                       @Body DismissedFeedReferralProgressBody dismissedFeedReferralProgressBody);

    /**
     * Customer PUT whose only distinguishing input is DismissedInvestCardBody. The verb, path and
     * headers are identical to those of its neighbours.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> dismissInvestCard(@Header("X-Customer-Session-Token") String token,
                                 @Header("X-Customer-Id") String customerId,
                                 @Path("customerId") String pathCustomerId,
                                 @Body DismissedInvestCardBody dismissedInvestCardBody);

    /**
     * Customer PUT with DismissedPromptForReviewBody. The server can tell this call apart from the
     * other dismiss calls only by the serialized body.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> dismissPromptForReview(@Header("X-Customer-Session-Token") String token,
                                 @Header("X-Customer-Id") String customerId,
                                 @Path("customerId") String pathCustomerId,
                                 @Body DismissedPromptForReviewBody dismissedPromptForReviewBody);

    /**
     * Customer PUT with DismissedReferralHeaderBody. The path, headers and result type are the
     * same as for the calls above and below it.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> dismissReferralHeader(@Header("X-Customer-Session-Token") String token,
                                 @Header("X-Customer-Id") String customerId,
                                 @Path("customerId") String pathCustomerId,
                                 @Body DismissedReferralHeaderBody dismissedReferralHeaderBody);

    /**
     * Customer PUT with DismissedScanCodeInterstitialBody. It is built exactly like
     * dismissUsdInterstitial except for the body class.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> dismissScanCodeInterstitial(@Header("X-Customer-Session-Token") String token,
                                           @Header("X-Customer-Id") String customerId,
                                           @Path("customerId") String pathCustomerId,
                                           @Body DismissedScanCodeInterstitialBody dismissedScanCodeInterstitialBody);

    /**
     * Customer PUT with DismissedUsdInterstitialBody. It is the last of the dismiss calls that
     * share this path.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> dismissUsdInterstitial(@Header("X-Customer-Session-Token") String token,
                                           @Header("X-Customer-Id") String customerId,
                                           @Path("customerId") String pathCustomerId,
                                           @Body DismissedUsdInterstitialBody dismissedUsdInterstitialBody);

    /**
     * POSTs to the mfa path with GetMfaTokenBody. loginMfa sends a PUT to the same path and gets a
     * parsed LoginMfaResponse, whereas this call is typed Void and hands callers no data.
     */
    @POST("/customers/{customerId}/mfa")
    Observable<Void> getMfaToken(@Header("X-Customer-Session-Token") String token,
                                @Header("X-Customer-Id") String customerId,
                                @Path("customerId") String pathCustomerId,
                                @Body GetMfaTokenBody getMfaTokenBody);

    /**
     * Customer PUT with HideBalanceBody. The body alone carries the setting being changed.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> hideBalance(@Header("X-Customer-Session-Token") String token,
                                         @Header("X-Customer-Id") String customerId,
                                         @Path("customerId") String pathCustomerId,
                                         @Body HideBalanceBody hideBalanceBody);

    /**
     * PUT on the mfa path, pairing with the POST in getMfaToken. It takes the session token header
     * like the other authenticated calls, so a token must already be in hand when it is made.
     */
    @PUT("/customers/{customerId}/mfa")
    Observable<LoginMfaResponse> loginMfa(@Header("X-Customer-Session-Token") String token,
                                                            @Header("X-Customer-Id") String customerId,
                                                            @Path("customerId") String pathCustomerId,
                                                            @Body LoginMfaBody loginMfaBody);

    /**
     * PUT to pii, the resource that getCustomerPii reads. updateAddress and updateIdentity share
     * this verb and path, and the body class chooses which personal details are sent.
     */
    @PUT("/customers/{customerId}/pii")
    Observable<ApiResponse> updateName(@Header("X-Customer-Session-Token") String token,
                                       @Header("X-Customer-Id") String customerId,
                                       @Path("customerId") String pathCustomerId,
                                       @Body NameBody nameBody);

    /**
     * PUT on bank-connect/auth, the path that authConnectableBank POSTs to. Only the verb and
     * ReAuthConnectableBankBody separate the two.
     */
    @PUT("/customers/{customerId}/bank-connect/auth")
    Observable<PlaidAuthApiResponse> reAuthConnectableBank(@Header("X-Customer-Session-Token") String token,
                                                          @Header("X-Customer-Id") String customerId,
                                                          @Path("customerId") String pathCustomerId,
                                                          @Body ReAuthConnectableBankBody reAuthConnectableBankRequest);

    /**
     * PUT on the whole fiatAccounts collection rather than on an account-id path, so any choice of
     * account can only travel inside ReconnectConnectableBankBody.
     */
    @PUT("/customers/{customerId}/fiatAccounts")
    Observable<ReconnectConnectableBankResponse> reconnectConnectableBank(@Header("X-Customer-Session-Token") String token,
                                                                   @Header("X-Customer-Id") String customerId,
                                                                   @Path("customerId") String pathCustomerId,
                                                                   @Body ReconnectConnectableBankBody reconnectConnectableBankRequest);


    /**
     * The promo code is a path segment under /promotions, which Retrofit URL-encodes. The customer
     * appears only in the headers here, not in the path.
     */
    @PUT("/promotions/{promoCode}")
    Observable<RedeemPromoResponse> redeemPromo(@Header("X-Customer-Session-Token") String token,
                                         @Header("X-Customer-Id") String customerId,
                                         @Path("promoCode") String promoCode,
                                         @Body RedeemPromoBody redeemPromoBody);

    /**
     * POSTs RegisterPushBody to device-registrations under the customer path. The reply is the
     * generic ApiResponse.
     */
    @POST("/customers/{customerId}/device-registrations")
    Observable<ApiResponse> registerPush(@Header("X-Customer-Session-Token") String token,
                                         @Header("X-Customer-Id") String customerId,
                                         @Path("customerId") String pathCustomerId,
                                         @Body RegisterPushBody registerPushBody);

    /**
     * PUT to pii with UpdateAddressBody. It shares its verb and path with updateName and
     * updateIdentity.
     */
    @PUT("/customers/{customerId}/pii")
    Observable<ApiResponse> updateAddress(@Header("X-Customer-Session-Token") String token,
                                         @Header("X-Customer-Id") String customerId,
                                         @Path("customerId") String pathCustomerId,
                                         @Body UpdateAddressBody updateAddressBody);

    /**
     * Customer PUT with UpdateAlternateCurrencyBody. The parameter name reads as it stands, but
     * the class that gets serialized is the currency body.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> updateAlternateCurrency(@Header("X-Customer-Session-Token") String token,
                                            @Header("X-Customer-Id") String customerId,
                                            @Path("customerId") String pathCustomerId,
                                            @Body UpdateAlternateCurrencyBody agreedToGdprTermsBody);

    /**
     * PUT to pii with UpdateIdentityBody, the third update that targets this path.
     */
    @PUT("/customers/{customerId}/pii")
    Observable<ApiResponse> updateIdentity(@Header("X-Customer-Session-Token") String token,
                                       @Header("X-Customer-Id") String customerId,
                                       @Path("customerId") String pathCustomerId,
                                       @Body UpdateIdentityBody identityBody);

    /**
     * Customer PUT with UpdateLanguageBody.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> updateLanguage(@Header("X-Customer-Session-Token") String token,
                                           @Header("X-Customer-Id") String customerId,
                                           @Path("customerId") String pathCustomerId,
                                           @Body UpdateLanguageBody updateLanguageBody);

    /**
     * Customer PUT with UpdateMfaSpendSettingBody. It is built the same way as
     * updateMfaWithdrawalSetting except for the body class.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> updateMfaSpendSetting(@Header("X-Customer-Session-Token") String token,
                                           @Header("X-Customer-Id") String customerId,
                                           @Path("customerId") String pathCustomerId,
                                           @Body UpdateMfaSpendSettingBody updateMfaSpendSettingBody);

    /**
     * Customer PUT with UpdateMfaWithdrawalSettingBody.
     */
    @PUT("/customers/{customerId}")
    Observable<ApiResponse> updateMfaWithdrawalSetting(@Header("X-Customer-Session-Token") String token,
                                           @Header("X-Customer-Id") String customerId,
                                           @Path("customerId") String pathCustomerId,
                                           @Body UpdateMfaWithdrawalSettingBody updateMfaWithdrawalSettingBody);

    /**
     * PUT to password/change under the real customer id with session headers. resetPassword, by
     * contrast, posts under the fixed id 0 with no headers. This call is typed Void.
     */
    @PUT("/customers/{customerId}/password/change")
    Observable<Void> changePassword(@Header("X-Customer-Session-Token") String token,
                                   @Header("X-Customer-Id") String customerId,
                                   @Path("customerId") String pathCustomerId,
                                   @Body UpdatePasswordBody updateIdentityBody);

    /**
     * PUT on verify/phone, the path addPhone POSTs to. Besides the ids, VerifyPhoneBody is its
     * only input.
     */
    @PUT("/customers/{customerId}/verify/phone")
    Observable<ApiResponse> verifyPhone(@Header("X-Customer-Session-Token") String token,
                                         @Header("X-Customer-Id") String customerId,
                                         @Path("customerId") String pathCustomerId,
                                         @Body VerifyPhoneBody verifyPhoneBody);

    /**
     * DELETE with no body, with both ids as path segments. fiatAccountId is a String here, while
     * getBitcoinAddress takes its account id as a long.
     */
    @DELETE("/customers/{customerId}/fiatAccounts/{fiatAccountId}")
    Observable<ApiResponse> deleteFiatAccount(@Header("X-Customer-Session-Token") String token,
                                          @Header("X-Customer-Id") String customerId,
                                          @Path("customerId") String pathCustomerId,
                                          @Path("fiatAccountId") String fiatAccountId);

    /**
     * POST to the verify sub-resource of one fiat account. The path segment, not the body, picks
     * which account is verified.
     */
    @POST("/customers/{customerId}/fiatAccounts/{fiatAccountId}/verify")
    Observable<ApiResponse> verifyFiatAccount(@Header("X-Customer-Session-Token") String token,
                                        @Header("X-Customer-Id") String customerId,
                                        @Path("customerId") String pathCustomerId,
                                        @Path("fiatAccountId") String fiatAccountId,
                                        @Body VerifyFiatAccountBody verifyFiatAccountBody);

    /**
     * action and reason fill the two trailing path segments and are URL-encoded there. Retrofit
     * rejects a null path value, so both must be set before calling.
     */
    @GET("/customers/{customerId}/display-message/{action}/{reason}")
    Observable<GetAclDisplayMessageResponse> getAclDisplayMessage(@Header("X-Customer-Session-Token") String token,
                                                               @Header("X-Customer-Id") String customerId,
                                                               @Path("customerId") String pathCustomerId,
                                                               @Path("action") String action,
                                                               @Path("reason") String reason);

    /**
     * Each entry in queryMap becomes a query parameter, so an empty map requests the plain
     * customer path. The reply is the generic ApiResponse rather than a dedicated type.
     */
    @GET("/customers/{customerId}")
    Observable<ApiResponse> getCustomer(@Header("X-Customer-Session-Token") String token,
                                          @Header("X-Customer-Id") String customerId,
                                          @Path("customerId") String pathCustomerId,
                                          @QueryMap Map<String, String> queryMap);

    /**
     * Sends a raw TypedOutput as the body, so the caller supplies both the bytes and the MIME
     * type. The result is typed only as Object.
     */
    @POST("/customers/{customerId}/verify/email/resend")
    Observable<Object> resendEmailVerification(@Header("X-Customer-Session-Token") String token,
                                             @Header("X-Customer-Id") String customerId,
                                             @Path("customerId") String pathCustomerId,
                                        @Body TypedOutput body);

    /**
     * Fetches RemoteConfig from a top-level path, sending the session headers but no customer path
     * segment.
     */
    @GET("/mobile-config")
    Observable<RemoteConfig> getRemoteConfig(@Header("X-Customer-Session-Token") String token,
                                             @Header("X-Customer-Id") String customerId);

    /**
     * Reads the customer's sessions collection. logoutAllSessions deletes the sessions/all
     * sub-path of this same collection.
     */
    @GET("/customers/{customerId}/sessions")
    Observable<GetSessionsResponse> getSessions(@Header("X-Customer-Session-Token") String token,
                                       @Header("X-Customer-Id") String customerId,
                                       @Path("customerId") String pathCustomerId);

    /**
     * PUT counterpart of authStepConnectableBank: same path and body class, with only the verb
     * changed.
     */
    @PUT("/customers/{customerId}/bank-connect/auth/step")
    Observable<PlaidAuthApiResponse> continueConnectableBankAuth(@Header("X-Customer-Session-Token") String token,
                                                                 @Header("X-Customer-Id") String customerId,
                                                                 @Path("customerId") String pathCustomerId,
                                                                 @Body AuthStepConnectableBankBody authStepConnectableBankRequest);

    /**
     * PUT counterpart of authStepMultiConnectableBank, with the same path and the same multi body
     * class.
     */
    @PUT("/customers/{customerId}/bank-connect/auth/step")
    Observable<PlaidAuthApiResponse> continueMultiConnectableBankAuth(@Header("X-Customer-Session-Token") String token,
                                                                      @Header("X-Customer-Id") String customerId,
                                                                      @Path("customerId") String pathCustomerId,
                                                                      @Body AuthStepMultiConnectableBankBody authStepMultiConnectableBankRequest);
    /**
     * The institution list sits at a top-level path rather than under /customers, so only the
     * headers identify the caller.
     */
    @GET("/bank-connect/institutions")
    Observable<GetConnectableBanksResponse> getConnectableBanks(@Header("X-Customer-Session-Token") String token,
                                                               @Header("X-Customer-Id") String customerId);

    /**
     * DELETE on sessions/all under the real customer id, whereas logout targets the sessions of
     * the fixed id 0. This call is typed Void.
     */
    @DELETE("/customers/{customerId}/sessions/all")
    Observable<Void> logoutAllSessions(@Header("X-Customer-Session-Token") String token,
                                      @Header("X-Customer-Id") String customerId,
                                      @Path("customerId") String pathCustomerId);

    /**
     * Reads help articles under the customer path, while createHelpTicket posts to a top-level
     * path with no customer segment.
     */
    @GET("/customers/{customerId}/zendesk/native-articles")
    Observable<GetHelpArticlesResponse> getHelpArticles(@Header("X-Customer-Session-Token") String token,
                                               @Header("X-Customer-Id") String customerId,
                                               @Path("customerId") String pathCustomerId);
}
