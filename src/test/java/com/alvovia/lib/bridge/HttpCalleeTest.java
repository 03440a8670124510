/*
 * Runs the HTTP callees against a local HttpServer and a port with no listener, and checks the
 * JSON each answers by id: the proxied get and post, the get without proxy, and the download,
 * which report a 404 and a refused connection each in their own way.
 */
package com.alvovia.lib.bridge;

import static org.junit.Assert.*;

import com.alvovia.lib.bridge.CalleeWrapper.*;
import com.alvovia.lib.myTools.io.IoUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpCalleeTest extends BridgeTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private HttpServer server;
    private String url;
    private String refused;

    /** /ok answers "hello", /lines "a\nb", /missing 404, others the request's content type and body. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the base url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Other paths echo the request's Content-Type and body joined by |, so a post can be
            // checked from its response.
            String body = path.equals("/ok") ? "hello" : path.equals("/lines") ? "a\nb"
                    : exchange.getRequestHeaders().getFirst("Content-Type") + "|" + new String(exchange.getRequestBody().readAllBytes());
            byte[] bytes = body.getBytes();
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        // A socket bound and closed at once leaves a port with nothing listening, so requests to
        // refused fail to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        refused = "http://127.0.0.1:" + closed.getLocalPort() + "/ok";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPost() throws Exception {
        doGetCallee.call(url + "/ok", 1);
        doGetCallee.call(url + "/missing", 2);
        doGetCallee.call(refused, 3);
        doPostCallee.call(url + "/echo", "a=1", "application/x-www-form-urlencoded", 4);
        // responseB64 is the Base64 of the body, here hello from /ok.
        assertEquals("{\"errCode\":0,\"httpCode\":200,\"responseB64\":\"aGVsbG8=\"}", answer(1));
        // The proxied get still answers errCode 0 for a 404, while a failed connection answers -1
        // with a message.
        assertTrue(answer(2).startsWith("{\"errCode\":0,\"httpCode\":404,"));
        assertEquals("{\"errCode\":-1,\"errMsg\":\"Request failed.\"}", answer(3));
        // "application/x-www-form-urlencoded; charset=utf-8|a=1"
        assertEquals("{\"errCode\":0,\"httpCode\":200,\"responseB64\":\"YXBwbGljYXRpb24veC13d3ctZm9ybS11cmxlbmNvZGVkOyBjaGFyc2V0PXV0Zi04fGE9MQ==\"}", answer(4));
    }

    @Test
    public void getWithoutProxy() throws Exception {
        HttpNoProxyGetCallee.call(url + "/ok", 5);
        HttpNoProxyGetCallee.call(url + "/missing", 6);
        HttpNoProxyGetCallee.call(refused, 7);
        HttpNoProxyGetCallee.call(url + "/lines", 11);
        assertEquals("{\"errCode\":0,\"httpCode\":200,\"responseB64\":\"aGVsbG8=\"}", answer(5));
        // The newline of /lines comes through because the body travels Base64-encoded.
        assertEquals("{\"errCode\":0,\"httpCode\":200,\"responseB64\":\"YQpi\"}", answer(11));
        // Without the proxy, a 404 answers -2 and a failed connection -1 with httpCode 0, both
        // with an empty body.
        assertEquals("{\"errCode\":-2,\"httpCode\":404,\"responseB64\":\"\"}", answer(6));
        assertEquals("{\"errCode\":-1,\"httpCode\":0,\"responseB64\":\"\"}", answer(7));
    }

    @Test
    public void downloadSavesOnlyA200() throws Exception {
        String file = temp.getRoot() + "/new/dir/file.txt";
        downlaodCallee.call(8, url + "/ok", file);
        // The missing parent folders new/dir are created for the download.
        assertEquals("{\"errCode\":0,\"httpCode\":200}", answer(8));
        assertEquals("hello", IoUtils.readString(file));
        String missing = temp.getRoot() + "/missing.txt";
        downlaodCallee.call(9, url + "/missing", missing);
        downlaodCallee.call(10, refused, missing);
        assertEquals("{\"errCode\":-2,\"httpCode\":404}", answer(9));
        assertEquals("{\"errCode\":-1,\"httpCode\":0}", answer(10));
        // Neither the 404 nor the refused download creates the target file.
        assertFalse(IoUtils.exists(missing));
    }
}
