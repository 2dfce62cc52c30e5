package com.velrivex.android.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Signs spend and withdrawal requests (the X-Signature header) with the fingerprint-protected key
 * "mfa_key" in the Android key store, and hands out that key's public half, which the server keeps
 * to check the signatures.
 */
public class RequestSigner {

  static final String KEY_ALIAS = "mfa_key";
  private static final String KEY_STORE = "AndroidKeyStore";
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  public RequestSigner() {
  }

  /**
   * Signs {@code body} with {@code signature}, the SHA256withECDSA signature a fingerprint
   * authentication unlocked for the key; Base64 of the result.
   */
  public String sign(String body, Signature signature) {
    try {
      signature.update(body.getBytes(UTF_8));
      return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    } catch (SignatureException e) {
      throw new IllegalStateException("The signature is not ready to sign", e);
    }
  }

  /**
   * The public key (Base64 of its X.509 encoding), making the key pair first if there is none. The
   * private key can only be used after a fingerprint authentication.
   */
  @TargetApi(Build.VERSION_CODES.M)
  public Observable<String> observe() {
    return Observable.fromCallable(new Callable<String>() {
      @Override public String call() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        if (!keyStore.containsAlias(KEY_ALIAS)) {
          KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE);
          generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_SIGN)
              .setDigests(KeyProperties.DIGEST_SHA256)
              .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
              .setUserAuthenticationRequired(true)
              .build());
          generator.generateKeyPair();
        }
        PublicKey publicKey = keyStore.getCertificate(KEY_ALIAS).getPublicKey();
        return Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
      }
    });
  }

  /** Deletes the key pair; the next {@link #observe()} makes a new one. */
  public void clear() {
    try {
      KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
      keyStore.load(null);
      if (keyStore.containsAlias(KEY_ALIAS)) {
        keyStore.deleteEntry(KEY_ALIAS);
      }
    } catch (Exception e) {
      ErrorReporter.report(e);
    }
  }
}
