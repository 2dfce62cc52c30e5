/*
 * A comment request body holding text, media or both. Every constructor assigns a fresh random
 * UUID string as id, so two bodies with identical content still carry different ids.
 */
package com.velrivex.android.api.v4.models.request;

import java.util.List;
import java.util.UUID;

public class CommentBody {

    public final String message;
    public final List<String> media;
    public final String id;

    public CommentBody(String message) {
        this.message = message;
        this.media = null;
        this.id = UUID.randomUUID().toString();
    }

    public CommentBody(List<String> media) {
        this.message = null;
        this.media = media;
        this.id = UUID.randomUUID().toString();
    }

    public CommentBody(String message, List<String> media) {
        this.message = message;
        this.media = media;
        this.id = UUID.randomUUID().toString();
    }
}
