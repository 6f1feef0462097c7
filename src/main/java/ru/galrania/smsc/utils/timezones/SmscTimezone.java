/*
 * Pairs a Java time zone with a subject identifier. The zone is resolved from its ID once, at
 * construction.
 */
package ru.galrania.smsc.utils.timezones;

import java.util.TimeZone;

public class SmscTimezone {

  private final TimeZone timezone;

  private final String subjectId;

  public SmscTimezone(String timezone, String subjectId) {
    // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so a misspelt zone quietly
    // becomes GMT.
    this.timezone = TimeZone.getTimeZone(timezone);
    this.subjectId = subjectId;
  }

  public TimeZone getTimezone() {
    return timezone;
  }

  public String getSubjectId() {
    return subjectId;
  }
}
