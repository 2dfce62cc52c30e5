package com.velrivex.android.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Checks bitcoin addresses in their Base58Check form (pay-to-pubkey-hash and pay-to-script-hash,
 * main and test network).
 */
public final class BitcoinAddresses {

  private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
  private static final BigInteger BASE = BigInteger.valueOf(58);
  private static final int ADDRESS_LENGTH = 25;

  private BitcoinAddresses() {
  }

  public static boolean isValid(String address) {
    if (address == null || address.length() < 26 || address.length() > 35) {
      return false;
    }
    byte[] decoded = decodeBase58(address);
    if (decoded == null || decoded.length != ADDRESS_LENGTH) {
      return false;
    }
    int version = decoded[0] & 0xff;
    if (version != 0x00 && version != 0x05 && version != 0x6f && version != 0xc4) {
      return false;
    }
    byte[] payload = Arrays.copyOfRange(decoded, 0, ADDRESS_LENGTH - 4);
    byte[] checksum = Arrays.copyOfRange(doubleSha256(payload), 0, 4);
    return Arrays.equals(checksum, Arrays.copyOfRange(decoded, ADDRESS_LENGTH - 4, ADDRESS_LENGTH));
  }

  /** The bytes the Base58 text stands for, leading '1's kept as zero bytes; null if not Base58. */
  private static byte[] decodeBase58(String text) {
    BigInteger value = BigInteger.ZERO;
    for (int i = 0; i < text.length(); i++) {
      int digit = ALPHABET.indexOf(text.charAt(i));
      if (digit < 0) {
        return null;
      }
      value = value.multiply(BASE).add(BigInteger.valueOf(digit));
    }
    byte[] bytes = value.toByteArray();
    if (bytes.length > 1 && bytes[0] == 0) {
      bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
    } else if (value.signum() == 0) {
      bytes = new byte[0];
    }
    int leadingZeros = 0;
    while (leadingZeros < text.length() && text.charAt(leadingZeros) == '1') {
      leadingZeros++;
    }
    byte[] result = new byte[leadingZeros + bytes.length];
    System.arraycopy(bytes, 0, result, leadingZeros, bytes.length);
    return result;
  }

  private static byte[] doubleSha256(byte[] data) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      return digest.digest(digest.digest(data));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
