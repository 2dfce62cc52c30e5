/*
 * Formats member names for messaging titles and includes a few string helpers. fitGroupNames
 * measures candidate titles with the TextView's paint. It reorders the member list, then asks
 * buildNames for shorter versions that hide trailing members until the text is narrower than the
 * label. If every member gets hidden, it truncates the first member's full name instead.
 * Separately, the file computes edit distance, strips accents and maps API levels to codenames.
 */
package com.velrivex.android.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ConversationType;

import java.text.Normalizer;
import java.util.List;
import java.util.regex.Pattern;

public class MessagingText {

  /**
   * Joins names as "A, B and C" with a localized "and" before the last name and no comma before
   * it. Two profiles give "A and B"; an empty list gives "".
   */
  public static String joinDisplayNames(Context context, List<Profile> profiles) {
    StringBuilder sb = new StringBuilder();
    int count = profiles.size();
    String comma = ", ";
    String and = " " + context.getString(R.string.messaging_interaction_group_add_member_and) + " ";
    for (int i = 0; i < count; i++) {
      Profile p = profiles.get(i);
      if (i != 0) {
        if (i == count - 1) {
          sb.append(and);
        } else {
          sb.append(comma);
        }
      }
      sb.append(p.displayName());
    }
    return sb.toString();
  }

  // Builds a group title that fits the label width: the current user is left out,
  // the member with the narrowest short name goes first, and trailing members are
  // hidden behind a "more" suffix until the text fits.
  public static String fitGroupNames(Context context, Conversation conversation, TextView textView, Profile myProfile) {
    if (ConversationType.GROUP != conversation.type()) {
      return "";
    }
    final int labelWidth = textView.getWidth();
    List<Profile> members = conversation.members();

    // Removes only the current user's entry nearest the end, working directly on the list returned
    // by conversation.members().
    if (myProfile != null) {
      for (int i = members.size() - 1; i >= 0; i--) {
        Profile profile = members.get(i);
        String myId = myProfile.publicId();
        if (myId != null && myId.equals(profile.publicId())) {
          members.remove(i);
          break;
        }
      }
    }

    {
      // The narrowest short name by measured pixel width moves to the front, and ties keep the
      // earlier member. Index 0 seeds the minimum; if its short name is null, minimumLength stays
      // -1, no later width is smaller, and the order is unchanged.
      Profile minimumLengthProfile = null;
      int minimumLength = -1;
      int minimumLengthIndex = -1;
      for (int i = 0; i < members.size(); i++) {
        Profile profile = members.get(i);
        String displayNameShort = profile.displayNameShort();
        if (displayNameShort == null) {
          continue;
        }
        Rect bounds = new Rect();
        textView.getPaint().getTextBounds(displayNameShort, 0, displayNameShort.length(), bounds);
        int length = bounds.width();
        if (i == 0) {
          minimumLength = length;
          minimumLengthProfile = profile;
          minimumLengthIndex = 0;
        } else {
          if (length < minimumLength) {
            minimumLength = length;
            minimumLengthProfile = profile;
            minimumLengthIndex = i;
          }
        }
      }
      if (minimumLengthIndex != -1 && minimumLength != -1) {
        members.remove(minimumLengthIndex);
        members.add(0, minimumLengthProfile);
      }
    }

    String finalResult;
    int hiddenNum = 0;
    // Each pass hides one more trailing member. The loop stops once the width is below labelWidth,
    // or once hiddenNum reaches the member count, at which point buildNames returns "".
    do {
      finalResult = buildNames(context, members, hiddenNum);
      Rect bounds = new Rect();
      textView.getPaint().getTextBounds(finalResult, 0, finalResult.length(), bounds);
      int length = bounds.width();
      if (length < labelWidth || hiddenNum >= members.size()) {
        break;
      }
      hiddenNum++;

    } while (true);

    // Fallback for an empty title. The first pass cuts five characters and appends "... ", and
    // each later pass drops one more real character: "Alexander" becomes "Alex... ", then "Ale...
    // ". The loop ends when the text fits or only "... " remains.
    if (TextUtils.isEmpty(finalResult)) {
      String memberName = conversation.members().get(0).displayName();
      if (!TextUtils.isEmpty(memberName)) {
        String more = context.getString(R.string.group_conversation_names_more, String.valueOf(conversation.members().size() - 1));
        do {
          if (("... ").equals(memberName)) {
            break;
          }
          memberName = memberName.substring(0, Math.max(0, memberName.length() - 5));
          memberName = memberName + "... ";
          finalResult = memberName + more;
          Rect bounds = new Rect();
          textView.getPaint().getTextBounds(finalResult, 0, finalResult.length(), bounds);
          int length = bounds.width();
          if (length < labelWidth) {
            break;
          }
        } while (true);
      }
    }

    return finalResult;
  }

  /**
   * Shows the first size minus hiddenNum members. With nothing hidden, [A,B,C] gives "A, B & C".
   * With [A,B,C,D] and hiddenNum 2, the result is "A, B " followed by the "more" string for 2.
   */
  private static String buildNames(Context c, List<Profile> memebers, int hiddenNum) {
    StringBuilder sb = new StringBuilder();
    int size = memebers.size() - hiddenNum;
    for (int i = 0; i < size; i++) {
      Profile profile = memebers.get(i);
      boolean displayNameShort = i == size - 1;
      boolean notSpaceForOneMore = i == size - 2;
      String name = profile.displayNameShort();
      sb.append(name);
      if (hiddenNum == 0) {
        if (notSpaceForOneMore) {
          sb.append(" & ");
        } else if (!displayNameShort){
          sb.append(", ");
        }
      } else {
        boolean isLast = (i == size - 1);
        if (displayNameShort) {
          String more = c.getString(R.string.group_conversation_names_more, String.valueOf(hiddenNum));
          sb.append(" ");
          sb.append(more);
        } else if (!isLast){
          sb.append(", ");
        }
      }
    }
    return sb.toString();
  }


  /**
   * Edit distance counting single-character insertions, deletions and substitutions, e.g. "kitten"
   * and "sitting" give 3. Null input throws, and an empty side returns the other side's length.
   */
  public static int levenshteinDistance(CharSequence lhs, CharSequence rhs) {
    if (lhs == null || rhs == null) {
      throw new IllegalArgumentException("Strings must not be null");
    }

    int lhsLength = lhs.length();
    int rhsLength = rhs.length();

    if (lhsLength == 0) {
      return rhsLength;
    } else if (rhsLength == 0) {
      return lhsLength;
    }

    if (lhsLength > rhsLength) {
      // swap the input strings to consume less memory
      final CharSequence tmp = lhs;
      lhs = rhs;
      rhs = tmp;
      lhsLength = rhsLength;
      rhsLength = rhs.length();
    }

    // One row of the table is enough; costs[i] holds the distance from the first i chars of lhs to
    // the first j chars of rhs. prevValue carries the previous row's diagonal cell before it is
    // overwritten.
    int[] costs = new int[lhsLength + 1];
    for (int i = 0; i <= lhsLength; i++) {
      costs[i] = i;
    }
    for (int j = 1; j <= rhsLength; j++) {
      int prevValue = costs[0];
      final char rhsJ = rhs.charAt(j - 1);
      costs[0] = j;

      for (int i = 1; i <= lhsLength; i++) {
        final int prevDiag = prevValue;
        prevValue = costs[i];
        final int newValue;
        if (lhs.charAt(i - 1) == rhsJ) {
          newValue = prevDiag;
        } else {
          newValue = 1 + Math.min(Math.min(costs[i - 1], costs[i]), prevDiag);
        }
        costs[i] = newValue;
      }
    }

    return costs[lhsLength];
  }

  /**
   * NFD splits accented letters into a base letter plus combining marks, and removing that block
   * leaves the base: "café" becomes "cafe".
   */
  public static String stripAccents(String s) {
    String nfdNormalizedString = Normalizer.normalize(s, Normalizer.Form.NFD);
    Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    return pattern.matcher(nfdNormalizedString).replaceAll("");
  }

  /**
   * Returns codenames for API 16 to 27; any other level comes back as its number, e.g. 28 gives
   * "28".
   */
  public static String getAndroidVersionName() {
    switch (Build.VERSION.SDK_INT) {
      case 16:
      case 17:
      case 18:
        return "Jelly Bean";
      case 19:
      case 20:
        return "KitKat";
      case 21:
      case 22:
        return "Lollipop";
      case 23:
        return "Marshmallow";
      case 24:
      case 25:
        return "Nougat";
      case 26:
      case 27:
        return "Oreo";
      default:
        return String.valueOf(Build.VERSION.SDK_INT);
    }
  }
}
