package com.velrivex.android.api.giphy.models.response;

abstract class $AutoValue_GifResponse extends GifResponse {

  private final GiphyItem data;

  $AutoValue_GifResponse(
      GiphyItem data) {
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
  }

  @Override
  public GiphyItem data() {
    return data;
  }

  @Override
  public String toString() {
    return "GifResponse{"
        + "data=" + data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GifResponse) {
      GifResponse that = (GifResponse) o;
      return (this.data.equals(that.data()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= data.hashCode();
    return h;
  }

}
