package com.dorletro.host;

import com.dorletro.stubserver.StubServer;

/**
 * The local API server (stubs/server) that the app's string resources point at, started once for the whole run
 * on loopback port 18080 (or STUB_PORT).
 */
public final class LocalServer {
    private static StubServer server;

    private LocalServer() {
    }

    /** The port: 18080, or STUB_PORT where the build moved the app's addresses (see build-tools). */
    public static int port() {
        String port = System.getenv("STUB_PORT");
        return port == null || port.isEmpty() ? StubServer.DEFAULT_PORT : Integer.parseInt(port);
    }

    /** The running server, started on first use. */
    public static synchronized StubServer get() {
        if (server == null) {
            // Another test run on this machine may hold the port for a while: wait for it.
            long end = System.currentTimeMillis() + 180_000;
            while (server == null) {
                try {
                    server = new StubServer().start(port());
                } catch (java.net.BindException busy) {
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException("local API server port stayed busy", busy);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("local API server did not start", e);
                }
            }
        }
        return server;
    }

    /**
     * Runs the step while the server does not answer, then starts it again and clears the network error screen's
     * static flag, so the next test finds the server up and the error screen free to show.
     */
    public static void whileDown(Runnable step) {
        StubServer running = get();
        running.stop();
        try {
            step.run();
        } finally {
            com.dorletro.common.NetErrorActivity.isShow = false;
            try {
                running.start(port());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
