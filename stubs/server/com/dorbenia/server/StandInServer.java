/*
 * Stand-in for the app's backend (response.php?cond=N on the *.example hosts), which cannot be
 * had. It keeps its state in memory, seeded from standin-data.txt beside it, and computes every
 * answer from the request and that state. It stands in for the SMS gateway too: an OTP that is
 * "sent" is printed as "OTP for <phone>: <code>". Listens on 127.0.0.1:80 (http) and :443
 * (https, key from -Dstandin.keystore) and ends with the process that started it.
 */
package com.dorbenia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the app's HTTP calls from in-memory state. main loads the catalogue records, then both
 * listeners pass every request to handle, which serves /images/ as solid-colour PNGs and otherwise
 * merges query and form fields and dispatches on cond through answer. Registration and login put
 * an OTP into otps and the log, and checkOtp consumes it; addBike, book and buyAmc append records
 * that the listing conds read back by id. One counter, nextId, numbers users, user bikes, bookings
 * and AMC purchases alike, and answers are computed one at a time under the object's lock.
 */
public class StandInServer implements HttpHandler {

    private static final String IMAGES = "http://api.example/images/";
    /** Product slots of each price category (cond 28). */
    private static final int[] SLOTS = {0, 1, 10, 15, 7, 10, 8, 10, 12, 5, 4};

    private final Map<String, String[]> bikes = new LinkedHashMap<>();          // id -> name, factor
    private final Map<String, Map<String, String[]>> models = new HashMap<>();  // id -> model -> types
    private final Map<String, Double> prices = new HashMap<>();                 // "cat:slot" -> base
    private final List<String> pincodes = new ArrayList<>();
    private final Map<String, String[]> plans = new HashMap<>();                // id -> services, amount, plan id
    private final Map<String, String> slider = new LinkedHashMap<>();           // name -> colour
    private String key = "";

    private final Map<String, JSONObject> users = new LinkedHashMap<>();        // phone -> user
    private final Map<String, String> otps = new HashMap<>();
    private final List<JSONObject> userBikes = new ArrayList<>();
    private final List<JSONObject> bookings = new ArrayList<>();
    private final List<JSONObject> amcs = new ArrayList<>();
    private final List<JSONObject> breakdowns = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    public static void main(String[] args) throws Exception {
        if (System.getProperty("standin.log") != null) {
            new File(System.getProperty("standin.log")).delete();
        }
        StandInServer server = new StandInServer();
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin-data.txt")) {
            server.load(new Scanner(in, "UTF-8"));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", server);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(System.getProperty("standin.keystore"))));
        https.createContext("/", server);
        https.start();
        log("stand-in server listening on 127.0.0.1:80 and :443");
        ProcessHandle.current().parent().ifPresent(parent -> parent.onExit().thenRun(() -> System.exit(0)));
    }

    /** Prints a line on the console and, with -Dstandin.log, appends it to that file. */
    private static void log(String line) {
        System.out.println(line);
        String file = System.getProperty("standin.log");
        if (file != null) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line + System.lineSeparator());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static SSLContext sslContext(String keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    void load(Scanner scanner) {
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine().trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "bike": bikes.put(f[1], new String[]{f[2], f[3]}); break;
                case "model": models.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], f[3].split(",")); break;
                case "price": prices.put(f[1] + ":" + f[2], Double.parseDouble(f[3])); break;
                case "pincode": pincodes.add(f[1]); break;
                case "amc": plans.put(f[1], new String[]{f[2], f[3], f[4]}); break;
                case "slider": slider.put(f[1], f[2]); break;
                case "key": key = f[1]; break;
                default: throw new IllegalArgumentException("unknown record: " + line);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                String colour = slider.get(path.substring(8).replace(".png", ""));
                if (colour == null) {
                    send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", placeholder(colour));
                }
                return;
            }
            Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
            // Body fields are put after the query's, so a field sent in both places takes the
            // body's value; cond itself may come from either.
            p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String answer;
            synchronized (this) {
                answer = answer(p.getOrDefault("cond", ""), p);
            }
            send(exchange, answer == null ? 404 : 200, "text/html; charset=UTF-8",
                    (answer == null ? "unknown cond" : answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] placeholder(String colour) throws IOException {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, new Color(Integer.parseInt(colour, 16)).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    String answer(String cond, Map<String, String> p) throws Exception {
        switch (cond) {
            case "1": return slider();
            case "2": case "3": return models(cond, p);
            case "4": return breakdown(p);
            case "5": return catalogue();
            case "6": return plan(p.get("bike_id"));
            case "7": return buyAmc(p);
            case "9": return register(p);
            case "10": return login(p.get("phone"));
            case "11": return checkOtp(p.get("phone"), p.get("otp"));
            case "13": return addBike(p);
            case "14": return bikesOf(p.get("user_id"));
            case "16": return pincodes.contains(p.get("pin_code")) ? "1" : "0";
            case "19": return userBikes.removeIf(b -> b.optString("user_bike_id").equals(p.get("bike_id"))) ? "1" : "0";
            case "20": return book(p);
            case "22": return bookingsOf(p.get("user_bikeid"));
            case "23": return itemsOf(p.get("service_id"));
            case "28": return prices(p.get("cat_id"), p.get("id"));
            case "30": return bikeItems(p.get("bike_id"));
            case "34": return amcsOf(p.get("user_id"));
            case "35": return amcServices(p.get("user_amc_id"));
            case "37": return sign(p.get("invoice"), p.get("invoice_amt"));
            default: return null;
        }
    }

    private static String result(Object result) throws JSONException {
        return new JSONObject().put("result", result).toString();
    }

    private static JSONObject value(String value) throws JSONException {
        return new JSONObject().put("value", value);
    }

    private static boolean missing(Map<String, String> p, String... names) {
        for (String name : names) {
            if (p.get(name) == null || p.get(name).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private String slider() throws JSONException {
        JSONArray array = new JSONArray();
        for (String name : slider.keySet()) {
            array.put(new JSONObject().put("image", IMAGES + name + ".png"));
        }
        return new JSONObject().put("slider", array).toString();
    }

    private String catalogue() throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, String[]> bike : bikes.entrySet()) {
            array.put(new JSONObject().put("bike_name", bike.getValue()[0]).put("bike_id", bike.getKey()));
        }
        return new JSONObject().put("bike_list", array).toString();
    }

    private String models(String cond, Map<String, String> p) throws JSONException {
        JSONArray array = new JSONArray();
        Map<String, String[]> ofBike = models.getOrDefault(p.get("bike_id"), new HashMap<>());
        if (cond.equals("2")) {
            for (String model : ofBike.keySet()) {
                array.put(new JSONObject().put("model", model));
            }
        } else {
            for (String type : ofBike.getOrDefault(p.get("make"), new String[0])) {
                array.put(new JSONObject().put("type", type));
            }
        }
        return new JSONObject().put("model", array).toString();
    }

    private String issueOtp(String phone) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(phone, otp);
        log("OTP for " + phone + ": " + otp);
        return otp;
    }

    private String register(Map<String, String> p) throws JSONException {
        if (missing(p, "name", "email", "phone")) {
            return result(value("2").put("message", "Name, email and mobile are required"));
        }
        if (users.containsKey(p.get("phone"))) {
            return result(value("2").put("message", "Mobile number already registered"));
        }
        int id = nextId++;
        users.put(p.get("phone"), new JSONObject().put("user_id", String.valueOf(id)).put("customer_id", "CUST" + id)
                .put("name", p.get("name")).put("email", p.get("email")).put("phone", p.get("phone")));
        issueOtp(p.get("phone"));
        return result(value("1").put("message", "OTP sent to " + p.get("phone")));
    }

    private String login(String phone) {
        JSONObject user = users.get(phone);
        if (user == null) {
            return "null";
        }
        issueOtp(phone);
        return user.toString();
    }

    private String checkOtp(String phone, String otp) throws JSONException {
        String expected = otps.get(phone);
        if (expected == null || !expected.equals(otp) || !users.containsKey(phone)) {
            return result(value("2").put("message", "Invalid OTP").put("result", "").put("password", ""));
        }
        // The OTP is removed only on success, so one code cannot sign in twice, while a wrong code
        // leaves it in place for a retry.
        otps.remove(phone);
        return result(value("1").put("message", "Login successful").put("result", users.get(phone))
                .put("password", Long.toHexString(random.nextLong())));
    }

    /** The first record whose field has that value, or null. */
    private static JSONObject find(Iterable<JSONObject> records, String field, String value) {
        for (JSONObject record : records) {
            if (record.optString(field).equals(value)) {
                return record;
            }
        }
        return null;
    }

    private String addBike(Map<String, String> p) throws JSONException {
        if (find(users.values(), "user_id", p.get("user_id")) == null || !bikes.containsKey(p.get("bike_id"))) {
            return result(value("0").put("count", "0"));
        }
        userBikes.add(new JSONObject().put("user_bike_id", String.valueOf(nextId++)).put("user_id", p.get("user_id"))
                .put("bike_id", p.get("bike_id")).put("bike_name", p.getOrDefault("bikename", bikes.get(p.get("bike_id"))[0]))
                .put("bike_modal", p.getOrDefault("bike_model", "") + " " + p.getOrDefault("bike_type", ""))
                .put("reg_no", p.getOrDefault("reg_no", "")).put("insurance", p.getOrDefault("insurance", ""))
                .put("image", IMAGES + slider.keySet().iterator().next() + ".png"));
        int count = 0;
        for (JSONObject bike : userBikes) {
            count += bike.optString("user_id").equals(p.get("user_id")) ? 1 : 0;
        }
        return result(value("1").put("count", String.valueOf(count)));
    }

    private String bikesOf(String userId) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject bike : userBikes) {
            if (bike.optString("user_id").equals(userId)) {
                array.put(new JSONObject().put("user_bike_id", bike.get("user_bike_id")).put("bike_name", bike.get("bike_name"))
                        .put("bike_modal", bike.get("bike_modal")).put("reg_no", bike.get("reg_no")).put("image", bike.get("image")));
            }
        }
        return result(array);
    }

    private String prices(String cat, String userBikeId) throws JSONException {
        int category = Integer.parseInt(cat);
        JSONObject bike = find(userBikes, "user_bike_id", userBikeId);
        double factor = bike == null ? 0 : Double.parseDouble(bikes.get(bike.getString("bike_id"))[1]);
        JSONObject amounts = new JSONObject();
        for (int slot = 1; slot <= SLOTS[category]; slot++) {
            Double base = prices.get(category + ":" + slot);
            // Integer.parseInt fails on a missing cat_id, and a cat_id outside 0 to 10 fails the
            // SLOTS lookup; handle answers 500 in both cases. An unknown user_bike_id makes every
            // slot null. Otherwise a base of 500 with a factor of 1.2 gives "600.00", and a slot
            // with no price record is null.
            amounts.put("amount" + slot, base == null || bike == null ? JSONObject.NULL : String.format(Locale.ROOT, "%.2f", base * factor));
        }
        return new JSONObject().put("services", new JSONArray().put(amounts)).toString();
    }

    private String book(Map<String, String> p) throws JSONException {
        JSONArray items = new JSONArray(p.getOrDefault("items", "[]"));
        if (items.length() == 0 || find(userBikes, "user_bike_id", p.get("user_bike_id")) == null) {
            return result(value("2"));
        }
        double amount = 0;
        for (int i = 0; i < items.length(); i++) {
            amount += parse(items.getJSONObject(i).optString("amount"));
        }
        String id = String.valueOf(nextId++);
        bookings.add(new JSONObject().put("service_id", id).put("user_id", p.get("user_id"))
                .put("user_bike_id", p.get("user_bike_id")).put("notes", p.getOrDefault("notes", ""))
                .put("service_date", LocalDate.now().toString()).put("amount", String.format(Locale.ROOT, "%.2f", amount)).put("items", items));
        return result(value("1").put("service_id", id));
    }

    private static double parse(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String bookingsOf(String userBikeId) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject booking : bookings) {
            if (booking.getString("user_bike_id").equals(userBikeId)) {
                array.put(new JSONObject().put("service_id", booking.get("service_id"))
                        .put("service_date", booking.get("service_date")).put("amount", booking.get("amount")));
            }
        }
        return result(array);
    }

    private String itemsOf(String serviceId) throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject booking = find(bookings, "service_id", serviceId);
        JSONArray items = booking == null ? new JSONArray() : booking.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            array.put(new JSONObject().put("service_name", items.getJSONObject(i).optString("product_name"))
                    .put("amount", items.getJSONObject(i).optString("amount")));
        }
        return result(array);
    }

    private String bikeItems(String userBikeId) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject booking : bookings) {
            if (booking.getString("user_bike_id").equals(userBikeId)) {
                JSONArray items = booking.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    array.put(new JSONObject().put("service_name", items.getJSONObject(i).optString("product_name"))
                            .put("price", items.getJSONObject(i).optString("amount")).put("status", "Booked on " + booking.get("service_date")));
                }
            }
        }
        return result(array);
    }

    private String breakdown(Map<String, String> p) throws JSONException {
        if (missing(p, "bike_name", "mobile_no", "location", "pincode")) {
            return result(value("2"));
        }
        breakdowns.add(new JSONObject(p));
        return result(value("1"));
    }

    private String plan(String bikeId) throws JSONException {
        JSONArray array = new JSONArray();
        String[] plan = plans.get(bikeId);
        if (plan != null) {
            array.put(new JSONObject().put("bike_id", bikeId).put("bike_name", bikes.get(bikeId)[0])
                    .put("no_of_service", plan[0]).put("amount", plan[1]).put("amc_id", plan[2]));
        }
        return result(array);
    }

    private String buyAmc(Map<String, String> p) throws JSONException {
        if (find(users.values(), "user_id", p.get("user_id")) == null || missing(p, "reg_no", "amount", "total_service", "amc_id")) {
            return result(value("2"));
        }
        String id = String.valueOf(nextId++);
        amcs.add(new JSONObject(p).put("useramc_id", id).put("date", LocalDate.now().toString()));
        return result(value("1").put("useramc_id", id));
    }

    private String amcsOf(String userId) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject amc : amcs) {
            if (amc.getString("user_id").equals(userId)) {
                array.put(new JSONObject().put("useramc_id", amc.get("useramc_id")).put("bike_name", amc.get("bike_name"))
                        .put("reg_no", amc.get("reg_no")).put("amount", amc.get("amount")));
            }
        }
        return result(array);
    }

    private String amcServices(String userAmcId) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject amc : amcs) {
            if (!amc.getString("useramc_id").equals(userAmcId)) {
                continue;
            }
            int total = Integer.parseInt(amc.getString("total_service"));
            int number = 0;
            for (JSONObject booking : bookings) {
                JSONObject bike = find(userBikes, "user_bike_id", booking.getString("user_bike_id"));
                // Only bookings for a bike with the AMC's reg_no, made on or after the purchase
                // date, count; ISO dates compare correctly as strings.
                if (bike == null || !bike.getString("reg_no").equals(amc.getString("reg_no"))
                        || booking.getString("service_date").compareTo(amc.getString("date")) < 0) {
                    continue;
                }
                number++;
                List<String> names = new ArrayList<>();
                JSONArray items = booking.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    names.add(items.getJSONObject(i).optString("product_name"));
                }
                array.put(new JSONObject().put("date", booking.get("service_date")).put("description", String.join(", ", names))
                        .put("cur_ser", String.valueOf(number)).put("nxt_ser", String.valueOf(Math.max(total - number, 0))));
            }
        }
        return result(array);
    }

    private String sign(String invoice, String amount) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((invoice + "#" + amount + "#" + key).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
