/*
 * Gives a funding source list view holder its customer repository by storing it in the holder's
 * countryResolver field.
 */
package com.velrivex.android.ui.messaging.inline;

import com.velrivex.android.api.CustomerRepository;

public final class InlineFundingSourceViewHolderInjector {
    public static void injectViewHolder(InlineFundingSourceView.FundingSourceAdapter.ViewHolder instance, CustomerRepository repository) {
        instance.countryResolver = repository;
    }
}
