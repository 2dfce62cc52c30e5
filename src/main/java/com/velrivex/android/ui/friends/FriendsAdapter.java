/*
 * Builds and shows the friends list in a RecyclerView. loadFriends merges the incentive program,
 * the contacts permission state, the Facebook link status, a deduplicated and sorted contact list,
 * and the search query into a list of row objects, and replaces the adapter's items each time one
 * of these changes. getItemViewType maps each row object's class to a number,
 * createFriendsViewHolder maps that number to a holder, and the holder's bind fills the row.
 * Clicks leave the adapter through shared subjects or change permissionState, which feeds back
 * into loadFriends and rebuilds the list. The returned Subscription belongs to the caller.
 */
package com.velrivex.android.ui.friends;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.ReferralManager;
import com.velrivex.android.api.v4.models.response.IncentiveProgram;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.send.SendActivity;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.reactive.RxUtils;
import com.google.auto.value.AutoValue;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func5;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only PERMISSIONS_DECLINED changes the list built in loadFriends; the other values fall
     * through to the runtime permission check.
     */
    public enum State {
        INIT,
        PERMISSIONS_GRANTED,
        PERMISSIONS_DECLINED
    }

    /**
     * Marker for rows that use view type 1, unless a more specific check in getItemViewType claims
     * them first.
     */
    interface HeaderItem {
    }

    /**
     * Row for one contact; create always returns a FriendItem wrapping the profile, and the rest
     * of the adapter relies only on it being a ProfileItem.
     */
    @AutoValue
    abstract static class ProfileItem {
        public static ProfileItem create(Profile profile) {
            return new FriendItem(profile);
        }

        public abstract Profile getProfile();
    }

    /**
     * The marker classes here hold no data; only their class chooses the row type in
     * getItemViewType.
     */
    static class PermissionsItem {
    }

    static class InviteAllContactsItem implements HeaderItem {
    }

    static class FacebookHeaderItem implements HeaderItem {
    }

    static class FacebookConnectItem {
    }

    static class TurnOnContactsItem {
    }

    static class FriendsListHeaderItem {
    }

    /**
     * Shared with every holder of the matching type; the adapter only emits on these, and reacting
     * is left to whoever subscribes.
     */
    PublishSubject<Void> allowClicks = PublishSubject.create();
    PublishSubject<Void> turnOnClicks = PublishSubject.create();
    PublishSubject<Void> connectFacebookClicks = PublishSubject.create();
    /**
     * Seeded with INIT so combineLatest in loadFriends can emit before any permission button is
     * tapped; the deny button writes PERMISSIONS_DECLINED here.
     */
    BehaviorSubject<State> permissionState = BehaviorSubject.create(State.INIT);
    /**
     * Seeded with an empty query so the unfiltered list appears first; a non-empty value switches
     * loadFriends to search results.
     */
    BehaviorSubject<String> searchQuery = BehaviorSubject.create("");
    /**
     * Has no initial value; the constructor pushes false so early subscribers get a value at once.
     */
    public BehaviorSubject<Boolean> hasFriends = BehaviorSubject.create();
    /**
     * Replaced, not changed in place, by the subscriber in loadFriends; getItemViewType and
     * bindViewHolder index into it.
     */
    List<Object> items;
    Context context;

    @Inject CustomerSettings sessionApi;
    @Inject ContactUploader profileApi;
    @Inject CustomerRepository customerApi;
    @Inject DeviceSettings permissionChecker;
    @Inject EventBus analytics;
    @Inject ReferralManager facebookSession;

    public FriendsAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
        // Fills the @Inject fields; it must run before loadFriends or createFriendsViewHolder
        // reads them.
        CircleApp.getInstance().getAppComponent().inject(this);

        // Assume we have no friends until proven otherwise below in loadFriends
        hasFriends.onNext(false);
    }

    /**
     * combineLatest emits nothing until all five sources have produced a value; after that, a
     * change in any one of them rebuilds the whole row list. The caller must keep the returned
     * Subscription and unsubscribe it, or the adapter stays subscribed.
     */
    public Subscription loadFriends() {
        return Observable.combineLatest(facebookSession.getIncentiveProgram(), permissionState,
            customerApi.observeCustomer().map(new Func1<Customer, Boolean>() {
                @Override
                public Boolean call(Customer customer) {
                    // A missing customer counts the same as one with no Facebook identity, so the
                    // Facebook rows are shown.
                    return customer != null && customer.facebookIdentity() != null;
                }
            }), profileApi.getFilteredContacts().map(new Func1<List<Profile>, List<Profile>>() {
            @Override
            public List<Profile> call(List<Profile> profiles) {
                // Keying by publicId collapses duplicate contacts; with two profiles whose id is
                // "a", the later one in the input wins.
                Map<String, Profile> map = new HashMap<>();
                for (Profile p : profiles) {
                    map.put(p.publicId(), p);
                }
                ArrayList<Profile> uniqProfiles = new ArrayList<Profile>(map.values());
                // At tertiary strength, case and accent differences both count in the order, so
                // "anna" and "Anna" do not tie.
                final Collator collator = Collator.getInstance();
                collator.setStrength(Collator.TERTIARY);
                Collections.sort(uniqProfiles, new Comparator<Profile>() {
                    @Override
                    public int compare(Profile lhs, Profile rhs) {
                        return collator.compare(lhs.displayName(), rhs.displayName());
                    }
                });
                return uniqProfiles;
            }
        }), searchQuery, new Func5<IncentiveProgram, State, Boolean, List<Profile>, String, List<Object>>() {
            @Override
            public List<Object> call(IncentiveProgram incentiveProgram, State permissionState, Boolean loggedIntoFacebook, List<Profile> profiles, String query) {
                List<Object> newItems = new ArrayList<>();
                if (!TextUtils.isEmpty(query)) {
                    profiles = filterProfiles(profiles, query);
                    for (Profile profile : profiles) {
                        newItems.add(ProfileItem.create(profile));
                    }
                } else if (State.PERMISSIONS_DECLINED.equals(permissionState)) {
                    newItems.add(new TurnOnContactsItem());
                    hasFriends.onNext(false);
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED && !permissionChecker.hasDontAskContactPermission()) {
                    newItems.add(new PermissionsItem());
                    hasFriends.onNext(false);
                } else {
                    // Without a linked Facebook account, add the Facebook widget first
                    if (!loggedIntoFacebook) {
                        // An empty contact list gets the large connect row, and a non-empty one
                        // gets the smaller header row, so only one Facebook prompt is shown.
                        if (profiles.isEmpty()) {
                            newItems.add(new FacebookConnectItem());
                        } else {
                            newItems.add(new FacebookHeaderItem());
                        }
                    }

                    // Example: not linked with 3 contacts gives FacebookHeaderItem,
                    // FriendsListHeaderItem, then 3 profile rows; linked with no contacts gives an
                    // empty list and hasFriends false.
                    if (!profiles.isEmpty()) {
                        newItems.add(new FriendsListHeaderItem());
                        hasFriends.onNext(true);
                    } else {
                        hasFriends.onNext(false);
                    }

                    for (Profile x : profiles) {
                        newItems.add(ProfileItem.create(x));
                    }
                }
                // The list then passes through distinctUntilChanged, so a list equal to the
                // previous one under List.equals causes no refresh; it is observed on the main
                // thread, where the adapter may be changed.
                return newItems;
            }
        }).subscribeOn(Schedulers.io()).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
            .compose(RxUtils.applySchedulers())
            .subscribe(new Action1<List<Object>>() {
                @Override
                public void call(List<Object> objects) {
                    setItems(objects);
                }

                public void setItems(List<Object> items) {
                    // Copies the list so that later changes by the producer cannot alter the rows
                    // on screen, then redraws every row because no finer change events are worked
                    // out.
                    FriendsAdapter.this.items = new ArrayList<>(items);
                    notifyDataSetChanged();
                }
            });
    }

    /**
     * Matches the query as a case-insensitive substring of the display name or, when present, the
     * raw field, keeping the input order. Profiles that are null, have no avatar or have an empty
     * publicId are skipped. Example: the query "AN" keeps a profile named "Dana".
     */
    List<Profile> filterProfiles(List<Profile> profiles, String query) {
        List<Profile> results = new ArrayList<>();
        for (Profile p : profiles) {
            if (p == null || p.avatar() == null || TextUtils.isEmpty(p.publicId())) {
                continue;
            }

            if (p.displayName().toLowerCase().contains(query.toLowerCase()) || (p.raw() != null && p.raw().toLowerCase().contains(query.toLowerCase()))) {
                results.add(p);
            }
        }

        return results;
    }

    @Override
    public int getItemViewType(int position) {
        // The codes here must match the branches in createFriendsViewHolder; any other class
        // throws.
        Object item = items.get(position);
        if (item instanceof PermissionsItem) {
            return 0;
        } else if (item instanceof FacebookHeaderItem) {
            return 4;
        } else if (item instanceof HeaderItem) {
            return 1;
        } else if (item instanceof TurnOnContactsItem) {
            return 2;
        } else if (item instanceof FacebookConnectItem) {
            return 3;
        } else if (item instanceof ProfileItem) {
            return 5;
        } else if (item instanceof FriendsListHeaderItem) {
            return 6;
        } else {
            throw new IllegalArgumentException("Unknown viewType: " + item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFriendsViewHolder(parent, viewType);
    }

    /**
     * Every holder here extends FriendsViewHolder, so the cast in onBindViewHolder holds. The
     * Facebook rows, types 3 and 4, are built in code rather than inflated, and each holder that
     * emits clicks gets the adapter's shared subject.
     */
    public FriendsViewHolder createFriendsViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.friends_permission_view, parent, false);
            return new PermissionsItemViewHolder(view, allowClicks, permissionState);
        } else if (viewType == 4) {
            FriendsConnectFacebookHeaderView friendsConnectFacebookHeaderView = new FriendsConnectFacebookHeaderView(context);
            return new FriendsHeaderViewHolder(friendsConnectFacebookHeaderView, viewType, connectFacebookClicks);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.friends_header_view, parent, false);
            return new FriendsHeaderViewHolder(view, viewType, connectFacebookClicks);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.friends_turn_on_view, parent, false);
            return new TurnOnContactsItemViewHolder(view, turnOnClicks);
        } else if (viewType == 3) {
            FriendsConnectFacebookView view = new FriendsConnectFacebookView(context);
            return new ConnectFacebookItemViewHolder(view, connectFacebookClicks);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.friends_item, parent, false);
            // Receives customerApi so the send and request buttons can read the customer's
            // currency when tapped.
            return new FriendItemViewHolder(view, customerApi);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.friends_header, parent, false);
            return new FriendsListHeaderViewHolder(view);
        } else {
            throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createFriendsViewHolder returns only FriendsViewHolder
        // subclasses.
        bindViewHolder((FriendsViewHolder) holder, position);
    }

    public void bindViewHolder(FriendsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Base of every row holder; bind gets the raw row object, which each subclass casts or checks.
     */
    static abstract class FriendsViewHolder extends RecyclerView.ViewHolder {
        FriendsViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object item);
    }

    /**
     * Binds its views in the constructor but sets click handlers in bind, which runs again each
     * time the holder is reused and replaces the earlier handlers.
     */
    static final class PermissionsItemViewHolder extends FriendsViewHolder {
        @BindView(R.id.deny_button) Button denyButton;
        @BindView(R.id.allow_button) Button allowButton;
        PublishSubject<Void> allowClicks;
        BehaviorSubject<State> permissionState;

        PermissionsItemViewHolder(View itemView, PublishSubject<Void> allowClicks,
                                  BehaviorSubject<State> permissionState) {
            super(itemView);

            this.allowClicks = allowClicks;
            this.permissionState = permissionState;
            ButterKnife.bind(this, itemView);
        }

        @Override
        void bind(Object item) {
            denyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writing DECLINED back into permissionState makes loadFriends rebuild the
                    // list with the turn-on row in place of this prompt.
                    permissionState.onNext(State.PERMISSIONS_DECLINED);
                }
            });

            allowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only signals the tap; asking for the permission is left to whoever
                    // subscribes to allowClicks.
                    allowClicks.onNext(null);
                }
            });
        }
    }

    static final class FriendsHeaderViewHolder extends FriendsViewHolder {
        /**
         * Set at creation: 1 for inflated header rows, 4 for the Facebook header view.
         */
        int viewType;
        @BindView(R.id.icon) ImageView icon;
        @BindView(R.id.text) TextView text;

        PublishSubject<Void> clicks;

        FriendsHeaderViewHolder(View itemView, int viewType, PublishSubject<Void> clicks) {
            super(itemView);
            this.viewType = viewType;
            ButterKnife.bind(this, itemView);
            this.clicks = clicks;
        }

        @Override
        void bind(Object item) {
            // Styles the row by the item's class; any other class leaves the views as they are.
            Context context = itemView.getContext();
            if (item instanceof InviteAllContactsItem) {
                icon.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_blue));
                icon.setImageResource(R.drawable.ic_person_outline_white_24dp);

                text.setTextColor(ContextCompat.getColor(context, R.color.blue));
                text.setText(context.getString(R.string.invite_all_contacts));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (item instanceof FacebookHeaderItem) {
                text.setTextColor(ContextCompat.getColor(context, R.color.facebook_blue));
                text.setText(context.getString(R.string.facebook_settings_unlinked_view_button));
                icon.setBackground(ContextCompat.getDrawable(context, R.drawable.facebook_invite_friends_icon));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares connectFacebookClicks with ConnectFacebookItemViewHolder, so both
                        // Facebook rows lead to the same handling.
                        clicks.onNext(null);
                    }
                });
            }
        }
    }

    /**
     * The tap goes out only through turnOnClicks; permissionState is not reset here, so the list
     * changes only if a subscriber changes it.
     */
    static class TurnOnContactsItemViewHolder extends FriendsViewHolder {
        @BindView(R.id.button) Button button;
        PublishSubject<Void> clicks;

        TurnOnContactsItemViewHolder(View itemView, PublishSubject<Void> clicks) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.clicks = clicks;
        }

        @Override
        void bind(Object item) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicks.onNext(null);
                }
            });
        }
    }

    /**
     * The list header binds no fields, so bind has nothing to fill.
     */
    static class FriendsListHeaderViewHolder extends FriendsViewHolder {
        FriendsListHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object item) {
        }
    }

    /**
     * button is looked up inside FriendsConnectFacebookView, which has already inflated its layout
     * in its own constructor.
     */
    static class ConnectFacebookItemViewHolder extends FriendsViewHolder {
        @BindView(R.id.button) FrameLayout button;
        PublishSubject<Void> clicks;

        ConnectFacebookItemViewHolder(View itemView, PublishSubject<Void> clicks) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.clicks = clicks;
        }

        @Override
        void bind(Object item) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicks.onNext(null);
                }
            });
        }
    }

    static class FriendItemViewHolder extends FriendsViewHolder {
        @BindView(R.id.icon) AvatarImageView icon;
        @BindView(R.id.text) TextView text;
        @BindView(R.id.request) ImageView request;
        @BindView(R.id.send) ImageView send;
        CustomerRepository customerApi;

        FriendItemViewHolder(View itemView, CustomerRepository customerApi) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.customerApi = customerApi;
        }

        @Override
        void bind(final Object item) {
            final Context itemContext = itemView.getContext();
            // Only ProfileItem rows reach this holder, because getItemViewType gives type 5 to
            // them alone.
            final ProfileItem profileItem = (ProfileItem) item;

            icon.setAvatar(profileItem.getProfile().avatar());
            text.setText(profileItem.getProfile().displayName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole profile as an extra under this key; the receiving screen
                    // must read the same string.
                    Intent i = new Intent(itemContext, FriendDetailActivity.class).putExtra("com.velrivex.android.Profile", profileItem.getProfile());
                    itemContext.startActivity(i);
                }
            });

            request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Currency currency;
                    // The currency is read at tap time, not at bind time, so it follows changes to
                    // the customer; when no customer is loaded it falls back to USD.
                    Customer customer = customerApi.getCustomer();
                    if (customer != null) {
                        currency = customer.baseCurrencyCode;
                    } else {
                        currency = Currency.USD;
                    }
                    Spend request = Spend.request(currency, profileItem.getProfile(), null);
                    itemContext.startActivity(SendActivity.createIntentForSpend(itemContext, request));
                }
            });

            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Currency currency;
                    Customer customer = customerApi.getCustomer();
                    if (customer != null) {
                        currency = customer.baseCurrencyCode;
                    } else {
                        currency = Currency.USD;
                    }

                    // Request and send both open SendActivity and differ only in which Spend
                    // factory builds what is passed.
                    Spend send = Spend.spend(currency, profileItem.getProfile());
                    itemContext.startActivity(SendActivity.createIntentForSpend(itemContext, send));
                }
            });
        }
    }
}
