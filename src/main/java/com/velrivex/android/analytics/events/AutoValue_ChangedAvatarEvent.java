/*
 * Immutable pair recording whether an avatar existed before and the origin of the change. Both
 * fields may be null, and equality and hashing handle that by treating null as a value of its own.
 */
package com.velrivex.android.analytics.events;

final class AutoValue_ChangedAvatarEvent extends ChangedAvatarEvent {

    private final Boolean hadAvatar;
    private final String origin;

    /**
     * Neither argument is checked, so a null hadAvatar means unknown rather than false, and equals
     * keeps it distinct from Boolean.FALSE.
     */
    AutoValue_ChangedAvatarEvent(
            Boolean hadAvatar,
            String origin) {
        this.hadAvatar = hadAvatar;
        this.origin = origin;
    }

    @Override
    public Boolean getHadAvatar() {
        return hadAvatar;
    }

    @Override
    public String getOrigin() {
        return origin;
    }

    @Override
    public String toString() {
        return "ChangedAvatarEvent{"
                + "hadAvatar=" + hadAvatar + ", "
                + "origin=" + origin
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ChangedAvatarEvent) {
            ChangedAvatarEvent that = (ChangedAvatarEvent) o;
            return (this.hadAvatar == null ? that.getHadAvatar() == null : this.hadAvatar.equals(that.getHadAvatar()))
                    && (this.origin == null ? that.getOrigin() == null : this.origin.equals(that.getOrigin()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null field adds 0 to the hash, while Boolean.FALSE adds 1237, so the two cases hash
        // differently.
        int h = 1;
        h *= 1000003;
        h ^= (hadAvatar == null) ? 0 : hadAvatar.hashCode();
        h *= 1000003;
        h ^= (origin == null) ? 0 : origin.hashCode();
        return h;
    }

}
