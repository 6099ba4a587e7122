/*
 * Runs HttpRequestExecutor against a loopback HttpServer. Each test sets the server's answer
 * status and body through fields, and the handler stores the raw request body in received. answer
 * starts one POST on a worker thread, joins it and idles the main looper. It returns either the
 * Response given to onSuccess or a "failure code message" string from onFailure. The tests pin how
 * return_code, return_msg and data map onto success or failure, and that the executor refuses the
 * main thread.
 */
package com.meta.android.mpg.cm.http;

import com.meta.android.mpg.cm.core.net.AsyncRequest;
import com.meta.android.mpg.cm.core.net.Response;
import com.meta.android.mpg.cm.core.net.ResponseCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static com.chuanqu.gamexhgdw.Hosts.idle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestExecutorTest {
    private HttpServer server;
    private int status;
    private String body;
    private String received;
    private final Map<String, Object> params = new HashMap<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later from
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler reads status and body at request time, so answer must set them before it
        // starts the request.
        server.createContext("/", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, so bodies with multi-byte characters are
            // framed correctly.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void returnCodeMessageAndDataComeFromTheJson() throws Exception {
        // return_code 200 succeeds, with return_msg as the message and data as a JSONObject. Any
        // other return_code fails with that code and return_msg, or with an empty message when
        // return_msg is absent. A body without return_code succeeds with code 200 and the whole
        // body as its message.
        Response<?> ok = (Response<?>) answer(200, "{\"return_code\":200,\"return_msg\":\"ok\",\"data\":{\"id\":7}}");
        assertEquals("ok", ok.getMessage());
        assertEquals(7, ((JSONObject) ok.getData()).getInt("id"));
        assertEquals("failure 500 busy", answer(200, "{\"return_code\":500,\"return_msg\":\"busy\"}"));
        assertEquals("failure 403 ", answer(200, "{\"return_code\":403}"));
        Response<?> plain = (Response<?>) answer(200, "{\"id\":7}");
        assertEquals(200, plain.getCode());
        assertEquals("{\"id\":7}", plain.getMessage());
    }

    @Test
    public void httpErrorAndBrokenJsonAreFailures() throws Exception {
        // A 404 status fails with that status and the raw body. A 200 whose JSON cannot be parsed
        // fails with 1001.
        assertEquals("failure 404 no such page", answer(404, "no such page"));
        assertEquals("failure 1001 parse data exception", answer(200, "{\"return_code\":"));
    }

    @Test
    public void formValuesArriveAsTheyWere() throws Exception {
        // Spaces and '+' must survive form encoding: the body is "phone=" plus the encoded value,
        // which decodes back to the original.
        params.put("phone", "+86 138 0000 0000");
        answer(200, "{}");
        assertEquals("+86 138 0000 0000", URLDecoder.decode(received.substring("phone=".length()), "UTF-8"));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void refusesTheMainThread() {
        // The test itself runs on the main thread, so execute must throw before any callback is
        // needed, which is why the callback passed here is null.
        HttpRequestExecutor.getInstance().execute(new AsyncRequest(new RequestParams.Builder().setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").build()), null);
    }

    /** Runs one request on a worker thread against a server that answers status and body. */
    private Object answer(int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Object[] result = new Object[1];
        // execute runs on the worker and join waits for it. idle then runs any callback posted to
        // the main looper, so result[0] is set either way.
        Thread worker = new Thread(() -> HttpRequestExecutor.getInstance().execute(
                new AsyncRequest(new RequestParams.Builder().setUrl(url).addParams(params).asPost().build()),
                new ResponseCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        result[0] = response;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        result[0] = "failure " + code + " " + message;
                    }
                }));
        worker.start();
        worker.join();
        idle();
        return result[0];
    }
}
