/*
 * Runs HttpClient's request helpers against a com.sun HttpServer on a free loopback port and
 * checks what reaches the server and what reaches the callbacks. Each route handler records the
 * request's content type, cookie header and body into received, then answers; /slow holds its
 * answer until releaseSlow is counted down, which lets a test cancel a request in flight. Answers
 * are posted to the main looper, so awaitTrue idles that looper in a loop and Answer notes whether
 * its callback ran there. The cookie test swaps the holder's client to show a cookie outlives the
 * client that received it.
 */
package com.syvaNo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvaNo.http.cookie.PersistentCookieJar;
import com.syvaNo.http.cookie.store.PersistentCookieStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * HttpClient against a small loopback server, sending through the client the Application registered in
 * HttpClientHolder: bodies and content types, answers on the main thread, error codes, cancelling by tag, cookies.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /** What the server received: "content type|cookie header|body". */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Counted down by the cancel test to let /slow answer, and by stopServer, so a held handler
     * does not wait out its full 5 s.
     */
    private final CountDownLatch releaseSlow = new CountDownLatch(1);
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets /slow hold one thread while other requests are still served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/echo", exchange -> answer(exchange, 200, "ok:" + record(exchange)));
        server.createContext("/fail", exchange -> answer(exchange, 500, "down:" + record(exchange)));
        server.createContext("/login", exchange -> {
            // Path=/ makes the cookie sid=s1 go back on every later path, such as /echo.
            exchange.getResponseHeaders().add("Set-Cookie", "sid=s1; Path=/");
            answer(exchange, 200, "in:" + record(exchange));
        });
        server.createContext("/slow", exchange -> {
            String body = record(exchange);
            try {
                // Waits at most 5 s, so a test that never releases it still gets an answer.
                releaseSlow.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answer(exchange, 200, "late:" + body);
        });
        server.start();
        // Port 0 in create let the system pick a free port; base is built from the port it got.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Released before stopping, so a handler still inside /slow does not delay stop.
        releaseSlow.countDown();
        server.stop(0);
    }

    @Test
    public void formAndJsonPostsReachServerAndAnswerOnMainThread() {
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("phone", "13800000001");
        form.put("password", "abc123");
        Answer formAnswer = new Answer();
        // this is the tag; neither request is cancelled here.
        HttpClient.postParams(formAnswer, base + "/echo", form, this);
        awaitTrue(() -> formAnswer.done);
        Answer jsonAnswer = new Answer();
        HttpClient.request(jsonAnswer, base + "/echo", "{\"courseId\":7}", this);
        awaitTrue(() -> jsonAnswer.done);

        // The form post is entry 0 because the JSON post is sent only after the form answer
        // arrived; fields keep the LinkedHashMap's order, phone then password, and null is the
        // absent Cookie header.
        assertEquals("application/x-www-form-urlencoded|null|phone=13800000001&password=abc123", received.get(0));
        assertEquals("application/json; charset=utf-8|null|{\"courseId\":7}", received.get(1));
        assertEquals("ok:phone=13800000001&password=abc123", formAnswer.result);
        assertEquals("ok:{\"courseId\":7}", jsonAnswer.result);
        assertTrue(formAnswer.onMainThread && jsonAnswer.onMainThread);
    }

    @Test
    public void failuresReachOnErrorOnMainThreadWithTheirCode() throws IOException {
        Answer serverError = new Answer();
        HttpClient.request(serverError, base + "/fail", "{}", this);
        int closedPort;
        // Binds a port and closes it at once, so nothing listens there and the request below is
        // most likely refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Answer refused = new Answer();
        HttpClient.requestForm(refused, "http://127.0.0.1:" + closedPort + "/echo", new LinkedHashMap<>(), this);
        awaitTrue(() -> serverError.done && refused.done);

        // A 500 answer maps to ERROR_SERVER and a refused connection to ERROR_NETWORK; onSuccess
        // is not called for the 500.
        assertEquals(Integer.valueOf(HttpClient.ERROR_SERVER), serverError.error);
        assertEquals(Integer.valueOf(HttpClient.ERROR_NETWORK), refused.error);
        assertNull(serverError.result);
        assertTrue(serverError.onMainThread && refused.onMainThread);
    }

    @Test
    public void cancelledTagGetsNoAnswerWhileOtherTagsDo() {
        Object leftScreen = new Object();
        Object otherScreen = new Object();
        // Cancelled while the server still holds the request.
        Answer held = new Answer();
        HttpClient.request(held, base + "/slow", "{}", leftScreen);
        // Waits until the server holds the slow request, so the cancel comes while it is in
        // flight.
        awaitTrue(() -> received.size() == 1);
        HttpClient.cancel(leftScreen);
        releaseSlow.countDown();
        // Cancelled after OkHttp has the answer but before the main thread has run it.
        Answer queued = new Answer();
        HttpClient.request(queued, base + "/echo", "{}", leftScreen);
        long end = System.currentTimeMillis() + 5000;
        // Loops until /echo reached the server and OkHttp has no running call, so its answer has
        // been posted; the main looper is not idled here, so that answer has not run yet.
        while ((received.size() < 2 || runningCalls() > 0) && System.currentTimeMillis() < end) {
            sleep();
        }
        // This cancel must stop the answer already posted from being delivered.
        HttpClient.cancel(leftScreen);
        Answer other = new Answer();
        HttpClient.request(other, base + "/echo", "{}", otherScreen);
        // A request under another tag is still answered; waiting for zero running calls also lets
        // the released /slow call end.
        awaitTrue(() -> other.done && runningCalls() == 0);
        // A last idle runs anything still posted, so a cancel that failed would show as done.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ok:{}", other.result);
        assertFalse("cancelled while held, answered", held.done);
        assertFalse("cancelled while queued for the main thread, answered", queued.done);
    }

    @Test
    public void cookiesSetByServerAreSentBackAndKeptForNextRun() {
        Answer login = new Answer();
        HttpClient.postParams(login, base + "/login", new LinkedHashMap<>(), this);
        awaitTrue(() -> login.done);
        Answer next = new Answer();
        HttpClient.request(next, base + "/echo", "{}", this);
        awaitTrue(() -> next.done);
        // The echo after login carries sid=s1 in its Cookie header.
        assertEquals("application/json; charset=utf-8|sid=s1|{}", received.get(1));

        // A new run: a new client over a new store that reads what the first one kept.
        HttpClientHolder.setOkHttpClient(new OkHttpClient.Builder()
                .cookieJar(new PersistentCookieJar(new PersistentCookieStore(RuntimeEnvironment.getApplication())))
                .build());
        Answer afterRestart = new Answer();
        HttpClient.request(afterRestart, base + "/echo", "{}", this);
        awaitTrue(() -> afterRestart.done);
        assertEquals("application/json; charset=utf-8|sid=s1|{}", received.get(2));
    }

    private static int runningCalls() {
        // Counts the calls OkHttp's dispatcher is still running for the holder's client.
        return HttpClientHolder.getInstance().getClient().dispatcher().runningCallsCount();
    }

    /** Lets the main looper run the answers OkHttp's threads post, until the condition holds (5 s at most). */
    private static void awaitTrue(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // A final idle runs answers that arrived during the last sleep before the condition is
        // checked once more.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            // 20 ms between polls.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private String record(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; the > 0 test also stops on a zero-byte
            // read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        received.add(exchange.getRequestHeaders().getFirst("Content-Type") + "|"
                + exchange.getRequestHeaders().getFirst("Cookie") + "|" + body);
        return body;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The header gets the UTF-8 byte length, not the character count, as the body is written
        // as those exact bytes.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Records the one answer a request gets and whether it came on the main thread. */
    private static class Answer implements HttpCallback {
        /**
         * volatile because the callbacks may run on another thread than the test thread that polls
         * these fields.
         */
        volatile boolean done;
        volatile boolean onMainThread;
        volatile String result;
        volatile Integer error;

        @Override
        public void onSuccess(String result) {
            this.result = result;
            finish();
        }

        @Override
        public void onError(int errorCode) {
            this.error = errorCode;
            finish();
        }

        private void finish() {
            // Set before done, so a reader that sees done also sees onMainThread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }
}
