/*
 * Typed result value with a status and an error text. The status starts as OK and the error as
 * null. A caller reports a failure by setting both after construction, since only the type and
 * value are fixed.
 */
package ru.galrania.smsc.utils.admin.server.model;

public class Response {

  public enum Status { OK, ERROR }

  private final Type type;
  private final Object value;
  private String error;
  private Status status = Status.OK;

  public Response(final Type type, final Object value) {
    this.type = type;
    this.value = value;
  }

  public Type getType() {
    return type;
  }

  public Object getValue() {
    return value;
  }

  public String getError() {
    return error;
  }

  public void setError(String error) {
    this.error = error;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

}
