/*
 * Turns durations into display text. formatDuration gives clock form, and formatAge picks a
 * localized string for how long ago a time was, stepping up through minutes, hours, days and
 * weeks.
 */
package app.zalralix;

import android.content.res.Resources;

import com.brarevan.sudoku.R;

public class TimeFormatter {

    /**
     * Hours appear only when above zero and are not padded, while minutes and seconds always have
     * two digits. So (0, 5, 7) gives "05:07" and (1, 2, 5) gives "1:02:05".
     */
    private static String format(int h, int m, int s) {
    final StringBuilder sb = new StringBuilder();
    if (h > 0) {
      sb.append(h);
      sb.append(':');
    }
    if (m < 10) sb.append('0');
    sb.append(m);

    sb.append(':');
    if (s < 10) sb.append('0');
    sb.append(s);
    return sb.toString();
  }

  /**
   * Formats a duration as a string in the form "h:mm:ss" or "mm:ss" for short
   *    durations.
   * @param millis The time to format
   * @return A user-displayable time
   */
    public static String formatDuration(long millis) {
    // Each unit is removed before the next is taken. For example, 3725000 ms is 3725 s, which is 1
    // hour with 125 s left, then 2 minutes and 5 seconds. Sub-second parts are dropped, and hours
    // keep growing past 24.
    int seconds = (int)(millis / 1000);
    int hours = seconds / 3600;
    seconds = seconds - hours * 3600;
    int minutes = seconds / 60;
    seconds = seconds - minutes * 60;

    return format(hours, minutes, seconds);
  }


    public static final String formatAge(Resources rs, long now, long then) {
    // Every step truncates, so 59 seconds count as 0 minutes and 119 minutes as 1 hour.
    int minutes = (int)((now - then) / 1000 / 60);
    if (minutes == 0)
    {
    return rs.getString(R.string.age_0_minutes);
    }
    if (minutes == 1)
    {
    return rs.getString(R.string.age_1_minute);
    }
    if (minutes < 60)
    {
    return rs.getString(R.string.age_n_minutes, minutes);
    }
    int hours = minutes / 60;
    if (hours == 1)
    {
    return rs.getString(R.string.age_1_hour);
    }
    if (hours < 24)
    {
    return rs.getString(R.string.age_n_hours, hours);
    }
    int days = hours / 24;
    if (days == 1)
    {
    return rs.getString(R.string.age_1_day);
    }
    if (days == 2)
    {
    return rs.getString(R.string.age_2_days);
    }
    if (days < 7)
    {
    return rs.getString(R.string.age_n_days, days);
    }
    // For example, 20 days give 2 weeks, with the remainder dropped.
    int weeks = days / 7;
    if (weeks == 1)
    {
    return rs.getString(R.string.age_1_week);
    }
    return rs.getString(R.string.age_n_weeks, weeks);
  }
}
