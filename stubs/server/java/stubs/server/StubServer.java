// Replacement of the app's backend for runs and tests: one HTTP server on one port (the base URL the app reads from
// <externalFilesDir>/sxs_network/test) that answers the calls of app.login.PayApi (sign-in, users, plan list, billing,
// official account, TTS backend), the openspeech call of app.tts.TtsApi (see EspeakTts), the remote config and banner,
// and the files these link to. Data files: stubs/server/data/stubserver ("{base}" in them becomes this server's URL).
// State is in memory. Nothing here ever pays: users stay non-VIP and orders stay unpaid.
// Run (README "Backend replacement"): mvn -B -q test-compile exec:java -Dexec.mainClass=stubs.server.StubServer
//     -Dexec.classpathScope=test [-Dexec.arguments=PORT[,BIND_ADDRESS]]   (defaults 18080, 127.0.0.1)
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Serves every request from one JDK HttpServer whose handler, handle, runs on the pool threads.
 * Shared state is only touched inside synchronized methods: api, the test accessors and makeVoice.
 * The background voice job takes the same monitor again before it writes. The server is already
 * listening when the constructor returns, and stop ends both the server and the pool.
 */
public final class StubServer {
    private static final String DATA = "/stubserver/";
    /**
     * matches() must cover the whole string, so an 11-digit number starting with 1 passes, while a
     * "+86" prefix or any space fails.
     */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String SAMPLE_TEXT = "你好，欢迎来到直播间。Hello, welcome to the live room.";

    private final HttpServer http;
    /**
     * A cached pool grows as needed. It runs both HTTP exchanges and makeVoice jobs, so an
     * espeak-ng run that takes up to 60 s holds a thread without blocking other requests.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();
    /**
     * A single counter serves both user ids and order numbers, so the first user is U100001 and
     * the values of each kind can skip numbers.
     */
    private final AtomicInteger seq = new AtomicInteger(100000);
    /**
     * Loaded once, at construction. It is the template copied into each new user, and it is also
     * where ttsAppId, ttsToken and timbreList are read.
     */
    private final JsonObject defaults = readJson("user_defaults.json");

    // All state is guarded by this.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // phone -> user as served
    /**
     * getLoginPhoneNum overwrites any earlier unused code. A successful login or deleteUser
     * removes the code, so each code works once.
     */
    private final Map<String, String> codes = new HashMap<>();             // phone -> SMS code not yet used
    /**
     * Never cleared, so lastCode can still report a code after it has been used.
     */
    private final Map<String, String> sent = new HashMap<>();              // phone -> SMS code last "sent"
    /**
     * Each value appears at most once, because login first drops any older token of that phone.
     */
    private final Map<String, String> tokens = new HashMap<>();            // live token -> phone
    /**
     * The key is userId, '|' and the ISO date of today, so the count starts at zero when the date
     * changes. Entries from earlier days stay until deleteUser.
     */
    private final Map<String, Integer> ttsUses = new HashMap<>();          // userId|date -> TTS uses that day
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(); // outTradeNo -> order
    private final Set<String> binds = new LinkedHashSet<>();               // userIds bound to the official account
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> statistics = new ArrayList<>();
    /**
     * Filled by makeVoice. The entry for an snId is set to "0" first, then replaced once by the
     * result.
     */
    private final Map<String, String> voices = new HashMap<>();            // snId -> "0" pending, Base64 audio, or "-1"

    private StubServer(String host, int port) throws IOException {
        // Backlog 0 means the system default. Port 0 binds a free port, which port() reports.
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free port (see {@link #port()}). */
    public static StubServer start(int port) throws IOException {
        // Always binds loopback, unlike main, which takes the bind address as its second argument.
        return new StubServer("127.0.0.1", port);
    }

    public static void main(String[] args) throws IOException {
        // Arguments are the port, then an optional bind address. A port that is not a number
        // throws before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer server = new StubServer(args.length > 1 ? args[1] : "127.0.0.1", port);
        // The message prints port(), so with port 0 it shows the port that was actually bound.
        System.out.println("[stub-server] listening on " + server.http.getAddress()
                + "; put its base URL (e.g. http://127.0.0.1:" + server.port() + ") into <externalFilesDir>/sxs_network/test");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        // The host is always loopback, even when main bound another address. Responses build their
        // links from the request's Host header instead (see handle).
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        // stop(0) does not wait for open exchanges. shutdownNow then interrupts pool threads,
        // including voice jobs still running; such a job records "-1".
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- for tests ----

    /** The 6-digit code last "sent" to this phone by getLoginPhoneNum (used or not), or null. */
    public synchronized String lastCode(String phone) {
        return sent.get(phone);
    }

    /** The live token of this phone's user, or null. */
    public synchronized String token(String phone) {
        // A linear scan is enough, because login keeps at most one token per phone, so the first
        // match is the only one.
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(phone)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** A copy of the user as getUserInfoFreeTime serves it (ttsUseTimes = today's count), or null. */
    public synchronized JsonObject user(String phone) {
        JsonObject user = users.get(phone);
        // userView returns a deep copy, so a test cannot change the stored user through the
        // result.
        return user == null ? null : userView(user);
    }

    public synchronized List<JsonObject> orders() {
        // These are deep copies made under the lock, so the caller gets a snapshot and cannot
        // alter server state.
        return copies(orders.values());
    }

    /** Template messages sent: {userId, msgId, time}. */
    public synchronized List<JsonObject> messages() {
        return copies(messages);
    }

    /** Bodies of saveStatisticsData, each with the sender's userId. */
    public synchronized List<JsonObject> statistics() {
        return copies(statistics);
    }

    public synchronized boolean bound(String phone) {
        JsonObject user = users.get(phone);
        // Binds are kept by userId, so the phone is first mapped to its user. An unknown phone
        // gives false.
        return user != null && binds.contains(user.get("userId").getAsString());
    }

    /** What getTtsVoiceBase answers for this snId: "0" while being made, Base64 WAV, "-1", or null if unknown. */
    public synchronized String voice(String snId) {
        return voices.get(snId);
    }

    /** Starts making the audio of an snId in the background (getTtsVoiceBase answers "0" until it is done). */
    public synchronized void makeVoice(String snId, String text, float speed) {
        // "0" is stored before the job is submitted, and under the lock, so any poll from then on
        // sees "0" until the job finishes.
        voices.put(snId, "0");
        // Always uses the first timbreList entry, whatever tone the request asked for.
        String voice = defaults.getAsJsonArray("timbreList").get(0).getAsJsonObject().get("mapperValue").getAsString();
        // Synthesis runs outside the lock, so other requests go on while espeak-ng works.
        pool.submit(() -> {
            String result;
            try {
                result = Base64.getEncoder().encodeToString(EspeakTts.synthesize(text, voice, speed));
            } catch (Exception e) {
                // Any failure becomes "-1", which is also what getTtsVoiceBase answers for an
                // unknown snId.
                result = "-1";
            }
            synchronized (StubServer.this) {
                voices.put(snId, result);
            }
        });
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Links in data files and pay URLs are built from the Host the client used. So a
            // client that reached this server through another address gets links it can follow.
            // Without a Host header, the loopback address and port are used.
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            // Checked against ttsAppId and ttsToken from the user defaults. Only code 3000 gives
            // status 200; every other code gives 400, still with the JSON body.
            if (path.equals("/api/v1/tts")) {
                JsonObject r = EspeakTts.answer(body(ex), ex.getRequestHeaders().getFirst("Authorization"),
                        defaults.get("ttsAppId").getAsString(), defaults.get("ttsToken").getAsString());
                send(ex, r.get("code").getAsInt() == 3000 ? 200 : 400, "application/json; charset=utf-8", GSON.toJson(r));
            } else if (path.equals("/stub/sample.wav")) {
                // The query key r is the speed ratio. A value that is not a number throws, and the
                // outer catch turns that into a 500. The tone parameter is mapped to a voice
                // through timbre().
                float ratio = Float.parseFloat(query.getOrDefault("r", "1.0"));
                send(ex, 200, "audio/wav", EspeakTts.synthesize(SAMPLE_TEXT, timbre(query.get("tone")), ratio));
            } else if (path.equals("/app/director/update_config.json") || path.equals("/app/director/update_config_en.json")) {
                file(ex, "update_config.json", base);
            } else if (path.equals("/app/voicedirector/banner.json")) {
                file(ex, "banner.json", base);
            } else if (path.equals("/app/qrcustomer.jpg")) { // the customer-service QR (QrImageSaver, CustomerWeChatPopup)
                file(ex, "qrcode.png", base);
            } else if (path.startsWith("/files/")) {
                // The rest of the path is taken as a file name. read() rejects names that contain
                // '/', so a path such as /files/a/b answers 404.
                file(ex, path.substring("/files/".length()), base);
            } else if (path.equals("/stub/pay")) {
                // orders() is synchronized and hands out copies; handle itself holds no lock. A
                // missing no gives null, which matches no order, so the answer is 404.
                JsonObject order = orders().stream().filter(o -> o.get("outTradeNo").getAsString().equals(query.get("no")))
                        .findFirst().orElse(null);
                send(ex, order == null ? 404 : 200, "text/plain; charset=utf-8", order == null ? "no such order"
                        : "Order " + query.get("no") + ": " + order.get("tradeState").getAsString()
                        + " (stand-in payment page; nothing is ever paid here)");
            } else {
                JsonElement r;
                try {
                    // api throws Unauthorized only for /payMgr/ and /ttsMgr/ paths that come
                    // without a live token. The return in the catch still passes through the
                    // finally that closes the exchange.
                    r = api(path, body(ex), ex.getRequestHeaders().getFirst("X-SW-Auth-Token"), base, query);
                } catch (Unauthorized u) {
                    send(ex, 401, "application/json; charset=utf-8", GSON.toJson(result(401, "登录已失效，请重新登录", JsonNull.INSTANCE)));
                    return;
                }
                if (r == null) {
                    send(ex, 404, "application/json; charset=utf-8", GSON.toJson(result(404, "not found: " + path, JsonNull.INSTANCE)));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(r));
                }
            }
        } catch (Exception e) {
            // Every other failure, including a body that is not a JSON object, is answered as a
            // 500 whose message is the exception text.
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(result(500, String.valueOf(e), JsonNull.INSTANCE)));
        } finally {
            ex.close();
        }
    }

    /** The JsonResult{code, message, data} endpoints (and orderQuery). Null for an unknown path. */
    private synchronized JsonElement api(String path, JsonObject body, String token, String base, Map<String, String> query) {
        // Most bodies are {secret: Base64 of the UTF-8 JSON, sdk}; the others are plain.
        JsonObject in = body.has("secret") ? JsonParser.parseString(new String(
                Base64.getMimeDecoder().decode(body.get("secret").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject() : body;
        // The MIME decoder used for secret skips line breaks, so Base64 split into lines still
        // decodes. The first switch answers the calls that need no token. Its default lets only
        // /payMgr/ and /ttsMgr/ paths go on to the token check below, and returns null, which
        // handle answers as 404, for anything else.
        switch (path) {
            case "/payAuth/auth/getLoginPhoneNum": {
                String phone = str(in, "loginName");
                if (!PHONE.matcher(phone).matches()) {
                    return fail("手机号格式不正确");
                }
                // nextInt(1000000) gives 0 to 999999 and %06d zero-pads it, so 4207 becomes
                // "004207", always six digits.
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                sent.put(phone, code);
                // No SMS is sent, so the code is printed here, and lastCode returns it to tests.
                System.out.println("[stub-server] SMS code for " + phone + ": " + code);
                return ok(JsonNull.INSTANCE);
            }
            case "/payAuth/auth/loginCheck": {
                String name = str(in, "loginName");
                if ("2".equals(str(in, "authType"))) {
                    // Phone check before login: "true" unless the phone is signed in elsewhere.
                    return PHONE.matcher(name).matches() ? ok(text(String.valueOf(!tokens.containsValue(name)))) : fail("手机号格式不正确");
                }
                // Token check: "true" if the token is live and belongs to this userId.
                JsonObject user = users.get(tokens.get(str(in, "token")));
                return ok(text(String.valueOf(user != null && name.equals(user.get("userId").getAsString()))));
            }
            case "/payAuth/auth/login":
                return login(in, token);
            case "/payAuth/auth/loginout":
                // A missing or unknown token removes nothing, and the call still succeeds.
                tokens.remove(token);
                return ok(JsonNull.INSTANCE);
            case "/payMgr/conf/findConfList":
                return ok(enc(confList(str(in, "invitationCode"))));
            case "/payMgr/invitation/getInvitationInfoByCode": {
                JsonObject invitation = invitation(str(in, "invitationCode"));
                return invitation == null ? fail("邀请码不存在") : ok(enc(invitation));
            }
            default:
                // Any /payMgr/ path not listed above, such as findConfList, has already returned.
                // The other paths under the two prefixes fall through to the token check.
                if (!path.startsWith("/payMgr/") && !path.startsWith("/ttsMgr/")) {
                    return null;
                }
        }
        // Without the X-SW-Auth-Token header, both lookups give null and the call is refused with
        // 401.
        JsonObject user = users.get(tokens.get(token));
        if (user == null) {
            throw new Unauthorized();
        }
        String userId = user.get("userId").getAsString();
        switch (path) {
            case "/payMgr/user/getUserInfoFreeTime":
                return ok(enc(userView(user)));
            case "/payMgr/user/updateUserFreeTime": // UpdateUserFreeTimeRequest: the free time left and its date
                // str() stores both values as strings, and stores "" when a field is absent.
                // userView replaces freeDate with today's date when it serves the user.
                user.addProperty("freeSec", str(in, "freeSec"));
                user.addProperty("freeDate", str(in, "freeDate"));
                return ok(JsonNull.INSTANCE);
            case "/payMgr/user/updateUser":
                if (in.has("nickName")) {
                    // Unlike the fields stored through str(), nickName keeps the JSON type it was
                    // sent with.
                    user.add("nickName", in.get("nickName"));
                }
                return ok(JsonNull.INSTANCE);
            case "/payMgr/user/deleteUser": {
                String phone = user.get("userPhone").getAsString();
                String code = str(in, "code");
                // The code must come from getLoginPhoneNum and must not have been used yet. A code
                // already spent on login fails, so the client asks for a new one first.
                if (code.isEmpty() || !code.equals(codes.get(phone))) {
                    return fail("验证码错误");
                }
                // Orders, messages and statistics of the user are kept; only the user, its tokens,
                // its bind and its TTS counts go.
                codes.remove(phone);
                users.remove(phone);
                tokens.values().removeIf(phone::equals);
                binds.remove(userId);
                ttsUses.keySet().removeIf(k -> k.startsWith(userId + "|"));
                return ok(JsonNull.INSTANCE);
            }
            case "/payMgr/user/selectTtsLimitNumber":
                // Today's count, or 0 if none, sent as a string.
                return ok(text(String.valueOf(ttsUses.getOrDefault(userId + "|" + LocalDate.now(), 0))));
            case "/payMgr/user/incrementTtsUserTimes":
                // merge returns the new total, so the first call of the day answers "1".
                return ok(text(String.valueOf(ttsUses.merge(userId + "|" + LocalDate.now(), 1, Integer::sum))));
            case "/payMgr/item/findItemListCount": {
                // Paid orders per itemType; payStatus "SUCCESS" never matches here, since nothing is paid.
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonObject o : orders.values()) {
                    // The count goes to the state that equals payStatus. Since addItem records
                    // "NOTPAY", a payStatus of "NOTPAY" counts this user's unpaid orders.
                    if (o.get("userId").getAsString().equals(userId) && o.get("tradeState").getAsString().equals(str(in, "payStatus"))) {
                        counts.merge(o.get("itemType").getAsString(), 1, Integer::sum);
                    }
                }
                JsonArray list = new JsonArray();
                // The list follows the order in which each itemType was first met.
                counts.forEach((type, n) -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("itemType", type);
                    item.addProperty("count", n);
                    list.add(item);
                });
                JsonObject r = new JsonObject();
                r.add("list", list);
                return ok(enc(r));
            }
            case "/payMgr/item/addItem":
                return addItem(in, userId);
            case "/payMgr/alipay/scanCodePay":
            case "/payMgr/alipay/tradeAppPay":
            case "/payMgr/wxPayV3/nativePay":
            case "/payMgr/wxPayV3/unifiedOrder":
                // The kind is the last path segment, so /payMgr/wxPayV3/nativePay gives
                // "nativePay". An unknown outTradeNo gives a failure result.
                return prepay(path.substring(path.lastIndexOf('/') + 1), orders.get(str(in, "outTradeNo")), base);
            case "/payMgr/alipay/tradeQuery":
            case "/payMgr/wxPayV3/orderQuery":
                return payQuery(path.startsWith("/payMgr/alipay/"), orders.get(str(in, "outTradeNo")));
            case "/payMgr/wxOfficialAccount/createQrcode":
                // Stand-in: the bind counts as done once its QR code is handed out.
                binds.add(userId);
                // The URL points at the QR image served through /files/.
                return ok(text(base + "/files/qrcode.png"));
            case "/payMgr/wxOfficialAccount/checkBindOpenId":
                return ok(text(String.valueOf(binds.contains(userId))));
            case "/payMgr/wxOfficialAccount/sendTemplateMsg": {
                // createQrcode has to be called first, because that is what adds the bind.
                if (!binds.contains(userId)) {
                    return fail("未绑定公众号");
                }
                JsonObject m = new JsonObject();
                m.addProperty("userId", userId);
                m.addProperty("msgId", str(in, "msgId"));
                m.addProperty("time", LocalDateTime.now().toString());
                messages.add(m);
                return ok(JsonNull.INSTANCE);
            }
            case "/ttsMgr/tts/getTtsVoiceBase": {
                String voice = voices.get(query.get("snId"));
                return ok(text(voice == null ? "-1" : voice));
            }
            case "/ttsMgr/tts/saveStatisticsData": {
                // The stored copy is separate from the request body, and its userId replaces any
                // userId the body carried.
                JsonObject s = in.deepCopy();
                s.addProperty("userId", userId);
                statistics.add(s);
                // A request that names an snId and its text asks for that audio (TTSRequest(id, text, speed) + snId).
                String snId = str(in, "snId");
                // Audio is made only once per snId. A later request with the same snId keeps the
                // earlier result, "-1" included. A speed that is not a number throws and gives a
                // 500.
                if (!snId.isEmpty() && !str(in, "text").isEmpty() && !voices.containsKey(snId)) {
                    makeVoice(snId, str(in, "text"), in.has("speed") ? in.get("speed").getAsFloat() : 1f);
                }
                return ok(JsonNull.INSTANCE);
            }
            default:
                return null;
        }
    }

    /**
     * This method is not synchronized itself; it is only called from api, which holds the lock.
     */
    private JsonElement login(JsonObject in, String headerToken) {
        String phone;
        // A code field selects login by phone code; its absence selects token renewal.
        if (in.has("code")) {
            // PhoneLoginRequest: {loginName: phone, code, authType, devId}
            phone = str(in, "loginName");
            if (!PHONE.matcher(phone).matches()) {
                return fail("手机号格式不正确");
            }
            String code = str(in, "code");
            if (code.isEmpty() || !code.equals(codes.get(phone))) {
                return fail("验证码错误");
            }
            codes.remove(phone);
            // A user is created only on the first login of a phone. Later logins keep the same
            // userId and data.
            users.computeIfAbsent(phone, this::newUser);
        } else {
            // TokenUpdateRequest {loginName, authType}: renews the token of a live session.
            phone = tokens.get(headerToken);
            if (phone == null) {
                // When the header token is unknown, loginName is tried as a token.
                phone = tokens.get(str(in, "loginName"));
            }
            if (phone == null || !users.containsKey(phone)) {
                return fail("登录已失效，请重新登录");
            }
        }
        // One live token per user: a new login ends the older session.
        tokens.values().removeIf(phone::equals);
        // 16 random bytes give 32 lowercase hex digits. %02x prints a negative byte unsigned, so
        // -1 becomes "ff" and every byte gives two digits.
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), phone);
        JsonObject data = new JsonObject();
        data.addProperty("X-SW-Auth-Token", token.toString());
        // LoginAction/TokenUpdateMapper parse data.toString() as JSON, so data is the JSON text as a string.
        return ok(text(data.toString()));
    }

    private JsonObject newUser(String phone) {
        // Each user gets its own deep copy of the defaults, so a change to one user leaves the
        // template and other users as they were.
        JsonObject user = defaults.deepCopy();
        user.remove("_comment");
        // The id comes from the shared counter, so the first user is U100001.
        user.addProperty("userId", "U" + seq.incrementAndGet());
        user.addProperty("userPhone", phone);
        user.addProperty("createTime", LocalDateTime.now().toString());
        return user;
    }

    private JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        // The stored freeDate is always replaced by today's date, and today's TTS count is added
        // as a string.
        view.addProperty("freeDate", LocalDate.now().toString());
        view.addProperty("ttsUseTimes", String.valueOf(ttsUses.getOrDefault(user.get("userId").getAsString() + "|" + LocalDate.now(), 0)));
        return view;
    }

    /** The plan list; a known invitation code takes its discountAmount off each price and keeps the old one in invitationValue. */
    private JsonObject confList(String invitationCode) {
        // The file is read fresh on each call, so one discount never stacks on another and edits
        // to the file apply without a restart.
        JsonObject list = readJson("conf_list.json");
        list.remove("_comment");
        JsonObject invitation = invitation(invitationCode);
        if (invitation != null) {
            for (JsonElement e : list.getAsJsonArray("confVOS")) {
                JsonObject item = e.getAsJsonObject();
                long value = Long.parseLong(str(item, "roleValue"));
                item.addProperty("invitationCode", invitationCode);
                item.addProperty("invitationValue", String.valueOf(value));
                // Example: a roleValue of 9900 with a discountAmount of 2000 gives 7900, with
                // invitationValue 9900. A discount at or above the price leaves 1. A value that is
                // not a number throws and gives a 500.
                item.addProperty("roleValue", String.valueOf(Math.max(1, value - Long.parseLong(str(invitation, "discountAmount")))));
            }
        }
        return list;
    }

    private JsonObject invitation(String code) {
        for (JsonElement e : readJson("invitations.json").getAsJsonArray("invitations")) {
            // An empty code never matches, so calls without an invitation code get null.
            if (!code.isEmpty() && code.equals(str(e.getAsJsonObject(), "invitationCode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** VipOrderRequest {itemName, itemType, itemCode, channel, invitationCode?}: records an unpaid order. */
    private JsonElement addItem(JsonObject in, String userId) {
        JsonObject plan = null;
        // The plan is looked up in the discounted list, so totalFee follows the invitation code.
        // If several plans match, the last one wins.
        for (JsonElement e : confList(str(in, "invitationCode")).getAsJsonArray("confVOS")) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "roleType").equals(str(in, "itemType")) && str(item, "roleCode").equals(str(in, "itemCode"))) {
                plan = item;
            }
        }
        if (plan == null) {
            return fail("套餐不存在");
        }
        // Milliseconds plus the counter keep order numbers distinct even within one millisecond.
        String no = "STUB" + System.currentTimeMillis() + seq.incrementAndGet();
        JsonObject order = new JsonObject();
        order.addProperty("outTradeNo", no);
        order.addProperty("userId", userId);
        for (String key : new String[]{"itemName", "itemType", "itemCode", "channel", "invitationCode"}) {
            // Each of these fields is stored as a string, with "" for any field that is absent.
            order.addProperty(key, str(in, key));
        }
        order.addProperty("totalFee", str(plan, "roleValue"));
        order.addProperty("payType", "");
        order.addProperty("tradeState", "NOTPAY");
        order.addProperty("createTime", LocalDateTime.now().toString());
        orders.put(no, order);
        JsonObject r = new JsonObject();
        r.addProperty("itemId", no);
        r.addProperty("itemName", str(in, "itemName"));
        r.addProperty("itemValue", str(plan, "roleValue"));
        r.addProperty("userId", userId);
        return ok(enc(r));
    }

    /** The four ways to start paying an order; each answers what its observer reads, and the order stays unpaid. */
    private JsonElement prepay(String kind, JsonObject order, String base) {
        if (order == null) {
            return fail("订单不存在");
        }
        String no = order.get("outTradeNo").getAsString();
        // A later prepay call on the same order overwrites the kind stored here.
        order.addProperty("payType", kind);
        // The link opens /stub/pay, which shows the order's current state.
        String payUrl = base + "/stub/pay?no=" + no;
        JsonObject r = new JsonObject();
        switch (kind) {
            case "scanCodePay": // AlipayItem, as a JSON string
                r.addProperty("code", "10000");
                r.addProperty("msg", "Success");
                r.addProperty("out_trade_no", no);
                r.addProperty("qr_code", payUrl);
                // The JSON is serialized into a string, so data holds text and not an object.
                return ok(text(r.toString()));
            case "tradeAppPay": // order string for the Alipay SDK
                return ok(text("app_id=stub-alipay&method=alipay.trade.app.pay&out_trade_no=" + no
                        + "&total_amount=" + yuan(order) + "&sign=stub"));
            case "nativePay": // WeChat code_url shown as a QR code
                return ok(text(payUrl));
            // This branch is reached only for unifiedOrder, given the four paths api routes here.
            default: { // unifiedOrder: WXPrePayResult{status, msg: WXOrderInfo}, as a JSON string
                JsonObject info = new JsonObject();
                info.addProperty("appId", "stub-wx-app");
                info.addProperty("nonceStr", Long.toHexString(random.nextLong()));
                info.addProperty("paySign", "stub");
                info.addProperty("prepayid", "wx" + no);
                info.addProperty("signType", "RSA");
                info.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                r.addProperty("status", true);
                r.add("msg", info);
                return ok(text(r.toString()));
            }
        }
    }

    private JsonElement payQuery(boolean alipay, JsonObject order) {
        if (order == null) {
            return fail("订单不存在");
        }
        String no = order.get("outTradeNo").getAsString();
        if (alipay) { // AliPayOrderResult, as a JSON string
            JsonObject q = new JsonObject();
            q.addProperty("code", "10000");
            q.addProperty("msg", "Success");
            q.addProperty("out_trade_no", no);
            // The status is fixed, because no order here is ever paid.
            q.addProperty("trade_status", "WAIT_BUYER_PAY");
            q.addProperty("total_amount", yuan(order));
            JsonObject r = new JsonObject();
            r.add("alipay_trade_query_response", q);
            r.addProperty("sign", "stub");
            return ok(text(r.toString()));
        }
        // PayOrderResult{status, msg{trade_state, ...}}, not wrapped in data
        JsonObject amount = new JsonObject();
        // totalFee is in fen; parseInt throws if it is not an integer.
        amount.addProperty("total", Integer.parseInt(order.get("totalFee").getAsString()));
        amount.addProperty("payer_currency", "CNY");
        JsonObject msg = new JsonObject();
        msg.addProperty("out_trade_no", no);
        msg.addProperty("trade_state", order.get("tradeState").getAsString());
        msg.addProperty("trade_state_desc", "订单未支付");
        msg.add("amount", amount);
        JsonObject r = result(0, "success", JsonNull.INSTANCE);
        // The answer is {code, message, status, msg} at the top level, with no data key.
        r.remove("data");
        r.addProperty("status", true);
        r.add("msg", msg);
        return r;
    }

    private static String yuan(JsonObject order) {
        long fen = Long.parseLong(order.get("totalFee").getAsString());
        // Fen are shown as yuan: 7900 gives "79.00" and 5 gives "0.05".
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** The espeak-ng voice of a tone id, from the users' timbreList. */
    private String timbre(String toneId) {
        for (JsonElement e : defaults.getAsJsonArray("timbreList")) {
            // A missing tone (null) matches no mapperKey, so it gets the default voice.
            if (str(e.getAsJsonObject(), "mapperKey").equals(toneId)) {
                return str(e.getAsJsonObject(), "mapperValue");
            }
        }
        return EspeakTts.DEFAULT_VOICE;
    }

    // ---- helpers ----

    private static final class Unauthorized extends RuntimeException {
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return result(0, "success", data);
    }

    private static JsonObject fail(String message) {
        return result(-1, message, JsonNull.INSTANCE);
    }

    private static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    /** Encoded data: Base64 of the UTF-8 JSON text (what JsonUtils.decode reads). */
    private static JsonPrimitive enc(JsonElement json) {
        // The JSON is serialized with GSON, so null fields are kept, then encoded as standard
        // Base64 with no line breaks.
        return text(Base64.getEncoder().encodeToString(GSON.toJson(json).getBytes(StandardCharsets.UTF_8)));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Absent keys, JSON nulls, objects and arrays all give "". A number gives its text, so 12
        // becomes "12".
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static List<JsonObject> copies(Iterable<JsonObject> list) {
        List<JsonObject> r = new ArrayList<>();
        list.forEach(o -> r.add(o.deepCopy()));
        return r;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            // An empty body, as with a GET, becomes an empty object, so the lookups in api still
            // work. A body that is not a JSON object throws and gives a 500.
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> r = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                // Pairs with no '=' or with an empty name are skipped. A repeated key keeps its
                // last value. URLDecoder turns '+' into a space.
                if (i > 0) {
                    r.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return r;
    }

    private static byte[] read(String name) throws IOException {
        // The allowed characters exclude '/', so a name cannot reach outside the data folder.
        // Names that start with a dot are refused too.
        if (!name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".")) {
            return null;
        }
        try (InputStream in = StubServer.class.getResourceAsStream(DATA + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static JsonObject readJson(String name) {
        try {
            return JsonParser.parseString(new String(read(name), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stub-server data file " + name, e);
        }
    }

    /** A data file; text files get "{base}" replaced by this server's base URL. */
    private static void file(HttpExchange ex, String name, String base) throws IOException {
        byte[] bytes = read(name);
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found: " + name);
            return;
        }
        // A name with no dot gives the whole name as ext, which falls through to
        // application/octet-stream.
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = ext.equals("json") ? "application/json; charset=utf-8" : ext.equals("js") ? "application/javascript; charset=utf-8"
                : ext.equals("html") ? "text/html; charset=utf-8" : ext.equals("png") ? "image/png"
                : ext.equals("jpg") ? "image/jpeg" : "application/octet-stream";
        // Only the text types (json, js, html) get "{base}" replaced. Images and other bytes are
        // sent unchanged.
        if (type.contains("charset")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD"); // okdownload's length probe: headers only
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        // -1 tells HttpServer there is no body, both for HEAD and for an empty reply. Otherwise
        // the exact length is declared before writing.
        ex.sendResponseHeaders(status, bytes.length == 0 || head ? -1 : bytes.length);
        if (bytes.length > 0 && !head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
