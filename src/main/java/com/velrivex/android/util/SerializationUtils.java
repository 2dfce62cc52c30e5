/*
 * Converts Serializable objects to and from Java serialization bytes, either on caller-supplied
 * streams or through in-memory byte arrays. Serialization failures are wrapped in the unchecked
 * SerializationException. Null streams or arrays are rejected up front with
 * IllegalArgumentException.
 */
package com.velrivex.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class SerializationUtils {
    public SerializationUtils() {
    }

    /**
     * Closing the ObjectOutputStream in finally also closes the caller's stream. A failure during
     * close is ignored, while a write failure is rethrown wrapped.
     */
    public static void serialize(Serializable obj, OutputStream outputStream_) {
        if(outputStream_ == null) {
            throw new IllegalArgumentException("The OutputStream must not be null");
        } else {
            ObjectOutputStream out = null;

            try {
                out = new ObjectOutputStream(outputStream_);
                out.writeObject(obj);
            } catch (IOException e) {
                throw new SerializationUtils.SerializationException(e);
            } finally {
                try {
                    if(out != null) {
                        out.close();
                    }
                } catch (IOException ignored) {
                    ;
                }

            }

        }
    }

    public static byte[] serialize(Serializable obj) {
        // 512 is only the starting buffer size; the stream grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        serialize(obj, (OutputStream)baos);
        return baos.toByteArray();
    }

    public static <T> T deserialize(InputStream inputStream) {
        if(inputStream == null) {
            throw new IllegalArgumentException("The InputStream must not be null");
        } else {
            ObjectInputStream in = null;

            Object result;
            try {
                in = new ObjectInputStream(inputStream);
                // Exactly one object is read; any bytes after it in the stream are left unread.
                T ex = (T) in.readObject();
                result = ex;
            } catch (ClassCastException | ClassNotFoundException | IOException e) {
                throw new SerializationUtils.SerializationException(e);
            } finally {
                try {
                    if(in != null) {
                        // As with serialize, closing here also closes the caller's input stream.
                        in.close();
                    }
                } catch (IOException ignored) {
                    ;
                }

            }

            return (T) result;
        }
    }

    public static <T> T deserialize(byte[] objectData) {
        if(objectData == null) {
            throw new IllegalArgumentException("The byte[] must not be null");
        } else {
            ByteArrayInputStream bais = new ByteArrayInputStream(objectData);
            // The array variant delegates to the stream variant, so it has the same exceptions and
            // the same null result for serialized null.
            return (T) deserialize((InputStream)bais);
        }
    }

    static class SerializationException extends RuntimeException {
        public SerializationException(Throwable cause) {
            super(cause);
        }
    }
}
