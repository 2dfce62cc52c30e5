/*
 * Value holding a share banner's bonus text, link string and Uri.
 */
package com.velrivex.android.ui.friends

import android.net.Uri

data class ShareBannerItem(val bonusMessage: CharSequence, val link: String, val uri: Uri)
