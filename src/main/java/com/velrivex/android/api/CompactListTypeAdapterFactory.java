/*
 * Wraps Gson's own list handling, so that reading a JSON array into a List type returns a new
 * ArrayList with null elements removed; writing is passed to the wrapped adapter unchanged.
 */
package com.velrivex.android.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Drops null entries from lists when they are read. */
public class CompactListTypeAdapterFactory implements TypeAdapterFactory {

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<? super T> rawType = typeToken.getRawType();

    if (!List.class.isAssignableFrom(rawType)) {
      return null;
    }

    // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would have used
    // without it. Calling it therefore cannot loop back into this wrapper.
    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);

    return new TypeAdapter<T>() {
      @Override
      public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
      }

      @SuppressWarnings("unchecked")
      @Override
      public T read(JsonReader in) throws IOException {
        List<?> list = (List<?>) delegate.read(in);
        if (list == null) {
          return null;
        }
        // Example: the array [1, null, 2] is read as [1, 2]; an array holding only nulls comes
        // back as an empty list, not as null.
        List<Object> stripped = new ArrayList<>();

        for (Object item : list) {
          if (item != null) {
            stripped.add(item);
          }
        }

        return (T) stripped;
      }
    };
  }
}
