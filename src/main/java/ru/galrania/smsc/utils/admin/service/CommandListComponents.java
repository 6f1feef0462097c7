/*
 * Builds a "list_components" command for the given service, with no attributes beyond those the
 * base class sets.
 */
package ru.galrania.smsc.utils.admin.service;

import ru.galrania.smsc.utils.admin.AdminException;

public class CommandListComponents extends ServiceCommand {
        public CommandListComponents(String service) throws AdminException {
            super("list_components", service);
        }
    }
