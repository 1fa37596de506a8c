// Stand-in for the app's ads backend, a server that can't be had here: see README.md.
package adsbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves the ads backend's two endpoints on a loopback port. For the posted form field
 * packagename it answers {"success":1,"data":[...]} from PACKAGE/ENDPOINT.json in its data folder, and
 * {"success":0} for a package it does not hold.
 */
public class AdsBackend {
    /** The data that ships with the stand-in. */
    public static final Path DATA = Paths.get("stubs", "ads-backend", "data");

    private final HttpServer server;
    private final Path data;

    public AdsBackend(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/adservice/get_adconfig.php", exchange -> answer(exchange, "get_adconfig.json"));
        server.createContext("/localadservice/getalladsnew.php", exchange -> answer(exchange, "getalladsnew.json"));
        server.start();
    }

    /** The base URL that the app's backendUrl setting takes. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String endpointFile) throws IOException {
        String packageName = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "packagename");
        String body = "{\"success\":0}";
        if (packageName != null && packageName.matches("[A-Za-z]\\w*(\\.[A-Za-z]\\w*)*")) {
            Path file = data.resolve(packageName).resolve(endpointFile);
            if (Files.isRegularFile(file)) {
                body = "{\"success\":1,\"data\":" + Files.readString(file).trim() + "}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
