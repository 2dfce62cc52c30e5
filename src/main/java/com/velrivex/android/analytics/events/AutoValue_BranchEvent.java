/*
 * Immutable holder for five campaign tracking strings, each set once in the constructor and read
 * back through the overridden getters. equals, hashCode and toString all cover the same five
 * fields in the same order, so instances built from equal strings behave as the same key in
 * hash-based collections.
 */
package com.velrivex.android.analytics.events;

final class AutoValue_BranchEvent extends BranchCampaignEvent {

    private final String utmCampaign;
    private final String utmContent;
    private final String utmMedium;
    private final String utmSource;
    private final String utmTerm;

    /**
     * Any of the five values may be null because nothing here rejects null, so equals and hashCode
     * test each field for null before using it.
     */
    AutoValue_BranchEvent(
            String utmCampaign,
            String utmContent,
            String utmMedium,
            String utmSource,
            String utmTerm) {
        this.utmCampaign = utmCampaign;
        this.utmContent = utmContent;
        this.utmMedium = utmMedium;
        this.utmSource = utmSource;
        this.utmTerm = utmTerm;
    }

    @Override
    public String getUtmCampaign() {
        return utmCampaign;
    }

    @Override
    public String getUtmContent() {
        return utmContent;
    }

    @Override
    public String getUtmMedium() {
        return utmMedium;
    }

    @Override
    public String getUtmSource() {
        return utmSource;
    }

    @Override
    public String getUtmTerm() {
        return utmTerm;
    }

    @Override
    public String toString() {
        // Prints under the label BranchEvent, and a null field appears as the word null.
        return "BranchEvent{"
                + "utmCampaign=" + utmCampaign + ", "
                + "utmContent=" + utmContent + ", "
                + "utmMedium=" + utmMedium + ", "
                + "utmSource=" + utmSource + ", "
                + "utmTerm=" + utmTerm
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any BranchCampaignEvent and reads the other object through its getters, so
        // another subclass holding the same five values compares equal. Two nulls in the same
        // position count as a match.
        if (o instanceof BranchCampaignEvent) {
            BranchCampaignEvent that = (BranchCampaignEvent) o;
            return (this.utmCampaign == null ? that.getUtmCampaign() == null : this.utmCampaign.equals(that.getUtmCampaign()))
                    && (this.utmContent == null ? that.getUtmContent() == null : this.utmContent.equals(that.getUtmContent()))
                    && (this.utmMedium == null ? that.getUtmMedium() == null : this.utmMedium.equals(that.getUtmMedium()))
                    && (this.utmSource == null ? that.getUtmSource() == null : this.utmSource.equals(that.getUtmSource()))
                    && (this.utmTerm == null ? that.getUtmTerm() == null : this.utmTerm.equals(that.getUtmTerm()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies the running value by 1000003 and then XORs in each field's hash, with null
        // adding 0. Int overflow wraps, and because each earlier step is multiplied again, field
        // order matters.
        int h = 1;
        h *= 1000003;
        h ^= (utmCampaign == null) ? 0 : utmCampaign.hashCode();
        h *= 1000003;
        h ^= (utmContent == null) ? 0 : utmContent.hashCode();
        h *= 1000003;
        h ^= (utmMedium == null) ? 0 : utmMedium.hashCode();
        h *= 1000003;
        h ^= (utmSource == null) ? 0 : utmSource.hashCode();
        h *= 1000003;
        h ^= (utmTerm == null) ? 0 : utmTerm.hashCode();
        return h;
    }

}
