package com.velrivex.android.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date arithmetic, comparisons and localized patterns.
 */
public final class DateUtils {

  private DateUtils() {
  }

  public static Date addDuration(Date date, long amount, TimeUnit unit) {
    return new Date(date.getTime() + unit.toMillis(amount));
  }

  public static Date minus(Date date, long amount, TimeUnit unit) {
    return new Date(date.getTime() - unit.toMillis(amount));
  }

  /** Calendar days (in the device's time zone) from one date to the other, either way round. */
  public static int daysBetween(Date first, Date second) {
    Calendar a = startOfDay(first);
    Calendar b = startOfDay(second);
    if (a.after(b)) {
      Calendar later = a;
      a = b;
      b = later;
    }
    int days = 0;
    while (a.get(Calendar.YEAR) < b.get(Calendar.YEAR)) {
      days += a.getActualMaximum(Calendar.DAY_OF_YEAR) - a.get(Calendar.DAY_OF_YEAR) + 1;
      a.set(Calendar.DAY_OF_YEAR, 1);
      a.add(Calendar.YEAR, 1);
    }
    return days + b.get(Calendar.DAY_OF_YEAR) - a.get(Calendar.DAY_OF_YEAR);
  }

  /** Milliseconds between the two dates, either way round. */
  public static long timeBetween(Date first, Date second) {
    return Math.abs(first.getTime() - second.getTime());
  }

  public static long secondsBetween(Date first, Date second) {
    return TimeUnit.MILLISECONDS.toSeconds(timeBetween(first, second));
  }

  public static long hoursBetween(Date first, Date second) {
    return TimeUnit.MILLISECONDS.toHours(timeBetween(first, second));
  }

  /** ISO 8601 in UTC, e.g. 2018-03-01T12:00:00Z. */
  public static String formatDate(Date date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(date);
  }

  public static boolean isToday(Date date) {
    return daysBetween(date, new Date()) == 0;
  }

  public static boolean isYesterday(Date date) {
    return date.before(new Date()) && daysBetween(date, new Date()) == 1;
  }

  public static boolean isThisYear(Date date) {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    calendar.setTime(date);
    return calendar.get(Calendar.YEAR) == year;
  }

  /** The locale's pattern for a skeleton such as "MMM d" or "h:mm j". */
  public static String getBestDateTimePattern(Locale locale, String skeleton) {
    return DateFormat.getBestDateTimePattern(locale, skeleton);
  }

  private static Calendar startOfDay(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar;
  }
}
