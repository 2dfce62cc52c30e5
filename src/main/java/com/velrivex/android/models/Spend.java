package com.velrivex.android.models;

import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Patterns;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.api.Quote;
import com.velrivex.android.shortcode.ShortCode;
import com.velrivex.android.ui.send.GiphySendItem;
import com.velrivex.android.ui.send.MediaUriPair;
import com.velrivex.android.ui.send.SpendMedia;
import com.velrivex.android.ui.send.UriPair;
import com.velrivex.android.util.BitcoinAddresses;
import com.velrivex.android.util.PhoneNumbers;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A payment (spend) or a payment request being put together in the send flow, and its result.
 */
@AutoValue
public abstract class Spend implements Parcelable {

    /** Recipient id of the "show a QR code" pseudo recipient picked in the request flow. */
    private static final String QR_CODE = "QR_CODE";

    public enum TransactionState {
        PENDING,
        COMPLETE
    }

    public enum TransactionType {
        SPEND,
        REQUEST
    }

    public abstract TransactionState transactionState();

    public abstract TransactionType transactionType();

    public abstract List<SpendRecipient> recipients();

    public abstract boolean canEditRecipients();

    public abstract Money money();

    public abstract boolean canEditMoney();

    public abstract String memo();

    @Nullable
    public abstract Quote quote();

    @Nullable
    public abstract SpendMedia media();

    @Nullable
    public abstract SpendFundingSource fundingSource();

    @Nullable
    public abstract String requestId();

    @Nullable
    public abstract ShortCode shortCode();

    @Nullable
    public abstract String conversationId();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new $$AutoValue_Spend.Builder()
                .transactionState(TransactionState.PENDING)
                .transactionType(TransactionType.SPEND)
                .recipients(Collections.<SpendRecipient>emptyList())
                .memo("");
    }

    /** A payment to {@code recipient} (none yet when null) that the user may still change. */
    public static Spend create(@Nullable SpendRecipient recipient, Money money, @Nullable String memo) {
        return builder()
                .recipients(toList(recipient))
                .canEditRecipients(true)
                .money(money)
                .canEditMoney(true)
                .memo(memo != null ? memo : "")
                .build();
    }

    /** The payment of request {@code requestId}: recipient and amount are the request's. */
    public static Spend fromRequest(SpendRecipient recipient, Money money, String requestId) {
        return builder()
                .recipients(toList(recipient))
                .canEditRecipients(false)
                .money(money)
                .canEditMoney(false)
                .requestId(requestId)
                .build();
    }

    /** A new, empty payment request. */
    public static Spend request(Currency currency) {
        return builder()
                .transactionType(TransactionType.REQUEST)
                .canEditRecipients(true)
                .money(Money.create(BigDecimal.ZERO, currency))
                .canEditMoney(true)
                .build();
    }

    /** A payment request to {@code profile}. */
    public static Spend request(Currency currency, Profile profile, @Nullable String memo) {
        return builder()
                .transactionType(TransactionType.REQUEST)
                .recipients(toList(toRecipient(profile)))
                .canEditRecipients(true)
                .money(Money.create(BigDecimal.ZERO, currency))
                .canEditMoney(true)
                .memo(memo != null ? memo : "")
                .build();
    }

    /** A payment to {@code profile}. */
    public static Spend spend(Currency currency, Profile profile) {
        return builder()
                .recipients(toList(toRecipient(profile)))
                .canEditRecipients(true)
                .money(Money.create(BigDecimal.ZERO, currency))
                .canEditMoney(true)
                .build();
    }

    /** A payment to the owner of a short code, for the code's amount when it names one. */
    public static Spend shortCode(Currency currency, ShortCode shortCode) {
        final Money amount = shortCode.getPrimaryAmount();
        return builder()
                .recipients(toList(toRecipient(shortCode.getOtherCustomer())))
                .canEditRecipients(false)
                .money(amount != null ? amount : Money.create(BigDecimal.ZERO, currency))
                .canEditMoney(amount == null)
                .shortCode(shortCode)
                .build();
    }

    public static TypeAdapter<Spend> typeAdapter(Gson gson) {
        return new $AutoValue_Spend.GsonTypeAdapter(gson);
    }

    private static SpendRecipient toRecipient(Profile profile) {
        return SpendRecipient.create(profile.publicId(), profile.displayName(), profile.avatar());
    }

    private static List<SpendRecipient> toList(@Nullable SpendRecipient recipient) {
        return recipient != null
                ? Collections.singletonList(recipient)
                : Collections.<SpendRecipient>emptyList();
    }

    /** The first recipient, or null when there is none yet. */
    @Nullable
    public SpendRecipient recipient() {
        return recipients().isEmpty() ? null : recipients().get(0);
    }

    /** This spend without its recipients. */
    public Spend clearRecipients() {
        return toBuilder()
                .recipients(Collections.<SpendRecipient>emptyList())
                .build();
    }

    public List<String> recipientNames() {
        final List<String> names = new ArrayList<>(recipients().size());
        for (SpendRecipient recipient : recipients()) {
            names.add(recipient.displayName());
        }
        return names;
    }

    public boolean hasTo() {
        return !recipients().isEmpty();
    }

    public boolean hasFx() {
        return quote() != null && quote().hasFx();
    }

    public boolean pending() {
        return TransactionState.PENDING.equals(transactionState());
    }

    public boolean isRequestFromMultiple() {
        return TransactionType.REQUEST.equals(transactionType()) && recipients().size() > 1;
    }

    public boolean isToQrCode() {
        return hasTo() && QR_CODE.equals(recipient().to());
    }

    public boolean isToCircleId() {
        if (!hasTo()) {
            return false;
        }
        try {
            UUID.fromString(recipient().to());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public boolean isToEmail() {
        return hasTo() && Patterns.EMAIL_ADDRESS.matcher(recipient().to()).matches();
    }

    public boolean isToPhone() {
        return hasTo() && !isToQrCode() && PhoneNumbers.isValidForDefaultRegion(recipient().to());
    }

    public boolean isToBtcAddress() {
        return hasTo() && BitcoinAddresses.isValid(recipient().to());
    }

    @Nullable
    public Uri mediaLocal() {
        return media() != null ? media().getLocal() : null;
    }

    public int numberOfImages() {
        return media() instanceof UriPair || media() instanceof MediaUriPair ? 1 : 0;
    }

    public int numberOfGiphys() {
        return media() instanceof GiphySendItem ? 1 : 0;
    }

    public interface Builder {
        Builder transactionState(TransactionState transactionState);

        Builder transactionType(TransactionType transactionType);

        Builder recipients(List<SpendRecipient> recipients);

        Builder canEditRecipients(boolean canEditRecipients);

        Builder money(Money money);

        Builder canEditMoney(boolean canEditMoney);

        Builder memo(String memo);

        Builder quote(Quote quote);

        Builder media(SpendMedia media);

        Builder fundingSource(SpendFundingSource fundingSource);

        Builder requestId(String requestId);

        Builder shortCode(ShortCode shortCode);

        Builder conversationId(String conversationId);

        Spend build();
    }
}
