package com.velrivex.android.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.ContactUploader;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.messaging.ChipsAdapter;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.widget.AvatarImageView;
import com.velrivex.android.util.BitcoinAddresses;
import com.velrivex.android.util.PhoneNumbers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * The list to pick recipients from (send, request, new group): a row of recent contacts on top, then what the
 * customer typed when it is a phone number, an email address (or, when requesting, a bitcoin address), then the
 * customer's friends on the app and the device's contacts (read through the loader it is the callbacks of) that
 * match the search. Rows whose recipient is among the chosen chips show as checked.
 */
public class ContactPickerAdapter extends BaseAdapter implements LoaderManager.LoaderCallbacks<Cursor> {

  /** Columns the contact loaders read (contact id, name, phone number or email address, mime type, photo). */
  public static final String[] PROJECTION = {
      ContactsContract.Data.CONTACT_ID,
      ContactsContract.Data.DISPLAY_NAME,
      ContactsContract.Data.DATA1,
      ContactsContract.Data.MIMETYPE,
      ContactsContract.Data.PHOTO_THUMBNAIL_URI
  };

  static final String CONTACTS_SELECTION = "display_name IS NOT NULL AND (mimetype=? OR mimetype=?)";
  static final String CONTACTS_SORT_ORDER = "display_name ASC";

  private static final int VIEW_TYPE_RECENTS = 0;
  private static final int VIEW_TYPE_ITEM = 1;

  public enum Type {
    CREATE_GROUP, SEND, REQUEST
  }

  ContactUploader contactStore;
  CustomerRepository customerStore;
  CustomerSettings contactSource;

  /** Whether requests are allowed: the recents row of a request shows only then. */
  public boolean requestEnabled = false;
  /** Whether the device's contacts may be read. */
  public boolean contactsPermissionGranted;

  private final BehaviorSubject<Boolean> hasResultsSubject = BehaviorSubject.create(Boolean.FALSE);
  /** Whether the list shows any recipient for the current search. */
  public final Observable<Boolean> hasResults = hasResultsSubject.asObservable();

  private final Type type;
  private final Context context;
  private final boolean requestNonTransferable;
  private final boolean aclToQrCode;
  private final boolean canRequestBtc;
  private final RecentsAdapter recentsAdapter;

  private String searchText = "";
  private List<Profile> recentProfiles = Collections.emptyList();
  private List<Profile> friendProfiles = Collections.emptyList();
  private List<MultiValueItem> deviceContacts = Collections.emptyList();
  private List<Parcelable> selectedChips = Collections.emptyList();
  private Conversation conversation;
  private final List<PickerItem> items = new ArrayList<>();
  private boolean showRecents = false;

  /**
   * @param contactsPermissionGranted Whether the device's contacts may be read.
   * @param requestNonTransferable True to list only the profiles money can be sent to, false for the profiles money
   *     can be requested from.
   * @param aclToQrCode Whether the recents row starts with the QR code (a request paid by scanning a code).
   * @param canRequestBtc Whether a typed bitcoin address is offered (requests only).
   * @param listener Told when a profile of the recents row (or the QR code: null) is tapped.
   */
  public ContactPickerAdapter(Type type, Context context, boolean contactsPermissionGranted,
      boolean requestNonTransferable, boolean aclToQrCode, boolean canRequestBtc,
      RecentsAdapter.ProfileSelectionListener listener) {
    this.type = type;
    this.context = context;
    this.contactsPermissionGranted = contactsPermissionGranted;
    this.requestNonTransferable = requestNonTransferable;
    this.aclToQrCode = aclToQrCode;
    this.canRequestBtc = canRequestBtc;
    this.recentsAdapter = new RecentsAdapter(listener, false);
    CircleApp.getInstance().getAppComponent().inject(this);
    rebuild();
  }

  /**
   * Starts following the recent contacts and the friends on the app.
   *
   * @return The subscription to clear when the list goes away.
   */
  public Subscription connect() {
    CompositeSubscription subscriptions = new CompositeSubscription();
    subscriptions.add(customerStore.observeRecentContacts()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Profile>>() {
          @Override public void call(List<Profile> profiles) {
            recentProfiles = profiles != null ? profiles : Collections.<Profile>emptyList();
            rebuild();
          }
        }, com.velrivex.android.reactive.RxUtils.logError()));
    subscriptions.add(contactStore.getFilteredContacts()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Profile>>() {
          @Override public void call(List<Profile> profiles) {
            friendProfiles = profiles != null ? profiles : Collections.<Profile>emptyList();
            rebuild();
          }
        }, com.velrivex.android.reactive.RxUtils.logError()));
    return subscriptions;
  }

  /** The conversation members are added to: they show as checked. */
  public void setConversation(Conversation conversation) {
    this.conversation = conversation;
    recentsAdapter.setConversation(conversation);
    notifyDataSetChanged();
  }

  public void setSearchText(String searchText) {
    this.searchText = searchText != null ? searchText.trim() : "";
    rebuild();
  }

  /** The chips chosen so far ({@link ChipsAdapter#items}). */
  public void setSelectedChips(List<Parcelable> chips) {
    selectedChips = new ArrayList<>(chips);
    recentsAdapter.selectedProfiles = new ArrayList<>(chips);
    recentsAdapter.notifyDataSetChanged();
    notifyDataSetChanged();
  }

  /** Whether a profile is among the chosen chips or the conversation's members. */
  public boolean isProfileChecked(Profile profile) {
    return recentsAdapter.isProfileChecked(profile);
  }

  /** Whether the recipient of a row is among the chosen chips. */
  public boolean isSelected(PickerItem item) {
    if (item instanceof SingleValueItem) {
      SingleValueItem single = (SingleValueItem) item;
      if (isConversationMember(single.publicId)) {
        return true;
      }
      for (ChipsAdapter.ContactChip chip : chosenChips()) {
        if (single.publicId != null && single.publicId.equals(chip.getPublicId())) {
          return true;
        }
      }
    } else if (item instanceof MultiValueItem) {
      MultiValueItem multi = (MultiValueItem) item;
      for (ChipsAdapter.ContactChip chip : chosenChips()) {
        if (multi.contactId.equals(chip.getUserId()) || multi.phoneNumbers.contains(chip.getPhone())
            || multi.emails.contains(chip.getEmail())) {
          return true;
        }
      }
    } else if (item instanceof TempContact) {
      String text = item.getText();
      for (ChipsAdapter.ContactChip chip : chosenChips()) {
        if (text.equals(chip.getPhone()) || text.equals(chip.getEmail()) || text.equals(chip.getPublicId())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * @return The recipient of a row, or null for the recents row.
   */
  public PickerItem getPickerItem(int position) {
    int index = showRecents ? position - 1 : position;
    return index >= 0 && index < items.size() ? items.get(index) : null;
  }

  private boolean isConversationMember(String publicId) {
    if (conversation == null || publicId == null) {
      return false;
    }
    for (Profile member : conversation.otherMembers()) {
      if (publicId.equals(member.publicId())) {
        return true;
      }
    }
    return false;
  }

  private List<ChipsAdapter.ContactChip> chosenChips() {
    List<ChipsAdapter.ContactChip> chips = new ArrayList<>();
    for (Parcelable parcelable : selectedChips) {
      if (parcelable instanceof ChipsAdapter.ContactChip) {
        chips.add((ChipsAdapter.ContactChip) parcelable);
      }
    }
    return chips;
  }

  /**
   * Lists the rows for the current search.
   */
  void rebuild() {
    items.clear();
    String search = searchText.toLowerCase(Locale.getDefault());

    TempContact typed = createTempContact(searchText);
    if (typed != null) {
      items.add(typed);
    }

    for (Profile profile : friendProfiles) {
      if (canPick(profile) && matches(profile.displayName(), search)) {
        items.add(new SingleValueItem(profile.displayName(), profile.publicId(), profile.avatar()));
      }
    }

    if (contactsPermissionGranted) {
      for (MultiValueItem contact : deviceContacts) {
        if (matches(contact.displayName, search) || matchesAny(contact.phoneNumbers, search)
            || matchesAny(contact.emails, search)) {
          items.add(contact);
        }
      }
    }

    List<Profile> recents = new ArrayList<>();
    if (aclToQrCode) {
      recents.add(recentsAdapter.qrProfile);
    }
    for (Profile profile : recentProfiles) {
      if (canPick(profile)) {
        recents.add(profile);
      }
    }
    recentsAdapter.setProfiles(recents);
    showRecents = search.isEmpty() && !recents.isEmpty() && (Type.REQUEST != type || requestEnabled);

    hasResultsSubject.onNext(!items.isEmpty());
    notifyDataSetChanged();
  }

  private boolean canPick(Profile profile) {
    return requestNonTransferable ? profile.canSpend() : profile.canRequest();
  }

  private TempContact createTempContact(String text) {
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    Customer customer = customerStore.getCustomer();
    if (PhoneNumbers.isValidForCustomer(context, customer, text)) {
      return new TempContact(text, TempContact.TempType.PHONE);
    } else if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
      return new TempContact(text, TempContact.TempType.EMAIL);
    } else if (canRequestBtc && Type.CREATE_GROUP != type && BitcoinAddresses.isValid(text)) {
      return new TempContact(text, TempContact.TempType.BITCOIN);
    }
    return null;
  }

  private static boolean matches(String value, String search) {
    return search.isEmpty() || (value != null && value.toLowerCase(Locale.getDefault()).contains(search));
  }

  private static boolean matchesAny(List<String> values, String search) {
    for (String value : values) {
      if (matches(value, search)) {
        return true;
      }
    }
    return false;
  }

  //
  // Device contacts
  //

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    return new CursorLoader(context, ContactsContract.Data.CONTENT_URI, PROJECTION, CONTACTS_SELECTION,
        new String[] {
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
        }, CONTACTS_SORT_ORDER);
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    Map<String, MultiValueItem> contacts = new LinkedHashMap<>();
    Customer customer = customerStore.getCustomer();
    String ownEmail = customer != null ? customer.primaryEmail() : null;
    if (cursor != null && contactsPermissionGranted) {
      cursor.moveToPosition(-1);
      while (cursor.moveToNext()) {
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
        String value = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
        if (contactId == null || TextUtils.isEmpty(value)) {
          continue;
        }
        MultiValueItem contact = contacts.get(contactId);
        if (contact == null) {
          contact = new MultiValueItem(
              cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)), contactId,
              cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_THUMBNAIL_URI)));
          contacts.put(contactId, contact);
        }
        String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
        if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
          // the customer's own address is no recipient
          if (!value.equalsIgnoreCase(ownEmail) && !contact.emails.contains(value)) {
            contact.emails.add(value);
          }
        } else if (!contact.phoneNumbers.contains(value)) {
          contact.phoneNumbers.add(value);
        }
      }
    }
    List<MultiValueItem> loaded = new ArrayList<>();
    for (MultiValueItem contact : contacts.values()) {
      if (!contact.phoneNumbers.isEmpty() || !contact.emails.isEmpty()) {
        loaded.add(contact);
      }
    }
    deviceContacts = loaded;
    rebuild();
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    deviceContacts = Collections.emptyList();
    rebuild();
  }

  //
  // Rows
  //

  @Override public int getCount() {
    return items.size() + (showRecents ? 1 : 0);
  }

  @Override public Object getItem(int position) {
    return getPickerItem(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public int getItemViewType(int position) {
    return showRecents && position == 0 ? VIEW_TYPE_RECENTS : VIEW_TYPE_ITEM;
  }

  @Override public boolean isEnabled(int position) {
    return getItemViewType(position) == VIEW_TYPE_ITEM;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (getItemViewType(position) == VIEW_TYPE_RECENTS) {
      View view = convertView;
      if (view == null) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_recents, parent, false);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(recentsAdapter);
      }
      return view;
    }

    View view = convertView;
    if (view == null) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_picker_item, parent, false);
    }
    AvatarImageView avatarView = (AvatarImageView) view.findViewById(R.id.avatar);
    TextView text1 = (TextView) view.findViewById(R.id.text1);
    TextView text2 = (TextView) view.findViewById(R.id.text2);
    ImageView check = (ImageView) view.findViewById(R.id.avatar_check);

    PickerItem item = getPickerItem(position);
    text1.setText(item.getText());
    String secondary = null;
    if (item instanceof MultiValueItem) {
      MultiValueItem multi = (MultiValueItem) item;
      avatarView.setAvatar(null);
      if (multi.photoUri() != null) {
        avatarView.setImageURI(Uri.parse(multi.photoUri()));
      }
      List<String> values = new ArrayList<>(multi.phoneNumbers);
      values.addAll(multi.emails);
      secondary = TextUtils.join(", ", values);
    } else if (item instanceof SingleValueItem) {
      avatarView.setAvatar(((SingleValueItem) item).avatarUrl);
    } else {
      TempContact temp = (TempContact) item;
      avatarView.setAvatar(null);
      avatarView.setImageResource(TempContact.TempType.EMAIL == temp.type ? R.drawable.email_avatar
          : R.drawable.phone_avatar);
    }
    text2.setText(secondary);
    text2.setVisibility(TextUtils.isEmpty(secondary) ? View.GONE : View.VISIBLE);
    check.setImageResource(isSelected(item) ? R.drawable.ic_check_circle_blue_24dp
        : R.drawable.ic_radio_button_unchecked_gray_24dp);
    return view;
  }

  //
  // Row models
  //

  /** A row of the list. */
  public interface PickerItem {
    String getText();
  }

  /** A device contact, with its phone numbers and email addresses. */
  public static class MultiValueItem implements PickerItem {
    public final String displayName;
    public final String contactId;
    public final List<String> phoneNumbers = new ArrayList<>();
    public final List<String> emails = new ArrayList<>();
    private final String photoUri;

    MultiValueItem(String displayName, String contactId, String photoUri) {
      this.displayName = displayName;
      this.contactId = contactId;
      this.photoUri = photoUri;
    }

    /** The contact's thumbnail (a content uri), or null. */
    public String photoUri() {
      return photoUri;
    }

    @Override public String getText() {
      return displayName;
    }
  }

  /** A customer of the app (a friend). */
  public static class SingleValueItem implements PickerItem {
    public final String displayName;
    public final String publicId;
    public final Profile.Avatar avatarUrl;

    SingleValueItem(String displayName, String publicId, Profile.Avatar avatarUrl) {
      this.displayName = displayName;
      this.publicId = publicId;
      this.avatarUrl = avatarUrl;
    }

    @Override public String getText() {
      return displayName;
    }
  }

  /** What the customer typed, when it is a recipient by itself. */
  public static class TempContact implements PickerItem {
    public enum TempType {
      PHONE, EMAIL, BITCOIN
    }

    public final TempType type;
    private final String text;

    TempContact(String text, TempType type) {
      this.text = text;
      this.type = type;
    }

    @Override public String getText() {
      return text;
    }
  }

  /**
   * A device contact as the friends' invite list shows it: its phone numbers and email addresses, filled with
   * {@link #addValue(String)}.
   */
  public static class Contact {
    public final String id;
    public final String name;
    public final String avatarUrl;
    public final boolean invited;
    public final List<String> phoneNumbers = new ArrayList<>();
    public final List<String> emails = new ArrayList<>();

    public Contact(String id, String name, String avatarUrl, boolean invited) {
      this.id = id;
      this.name = name;
      this.avatarUrl = avatarUrl;
      this.invited = invited;
    }

    /** Adds a phone number or an email address (null and repeated values are left out). */
    public void addValue(String value) {
      if (TextUtils.isEmpty(value)) {
        return;
      }
      List<String> values = Patterns.EMAIL_ADDRESS.matcher(value).matches() ? emails : phoneNumbers;
      if (!values.contains(value)) {
        values.add(value);
      }
    }
  }
}
