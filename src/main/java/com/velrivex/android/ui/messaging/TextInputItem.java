/*
 * Holds an input item's enabled flag. Equality and the hash depend only on that flag, so two items
 * with the same flag compare equal.
 */
package com.velrivex.android.ui.messaging;

abstract class TextInputItem extends ChipsAdapter.InputItem {

    private final boolean enabled;

    TextInputItem(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "TextInputItem{" +
                "enabled=" + enabled +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any ChipsAdapter.InputItem is accepted, not only this class, and is compared through
        // isEnabled.
        if (obj instanceof ChipsAdapter.InputItem) {
            ChipsAdapter.InputItem that = (ChipsAdapter.InputItem) obj;
            return (this.enabled == that.isEnabled());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Gives 1000003 XOR 1231 when enabled and 1000003 XOR 1237 when not, so equal items always
        // share a hash.
        int h = 1000003;
        h ^= (enabled ? 1231 : 1237);
        return h;
    }

}
