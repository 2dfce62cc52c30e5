package com.velrivex.android.api.v2.models.request;

public class DismissedPromptForReviewBody {
	public static class Flags {
		// The field name is sent as the flag key.
		public final boolean dismissedPromptForReview;

		public Flags() {
			this.dismissedPromptForReview = true;
		}
	}

	public static class Customer {
		public final Flags flags;

		public Customer(Flags flags) {
			this.flags = flags;
		}
	}

	public final Customer customer;

	public DismissedPromptForReviewBody() {
		Flags flags = new Flags();
		this.customer = new Customer(flags);
	}
}
