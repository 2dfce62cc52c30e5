/*
 * Immutable holder of a list of GiphyItem entries and a pagination block, with value-based
 * equality and hashing.
 */
package com.velrivex.android.api.giphy.models.response;

import java.util.List;

abstract class $AutoValue_GiphyResponse extends GiphyResponse
{
    private final List<GiphyItem> data;
    private final GiphyResponse.Pagination pagination;

    /**
     * Both arguments are null-checked at construction, so the accessors, equals and hashCode can
     * dereference them freely. An empty list is accepted.
     */
    $AutoValue_GiphyResponse(List<GiphyItem> data, GiphyResponse.Pagination pagination)
    {
        if (data == null) {
            throw new NullPointerException("Null data");
        }
        this.data = data;
        if (pagination == null) {
            throw new NullPointerException("Null pagination");
        }
        this.pagination = pagination;
    }

    public List<GiphyItem> data()
    {
        return this.data;
    }

    public GiphyResponse.Pagination pagination()
    {
        return this.pagination;
    }

    public String toString()
    {
        return "GiphyResponse{data=" + this.data + ", pagination=" + this.pagination + "}";
    }

    public boolean equals(Object o)
    {
        if (o == this) {
            return true;
        }
        // Equality accepts any GiphyResponse, not just this class, and compares the two fields
        // through the other object's accessors.
        if ((o instanceof GiphyResponse))
        {
            GiphyResponse that = (GiphyResponse)o;
            return (this.data.equals(that.data())) && (this.pagination.equals(that.pagination()));
        }
        return false;
    }

    public int hashCode()
    {
        int h = 1;
        h *= 1000003;
        h ^= this.data.hashCode();
        h *= 1000003;
        h ^= this.pagination.hashCode();
        return h;
    }
}
