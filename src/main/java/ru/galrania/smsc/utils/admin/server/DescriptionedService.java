/*
 * Pairs a Service with its Description and caches the service's name. Construction fails with a
 * logged CommandException if either argument is null or the service reports a null name.
 */
package ru.galrania.smsc.utils.admin.server;

import org.apache.log4j.Logger;

import ru.galrania.smsc.utils.admin.server.model.Description;

public class DescriptionedService {
  private static final Logger logger = Logger.getLogger(DescriptionedService.class);
  private final String name;
  private final Service service;
  private final Description description;

public DescriptionedService(Service service, Description description) throws CommandException {

  if (service == null || description == null) {
    logger.error("Some arguments are null");    
    throw new CommandException("Some arguments are null");
  } else {
    String serviceName;
    // The name is read only once, here; getName later returns this stored value rather than
    // calling service.getName() again.
    if ((serviceName = service.getName()) == null) {
      logger.error("Service name is null");
      throw new CommandException("Service name is null");
    } else {
      this.name = serviceName;
      this.description = description;
      this.service = service;
    }
  }
}

  public Service getService() {
    return service;
  }

  public Description getDescription() {
    return description;
  }

  public String getName() {
    return name;
  }

}
