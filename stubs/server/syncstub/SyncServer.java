// Stand-in of the app's own sync backend (not served anywhere), written from the client's calls in
// unnamed/SyncLoginTask, RegisterTask, AccountTask, PasswordRecoveryTask, SyncTask/2/3, ExportTask,
// ExchangeRateTask and RateFetcher. JDK only: HTTPS on 8535 (/w_query/<Endpoint>) for users and the
// five synced tables (parameters from the query and the form body), and the rate service on 8643.
// Users, rows and rates live in memory.
// Plain HTTP on 8090 stands in for the icon packs' image host (DisplayHelper.buildImageUrl):
// GET /img/<groups|wallets>/<pack>/<density>/<file> answers a placeholder PNG drawn for that file.
// Run: java stubs/server/syncstub/SyncServer.java [keystore [storepass]]
package syncstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SyncServer {
    public static final int SYNC_PORT = 8535;
    public static final int RATE_PORT = 8643;
    public static final int ICON_PORT = 8090;

    // answer markers, as the client code searches for them; the client doesn't tell which of its codes
    // 9 and 8 (User_check_login_email) and 1 and 7 (User_recover_pass) means what: the names are this stand-in's choice
    static final String DENY = "Ef*26RpRd!34mi9Odb$@e#R*";
    static final String BAD_PASS = "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*";
    static final String NONE = "*$N5O2T!*H5A9V35E@*";
    static final String OK = "O@#$K$7%#!3fjJ29!jw*";
    static final String LAST_PAGE = "E9je#*d2@3Nd0jk#a!*Dkl*";
    static final String LOGIN_TAKEN = "H39dA@Vdp*E_cEk78MsA*@dI89L*";
    static final String EMAIL_TAKEN = "H8eAfV2*@E_gLldO23@GiIdjN*";
    static final String NO_EMAIL = "Mej8I5L*g_eEoc8R%@RfOw1R*";
    static final int PAGE = 500;

    // fields each table takes on upload and sends on download: s text, i int, l long, d double
    static final Map<String, String[]> TABLES = new LinkedHashMap<>();
    static {
        TABLES.put("Purse", new String[] {"descr:s", "iconId:i", "title:s", "firstCash:d"});
        TABLES.put("Group", new String[] {"descr:s", "iconId:i", "title:s", "keyId:i", "id_srv_group:l"});
        TABLES.put("Currwall", new String[] {"designation:s", "currency_id:i", "first_cash:d", "purse_id_srv:l"});
        TABLES.put("Operation", new String[] {"descr:s", "title:s", "cash:d", "dof:l", "purse_id_srv:l",
                "group_id_srv:l", "currency_wallet_id_srv:l"});
        TABLES.put("Transfer", new String[] {"exchange_rate:d", "operation_id_from:l", "operation_id_to:l"});
    }

    static final class User {
        long id;
        String login, email, pass;
    }

    static final class Row {
        long id, user, mtime;
        boolean removed;
        Map<String, Object> values = new HashMap<>();
    }

    final List<User> users = new ArrayList<>();
    final Map<String, TreeMap<Long, Row>> rows = new HashMap<>();
    /** Units of each currency per 1 USD; seeded with the app's own first-run rates. */
    public final Map<String, Double> rates = new HashMap<>(Map.of("USD", 1.0, "EUR", 0.7612, "RUB", 32.423));
    /** Stand-in of the recovery mail: e-mail address -> last text sent. */
    public final Map<String, String> outbox = new HashMap<>();
    /** Each /w_query request as received: endpoint?query. */
    public final List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    long nextId = 1, lastTick;
    HttpsServer syncServer, rateServer;
    HttpServer iconServer;
    ExecutorService executor;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "target/sync-stub.jks", args.length > 1 ? args[1] : "changeit");
        System.out.println("sync stand-in on https://localhost:" + SYNC_PORT + "/w_query and :" + RATE_PORT
                + ", icons on http://localhost:" + ICON_PORT);
    }

    /** Starts both services; makes the self-signed keystore with keytool when it doesn't exist. */
    public static SyncServer start(String keystore, String storePass) throws Exception {
        if (!new File(keystore).exists()) {
            new File(keystore).getAbsoluteFile().getParentFile().mkdirs();
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "sync", "-keyalg", "RSA", "-dname", "CN=localhost",
                    "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "3650", "-storepass", storePass, "-keystore", keystore)
                    .inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, storePass.toCharArray());
        }
        // the JDK's own TLS, also where a test has put another provider first (Robolectric: Conscrypt)
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, storePass.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // the JDK's TLS sets up its EC groups once, from the first EC provider: there, that has to be its own
        List<Provider> ahead = new ArrayList<>();
        for (Provider p : Security.getProviders()) {
            if (p.getName().equals("SUN")) break;
            ahead.add(p);
        }
        ahead.forEach(p -> Security.removeProvider(p.getName()));
        try {
            ssl.createSSLEngine();
        } finally {
            for (int i = 0; i < ahead.size(); i++) Security.insertProviderAt(ahead.get(i), i + 1);
        }

        SyncServer s = new SyncServer();
        s.executor = Executors.newCachedThreadPool();
        s.syncServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), SYNC_PORT), 0);
        s.rateServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), RATE_PORT), 0);
        for (HttpsServer h : new HttpsServer[] {s.syncServer, s.rateServer}) {
            h.setHttpsConfigurator(new HttpsConfigurator(ssl));
            h.setExecutor(s.executor);
        }
        s.syncServer.createContext("/w_query/", x -> {
            s.received.add(x.getRequestURI().getPath().substring(9) + "?" + x.getRequestURI().getRawQuery());
            s.reply(x, s.query(x.getRequestURI().getPath().substring(9), params(x)));
        });
        s.rateServer.createContext("/", x -> s.reply(x, s.rate(x.getRequestURI().getPath(), params(x))));
        s.syncServer.start();
        s.rateServer.start();
        s.iconServer = startIcons();
        return s;
    }

    /** The icon host alone (plain HTTP, no keystore): a placeholder PNG for each icon path, 404 for any other. */
    public static HttpServer startIcons() throws java.io.IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), ICON_PORT), 0);
        h.createContext("/", x -> {
            String path = x.getRequestURI().getPath();
            byte[] png = path.matches("/img/(groups|wallets)/[^/]+/[^/]+/[^/]+") ? icon(path.substring(path.lastIndexOf('/') + 1)) : null;
            x.getResponseHeaders().set("Content-Type", "image/png");
            x.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
            if (png != null) x.getResponseBody().write(png);
            x.close();
        });
        h.start();
        return h;
    }

    /** One solid disc on a clear square, its colour taken from the file name so that icons differ. */
    static byte[] icon(String name) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.7f, 0.8f));
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public void stop() {
        syncServer.stop(0);
        rateServer.stop(0);
        iconServer.stop(0);
        executor.shutdownNow();
    }

    static Map<String, String> params(HttpExchange x) throws java.io.IOException {
        Map<String, String> p = new HashMap<>();
        String q = x.getRequestURI().getRawQuery();
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isEmpty()) q = q == null ? body : q + "&" + body;
        if (q != null) {
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) p.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    void reply(HttpExchange x, String body) throws java.io.IOException {
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        x.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    /** A JSON object of the non-null pairs; text values are sent form-URL-encoded, as the client decodes them. */
    static String obj(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            if (sb.length() > 1) sb.append(',');
            sb.append('"').append(kv[i]).append("\":");
            sb.append(v instanceof String ? "\"" + v + "\"" : v.toString());
        }
        return sb.append('}').toString();
    }

    static String enc(String s) {
        return s == null ? null : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String mark(String marker) {
        return "[" + obj("r", marker) + "]";
    }

    long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    /** A user by login, e-mail or member number. */
    User find(String s) {
        if (s == null || s.isEmpty()) return null;
        for (User u : users) {
            if (s.equals(u.login) || s.equalsIgnoreCase(u.email) || s.equals(Long.toString(u.id))) return u;
        }
        return null;
    }

    User auth(Map<String, String> p) {
        User u = find(p.get("login"));
        return u != null && u.pass.equals(p.get("pass")) ? u : null;
    }

    /** One /w_query call (also for tests that seed or read the server without HTTP). */
    public synchronized String query(String endpoint, Map<String, String> p) {
        String login = p.get("login"), email = p.get("email");
        switch (endpoint) {
            case "User_get_login_pass": {
                User u = auth(p);
                if (u == null) return mark(BAD_PASS);
                return "[" + obj("login", enc(u.login), "email", enc(u.email == null ? "" : u.email)) + "]";
            }
            case "User_check_login_email":
                if (login == null || login.isEmpty()) return mark(DENY);
                if (find(login) != null) return mark(LOGIN_TAKEN);
                if (email != null && !email.isEmpty() && find(email) != null) return mark(EMAIL_TAKEN);
                return mark(NONE);
            case "User_insert": {
                String pass = p.get("pass");
                if (login == null || login.isEmpty() || pass == null || pass.isEmpty() || find(login) != null
                        || (email != null && !email.isEmpty() && find(email) != null)) return mark(DENY);
                User u = new User();
                u.id = users.size() + 1;
                u.login = login;
                u.email = email == null || email.isEmpty() ? null : email;
                u.pass = pass;
                users.add(u);
                return "[" + obj("id_srv", u.id) + "]";
            }
            case "User_recover_pass": {
                User u = find(login) != null ? find(login) : find(email);
                if (u == null) return mark(BAD_PASS);
                if (u.email == null) return mark(NO_EMAIL);
                u.pass = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);
                outbox.put(u.email, "login " + u.login + ", new password " + u.pass);
                System.out.println("[sync stand-in] mail to " + u.email + ": " + outbox.get(u.email));
                return mark(OK);
            }
            case "User_change_pass": {
                User u = auth(p);
                if (u == null) return mark(BAD_PASS);
                String newPass = p.get("pass_new");
                if (newPass == null || newPass.isEmpty()) return mark(DENY);
                u.pass = newPass;
                return mark(OK);
            }
            default: {
                int us = endpoint.indexOf('_');
                String table = us > 0 ? endpoint.substring(0, us) : "";
                if (!TABLES.containsKey(table)) return null;
                User u = auth(p);
                if (u == null) return mark(BAD_PASS);
                try {
                    if (endpoint.endsWith("_get_dolm")) return download(u, table, p);
                    if (endpoint.endsWith("_change")) return change(u, table, p);
                } catch (NumberFormatException e) {
                    return mark(DENY);
                }
                return null;
            }
        }
    }

    TreeMap<Long, Row> table(String name) {
        return rows.computeIfAbsent(name, k -> new TreeMap<>());
    }

    /** Rows changed after dolm, from id_srv on (a page), with the table total and a mark on the last page. */
    String download(User u, String table, Map<String, String> p) {
        long dolm = p.containsKey("dolm") ? Long.parseLong(p.get("dolm")) : 0;
        long from = p.containsKey("id_srv") ? Long.parseLong(p.get("id_srv")) : 0;
        long now = tick();
        List<Row> changed = new ArrayList<>();
        for (Row r : table(table).values()) {
            if (r.user == u.id && r.mtime > dolm) changed.add(r);
        }
        List<String> out = new ArrayList<>();
        int left = 0;
        for (Row r : changed) {
            if (r.id < from) continue;
            if (out.size() == PAGE) {
                left++;
                continue;
            }
            List<Object> kv = new ArrayList<>(List.of("id_srv", r.id, "removed", r.removed ? 1 : 0, "server_time", now,
                    "server_count_obj", changed.size()));
            for (String f : TABLES.get(table)) {
                String name = f.substring(0, f.indexOf(':'));
                Object v = r.values.get(name);
                kv.add(name);
                kv.add(v instanceof String ? enc((String) v) : v);
            }
            out.add(obj(kv.toArray()));
        }
        if (out.isEmpty()) return "[" + obj("server_mark", NONE, "server_time", now) + "]";
        if (left == 0) {
            String last = out.remove(out.size() - 1);
            out.add(last.substring(0, last.length() - 1) + ",\"server_mark\":\"" + LAST_PAGE + "\"}");
        }
        return "[" + String.join(",", out) + "]";
    }

    /** Creates (no id_srv), updates or removes (removed=1) one row of the user's. */
    String change(User u, String table, Map<String, String> p) {
        Row row = null;
        if (p.containsKey("id_srv")) {
            row = table(table).get(Long.parseLong(p.get("id_srv")));
            if (row != null && row.user != u.id) row = null;
            if ("1".equals(p.get("removed"))) {
                if (row != null && !row.removed) remove(table, row);
                return mark(OK);
            }
            if (row == null || row.removed) return mark(NONE);
        }
        Map<String, Object> values = new HashMap<>();
        for (String f : TABLES.get(table)) {
            String name = f.substring(0, f.indexOf(':')), v = p.get(name);
            if (v == null) continue;
            char type = f.charAt(f.length() - 1);
            values.put(name, type == 's' ? v : type == 'i' ? (Object) Integer.valueOf(v) : type == 'l' ? (Object) Long.valueOf(v) : Double.valueOf(v));
        }
        // the client's download stops at an operation without purse or cash and at a transfer without its operations
        if (table.equals("Operation") && (values.get("cash") == null || !live(u, "Purse", values.get("purse_id_srv")))) return mark(NONE);
        if (table.equals("Transfer") && (!live(u, "Operation", values.get("operation_id_from"))
                || !live(u, "Operation", values.get("operation_id_to")))) return mark(NONE);
        boolean created = row == null;
        if (created) {
            row = new Row();
            row.id = nextId++;
            row.user = u.id;
            table(table).put(row.id, row);
        }
        row.values = values;
        row.mtime = tick();
        return "[" + obj("r", OK, "id_srv", created ? row.id : null) + "]";
    }

    boolean live(User u, String table, Object id) {
        Row r = id == null ? null : table(table).get((Long) id);
        return r != null && r.user == u.id && !r.removed;
    }

    /** Marks a row removed, with the operations of a purse and the transfers of an operation. */
    void remove(String table, Row row) {
        row.removed = true;
        row.mtime = tick();
        String child = table.equals("Purse") ? "Operation" : table.equals("Operation") ? "Transfer" : null;
        if (child == null) return;
        for (Row r : table(child).values()) {
            if (!r.removed && r.user == row.user && (Long.valueOf(row.id).equals(r.values.get("purse_id_srv"))
                    || Long.valueOf(row.id).equals(r.values.get("operation_id_from"))
                    || Long.valueOf(row.id).equals(r.values.get("operation_id_to")))) remove(child, r);
        }
    }

    /** /RatesExchange?kf=A,B,..: "A-B:rate,..." for every known pair; /RateExchange?kf=A&kt=B: one rate. */
    synchronized String rate(String path, Map<String, String> p) {
        if (path.equals("/RateExchange")) return rate(p.get("kf"), p.get("kt"));
        if (!path.equals("/RatesExchange") || p.get("kf") == null) return null;
        List<String> out = new ArrayList<>();
        for (String a : p.get("kf").split(",")) {
            for (String b : p.get("kf").split(",")) {
                String r = a.equals(b) ? null : rate(a, b);
                if (r != null) out.add(a + "-" + b + ":" + r);
            }
        }
        return String.join(",", out);
    }

    String rate(String from, String to) {
        Double a = from == null ? null : rates.get(from.trim().toUpperCase()), b = to == null ? null : rates.get(to.trim().toUpperCase());
        if (a == null || b == null || a <= 0 || b <= 0) return null;
        return new BigDecimal(b / a).round(new MathContext(6)).stripTrailingZeros().toPlainString();
    }
}
