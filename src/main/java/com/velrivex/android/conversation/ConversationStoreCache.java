/*
 * Hands out one ConversationStore per conversation id from a cache that holds at most five stores.
 * Repeated calls for the same id share one store and its gathered interactions until that store is
 * evicted.
 */
package com.velrivex.android.conversation;

import com.nytimes.android.external.cache.Cache;
import com.nytimes.android.external.cache.CacheBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public class ConversationStoreCache
{
    /**
     * Adding a sixth id evicts an older entry, and a later request for that id gets a fresh, empty
     * store.
     */
    private final Cache<String, ConversationStore> cache = CacheBuilder.newBuilder()
            .maximumSize(5L)
            .build();

    public ConversationStore getStore(final String conversationId)
    {
        try {
            // The loader runs only when the id is absent; otherwise the cached store is returned.
            return cache.get(conversationId, new Callable<ConversationStore>()
            {
                @Override
                public ConversationStore call() throws Exception
                {
                    return createStore();
                }

                public ConversationStore createStore() throws Exception
                {
                    return new ConversationStore();
                }
            });
        } catch (ExecutionException e) {
            // If loading fails, the trace is printed and null is returned, so callers must handle
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
