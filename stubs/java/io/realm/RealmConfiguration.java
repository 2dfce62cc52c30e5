/*
 * Stand-in for io.realm.RealmConfiguration (the Realm mobile database), which no package registry serves:
 * the settings of the default Realm. The stand-in Realm keeps its data in memory, so there is no file to
 * encrypt: the encryption key is checked as the real Realm checks it (64 bytes) and not kept.
 */
package io.realm;

public class RealmConfiguration {
    static final int KEY_LENGTH = 64;

    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (key.length != KEY_LENGTH) {
                throw new IllegalArgumentException(String.format(
                        "The provided key must be %s bytes. Yours was: %s", KEY_LENGTH, key.length));
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
