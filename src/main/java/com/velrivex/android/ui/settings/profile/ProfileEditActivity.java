/*
 * Lets the signed-in user edit their profile: first and last name, nickname type, email
 * identities, postal address and avatar. ProfileEditPresenter loads the profile and pushes it in
 * through the ProfileEditView setters, and the save menu item hands the edited values back through
 * presenter.saveProfile. Email rows are kept by the nested EmailIdentityAdapter, whose list is
 * changed in place by its row listeners and read directly by the activity when saving and when
 * saving instance state. Name and address editability and the chosen country travel through
 * BehaviorSubjects, so values restored from the bundle or sent by the presenter reach the views
 * once the subscriptions in onCreate are attached. Avatar changes start from a bottom sheet and
 * finish in onActivityResult or onRequestPermissionsResult, matched by the request codes below.
 */
package com.velrivex.android.ui.settings.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.glide.transform.CropSquareTransformation;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.EmailIdentity;
import com.velrivex.android.models.api.NicknameType;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.FloatLabelLayout;
import com.velrivex.android.ui.widget.GradientFactory;
import com.velrivex.android.ui.widget.bottomsheet.BottomSheet;
import com.velrivex.android.ui.widget.bottomsheet.BottomSheetItem;
import com.velrivex.android.ui.widget.bottomsheet.ItemAdapter;
import com.velrivex.android.util.AppTimeUtils;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.IntentUtils;
import com.velrivex.android.util.ThemeAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public final class ProfileEditActivity extends SessionGuardActivity
        implements ProfileEditView {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code falls through to the superclass there.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 200;

    /**
     * Result codes for startActivityForResult, told apart in the onActivityResult switch, so each
     * must stay distinct from the others.
     */
    private static final int REQUEST_RESULT_CAMERA = 100;
    private static final int REQUEST_RESULT_LIBRARY = 101;
    private static final int REQUEST_COUNTRY_PICKER = 102;

    /**
     * Set true by setAvatar and setAvatarUri and false by clearAvatar; it decides whether the
     * remove entry is offered in showAvatarOptions and is carried across recreation in the saved
     * state.
     */
    private boolean canRemoveAvatar = false;

    /**
     * Backs the email rows with the list passed to the constructor and changes that list in place,
     * so the activity's reads of identities also see the trailing blank input row. Every edit
     * replaces an element with the value returned by setValue or setPrimary instead of keeping the
     * old reference.
     */
    static class EmailIdentityAdapter extends RecyclerView.Adapter<EmailIdentityViewHolder> {

        final Context context;
        final ArrayList<EmailIdentity> identities;
        /**
         * Monitor held by setIdentities, the last-row editor action and the delete confirmation
         * while they change the list's size.
         */
        final Object lock = new Object();
        private final boolean canSetPrimary;

        /**
         * Upper bound on the number of rows, blank input row included. With 5, four saved
         * identities give four rows plus a blank one, while five saved identities give five rows
         * and no blank.
         */
        int maxIdentities = 5;  // Default, updated by the presenter.

        public EmailIdentityAdapter(final Context context, final ArrayList<EmailIdentity> identities, final boolean canSetPrimary) {
            this.context = context;
            this.identities = identities;
            this.canSetPrimary = canSetPrimary;
        }

        /**
         * Replaces the rows with the given identities, appends one blank row when there is room
         * and the list is empty or its last entry has a value, remembers the primary, then redraws
         * everything. With max 5 and [a@x, b@y] the result is [a@x, b@y, blank]. A restored list
         * that already ends in a blank row gets no second one.
         */
        public void setIdentities(final List<EmailIdentity> identities) {
            synchronized (lock) {
                this.identities.clear();
                this.identities.addAll(identities);

                // Add an empty identity to the end of the list if we are under the maximum.
                if (this.identities.size() < maxIdentities && (this.identities.isEmpty() || lastIdentityHasValue())) {
                    this.identities.add(EmailIdentity.create());
                }

                // Keeps the last primary found. If no identity is primary, primaryIdentity keeps
                // whatever value it held before this call.
                for (EmailIdentity identity : this.identities) {
                    if (identity.isPrimary()) {
                        primaryIdentity = identity;
                    }
                }

                notifyDataSetChanged();
            }
        }

        /**
         * Only read by later setIdentities calls, editor actions and deletions; the rows already
         * shown are not re-evaluated.
         */
        public void setMaxIdentities(final int maxIdentities) {
            this.maxIdentities = maxIdentities;
        }

        /**
         * Requires a non-empty list. A null entry or an empty value both count as no value.
         */
        private boolean lastIdentityHasValue() {
            final EmailIdentity lastIdentity = identities.get(identities.size() - 1);
            return lastIdentity != null && !TextUtils.isEmpty(lastIdentity.value());
        }

        /**
         * Records the message keyed by the identity, so matching uses EmailIdentity.equals, and
         * then asks for the row to be redrawn; onBindViewHolder reads the map to show it. indexOf
         * returns the first equal element, so equal duplicates all refresh that first index.
         */
        public void setError(final EmailIdentity identity, final String message) {
            errorsByIdentity.put(identity, message);
            for (EmailIdentity itemIdentity : identities) {
                if (identity.equals(itemIdentity)) {
                    final int index = identities.indexOf(itemIdentity);
                    if (index != -1) {
                        notifyItemChanged(index);
                    }
                }
            }
        }

        @Override
        public EmailIdentityViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // The original background is recorded once per holder, right after inflation, so
            // restoreBackground can later undo the error styling on that row.
            final View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.profile_edit_view_email_identity, parent, false);
            final EmailIdentityViewHolder holder = new EmailIdentityViewHolder(view, canSetPrimary);
            saveOriginalBackgrounds(holder.editText);

            return holder;
        }


        /**
         * Assigned only in setIdentities. Clicking the star does not update it, so the check in
         * onBindViewHolder compares against the primary that was last loaded.
         */
        private EmailIdentity primaryIdentity;
        /**
         * Error text per identity from the presenter. Entries are removed by the row's text
         * watcher and read on every bind, so a message survives scrolling and recycling.
         */
        final Map<EmailIdentity, String> errorsByIdentity = new HashMap<>();

        /**
         * Holders are recycled, so each bind replaces every listener set on the row. Listeners
         * read holder.getAdapterPosition() when they fire, not the position of this bind, because
         * rows can move after binding.
         */
        @Override public void onBindViewHolder(final EmailIdentityViewHolder holder, final int position) {
            // On the last row, the editor action stores the value and adds a new empty row
            if (position == getItemCount() - 1) {
                holder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                        synchronized (lock) {

                            // Store the edited value in the identity
                            final int currentPos = holder.getAdapterPosition();
                            // Example: with max 5 and rows [a@x, blank], typing c@z in the blank
                            // row and pressing done stores c@z; the size is 2 and below 5, so a
                            // blank row is added, giving [a@x, c@z, blank].
                            EmailIdentity currentPosId = identities.get(currentPos);
                            currentPosId = currentPosId.setValue(v.getText().toString());
                            identities.set(currentPos, currentPosId);

                            if (!TextUtils.isEmpty(v.getText()) && identities.size() < maxIdentities) {
                                identities.add(EmailIdentity.create());
                            }
                            notifyDataSetChanged();
                            // Returning false leaves the action unconsumed, so the keyboard's
                            // default handling still runs after the row is stored.
                            return false;
                        }
                    }
                });
            }
            else {
                // A holder that is rebound away from the last row must not keep the listener that
                // adds rows.
                holder.editText.setOnEditorActionListener(null);
            }

            // Remove the old TextWatcher
            final TextWatcher oldTextWatcher = (TextWatcher) holder.editText.getTag();
            if (oldTextWatcher != null) {
                holder.editText.removeTextChangedListener(oldTextWatcher);
            }
            // bind runs before the new watcher is attached, so its own setText does not fire
            // afterTextChanged, which would clear the row's error and reset the remove icon.
            holder.bind(identities.get(position));

            // Store each edit in the identity
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Look up the position at event time; it can change after binding
                    final int position = holder.getAdapterPosition();

                    EmailIdentity currentIdentity = identities.get(position);
                    currentIdentity = currentIdentity.setValue(s.toString());
                    identities.set(position, currentIdentity);

                    // INVISIBLE rather than GONE keeps the icon's space, so the text width does
                    // not change as the field goes from empty to filled.
                    if (s.length() > 0) {
                        holder.remove.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.remove.setVisibility(View.INVISIBLE);
                    }

                    // Clear email errors
                    errorsByIdentity.remove(currentIdentity);
                    holder.errorTextView.setVisibility(View.GONE);
                    ProfileEditActivity.restoreBackground(holder.editText);
                }
            };
            // Saved in the tag so the next bind of this holder can find it and detach it.
            holder.editText.setTag(textWatcher);
            holder.editText.addTextChangedListener(textWatcher);

            // An unsaved last row is only cleared; other rows are deleted after confirmation
            if (TextUtils.isEmpty(identities.get(position).id()) &&
                    position == getItemCount() - 1) {

                holder.remove.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(final View v) {

                        final int currentPos = holder.getAdapterPosition();
                        EmailIdentity currentPosId = identities.get(currentPos);
                        // Empties the value without removing the row, so the list still ends in a
                        // blank input row.
                        currentPosId = currentPosId.setValue("");
                        identities.set(currentPos, currentPosId);
                        notifyDataSetChanged();
                    }
                });
            }
            else {
                holder.remove.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(final View v) {
                        final EmailIdentity currentIdentity = identities.get(holder.getAdapterPosition());
                        // The confirmation message includes the address being deleted.
                        new AlertDialog.Builder(context)
                                .setMessage(context.getResources().getString(
                                        R.string.profile_edit_view_delete_message, currentIdentity.value()))
                                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                    @Override public void onClick(final DialogInterface dialog, final int which) {
                                        synchronized (lock) {
                                            // Look up the position at event time; it can change after binding
                                            final int position = holder.getAdapterPosition();
                                            // Removing the row at maxIdentities - 1 (the last slot
                                            // of a full list) adds a fresh blank row. With max 5,
                                            // deleting index 4 of five saved rows leaves four rows
                                            // plus a blank; deleting index 2 of a full list leaves
                                            // four rows and adds no blank.
                                            identities.remove(position);
                                            if (position == (maxIdentities - 1)) {
                                                identities.add(EmailIdentity.create());
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }

                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                    }
                });
            }
            // Moves the primary flag from the current primary row to the clicked row and redraws,
            // so each bind shows the new star state.
            holder.primaryToggle.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                    // Get the current position of the changed item.
                    final int currentPosition = holder.getAdapterPosition();

                    // Find the identity that is currently the primary.
                    int primaryPosition = 0;
                    for (int i = 0; i < identities.size(); i++) {
                        if (identities.get(i).isPrimary()) {
                            primaryPosition = i;
                        }
                    }

                    // If this is the primary already, there is nothing to do.
                    if (currentPosition == primaryPosition) {
                        return;
                    }

                    // Make the clicked item the primary.
                    EmailIdentity currentPrimary = identities.get(currentPosition);
                    currentPrimary = currentPrimary.setPrimary(true);
                    identities.set(currentPosition, currentPrimary);

                    // Set the old primary to be non-primary.
                    EmailIdentity newPrimary = identities.get(primaryPosition);
                    newPrimary = newPrimary.setPrimary(false);
                    identities.set(primaryPosition, newPrimary);

                    notifyDataSetChanged();
                }
            });

            // Runs after bind, so it can hide the remove icon that bind showed. The comparison is
            // by value string against the primary loaded in setIdentities, so it hides the icon on
            // any row whose text equals that address.
            final EmailIdentity identity = identities.get(holder.getAdapterPosition());
            // hide x for current primary
            if (identity.value().equals(primaryIdentity.value())) {
                holder.remove.setVisibility(View.INVISIBLE);
            }

            // Reapplies a stored error each time the row is bound; setError triggers this through
            // notifyItemChanged.
            if (errorsByIdentity.containsKey(identity)) {
                holder.errorTextView.setText(errorsByIdentity.get(identity));
                holder.errorTextView.setVisibility(View.VISIBLE);
                ProfileEditActivity.applyErrorBackground(holder.editText);
            }
        }

        /**
         * Counts the blank input row too, so getItemCount() - 1 is that row whenever one exists.
         */
        @Override public int getItemCount() {
            return identities.size();
        }
    }

    //endregion

    //region EmailIdentityViewHolder

    static class EmailIdentityViewHolder extends RecyclerView.ViewHolder {

        /**
         * When true, the star is shown on saved, verified rows as well as on the primary, so the
         * user can pick a new primary.
         */
        private final boolean canSetPrimary;

        //<editor-fold desc="ButterKnife">
        @BindView(R.id.edit_text) AppCompatEditText editText;
        @BindView(R.id.error_text_view) TextView errorTextView;
        @BindView(R.id.pending_view) View pendingView;
        @BindView(R.id.primary_toggle) ImageView primaryToggle;
        @BindView(R.id.remove) ImageView remove;
        //</editor-fold>

        public EmailIdentityViewHolder(final View itemView, final boolean canSetPrimary) {
            super(itemView);

            this.canSetPrimary = canSetPrimary;

            // Binds the annotated fields to the children of the inflated row.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets the whole look of a row from one identity: end padding, text, star, pending marker,
         * remove icon and whether the text can be edited.
         */
        public void bind(final EmailIdentity identity) {
            // Leave room for the icons on saved identities.
            if (TextUtils.isEmpty(identity.id())) {
                editText.setPaddingRelative(editText.getPaddingLeft(), editText.getPaddingTop(),
                        DimensionUtils.dpToPx(editText.getContext(), 4), editText.getPaddingBottom());
            }
            else {
                editText.setPaddingRelative(editText.getPaddingLeft(), editText.getPaddingTop(),
                        DimensionUtils.dpToPx(editText.getContext(), 64), editText.getPaddingBottom());
            }

            editText.setText(identity.value());

            // Primary toggle
            final Drawable primaryDrawable =
                    android.support.v4.graphics.drawable.DrawableCompat.wrap(
                            primaryToggle.getResources().getDrawable(identity.isPrimary() ?
                                    R.drawable.ic_star_white_24dp :
                                    R.drawable.ic_star_border_black_24dp)
                    ).mutate();
            android.support.v4.graphics.drawable.DrawableCompat.setTint(primaryDrawable,
                    primaryToggle.getResources().getColor(identity.isPrimary() ? R.color.green : R.color.gray_c4));
            primaryToggle.setImageDrawable(primaryDrawable);
            // Shown for a verified primary, or, when canSetPrimary is on, for any saved verified
            // row. Example: a saved but unverified row gets GONE here and shows the pending marker
            // instead.
            primaryToggle.setVisibility(
                    ((identity.isPrimary() && identity.isVerified())
                    || (canSetPrimary && !TextUtils.isEmpty(identity.id()) && identity.isVerified()))
                    ? View.VISIBLE : View.GONE);

            // Pending verification
            pendingView.setVisibility(!identity.isVerified() && !TextUtils.isEmpty(identity.id()) ?
                    View.VISIBLE : View.GONE);

            // Remove X icon
            if (identity.isPrimary() || TextUtils.isEmpty(identity.value())) {
                remove.setVisibility(View.INVISIBLE);
            }
            else {
                remove.setVisibility(View.VISIBLE);
            }

            // Enable only non-saved identities
            if (!TextUtils.isEmpty(identity.id())) {
                editText.setEnabled(false);
            }
            else {
                editText.setEnabled(true);
            }
        }
    }

    //endregion

    //<editor-fold desc="Instance variables">
    AppTimeUtils photoFileHelper;
    ProfileEditPresenter presenter;
    AclManager settings;
    EventBus analytics;
    /**
     * clearPinLock is called on every activity result, whatever its request code.
     */
    PinManager resultHandler;
    /**
     * Holds the three view subscriptions made in onCreate; cleared in onDestroy.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    RemoteConfigManager nicknameTypesApi;
    /**
     * Its identities list is what saveProfile and onSaveInstanceState read.
     */
    EmailIdentityAdapter emailIdentitiesAdapter;
    /**
     * BehaviorSubjects replay their latest value, so values pushed during state restore reach
     * subscribers attached later in onCreate. The two flags start false and are only ever fed
     * primitive booleans, so getValue() in onSaveInstanceState never unboxes null. selectedCountry
     * starts empty, so combineLatest emits nothing until a country arrives.
     */
    private final BehaviorSubject<Boolean> canEditName = BehaviorSubject.create(false);
    private final BehaviorSubject<Boolean> canEditAddress = BehaviorSubject.create(false);
    private final BehaviorSubject<Country> selectedCountry = BehaviorSubject.create();

    //</editor-fold>

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come first, since settings and nicknameTypesApi are used further down
        // in this method.
        CircleApp.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.profile_edit_view);
        // Binding has to come before any line that touches the annotated view fields.
        ButterKnife.bind(this);

        //<editor-fold desc="Text error handling and toolbars">
        saveOriginalBackgrounds(firstNameEditText, lastNameEditText, countryEditText, line1EditText, cityEditText, postalCodeEditText);

        toolbar.inflateMenu(R.menu.profile_edit_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Leaving by the toolbar goes through the same discard confirmation as the back
                // button.
                confirmDiscard();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_update_profile) {
                    // Build name parts from views
                    final NameParts nameParts = NameParts.create(firstNameEditText.getText().toString(), lastNameEditText.getText().toString());

                    // Get nickname type
                    NicknameType nicknameType = null;
                    if (nicknameEmailCheckBox.isChecked()) {
                        nicknameType = NicknameType.EMAIL;
                    } else if (nicknameNameCheckBox.isChecked()) {
                        nicknameType = NicknameType.NAME;
                    } else if (nicknameFullNameCheckBox.isChecked()) {
                        nicknameType = NicknameType.FULL_NAME;
                    }

                    // New identities list
                    final List<EmailIdentity> identities = emailIdentitiesAdapter.identities;
                    // The country code comes from the Country object kept in the field's tag by
                    // setCountry, a restored state or the picker result, not from the visible
                    // text.
                    final ProfileAddress profileAddress = ProfileAddress.create(
                            line1EditText.getText().toString(),
                            cityEditText.getText().toString(),
                            postalCodeEditText.getText().toString(),
                            ((Country) countryEditText.getTag()).code
                    );

                    // Starts at index 1, so a password is requested only when a row other than the
                    // first is primary. Example: [A, B primary] opens the dialog; [A primary, B]
                    // saves at once with a null password.
                    for (int i = 1; i < identities.size(); i++) {
                        if (identities.get(i).isPrimary()) {
                            View view = LayoutInflater.from(ProfileEditActivity.this).inflate(R.layout.profile_edit_password_dialog_view, null);
                            final EditText passwordEditText = (EditText) view.findViewById(R.id.profile_edit_password_dialog_view);
                            // Copied into a final local so the anonymous click listener can use
                            // it.
                            final NicknameType finalNicknameType = nicknameType;
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProfileEditActivity.this)
                                    .setTitle(getString(R.string.profile_edit_password_dialog_title))
                                    .setView(view)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            presenter.saveProfile(nameParts, finalNicknameType, identities, passwordEditText.getText().toString(), profileAddress);
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null);

                            // Kept in a field so the editor listener can reach its button and
                            // onDestroy can dismiss it.
                            dialog = builder.create();

                            // apply password on keyboard done press
                            passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                                    // Pressing done runs the same click as OK, sending the typed
                                    // password to saveProfile; returning true consumes the action.
                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick();
                                    return true;
                                }
                            });
                            dialog.show();
                            // The save is left to the dialog, so the direct saveProfile call below
                            // is skipped.
                            return true;
                        }
                    }

                    presenter.saveProfile(nameParts, nicknameType, identities, null, profileAddress);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The secondary toolbar only offers the change-avatar action.
        toolbarSecondary.inflateMenu(R.menu.profile_edit_secondary_menu);
        toolbarSecondary.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_change_avatar) {
                    showAvatarOptions();
                    return true;
                } else {
                    return false;
                }
            }
        });
        //</editor-fold>
        // Setup the email identities RecyclerView

        final boolean canSetPrimary = settings.isChangePrimaryEmailEnabled();
        // Starts empty; rows appear when setIdentities is called by the presenter or by state
        // restore.
        emailIdentitiesAdapter = new EmailIdentityAdapter(this, new ArrayList<>(), canSetPrimary);
        emailIdentitiesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turned off so the list scrolls with the enclosing scroll view instead of on its own.
        emailIdentitiesRecyclerView.setNestedScrollingEnabled(false);
        emailIdentitiesRecyclerView.setAdapter(emailIdentitiesAdapter);


        AppCompatEditText firstNameEditText = this.firstNameEditText;
        // Each name and address field gets a watcher that hides its error text and restores its
        // background on any change.
        firstNameEditText.addTextChangedListener(createErrorClearingWatcher(firstNameEditText, firstNameErrorTextView));
        AppCompatEditText lastNameEditText = this.lastNameEditText;
        lastNameEditText.addTextChangedListener(createErrorClearingWatcher(lastNameEditText, lastNameErrorTextView));
        AppCompatEditText line1EditText = this.line1EditText;
        line1EditText.addTextChangedListener(createErrorClearingWatcher(line1EditText, line1ErrorTextView));
        AppCompatEditText cityEditText = this.cityEditText;
        cityEditText.addTextChangedListener(createErrorClearingWatcher(cityEditText, cityErrorTextView));
        AppCompatEditText postalCodeEditText = this.postalCodeEditText;
        postalCodeEditText.addTextChangedListener(createErrorClearingWatcher(postalCodeEditText, postalCodeErrorTextView));

        // Created only after the adapter and view wiring exist, because its view callbacks write
        // into them.
        presenter = new ProfileEditPresenter(this, this);
        presenter.onStart();

        // Restores the fields written by onSaveInstanceState, using the same keys.
        if (savedInstanceState != null) {
            avatarUri = (Uri) savedInstanceState.getParcelable("avatar_uri");
            if (avatarUri != null) {
                setAvatarUri(avatarUri);
            }
            else {
                // clearAvatar also sets canRemoveAvatar to false; the saved flag read just below
                // overrides it.
                clearAvatar();
            }

            canRemoveAvatar = savedInstanceState.getBoolean("can_remove_avatar");
            photoUri = (Uri) savedInstanceState.getParcelable("photo_uri");
            isLoading = savedInstanceState.getBoolean("is_loading");

            // setIdentities applies the blank-row rule again; a saved list that already ends in a
            // blank row gets no second one.
            final ArrayList<EmailIdentity> identities = savedInstanceState.getParcelableArrayList("identities_email");
            emailIdentitiesAdapter.setIdentities(identities);

            // Pushing into the subjects before the subscriptions below exist is enough, because
            // each subject replays its latest value.
            canEditAddress.onNext(savedInstanceState.getBoolean("can_edit_address"));
            final Country country = (Country) savedInstanceState.getSerializable("country");
            selectedCountry.onNext(country);
            // Sets the tag directly rather than through setCountry, so the save path can still
            // read the code.
            countryEditText.setTag(country);

            canEditName.onNext(savedInstanceState.getBoolean("can_edit_name"));
        }

        // A recreation while progress was showing closes the activity instead of resuming it.
        if (savedInstanceState != null && savedInstanceState.getBoolean("is_loading")) {
            finish();
        }

        if (savedInstanceState == null) {
            // Only a fresh start loads from the presenter; recreated instances rely on the
            // restored state.
            presenter.loadProfile();
        }

        countryEditText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // The chosen country returns in onActivityResult under REQUEST_COUNTRY_PICKER.
                startActivityForResult(new Intent(ProfileEditActivity.this, CountryPickerActivity.class), REQUEST_COUNTRY_PICKER);
            }
        });

        // Emits the selected country while address editing is allowed and null otherwise;
        // distinctUntilChanged drops repeats. Example: the flag turns true while US is selected,
        // so US is emitted and the US branch runs.
        subscriptions.add(Observable.combineLatest(canEditAddress, selectedCountry, new rx.functions.Func2<Boolean, Country, Country>() {
            @Override public Country call(Boolean canEditAddress, Country country) {
                if (canEditAddress) {
                    return country;
                }
                else {
                    return null;
                }
            }
        })
        .distinctUntilChanged()
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1<Country>() {
            @Override public void call(final Country country) {
                applyCountry(country);
            }

            public void applyCountry(final Country country) {
                // Null means address editing is off: the picker is disabled and the line, city and
                // postal code fields are hidden.
                if (country == null) {
                    countryEditText.setEnabled(false);
                    line1FloatLabelLayout.setVisibility(View.GONE);
                    cityFloatLabelLayout.setVisibility(View.GONE);
                    postalCodeFloatLabelLayout.setVisibility(View.GONE);
                }
                else if ("US".equals(country.code)) {
                    countryEditText.setEnabled(true);
                    postalCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    postalCodeEditText.setHint(getString(R.string.address_postal_code_label));
                    postalCodeFloatLabelLayout.getLabel().setText(getString(R.string.address_postal_code_label));
                    postalCodeEditText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(5) });
                }
                else {
                    countryEditText.setEnabled(true);
                    postalCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                            InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                    postalCodeEditText.setHint(getString(R.string.address_postal_code_label_not_us));
                    postalCodeFloatLabelLayout.getLabel().setText(getString(R.string.address_postal_code_label_not_us));
                    // An empty filter array drops the 5-character limit left over from an earlier
                    // US selection.
                    postalCodeEditText.setFilters(new InputFilter[]{});
                }
            }
        }));

        // Enables or disables both name fields together; they start disabled because the subject
        // starts false.
        subscriptions.add(canEditName
                .distinctUntilChanged()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
            @Override public void call(final Boolean canEditName) {
                applyCanEditName(canEditName);
            }

            public void applyCanEditName(final Boolean canEditName) {
                firstNameEditText.setEnabled(canEditName);
                lastNameEditText.setEnabled(canEditName);
            }
        }));

        // The nickname types offered to the current customer decide which nickname controls
        // appear.
        subscriptions.add(nicknameTypesApi.observeNicknameTypes(getCurrentCustomer())
                .distinctUntilChanged()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NicknameType>>() {
                    @Override public void call(final List<NicknameType> nicknameTypes) {
                        applyNicknameTypes(nicknameTypes);
                    }

                    public void applyNicknameTypes(final List<NicknameType> nicknameTypes) {
                        // If NicknameTypes only contains one item, don't show the control
                        if (nicknameTypes.size() == 1) {
                            nicknameEmailCheckBox.setVisibility(View.GONE);
                            nicknameFullNameCheckBox.setVisibility(View.GONE);
                            nicknameNameCheckBox.setVisibility(View.GONE);
                        }
                        else {
                            nicknameEmailCheckBox.setVisibility(View.VISIBLE);
                            nicknameFullNameCheckBox.setVisibility(View.VISIBLE);
                            nicknameNameCheckBox.setVisibility(View.VISIBLE);
                        }

                        // Only layouts for listed types are made visible here; none is hidden by
                        // this code.
                        for (final NicknameType nicknameType : nicknameTypes) {
                            if (nicknameType == NicknameType.NAME) {
                                nickNameNameTextViewLayout.setVisibility(View.VISIBLE);
                            }
                            else if (nicknameType == NicknameType.EMAIL) {
                                nickNameEmailTextViewLayout.setVisibility(View.VISIBLE);
                            }
                            else if (nicknameType == NicknameType.FULL_NAME) {
                                nickNameFullNameLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));

        // The intent extra opens the avatar sheet on first creation only, not after recreation.
        if (savedInstanceState == null && getIntent().getBooleanExtra("ProfileEditActivity.setAvatar", false)) {
            showAvatarOptions();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A screen event is published on each start, including a return from another activity.
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_profile_edit_view)));
    }

    //<editor-fold desc="Views">
    private boolean isLoading;
    /**
     * Output URI of a pending camera capture; saved in state so onActivityResult still has it
     * after a recreation.
     */
    private Uri photoUri;
    /**
     * Last URI passed to setAvatarUri, or null after clearAvatar; saved and reloaded on
     * recreation.
     */
    private Uri avatarUri;
    /**
     * The password dialog built by the save action, if one was shown.
     */
    AlertDialog dialog;

    @BindView(R.id.main_scrim) View scrim;
    @BindView(R.id.first_name_error) TextView firstNameErrorTextView;
    @BindView(R.id.last_name_error) TextView lastNameErrorTextView;
    @BindView(R.id.profile_edit_address_line1_error) TextView line1ErrorTextView;
    @BindView(R.id.profile_edit_address_city_error) TextView cityErrorTextView;
    @BindView(R.id.profile_edit_address_postal_code_error) TextView postalCodeErrorTextView;
    @BindView(R.id.first_name_edit_text) AppCompatEditText firstNameEditText;
    @BindView(R.id.last_name_edit_text) AppCompatEditText lastNameEditText;
    @BindView(R.id.address_postal_code_edit_text) AppCompatEditText postalCodeEditText;
    @BindView(R.id.address_city_edit_text) AppCompatEditText cityEditText;
    @BindView(R.id.address_line1_edit_text) AppCompatEditText line1EditText;
    @BindView(R.id.nested_scroll_view) View nestedScrollView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_secondary) Toolbar toolbarSecondary;
    @BindView(R.id.main_backdrop) ImageView avatar;
    @BindView(R.id.profile_view_nickname_name_check_box) CheckBox nicknameNameCheckBox;
    @BindView(R.id.profile_view_nickname_email_check_box) CheckBox nicknameEmailCheckBox;
    @BindView(R.id.profile_view_nickname_email) TextView nickNameEmailTextView;
    @BindView(R.id.profile_view_nickname_full_name_check_box) CheckBox nicknameFullNameCheckBox;
    @BindView(R.id.profile_view_nickname_name) TextView nickNameNameTextView;
    @BindView(R.id.profile_view_nickname_full_name) TextView nickNameFullNameTextView;
    @BindView(R.id.profile_view_nickname_name_layout) FrameLayout nickNameNameTextViewLayout;
    @BindView(R.id.profile_view_nickname_email_layout) FrameLayout nickNameEmailTextViewLayout;
    @BindView(R.id.profile_view_nickname_full_name_layout) FrameLayout nickNameFullNameLayout;
    @BindView(R.id.profile_view_email_identities_recycler) RecyclerView emailIdentitiesRecyclerView;
    @BindView(R.id.address_country_edit_text) AppCompatEditText countryEditText;
    @BindView(R.id.address_postal_code_float_label_layout) FloatLabelLayout postalCodeFloatLabelLayout;
    @BindView(R.id.address_city_float_label_layout) FloatLabelLayout cityFloatLabelLayout;
    @BindView(R.id.address_line1_float_label_layout) FloatLabelLayout line1FloatLabelLayout;
    @BindView(R.id.first_name_float_label_layout) FloatLabelLayout firstNameFloatLabelLayout;
    @BindView(R.id.last_name_float_label_layout) FloatLabelLayout lastNameFloatLabelLayout;
    @BindView(R.id.address_country_float_label_layout) FloatLabelLayout countryFloatLabelLayout;

    /**
     * Dispatches finished pickers by request code and ignores any result other than RESULT_OK.
     */
    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        resultHandler.clearPinLock();

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_RESULT_CAMERA:
                    // Uploads the file the camera wrote to photoUri, then forgets the URI.
                    presenter.uploadAvatar(photoUri, "camera");
                    photoUri = null;
                    break;

                case REQUEST_RESULT_LIBRARY:
                    if (data != null && data.getData() != null) {
                        // The library result carries the picked image as the intent data.
                        presenter.uploadAvatar(data.getData(), "library");
                    }
                    break;

                case REQUEST_COUNTRY_PICKER:
                    if (data != null) {
                        final Country country = (Country) data.getSerializableExtra("country");
                        Country current = (Country) countryEditText.getTag();
                        if (!country.equals(current)) {
                            setCountry(country);
                            line1EditText.setText("");
                            cityEditText.setText("");
                            postalCodeEditText.setText("");
                        }
                    }
                    break;
            }
        }
    }

    @Override public void onRequestPermissionsResult(final int requestCode,
                                                     final String[] permissions,
                                                     final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Both permissions have to be granted, in the order requested (camera, then
                // storage); on any denial nothing happens.
                if (grantResults.length >= 2 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override public void onBackPressed() {
        // Back asks before leaving, as the toolbar navigation does.
        confirmDiscard();
    }

    /**
     * Keys must match those read in onCreate. selectedCountry may still be empty, in which case
     * null is stored.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("avatar_uri", avatarUri);
        outState.putBoolean("is_loading", isLoading);
        outState.putBoolean("can_remove_avatar", canRemoveAvatar);
        outState.putParcelable("photo_uri", photoUri);
        outState.putParcelableArrayList("identities_email", emailIdentitiesAdapter.identities);
        outState.putBoolean("can_edit_address", canEditAddress.getValue());
        outState.putBoolean("can_edit_name", canEditName.getValue());
        outState.putSerializable("country", selectedCountry.getValue());
        super.onSaveInstanceState(outState);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Subscriptions are cleared before the presenter is torn down.
        subscriptions.clear();

        presenter.onDestroy();
        // Dismisses the password dialog if one was ever created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Once checked, a box cannot be unchecked by clicking it again; clicking it re-checks it.
     * Example: with name checked, clicking full name unchecks name and email and leaves full name
     * checked.
     */
    @OnClick(R.id.profile_view_nickname_name_check_box) void onClickNicknameNameCheckbox() {
        // Handle mutually exclusive behavior.  If the user clicks the checkbox all other checkboxes
        // should be deselected.
        if (nicknameNameCheckBox.isChecked()) {
            nicknameFullNameCheckBox.setChecked(false);
            nicknameEmailCheckBox.setChecked(false);
        }
        else {
            nicknameNameCheckBox.setChecked(true);
        }
    }
    @OnClick(R.id.profile_view_nickname_full_name_check_box) void onClickNicknameFullNameCheckbox() {
        // Handle mutually exclusive behavior.  If the user clicks the checkbox all other checkboxes
        // should be deselected.
        if (nicknameFullNameCheckBox.isChecked()) {
            nicknameNameCheckBox.setChecked(false);
            nicknameEmailCheckBox.setChecked(false);
        }
        else {
            nicknameFullNameCheckBox.setChecked(true);
        }
    }

    @OnClick(R.id.profile_view_nickname_email_check_box) void onClickNicknameEmailCheckbox() {
        // Handle mutually exclusive behavior.  If the user clicks the checkbox all other checkboxes
        // should be deselected.
        if (nicknameEmailCheckBox.isChecked()) {
            nicknameNameCheckBox.setChecked(false);
            nicknameFullNameCheckBox.setChecked(false);
        }
        else {
            nicknameEmailCheckBox.setChecked(true);
        }
    }


    //</editor-fold>

    //<editor-fold desc="ProgressView">
    @Override
    public void showLoading() {
        // Hides the form while the profile loads, on top of the progress state.
        showProgress();
        nestedScrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        hideProgress();
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        // Disabling the save item blocks a second save while one is in progress.
        toolbar.getMenu().findItem(R.id.action_update_profile).setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        hideKeyboard();
        isLoading = true;
    }

    @Override
    public void hideProgress() {
        toolbar.getMenu().findItem(R.id.action_update_profile).setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        isLoading = false;
    }

    //</editor-fold>

    //<editor-fold desc="ProfileEditView">
    @Override public void onProfileSaved(boolean sentVerifyEmail) {
        if (sentVerifyEmail) {
            startActivity(new Intent(this, EmailAddedInterstitial.class));
        }

        finish();
    }


    @Override
    public void setAvatar(final Profile.Avatar avatar) {
        canRemoveAvatar = true;

        // Result code 1 with the avatar in the extras hands the new avatar to the caller;
        // clearAvatar uses code 2 instead.
        setResult(1, new Intent().putExtra("avatar", (Parcelable) avatar));
        Glide.with(this).load(avatar)
                .asBitmap()
                .transform(new CropSquareTransformation(this))
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(this.avatar) {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, final com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(bitmap, glideAnimation);
                        // Removes the top padding clearAvatar adds and shows the scrim over the
                        // image; setAvatarUri does the same with a different last scrim argument.
                        ProfileEditActivity.this.avatar.setPadding(0, 0, 0, 0);
                        ProfileEditActivity.this.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        scrim.setBackground(GradientFactory.createScrim(0x99000000, 8, 0x50));
                        scrim.setVisibility(View.VISIBLE);
                    }

                    // Keep the current image while loading and when cleared
                    @Override
                    public void onLoadCleared(final Drawable placeholder) {
                    }

                    @Override
                    public void onLoadStarted(final Drawable placeholder) {
                    }
                });
    }

    @Override
    public void setAvatarUri(final Uri avatarUri) {
        canRemoveAvatar = true;
        // Stored so onSaveInstanceState can carry it; the result intent carries it as data.
        this.avatarUri = avatarUri;
        setResult(1, new Intent().setData(this.avatarUri));
        Glide.with(this)
                .load(avatarUri)
                .asBitmap()
                .transform(new CropSquareTransformation(this))
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(avatar) {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, final com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(bitmap, glideAnimation);
                        ProfileEditActivity.this.avatar.setPadding(0, 0, 0, 0);
                        ProfileEditActivity.this.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        scrim.setBackground(GradientFactory.createScrim(0x99000000, 8, 0x30));
                        scrim.setVisibility(View.VISIBLE);
                    }

                    // Keep the current image while loading and when cleared
                    @Override
                    public void onLoadCleared(final Drawable placeholder) {
                    }

                    @Override
                    public void onLoadStarted(final Drawable placeholder) {
                    }
                });
    }

    @Override public void clearAvatar() {
        canRemoveAvatar = false;
        this.avatarUri = null;
        setResult(2);
        // Padded by the theme's action bar size and emptied, with the scrim hidden, until a new
        // avatar loads.
        avatar.setPadding(0, ThemeAttributes.getDimensionPixelSizeAttr(this, R.attr.actionBarSize), 0, 0);
        avatar.setImageDrawable(null);
        scrim.setVisibility(View.INVISIBLE);
    }

    @Override public void setFirstName(final String firstName) {
        firstNameEditText.setText(firstName);
    }

    @Override public void setLastName(final String lastName) {
        lastNameEditText.setText(lastName);
    }

    @Override
    public void setCanEditName(boolean canEditName) {
        this.canEditName.onNext(canEditName);
    }

    @Override
    public void setNicknameNameText(final String text) {
        nickNameNameTextView.setText(text);
    }

    @Override
    public void setNicknameFullNameText(final String text) {
        nickNameFullNameTextView.setText(text);
    }

    @Override
    public void setNicknameEmailText(final String text) {
        nickNameEmailTextView.setText(text);
    }

    /**
     * Checks only the box matching the type; null or any other value unchecks all three.
     */
    @Override
    public void selectNicknameType(final NicknameType nicknameType) {
        if (NicknameType.EMAIL.equals(nicknameType)) {
            nicknameEmailCheckBox.setChecked(true);
            nicknameFullNameCheckBox.setChecked(false);
            nicknameNameCheckBox.setChecked(false);
        }
        else if (NicknameType.NAME.equals(nicknameType)) {
            nicknameEmailCheckBox.setChecked(false);
            nicknameFullNameCheckBox.setChecked(false);
            nicknameNameCheckBox.setChecked(true);
        }
        else if (NicknameType.FULL_NAME.equals(nicknameType)) {
            nicknameEmailCheckBox.setChecked(false);
            nicknameFullNameCheckBox.setChecked(true);
            nicknameNameCheckBox.setChecked(false);
        }
        else {
            nicknameNameCheckBox.setChecked(false);
            nicknameFullNameCheckBox.setChecked(false);
            nicknameEmailCheckBox.setChecked(false);
        }
    }

    @Override public void setEmailIdentities(List<EmailIdentity> identities) {
        emailIdentitiesAdapter.setIdentities(identities);
    }

    @Override public void setMaxEmailIdentities(final int maxIdentities) {
        emailIdentitiesAdapter.setMaxIdentities(maxIdentities);
    }

    @Override
    public void setLine1(final String line1) {
        line1EditText.setText(line1);
    }

    @Override
    public void setCity(final String city) {
        cityEditText.setText(city);
    }

    @Override
    public void setPostalCode(final String postalCode) {
        postalCodeEditText.setText(postalCode);
    }

    /**
     * Updates the visible name, the tag read when saving, and the subject that drives the address
     * layout.
     */
    @Override
    public void setCountry(final Country country) {
        countryEditText.setText(country.name);
        countryEditText.setTag(country);
        selectedCountry.onNext(country);
    }

    @Override
    public void setCanEditAddress(final boolean canEditAddress) {
        this.canEditAddress.onNext(canEditAddress);
    }

    /**
     * Each field error shows its message and red background until the field's error-clearing
     * watcher sees an edit.
     */
    @Override public void showFirstNameError(String message) {
        firstNameErrorTextView.setText(message);
        firstNameErrorTextView.setVisibility(View.VISIBLE);
        applyErrorBackground(firstNameEditText);
    }

    @Override public void showLastNameError(String message) {
        lastNameErrorTextView.setText(message);
        lastNameErrorTextView.setVisibility(View.VISIBLE);
        applyErrorBackground(lastNameEditText);
    }

    @Override public void showLine1Error(String message) {
        line1ErrorTextView.setText(message);
        line1ErrorTextView.setVisibility(View.VISIBLE);
        applyErrorBackground(line1EditText);
    }

    @Override public void showCityError(String message) {
        cityErrorTextView.setText(message);
        cityErrorTextView.setVisibility(View.VISIBLE);
        applyErrorBackground(cityEditText);
    }

    @Override public void showPostalCodeError(String message) {
        postalCodeErrorTextView.setText(message);
        postalCodeErrorTextView.setVisibility(View.VISIBLE);
        applyErrorBackground(postalCodeEditText);
    }

    /**
     * The adapter stores the message and redraws the matching row.
     */
    @Override public void showEmailIdentityError(final EmailIdentity identity, final String message) {
        emailIdentitiesAdapter.setError(identity, message);
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so both fall back to the generic message.
     */
    @Override public void showGenericError(String message) {
        new ErrorDialog.ErrorDialogBuilder(this)
                .setTitle(R.string.profile_edit_view_generic_error_title)
                .setMessage(TextUtils.isEmpty(message)
                        ? getString(R.string.msg_generic_error)
                        : message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }


    //</editor-fold>

    void confirmDiscard() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.profile_edit_discard_dialog_message)
                .setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.keep_editing, null)
                .show();
    }

    /**
     * Hides the given error text and restores the original background on any text change,
     * including setText from the presenter.
     */
    private TextWatcher createErrorClearingWatcher(final AppCompatEditText editText, final TextView errorText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // noop
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // noop
            }

            @Override
            public void afterTextChanged(final Editable s) {
                errorText.setVisibility(View.GONE);
                restoreBackground(editText);
            }
        };
    }

    //<editor-fold desc="Util functions">
    public static void saveOriginalBackgrounds(AppCompatEditText... editTexts) {
        for (AppCompatEditText editText : editTexts) {
            editText.setTag(R.id.original_background, editText.getBackground());
        }
    }

    @SuppressWarnings("deprecation")
    public static void applyErrorBackground(AppCompatEditText editText) {

        // Padding is read first and set again afterwards, because setting a background drawable
        // applies that drawable's padding.
        int editTextPaddingLeft = editText.getPaddingLeft();
        int editTextPaddingTop = editText.getPaddingTop();
        int editTextPaddingRight = editText.getPaddingRight();
        int editTextPaddingBottom = editText.getPaddingBottom();

        // From API 21 the error drawable is set as it is; older versions wrap, mutate and tint it
        // red before setting it.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setBackgroundResource(R.drawable.edit_text_material_error);
            editText.setPadding(editTextPaddingLeft, editTextPaddingTop, editTextPaddingRight, editTextPaddingBottom);
        }
        else {
            Drawable editTextErrorBackground = android.support.v4.graphics.drawable.DrawableCompat.wrap(editText.getResources()
                    .getDrawable(R.drawable.edit_text_material_error)).mutate();
            android.support.v4.graphics.drawable.DrawableCompat.setTint(editTextErrorBackground, editText.getResources().getColor(R.color.red));
            editText.setBackground(editTextErrorBackground);
            editText.setPadding(editTextPaddingLeft, editTextPaddingTop, editTextPaddingRight, editTextPaddingBottom);
        }
    }

    static void restoreBackground(AppCompatEditText editTexts) {
        // Does nothing when no original was recorded or the original is already the background;
        // padding is preserved as in applyErrorBackground.
        Drawable original = (Drawable) editTexts.getTag(R.id.original_background);
        if (original != null && editTexts.getBackground() != original) {
            int editTextPaddingLeft = editTexts.getPaddingLeft();
            int editTextPaddingTop = editTexts.getPaddingTop();
            int editTextPaddingRight = editTexts.getPaddingRight();
            int editTextPaddingBottom = editTexts.getPaddingBottom();
            editTexts.setBackground(original);
            editTexts.setPadding(editTextPaddingLeft, editTextPaddingTop, editTextPaddingRight,
                    editTextPaddingBottom);
        }

    }
    //</editor-fold>

    //<editor-fold desc="Avatar picking">
    void showAvatarOptions() {
        // Camera and library are always offered; the Facebook photo needs a customer with a
        // Facebook identity, and removal needs canRemoveAvatar.
        final List<BottomSheetItem> items = new ArrayList<>();

        items.add(new BottomSheetItem(R.drawable.ic_photo_camera_gray_24dp, R.string.menu_take_photo));
        items.add(new BottomSheetItem(R.drawable.ic_photo_library_gray_24dp, R.string.menu_pick_photo));

        final Customer customer = getCurrentCustomer();
        if (customer != null && customer.facebookIdentity() != null) {
            items.add(new BottomSheetItem(R.drawable.facebook_icon, R.string.menu_use_facebook_photo));
        }

        if (canRemoveAvatar) {
            items.add(new BottomSheetItem(R.drawable.ic_delete_gray_24dp, R.string.menu_remove_avatar));
        }

        BottomSheet.create(this, items, new ItemAdapter.OnItemClickListener() {
            @Override public void onItemClick(final BottomSheetItem item) {
                // Items are told apart by icon resource, so each option needs a distinct icon.
                switch (item.getIcon()) {
                    case R.drawable.ic_photo_camera_gray_24dp:
                        checkCameraPermissions();
                        break;

                    case R.drawable.ic_photo_library_gray_24dp:
                        pickFromLibrary();
                        break;

                    case R.drawable.facebook_icon:
                        presenter.useFacebookAvatar();
                        break;

                    case R.drawable.ic_delete_gray_24dp:
                        presenter.removeAvatar();
                        break;
                }
            }
        }).show();
    }

    void checkCameraPermissions() {
        // Both camera and storage must already be granted to go straight to the camera; otherwise
        // both are requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        }
        else {
            requestCameraPermissions();
        }
    }

    private void launchCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The URI is created only when some app can handle the capture intent; if the helper
        // returns null nothing is launched.
        if (IntentUtils.canHandle(this, intent)) {
            photoUri = photoFileHelper.createImageUri(this);
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_RESULT_CAMERA);
            }
        }
        else {
            new ErrorDialog.ErrorDialogBuilder(this)
                    .setTitle(R.string.camera_error_dialog_title)
                    .setMessage(R.string.camera_error_dialog_message)
                    .show();
        }
    }

    private void requestCameraPermissions() {
        // The result comes back in onRequestPermissionsResult, which checks both entries in this
        // same order.
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                REQUEST_CAMERA_PERMISSION);
    }

    void pickFromLibrary() {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Without an app for ACTION_PICK, an error dialog is shown instead.
        try {
            startActivityForResult(intent, REQUEST_RESULT_LIBRARY);
        }
        catch (ActivityNotFoundException e) {
            new ErrorDialog.ErrorDialogBuilder(this)
                    .setTitle(R.string.photo_library_error_dialog_title)
                    .setMessage(R.string.photo_library_error_dialog_message)
                    .show();
        }

    }
    //</editor-fold>
}
