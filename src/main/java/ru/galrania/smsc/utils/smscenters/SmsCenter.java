/*
 * Immutable holder pairing an address with a subject id; SmsCentersDataSource builds one for each
 * param of the subjects section.
 */
package ru.galrania.smsc.utils.smscenters;

public class SmsCenter {

  private final String address;

  private final String subjectId;

  public SmsCenter(String address, String subjectId) {
    this.address = address;
    this.subjectId = subjectId;
  }

  public String getAddress() {
    return address;
  }

  public String getSubjectId() {
    return subjectId;
  }
}
