/*
 * A request body listing contacts, each holding deduplicated phone and email lists filled by
 * classifying raw strings.
 */
package com.velrivex.android.api.v4.models.request;

import android.util.Patterns;

import com.velrivex.android.util.PhoneNumbers;

import java.util.ArrayList;
import java.util.List;

public class ContactUploadBody {
	
	public final List<Contact> contacts;

	public ContactUploadBody(List<Contact> contacts) {
		this.contacts = contacts;
	}
	
	public static class Contact {
		
		public final String id;
		
		public List<String> emails;
		public List<String> phones;
		
		public Contact(String id) {
			this.id = id;
			this.emails = new ArrayList<>();
            this.phones = new ArrayList<>();
		}

		/**
		 * Ignores null. A string valid as a phone for the default region is stored in
		 * international form; otherwise a matching email is stored as given; otherwise it is
		 * dropped. Phone duplicates are checked on the converted form.
		 */
		public void addField(String field) {
			if (field != null) {
				if (PhoneNumbers.isValidForDefaultRegion(field)) {
					String phone = PhoneNumbers.toInternational(field);
					if (!phones.contains(phone)) {
						phones.add(phone);
					}
				} else if (Patterns.EMAIL_ADDRESS.matcher(field).matches()) {
					if (!emails.contains(field)) {
						emails.add(field);
					}
				}
			}
		}
	}

}
