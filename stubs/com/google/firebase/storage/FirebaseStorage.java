// Stand-in for Firebase Storage, which is not served here: keeps the uploaded files of the running
// app in memory and serves them back over http on 127.0.0.1.
package com.google.firebase.storage;

import com.sun.net.httpserver.HttpServer;

import e.c.b.d_2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final d_2 app;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    private FirebaseStorage(d_2 app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        d_2 app = d_2.f();
        if (instance == null || instance.app != app) {
            if (instance != null && instance.server != null) {
                instance.server.stop(0);
            }
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The address the stored file is served from. */
    synchronized String url(String path) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", exchange -> {
                byte[] body = files.get(exchange.getRequestURI().getPath().substring(1));
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            server.setExecutor(null);
            server.start();
        }
        // Gives a plain http loopback address on a random port that lasts only while this process
        // runs, unlike Firebase's lasting https download URLs.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }
}
