/*
 * Maps a URL string to its last path segment, as an RxJava Func1, using Android's Uri parsing.
 */
package com.velrivex.android.ui.send

import android.net.Uri
import rx.functions.Func1

internal object LastPathSegmentMapper : Func1<String, String?> {
    override fun call(url: String): String? = extractLastPathSegment(url)

    private fun extractLastPathSegment(url: String): String? {
        val uri = Uri.parse(url)
        return uri.lastPathSegment
    }

}
