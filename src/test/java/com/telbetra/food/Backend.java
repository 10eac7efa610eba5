package com.telbetra.food;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbetra.food.server.FoodServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Starts the backend stand-in on loopback and points the app's server setting at it. */
public class Backend {

    public static String url;

    /** Starts the stand-in once, with its state fresh from the seed. */
    public static String start() {
        url = FoodServer.start();
        System.setProperty("food.server", url);
        FoodServer.reset();
        return url;
    }

    /** One call of the app's protocol, made directly (for a test's setup): the reply as JSON. */
    public static JsonObject call(String paramJson) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + "/userAppRequest").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("param=" + URLEncoder.encode(paramJson, "UTF-8")).getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
        }
    }

    /** Logs the mobile in at the stand-in by SMS code and returns the user object it answers. */
    public static JsonObject login(String mobile) throws Exception {
        call("{\"OPT\":\"2\",\"mobile\":\"" + mobile + "\"}");
        JsonObject r = call("{\"OPT\":\"1\",\"type\":\"1\",\"mobile\":\"" + mobile + "\",\"code\":\"" + FoodServer.lastCode(mobile) + "\"}");
        return r.getAsJsonObject("appUser");
    }

    /** Places an order of rice at kitchen 1 for tomorrow noon (pickup), paid from the balance unless told not to; returns its id. */
    public static int order(String userSign, boolean pay) throws Exception {
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        int id = call("{\"OPT\":\"30\",\"userSign\":\"" + userSign + "\",\"cookId\":\"1\",\"eatType\":\"2\",\"eatTime\":\"" + tomorrow
                + " 12:00:00\",\"menuData\":\"[{\\\"menuId\\\":14,\\\"menuNum\\\":\\\"1\\\"}]\",\"userAutoAddress\":\"广东省 深圳市 南山区\",\"userDetailAddress\":\"科苑路15号\","
                + "\"userName\":\"小明\",\"userTel\":\"13800138000\",\"latitude\":\"22.5431\",\"longitude\":\"113.9497\"}").getAsJsonObject("appOrder").get("id").getAsInt();
        if (pay) call("{\"OPT\":\"31\",\"userSign\":\"" + userSign + "\",\"orderId\":\"" + id + "\",\"type\":\"2\",\"payPwd\":\"123456\"}");
        return id;
    }

    /** Logs the mobile in at the stand-in and stores that user in the app, as its login does; returns the sign. */
    public static String signIn(String mobile) throws Exception {
        JsonObject user = login(mobile);
        com.telbetra.food.service.AppUserService.get().saveAppUser(user.toString());
        return user.get("userSign").getAsString();
    }

    /** Taps the view while the stand-in is out of reach, and waits until the app shows the failure. */
    public static void tapWhileDown(Host host, String key) {
        FoodServer.down(true);
        host.clearToast();
        host.tap(key);
        host.until(() -> host.texts().contains("数据解析失败"));
        FoodServer.down(false);
    }
}
