/*
 * Contract for a named service that executes a Command and returns a Response.
 */
package ru.galrania.smsc.utils.admin.server;

import ru.galrania.smsc.utils.admin.server.model.Response;

public interface Service {
  public String getName();

  public Response executeCommand(Command command);
}
