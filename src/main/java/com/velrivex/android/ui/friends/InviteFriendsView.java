/*
 * Shows a referral screen: a randomly chosen banner, the user's referral code and bonus text, a
 * share action, and a list of friends already invited. The constructor inflates and binds the
 * layout and styles the banner. onAttachedToWindow builds one cached referral-program stream from
 * api.observeReferralProgram() or api.createReferralCode(), whichever emits first, and feeds it
 * into several subscriptions held in one CompositeSubscription, which onDetachedFromWindow clears.
 * Pushes to shareClicks start a share chooser, and taps on the code text copy the link.
 * InvitedProfilesAdapter and InvitedViewHolder draw each invited profile with a currency icon and
 * its gift state.
 */
package com.velrivex.android.ui.friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.SentInviteEvent;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.v4.models.response.IncentiveProgram;
import com.velrivex.android.api.v4.models.response.ReferralIncentiveProgram;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.OrientationDividerDecoration;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.IntentUtils;
import com.velrivex.android.util.SnackbarHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public final class InviteFriendsView extends FrameLayout {

    /**
     * Set by the app component's inject(this) call at the start of the constructor. All three are
     * first used in onAttachedToWindow.
     */
    @Inject EventBus analytics;
    @Inject ReferralManager api;
    @Inject RemoteConfigManager referralLinkSource;

    /**
     * Set by ButterKnife.bind(this) after inflation. Each id must exist in invite_friends_view, or
     * binding throws.
     */
    @BindView(R.id.coordinator_layout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.invite_friends_view_progress_bar) ProgressBar progressBar;
    @BindView(R.id.invite_friends_content) ViewGroup content;
    @BindView(R.id.invite_friends_invited_view_group) ViewGroup invitedCustomersViewGroup;
    @BindView(R.id.invite_friends_invited_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.banner) ImageView bannerIcon;
    @BindView(R.id.banner_title) TextView bannerTitle;
    @BindView(R.id.invite_friends_view_text1) TextView bonusText1;
    @BindView(R.id.invite_friends_view_text2) TextView bonusText2;

    /**
     * Holds every subscription made on attach. It is cleared on detach and reused on the next
     * attach.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Each value pushed here triggers one share: an analytics event, then the chooser. Nothing is
     * subscribed while the view is detached, so pushes made then are not acted on.
     */
    final PublishSubject<Void> shareClicks = PublishSubject.create();
    /**
     * Keeps the latest bonus amount and replays it to new subscribers. It starts at zero USD and
     * is set back to zero when the incentive amount is null or not positive.
     */
    final BehaviorSubject<Money> bonusAmountSubject =
            BehaviorSubject.create(Money.create(BigDecimal.ZERO, Currency.USD));

    /**
     * Banner variant index from 0 to 4, fixed for the life of this view. getTitle and getIcon map
     * it to matching text and image.
     */
    private final int title;

    public InviteFriendsView(Context context) {
        this(context, null);
    }

    public InviteFriendsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here. The order of steps matters: injection first, then
     * inflation, then ButterKnife.bind, which needs the inflated children, then title, which
     * getTitle and getIcon read.
     */
    public InviteFriendsView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CircleApp.getInstance().getAppComponent().inject(this);

        //noinspection ConstantConditions
        LayoutInflater.from(context).inflate(R.layout.invite_friends_view, this);

        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turns off nested scrolling for the list, so it does not take part in nested scrolling
        // with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new OrientationDividerDecoration(context, LinearLayoutManager.VERTICAL));

        // nextInt(5) yields 0 to 4, so every value matches one of the five cases in getTitle and
        // getIcon.
        this.title = new Random().nextInt(5);

        // The banner template is uppercased and set in the semibold face over its full length.
        CharSequence textTemplate = new SpannableString(
                getContext().getString(R.string.invite_banner_title).toUpperCase());
        ((SpannableString) textTemplate).setSpan(
                new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(),
                        "proxima_nova_semibold.otf")),
                0,
                textTemplate.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The variant word is uppercased, bold and green. expandTemplate below puts it in place of
        // ^1 in the template and keeps the spans of both.
        SpannableString textReplacement = new SpannableString(this.getTitle().toUpperCase());
        ((SpannableString) textReplacement).setSpan(
                new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(),
                        "proxima_nova_bold.otf")),
                0,
                ((SpannableString) textReplacement).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((SpannableString) textReplacement).setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.green)),
                0,
                ((SpannableString) textReplacement).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence finalText = TextUtils.expandTemplate(textTemplate, textReplacement);

        bannerTitle.setText(finalText);
        bannerIcon.setImageResource(getIcon());
    }

    /**
     * Maps title to its banner word. Values outside 0 to 4 throw. The indices must stay aligned
     * with getIcon, so that text and image show the same variant.
     */
    String getTitle() {
        if (title == 0) return getContext().getString(R.string.invite_banner_living);
        if (title == 1) return getContext().getString(R.string.invite_banner_eating);
        if (title == 2) return getContext().getString(R.string.invite_banner_traveling);
        if (title == 3) return getContext().getString(R.string.invite_banner_partying);
        if (title == 4) return getContext().getString(R.string.invite_banner_drinking);

        throw new IllegalArgumentException("Unknown banner: " + title);
    }

    /**
     * Same index mapping as getTitle, but returning the banner drawable.
     */
    int getIcon() {
        if (title == 0) return R.drawable.invite_banner_living;
        if (title == 1) return R.drawable.invite_banner_eating;
        if (title == 2) return R.drawable.invite_banner_traveling;
        if (title == 3) return R.drawable.invite_banner_partying;
        if (title == 4) return R.drawable.invite_banner_drinking;

        throw new IllegalArgumentException("Unknown banner: " + title);
    }

    /**
     * Subscriptions are rebuilt on every attach and dropped on detach, so each attach makes its
     * own program request.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // amb mirrors whichever source emits first and ignores the other: observeReferralProgram,
        // or createReferralCode. defer delays that second call until subscription, and
        // RetryWithDelay(10) resubscribes it 10 seconds after each error. cache keeps one upstream
        // subscription for all the consumers below and replays its items to each, so later
        // subscribers make no new request.
        Observable<ReferralIncentiveProgram> referralProgramObservable = Observable.amb(
                api.observeReferralProgram(), Observable.defer(new Func0<Observable<ReferralIncentiveProgram>>() {

                    @Override public Observable<ReferralIncentiveProgram> call() {
                        return api.createReferralCode();
                    }
                })
                        .retryWhen(new RetryWithDelay(10)))
                .cache();

        // Wraps the program's link in a plain-text ACTION_SEND chooser. cache makes every share
        // click reuse this Intent instead of building a new one.
        Observable<android.content.Intent> shareIntent = referralProgramObservable.map(
        new Func1<ReferralIncentiveProgram, android.content.Intent>() {

            @Override public Intent call(ReferralIncentiveProgram program) {
                Intent i = new Intent(Intent.ACTION_SEND);
                String message = program.link();
                i.putExtra(android.content.Intent.EXTRA_TEXT, message);
                i.setType("text/plain");
                return Intent.createChooser(i,
                        getResources().getString(R.string.invite_friends_view_intent_chooser_title));
            }
        })
                .cache();

        // Subscribing here starts the program request and the intent build at attach time rather
        // than on the first share click.
        subscriptions.add(
                shareIntent.compose(Schedulers.applySchedulers())
                        .subscribe(new Action1() {

                            @Override public void call(Object o) {
                                // Keep the cached share intent ready for share clicks
                            }
                        }));

        // combineLatest emits an (incentive, referral) pair whenever either source emits, once
        // both have emitted. withLatestFrom adds the newest details URL to it, and pairs that
        // arrive before the URL source has emitted are dropped. distinctUntilChanged compares with
        // Pair.equals, so an identical repeat does not redraw the texts.
        subscriptions.add(
                Observable.combineLatest(api.getIncentiveProgram(), referralProgramObservable,
                        new Func2<IncentiveProgram, ReferralIncentiveProgram, Pair<IncentiveProgram, ReferralIncentiveProgram>>() {

                            @Override
                            public Pair<IncentiveProgram, ReferralIncentiveProgram> call(
                                IncentiveProgram incentiveProgram,
                                ReferralIncentiveProgram referralProgram) {
                                return Pair.create(incentiveProgram,
                                        referralProgram);
                            }
                        })
                        .withLatestFrom(referralLinkSource.observeReferralDetailsUrl(),
                                new Func2<Pair<IncentiveProgram, ReferralIncentiveProgram>, Uri, Pair<Pair<IncentiveProgram, ReferralIncentiveProgram>, Uri>>() {

                                    @Override
                                    public Pair<Pair<IncentiveProgram,
                                            ReferralIncentiveProgram>, Uri> call(
                                            Pair<IncentiveProgram, ReferralIncentiveProgram> incentiveProgramReferralIncentiveProgramPair,
                                            Uri uri) {
                                        return Pair.create(
                                                incentiveProgramReferralIncentiveProgramPair, uri);
                                    }
                                })
                        .distinctUntilChanged()
                        .compose(Schedulers.applySchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {

                            @Override public void call(Object o) {
                                // Unchecked cast of the nested pair: first.first is the incentive
                                // program, first.second is the referral program, and second is the
                                // details URL.
                                Pair<Pair<IncentiveProgram, ReferralIncentiveProgram>, Uri> pair =
                                        (Pair<Pair<IncentiveProgram, ReferralIncentiveProgram>, Uri>) o;
                                IncentiveProgram incentiveProgram = pair.first.first;
                                String code = pair.first.second.code();
                                Money amount = incentiveProgram.amount();
                                Uri moreInfoUrl = pair.second;

                                // setText replaces anything a previous emission appended, so the
                                // details link appears at most once.
                                bonusText1.setText(incentiveProgram.displayMessage());
                                bonusText2.setText(code);
                                if (amount == null || !amount.isGreaterThanZero()) {
                                    // No positive reward amount, so store it as zero
                                    bonusAmountSubject.onNext(Money.create(BigDecimal.ZERO, Currency.USD));
                                } else if (moreInfoUrl != null) {
                                    // Reached only when the amount is positive and a URL exists.
                                    // With a positive amount but no URL, bonusText1 keeps just the
                                    // display message and the bonus subject is left unchanged.
                                    Spannable spanString =
                                            new SpannableString(getResources().getString(
                                                    R.string.invite_friends_view_details));
                                    ((SpannableString) spanString).setSpan(
                                            new CalligraphyTypefaceSpan(
                                                    TypefaceUtils.load(getContext().getAssets(),
                                                            "proxima_nova_reg.otf")), 0,
                                            ((SpannableString) spanString).length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ((SpannableString) spanString).setSpan(new ClickableSpan() {

                                        // Opens the details URL in whichever app handles
                                        // ACTION_VIEW for it.
                                        @Override public void onClick(View widget) {
                                            Intent intent =
                                                    new Intent(Intent.ACTION_VIEW, moreInfoUrl);
                                            getContext().startActivity(intent);
                                        }

                                        // Keeps the default link drawing and forces the underline
                                        // on.
                                        @Override public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setUnderlineText(true);
                                        }
                                    }, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // Without LinkMovementMethod the TextView does not route taps
                                    // to the ClickableSpan.
                                    bonusText1.setMovementMethod(LinkMovementMethod.getInstance());
                                    bonusText1.append(" ");
                                    bonusText1.append(spanString);
                                }

                                // Runs after every branch above, so the progress bar gives way to
                                // the content on the first pair that has all three parts.
                                progressBar.setVisibility(View.GONE);
                                content.setVisibility(View.VISIBLE);
                            }
                        }, new Action1() {

                            // Errors from the sources or from the handler above end this
                            // subscription and are shown in an ErrorDialog.
                            @Override public void call(Object o) {
                                Throwable throwable = (Throwable) o;
                                new ErrorDialog.ErrorDialogBuilder(getContext()).setError(throwable).show();
                            }
                        }));

        // Copy the referral link to the clipboard from the code text
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(bonusText2)
                .flatMap(new Func1<Void, Observable<ReferralIncentiveProgram>>() {

                    // Each click subscribes again to the cached program stream. It replays what it
                    // already holds, so copying makes no new request.
                    @Override public Observable<ReferralIncentiveProgram> call(Void ignored) {
                        return referralProgramObservable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    @Override public void call(Object o) {
                        ReferralIncentiveProgram program = (ReferralIncentiveProgram) o;
                        String link = program.link();
                        // A null or empty link copies nothing and shows no snackbar.
                        if (!TextUtils.isEmpty(link)) {
                            ClipboardManager clipboard =
                                    (ClipboardManager) getContext().getSystemService(
                                            Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(
                                    getContext().getString(R.string.clipboard_label), link);
                            clipboard.setPrimaryClip(clip);

                            SnackbarHelper.make(coordinatorLayout, R.string.copied_to_clipboard,
                                    0)
                                    .show();
                        }
                    }
                }));

        // Fire receiver intent when shareClicks is pushed to
        subscriptions.add(this.shareClicks.flatMap(
                new Func1<Void, Observable<Pair<ReferralIncentiveProgram, Intent>>>() {

                    // first() takes one value from each cached stream and completes, so each push
                    // yields at most one pair and one chooser. If the program has not arrived yet,
                    // the pair waits for it.
                    @Override public Observable<Pair<ReferralIncentiveProgram, Intent>> call(
                            Void ignored) {
                        return Observable.combineLatest(referralProgramObservable.first(), shareIntent.first(),
                                new Func2<ReferralIncentiveProgram, Intent, Pair<ReferralIncentiveProgram, Intent>>() {

                                    @Override
                                    public Pair<ReferralIncentiveProgram, Intent> call(
                                            ReferralIncentiveProgram referralIncentiveProgram,
                                            Intent i) {
                                        return Pair.create(
                                                referralIncentiveProgram, i);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    @Override public void call(Object o) {
                        Pair<ReferralIncentiveProgram, Intent> pair =
                                (Pair<ReferralIncentiveProgram, Intent>) o;
                        ReferralIncentiveProgram referralIncentiveProgram = pair.first;
                        Intent i = pair.second;

                        // publish the analytics event
                        Money amount = referralIncentiveProgram.amount();
                        // The event carries the program's amount as is. The code elsewhere treats
                        // that amount as possibly null.
                        analytics.publish(SentInviteEvent.create(amount));

                        // Received intent and contents for sharing
                        getContext().startActivity(i);
                    }
                }, new Action1() {

                    @Override public void call(Object o) {
                        Throwable throwable = (Throwable) o;
                        new ErrorDialog.ErrorDialogBuilder(getContext()).setError(throwable).show();
                    }
                }));

        // Display invited users
        subscriptions.add(
                referralProgramObservable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {

                            @Override public void call(Object o) {
                                // Runs for each program emission and swaps in a new adapter, so
                                // the list follows the latest invited profiles.
                                ReferralIncentiveProgram program = (ReferralIncentiveProgram) o;

                                List<Profile> invitedProfiles = program.invited();

                                // The currency comes from the program amount. With no amount it is
                                // null, and every row then hides its icon group.
                                Currency currency =
                                        program.amount() != null ? program.amount().currency() :
                                                null;
                                InvitedProfilesAdapter adapter =
                                        new InvitedProfilesAdapter(invitedProfiles, currency);
                                recyclerView.setAdapter(adapter);

                                // The invited section shows only when at least one profile exists.
                                if (adapter.getItemCount() > 0) {
                                    invitedCustomersViewGroup.setVisibility(View.VISIBLE);
                                } else {
                                    invitedCustomersViewGroup.setVisibility(View.GONE);
                                }
                            }
                        }));
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() unsubscribes and removes every subscription but leaves the composite usable, so
        // the next onAttachedToWindow can add to it again. unsubscribe() would instead make later
        // adds unsubscribe at once.
        subscriptions.clear();
    }

    /**
     * Handler for retryWhen: every upstream error maps to a timer that fires after delaySeconds,
     * and each tick makes retryWhen resubscribe. There is no attempt limit. With 10, a failed
     * createReferralCode is retried 10 seconds after every failure until it succeeds or the
     * subscription is cleared.
     */
    static class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

        final int delaySeconds;

        public RetryWithDelay(int delaySeconds) {
            this.delaySeconds = delaySeconds;
        }

        @Override public Observable<?> call(Observable<? extends Throwable> errors) {
            return errors.flatMap(new Func1<Throwable, Observable<?>>() {

                @Override public Observable<?> call(Throwable throwable) {
                    return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                }
            });
        }
    }

    /**
     * One row per invited profile. The currency is fixed for the adapter and is passed to every
     * holder it creates.
     */
    static class InvitedProfilesAdapter extends RecyclerView.Adapter {

        private final List<Profile> profiles;
        private final Currency currency;

        public InvitedProfilesAdapter(List<Profile> profiles, Currency currency) {
            this.profiles = profiles;
            this.currency = currency;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
            return createInitedViewHolder(parent, viewType);
        }

        /**
         * Inflates the row without attaching it to parent, because RecyclerView adds the row
         * itself.
         */
        public InvitedViewHolder createInitedViewHolder(
            ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.invite_friends_invited_item, parent, false);
            return new InvitedViewHolder(view, currency);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position) {
            bindItem((InvitedViewHolder) holder, position);
        }

        /**
         * position indexes profiles directly. RecyclerView only asks for positions below
         * getItemCount.
         */
        public void bindItem(InvitedViewHolder holder, int position) {
            Profile profile = profiles.get(position);
            holder.bindProfile(profile);
        }

        @Override
        public int getItemCount() {
            return profiles.size();
        }
    }

    /**
     * One invited-friend row. The currency icon is chosen once, when the holder is created.
     * bindProfile then sets the name, status text, tints and click target for each profile the row
     * shows.
     */
    static class InvitedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.large_icon) AvatarImageView image;
        @BindView(R.id.invite_friends_invited_item_icons) ViewGroup iconsViewGroup;
        @BindView(R.id.small_icon) ImageView smallIcon;
        @BindView(R.id.text1) TextView text1;
        @BindView(R.id.text2) TextView text2;
        @BindView(R.id.invite_friends_invited_item_signed_up) ImageView signedUpIcon;
        @BindView(R.id.invite_friends_invited_item_complete) ImageView completeIcon;

        /**
         * The icon is set here rather than per bind, which works because every holder from one
         * adapter gets the same currency.
         */
        public InvitedViewHolder(final View view, Currency currency) {
            super(view);

            ButterKnife.bind(this, view);

            // With no currency, the whole icon group is hidden.
            if (currency == null) {
                iconsViewGroup.setVisibility(View.GONE);
            } else {
                switch (currency) {
                    // USD shares its branch with default, so any currency not listed here shows
                    // the USD icon.
                    case USD:
                    default:
                        completeIcon.setImageResource(R.drawable.ic_currency_usd_open_white_20dp);
                        break;
                    case GBP:
                        completeIcon.setImageResource(R.drawable.ic_currency_gbp_open_white_20dp);
                        break;
                    case EUR:
                        completeIcon.setImageResource(R.drawable.ic_currency_eur_open_white_20dp);
                        break;
                    case BTC:
                        completeIcon.setImageResource(R.drawable.ic_currency_btc_open_white_20dp);
                        break;
                }
            }
        }

        /**
         * Sets the name and the gift-dependent status from the profile, sets its avatar, and makes
         * the row open FriendDetailActivity for it.
         */
        public void bindProfile(final Profile profile) {
            Context context = itemView.getContext();

            text1.setText(profile.displayName());

            // hasReceivedReferralGift returns a Boolean that can be null, and null counts as not
            // received.
            boolean hasReceivedReferralGift = false;
            if (profile.hasReceivedReferralGift() != null &&
                    profile.hasReceivedReferralGift()) {
                hasReceivedReferralGift = true;
            }

            if (hasReceivedReferralGift) {
                smallIcon.setVisibility(View.VISIBLE);
                text2.setTextColor(context.getResources().getColor(R.color.green));
                text2.setText(R.string.invite_friends_invited_complete);

                // mutate() gives this view its own drawable state, so the green tint does not
                // carry over to other views drawing the same resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(completeIcon.getDrawable()).mutate();
                DrawableCompat.setTint(wrappedDrawable,
                        context.getResources().getColor(R.color.green));
                completeIcon.setImageDrawable(DrawableCompat.unwrap(wrappedDrawable));

                wrappedDrawable = DrawableCompat.wrap(signedUpIcon.getDrawable()).mutate();
                DrawableCompat.setTint(wrappedDrawable,
                        context.getResources().getColor(R.color.green));
                signedUpIcon.setImageDrawable(DrawableCompat.unwrap(wrappedDrawable));
            } else {
                // Not yet gifted: the small icon is hidden, the status text is blue, and only the
                // complete icon is tinted, in grey.
                smallIcon.setVisibility(View.GONE);
                text2.setText(R.string.invite_friends_invited_signed_up);
                text2.setTextColor(context.getResources().getColor(R.color.blue));

                final Drawable wrappedDrawable = DrawableCompat.wrap(completeIcon.getDrawable()).mutate();
                DrawableCompat.setTint(wrappedDrawable,
                        context.getResources().getColor(R.color.gray_fill));
                completeIcon.setImageDrawable(DrawableCompat.unwrap(wrappedDrawable));
            }
            image.setAvatar(profile.avatar());

            // The listener captures this profile. Each bind replaces the listener, so a recycled
            // row opens the profile it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    Intent intent = new Intent(context, FriendDetailActivity.class).putExtra(
                            "com.velrivex.android.Profile", profile)
                            .putExtra("com.velrivex.android.Transitions", "screen-slide-up");
                    context.startActivity(intent);
                }
            });
        }
    }
}
