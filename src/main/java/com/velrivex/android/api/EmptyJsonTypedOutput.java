/*
 * Retrofit request body that declares JSON content of zero length and writes no bytes; one shared
 * INSTANCE serves every use, since it holds no state.
 */
package com.velrivex.android.api;

import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedOutput;

public class EmptyJsonTypedOutput implements TypedOutput {

    /**
     * Private so that INSTANCE is the only object.
     */
    private EmptyJsonTypedOutput() {}

    public static final TypedOutput INSTANCE = new EmptyJsonTypedOutput();


    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "application/json";
    }

    @Override
    public long length() {
        return 0;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // Writes nothing
    }
}
