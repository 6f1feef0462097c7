/*
 * Exposes a connection pool's configured and actual size to JMX as two read-only attributes,
 * reading both live from the pool on each request.
 */
package ru.galrania.smsc.utils.admin.service;

import com.eyeline.utils.jmx.mbeans.AbstractDynamicMBean;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.ReflectionException;

/**
 * The attributes list is inherited from the dynamic MBean base, and the constructor fills it so
 * that JMX clients see both sizes as readable, non-writable Integer values.
 */
public class AdminServiceMBean extends AbstractDynamicMBean {

    private final ConnectionPool pool;

    public AdminServiceMBean(String serviceId, final ConnectionPool pool) {
        super(AdminServiceMBean.class, "SMSC Admin service "+serviceId);
        this.pool = pool;

        attributes.add(new MBeanAttributeInfo("connPoolSize", "java.lang.Integer", "Connection pool max size", true, false, false));
        attributes.add(new MBeanAttributeInfo("connPoolActualSize", "java.lang.Integer", "Connection pool actual size", true, false, false));
    }

    public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
        // Names match case-insensitively, so "CONNPOOLSIZE" also resolves; any other name throws
        // AttributeNotFoundException.
        if (attribute.equalsIgnoreCase("connPoolSize")) {
            return pool.getSize();
        }
        if (attribute.equalsIgnoreCase("connPoolActualSize")) {
            return pool.getActualSize();
        }
        throw new AttributeNotFoundException("Attribute "+attribute+" not found");
    }

    public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
    }

    public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
        return null;
    }
}
