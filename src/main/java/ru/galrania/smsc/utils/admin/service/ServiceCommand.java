/*
 * Base for service commands: it passes the command name to Command, then marks the document's root
 * element with the encoded service id, so subclasses can add their own attributes after super()
 * returns.
 */
package ru.galrania.smsc.utils.admin.service;

import ru.galrania.smsc.utils.admin.AdminException;
import ru.galrania.smsc.utils.admin.service.protocol.Command;

public class ServiceCommand extends Command {
    public ServiceCommand(final String name, final String service) throws AdminException {
        super(name);
        document.getDocumentElement().setAttribute("service", StringEncoderDecoder.encode(service));
    }
}
