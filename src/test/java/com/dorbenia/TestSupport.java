package com.dorbenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Random;

/** Waits for the stand-in server's answers on the main looper, and prepares its state. */
final class TestSupport {
    private static final Random RANDOM = new Random();

    private TestSupport() {
    }

    interface Check<T> {
        T get() throws Exception;
    }

    /** Runs the main looper, its clock going on, until the check gives a value (not null, not false), or fails after 10 s. */
    static <T> T until(Check<T> check) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = check.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Until closed, every request of the app goes through a proxy that answers 503, as when the server is down. */
    static AutoCloseable serverDown() throws IOException {
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread answer = new Thread(() -> {
            while (!proxy.isClosed()) {
                try (Socket client = proxy.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // the request's head; its body, if any, is not read
                    }
                    client.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // closed
                }
            }
        });
        answer.setDaemon(true);
        answer.start();
        ProxySelector before = ProxySelector.getDefault();
        List<Proxy> through = List.of(new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return through;
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return () -> {
            ProxySelector.setDefault(before);
            proxy.close();
        };
    }

    /** Waits for the toast that tells of a failed request (Volley's error text). */
    static void failureShown() throws Exception {
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("com.android.volley"));
    }

    /** The next activity that this one starts. */
    static Intent nextActivity(Activity activity) throws Exception {
        return until(() -> shadowOf(activity).getNextStartedActivity());
    }

    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Opens home as signed in, clicks the entry and returns the intent that it starts. */
    static Intent fromHome(int entry) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the bike search with the intent, picks the bike in that row and returns the intent that follows. */
    static Intent pick(Intent search, int position) throws Exception {
        New_request_service activity = Robolectric.buildActivity(New_request_service.class, search).setup().get();
        ListView list = rows(activity.findViewById(R.id.list_View), position + 1);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The ListView's rows once it has at least that many. */
    static ListView rows(ListView list, int count) throws Exception {
        return until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count ? list : null);
    }

    /** Posts the form to the stand-in server, as the app does, and returns the body. */
    static String call(String cond, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example/response.php?cond=" + cond).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString("UTF-8");
        }
    }

    static String newPhone() {
        return "9" + (100000000 + RANDOM.nextInt(899999999));
    }

    /** The last OTP that the server "sent" to the phone (its SMS stand-in writes it to its log). */
    static String otp(String phone) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("standin.log")));
        String prefix = "OTP for " + phone + ": ";
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(prefix)) {
                return lines.get(i).substring(prefix.length());
            }
        }
        throw new AssertionError("no OTP for " + phone);
    }

    /** Registers a new user at the server. */
    static String register(String name) throws Exception {
        String phone = newPhone();
        call("9", "name", name, "email", name.toLowerCase() + "@mail.example", "phone", phone);
        return phone;
    }

    /** Registers a new user and stores the session as Otp_activity does; returns the user. */
    static JSONObject signIn(Context context) throws Exception {
        String phone = register("Ravi");
        JSONObject result = new JSONObject(call("11", "phone", phone, "otp", otp(phone))).getJSONObject("result");
        UserSessionManager session = new UserSessionManager(context);
        session.LastID(result.getString("result"));
        session.CreateUserLoginSession(phone, result.getString("password"), result.toString());
        return result.getJSONObject("result");
    }

    /** Adds a catalogue bike to the user; returns its user_bike_id. */
    static String addBike(JSONObject user, String catalogueId, String regNo) throws Exception {
        call("13", "user_id", user.getString("user_id"), "bikename", "Bike " + catalogueId, "bike_model", "Model",
                "bike_type", "Type", "reg_no", regNo, "bike_id", catalogueId);
        JSONArray bikes = new JSONObject(call("14", "user_id", user.getString("user_id"))).getJSONArray("result");
        return bikes.getJSONObject(bikes.length() - 1).getString("user_bike_id");
    }

    static String newRegNo() {
        return "TN" + (10 + RANDOM.nextInt(89)) + "AB" + (1000 + RANDOM.nextInt(8999));
    }

    /** Puts a row into the local cart as the product screens do. */
    static void cartRow(Context context, String categoryId, String subCategoryId, String product, String amount) {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.insert(null, "SERVICE", categoryId, "Sub", subCategoryId, product, "1", amount, helper.getWritableDatabase());
        helper.close();
    }
}
