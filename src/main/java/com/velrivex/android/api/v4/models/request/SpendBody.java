package com.velrivex.android.api.v4.models.request;

import android.text.TextUtils;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendRecipient;
import com.velrivex.android.models.api.Quote;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpendBody {

	public final OnDemandSpend spend;

	/**
	 * @param passcode the MFA code, once the server has asked for one
	 * @param id the client's id for the spend (the id of its interaction in a conversation, or a
	 *           fresh one for a signed spend); may be null
	 */
	public SpendBody(Spend spend, String passcode, String id, AccountManager.SpendScreen spendScreen) {
		this.spend = new OnDemandSpend(spend, passcode, id, spendScreen);
	}

	public static class OnDemandSpend {

		public final String id;
		public final List<String> recipients;
		public final Quote quote;
		public final String message;
		public final List<String> media;
		public final String mfaPin;
		public final String requestId;
		@SerializedName("shortcode")
		public final String shortCode;
		public final String conversationId;
		public final AccountManager.SpendScreen spendScreen;

		public OnDemandSpend(Spend spend, String passcode, String id, AccountManager.SpendScreen spendScreen) {
			this.id = id;
			this.recipients = new ArrayList<>(spend.recipients().size());
			for (SpendRecipient recipient : spend.recipients()) {
				this.recipients.add(recipient.to());
			}
			this.quote = spend.quote();
			this.message = TextUtils.isEmpty(spend.memo()) ? null : spend.memo();
			this.media = spend.media() != null && spend.media().getRemote() != null
					? Collections.singletonList(spend.media().getRemote().toString())
					: null;
			this.mfaPin = passcode;
			this.requestId = spend.requestId();
			this.shortCode = spend.shortCode() != null ? spend.shortCode().getShortCode() : null;
			this.conversationId = spend.conversationId();
			this.spendScreen = spendScreen;
		}
	}
}
