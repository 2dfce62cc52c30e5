package com.velrivex.android.api.v4.models.request;

import android.text.TextUtils;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendRecipient;
import com.velrivex.android.models.api.Quote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaymentRequestBody {

	public final PaymentRequest paymentRequest;

	/**
	 * @param id the client's id for the request (the id of its interaction in a conversation);
	 *           may be null
	 */
	public PaymentRequestBody(Spend spend, String id, AccountManager.SpendScreen spendScreen) {
		this.paymentRequest = new PaymentRequest(spend, id, spendScreen);
	}

	public static class PaymentRequest {

		public final String id;
		public final List<String> recipients;
		public final Quote quote;
		public final String message;
		public final List<String> media;
		public final String conversationId;
		public final AccountManager.SpendScreen spendScreen;

		public PaymentRequest(Spend spend, String id, AccountManager.SpendScreen spendScreen) {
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
			this.conversationId = spend.conversationId();
			this.spendScreen = spendScreen;
		}
	}
}
