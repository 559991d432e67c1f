// A stand-in for the app's backend server (users, tasks, withdrawals, settings), run on this machine.
package com.fensafen.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Serves the paths of the app's Retrofit interfaces from the task definitions and withdraw tiers in
 * stub-data.json and its own users in memory. Every path but sign-up, settings and the download
 * needs the header "Authorization: Bearer token"; refusals carry {"code":..,"msg":..}.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject mData;
    private final HttpServer mServer;
    private final Map<String, User> mUsersByUuid = new HashMap<>();
    private final Map<String, User> mUsersByToken = new HashMap<>();
    private final Map<Long, User> mUsersById = new HashMap<>();
    private final Map<String, Integer> mRequests = new HashMap<>();
    private long mNextUserId = 10001;

    /**
     * A signed-up device: its money, completed tasks and withdrawals.
     */
    public static class User {
        public final long id;
        public final String token;
        private BigDecimal money = BigDecimal.ZERO;
        private Long inviterId;
        private final List<JsonObject> logs = new ArrayList<>();
        private final List<JsonObject> withdrawals = new ArrayList<>();

        User(long id, String token) {
            this.id = id;
            this.token = token;
        }

        public synchronized BigDecimal getMoney() {
            return money;
        }

        public synchronized Long getInviterId() {
            return inviterId;
        }

        public synchronized int getWithdrawCount() {
            return withdrawals.size();
        }
    }

    /** A request the server turns down with this HTTP code and message. */
    private static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server on http://127.0.0.1:" + server.getPort() + "/");
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free port.
     */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("stub-data.json")) {
            mData = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The user holding this token, or null. */
    public synchronized User getUser(String token) {
        return mUsersByToken.get(token);
    }

    /** The user signed up from this device uuid, or null. */
    public synchronized User getUserByUuid(String uuid) {
        return mUsersByUuid.get(uuid);
    }

    /** How many requests reached this path. */
    public synchronized int getRequestCount(String path) {
        return mRequests.getOrDefault(path, 0);
    }

    /** How many times the user completed the task, counting today's only for a daily task. */
    public synchronized int getLogCount(User user, long taskId) {
        return countLogs(user, task(taskId));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String route = ex.getRequestMethod() + " " + path;
        try {
            JsonObject upgrade = mData.getAsJsonObject("upgrade");
            if (route.equals("GET /download/" + upgrade.get("file").getAsString())) {
                try (InputStream in = StubServer.class.getResourceAsStream(upgrade.get("file").getAsString())) {
                    send(ex, 200, "application/vnd.android.package-archive", in.readAllBytes());
                }
                return;
            }
            JsonElement body = ex.getRequestMethod().equals("POST")
                    ? new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) : null;
            JsonElement reply;
            synchronized (this) {
                mRequests.merge(path, 1, Integer::sum);
                reply = route(ex, route, body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            }
            sendJson(ex, 200, reply);
        } catch (Refused r) {
            sendJson(ex, r.code, message(r.code, r.getMessage()));
        } catch (RuntimeException e) {
            sendJson(ex, 500, message(500, "服务器错误：" + e));
        }
    }

    private JsonElement route(HttpExchange ex, String route, JsonObject body) throws Refused {
        switch (route) {
            case "POST /sign_up":
                return signUp(body);
            case "GET /setting":
                return setting(ex);
            default:
                break;
        }
        User user = auth(ex);
        switch (route) {
            case "GET /user":
            case "GET /auth":
                return userJson(user);
            case "POST /user/bind":
                return bind(user, query(ex, "code"));
            case "GET /tasks":
                return tasks(user);
            case "POST /tasks/complete":
                return complete(user, body);
            case "GET /task_logs":
                return taskLogs(user, query(ex, "page"));
            case "GET /withdraw":
                return withdrawInfo(user);
            case "POST /withdraw":
                return withdraw(user, body);
            case "GET /withdraw/records":
                return withdrawRecords(user);
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    /** The same device uuid always gets the same user and token. */
    private JsonElement signUp(JsonObject body) throws Refused {
        String uuid = body.has("uuid") ? body.get("uuid").getAsString() : "";
        if (uuid.isEmpty()) {
            throw new Refused(400, "缺少设备标识");
        }
        User user = mUsersByUuid.get(uuid);
        if (user == null) {
            user = new User(mNextUserId++, UUID.randomUUID().toString());
            mUsersByUuid.put(uuid, user);
            mUsersByToken.put(user.token, user);
            mUsersById.put(user.id, user);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("token", user.token);
        return reply;
    }

    private JsonElement setting(HttpExchange ex) {
        JsonObject upgrade = new JsonObject();
        upgrade.add("version_code", mData.getAsJsonObject("upgrade").get("version_code"));
        upgrade.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/download/"
                + mData.getAsJsonObject("upgrade").get("file").getAsString());
        JsonObject reply = new JsonObject();
        reply.add("upgrade", upgrade);
        reply.add("show_ad", mData.get("show_ad"));
        reply.add("rules", mData.get("rules"));
        reply.add("package_name", mData.get("package_name"));
        return reply;
    }

    private User auth(HttpExchange ex) throws Refused {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        User user = header != null && header.startsWith("Bearer ") ? mUsersByToken.get(header.substring(7)) : null;
        if (user == null) {
            throw new Refused(401, "未登录或登录已失效");
        }
        return user;
    }

    private JsonElement userJson(User user) {
        JsonObject values = new JsonObject();
        values.addProperty("money", user.getMoney().toPlainString());
        JsonObject reply = new JsonObject();
        reply.addProperty("id", user.id);
        reply.add("values", values);
        return reply;
    }

    /** The invite code is the inviter's user id. */
    private JsonElement bind(User user, String code) throws Refused {
        User inviter = null;
        try {
            inviter = mUsersById.get(Long.parseLong(code));
        } catch (NumberFormatException ignored) {
        }
        if (inviter == null) {
            throw new Refused(404, "邀请码不存在");
        }
        if (inviter == user) {
            throw new Refused(400, "不能绑定自己的邀请码");
        }
        synchronized (user) {
            user.inviterId = inviter.id;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("inviter_id", inviter.id);
        return reply;
    }

    private JsonElement tasks(User user) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            task.addProperty("task_logs_count", countLogs(user, task));
            task.addProperty("enabled", true);
            reply.add(task);
        }
        return reply;
    }

    private JsonElement complete(User user, JsonObject body) throws Refused {
        JsonObject task = null;
        try {
            task = task(Long.parseLong(body.get("task_id").getAsString()));
        } catch (RuntimeException ignored) {
        }
        if (task == null) {
            throw new Refused(404, "任务不存在");
        }
        if (countLogs(user, task) >= task.get("max_times").getAsInt()) {
            throw new Refused(400, "任务已完成");
        }
        BigDecimal reward = task.get("get_money").getAsBigDecimal();
        JsonObject log = new JsonObject();
        log.addProperty("task_id", task.get("id").getAsLong());
        log.addProperty("task_name", task.get("name").getAsString());
        log.addProperty("value_type", 1);
        log.addProperty("value", reward);
        log.addProperty("created_at", System.currentTimeMillis() / 1000);
        synchronized (user) {
            user.logs.add(log);
            user.money = user.money.add(reward);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("money", reward);
        return reply;
    }

    /** Newest first, per_page to a page; created_at in seconds. */
    private JsonElement taskLogs(User user, String pageParam) {
        int perPage = mData.get("per_page").getAsInt();
        int page = pageParam == null ? 1 : Math.max(1, Integer.parseInt(pageParam));
        List<JsonObject> logs;
        synchronized (user) {
            logs = new ArrayList<>(user.logs);
        }
        JsonArray data = new JsonArray();
        for (int i = logs.size() - 1 - (page - 1) * perPage, n = 0; i >= 0 && n < perPage; i--, n++) {
            data.add(logs.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", logs.size());
        reply.addProperty("per_page", perPage);
        reply.addProperty("current_page", page);
        reply.addProperty("last_page", Math.max(1, (logs.size() + perPage - 1) / perPage));
        reply.add("data", data);
        return reply;
    }

    private JsonElement withdrawInfo(User user) {
        JsonObject reply = new JsonObject();
        reply.addProperty("money", user.getMoney());
        reply.add("config", mData.getAsJsonArray("withdraw"));
        return reply;
    }

    /** Deducts the tier's amount and records the application, if the money covers it. */
    private JsonElement withdraw(User user, JsonObject body) throws Refused {
        JsonObject tier = null;
        for (JsonElement e : mData.getAsJsonArray("withdraw")) {
            if (body.has("type") && e.getAsJsonObject().get("type").getAsInt() == body.get("type").getAsInt()) {
                tier = e.getAsJsonObject();
            }
        }
        if (tier == null) {
            throw new Refused(400, "提现档次不存在");
        }
        if (!body.has("alipay_id") || !body.has("name") || body.get("alipay_id").getAsString().isEmpty()
                || body.get("name").getAsString().isEmpty()) {
            throw new Refused(400, "收款姓名和支付宝账号不能为空");
        }
        BigDecimal amount = tier.get("amount").getAsBigDecimal();
        synchronized (user) {
            if (user.money.compareTo(amount) < 0) {
                throw new Refused(400, "余额不足");
            }
            user.money = user.money.subtract(amount);
            JsonObject record = new JsonObject();
            record.addProperty("amount", amount);
            record.addProperty("alipay_id", body.get("alipay_id").getAsString());
            record.addProperty("name", body.get("name").getAsString());
            record.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            user.withdrawals.add(record);
        }
        return message(0, "提现申请已提交");
    }

    private JsonElement withdrawRecords(User user) {
        JsonArray reply = new JsonArray();
        synchronized (user) {
            for (int i = user.withdrawals.size() - 1; i >= 0; i--) {
                reply.add(user.withdrawals.get(i));
            }
        }
        return reply;
    }

    private JsonObject task(long id) {
        for (JsonElement e : mData.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int countLogs(User user, JsonObject task) {
        long id = task.get("id").getAsLong();
        boolean daily = task.has("daily") && task.get("daily").getAsBoolean();
        long today = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        int count = 0;
        synchronized (user) {
            for (JsonObject log : user.logs) {
                if (log.get("task_id").getAsLong() == id && (!daily || log.get("created_at").getAsLong() >= today)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static JsonObject message(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String query(HttpExchange ex, String key) {
        String query = ex.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
