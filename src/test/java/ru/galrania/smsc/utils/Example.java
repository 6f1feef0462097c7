/*
 * Starts a JoinService command server on a free port and takes one connection from a pool. It
 * sends a join call and a list_components request over that connection and prints what comes back.
 * The finally block closes the connection, then the pool, then the server, even when a call
 * throws. The lists part needs no server: it loads the three lists from classpath resources and
 * prints what each gives for the first argument, or for a default number. AdminTest and the list
 * tests reuse join and resource.
 */
package ru.galrania.smsc.utils;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.galrania.smsc.utils.admin.server.CommandServer;
import ru.galrania.smsc.utils.admin.server.JoinService;
import ru.galrania.smsc.utils.admin.service.CommandCall;
import ru.galrania.smsc.utils.admin.service.CommandListComponents;
import ru.galrania.smsc.utils.admin.service.Component;
import ru.galrania.smsc.utils.admin.service.ConnectionPool;
import ru.galrania.smsc.utils.admin.service.Method;
import ru.galrania.smsc.utils.admin.service.Type;
import ru.galrania.smsc.utils.admin.service.protocol.Connection;
import ru.galrania.smsc.utils.smscenters.SmsCenter;
import ru.galrania.smsc.utils.smscenters.SmsCentersList;
import ru.galrania.smsc.utils.subjects.SmscSubjectsList;
import ru.galrania.smsc.utils.timezones.SmscTimezonesList;

/**
 * The library's example: an admin command server with one small service, a command call and a
 * list_components through a connection pool, then the subject, SMS centre and timezone of the address given.
 */
public class Example {

  /**
   * Uses a LinkedHashMap, which keeps the insertion order name, count, items. count stays an
   * Integer and items a List, matching the int and stringlist types in JoinService.description();
   * AdminTest shows that a String count is rejected.
   */
  public static CommandCall join(String name, int count, List<String> items) throws Exception {
    final Map<String, Object> params = new LinkedHashMap<String, Object>();
    params.put("name", name);
    params.put("count", count);
    params.put("items", items);
    return new CommandCall(JoinService.NAME, "text", "join", Type.getInstance("string"), params);
  }

  /**
   * The list loaders take file paths, so the resource URL becomes a path. The leading slash makes
   * the name absolute rather than relative to this class's package. toURI undoes escapes such as
   * %20 in the path.
   */
  public static String resource(String name) throws Exception {
    return new File(Example.class.getResource("/" + name).toURI()).getPath();
  }

  public static void main(String[] args) throws Exception {
    // The same number that SmscSubjectsListTest expects to resolve to novosibirsk.
    final String address = args.length > 0 ? args[0] : "+79131234567";

    final int port = JoinService.freePort();
    final CommandServer server = JoinService.startServer(port, 1);
    // The fifth argument is the pool size, as AdminTest's pool figures show.
    final ConnectionPool pool = new ConnectionPool("example", "localhost", port, "UTF-8", 2, 10000);
    final Connection connection = pool.getConnection();
    try {
      // The first variant element holds the joined text, built as name + " x" + count + ": " +
      // items joined by " | ". Here that gives "Tom & Jerry x2: cat, mouse | cheese".
      final Document answer = connection.sendCommand(join("Tom & Jerry", 2, Arrays.asList("cat, mouse", "cheese")));
      System.out.println("call text.join: " + answer.getElementsByTagName("variant").item(0).getTextContent());

      // The answer has one component element per component of the service. Each is parsed into a
      // Component with its methods, their parameters and their return types.
      final NodeList components = connection.sendCommand(new CommandListComponents(JoinService.NAME)).getElementsByTagName("component");
      for (int i = 0; i < components.getLength(); i++) {
        final Component component = new Component((Element) components.item(i));
        for (Method method : component.getMethods().values())
          System.out.println("list_components: " + component.getName() + '.' + method.getName()
              + method.getParams().keySet() + " returns " + method.getType().getName());
      }
    } finally {
      // close hands the connection back to the pool, as fullPoolWaitsForClosedConnection shows, so
      // it comes before the pool and the server shut down.
      connection.close();
      pool.shutdown();
      server.shutdown();
    }

    final SmscSubjectsList subjects = new SmscSubjectsList();
    subjects.load(resource("subjects.xml"));
    final SmsCentersList centers = new SmsCentersList();
    // Centres and timezones are loaded together with the subjects file because they refer to
    // subjects by id; SmsCentersListTest shows that an unknown subject fails the load.
    centers.load(resource("smscenters.xml"), resource("subjects.xml"));
    final SmscTimezonesList timezones = new SmscTimezonesList();
    timezones.load(resource("timezones.xml"), resource("subjects.xml"));
    // Gives null when no centre serves the address, hence the check below. The timezone lookup has
    // no such check, since an unmatched address gets the default timezone in the test data.
    final SmsCenter center = centers.getSmsCenterByAddress(address);
    System.out.println(address + ": subject " + subjects.getSubjectByAddress(address)
        + ", SMS centre " + (center == null ? null : center.getAddress())
        + ", timezone " + timezones.getTimezoneByAddress(address).getTimezone().getID());
  }
}
