/*
 * The portal's replacement: a small working stand-in for the remote portal that the app talks to
 * (iphoneapp/..., dmrmobileapp/..., cp_dmrmobileapp/..., appapi1/...), which can't be had here.
 * HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443; it routes by path (the host name does not
 * matter), keeps its state in memory, seeded from portal-data.json, and computes every answer from
 * that state and the request. One-time codes that the real portal sends by SMS are written to
 * standard output instead.
 *
 * Usage: java portal.Portal <portal-data.json> <server.p12> [log file, else standard output]
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Portal {

    /** A route's answer to one request: a JSON object, or plain text. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A refusal: the route answers it as {"status": "1", "message": ...}. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** One request: the path without its leading "/", the query and form fields, uploaded files. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** The field that must be there, or a refusal naming it. */
        public String required(String name) {
            String value = param(name);
            if (value.isEmpty()) {
                throw new Refused("Please enter " + name);
            }
            return value;
        }
    }

    /** A user of the portal, as the data file gives it and as login answers it. */
    public static class Account {
        public String UserId, Name, Number, Type, password, emailid, postal_address, pincode,
                city_name, state_name, parent, add_date;
        public BigDecimal main = BigDecimal.ZERO, xpress = BigDecimal.ZERO;
    }

    /**
     * One line of a wallet's statement. type: Credit or Debit; category: PAYMENT (money paid in),
     * REFUND (money given back) or DEBIT; remark: the id of what it pays for.
     */
    public static class Entry {
        public String id, userid, wallet, type, category, description, remark;
        public BigDecimal amount, balance;
        public long time;
    }

    /**
     * A money transfer to a bank account, whichever service made it (kind: "xpress", "cp" or
     * "dmr"); the money transfer reports list these.
     */
    public static class Transfer {
        public String id, userid, kind, sender, senderName, receiverId, beneName, account, ifsc, bank,
                mode, status, bankRef, remark;
        public BigDecimal amount;
        public long time;
    }

    public static final String MAIN = "main", XPRESS = "xpress";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final Map<String, Handler> ROUTES = new HashMap<>();

    /** The seed data, as read; each part of the portal reads its own sections. */
    public static JsonObject data;
    public static final Map<String, Account> accounts = new LinkedHashMap<>();
    public static final List<Entry> ledger = new ArrayList<>();
    public static final List<Transfer> transfers = new ArrayList<>();
    private static final Map<String, String> otps = new HashMap<>();
    private static long sequence = 1000;

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    // ---- accounts and wallets ----

    /** The account whose user id and password the request carries (as pwd or password). */
    public static Account login(Request request) {
        Account account = accounts.get(request.param("username"));
        String password = request.params.containsKey("pwd") ? request.param("pwd") : request.param("password");
        if (account == null || !account.password.equals(password)) {
            throw new Refused("Invalid username or password");
        }
        return account;
    }

    public static BigDecimal balance(Account account, String wallet) {
        return MAIN.equals(wallet) ? account.main : account.xpress;
    }

    /** Moves money out of a wallet, writing the statement line; refuses more than the balance. */
    public static Entry debit(Account account, String wallet, BigDecimal amount, String description) {
        if (amount.signum() <= 0) {
            throw new Refused("Invalid amount");
        }
        if (balance(account, wallet).compareTo(amount) < 0) {
            throw new Refused("Insufficient balance");
        }
        return post(account, wallet, "Debit", amount.negate(), description);
    }

    public static Entry credit(Account account, String wallet, BigDecimal amount, String description) {
        if (amount.signum() <= 0) {
            throw new Refused("Invalid amount");
        }
        return post(account, wallet, "Credit", amount, description);
    }

    private static Entry post(Account account, String wallet, String type, BigDecimal change, String description) {
        BigDecimal balance = balance(account, wallet).add(change);
        if (MAIN.equals(wallet)) {
            account.main = balance;
        } else {
            account.xpress = balance;
        }
        Entry entry = new Entry();
        entry.id = nextId("TX");
        entry.userid = account.UserId;
        entry.wallet = wallet;
        entry.type = type;
        entry.category = change.signum() > 0 ? "PAYMENT" : "DEBIT";
        entry.amount = change.abs();
        entry.balance = balance;
        entry.description = description;
        entry.time = System.currentTimeMillis();
        ledger.add(entry);
        return entry;
    }

    /** The amount a request carries, or a refusal. */
    public static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            if (amount.signum() <= 0) {
                throw new Refused("Invalid amount");
            }
            return amount.setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Refused("Invalid amount");
        }
    }

    public static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- ids, codes and dates ----

    public static synchronized String nextId(String prefix) {
        return prefix + (++sequence);
    }

    /** Issues a new one-time code for a key (the old one stops working) and "sends" it. */
    public static String issueOtp(String key, String mobile) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        otps.put(key, code);
        System.out.println("SMS to " + mobile + ": your one-time code is " + code + " (" + key + ")");
        System.out.flush();
        return code;
    }

    /** True once for the right code; the code is then used up. */
    public static boolean checkOtp(String key, String code) {
        String expected = otps.get(key);
        if (expected != null && expected.equals(code.trim())) {
            otps.remove(key);
            return true;
        }
        return false;
    }

    public static String date(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Parses a date the app sends, in the given pattern, as the start of that day. */
    public static long day(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text.trim()).getTime();
        } catch (Exception e) {
            throw new Refused("Invalid date");
        }
    }

    // ---- answers ----

    /** A JSON object from name/value pairs; values are strings, numbers, JSON or lists. */
    public static JsonObject json(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    public static JsonArray array(List<?> items) {
        return GSON.toJsonTree(items).getAsJsonArray();
    }

    public static JsonElement tree(Object value) {
        return GSON.toJsonTree(value);
    }

    // ---- transport ----

    static final HttpHandler DISPATCH = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int code = 200;
            Object answer;
            try {
                Request request = read(exchange);
                Handler handler = ROUTES.get(request.path);
                if (handler == null) {
                    code = 404;
                    answer = json("status", "1", "message", "Unknown service " + request.path);
                } else {
                    synchronized (Portal.class) {
                        try {
                            answer = handler.handle(request);
                        } catch (Refused refused) {
                            answer = json("status", "1", "message", refused.getMessage());
                        }
                    }
                }
                System.out.println(exchange.getRequestMethod() + " /" + request.path + " " + request.params.keySet() + " -> " + code);
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                answer = json("status", "1", "message", "Server error");
            }
            boolean text = answer instanceof String;
            byte[] body = (text ? (String) answer : GSON.toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", text ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    };

    static Request read(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Request request = new Request(path);
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0 && !type.startsWith("application/json")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!name.isEmpty()) {
                into.put(name, value);
            }
        }
    }

    static void parseMultipart(byte[] body, String boundary, Request request) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                request.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void load(String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            Account account = GSON.fromJson(user, Account.class);
            accounts.put(account.UserId, account);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 2) {
            System.setOut(new PrintStream(new FileOutputStream(args[2]), true, "UTF-8"));
        }
        load(args[0]);
        MainWallet.register();
        Recharges.register();
        Reports.register();
        Agent.register();
        XpressTransfer.register();
        Distributor.register();
        Dmr.register(args);
        CpTransfer.register();
        XpressReports.register();

        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
        http.createContext("/", DISPATCH);
        http.start();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        // TLS 1.2: over TLS 1.3 the app's HTTP client (Ion) left requests unanswered far more often.
        SSLContext tls = SSLContext.getInstance("TLSv1.2");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", DISPATCH);
        https.start();
        System.out.println("portal ready on 127.0.0.1:80 and :443");
        System.out.flush();
    }
}
