/*
 * Reads an XML config file and builds an SmscTimezones from it. Each parameter of the "subjects"
 * section becomes an entry keyed by its name, and "default_timezone" becomes the default. No
 * template tree is set here, so address lookups on the result return null until setTimezonesTree
 * is called.
 */
package ru.galrania.smsc.utils.timezones;

import com.eyeline.utils.config.xml.XmlConfig;
import com.eyeline.utils.config.xml.XmlConfigParam;
import com.eyeline.utils.config.xml.XmlConfigSection;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ru.galrania.smsc.utils.DataSourceException;

class SmscTimezonesDataSource {

  private final String file;

  public SmscTimezonesDataSource(String file) {
    this.file = file;
  }

  public SmscTimezones getTimezones() throws DataSourceException {
    XmlConfig config = new XmlConfig();
    InputStream is = null;
    Map<String, SmscTimezone> timezonesMap = new HashMap<String, SmscTimezone>(100);
    try {
      is = new FileInputStream(file);
      config.load(is);
      final XmlConfigSection subjectsSection = config.getSection("subjects");
      if (subjectsSection != null) {
        XmlConfigParam subject;
        for (Iterator<XmlConfigParam> iterator = subjectsSection.params().iterator(); iterator.hasNext();) {
          subject = iterator.next();
          // The subject name serves both as the map key and as the timezone's subject.
          timezonesMap.put(subject.getName(), new SmscTimezone(getTimezoneName(subject.getString()), subject.getName()));
        }
      }
      final XmlConfigParam defaultTimezoneParam = config.getParam("default_timezone");
      // A missing parameter or value leaves the default null, so unmatched lookups then return
      // null.
      SmscTimezone defaultTimezone = (defaultTimezoneParam == null || (defaultTimezoneParam.getString() == null)) ? null : new SmscTimezone(getTimezoneName(defaultTimezoneParam.getString()), null);
      return new SmscTimezones(timezonesMap, defaultTimezone);
    } catch (Throwable e) {
      // Any failure, including a missing file, a bad document or a null subject value reaching
      // getTimezoneName, is wrapped in DataSourceException.
      throw new DataSourceException(e);
    } finally {
      try {
        if (is != null) {
          // Errors on close are swallowed so they do not replace the result or the original
          // exception.
          is.close();
        }
      } catch (Throwable e) {
      }
    }
  }

  private static String getTimezoneName(String value) {
    // Only the first comma splits: "a,b,c" yields "b,c", and a value without a comma is returned
    // whole.
    final int commaIndex = value.indexOf(',');
    return commaIndex < 0 ? value : value.substring(commaIndex + 1);
  }
}
