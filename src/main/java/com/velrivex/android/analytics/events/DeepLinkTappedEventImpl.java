/*
 * Holds the attribution values of a deep-link tap (five UTM parameters, a link identifier and a
 * match flag) and gives them value semantics. The class is abstract, so subclasses are what get
 * instantiated, while this class supplies the getters, toString, equals and hashCode. Every field
 * may be null: the constructor checks nothing, and equals and hashCode handle null for each field.
 */
package com.velrivex.android.analytics.events;

abstract class DeepLinkTappedEventImpl extends DeepLinkTappedEvent {

    private final String source;
    private final String medium;
    private final String campaign;
    private final String content;
    private final String term;
    private final String branchId;
    /**
     * Boxed rather than primitive, so it can hold null as well as true and false, and equals
     * compares it with equals rather than ==.
     */
    private final Boolean branchMatchGuaranteed;

    /**
     * All five UTM values share the String type, so passing them out of the source, medium,
     * campaign, content, term order still compiles.
     */
    DeepLinkTappedEventImpl(String source, String medium, String campaign, String content, String term, String branchId, Boolean branchMatchGuaranteed) {
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.content = content;
        this.term = term;
        this.branchId = branchId;
        this.branchMatchGuaranteed = branchMatchGuaranteed;
    }

    @Override
    public String getUtmSource() {
        return source;
    }

    @Override
    public String getUtmMedium() {
        return medium;
    }

    @Override
    public String getUtmCampaign() {
        return campaign;
    }

    @Override
    public String getUtmContent() {
        return content;
    }

    @Override
    public String getUtmTerm() {
        return term;
    }

    @Override
    public String getBranchId() {
        return branchId;
    }

    @Override
    public Boolean getBranchMatchGuaranteed() {
        return branchMatchGuaranteed;
    }

    @Override
    public String toString() {
        // The label is TappedDeepLinkEvent, and the keys drop the utm prefix, so output reads
        // source=... rather than utmSource=...; null fields print as null.
        return "TappedDeepLinkEvent{"
                + "source=" + source + ", "
                + "medium=" + medium + ", "
                + "campaign=" + campaign + ", "
                + "content=" + content + ", "
                + "term=" + term + ", "
                + "branchId=" + branchId + ", "
                + "branchMatchGuaranteed=" + branchMatchGuaranteed
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DeepLinkTappedEvent) {
            DeepLinkTappedEvent that = (DeepLinkTappedEvent) o;
            // Each field is compared null-safely against the other event's getter: both null
            // counts as a match, only one null does not.
            return (this.source == null ? that.getUtmSource() == null : this.source.equals(that.getUtmSource()))
                    && (this.medium == null ? that.getUtmMedium() == null : this.medium.equals(that.getUtmMedium()))
                    && (this.campaign == null ? that.getUtmCampaign() == null : this.campaign.equals(that.getUtmCampaign()))
                    && (this.content == null ? that.getUtmContent() == null : this.content.equals(that.getUtmContent()))
                    && (this.term == null ? that.getUtmTerm() == null : this.term.equals(that.getUtmTerm()))
                    && (this.branchId == null ? that.getBranchId() == null : this.branchId.equals(that.getBranchId()))
                    && (this.branchMatchGuaranteed == null ? that.getBranchMatchGuaranteed() == null : this.branchMatchGuaranteed.equals(that.getBranchMatchGuaranteed()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the seven fields in declaration order, multiplying by 1000003 before each XOR and
        // using 0 for null; with every field null the result is 1000003 to the seventh power,
        // wrapped by int overflow.
        int h = 1;
        h *= 1000003;
        h ^= (source == null) ? 0 : this.source.hashCode();
        h *= 1000003;
        h ^= (medium == null) ? 0 : this.medium.hashCode();
        h *= 1000003;
        h ^= (campaign == null) ? 0 : this.campaign.hashCode();
        h *= 1000003;
        h ^= (content == null) ? 0 : this.content.hashCode();
        h *= 1000003;
        h ^= (term == null) ? 0 : this.term.hashCode();
        h *= 1000003;
        h ^= (branchId == null) ? 0 : this.branchId.hashCode();
        h *= 1000003;
        h ^= (branchMatchGuaranteed == null) ? 0 : this.branchMatchGuaranteed.hashCode();
        return h;
    }

}
