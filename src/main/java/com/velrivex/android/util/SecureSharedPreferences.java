package com.velrivex.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose names and values are stored encrypted in another SharedPreferences.
 *
 * <p>A random AES key and HMAC key are made on first use and kept, wrapped with the RSA public key of
 * {@code keyPair}, in the companion file "NAME.key"; only the RSA private key unwraps them. Values are
 * encrypted with AES-GCM under a fresh IV each time; names are encrypted with AES-CBC under an IV
 * derived from the name by HMAC, so the same name always gives the same stored name.
 */
public class SecureSharedPreferences implements SharedPreferences {

  private static final Charset UTF_8 = Charset.forName("UTF-8");
  private static final String WRAPPED_SECRET = "secret";
  private static final int AES_KEY_BYTES = 32;
  private static final int IV_BYTES = 16;
  private static final int GCM_IV_BYTES = 12;
  private static final int GCM_TAG_BITS = 128;

  private static final char STRING = 's';
  private static final char STRING_SET = 'S';
  private static final char INT = 'i';
  private static final char LONG = 'l';
  private static final char FLOAT = 'f';
  private static final char BOOLEAN = 'b';

  private final SharedPreferences delegate;
  private final SecretKeySpec encryptionKey;
  private final SecretKeySpec nameKey;
  private final SecureRandom random = new SecureRandom();
  private final Map<OnSharedPreferenceChangeListener, OnSharedPreferenceChangeListener> listeners =
      new HashMap<>();

  /** Encrypts the app's default preferences. */
  public SecureSharedPreferences(Context context, KeyPair keyPair) throws GeneralSecurityException {
    this(context, context.getPackageName() + "_preferences",
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE), keyPair);
  }

  /** Encrypts the preferences {@code delegate}, named {@code name}. */
  public SecureSharedPreferences(Context context, String name, SharedPreferences delegate, KeyPair keyPair)
      throws GeneralSecurityException {
    this.delegate = delegate;
    byte[] secret = loadSecret(context.getSharedPreferences(name + ".key", Context.MODE_PRIVATE), keyPair);
    this.encryptionKey = new SecretKeySpec(Arrays.copyOfRange(secret, 0, AES_KEY_BYTES), "AES");
    this.nameKey = new SecretKeySpec(Arrays.copyOfRange(secret, AES_KEY_BYTES, 2 * AES_KEY_BYTES), "HmacSHA256");
  }

  private byte[] loadSecret(SharedPreferences keyStore, KeyPair keyPair) throws GeneralSecurityException {
    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    String wrapped = keyStore.getString(WRAPPED_SECRET, null);
    if (wrapped != null) {
      rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
      byte[] secret = rsa.doFinal(Base64.decode(wrapped, Base64.NO_WRAP));
      if (secret.length == 2 * AES_KEY_BYTES) {
        return secret;
      }
    }
    byte[] secret = new byte[2 * AES_KEY_BYTES];
    random.nextBytes(secret);
    rsa.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
    String newWrapped = Base64.encodeToString(rsa.doFinal(secret), Base64.NO_WRAP);
    if (!keyStore.edit().putString(WRAPPED_SECRET, newWrapped).commit()) {
      throw new GeneralSecurityException("Could not store the preferences key");
    }
    return secret;
  }

  // ---- names ----

  String encryptName(String name) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(nameKey);
      byte[] iv = Arrays.copyOf(mac.doFinal(name.getBytes(UTF_8)), IV_BYTES);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, new IvParameterSpec(iv));
      return Base64.encodeToString(concat(iv, cipher.doFinal(name.getBytes(UTF_8))), Base64.NO_WRAP);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException("Cannot encrypt a preference name", e);
    }
  }

  /** The name stored as {@code stored}, or null if it is not one of ours. */
  @Nullable
  String decryptName(String stored) {
    try {
      byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
      if (bytes.length <= IV_BYTES) {
        return null;
      }
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, encryptionKey, new IvParameterSpec(bytes, 0, IV_BYTES));
      String name = new String(cipher.doFinal(bytes, IV_BYTES, bytes.length - IV_BYTES), UTF_8);
      return stored.equals(encryptName(name)) ? name : null;
    } catch (IllegalArgumentException | GeneralSecurityException e) {
      return null;
    }
  }

  // ---- values: a type letter followed by the value's text ----

  private String encryptValue(char type, String text) {
    try {
      byte[] iv = new byte[GCM_IV_BYTES];
      random.nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, new GCMParameterSpec(GCM_TAG_BITS, iv));
      byte[] encrypted = cipher.doFinal((type + text).getBytes(UTF_8));
      return Base64.encodeToString(concat(iv, encrypted), Base64.NO_WRAP);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException("Cannot encrypt a preference", e);
    }
  }

  /** The type letter and text of a stored value, or null if it cannot be decrypted. */
  @Nullable
  private String decryptValue(@Nullable String stored) {
    if (stored == null) {
      return null;
    }
    try {
      byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
      if (bytes.length <= GCM_IV_BYTES) {
        return null;
      }
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, encryptionKey, new GCMParameterSpec(GCM_TAG_BITS, bytes, 0, GCM_IV_BYTES));
      String plain = new String(cipher.doFinal(bytes, GCM_IV_BYTES, bytes.length - GCM_IV_BYTES), UTF_8);
      return plain.isEmpty() ? null : plain;
    } catch (IllegalArgumentException | GeneralSecurityException e) {
      ErrorReporter.report(new GeneralSecurityException("Undecryptable preference", e));
      return null;
    }
  }

  @Nullable
  private String read(String name, char type) {
    String plain = decryptValue(delegate.getString(encryptName(name), null));
    if (plain == null) {
      return null;
    }
    if (plain.charAt(0) != type) {
      throw new ClassCastException("Preference " + name + " is not of the type asked for");
    }
    return plain.substring(1);
  }

  private static Object parse(String plain) {
    String text = plain.substring(1);
    switch (plain.charAt(0)) {
      case STRING:
        return text;
      case STRING_SET:
        return decodeSet(text);
      case INT:
        return Integer.valueOf(text);
      case LONG:
        return Long.valueOf(text);
      case FLOAT:
        return Float.valueOf(text);
      case BOOLEAN:
        return Boolean.valueOf(text);
      default:
        throw new IllegalArgumentException("Unknown preference type " + plain.charAt(0));
    }
  }

  /** A string set as its members, each Base64 encoded, separated by commas. */
  private static String encodeSet(Set<String> values) {
    StringBuilder text = new StringBuilder();
    for (String value : values) {
      if (text.length() > 0) {
        text.append(',');
      }
      text.append(Base64.encodeToString(value.getBytes(UTF_8), Base64.NO_WRAP));
    }
    return text.toString();
  }

  private static Set<String> decodeSet(String text) {
    Set<String> values = new HashSet<>();
    if (!text.isEmpty()) {
      for (String encoded : text.split(",")) {
        values.add(new String(Base64.decode(encoded, Base64.NO_WRAP), UTF_8));
      }
    }
    return values;
  }

  private static byte[] concat(byte[] a, byte[] b) {
    byte[] both = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, both, a.length, b.length);
    return both;
  }

  // ---- SharedPreferences ----

  @Override
  public Map<String, ?> getAll() {
    Map<String, Object> all = new HashMap<>();
    for (Map.Entry<String, ?> entry : delegate.getAll().entrySet()) {
      String name = decryptName(entry.getKey());
      if (name == null || !(entry.getValue() instanceof String)) {
        continue;
      }
      String plain = decryptValue((String) entry.getValue());
      if (plain != null) {
        all.put(name, parse(plain));
      }
    }
    return all;
  }

  @Nullable
  @Override
  public String getString(String key, @Nullable String defValue) {
    String value = read(key, STRING);
    return value != null ? value : defValue;
  }

  @Nullable
  @Override
  public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
    String value = read(key, STRING_SET);
    return value != null ? decodeSet(value) : defValues;
  }

  @Override
  public int getInt(String key, int defValue) {
    String value = read(key, INT);
    return value != null ? Integer.parseInt(value) : defValue;
  }

  @Override
  public long getLong(String key, long defValue) {
    String value = read(key, LONG);
    return value != null ? Long.parseLong(value) : defValue;
  }

  @Override
  public float getFloat(String key, float defValue) {
    String value = read(key, FLOAT);
    return value != null ? Float.parseFloat(value) : defValue;
  }

  @Override
  public boolean getBoolean(String key, boolean defValue) {
    String value = read(key, BOOLEAN);
    return value != null ? Boolean.parseBoolean(value) : defValue;
  }

  @Override
  public boolean contains(String key) {
    return delegate.contains(encryptName(key));
  }

  @Override
  public Editor edit() {
    return new SecureEditor(delegate.edit());
  }

  @Override
  public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
    OnSharedPreferenceChangeListener decrypting = new OnSharedPreferenceChangeListener() {
      @Override
      public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String name = key != null ? decryptName(key) : null;
        if (key == null || name != null) {
          listener.onSharedPreferenceChanged(SecureSharedPreferences.this, name);
        }
      }
    };
    synchronized (listeners) {
      listeners.put(listener, decrypting);
    }
    delegate.registerOnSharedPreferenceChangeListener(decrypting);
  }

  @Override
  public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    OnSharedPreferenceChangeListener decrypting;
    synchronized (listeners) {
      decrypting = listeners.remove(listener);
    }
    if (decrypting != null) {
      delegate.unregisterOnSharedPreferenceChangeListener(decrypting);
    }
  }

  private final class SecureEditor implements Editor {
    private final Editor editor;

    SecureEditor(Editor editor) {
      this.editor = editor;
    }

    private Editor put(String key, char type, String text) {
      editor.putString(encryptName(key), encryptValue(type, text));
      return this;
    }

    @Override
    public Editor putString(String key, @Nullable String value) {
      return value == null ? remove(key) : put(key, STRING, value);
    }

    @Override
    public Editor putStringSet(String key, @Nullable Set<String> values) {
      return values == null ? remove(key) : put(key, STRING_SET, encodeSet(values));
    }

    @Override
    public Editor putInt(String key, int value) {
      return put(key, INT, Integer.toString(value));
    }

    @Override
    public Editor putLong(String key, long value) {
      return put(key, LONG, Long.toString(value));
    }

    @Override
    public Editor putFloat(String key, float value) {
      return put(key, FLOAT, Float.toString(value));
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
      return put(key, BOOLEAN, Boolean.toString(value));
    }

    @Override
    public Editor remove(String key) {
      editor.remove(encryptName(key));
      return this;
    }

    @Override
    public Editor clear() {
      editor.clear();
      return this;
    }

    @Override
    public boolean commit() {
      return editor.commit();
    }

    @Override
    public void apply() {
      editor.apply();
    }
  }
}
