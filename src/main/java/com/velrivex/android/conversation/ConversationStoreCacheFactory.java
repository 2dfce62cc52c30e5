/*
 * Dagger factory that builds a new ConversationStoreCache on every get call. It needs no
 * dependencies, so one static factory instance serves all callers.
 */
package com.velrivex.android.conversation;

import dagger.internal.Factory;

public final class ConversationStoreCacheFactory implements Factory<ConversationStoreCache>
{
    private static final ConversationStoreCacheFactory INSTANCE = new ConversationStoreCacheFactory();

    public static ConversationStoreCacheFactory getInstance()
    {
        return INSTANCE;
    }

    @Override
    public ConversationStoreCache get()
    {
        return create();
    }

    public ConversationStoreCache create()
    {
        return new ConversationStoreCache();
    }
}
