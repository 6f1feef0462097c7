/*
 * Runs the admin protocol tests against one JoinService server, started once per class on a free
 * port, with a shared pool of two connections. Tests that need another pool size build their own
 * pool on the same server and shut it down themselves. Every test that borrows from a pool closes
 * the connection in finally, so later tests still find it free. The tests cover a plain call,
 * list_components, server errors that leave the connection usable, an oversized length, waiting on
 * a full pool and JMX figures.
 */
package ru.galrania.smsc.utils.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.lang.management.ManagementFactory;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.galrania.smsc.utils.Example;
import ru.galrania.smsc.utils.admin.server.CommandServer;
import ru.galrania.smsc.utils.admin.server.JoinService;
import ru.galrania.smsc.utils.admin.service.AdminServiceMBean;
import ru.galrania.smsc.utils.admin.service.CommandCall;
import ru.galrania.smsc.utils.admin.service.CommandListComponents;
import ru.galrania.smsc.utils.admin.service.Component;
import ru.galrania.smsc.utils.admin.service.ConnectionPool;
import ru.galrania.smsc.utils.admin.service.Method;
import ru.galrania.smsc.utils.admin.service.Type;
import ru.galrania.smsc.utils.admin.service.protocol.Connection;

public class AdminTest {

    /**
     * Set once in startServer and shared by every test; static because JUnit 4 requires
     * BeforeClass methods to be static.
     */
    private static int port;
    private static CommandServer server;
    private static ConnectionPool pool;

    @BeforeClass
    public static void startServer() throws Exception {
        port = JoinService.freePort();
        server = JoinService.startServer(port, 60);
        pool = new ConnectionPool("test", "localhost", port, "UTF-8", 2, 60000);
    }

    @AfterClass
    public static void stopServer() {
        // Shuts down in the reverse of the order of creation: the pool before the server it
        // connects to.
        pool.shutdown();
        server.shutdown();
    }

    /**
     * Returns the text of the first variant element. If the answer has none, item(0) is null and
     * this throws NullPointerException, which fails the calling test.
     */
    private static String call(Connection connection, CommandCall command) throws AdminException {
        return connection.sendCommand(command).getElementsByTagName("variant").item(0).getTextContent();
    }

    @Test
    public void callReachesServiceAndAnswers() throws Exception {
        final Connection connection = pool.getConnection();
        try {
            // The ampersand and angle brackets in the name and the comma in an item must come back
            // unchanged. The expected text follows JoinService's format name + " x" + count + ": "
            // + items joined by " | ".
            assertEquals("Tom & <Jerry> x3: a,b | c",
                call(connection, Example.join("Tom & <Jerry>", 3, Arrays.asList("a,b", "c"))));
        } finally {
            connection.close();
        }
    }

    @Test
    public void listComponentsAnswersWithDescription() throws Exception {
        final Connection connection = pool.getConnection();
        try {
            final Document answer = connection.sendCommand(new CommandListComponents(JoinService.NAME));
            final Component component = new Component((Element) answer.getElementsByTagName("component").item(0));
            assertEquals("text", component.getName());
            // Types come back under their protocol names: Type.STRING as string, INT as int,
            // STRING_LIST as stringlist.
            final Method join = component.getMethods().get("join");
            assertEquals("string", join.getType().getName());
            assertEquals("string", join.getParams().get("name").getType().getName());
            assertEquals("int", join.getParams().get("count").getType().getName());
            assertEquals("stringlist", join.getParams().get("items").getType().getName());
        } finally {
            connection.close();
        }
    }

    @Test
    public void errorsReachCallerAndConnectionGoesOn() throws Exception {
        final Connection connection = pool.getConnection();
        try {
            // An unknown service, a missing method and a wrongly typed parameter each reach the
            // caller as an AdminException that carries the server's message.
            assertEquals("Service not found", assertThrows(AdminException.class,
                () -> connection.sendCommand(new CommandListComponents("unknown"))).getMessage());

            final Map<String, Object> params = new LinkedHashMap<String, Object>();
            assertEquals("Method not found with name=split", assertThrows(AdminException.class, () -> connection.sendCommand(
                new CommandCall(JoinService.NAME, "text", "split", Type.getInstance("string"), params))).getMessage());

            params.put("name", "x");
            // count is sent as the String "3", but join declares int. The check uses startsWith
            // because only the beginning of the message is fixed here.
            params.put("count", "3");
            params.put("items", Arrays.asList("y"));
            final String message = assertThrows(AdminException.class, () -> connection.sendCommand(
                new CommandCall(JoinService.NAME, "text", "join", Type.getInstance("string"), params))).getMessage();
            assertTrue(message, message.startsWith("Invalid parameter's type=string for param=count"));

            // After three errors the same connection still carries a good call, which gives "x x1:
            // y".
            assertEquals("x x1: y", call(connection, Example.join("x", 1, Arrays.asList("y"))));
        } finally {
            connection.close();
        }
    }

    @Test
    public void serverClosesConnectionOnTooLongCommand() throws Exception {
        // Uses a raw socket so that it can send just a 4-byte big-endian length of 16777217, one
        // more than 16 MiB, with no body. The server is expected to close the socket, which read
        // reports as -1. The 5-second timeout turns a server that waits for the body into a
        // SocketTimeoutException instead of a hang.
        try (Socket socket = new Socket("localhost", port)) {
            socket.setSoTimeout(5000);
            new DataOutputStream(socket.getOutputStream()).writeInt(16 * 1024 * 1024 + 1);
            assertEquals(-1, socket.getInputStream().read());
        }
    }

    @Test
    public void fullPoolWaitsForClosedConnection() throws Exception {
        // A pool of one, so a second getConnection has to wait while the first connection is out.
        final ConnectionPool single = new ConnectionPool("single", "localhost", port, "UTF-8", 1, 60000);
        try {
            final Connection first = single.getConnection();
            final CompletableFuture<Connection> second = CompletableFuture.supplyAsync(single::getConnection);
            // Still waiting after 300 ms: the TimeoutException from get shows that the call is
            // blocked.
            assertThrows(TimeoutException.class, () -> second.get(300, TimeUnit.MILLISECONDS));
            first.close();
            // Closing the first connection hands that same object to the waiting caller.
            assertSame(first, second.get(5, TimeUnit.SECONDS));
        } finally {
            single.shutdown();
        }
    }

    @Test
    public void waiterGoesOnWaitingWhenAnotherTakesReturnedConnection() throws Exception {
        // Eight threads share a pool of one, and each takes and closes a connection 20000 times,
        // 160000 rounds in all. A waiter that is woken but loses the returned connection to
        // another thread has to keep waiting rather than fail or hang. The 30-second get turns a
        // hang into a failure, and a task's exception arrives here wrapped in ExecutionException.
        final ConnectionPool single = new ConnectionPool("busy", "localhost", port, "UTF-8", 1, 60000);
        final ExecutorService users = Executors.newFixedThreadPool(8);
        try {
            final List<Future<?>> done = new ArrayList<Future<?>>();
            for (int i = 0; i < 8; i++)
                done.add(users.submit(() -> {
                    for (int j = 0; j < 20000; j++)
                        single.getConnection().close();
                }));
            for (Future<?> user : done)
                user.get(30, TimeUnit.SECONDS);
        } finally {
            users.shutdownNow();
            single.shutdown();
        }
    }

    @Test
    public void mbeanShowsPoolFigures() throws Exception {
        final MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
        // The platform MBean server is shared by the whole JVM, so the name is unregistered in
        // finally to let it be registered again.
        final ObjectName name = new ObjectName("ru.galrania.smsc:type=AdminService,id=test");
        final ConnectionPool counted = new ConnectionPool("counted", "localhost", port, "UTF-8", 3, 60000);
        mbeans.registerMBean(new AdminServiceMBean("test", counted), name);
        try {
            // The connection is still out when the attributes are read. For a fresh pool of three
            // after one getConnection, the test expects connPoolSize 3 and connPoolActualSize 1.
            counted.getConnection();
            assertEquals(3, mbeans.getAttribute(name, "connPoolSize"));
            assertEquals(1, mbeans.getAttribute(name, "connPoolActualSize"));
        } finally {
            mbeans.unregisterMBean(name);
            counted.shutdown();
        }
    }
}
