/*
 * Immutable paging block holding an optional total count plus the count and offset of the current
 * page, with equality and hashing that allow the total to be missing.
 */
package com.velrivex.android.api.giphy.models.response;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_GiphyResponse_Pagination extends GiphyResponse.Pagination
{
    private final Integer totalCount;
    private final int count;
    private final int offset;

    /**
     * No argument is checked here. totalCount may be null, while count and offset are primitives
     * and always hold a number.
     */
    $AutoValue_GiphyResponse_Pagination(Integer totalCount, int count, int offset)
    {
        this.totalCount = totalCount;
        this.count = count;
        this.offset = offset;
    }

    /**
     * The annotation ties this accessor to the JSON key total_count rather than its Java name.
     */
    @SerializedName(value = "total_count")
    public Integer totalCount()
    {
        return this.totalCount;
    }

    public int count()
    {
        return this.count;
    }

    public int offset()
    {
        return this.offset;
    }

    public String toString()
    {
        return "Pagination{totalCount=" + this.totalCount + ", count=" + this.count + ", offset=" + this.offset + "}";
    }

    public boolean equals(Object o)
    {
        if (o == this) {
            return true;
        }
        if ((o instanceof GiphyResponse.Pagination))
        {
            GiphyResponse.Pagination that = (GiphyResponse.Pagination)o;
            // A null totalCount equals only another null, so two pages that both lack a total
            // still compare equal when count and offset match.
            return ((this.totalCount == null ? that.totalCount() == null : this.totalCount.equals(that.totalCount()))) && (this.count == that.count()) && (this.offset == that.offset());
        }
        return false;
    }

    public int hashCode()
    {
        int h = 1;
        h *= 1000003;
        // A missing total contributes 0, which keeps hashCode consistent with the null-aware
        // equals above.
        h ^= (this.totalCount == null ? 0 : this.totalCount.hashCode());
        h *= 1000003;
        h ^= this.count;
        h *= 1000003;
        h ^= this.offset;
        return h;
    }
}
