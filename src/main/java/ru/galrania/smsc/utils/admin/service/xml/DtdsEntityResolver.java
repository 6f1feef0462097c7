package ru.galrania.smsc.utils.admin.service.xml;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Serves the DTDs that the admin protocol names (response.dtd) from the resources beside this class.
 */
public class DtdsEntityResolver implements EntityResolver {

    public InputSource resolveEntity(final String publicId, final String systemId) {
        if (systemId == null)
            return null;
        final InputStream dtd = DtdsEntityResolver.class.getResourceAsStream(systemId.substring(systemId.lastIndexOf('/') + 1));
        if (dtd == null)
            return null;
        final InputSource source = new InputSource(dtd);
        source.setSystemId(systemId);
        return source;
    }
}
