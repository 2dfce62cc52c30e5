package com.velrivex.android.util;

/**
 * Three values together.
 */
public class Triple<A, B, C> {

  public final A first;
  public final B second;
  public final C third;

  public Triple(A first, B second, C third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Triple)) {
      return false;
    }
    Triple<?, ?, ?> that = (Triple<?, ?, ?>) o;
    return equal(first, that.first) && equal(second, that.second) && equal(third, that.third);
  }

  private static boolean equal(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  @Override
  public int hashCode() {
    int h = first == null ? 0 : first.hashCode();
    h = 31 * h + (second == null ? 0 : second.hashCode());
    return 31 * h + (third == null ? 0 : third.hashCode());
  }

  @Override
  public String toString() {
    return "Triple{" + first + ", " + second + ", " + third + "}";
  }
}
