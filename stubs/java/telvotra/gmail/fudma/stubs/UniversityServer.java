package telvotra.gmail.fudma.stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the university's sync servers (https://hr.university.example, https://hr.campus.example,
 * https://portal.example) for the tests and StartApp; it is not the real server. It listens on 127.0.0.1 port 443
 * (HTTPS, key from stubs/server.p12, a certificate for the three names); they reach it through stubs/hosts.
 *
 * Requests are form posts. The endpoint is the last path segment, e.g. "profile-staff.php". Each endpoint has a
 * table (a JSON array of row objects). A row with a "username" field belongs to that user, a row without one to
 * no one. The answer is the rows of the posted username plus the rows of no one (only the latter if no username
 * is posted), without the "username" field. Count endpoints (see COUNTS) answer {key: max(0, rows - posted count)}
 * over the rows of another endpoint's table. Endpoints with neither a table nor a count answer 404.
 *
 * It serves each connection on a blocking SSLSocket and answers with "Connection: close": the JDK's HttpsServer
 * at times read a fresh connection's request as end of stream and dropped it, which failed a post.
 */
public final class UniversityServer {
    /** Count endpoint -> {table it counts, posted field holding the device's count, key of the answer}. */
    private static final Map<String, String[]> COUNTS = new HashMap<String, String[]>();
    static {
        COUNTS.put("notificationupnot.php", new String[] {"notificationup.php", "update", "update"});
        COUNTS.put("policyupd.php", new String[] {"policies.php", "poli", "update"});
        COUNTS.put("payslipNot.php", new String[] {"payslip.php", "payment", "update"});
        COUNTS.put("exams_staff_not.php", new String[] {"staff_exam.php", "exams", "update"});
        COUNTS.put("lectnot.php", new String[] {"lec.php", "lect", "lecRow"});
        COUNTS.put("examsnot.php", new String[] {"exam.php", "exams", "examRow"});
    }

    private final Map<String, JSONArray> tables = new ConcurrentHashMap<String, JSONArray>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();
    private SSLServerSocket https;
    private ExecutorService executor;

    /** Tables as a JSON object: endpoint name -> array of rows. */
    public UniversityServer(JSONObject tables) throws JSONException {
        JSONArray names = tables.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            table(names.getString(i), tables.getJSONArray(names.getString(i)));
        }
    }

    /** Loads the tables from a classpath resource or else a file (e.g. "stubs/tables.json") and starts. */
    public static UniversityServer start(String tablesResourceOrPath) throws IOException, JSONException {
        String resourceName = "/" + tablesResourceOrPath.replaceFirst("^/", "");
        InputStream resource = UniversityServer.class.getResourceAsStream(resourceName);
        UniversityServer server;
        try (InputStream in = resource != null ? resource : new FileInputStream(tablesResourceOrPath)) {
            server = new UniversityServer(new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)));
        }
        server.start();
        return server;
    }

    /** Binds 127.0.0.1:443 (root, or a JVM allowed to bind low ports). */
    public synchronized void start() throws IOException {
        if (https != null) return;
        SSLContext ssl = sslContext();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "university-server");
            t.setDaemon(true);
            return t;
        });
        try {
            https = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket();
            https.setReuseAddress(true);
            https.bind(new InetSocketAddress("127.0.0.1", 443), 50);
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
        final SSLServerSocket listening = https;
        final ExecutorService workers = executor;
        workers.execute(() -> {
            try {
                while (true) {
                    Socket connection = listening.accept();
                    workers.execute(() -> serve(connection));
                }
            } catch (IOException | RuntimeException e) {
                // closed by stop()
            }
        });
    }

    /** One request: the request line, the headers, a Content-Length body; then the answer, and the socket closes. */
    private void serve(Socket connection) {
        try (Socket socket = connection) {
            socket.setSoTimeout(10000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String target = line(in).split(" ")[1];
            int length = 0;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(header.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[length];
            for (int read = 0, n; read < length; read += n) {
                if ((n = in.read(body, read, length - read)) < 0) throw new IOException("request body cut short");
            }
            handle(target, new String(body, StandardCharsets.UTF_8), socket.getOutputStream());
        } catch (IOException | RuntimeException e) {
            // the client went away; nothing to answer
        }
    }

    /** A header line without its CRLF; throws at end of stream. */
    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("connection closed mid-request");
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    public synchronized void stop() {
        if (https != null) {
            try {
                https.close();
            } catch (IOException e) {
                // already closed
            }
        }
        if (executor != null) executor.shutdownNow();
        https = null;
        executor = null;
    }

    /** Sets or replaces one endpoint's rows; null removes the table (the endpoint then answers 404). */
    public void table(String endpoint, JSONArray rows) {
        if (rows == null) tables.remove(endpoint);
        else tables.put(endpoint, rows);
    }

    /** The endpoint's rows. */
    public JSONArray table(String endpoint) {
        return tables.get(endpoint);
    }

    /** Makes the endpoint answer this status (e.g. 404, 500) with a plain-text body. */
    public void fail(String endpoint, int status) {
        failures.put(endpoint, status);
    }

    private void handle(String target, String requestBody, OutputStream exchange) throws IOException {
        try {
            int query = target.indexOf('?');
            String path = query < 0 ? target : target.substring(0, query);
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> form = parseForm(query < 0 ? null : target.substring(query + 1));
            form.putAll(parseForm(requestBody));
            String username = form.get("username");
            Integer failure = failures.get(endpoint);
            String[] count = COUNTS.get(endpoint);
            if (failure != null) {
                send(exchange, failure, "text/plain", "Failing on purpose with status " + failure);
            } else if (count != null) {
                String field = String.valueOf(form.get(count[1])).trim();
                int posted = field.matches("-?\\d{1,9}") ? Integer.parseInt(field) : 0; // missing or not a number: 0
                int rows = rowsFor(tables.get(count[0]), username).length();
                JSONObject answer = new JSONObject().put(count[2], Math.max(0, rows - posted));
                send(exchange, 200, "application/json", answer.toString());
            } else if (tables.containsKey(endpoint)) {
                send(exchange, 200, "application/json", rowsFor(tables.get(endpoint), username).toString());
            } else {
                send(exchange, 404, "text/plain", "No such endpoint: " + endpoint);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The rows of the user plus the rows of no one, each without its "username" field. */
    private static JSONArray rowsFor(JSONArray table, String username) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = 0; table != null && i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (!row.has("username") || row.getString("username").equals(username)) {
                JSONObject copy = new JSONObject(row.toString());
                copy.remove("username");
                answer.put(copy);
            }
        }
        return answer;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static void send(OutputStream exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "; charset=UTF-8\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        exchange.write(head.getBytes(StandardCharsets.US_ASCII));
        exchange.write(bytes);
        exchange.flush();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** TLS from stubs/server.p12, looked up in the working directory, else beside the trust store. */
    private static SSLContext sslContext() throws IOException {
        File file = new File("stubs", "server.p12");
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        if (!file.isFile() && trustStore != null) file = new File(new File(trustStore).getParentFile(), "server.p12");
        try (InputStream in = new FileInputStream(file)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot load " + file, e);
        }
    }
}
