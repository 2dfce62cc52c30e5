package com.velrivex.android.ui.messaging.inline;

import com.velrivex.android.api.CustomerRepository;

public final class InlineFundingSourceViewHolderInjector implements dagger.MembersInjector<InlineFundingSourceView.FundingSourceAdapter.ViewHolder> {
    public static void injectViewHolder(InlineFundingSourceView.FundingSourceAdapter.ViewHolder instance, CustomerRepository repository) {
        instance.countryResolver = repository;
    }
}
