/*
 * Runs a TCP command server on its own thread: run binds the port and hands each accepted socket
 * to a thread pool, where a CommandHandler reads commands through CommandBuilder, finds the target
 * among the registered services and writes a response back. Services live in a concurrent map
 * keyed by DescriptionedService.getName(), so they can be registered or removed while clients are
 * being served. A command named list_components returns the service's description; any other
 * command is checked against that description before the service executes it. shutdown stops the
 * pool and closes the listening socket, which ends the accept loop.
 */
package ru.galrania.smsc.utils.admin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import ru.galrania.smsc.utils.admin.server.model.Component;
import ru.galrania.smsc.utils.admin.server.model.Description;
import ru.galrania.smsc.utils.admin.server.model.Method;
import ru.galrania.smsc.utils.admin.server.model.Parameter;
import ru.galrania.smsc.utils.admin.server.model.Response;
import ru.galrania.smsc.utils.admin.server.model.Type;
import ru.galrania.smsc.utils.admin.server.xml.CommandBuilder;

public class CommandServer extends Thread {
  private static final Logger logger = Logger.getLogger(CommandServer.class);
  /**
   * Volatile because shutdown, called from another thread, reads this field to close the socket
   * that run is blocked on.
   */
  private volatile ServerSocket serverSocket = null;
  private ConcurrentHashMap<String, DescriptionedService> services;
  private int port;

  private final ThreadPoolExecutor poolExecutor;
  private final int connectionTimeout;

  private static final String LIST_COMPONENTS="list_components";

  public CommandServer(int port, int corePoolSize, int maximumPoolSize, long keepAliveTime, int connectionTimeout) throws CommandException {
    // The argument is in seconds and setSoTimeout takes milliseconds, so 30 becomes 30000; 0 stays
    // 0, which means reads never time out.
    this.connectionTimeout = connectionTimeout * 1000;
    services = new ConcurrentHashMap<String, DescriptionedService>();
    this.port = port;

    // With a queue of one slot, core 2 and maximum 4, connections 1 and 2 get core threads, 3
    // waits in the queue, 4 and 5 start extra threads, and 6 is rejected with
    // RejectedExecutionException, which run handles by closing that socket.
    poolExecutor = new ThreadPoolExecutor(corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        TimeUnit.SECONDS,
        new ArrayBlockingQueue(1),
        new ThreadFactory() {
          @Override
          public Thread newThread(Runnable r) {
            return new Thread(r, "SocketHandlersConnectionPool");
          }
        }
    );
  }

  public void registerService(Service service, Description description) throws CommandException {
    DescriptionedService descriptionedService = new DescriptionedService(service, description);
    // A later registration under the same name replaces the earlier service.
    this.services.put(descriptionedService.getName(), descriptionedService);
  }

  public void unregisterService(String serviceName) {
    this.services.remove(serviceName);
  }

  private DescriptionedService getDescriptionedService(String serviceName) {
    return services.get(serviceName);
  }

  /**
   * Returns null when no service is registered under the name.
   */
  public Service getService(String serviceName) {
    DescriptionedService service = services.get(serviceName);
    if (service == null) {
      return null;
    } else {
      return service.getService();
    }
  }

  public void run() {
    try {
      this.serverSocket = new ServerSocket(port);
      // If shutdown ran before the socket was bound, the thread exits at once and the finally
      // block closes the new socket.
      if (poolExecutor.isShutdown())
        return;
      Socket socket;
      // accept blocks and never returns null, so the loop only ends when an exception is thrown,
      // usually because shutdown closed the socket; that exception is logged by the catch below.
      while ((socket = serverSocket.accept()) != null) {
        CommandHandler commandHandler = new CommandHandler(socket);
        try {
          poolExecutor.execute(commandHandler);
        } catch (RejectedExecutionException e) {
          logger.error(e, e);
          if (socket != null) {
            try {
              socket.close();
            } catch (IOException ignored) {
            }
          }
        }
      }
    } catch (Exception e) {
      logger.error(e, e);
    } finally {
      if (serverSocket != null) {
        try {
          serverSocket.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  public void shutdown() {
    poolExecutor.shutdown();
    try {
      if (this.serverSocket != null)
        this.serverSocket.close();
    } catch (IOException e) {
      logger.error(e, e);
    }
  }


  /**
   * Instances are only submitted to the pool as Runnables, so the Thread this class extends is
   * never started itself.
   */
  private class CommandHandler extends Thread {
    private Socket socket;

    private CommandHandler(Socket socket) {
      this.socket = socket;
    }


    public void run() {
      InputStream is = null;
      OutputStream os = null;
      try {
        if (logger.isDebugEnabled()) {
          logger.debug("Client connected: " + socket.getRemoteSocketAddress());
        }
        // A read that waits longer than the timeout throws SocketTimeoutException, which ends the
        // session through the catch below.
        socket.setSoTimeout(connectionTimeout);
        is = socket.getInputStream();
        os = socket.getOutputStream();

        // isConnected stays true after the peer disconnects, so the loop really ends when
        // readCommand returns null or throws.
        while (socket.isConnected()) {
          Command command = CommandBuilder.readCommand(is);
          if (command == null)
            break;

          String serviceName = command.getServiceName();
          // A missing or unknown service name gets an error response, and the connection stays
          // open for the next command.
          DescriptionedService service = (serviceName == null) ? null : getDescriptionedService(serviceName);
          if (service == null) {
            Response response = new Response(null, null);
            response.setError("Service not found");
            response.setStatus(Response.Status.ERROR);
            CommandBuilder.sendResponse(os, response);
            continue;
          }

          // The service lookup runs first, so list_components still needs a valid service name; it
          // returns only that service's description and skips validation.
          if (LIST_COMPONENTS.equals(command.getName())) {
            CommandBuilder.sendDescription(os, service.getDescription());
            continue;
          }

          Response response;
          String validateResponse = validateCommand(command, service);
          if (validateResponse == null) {
            response = service.getService().executeCommand(command);
          } else {
            response = new Response(null, null);
            response.setError(validateResponse);
            response.setStatus(Response.Status.ERROR);
          }
          CommandBuilder.sendResponse(os, response);
        }
      } catch (Exception e) {
        logger.error(e, e);
      } finally {
        if (is != null) {
          try {
            is.close();
          } catch (IOException ignored) {
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException ignored) {
          }
        }
        if (logger.isDebugEnabled()) {
          logger.debug("Client disconnected: " + socket.getRemoteSocketAddress());
        }
        if (socket != null) {
          try {
            socket.close();
          } catch (IOException ignored) {
          }
        }
      }
    }

    /**
     * Returns null when the command may be executed, otherwise the error text to send back. Only
     * commands that name a component are checked; without a component name the command goes
     * straight to the service.
     */
    private String validateCommand(Command command, DescriptionedService service) {
      try {
        Description description = service.getDescription();

        String componentName = command.getComponentName();
        String methodName = command.getMethodName();
        Type returnType = command.getReturnType();
        Collection<Parameter> commandParams = command.getParams();

        if (componentName != null) {
          if (methodName == null) {
            return "Method name missed";
          }
          if (returnType == null) {
            return "Return type missed";
          }
          Component component = description.getComponent(componentName);
          if (component == null) {
            return "Component not found with name=" + componentName;
          }
          Method method = component.getMethod(methodName);
          if (method == null) {
            return "Method not found with name=" + methodName;
          }
          if (!method.getReturnType().equals(returnType)) {
            return "Method '" + methodName + "' doen't have returnType :" + returnType.getName() +
                " Need: " + method.getReturnType();
          }
          // With the counts equal and every supplied name found below, the call covers the
          // method's declared parameters, unless a name is repeated.
          if (commandParams.size() != method.countParams()) {
            return "Number of parameters of " + method.getName() + " isn't " + commandParams.size() +
                ". It's " + method.countParams();
          }

          // Each supplied parameter must exist on the method by name and have an equal type; the
          // first mismatch is returned.
          for (Parameter param : commandParams) {
            Parameter existParam = method.getParameter(param.getName());
            if (existParam == null) {
              return "Method " + method.getName() + " don't have parameter with name: " + param.getName();
            }
            if (!existParam.getType().equals(param.getType())) {
              return "Invalid parameter's type=" + param.getType().getName() +
                  " for param=" + param.getName() +
                  ". Need: " + existParam.getType().getName();
            }
          }
        }
      } catch (Exception e) {
        // Any exception thrown during validation becomes an "Internal error" response, so the
        // connection is not dropped.
        logger.error(e, e);
        return "Internal error";
      }
      return null;
    }
  }
}
