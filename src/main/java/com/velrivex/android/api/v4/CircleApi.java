/*
 * Declares the app's REST calls as a Retrofit interface: each annotated method names an HTTP verb
 * and a path, and the adapter builds the request from the arguments. Path parameters fill the
 * `{...}` slots, query parameters and maps become the URL query, headers carry the session, and a
 * body object or raw typed output becomes the request body. Every method returns an RxJava
 * Observable of a response model, so the caller decides when the request runs and on which
 * scheduler results arrive. The interface holds no state and needs no call order of its own. Most
 * calls sit under /customers/{customerId} and send the session token and customer id headers; two
 * spend and withdrawal calls also send a signature over a raw string body.
 */
package com.velrivex.android.api.v4;

import com.velrivex.android.api.v2.models.request.AddBankAcccountPlaidBody;
import com.velrivex.android.api.v2.models.request.AddFiatAccountCreditBody;
import com.velrivex.android.api.v2.models.request.FacebookLoginBody;
import com.velrivex.android.api.v2.models.response.AddBankAccountResponse;
import com.velrivex.android.api.v2.models.response.LoginResponse;
import com.velrivex.android.api.v4.models.request.AttributionBody;
import com.velrivex.android.api.v4.models.request.ContactUploadBody;
import com.velrivex.android.api.v4.models.request.ConversationImageBody;
import com.velrivex.android.api.v4.models.request.ConversationMessageBody;
import com.velrivex.android.api.v4.models.request.ConvertBalanceBody;
import com.velrivex.android.api.v4.models.request.CreateGroupBody;
import com.velrivex.android.api.v4.models.request.CreateIdentityEmailBody;
import com.velrivex.android.api.v4.models.request.DepositBody;
import com.velrivex.android.api.v4.models.request.EmailReferralBody;
import com.velrivex.android.api.v4.models.request.FiatAccountParametersBody;
import com.velrivex.android.api.v4.models.request.GetCardMetadataBody;
import com.velrivex.android.api.v4.models.request.LeaveGroupBody;
import com.velrivex.android.api.v4.models.request.LinkFacebookBody;
import com.velrivex.android.api.v4.models.request.LoginMfaFallbackTotpBody;
import com.velrivex.android.api.v4.models.request.MakePrimaryIdentityEmailBody;
import com.velrivex.android.api.v4.models.request.MfaBody;
import com.velrivex.android.api.v4.models.request.MuteGroupBody;
import com.velrivex.android.api.v4.models.request.PasswordResetBody;
import com.velrivex.android.api.v4.models.request.PaymentRequestBody;
import com.velrivex.android.api.v4.models.request.ProfileLookupBody;
import com.velrivex.android.api.v4.models.request.PublicKeyBody;
import com.velrivex.android.api.v4.models.request.RenameGroupBody;
import com.velrivex.android.api.v4.models.request.SpendBody;
import com.velrivex.android.api.v4.models.request.UnlinkFacebookBody;
import com.velrivex.android.api.v4.models.request.UpdateAvatarBody;
import com.velrivex.android.api.v4.models.request.UpdateNicknameBody;
import com.velrivex.android.api.v4.models.request.UpdateSubscriptionsPreferencesBody;
import com.velrivex.android.api.v4.models.request.WithdrawalBody;
import com.velrivex.android.api.v4.models.response.ActivityResponse;
import com.velrivex.android.api.v4.models.response.AddCardResponse;
import com.velrivex.android.api.v4.models.response.AddressLookupResponse;
import com.velrivex.android.api.v4.models.response.CardMetadataResponse;
import com.velrivex.android.api.v4.models.response.ClaimReferralResponse;
import com.velrivex.android.api.v4.models.response.ConversationResponse;
import com.velrivex.android.api.v4.models.response.ConvertBalanceResponse;
import com.velrivex.android.api.v4.models.response.CreateReferralCodeResponse;
import com.velrivex.android.api.v4.models.response.DepositResponse;
import com.velrivex.android.api.v4.models.response.GetConversationResponse;
import com.velrivex.android.api.v4.models.response.GetFiatAccountResponse;
import com.velrivex.android.api.v4.models.response.GetIncentiveProgramResponse;
import com.velrivex.android.api.v4.models.response.GetInteractionsResponse;
import com.velrivex.android.api.v4.models.response.GetLimitsResponse;
import com.velrivex.android.api.v4.models.response.GetNextLimitRequiredFieldsResponse;
import com.velrivex.android.api.v4.models.response.GetPickupTokenResponse;
import com.velrivex.android.api.v4.models.response.GetPromptForReviewResponse;
import com.velrivex.android.api.v4.models.response.GetQuoteResponse;
import com.velrivex.android.api.v4.models.response.GetRatesResponse;
import com.velrivex.android.api.v4.models.response.GetRecentContactsResponse;
import com.velrivex.android.api.v4.models.response.GetTransactionsResponse;
import com.velrivex.android.api.v4.models.response.PostImageResponse;
import com.velrivex.android.api.v4.models.response.PostMessageResponse;
import com.velrivex.android.api.v4.models.response.ProfileLookupResponse;
import com.velrivex.android.api.v4.models.response.RequestResponse;
import com.velrivex.android.api.v4.models.response.SpendResponse;
import com.velrivex.android.api.v4.models.response.UpdateCardResponse;
import com.velrivex.android.api.v4.models.response.UploadDestinationResponse;
import com.velrivex.android.api.v4.models.response.ZendeskResponse;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.ApiResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

import rx.Observable;

/**
 * Implementations come from a Retrofit RestAdapter's create call, not from app code. Each returned
 * Observable is cold: nothing goes over the network until it is subscribed, and each new
 * subscription sends the request again. Network failures and non-2xx statuses reach the
 * subscriber's onError as a RetrofitError rather than as an emitted value.
 */
public interface CircleApi {

    /**
     * Sends no session headers, so it can run before any session values exist; the
     * FacebookLoginBody is serialized by the adapter's converter into the POST body, and the
     * LoginResponse is parsed back the same way.
     */
    @POST("/auth/facebook")
    Observable<LoginResponse> loginWithFacebook(@Body FacebookLoginBody body);

    /**
     * Unauthenticated GET for a referral code; the code is URL-encoded into the path, and a null
     * code makes Retrofit throw IllegalArgumentException while building the request, before
     * anything is sent. claimReferral below uses the same code segment under a customer path with
     * PUT.
     */
    @GET("/referrals/code/{code}")
    Observable<ClaimReferralResponse> getClaimReferral(@Path("code") String code);

    /**
     * The path uses the literal segment 0 where other calls put a customer id, and no session
     * headers are sent. The token travels as a query parameter; a null token is left out of the
     * URL instead of being sent empty. resetCustomerPassword further down sends the same body to
     * the real customer path with session headers.
     */
    @PUT("/customers/0/password/reset")
    Observable<Void> resetPassword(
            @Query("token") String token,
            @Body PasswordResetBody body);

    /**
     * Carries only the two session headers and no customer path segment, so which customer it
     * applies to comes from the X-Customer-Id header alone.
     */
    @GET("/zendesk/sso")
    Observable<ZendeskResponse> getZendeskSso(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId);

    /**
     * A lookup sent as POST, so the search criteria travel in ProfileLookupBody instead of the
     * URL. Like most calls here, the X-Customer-Id header value comes from the parameter named
     * sessionId, while the path-based calls take customerId separately; the interface does not tie
     * the two together.
     */
    @POST("/profiles")
    Observable<ProfileLookupResponse> lookupProfiles(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,
            @Body ProfileLookupBody body);

    /* PUBLIC KEY */
    @DELETE("/customers/{customerId}/session/public-key")
    Observable<ApiResponse> deletePublicKey(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,
            @Path("customerId") String customerId);

    /* MISC */
    @GET("/customers/{customerId}/contacts")
    Observable<GetRecentContactsResponse> listRecentContacts(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,
            @Path("customerId") String customerId,
            @Query("size") int size,
            @Query("afterId") String afterId,
            @Query("type") String nameOrPhone);

    /* ACCOUNTS */
    @POST("/customers/{customerId}/accounts/{accountId}/currency/convert")
    Observable<ConvertBalanceResponse> convertBalance(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Body ConvertBalanceBody body);

    /**
     * The long accountId is turned into text with String.valueOf before substitution. For example,
     * customerId "abc" and accountId 42 give /customers/abc/accounts/42/deposits. The other
     * account calls in this group follow the same pattern.
     */
    @POST("/customers/{customerId}/accounts/{accountId}/deposits")
    Observable<DepositResponse> createDeposit(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Body DepositBody body);

    /**
     * Creates a payment request on an account; deletePaymentRequest and denyPaymentRequest address
     * an existing one by a String requestId under the same /requests path.
     */
    @POST("/customers/{customerId}/accounts/{accountId}/requests")
    Observable<RequestResponse> createPaymentRequest(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Body PaymentRequestBody body);

    /**
     * Shares verb and path with createSignedSpend; this variant lets the converter serialize a
     * SpendBody and sends no X-Signature header.
     */
    @POST("/customers/{customerId}/accounts/{accountId}/spends")
    Observable<SpendResponse> createSpend(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Body SpendBody onDemandSpendBody);

    /**
     * Same verb and path as createSignedWithdrawal, but the WithdrawalBody is serialized by the
     * converter and no signature header is attached. The response is the generic ApiResponse, not
     * a withdrawal-specific model.
     */
    @POST("/customers/{customerId}/accounts/{accountId}/withdrawals")
    Observable<ApiResponse> createWithdrawal(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Body WithdrawalBody body);

    /**
     * Removes a request with DELETE on its own path, while denyPaymentRequest sends DELETE to the
     * same path with a /deny suffix, so the two are told apart only by that last segment.
     */
    @DELETE("/customers/{customerId}/accounts/{accountId}/requests/{requestId}")
    Observable<ApiResponse> deletePaymentRequest(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Path("requestId") String requestId);

    /**
     * The body is a raw TypedOutput, so the caller picks both the bytes and the MIME type and no
     * converter runs. The pickup token is URL-encoded into the last path segment; getPickupToken
     * reads the same token without session headers or a customer path.
     */
    @PUT("/customers/{customerId}/accounts/{accountId}/pickup/{token}")
    Observable<GetPickupTokenResponse> updatePickupToken(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Path("token") String pickupToken,

            @Body TypedOutput contents);

    /* FIAT ACCOUNTS */
    @POST("/customers/{customerId}/fiatAccounts/plaid")
    Observable<AddBankAccountResponse> addPlaidBankAccount(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body AddBankAcccountPlaidBody body);

    /**
     * Adds a card as a fiat account. updateFiatCard reuses the same AddFiatAccountCreditBody for
     * an existing card identified by fiatAccountId, and both return AddCardResponse.
     */
    @POST("/customers/{customerId}/fiatAccounts/cards")
    Observable<AddCardResponse> addFiatCard(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body AddFiatAccountCreditBody body);

    /* ATTRIBUTION */
    @POST("/customers/{customerId}/attributions")
    Observable<Void> postAttribution(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body AttributionBody attributionBody);

    /* CONTACTS */
    @POST("/customers/{customerId}/contacts")
    Observable<GetRecentContactsResponse> uploadContacts(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body ContactUploadBody body);

    /* CONVERSATIONS */
    @POST("/customers/{customerId}/conversations")
    Observable<ConversationResponse> createGroup(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body CreateGroupBody body);

    /* EMAILS */
    @POST("/customers/{customerId}/identities/emails")
    Observable<ApiResponse> createIdentityEmail(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body CreateIdentityEmailBody body);

    /* INVITES */
    @POST("/customers/{customerId}/invites")
    Observable<ApiResponse> sendReferralEmail(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body EmailReferralBody body);

    /* METADATA */
    @POST("/customers/{customerId}/fiatAccounts/cards/metadata")
    Observable<CardMetadataResponse> getCardMetadata(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body GetCardMetadataBody body);

    /* FACEBOOK */
    @POST("/customers/{customerId}/facebook")
    Observable<ApiResponse> linkFacebook(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body LinkFacebookBody body);

    /* MFA */
    @PUT("/customers/{customerId}/change/mfa")
    Observable<ApiResponse> requestMfaFallbackTotp(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body LoginMfaFallbackTotpBody body);

    /**
     * POST sets up MFA, while requestMfaFallbackTotp uses PUT on /change/mfa with a different
     * body, so the verb and path pick which operation runs.
     */
    @POST("/customers/{customerId}/mfa")
    Observable<ApiResponse> setupMfa(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body MfaBody body);

    /* PUBLIC KEY */
    @POST("/customers/{customerId}/session/public-key")
    Observable<ApiResponse> addPublicKey(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body PublicKeyBody body);

    /* PROFILE */
    @PUT("/customers/{customerId}/avatar")
    Observable<ApiResponse> updateAvatar(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body UpdateAvatarBody body);

    /**
     * Nickname and avatar are changed with PUT on separate customer sub-paths; deleteAvatar
     * removes the avatar with DELETE on the same avatar path and sends no body.
     */
    @PUT("/customers/{customerId}/nickname")
    Observable<ApiResponse> updateNickname(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body UpdateNicknameBody body);

    /* PUSH SUBSCRIPTIONS */
    @POST("/customers/{customerId}/notifications/subscriptions")
    Observable<ApiResponse> updateSubscriptionsPreferences(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body UpdateSubscriptionsPreferencesBody body);

    /* RATES */
    @GET("/customers/{customerId}/rates/{fromCurrency}")
    Observable<GetRatesResponse> getRates(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("fromCurrency") Currency fromCurrency);

    /* TRANSACTIONS */
    @DELETE("/customers/{customerId}/transactions/{id}")
    Observable<ApiResponse> deleteTransaction(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("id") String transactionId);

    /**
     * The body is a TypedString, so the string's bytes are sent as given (UTF-8, text/plain)
     * without passing through the converter. Whatever X-Signature was computed over therefore
     * reaches the server byte for byte. The URL is the same as createWithdrawal; only the
     * signature header and the raw body differ.
     */
    @POST("/customers/{customerId}/accounts/{accountId}/withdrawals")
    Observable<ApiResponse> createSignedWithdrawal(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,
            @Header("X-Signature") String signature,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Body TypedString body);

    /**
     * The card id is a String path segment here, while account ids elsewhere are long. The
     * response type is AddCardResponse, the same as when adding a card.
     */
    @PUT("/customers/{customerId}/fiatAccounts/cards/{fiatAccountId}")
    Observable<AddCardResponse> updateFiatCard(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("fiatAccountId") String fiatAccountId,
            @Body AddFiatAccountCreditBody body);

    /* CONVERSATIONS */
    @POST("/customers/{customerId}/conversations/{conversationId}/comments")
    Observable<PostImageResponse> postImage(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("conversationId") String conversationId,
            @Body ConversationImageBody body);

    /**
     * Same verb and URL as postImage; the two differ only in body type (message versus image) and
     * in the model the response is parsed into. Each method's declared type decides how the
     * converter reads the reply.
     */
    @POST("/customers/{customerId}/conversations/{conversationId}/comments")
    Observable<PostMessageResponse> postMessage(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("conversationId") String conversationId,
            @Body ConversationMessageBody body);

    /**
     * Adds members by POSTing a CreateGroupBody to the conversation's members path. leaveGroup and
     * muteGroup both PUT to this same path, so the verb separates adding from the other member
     * changes.
     */
    @POST("/customers/{customerId}/conversations/{conversationId}/members")
    Observable<ConversationResponse> addGroupMembers(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("conversationId") String conversationId,
            @Body CreateGroupBody body);

    /* FIAT ACCOUNTS */
    @PUT("/customers/{customerId}/fiatAccounts/{fiatAccountId}")
    Observable<UpdateCardResponse> updateFiatAccount(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("fiatAccountId") String fiatAccountId,
            @Body FiatAccountParametersBody body);

    /**
     * Sends the same verb to the same URL as muteGroup, so the server can tell them apart only
     * from the body (LeaveGroupBody versus MuteGroupBody). This call parses the reply as
     * ApiResponse, while muteGroup expects a ConversationResponse.
     */
    @PUT("/customers/{customerId}/conversations/{conversationId}/members")
    Observable<ApiResponse> leaveGroup(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("conversationId") String conversationId,
            @Body LeaveGroupBody body);

    /* EMAILS */
    @POST("/customers/{customerId}/identities/emails/{identityId}/primary")
    Observable<ApiResponse> makePrimaryIdentityEmail(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("identityId") String identityId,
            @Body MakePrimaryIdentityEmailBody body);

    /**
     * Mutes through the members path with a MuteGroupBody and parses the reply as the updated
     * ConversationResponse.
     */
    @PUT("/customers/{customerId}/conversations/{conversationId}/members")
    Observable<ConversationResponse> muteGroup(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("conversationId") String conversationId,
            @Body MuteGroupBody body);

    /* PASSWORD */
    @PUT("/customers/{customerId}/password/reset")
    Observable<Void> resetCustomerPassword(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Query("token") String token,
            @Body PasswordResetBody body);

    /* CONVERSATIONS */
    @PUT("/customers/{customerId}/conversations/{conversationId}")
    Observable<ConversationResponse> renameGroup(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("conversationId") String conversationId,
            @Body RenameGroupBody body);

    /* FACEBOOK */
    @PUT("/customers/{customerId}/facebook/{facebookId}/unlink")
    Observable<ApiResponse> unlinkFacebook(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("facebookId") String facebookId,
            @Body UnlinkFacebookBody body);

    /* QUOTES */
    @GET("/customers/{customerId}/quote/{fromCurrency}/{toCurrency}/{amountCurrency}/{amount}")
    Observable<GetQuoteResponse> getQuote(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("fromCurrency") String fromCurrency,
            @Path("toCurrency") String toCurrency,
            @Path("amountCurrency") String amountCurrency,
            @Path("amount") long amount,
            @Query("purpose") String purpose
    );

    /* CONVERSATIONS */
    @GET("/customers/{customerId}/conversations/{conversationId}")
    Observable<GetInteractionsResponse> getInteractions(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("conversationId") String conversationId,
            @Query("before") String before,
            @Query("after") String after,
            @QueryMap Map<String, String> query);

    /* ACTIVITIES */
    @POST("/customers/{customerId}/activities/{activityId}/remind")
    Observable<ApiResponse> remindActivity(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("activityId") String activityId,
            @Body TypedOutput body);

    /* TRANSACTIONS */
    @GET("/customers/{customerId}/transactions/finished")
    Observable<GetTransactionsResponse> getFinishedTransactions(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @QueryMap Map<String, String> query);

    /* PASSWORD */
    @POST("/customers/{customerId}/password/reset")
    Observable<ApiResponse> requestPasswordReset(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Body TypedOutput body);

    /* EMAIL */
    @PUT("/identities/emails/{identityId}")
    Observable<ApiResponse> updateIdentityEmail(
            @Path("identityId") String identityId,
            @Body TypedOutput body);

    /**
     * Sends no headers and no customer path segment, so it can be called with only the pickup
     * token. The same token is written through updatePickupToken under an account path.
     */
    @GET("/pickup/{token}")
    Observable<GetPickupTokenResponse> getPickupToken(
            @Path("token") String pickupToken);

    /**
     * A null fileType drops the query parameter entirely instead of sending it empty. The call is
     * not under a customer path and relies on the session headers alone.
     */
    @GET("/uploads")
    Observable<UploadDestinationResponse> listUploadDestinations(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,
            @Query("fileType") String fileType);

    /**
     * DELETE to the request path plus /deny. The requestId slot is filled from a parameter named
     * transactionId, so callers pass the request's id under that name.
     */
    @DELETE("/customers/{customerId}/accounts/{accountId}/requests/{requestId}/deny")
    Observable<ApiResponse> denyPaymentRequest(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Path("requestId") String transactionId);

    /**
     * Same verb, path, headers and parameters as deleteTransaction, so either method builds an
     * identical request.
     */
    @DELETE("/customers/{customerId}/transactions/{id}")
    Observable<ApiResponse> removeTransaction(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("id") String transactionId);

    /* SIGNED */
    @POST("/customers/{customerId}/accounts/{accountId}/spends")
    Observable<SpendResponse> createSignedSpend(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,
            @Header("X-Signature") String signature,

            @Path("customerId") String customerId,
            @Path("accountId") long accountId,
            @Body TypedString body);

    /**
     * The body is a raw TypedOutput, so the caller chooses its bytes and content type. The
     * facebookId segment is URL-encoded like the other path values.
     */
    @PUT("/customers/{customerId}/facebook/{facebookId}/avatar")
    Observable<ApiResponse> updateFacebookAvatar(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("facebookId") String facebookId,
            @Body TypedOutput body);

    /* TRANSACTIONS */
    @GET("/customers/{customerId}/transactions/pending")
    Observable<GetTransactionsResponse> getPendingTransactions(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @QueryMap Map<String, String> query);

    /**
     * Not under a customer path; it relies on the session headers and the mediaId segment. The
     * reply is typed as Void, so no response model reaches the subscriber.
     */
    @PUT("/media/{mediaId}/flag")
    Observable<Void> flagMedia(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("mediaId") String mediaId,
            @Body TypedOutput body);

    /**
     * No body is sent; the customer path and session headers alone identify the avatar to remove.
     */
    @DELETE("/customers/{customerId}/avatar")
    Observable<ApiResponse> deleteAvatar(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,
            @Path("customerId") String customerId);

    /**
     * Reads one activity by id. remindActivity uses POST on the same activity path plus /remind
     * with a raw body.
     */
    @GET("/customers/{customerId}/activities/{activityId}")
    Observable<ActivityResponse> getActivity(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("activityId") String activityId);

    /**
     * PUT with a raw TypedOutput body under the customer path, while getClaimReferral reads the
     * same code with an unauthenticated GET.
     */
    @PUT("/customers/{customerId}/referrals/code/{code}")
    Observable<ClaimReferralResponse> claimReferral(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,
            @Path("customerId") String customerId,
            @Path("code") String code,
            @Body TypedOutput body);

    /**
     * Each map entry becomes one query parameter. For example, a map holding "size" to "20" yields
     * ?size=20, and entries appear in the map's own iteration order. getInteractions pairs named
     * before and after parameters with a map in the same way.
     */
    @GET("/customers/{customerId}/conversations")
    Observable<GetConversationResponse> getConversations(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @QueryMap Map<String, String> query);

    /**
     * Same verb and path as updateIdentityEmail, but this one adds the session headers. Choosing
     * between them decides whether the request carries a session.
     */
    @PUT("/identities/emails/{identityId}")
    Observable<ApiResponse> updateIdentityEmailAuthorized(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("identityId") String identityId,
            @Body TypedOutput body);

    /**
     * A plain GET on the customer's referrals path; the parsed GetIncentiveProgramResponse is the
     * only result.
     */
    @GET("/customers/{customerId}/referrals")
    Observable<GetIncentiveProgramResponse> getIncentiveProgram(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId);

    /**
     * Reads one fiat account by its String id. updateFiatAccount writes to the same path with PUT
     * and a FiatAccountParametersBody.
     */
    @GET("/customers/{customerId}/fiatAccounts/{fiatAccountId}")
    Observable<GetFiatAccountResponse> getFiatAccount(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("fiatAccountId") String fiatAccountId);

    /**
     * Despite its name, this sends a GET with no body, so only the path and the session headers
     * shape the request.
     */
    @GET("/customers/{customerId}/referrals/code")
    Observable<CreateReferralCodeResponse> createReferralCode(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId);

    /**
     * The currency code is passed as a String, while getRates takes a Currency whose string form
     * is substituted instead. getQuote likewise takes String currencies and a long amount in its
     * path.
     */
    @GET("/customers/{customerId}/limits/{currencyCode}")
    Observable<GetLimitsResponse> getLimits(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("currencyCode") String currencyCode);

    /**
     * Reads /contacts/suggested with no paging. listRecentContacts pages /contacts with size,
     * afterId and type; its int size is always sent, so a size of 0 appears as size=0 in the URL,
     * while a null afterId or type is omitted.
     */
    @GET("/customers/{customerId}/contacts/suggested")
    Observable<GetRecentContactsResponse> getRecentContacts(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId);

    /**
     * Both values are URL-encoded before substitution, so a postal code containing a space is sent
     * with %20 in that segment. The path is not under a customer but still carries the session
     * headers.
     */
    @GET("/postalCodes/{countryCode}/{postalCode}")
    Observable<AddressLookupResponse> lookupAddressByPostalCode(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("countryCode") String countryCode,
            @Path("postalCode") String postalCode);

    /**
     * A GET on the customer's app-review path with no parameters beyond the session headers and
     * the customer id.
     */
    @GET("/customers/{customerId}/app-review")
    Observable<GetPromptForReviewResponse> getAppReviewPrompt(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId);

    /**
     * DELETE by identity id. createIdentityEmail POSTs to the parent path, and
     * makePrimaryIdentityEmail POSTs to this path plus /primary.
     */
    @DELETE("/customers/{customerId}/identities/emails/{identityId}")
    Observable<ApiResponse> deleteIdentityEmail(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("customerId") String customerId,
            @Path("identityId") String identityId);

    /**
     * Keyed only by country code, not by customer, yet still sent with the session headers.
     */
    @GET("/customers/levels/countries/{countryCode}")
    Observable<GetNextLimitRequiredFieldsResponse> getNextLimitRequiredFields(
            @Header("X-Customer-Session-Token") String sessionToken,
            @Header("X-Customer-Id") String sessionId,

            @Path("countryCode") String countryCode);
}
