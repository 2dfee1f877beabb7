/*
 * Runs GetNetworkRequest against a local HTTP server that stands in for the storage endpoint. The
 * server records each request's method, URI and Range header, and always answers 206 with the
 * seven bytes "bubbles". A system property points the request at it for the duration of each test.
 * The test shows that an offset of 500 sends "bytes=500-" and that an offset of 0 sends no Range
 * header.
 */
package bubbles.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.network.GetNetworkRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Job 16: the storage fragment's ranged GET through its connection factory. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    private HttpServer server;
    /**
     * One entry per request in arrival order, formatted as "method uri range".
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startStorage() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the endpoint property
        // is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Range"));
            byte[] body = "bubbles".getBytes(StandardCharsets.UTF_8);
            // The fixed length tells the client exactly seven bytes follow, whatever range was
            // asked for.
            exchange.sendResponseHeaders(206, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The property has to be set before any request is built, and it is cleared after each
        // test.
        System.setProperty("firebase.storage.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/v0");
    }

    @After
    public void stopStorage() {
        server.stop(0);
        System.clearProperty("firebase.storage.endpoint");
    }

    @Test
    public void rangedGetResumesFromTheOffset() throws Exception {
        Uri object = Uri.parse("gs://bucket/levels/pack1.bin");
        GetNetworkRequest resumed = new GetNetworkRequest(object, FirebaseApp.initializeApp(null), 500);
        assertEquals(206, resumed.perform());
        assertEquals("bubbles", new String(resumed.getResponseBody(), StandardCharsets.UTF_8));
        // The object path's slash is sent encoded as %2F, and the offset appears as an open-ended
        // byte range.
        assertEquals("GET /v0/b/bucket/o/levels%2Fpack1.bin?alt=media bytes=500-", requests.get(0));

        GetNetworkRequest whole = new GetNetworkRequest(object, FirebaseApp.getInstance(), 0);
        whole.perform();
        assertNull(whole.getRequestHeaders().get("Range"));
        // getFirst gives null for an absent header, so string concatenation records it as "null".
        assertEquals("GET /v0/b/bucket/o/levels%2Fpack1.bin?alt=media null", requests.get(1));
    }
}
