// Stand-in for the app's servers: its config, policy and media server on http://localhost:18080 and
// the filing lookup of api.leafone.cn on https port 443, answered from the files in stubs/server/data.
// Usage: java stubs/server/StandInServer.java [outDir [dataDir]]  (defaults target/stand-in, stubs/server/data)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    static final String PASS = "changeit";
    static Path data;

    interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args.length > 0 ? args[0] : "target/stand-in").toAbsolutePath();
        data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath();
        Files.createDirectories(out);
        Files.deleteIfExists(out.resolve("ready"));
        makeCertificate(out);
        Files.writeString(out.resolve("hosts"), "127.0.0.1 localhost api.leafone.cn\n::1 localhost\n");

        HttpServer http = HttpServer.create(new InetSocketAddress(18080), 0);
        route(http, "/api/queryConfigByKey", StandInServer::config);
        route(http, "/api/getPolicyInfo", StandInServer::policy);
        route(http, "/media/", StandInServer::media);
        http.setExecutor(Executors.newCachedThreadPool());

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(out.resolve("server.p12"))) {
            keyStore.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        route(https, "/api/icp", StandInServer::icp);
        https.setExecutor(Executors.newCachedThreadPool());

        http.start();
        https.start();
        Files.writeString(out.resolve("ready"), "ok\n");
        System.out.println("stand-in server ready: http 18080, https 443, files in " + out);
    }

    /** A self-signed certificate for api.leafone.cn, the server's key store and a trust store. */
    static void makeCertificate(Path out) throws Exception {
        for (String name : new String[] {"server.p12", "server.crt", "truststore.p12"}) {
            Files.deleteIfExists(out.resolve(name));
        }
        String keyStore = out.resolve("server.p12").toString();
        String cert = out.resolve("server.crt").toString();
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=api.leafone.cn", "-ext", "SAN=dns:api.leafone.cn", "-keystore", keyStore,
                "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
        keytool("-exportcert", "-rfc", "-alias", "server", "-keystore", keyStore, "-storepass", PASS,
                "-file", cert);
        keytool("-importcert", "-noprompt", "-alias", "api.leafone.cn", "-file", cert, "-keystore",
                out.resolve("truststore.p12").toString(), "-storetype", "PKCS12", "-storepass", PASS);
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + text);
        }
    }

    static void route(HttpServer server, String path, Handler handler) {
        server.createContext(path, ex -> {
            try {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
                handler.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                ex.sendResponseHeaders(500, -1);
            } finally {
                ex.close();
            }
        });
    }

    static void config(HttpExchange ex) throws Exception {
        Map<String, String> obj = section("config.properties", params(ex).get("key"));
        if (obj.isEmpty()) {
            send(ex, "{\"code\":404,\"msg\":\"没有这个配置\"}");
            return;
        }
        int closeAd = Integer.parseInt(obj.remove("closeAd"));
        int vacation = Integer.parseInt(obj.remove("vacation"));
        send(ex, "{\"code\":200,\"closeAd\":" + closeAd + ",\"vacation\":" + vacation + ",\"obj\":" + json(obj) + "}");
    }

    static void policy(HttpExchange ex) throws Exception {
        String page = section("policy.properties", params(ex).get("umengid")).get("pageUrl");
        if (page == null) {
            send(ex, "{\"code\":404,\"msg\":\"没有这个页面\"}");
            return;
        }
        send(ex, "{\"code\":200,\"obj\":{\"pageUrl\":" + quote(page) + "}}");
    }

    /** data.list is the text of a one-record JSON array. */
    static void icp(HttpExchange ex) throws Exception {
        String name = params(ex).get("name");
        Map<String, String> fields = section("icp.properties", name);
        if (fields.isEmpty()) {
            send(ex, "{\"code\":201,\"msg\":\"未备案\"}");
            return;
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("serviceName", name);
        record.putAll(fields);
        send(ex, "{\"code\":200,\"data\":{\"list\":" + quote("[" + json(record) + "]") + "}}");
    }

    static void media(HttpExchange ex) throws Exception {
        Path root = data.resolve("media").normalize();
        Path file = root.resolve(ex.getRequestURI().getPath().substring("/media/".length())).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String name = file.getFileName().toString();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        byte[] body = Files.readAllBytes(file);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    /** The entries "<id>/<entry>=<value>" of a data file, by entry. */
    static Map<String, String> section(String file, String id) throws Exception {
        Properties props = new Properties();
        try (Reader in = Files.newBufferedReader(data.resolve(file), StandardCharsets.UTF_8)) {
            props.load(in);
        }
        Map<String, String> map = new TreeMap<>();
        String prefix = id + "/";
        for (String key : props.stringPropertyNames()) {
            if (id != null && !id.isEmpty() && key.startsWith(prefix)) {
                map.put(key.substring(prefix.length()), props.getProperty(key));
            }
        }
        return map;
    }

    /** Fields of the query string and of a form body. */
    static Map<String, String> params(HttpExchange ex) throws Exception {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> map = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static String json(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : map.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    static void send(HttpExchange ex, String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
