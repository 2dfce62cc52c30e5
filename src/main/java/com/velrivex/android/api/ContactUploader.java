package com.velrivex.android.api;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ContactUploadEvent;
import com.velrivex.android.api.v4.CircleApi;
import com.velrivex.android.api.v4.models.request.ContactUploadBody;
import com.velrivex.android.api.v4.models.response.GetRecentContactsResponse;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.profilecache.CachedProfile;
import com.velrivex.android.profilecache.ProfileCacheStore;
import com.velrivex.android.schedulers.AppSchedulers;
import com.velrivex.android.sync.ContactUploadService;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmResults;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactUploader {

	private static final String[] PROJECTION = new String[] {
		ContactsContract.Data.CONTACT_ID,
		ContactsContract.CommonDataKinds.Email.ADDRESS,
		ContactsContract.CommonDataKinds.Phone.NUMBER
	};

	private static final String[] PROJECTION_WITH_TIMESTAMP = new String[] {
		ContactsContract.Data.CONTACT_ID,
		ContactsContract.CommonDataKinds.Email.ADDRESS,
		ContactsContract.CommonDataKinds.Phone.NUMBER,
		ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP
	};

	final Context context;
	final EventBus analytics;
	final CircleApi apiClient;
	final SessionManager sessionManager;
	final CustomerRepository customerManager;
	final ProfileCacheStore contactRepository;
	final CustomerSettings settings;
	final RemoteConfigManager features;

	public ContactUploader(Context context, EventBus analytics, CircleApi apiClient, SessionManager sessionManager, CustomerRepository customerManager, CustomerSettings settings, ProfileCacheStore contactRepository, RemoteConfigManager features) {
		this.context = context;
		this.analytics = analytics;
		this.apiClient = apiClient;
		this.sessionManager = sessionManager;
		this.customerManager = customerManager;
		this.settings = settings;
		this.contactRepository = contactRepository;
		this.features = features;
	}

	public boolean hasStoredContacts() {
		Realm realm = Realm.getDefaultInstance();
		RealmResults<CachedProfile> profiles = realm.where(CachedProfile.class).findAll();

		boolean notEmpty = profiles != null && !profiles.isEmpty();
		realm.close();

		return notEmpty;
	}

	public Observable<List<Profile>> getFilteredContacts() {
		return contactRepository.observeProfiles().map(new Func1<List<Profile>, List<Profile>>() {
			@Override
			public List<Profile> call(List<Profile> profiles) {
				List<Profile> giftable = new ArrayList<>(profiles);

				Customer customer = customerManager.getCustomer();
				if (customer != null) {
					Profile self = customer.profile();
					for (Profile profile : profiles) {
						if (self.publicId() != null && self.publicId().equals(profile.publicId())) {
							// Removes self from contact list
							giftable.remove(self);
						}

						if (!profile.canInteract()) {
							giftable.remove(profile);
						}
					}
				}

				return giftable;
			}
		});
	}

	public int fetchAllRecentContacts() {
		int numPagesFetched = 0;
		Profile last;

		try {
			List<Profile> tenContacts = fetchContactsPage(null).toList().toBlocking().first().iterator().next();
			if (!tenContacts.isEmpty()) {
				saveProfiles(tenContacts);
				numPagesFetched++;

				last = tenContacts.get(tenContacts.size() - 1);
				while (last.publicId() != null && numPagesFetched <= 20) {
					tenContacts = fetchContactsPage(last.publicId()).toList().toBlocking().first().iterator().next();
					if (!tenContacts.isEmpty()) {
						saveProfiles(tenContacts);
						numPagesFetched++;
						last = tenContacts.get(tenContacts.size() - 1);
					} else {
						break;
					}
				}
			}
		} catch (Exception e) {
			return 2;
		}

		settings.markFriendsFetched();

		return 0;
	}

	Observable<List<Profile>> fetchContactsPage(final String pageToken) {
		final Observable<GetRecentContactsResponse> contactUploadObservable = sessionManager.getSession().flatMap(new Func1<Session, Observable<GetRecentContactsResponse>>() {
			@Override
			public Observable<GetRecentContactsResponse> call(Session session) {
				return apiClient.listRecentContacts(session.token(), session.customerId(), session.customerId(), 100, pageToken, null);
			}
		});

		return contactUploadObservable.map(new Func1<GetRecentContactsResponse, List<Profile>>() {
			@Override
			public List<Profile> call(GetRecentContactsResponse getRecentContactsResponse) {
				List<Profile> filteredContacts = new ArrayList<>();
				List<Profile> contacts = new ArrayList<>(getRecentContactsResponse.contacts);

				for (Profile contact : contacts) {
					if (!contact.canInteract()) {
						filteredContacts.add(contact);
					}
				}
				contacts.removeAll(filteredContacts);

				return contacts;
			}
		});
	}

	public Observable<List<Profile>> fetchFacebookContacts() {
		Observable<List<Profile>> listObservable = sessionManager.getSession().flatMap(new Func1<Session, Observable<GetRecentContactsResponse>>() {
			@Override
			public Observable<GetRecentContactsResponse> call(Session session) {
				return apiClient.listRecentContacts(session.token(), session.customerId(), session.customerId(), 100, null, "facebook").observeOn(AppSchedulers.background());
			}
		}).map(new Func1<GetRecentContactsResponse, List<Profile>>() {
			@Override
			public List<Profile> call(GetRecentContactsResponse getFacebookContactsResponse) {
				return getFacebookContactsResponse.contacts;
			}
		}).delay(3L, TimeUnit.SECONDS)
				.repeat(5L)
				.takeUntil(new Func1<List<Profile>, Boolean>() {
					@Override
					public Boolean call(List<Profile> profiles) {
						return profiles.isEmpty();
					}
				})
				.subscribeOn(Schedulers.io())
				.publish()
				.autoConnect(2);

		listObservable.observeOn(AppSchedulers.background())
				.subscribe(new Action1<List<Profile>>() {
					@Override
					public void call(List<Profile> contacts) {
						store(contacts);
					}

					public void store(List<Profile> contacts) {
						if (!contacts.isEmpty()) {
							saveProfiles(contacts);
						}
					}
				});

		return listObservable;
	}

	public int uploadContacts(boolean shortVersion) {
		try {
			// Load up all the data into a contact object
			LinkedHashMap<String, ContactUploadBody.Contact> contacts = new LinkedHashMap<>();
			Cursor query = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, PROJECTION, null, null, null);
			if (query == null) {
				return 1;
			}

			while (query.moveToNext()) {
				String contactId = query.getString(query.getColumnIndex(ContactsContract.Data.CONTACT_ID));
				if (contactId != null) {
					String email = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
					String phone = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

					if (email != null || phone != null) {
						ContactUploadBody.Contact contact = contacts.get(contactId);
						if (contact == null) {
							contact = new ContactUploadBody.Contact(contactId);
						}

						contact.addField(phone);
						contact.addField(email);

						if (!contact.emails.isEmpty() || !contact.phones.isEmpty()) {
							contacts.put(contactId, contact);
						}
					}
				}
			}
			query.close();

			if (!contacts.isEmpty()) {
				List<ContactUploadBody.Contact> allContacts = new ArrayList<>(contacts.values());
				if (contacts.size() > 500) {
					// We need to chunk it
					List<List<ContactUploadBody.Contact>> partitions = partition(allContacts, contacts.size() / 500 + 1);
					int successes = 0;
					int result = 0;
					for (int i = 0; i < partitions.size(); i++) {
						if (!shortVersion || i < 10) {
							int thisResult = uploadBatch(partitions.get(i));
							if (thisResult != -1) {
								successes += thisResult;
							} else {
								result = 2;
								break;
							}
						}
					}
					analytics.publish(ContactUploadEvent.create(allContacts.size(), successes));
					return result;
				} else {
					int succesfulUploads = uploadBatch(allContacts);
					if (succesfulUploads != -1) {
						analytics.publish(ContactUploadEvent.create(allContacts.size(), succesfulUploads));
						return 0;
					} else {
						return 2;
					}
				}
			} else {
				return 1;
			}
		} catch (Exception e) {
			return 2;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public int uploadModifiedContacts() {
		Date lastUploadDate = settings.getContactsPersistedDate();
		if (lastUploadDate == null) {
			return 1;
		}
		try {
			// Load up all the data into a contact object
			LinkedHashMap<String, ContactUploadBody.Contact> contacts = new LinkedHashMap<>();
			Cursor query = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, PROJECTION_WITH_TIMESTAMP, null, null, null);
			if (query == null) {
				return 1;
			}

			while (query.moveToNext()) {
				String contactId = query.getString(query.getColumnIndex(ContactsContract.Data.CONTACT_ID));
				if (contactId != null) {
					String email = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
					String phone = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

					if (email != null || phone != null) {
						String timestampStr = query.getString(query.getColumnIndex(ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP));
						Long timestamp = Long.valueOf(timestampStr);
						if (timestamp != null) {
							Date lastUpdatedAt = new Date(timestamp);
							if (lastUpdatedAt.after(lastUploadDate)) {
								ContactUploadBody.Contact contact = contacts.get(contactId);
								if (contact == null) {
									contact = new ContactUploadBody.Contact(contactId);
								}

								contact.addField(phone);
								contact.addField(email);

								if (!contact.emails.isEmpty() || !contact.phones.isEmpty()) {
									contacts.put(contactId, contact);
								}
							}
						}
					}
				}
			}
			query.close();

			if (!contacts.isEmpty()) {
				ArrayList<ContactUploadBody.Contact> allContacts = new ArrayList<>(contacts.values());
				if (contacts.size() > 500) {
					// We need to chunk it
					List<List<ContactUploadBody.Contact>> partitions = partition(allContacts, contacts.size() / 500 + 1);
					int result = 0;
					for (int i = 0; i < partitions.size(); i++) {
						int thisResult = uploadBatch(partitions.get(i));
						if (thisResult == 0) {
							// Good to go
						} else {
							result = thisResult;
							break;
						}
					}
					return result;
				} else {
					return uploadBatch(allContacts);
				}
			} else {
				return 1;
			}
		} catch (Exception e) {
			return 2;
		}
	}

	// Returns number of succesful uploads, or -1 if the batch failed
	int uploadBatch(final List<ContactUploadBody.Contact> contacts) {
		final Observable<List<Profile>> uploadObservable = sessionManager.getSession().flatMap(new Func1<Session, Observable<GetRecentContactsResponse>>() {
			@Override
			public Observable<GetRecentContactsResponse> call(Session session) {
				ContactUploadBody body = new ContactUploadBody(contacts);
				return apiClient.uploadContacts(session.token(), session.customerId(), session.customerId(), body);
			}
		}).map(new Func1<GetRecentContactsResponse, List<Profile>>() {
			@Override
			public List<Profile> call(GetRecentContactsResponse response) {
				return response.contacts;
			}
		});

		int succesfulUploads;
		try {
			List<Profile> uploaded = uploadObservable.toList().toBlocking().first().iterator().next();
			saveProfiles(uploaded);
			succesfulUploads = uploaded.size();
		} catch (Exception e) {
			// Abort this batch
			return -1;
		}

		return succesfulUploads;
	}

	private <T> List<List<T>> partition(List<T> elements, int partitions) {
		List<List<T>> out = new ArrayList<>();
		int outSize = elements.size();
		int base = elements.size() / partitions;
		int remainder = elements.size() % partitions;
		for (int n = 0; n < outSize; ) {
			int n1 = base;
			if (remainder > 0) {
				remainder--;
				n1++;
			}
			out.add(new ArrayList<>(elements.subList(n, Math.min(outSize, n + n1))));
			n += n1;
		}
		return out;
	}

	void saveProfiles(List<Profile> profiles) {
		contactRepository.saveProfiles(profiles).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
				.subscribe(new Subscriber<List<Profile>>() {
					@Override
					public void onCompleted() {
						settings.setContactsPersistedDate();
					}

					@Override
					public void onError(Throwable e) {}

					@Override
					public void onNext(List<Profile> profiles) {}
				});
	}

	public void scheduleOneOffUpload() {
		if (!canReadContacts()) {
			return;
		}

		GcmNetworkManager networkManager = GcmNetworkManager.getInstance(context);
		networkManager.schedule(new OneoffTask.Builder()
				.setService(ContactUploadService.class)
				.setTag("one_off_contact_upload_task")
				.setExecutionWindow(0, 3600)
				// any connected network
				.setRequiredNetwork(0)
				.build());
	}

	public void schedulePeriodicUpload() {
		if (!canReadContacts()) {
			return;
		}

		GcmNetworkManager networkManager = GcmNetworkManager.getInstance(context);
		networkManager.schedule(new PeriodicTask.Builder()
				.setService(ContactUploadService.class)
				.setPersisted(true)
				// unmetered network only
				.setRequiredNetwork(1)
				.setTag("periodic_persistent_contact_upload_task")
				.setPeriod(60L * 60 * 24 * 7)
				.setUpdateCurrent(true)
				.build());
	}

	public void scheduleFetchContacts() {
		if (!canReadContacts()) {
			return;
		}

		GcmNetworkManager networkManager = GcmNetworkManager.getInstance(context);
		networkManager.schedule(new PeriodicTask.Builder()
				.setService(ContactUploadService.class)
				.setPersisted(true)
				// unmetered network only
				.setRequiredNetwork(1)
				.setTag("fetch_contacts_task")
				.setPeriod(60L * 60 * 24 * 2)
				.setUpdateCurrent(true)
				.build());
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void scheduleContactChangeUpload() {
		if (!canReadContacts()) {
			return;
		}

		GcmNetworkManager networkManager = GcmNetworkManager.getInstance(context);
		networkManager.schedule(new OneoffTask.Builder()
				.setService(ContactUploadService.class)
				.setTag("contact_created_modified_task")
				.setExecutionWindow(0, 10)
				// any connected network
				.setRequiredNetwork(0)
				.build());
	}

	boolean canReadContacts() {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && features.isContactUploadsEnabled();
	}

}
