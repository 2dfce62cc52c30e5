/*
 * Holds the banner id, bonus text, share link and uri for the banner row.
 */
package com.velrivex.android.ui.friends

import android.net.Uri

data class FriendsShareBannerItem(val banner: Int, val bonusMessage: CharSequence, val link: String, val uri: Uri)
