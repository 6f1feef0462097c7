/*
 * Acts as the server side for the example and the tests. The static helpers register it with its
 * description on a CommandServer, start the server and wait for the port to accept connections.
 * The description declares join with a string name, an int count and a stringlist items, and a
 * string result. executeCommand reads those three parameters without checking which method was
 * called. AdminTest shows that the server answers "Method not found" for other method names.
 */
package ru.galrania.smsc.utils.admin.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import ru.galrania.smsc.utils.admin.server.model.Component;
import ru.galrania.smsc.utils.admin.server.model.Description;
import ru.galrania.smsc.utils.admin.server.model.Method;
import ru.galrania.smsc.utils.admin.server.model.Parameter;
import ru.galrania.smsc.utils.admin.server.model.Response;
import ru.galrania.smsc.utils.admin.server.model.Type;

/**
 * The example's and the tests' small service "R&amp;D": text.join(name, count, items) answers
 * "name xcount: item | item...".
 */
public class JoinService implements Service {

  /**
   * The ampersand means every request carries a character that XML must escape.
   */
  public static final String NAME = "R&D";

  public String getName() {
    return NAME;
  }

  public Response executeCommand(Command command) {
    // With name "x", count 1 and items ["y"], the answer is "x x1: y".
    final List<String> items = (List<String>) command.getParameter("items").getValue();
    return new Response(Type.STRING, command.getParameter("name").getValue() + " x"
        + command.getParameter("count").getValue() + ": " + String.join(" | ", items));
  }

  public static Description description() {
    // The parameters are listed in the order name, count, items.
    final Method join = new Method("join", Type.STRING, Arrays.asList(new Parameter("name", Type.STRING),
        new Parameter("count", Type.INT), new Parameter("items", Type.STRING_LIST)));
    return new Description(Arrays.asList(new Component("text", Arrays.asList(join))));
  }

  public static int freePort() throws IOException {
    // Port 0 lets the system pick a free port. The socket is closed on return, so the server can
    // bind that port afterwards.
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  /**
   * Starts a command server with this service on the port and waits until it listens.
   */
  public static CommandServer startServer(int port, int connectionTimeout) throws Exception {
    final CommandServer server = new CommandServer(port, 2, 4, 10, connectionTimeout);
    server.registerService(new JoinService(), description());
    server.start();
    // Tries a plain connect every 50 ms. A successful connect returns the server and closes the
    // probe. After 101 failed tries, about 5 seconds, the last IOException is thrown.
    for (int i = 0; ; i++) {
      try (Socket probe = new Socket("localhost", port)) {
        return server;
      } catch (IOException e) {
        if (i == 100) throw e;
        Thread.sleep(50);
      }
    }
  }
}
