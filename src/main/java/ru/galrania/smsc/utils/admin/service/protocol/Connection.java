package ru.galrania.smsc.utils.admin.service.protocol;

import org.w3c.dom.Document;

import ru.galrania.smsc.utils.admin.AdminException;

public interface Connection {

    /**
     * Sends the command and returns the response document; a response with status="Error" throws
     * AdminException with the server's message.
     */
    Document sendCommand(Command command) throws AdminException;

    void close();
}
