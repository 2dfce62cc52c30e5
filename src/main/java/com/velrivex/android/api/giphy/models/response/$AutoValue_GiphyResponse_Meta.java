/*
 * Immutable pair of a status code and a message, with value-based equality; only the message is
 * null-checked, since status is a primitive.
 */
package com.velrivex.android.api.giphy.models.response;

abstract class $AutoValue_GiphyResponse_Meta extends GiphyResponse.Meta
{
    private final int status;
    private final String msg;

    $AutoValue_GiphyResponse_Meta(int status, String msg)
    {
        this.status = status;
        if (msg == null) {
            throw new NullPointerException("Null msg");
        }
        this.msg = msg;
    }

    public int status()
    {
        return this.status;
    }

    public String msg()
    {
        return this.msg;
    }

    public String toString()
    {
        return "Meta{status=" + this.status + ", msg=" + this.msg + "}";
    }

    public boolean equals(Object o)
    {
        if (o == this) {
            return true;
        }
        if ((o instanceof GiphyResponse.Meta))
        {
            GiphyResponse.Meta that = (GiphyResponse.Meta)o;
            return (this.status == that.status()) && (this.msg.equals(that.msg()));
        }
        return false;
    }

    /**
     * Hashing starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field,
     * letting int overflow wrap. Status 200 with message m gives ((1*1000003)^200)*1000003 ^
     * m.hashCode().
     */
    public int hashCode()
    {
        int h = 1;
        h *= 1000003;
        h ^= this.status;
        h *= 1000003;
        h ^= this.msg.hashCode();
        return h;
    }
}
