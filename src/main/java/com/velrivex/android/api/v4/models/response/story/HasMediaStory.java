/*
 * Lets code read any story's attached media without knowing its concrete type.
 */
package com.velrivex.android.api.v4.models.response.story;

import java.util.List;

public interface HasMediaStory
{
  List<Media> media();
}
