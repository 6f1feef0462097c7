/*
 * Admin exception whose fixed message reports that a list's member limit is greater than its
 * owner's member limit.
 */
package ru.galrania.smsc.utils.admin.dl.exceptions;

import ru.galrania.smsc.utils.admin.AdminException;

public class DistListMaxMembersGreaterThanOwnerMaxMembers extends AdminException {

    public DistListMaxMembersGreaterThanOwnerMaxMembers() {
        super("Max members limit in list greater than max members limit in list owner");
    }
}
