/*
 * Keeps a bounded set of reusable protocol connections to one host and port, handing out idle ones
 * first and creating new ones until the size limit is reached, after which callers block until one
 * is returned. A connection goes back into the pool through its own close method, and a background
 * thread disconnects connections left idle longer than the timeout. One lock guards the idle list
 * and the live count, and its condition wakes waiting callers on return.
 */
package ru.galrania.smsc.utils.admin.service;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.galrania.smsc.utils.admin.service.protocol.Connection;
import ru.galrania.smsc.utils.admin.service.protocol.Proxy;

public class ConnectionPool {

    private final LinkedList<ConnectionImpl> pool;
    private final ScheduledExecutorService poolCleanThread;

    private final Lock lock = new ReentrantLock();
    private final Condition returnConnCond = lock.newCondition();

    private final String host;
    private final String encoding;
    private final int port, size, timeout;
    // guarded by lock
    private int actualSize = 0;

    public ConnectionPool(final String name, final String host, final int port, final String encoding, final int size, final int timeout) {
        this.host = host;
        this.port = port;
        this.encoding = encoding;
        this.size = size;
        this.timeout = timeout;
        pool = new LinkedList<ConnectionImpl>();
        poolCleanThread = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                return new Thread(r, name+"-cleaner");
            }
        });
        // The timeout is both the cleaner's delay and the idle limit, so an idle connection may
        // live up to about twice the timeout before it is disconnected.
        poolCleanThread.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                cleanPool();
            }
        }, timeout, timeout, TimeUnit.MILLISECONDS);

    }

    private void cleanPool() {
        final Lock _lock = lock;
        _lock.lock();
        try {
            ConnectionImpl c;
            final long current = System.currentTimeMillis();
            for (Iterator<ConnectionImpl> iterator = pool.iterator(); iterator.hasNext(); ) {
                c = iterator.next();
                // Once the executor is shut down, this loop disconnects every idle connection
                // regardless of age; connections still handed out are not touched.
                if (current-c.closeTime > timeout || poolCleanThread.isShutdown()) {
                    c.disconnect();
                    iterator.remove();
                    --actualSize;
                }
            }
        } finally {
            _lock.unlock();
        }
    }

    /**
     * Prefers an idle connection, otherwise creates one while under the limit, otherwise waits on
     * the condition until close returns one. If the waiting thread is interrupted, its interrupt
     * flag is restored and null is returned.
     */
    public Connection getConnection() {

        final Lock _lock = lock;

        _lock.lock();
        try {
            if (pool.isEmpty()) {
                if (actualSize == size) {
                    //we have N proxies totally, but all in use - so we simple wait here
                    while (pool.isEmpty())
                        returnConnCond.await();
                    //one proxy must be in pool now!
                    return pool.removeFirst();
                } else {
                    //Hmmm... our pool is really empty, but we have room for one more proxy...
                    ++actualSize;
                    return new ConnectionImpl(host, port, encoding);
                }
            } else {
                return pool.removeFirst();
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            _lock.unlock();
        }
    }

    public void shutdown() {
        final Lock _lock = lock;
        _lock.lock();
        try {
            // Stopping the executor first makes cleanPool treat every idle connection as expired;
            // the lock is reentrant, so the nested lock in cleanPool does not block.
            poolCleanThread.shutdownNow();
            cleanPool();
        } finally {
            _lock.unlock();
        }
    }

    public int getSize() {
        return size;
    }

    public int getActualSize() {
        final Lock _lock = lock;
        _lock.lock();
        try {
            return actualSize;
        } finally {
            _lock.unlock();
        }
    }

    private class ConnectionImpl extends Proxy {

        private long closeTime;

        private ConnectionImpl(String host, int port, String encoding) {
            super(host, port, encoding);
            closeTime = System.currentTimeMillis();
        }

        /**
         * Records the return time the cleaner checks, then puts the connection at the front so the
         * freshest ones are reused first and older ones age out, and wakes one waiting caller.
         */
        public void close() {
            closeTime = System.currentTimeMillis();

            final Lock _lock = lock;
            _lock.lock();
            try {
                pool.addFirst(this);
                returnConnCond.signal();
            } finally {
                _lock.unlock();
            }
        }
    }

}
