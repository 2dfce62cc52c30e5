/*
 * Marker type adding no members to ListItem; both ReferralStoryItem and StoryHeaderModel implement
 * it.
 */
package com.velrivex.android.ui.story;

import com.velrivex.android.ui.messaging.models.ListItem;

public interface StoryListItem extends ListItem {
}
