/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server that answers every call of
 * DataRetrofit's service from data held in memory, seeded from server/seed.json (see README).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server (the real backend can't be had). Serves every call of
 * DataRetrofit's service as POST /<methodName> (form, UTF-8) and the four multipart uploads,
 * keeps its data in memory, seeded from seed.json beside this file, and answers the JSON of the
 * app's beans (success, code, message and the payload keys). code -1 = session unknown or
 * expired, code 0 = any other failure, shown with its message.
 */
public class EcartoonServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long CODE_MINUTES = 10;

    /**
     * All tables here live only in memory and are seeded afresh from seed.json on every start, so
     * whatever clients write is lost when the server stops, unlike a backend with a persistent
     * database.
     */
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Long> validated = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private JsonObject config = new JsonObject();
    private HttpServer http;
    private File uploadDir;

    /** A file part of a multipart request. */
    private static class Upload {
        String fileName;
        byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public static EcartoonServer start(int port) throws IOException {
        final EcartoonServer server = new EcartoonServer();
        server.load();
        server.uploadDir = Files.createTempDirectory("ecartoon-upload").toFile();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.delete();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("ecartoon server on http://127.0.0.1:" + port + "/");
    }

    /** The stored file of an upload, by the name the app got back for it. */
    public File uploaded(String name) {
        return new File(uploadDir, name);
    }

    /** The last SMS code generated for a mobile, or null. */
    public synchronized String lastCode(String mobile) {
        JsonObject c = latestCode(mobile);
        return c == null ? null : s(c, "code");
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        JsonObject result;
        int status = 200;
        try {
            String name = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, p, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            synchronized (this) {
                result = call(name, p, files);
            }
            if (result == null) {
                status = 404;
                result = fail(0, "没有这个接口：" + name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = fail(0, "服务器错误：" + e);
        }
        byte[] out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parseForm(String body, Map<String, String> p) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, Upload> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        String delim = "--" + bm.group(1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            start += 2;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int h = part.indexOf("\r\n\r\n");
            if (h >= 0) {
                String headers = utf8(part.substring(0, h));
                String content = part.substring(h + 4);
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                if (name != null && fileName != null) {
                    files.put(name, new Upload(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
                } else if (name != null) {
                    p.put(name, utf8(content));
                }
            }
            pos = next + 2;
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private JsonObject call(String name, Map<String, String> p, Map<String, Upload> files) {
        JsonObject m = member(p);
        boolean open = Arrays.asList("login", "getCode", "validMobile", "changePassword", "register").contains(name);
        if (m == null && !open) {
            return fail(-1, "登录已过期，请重新登录");
        }
        switch (name) {
            case "login": return login(p);
            case "getCode": return getCode(m, p);
            case "validMobile": return validMobile(m, p);
            case "changePassword": return changePassword(m, p);
            case "register": return register(p);
            case "findMemberDetail": return findMemberDetail(m);
            case "saveArea": return saveArea(m, p);
            case "updateNick": return updateNick(m, p);
            case "changeCity": return changeCity();
            case "bannerlist": return bannerlist(p);
            case "findOneCardList": return findOneCardList(p);
            case "storesList": return storesList(p);
            case "findProduct45MemberCourse": return findProduct45MemberCourse(p);
            case "findMemberEvaluate": return findMemberEvaluate(p);
            case "request": return request(m, p);
            case "findFriend": return findFriend(m, p);
            case "findOrder": return findOrder(m, p);
            case "mySignIn": return mySignIn(m, p);
            case "signInfo": return signInfo(m, p);
            case "getEvaluateDetail": return getEvaluateDetail(p);
            case "deleteEvaluate": return deleteEvaluate(m, p);
            case "findOrderList": return findOrderList(m, p);
            case "delectOrder": return delectOrder(m, p);
            case "saveProductType": return saveProductType(m, p);
            case "payMent": return payMent(m, p);
            case "findCardOrderDetail": return findCardOrderDetail(m, p);
            case "findTicketList": return findTicketList(m, p);
            case "activeTicket": return activeTicket(m, p);
            case "findTicketByShare": return findTicketByShare(m);
            case "income": return income(m, p);
            case "expenditure": return expenditure(m, p);
            case "findPickDetail": return findPickDetail(m, p);
            case "queryPickAccount": return queryPickAccount(m);
            case "savePickAccount": return savePickAccount(m, p);
            case "savePickDetail": return savePickDetail(m, p);
            case "findActive": return findActive(m, p);
            case "getActive": return getActive(p);
            case "loadPlan": return loadPlan(p);
            case "saveMemberSetting": return saveMemberSetting(m, p);
            case "findAction": return findAction();
            case "getMyPlan": return getMyPlan(m, p);
            case "findActionList": return findActionList(m, p);
            case "findGroupByAction": return findGroupByAction(p);
            case "findCourse": return findCourse(p);
            case "findCourseDetail": return findCourseDetail(p);
            case "mmember45!saveImage.asp": return saveImage(m, files);
            case "msign!sign.asp": return sign(m, p, files);
            case "mevaluate!evaluate.asp": return evaluate(m, p, files);
            case "mactive!activeSave.asp": return activeSave(m, p, files);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- data helpers

    private void load() throws IOException {
        InputStream in = EcartoonServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/seed.json");
        }
        JsonObject seed;
        try {
            seed = resolve(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        } finally {
            in.close();
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if ("config".equals(e.getKey())) {
                config = e.getValue().getAsJsonObject();
                continue;
            }
            List<JsonObject> rows = t(e.getKey());
            int max = 0;
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
                max = Math.max(max, n(s(row.getAsJsonObject(), "id")));
            }
            seq.put(e.getKey(), max);
        }
        for (JsonObject o : t("orders")) {
            if (n(s(o, "type")) == 6 && status(o) != 0) {
                layoutPlan(o);
            }
        }
    }

    /** Seed dates are relative: "{d+N}" = today + N days (yyyy-MM-dd), "{t+N}" = now + N days (yyyy-MM-dd HH:mm:ss). */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolve(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolve(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = Pattern.compile("\\{([dt])([+-]\\d+)?\\}").matcher(e.getAsString());
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                long days = m.group(2) == null ? 0 : Long.parseLong(m.group(2).replace("+", ""));
                String v = "d".equals(m.group(1)) ? LocalDate.now().plusDays(days).toString()
                        : LocalDateTime.now().plusDays(days).format(TIME);
                m.appendReplacement(sb, v);
            }
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }

    private List<JsonObject> t(String table) {
        List<JsonObject> rows = db.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            db.put(table, rows);
        }
        return rows;
    }

    private JsonObject byId(String table, String id) {
        for (JsonObject o : t(table)) {
            if (s(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (s(o, key).equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Adds a row to a table, as the club's back office would. */
    public synchronized JsonObject add(String table, JsonObject row) {
        return insert(table, row);
    }

    private JsonObject insert(String table, JsonObject row) {
        Integer last = seq.get(table);
        int id = (last == null ? 0 : last) + 1;
        seq.put(table, id);
        row.addProperty("id", String.valueOf(id));
        t(table).add(row);
        return row;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static int n(String v) {
        return (int) d(v);
    }

    private static String p(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        if (src == null) {
            return o;
        }
        for (String k : keys) {
            JsonElement e = src.get(k);
            if (e != null) {
                o.add(k, e.deepCopy());
            }
        }
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 1);
        o.addProperty("message", "");
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject list(String key, List<JsonObject> rows) {
        JsonObject o = ok();
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        o.add(key, a);
        return o;
    }

    /** Rows (currentPage-1)*pageSize ... of the list; all rows when pageSize is missing. */
    private static <T> List<T> page(List<T> rows, Map<String, String> p) {
        int size = n(p(p, "pageSize"));
        if (size <= 0) {
            return rows;
        }
        int from = (Math.max(1, n(p(p, "currentPage"))) - 1) * size;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static void sortDesc(List<JsonObject> rows, final String key) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = s(b, key).compareTo(s(a, key));
                return c != 0 ? c : n(s(b, "id")) - n(s(a, "id"));
            }
        });
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A date written yyyy-M-d or yyyy-MM-dd, with or without a time after it; null if none. */
    private static LocalDate date(String v) {
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(v == null ? "" : v);
        if (!m.find()) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (Exception e) {
            return null;
        }
    }

    private static String day(String dateTime) {
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }

    private static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String score(double v) {
        return new BigDecimal(v).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Whole metres between two points; 0 when either is unknown (0,0). */
    private static long distance(double lat1, double lng1, double lat2, double lng2) {
        if (lat1 == 0 && lng1 == 0 || lat2 == 0 && lng2 == 0) {
            return 0;
        }
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static JsonObject parseJsons(String json) {
        try {
            JsonElement e = new JsonParser().parse(json);
            if (e.isJsonArray() && e.getAsJsonArray().size() > 0) {
                e = e.getAsJsonArray().get(0);
            }
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String save(Upload u) {
        String name = "up" + System.nanoTime() + "_" + u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            FileOutputStream out = new FileOutputStream(new File(uploadDir, name));
            out.write(u.bytes);
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return name;
    }

    private static String md5(String v) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- members, session, SMS codes

    private JsonObject member(Map<String, String> p) {
        String id = sessions.get(p(p, "uuid"));
        return id == null ? null : byId("members", id);
    }

    private JsonObject memberByMobile(String mobile) {
        for (JsonObject o : t("members")) {
            if (!mobile.isEmpty() && s(o, "mobilephone").equals(mobile)) {
                return o;
            }
        }
        return null;
    }

    private int signCount(String memberId) {
        return where("signs", "member", memberId).size();
    }

    private JsonObject loginBean(JsonObject m) {
        JsonObject o = copy(m, "id", "name", "nick", "type", "image", "grade", "sex", "age", "height", "weight",
                "bmiLow", "bmiHigh", "heart", "county", "city", "province", "mobileValid", "mobilephone");
        int c = signCount(s(m, "id"));
        o.addProperty("signNum", c);
        o.addProperty("signCount", c);
        o.addProperty("count", c);
        o.addProperty("taobaoid", s(m, "id"));
        o.addProperty("taobaopwd", s(m, "id"));
        return o;
    }

    private JsonObject friendItem(JsonObject m) {
        JsonObject o = copy(m, "id", "name", "nick", "mobilephone", "image", "county", "sex", "lng", "lat", "city",
                "province", "role");
        String c = String.valueOf(signCount(s(m, "id")));
        o.addProperty("count", c);
        o.addProperty("evaluatecount", c);
        o.addProperty("mobileValid", s(m, "mobileValid"));
        o.addProperty("distance", 0);
        return o;
    }

    /** A member with every text field the screens show set to "" (the picture is none: third-party avatars are remote). */
    private static JsonObject newMember(String name) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"account", "password", "thirdType", "thirdId", "nick", "image", "headPortrait", "sex",
                "type", "grade", "mobilephone", "province", "city", "county", "lat", "lng", "role"}) {
            m.addProperty(k, "");
        }
        m.addProperty("name", name);
        m.addProperty("mobileValid", 0);
        return m;
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject m = null;
        if (!p(p, "thirdType").isEmpty() && !p(p, "thirdId").isEmpty()) {
            for (JsonObject o : t("members")) {
                if (s(o, "thirdType").equals(p(p, "thirdType")) && s(o, "thirdId").equals(p(p, "thirdId"))) {
                    m = o;
                }
            }
            if (m == null) {
                m = newMember(p(p, "nick"));
                m.addProperty("thirdType", p(p, "thirdType"));
                m.addProperty("thirdId", p(p, "thirdId"));
                m.addProperty("nick", p(p, "nick"));
                insert("members", m);
            }
        } else {
            String user = p(p, "username");
            for (JsonObject o : t("members")) {
                boolean named = !user.isEmpty() && (user.equals(s(o, "account")) || user.equals(s(o, "mobilephone")));
                if (named && !s(o, "password").isEmpty() && s(o, "password").equalsIgnoreCase(p(p, "password"))) {
                    m = o;
                }
            }
        }
        if (m == null) {
            return fail(0, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(m, "id"));
        JsonObject r = loginBean(m);
        r.addProperty("success", true);
        r.addProperty("code", 1);
        r.addProperty("message", token);
        return r;
    }

    private JsonObject latestCode(String mobile) {
        JsonObject last = null;
        for (JsonObject c : t("codes")) {
            if (s(c, "mobile").equals(mobile)) {
                last = c;
            }
        }
        return last;
    }

    /** The code is the latest unused one for the mobile and younger than CODE_MINUTES. */
    private boolean codeOk(String mobile, String code) {
        JsonObject c = latestCode(mobile);
        return c != null && !code.isEmpty() && s(c, "code").equals(code) && !c.has("used")
                && System.currentTimeMillis() - c.get("time").getAsLong() < CODE_MINUTES * 60000;
    }

    private void useCode(String mobile) {
        latestCode(mobile).addProperty("used", true);
    }

    /** flag "1": the mobile must be a member's (reset password, withdrawal); flag "0": a new number (register, bind). */
    private JsonObject getCode(JsonObject m, Map<String, String> p) {
        String mobile = p(p, "mobile");
        if (!mobile.matches("\\d{7,15}")) {
            return fail(0, "请输入正确的手机号码");
        }
        JsonObject owner = memberByMobile(mobile);
        if ("0".equals(p(p, "flag"))) {
            if (owner != null && owner != m) {
                return fail(0, "该手机号已注册");
            }
        } else if (owner == null) {
            return fail(0, "该手机号未注册");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(random.nextInt(10));
        }
        JsonObject c = new JsonObject();
        c.addProperty("mobile", mobile);
        c.addProperty("code", code.toString());
        c.addProperty("flag", p(p, "flag"));
        c.addProperty("type", p(p, "type"));
        c.addProperty("time", System.currentTimeMillis());
        insert("codes", c);
        // The code is only printed to standard output in this stub and is never sent as an SMS to
        // the phone, so a test has to read it back through lastCode.
        System.out.println("[ecartoon server] SMS code for " + mobile + ": " + code);
        JsonObject r = ok();
        r.addProperty("message", "请求发送成功");
        return r;
    }

    /** Checks the code; with a session it also binds the mobile to that member as verified. */
    private JsonObject validMobile(JsonObject m, Map<String, String> p) {
        String mobile = p(p, "mobile");
        if (!codeOk(mobile, p(p, "code"))) {
            return fail(0, "验证码错误");
        }
        if (m != null) {
            JsonObject owner = memberByMobile(mobile);
            if (owner != null && owner != m) {
                return fail(0, "该手机号已被其他账号使用");
            }
            m.addProperty("mobilephone", mobile);
            m.addProperty("mobileValid", 1);
        }
        useCode(mobile);
        validated.put(mobile, System.currentTimeMillis());
        return ok();
    }

    /** flag "0": reset by a mobile that passed validMobile; flag "1": the session member's own. */
    private JsonObject changePassword(JsonObject m, Map<String, String> p) {
        String password = p(p, "password");
        if (password.isEmpty()) {
            return fail(0, "请输入密码");
        }
        if ("1".equals(p(p, "flag"))) {
            if (m == null) {
                return fail(-1, "登录已过期，请重新登录");
            }
            m.addProperty("password", password);
            return ok();
        }
        String mobile = p(p, "mobile");
        Long at = validated.get(mobile);
        if (at == null || System.currentTimeMillis() - at > CODE_MINUTES * 60000) {
            return fail(0, "请先验证手机号");
        }
        JsonObject owner = memberByMobile(mobile);
        if (owner == null) {
            return fail(0, "该手机号未注册");
        }
        owner.addProperty("password", password);
        validated.remove(mobile);
        return ok();
    }

    /** New member by mobile + SMS code (from getCode flag "0") + password MD5; the mobile counts as verified. */
    private JsonObject register(Map<String, String> p) {
        String mobile = p(p, "mobile");
        if (mobile.isEmpty()) {
            return fail(0, "请输入手机号码");
        }
        if (memberByMobile(mobile) != null) {
            return fail(0, "该手机号已注册");
        }
        if (p(p, "password").isEmpty()) {
            return fail(0, "请输入密码");
        }
        if (!codeOk(mobile, p(p, "code"))) {
            return fail(0, "验证码错误");
        }
        useCode(mobile);
        JsonObject m = newMember("健友" + mobile.substring(Math.max(0, mobile.length() - 4)));
        m.addProperty("account", mobile);
        m.addProperty("password", p(p, "password"));
        m.addProperty("mobilephone", mobile);
        m.addProperty("mobileValid", 1);
        insert("members", m);
        JsonObject r = ok();
        r.addProperty("id", s(m, "id"));
        r.addProperty("message", "注册成功");
        return r;
    }

    private JsonObject findMemberDetail(JsonObject m) {
        JsonObject r = ok();
        r.add("memberDetail", loginBean(m));
        return r;
    }

    private JsonObject saveArea(JsonObject m, Map<String, String> p) {
        if (p(p, "province").isEmpty() || p(p, "city").isEmpty()) {
            return fail(0, "请选择地区");
        }
        m.addProperty("province", p(p, "province"));
        m.addProperty("city", p(p, "city"));
        m.addProperty("county", p(p, "county"));
        return ok();
    }

    private JsonObject updateNick(JsonObject m, Map<String, String> p) {
        String name = p(p, "name");
        if (name.isEmpty()) {
            return fail(0, "请输入昵称");
        }
        if (name.length() > 16) {
            return fail(0, "昵称不能超过16个字");
        }
        m.addProperty("name", name);
        m.addProperty("nick", name);
        return ok();
    }

    // ---------------------------------------------------------------- home, cards, stores

    private JsonObject changeCity() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : t("cities")) {
            rows.add(copy(c, "id", "cityname"));
        }
        return list("items", rows);
    }

    private JsonObject bannerlist(Map<String, String> p) {
        List<JsonObject> rows = where("banners", "code", p(p, "code"));
        sortDesc(rows, "recomm_date");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : rows) {
            out.add(copy(b, "id", "title", "summary", "icon", "recomm_date", "recomm_id", "recomm_type", "link", "color"));
        }
        return list("items", out);
    }

    private int paidCount(int type, String productId) {
        int c = 0;
        for (JsonObject o : t("orders")) {
            if (n(s(o, "type")) == type && s(o, "productId").equals(productId) && status(o) != 0) {
                c++;
            }
        }
        return c;
    }

    private List<String> cardStores(JsonObject card) {
        List<String> ids = new ArrayList<>();
        if (card.has("stores")) {
            for (JsonElement e : card.getAsJsonArray("stores")) {
                if (byId("stores", e.getAsString()) != null) {
                    ids.add(e.getAsString());
                }
            }
        }
        return ids;
    }

    private JsonObject findOneCardList(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : t("cards")) {
            if (p(p, "city").isEmpty() || s(c, "city").equals(p(p, "city"))) {
                JsonObject o = copy(c, "id", "prod_summary", "prod_name", "prod_price", "prod_image",
                        "prod_detail_image", "prod_content", "prodPeriodMonth");
                o.addProperty("saleNum", String.valueOf(n(s(c, "saleBase")) + paidCount(8, s(c, "id"))));
                o.addProperty("clubNum", String.valueOf(cardStores(c).size()));
                rows.add(o);
            }
        }
        return list("product45ByType", page(rows, p));
    }

    private JsonObject storeItem(JsonObject st, double lat, double lng) {
        JsonObject o = copy(st, "id", "image", "name", "address", "mobilephone", "latitude", "longitude");
        List<JsonObject> evals = where("evaluations", "store", s(st, "id"));
        double total = 0, even = 0, device = 0, service = 0;
        for (JsonObject e : evals) {
            total += d(s(e, "totalScore"));
            even += d(s(e, "evenScore"));
            device += d(s(e, "deviceScore"));
            service += d(s(e, "serviceScore"));
        }
        int c = Math.max(1, evals.size());
        o.addProperty("evaluateNum", String.valueOf(evals.size()));
        o.addProperty("totalScore", score(total / c));
        o.addProperty("evenScore", even / c);
        o.addProperty("deviceScore", device / c);
        o.addProperty("serviceScore", service / c);
        o.addProperty("distance", distance(lat, lng, d(s(st, "latitude")), d(s(st, "longitude"))));
        return o;
    }

    private JsonObject storesList(Map<String, String> p) {
        List<String> only = null;
        if (!p(p, "id").isEmpty()) {
            JsonObject card = byId("cards", p(p, "id"));
            if (card == null) {
                return fail(0, "健身卡不存在");
            }
            only = cardStores(card);
        }
        double lat = d(p(p, "latitude")), lng = d(p(p, "longitude"));
        final boolean near = lat != 0 || lng != 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : t("stores")) {
            if ((p(p, "city").isEmpty() || s(st, "city").equals(p(p, "city"))) && (only == null || only.contains(s(st, "id")))) {
                rows.add(storeItem(st, lat, lng));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return near ? Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong())
                        : n(s(a, "id")) - n(s(b, "id"));
            }
        });
        return list("product45Member", page(rows, p));
    }

    private JsonObject findProduct45MemberCourse(Map<String, String> p) {
        if (byId("stores", p(p, "id")) == null) {
            return fail(0, "俱乐部不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : where("storeServices", "store", p(p, "id"))) {
            rows.add(copy(c, "id", "name", "image"));
        }
        return list("course", rows);
    }

    /** Grade of a 0-100 score: 1 good (>= 80), 2 medium (>= 60), 3 bad. */
    private static int grade(double total) {
        return total >= 80 ? 1 : total >= 60 ? 2 : 3;
    }

    private JsonObject findMemberEvaluate(Map<String, String> p) {
        if (byId("stores", p(p, "id")) == null) {
            return fail(0, "俱乐部不存在");
        }
        List<JsonObject> evals = where("evaluations", "store", p(p, "id"));
        int[] counts = new int[4];
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : evals) {
            int g = grade(d(s(e, "totalScore")));
            counts[g]++;
            if (g == n(p(p, "type"))) {
                rows.add(e);
            }
        }
        sortDesc(rows, "evalTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : page(rows, p)) {
            JsonObject who = byId("members", s(e, "member"));
            JsonObject o = copy(e, "id", "evalTime", "image1", "image2", "image3");
            o.addProperty("totality_score", score(d(s(e, "totalScore"))));
            o.addProperty("eval_content", s(e, "content"));
            o.add("member", friendItem(who));
            o.addProperty("signNum", String.valueOf(signCount(s(who, "id"))));
            o.addProperty("image", s(who, "image"));
            o.addProperty("name", s(who, "name"));
            out.add(o);
        }
        JsonObject r = list("memberEvaluate", out);
        JsonObject num = new JsonObject();
        num.addProperty("Aevaluate", counts[1]);
        num.addProperty("Bevaluate", counts[2]);
        num.addProperty("Cevaluate", counts[3]);
        r.add("evaluateNum", num);
        return r;
    }

    private JsonObject request(JsonObject m, Map<String, String> p) {
        if (byId("stores", p(p, "id")) == null) {
            return fail(0, "俱乐部不存在");
        }
        for (JsonObject q : where("joinRequests", "member", s(m, "id"))) {
            if (s(q, "store").equals(p(p, "id")) && "0".equals(s(q, "status"))) {
                return fail(0, "已申请，请等候审核");
            }
        }
        JsonObject q = new JsonObject();
        q.addProperty("member", s(m, "id"));
        q.addProperty("store", p(p, "id"));
        q.addProperty("status", "0");
        q.addProperty("time", now());
        insert("joinRequests", q);
        return ok();
    }

    private JsonObject findFriend(JsonObject m, Map<String, String> p) {
        double lat = d(p(p, "lat")), lng = d(p(p, "lng"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : t("members")) {
            if (o == m || s(o, "lat").isEmpty() || s(o, "lng").isEmpty()
                    || (!p(p, "city").isEmpty() && !s(o, "city").equals(p(p, "city")))) {
                continue;
            }
            JsonObject f = friendItem(o);
            f.addProperty("distance", distance(lat, lng, d(s(o, "lat")), d(s(o, "lng"))));
            rows.add(f);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong());
            }
        });
        return list("items", rows);
    }

    // ---------------------------------------------------------------- sign-in and evaluations

    /** A paid, current order the member can sign with at the store: a card valid there today, or a course there today. */
    private boolean usableAt(JsonObject order, String storeId) {
        if (status(order) != 1) {
            return false;
        }
        int type = n(s(order, "type"));
        JsonObject pr = product(type, s(order, "productId"));
        if (pr == null) {
            return false;
        }
        String today = today();
        if (type == 8) {
            return cardStores(pr).contains(storeId) && day(s(order, "orderStartTime")).compareTo(today) <= 0
                    && day(s(order, "orderEndTime")).compareTo(today) >= 0;
        }
        return type == 5 && s(pr, "store").equals(storeId) && s(pr, "planDate").equals(today);
    }

    private JsonObject findOrder(JsonObject m, Map<String, String> p) {
        JsonObject j = parseJsons(p(p, "jsons"));
        JsonObject st = j == null ? null : byId("stores", s(j, "cid"));
        if (st == null) {
            return fail(0, "扫描的二维码不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : where("orders", "member", s(m, "id"))) {
            if (usableAt(o, s(st, "id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", s(o, "id"));
                item.addProperty("member", s(m, "id"));
                item.addProperty("NAME", s(o, "name"));
                item.addProperty("signType", n(s(o, "type")));
                rows.add(item);
            }
        }
        JsonObject r = list("items", rows);
        r.addProperty("clubID", s(st, "id"));
        r.addProperty("clubName", s(st, "name"));
        r.addProperty("clubLng", s(st, "longitude"));
        r.addProperty("clubLat", s(st, "latitude"));
        r.addProperty("signLng", s(j, "signLng"));
        r.addProperty("signLat", s(j, "signLat"));
        r.addProperty("headPortrait", s(m, "headPortrait"));
        return r;
    }

    private JsonObject sign(JsonObject m, Map<String, String> p, Map<String, Upload> files) {
        JsonObject j = parseJsons(p(p, "jsons"));
        JsonObject order = j == null ? null : byId("orders", s(j, "orderId"));
        if (order == null || !s(order, "member").equals(s(m, "id"))) {
            return fail(0, "订单不存在");
        }
        JsonObject st = byId("stores", s(j, "culbId"));
        if (st == null) {
            return fail(0, "扫描的二维码不正确");
        }
        if (!usableAt(order, s(st, "id"))) {
            return fail(0, "该订单不能在此俱乐部签到");
        }
        for (JsonObject sg : where("signs", "order", s(order, "id"))) {
            if (day(s(sg, "signDate")).equals(today())) {
                return fail(0, "该订单今天已签到");
            }
        }
        if (files.containsKey("image1")) {
            m.addProperty("headPortrait", save(files.get("image1")));
        } else if (s(m, "headPortrait").isEmpty()) {
            return fail(0, "请先上传面部照片");
        }
        JsonObject sg = new JsonObject();
        sg.addProperty("member", s(m, "id"));
        sg.addProperty("store", s(st, "id"));
        sg.addProperty("order", s(order, "id"));
        sg.addProperty("signType", n(s(order, "type")));
        sg.addProperty("signDate", now());
        sg.addProperty("lng", s(j, "signLng"));
        sg.addProperty("lat", s(j, "signLat"));
        insert("signs", sg);
        JsonObject r = ok();
        r.addProperty("signId", s(sg, "id"));
        r.addProperty("id", s(sg, "id"));
        r.addProperty("message", "签到成功");
        return r;
    }

    private JsonObject evaluationOfSign(String signId) {
        List<JsonObject> e = where("evaluations", "sign", signId);
        return e.isEmpty() ? null : e.get(0);
    }

    private JsonObject mySignIn(JsonObject m, Map<String, String> p) {
        List<JsonObject> rows = where("signs", "member", s(m, "id"));
        sortDesc(rows, "signDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sg : page(rows, p)) {
            JsonObject st = byId("stores", s(sg, "store"));
            JsonObject e = evaluationOfSign(s(sg, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", s(sg, "id"));
            o.addProperty("cid", s(sg, "store"));
            o.addProperty("name", s(st, "name"));
            o.addProperty("address", s(st, "address"));
            o.addProperty("image", s(st, "image"));
            o.addProperty("signDate", day(s(sg, "signDate")));
            o.addProperty("EVEN_SCORE", d(s(e, "evenScore")));
            o.addProperty("SERVICE_SCORE", d(s(e, "serviceScore")));
            o.addProperty("DEVICE_SCORE", d(s(e, "deviceScore")));
            if (e != null) {
                o.addProperty("TOTALITY_SCORE", score(d(s(e, "totalScore"))));
            }
            o.addProperty("SIGN_TYPE", s(sg, "signType"));
            out.add(o);
        }
        return list("mySignIn", out);
    }

    private JsonObject signInfo(JsonObject m, Map<String, String> p) {
        JsonObject sg = byId("signs", p(p, "id"));
        if (sg == null || !s(sg, "member").equals(s(m, "id"))) {
            return fail(0, "签到记录不存在");
        }
        JsonObject st = byId("stores", s(sg, "store"));
        JsonObject map = new JsonObject();
        map.addProperty("id", s(sg, "id"));
        map.addProperty("name", s(st, "name"));
        map.addProperty("cname", s(st, "name"));
        map.addProperty("address", s(st, "address"));
        map.addProperty("image", s(st, "image"));
        map.addProperty("signDate", day(s(sg, "signDate")));
        map.addProperty("oid", s(sg, "order"));
        map.addProperty("pname", s(byId("orders", s(sg, "order")), "name"));
        JsonObject r = ok();
        r.add("map", map);
        return r;
    }

    private JsonObject evaluate(JsonObject m, Map<String, String> p, Map<String, Upload> files) {
        JsonObject j = parseJsons(p(p, "jsons"));
        JsonObject sg = j == null ? null : byId("signs", s(j, "id"));
        if (sg == null || !s(sg, "member").equals(s(m, "id"))) {
            return fail(0, "签到记录不存在");
        }
        if (evaluationOfSign(s(sg, "id")) != null) {
            return fail(0, "该签到已评价");
        }
        for (String k : new String[]{"totailtyScore", "evenScore", "deviceScore", "serviceScore"}) {
            double v = d(s(j, k));
            if (v < 20 || v > 100) {
                return fail(0, "请为俱乐部评分");
            }
        }
        String content = s(j, "content").trim();
        if (content.codePointCount(0, content.length()) < 15) {
            return fail(0, "评价内容不得少于15字");
        }
        JsonObject e = new JsonObject();
        e.addProperty("sign", s(sg, "id"));
        e.addProperty("member", s(m, "id"));
        e.addProperty("store", s(sg, "store"));
        e.addProperty("totalScore", d(s(j, "totailtyScore")));
        e.addProperty("evenScore", d(s(j, "evenScore")));
        e.addProperty("deviceScore", d(s(j, "deviceScore")));
        e.addProperty("serviceScore", d(s(j, "serviceScore")));
        e.addProperty("content", content);
        e.addProperty("evalTime", now());
        for (int i = 1; i <= 3; i++) {
            Upload u = files.get("image" + i);
            e.addProperty("image" + i, u == null ? "" : save(u));
        }
        insert("evaluations", e);
        JsonObject r = ok();
        r.addProperty("id", s(e, "id"));
        r.addProperty("message", "评价成功");
        return r;
    }

    /** By sign id, as both callers send it (an evaluation id could name another sign's evaluation). */
    private JsonObject getEvaluateDetail(Map<String, String> p) {
        JsonObject e = evaluationOfSign(p(p, "id"));
        if (e == null) {
            return fail(0, "评价不存在");
        }
        JsonObject who = byId("members", s(e, "member"));
        JsonObject st = byId("stores", s(e, "store"));
        JsonObject o = copy(e, "id", "image1", "image2", "image3", "evenScore", "serviceScore", "deviceScore");
        o.addProperty("image", s(who, "image"));
        o.addProperty("name", s(who, "name"));
        o.addProperty("signNum", String.valueOf(signCount(s(who, "id"))));
        o.addProperty("address", s(st, "address"));
        o.addProperty("EVAL_CONTENT", s(e, "content"));
        o.addProperty("EVAL_TIME", s(e, "evalTime"));
        o.addProperty("totalScore", score(d(s(e, "totalScore"))));
        o.addProperty("cname", s(st, "name"));
        o.addProperty("cimage", s(st, "image"));
        JsonObject r = ok();
        r.add("evaluateDetail", o);
        return r;
    }

    private JsonObject deleteEvaluate(JsonObject m, Map<String, String> p) {
        JsonObject e = byId("evaluations", p(p, "id"));
        if (e == null || !s(e, "member").equals(s(m, "id"))) {
            return fail(0, "评价不存在");
        }
        t("evaluations").remove(e);
        JsonObject r = ok();
        r.addProperty("message", "删除成功");
        return r;
    }

    // ---------------------------------------------------------------- products, orders, payment

    private JsonObject product(int type, String id) {
        String table = type == 8 ? "cards" : type == 5 ? "courses" : type == 6 ? "plans" : type == 2 ? "challenges" : null;
        return table == null ? null : byId(table, id);
    }

    /** {name, image, price, sellerId, sellerName, payee} of a product. */
    private String[] productInfo(int type, JsonObject pr) {
        if (type == 8 || type == 5) {
            JsonObject st = byId("stores", s(pr, type == 8 ? "seller" : "store"));
            String price = type == 8 ? s(pr, "prod_price") : s(pr, "hour_price").isEmpty() ? s(pr, "member_price") : s(pr, "hour_price");
            return new String[]{s(pr, type == 8 ? "prod_name" : "name"), s(pr, type == 8 ? "prod_image" : "image"), price,
                    s(st, "id"), s(st, "name"), s(st, "owner")};
        }
        JsonObject who = byId("members", s(pr, type == 6 ? "memberId" : "creator"));
        return new String[]{s(pr, "name"), s(pr, type == 6 ? "image1" : "image"), s(pr, type == 6 ? "price" : "amerceMoney"),
                s(who, "id"), type == 6 ? s(pr, "memberName") : s(who, "name"), s(who, "id")};
    }

    /** 0 unpaid, 1 paid and current, 2 paid and ended (orderEndTime before today). */
    private static int status(JsonObject o) {
        int st = n(s(o, "status"));
        if (st == 1 && !s(o, "orderEndTime").isEmpty() && day(s(o, "orderEndTime")).compareTo(today()) < 0) {
            return 2;
        }
        return st;
    }

    private int surplus(JsonObject course) {
        return n(s(course, "capacity")) - paidCount(5, s(course, "id"));
    }

    private JsonObject saveProductType(JsonObject m, Map<String, String> p) {
        JsonObject j = parseJsons(p(p, "jsons"));
        if (j == null) {
            return fail(0, "订单信息不完整");
        }
        int type = n(s(j, "productType"));
        JsonObject pr = product(type, s(j, "product"));
        if (pr == null) {
            return fail(0, "商品不存在");
        }
        if (n(s(m, "mobileValid")) != 1) {
            return fail(0, "对不起，请先完成手机验证，来确保您的支付安全。");
        }
        int quantity = Math.max(1, n(s(j, "quantity")));
        LocalDate start = date(s(j, "startTime"));
        LocalDate end;
        if (type == 8) {
            start = start == null ? LocalDate.now() : start;
            end = start.plusDays(n(s(pr, "prodPeriodMonth")));
        } else if (type == 5) {
            if (surplus(pr) < quantity) {
                return fail(0, "名额已满");
            }
            start = date(s(pr, "planDate"));
            end = start;
        } else {
            if (start == null) {
                return fail(0, "请选择开始时间");
            }
            if (start.isBefore(LocalDate.now())) {
                return fail(0, "开始时间不能早于今天");
            }
            if (type == 6) {
                end = start.plusDays(Math.max(1, n(s(pr, "planDay"))) - 1);
            } else {
                for (JsonObject pa : where("participations", "member", s(m, "id"))) {
                    if (s(pa, "challenge").equals(s(pr, "id")) && day(s(pa, "endTime")).compareTo(today()) >= 0) {
                        return fail(0, "您已参加该挑战");
                    }
                }
                if (!"D".equals(s(pr, "target")) && d(s(j, "weight")) <= 0) {
                    return fail(0, "请输入当前体重");
                }
                end = start.plusDays(Math.max(1, n(s(pr, "days"))) - 1);
            }
        }
        String[] info = productInfo(type, pr);
        JsonObject o = new JsonObject();
        o.addProperty("member", s(m, "id"));
        o.addProperty("type", type);
        o.addProperty("productId", s(pr, "id"));
        o.addProperty("name", info[0]);
        o.addProperty("image", info[1]);
        o.addProperty("quantity", quantity);
        o.addProperty("orderMoney", money(d(info[2]) * quantity));
        o.addProperty("ticket_amount", "0");
        o.addProperty("payType", p(p, "payType").isEmpty() ? s(j, "payType") : p(p, "payType"));
        o.addProperty("status", 0);
        o.addProperty("orderDate", now());
        o.addProperty("orderStartTime", start.toString());
        o.addProperty("orderEndTime", end.toString());
        o.addProperty("payNo", "");
        o.addProperty("fromId", info[3]);
        o.addProperty("fromName", info[4]);
        o.addProperty("payee", info[5]);
        o.addProperty("weight", s(j, "weight"));
        String error = s(j, "ticketId").isEmpty() ? null : applyTicket(m, o, s(j, "ticketId"));
        if (error != null) {
            return fail(0, error);
        }
        insert("orders", o);
        o.addProperty("no", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + s(o, "id"));
        if (o.has("ticketId")) {
            byId("tickets", s(o, "ticketId")).addProperty("order", s(o, "id"));
        }
        return settle(o);
    }

    private JsonObject payMent(JsonObject m, Map<String, String> p) {
        JsonObject o = byId("orders", p(p, "id"));
        if (o == null || !s(o, "member").equals(s(m, "id"))) {
            return fail(0, "订单不存在");
        }
        if (status(o) != 0) {
            return fail(0, "订单已支付");
        }
        if (!p(p, "orderType").isEmpty() && n(p(p, "orderType")) != n(s(o, "type"))) {
            return fail(0, "订单类型不符");
        }
        if (n(s(m, "mobileValid")) != 1) {
            return fail(0, "对不起，请先完成手机验证，来确保您的支付安全。");
        }
        if (!p(p, "ticketId").isEmpty() && !p(p, "ticketId").equals(s(o, "ticketId"))) {
            if (o.has("ticketId")) {
                return fail(0, "该订单已使用优惠券");
            }
            String error = applyTicket(m, o, p(p, "ticketId"));
            if (error != null) {
                return fail(0, error);
            }
        }
        o.addProperty("payType", p(p, "payType"));
        return settle(o);
    }

    /** Takes the member's unused, unexpired coupon off the order's money; null or the reason it can't. */
    private String applyTicket(JsonObject m, JsonObject order, String ticketId) {
        JsonObject tk = byId("tickets", ticketId);
        if (tk == null || !s(tk, "member").equals(s(m, "id")) || !"0".equals(ticketStatus(tk))) {
            return "优惠券不可用";
        }
        if (!ticketFits(tk, s(order, "type"))) {
            return "该优惠券不适用于此商品";
        }
        double due = d(s(order, "orderMoney"));
        double amount = Math.min(due, d(s(tk, "price")));
        order.addProperty("orderMoney", money(due - amount));
        order.addProperty("ticket_amount", money(amount));
        order.addProperty("ticketId", s(tk, "id"));
        tk.addProperty("status", "1");
        tk.addProperty("order", s(order, "id"));
        return null;
    }

    /** Nothing due: paid now (code 2); else the order waits for the payment SDK (code 1 with signData). */
    private JsonObject settle(JsonObject o) {
        JsonObject r = ok();
        if (d(s(o, "orderMoney")) <= 0) {
            // Only an order with nothing left to pay becomes paid here, in place. No payment
            // notification ever reaches this stub, so an order with money due stays unpaid (status
            // 0) unless the seed already marks it paid.
            pay(o);
            r.addProperty("code", 2);
            r.addProperty("message", "支付成功");
            return r;
        }
        JsonObject order = copy(o, "id", "no", "orderDate");
        if ("2".equals(s(o, "payType"))) {
            // For payType 2 the string is a plain list of order fields with no signature, unlike
            // the signed order string that Alipay's app SDK takes.
            r.addProperty("signData", "out_trade_no=" + s(o, "no") + "&total_amount=" + s(o, "orderMoney")
                    + "&subject=" + s(o, "name"));
        } else {
            JsonObject sd = new JsonObject();
            String nonce = md5(s(o, "no") + System.nanoTime()).substring(0, 16);
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            // In this stub the WeChat-style pay data has fixed appid and partner values and a
            // prepay_id built from the order number. No payment provider is asked for them, and
            // the sign is only an MD5 of order number, nonce and time.
            sd.addProperty("appid", "ecartoon");
            sd.addProperty("partner", "ecartoon");
            sd.addProperty("prepay_id", "prepay" + s(o, "no"));
            sd.addProperty("nonceStr", nonce);
            sd.addProperty("nonceStr1", nonce);
            sd.addProperty("timeStamp", stamp);
            sd.addProperty("sign", md5(s(o, "no") + nonce + stamp).toUpperCase());
            sd.add("order", order);
            r.add("signData", sd);
        }
        r.addProperty("id", s(o, "id"));
        r.addProperty("message", "订单已保存");
        return r;
    }

    private void pay(JsonObject o) {
        o.addProperty("status", 1);
        o.addProperty("payTime", now());
        o.addProperty("payNo", "PAY" + s(o, "no"));
        int type = n(s(o, "type"));
        if (type == 2) {
            JsonObject pa = new JsonObject();
            pa.addProperty("member", s(o, "member"));
            pa.addProperty("challenge", s(o, "productId"));
            pa.addProperty("order", s(o, "id"));
            pa.addProperty("weight", s(o, "weight"));
            pa.addProperty("lastWeight", "");
            pa.addProperty("startTime", s(o, "orderStartTime"));
            pa.addProperty("endTime", s(o, "orderEndTime"));
            insert("participations", pa);
        } else if (type == 6) {
            layoutPlan(o);
        }
        double paid = d(s(o, "orderMoney")) + d(s(o, "ticket_amount"));
        if (!s(o, "payee").isEmpty() && !s(o, "payee").equals(s(o, "member")) && paid > 0) {
            JsonObject in = new JsonObject();
            in.addProperty("member", s(o, "payee"));
            in.addProperty("fromName", s(byId("members", s(o, "member")), "name"));
            in.addProperty("prodName", s(o, "name"));
            in.addProperty("balanceMoney", money(paid));
            in.addProperty("balanceTime", now());
            in.addProperty("order", s(o, "id"));
            insert("incomes", in);
        }
    }

    /** The plan's template days laid out from the order's start date as the member's plan entries. */
    private void layoutPlan(JsonObject order) {
        JsonObject plan = byId("plans", s(order, "productId"));
        LocalDate start = date(s(order, "orderStartTime"));
        if (plan == null || start == null || !plan.has("days")) {
            return;
        }
        for (JsonElement e : plan.getAsJsonArray("days")) {
            JsonObject dayRow = e.getAsJsonObject();
            JsonObject en = copy(dayRow, "course", "memo", "cycleCount", "countdown", "image", "startTime", "endTime",
                    "Place", "workouts");
            en.addProperty("member", s(order, "member"));
            en.addProperty("order", s(order, "id"));
            en.addProperty("planDate", start.plusDays(n(s(dayRow, "day"))).toString());
            insert("planEntries", en);
        }
    }

    private static final String[] ORDER_TYPE_NAMES = {"", "", "挑战", "", "", "训练课程", "个人定制", "", "商户体验券"};

    private JsonObject findOrderList(JsonObject m, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : where("orders", "member", s(m, "id"))) {
            if (status(o) == n(p(p, "status"))) {
                rows.add(o);
            }
        }
        sortDesc(rows, "orderDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : page(rows, p)) {
            JsonObject item = copy(o, "id", "name", "image", "fromName", "fromId", "no", "orderDate", "orderMoney",
                    "payNo", "orderStartTime", "orderEndTime", "ticket_amount", "productId");
            int type = n(s(o, "type"));
            item.addProperty("type", type);
            item.addProperty("orderType", String.valueOf(type));
            item.addProperty("orderTypeName", type < ORDER_TYPE_NAMES.length ? ORDER_TYPE_NAMES[type] : "");
            out.add(item);
        }
        return list("allOrder", out);
    }

    private JsonObject delectOrder(JsonObject m, Map<String, String> p) {
        JsonObject o = byId("orders", p(p, "id"));
        if (o == null || !s(o, "member").equals(s(m, "id"))) {
            return fail(0, "订单不存在");
        }
        if (status(o) != 0) {
            return fail(0, "只能删除未支付的订单");
        }
        if (!p(p, "type").isEmpty() && n(p(p, "type")) != n(s(o, "type"))) {
            return fail(0, "订单类型不符");
        }
        JsonObject tk = byId("tickets", s(o, "ticketId"));
        if (tk != null) {
            tk.addProperty("status", "0");
            tk.remove("order");
        }
        t("orders").remove(o);
        JsonObject r = ok();
        r.addProperty("message", "删除成功");
        return r;
    }

    private JsonObject findCardOrderDetail(JsonObject m, Map<String, String> p) {
        JsonObject o = byId("orders", p(p, "id"));
        if (o == null || !s(o, "member").equals(s(m, "id")) || n(s(o, "type")) != 8) {
            return fail(0, "订单不存在");
        }
        JsonObject card = byId("cards", s(o, "productId"));
        JsonObject item = copy(o, "id", "no", "orderStartTime");
        item.addProperty("count", s(o, "quantity"));
        item.addProperty("PROD_NAME", s(o, "name"));
        item.addProperty("PROD_CONTENT", s(card, "prod_content"));
        item.addProperty("PROD_PRICE", s(card, "prod_price"));
        item.addProperty("clubNum", String.valueOf(card == null ? 0 : cardStores(card).size()));
        item.addProperty("END_DATE", s(o, "orderEndTime"));
        item.addProperty("signNum", where("signs", "order", s(o, "id")).size());
        JsonObject r = ok();
        r.add("oneCardOrderDetail", item);
        return r;
    }

    // ---------------------------------------------------------------- coupons

    /** "0" unused, "1" used, "2" expired (unused after becomeDate). */
    private static String ticketStatus(JsonObject tk) {
        if ("0".equals(s(tk, "status")) && !s(tk, "becomeDate").isEmpty() && s(tk, "becomeDate").compareTo(today()) < 0) {
            return "2";
        }
        return s(tk, "status");
    }

    /** types = product-type codes the coupon applies to, comma-separated; empty = all. */
    private static boolean ticketFits(JsonObject tk, String orderType) {
        return s(tk, "types").isEmpty() || Arrays.asList(s(tk, "types").split(",")).contains(orderType);
    }

    private JsonObject findTicketList(JsonObject m, Map<String, String> p) {
        List<JsonObject> rows = where("tickets", "member", s(m, "id"));
        Collections.reverse(rows);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tk : rows) {
            String st = ticketStatus(tk);
            if (!p(p, "orderType").isEmpty() && (!"0".equals(st) || !ticketFits(tk, p(p, "orderType")))) {
                continue;
            }
            JsonObject o = copy(tk, "id", "name", "becomeDate", "price", "applyRange");
            o.addProperty("status", st);
            out.add(o);
        }
        return list("tickets", page(out, p));
    }

    private JsonObject newTicket(JsonObject m, JsonObject template, String source) {
        JsonObject tk = copy(template, "name", "price", "applyRange", "types");
        tk.addProperty("member", s(m, "id"));
        tk.addProperty("becomeDate", LocalDate.now().plusDays(n(s(template, "days"))).toString());
        tk.addProperty("status", "0");
        tk.addProperty("source", source);
        return insert("tickets", tk);
    }

    private JsonObject activeTicket(JsonObject m, Map<String, String> p) {
        for (JsonObject c : t("activationCodes")) {
            if (s(c, "code").equalsIgnoreCase(p(p, "activeCode")) && s(c, "usedBy").isEmpty()) {
                newTicket(m, c, "激活码");
                c.addProperty("usedBy", s(m, "id"));
                c.addProperty("usedTime", now());
                JsonObject r = ok();
                r.addProperty("message", "激活成功");
                return r;
            }
        }
        return fail(0, "激活码无效");
    }

    private JsonObject findTicketByShare(JsonObject m) {
        for (JsonObject g : where("shareGrants", "member", s(m, "id"))) {
            if (s(g, "date").equals(today())) {
                return fail(0, "今天已领取过分享优惠券");
            }
        }
        if (!config.has("shareTicket")) {
            return fail(0, "暂无分享优惠券");
        }
        newTicket(m, config.getAsJsonObject("shareTicket"), "分享");
        JsonObject g = new JsonObject();
        g.addProperty("member", s(m, "id"));
        g.addProperty("date", today());
        insert("shareGrants", g);
        return ok();
    }

    // ---------------------------------------------------------------- wallet

    private double balance(JsonObject m) {
        double b = 0;
        for (JsonObject in : where("incomes", "member", s(m, "id"))) {
            b += d(s(in, "balanceMoney"));
        }
        for (JsonObject pk : where("picks", "member", s(m, "id"))) {
            int st = n(s(pk, "status"));
            if (st == 1 || st == 2) {
                b -= d(s(pk, "pickMoney"));
            }
        }
        return b;
    }

    private JsonObject income(JsonObject m, Map<String, String> p) {
        List<JsonObject> rows = where("incomes", "member", s(m, "id"));
        sortDesc(rows, "balanceTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject in : page(rows, p)) {
            out.add(copy(in, "id", "fromName", "prodName", "balanceMoney", "balanceTime"));
        }
        return list("income", out);
    }

    private JsonObject expenditure(JsonObject m, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : where("orders", "member", s(m, "id"))) {
            if (status(o) != 0) {
                rows.add(o);
            }
        }
        sortDesc(rows, "payTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : page(rows, p)) {
            JsonObject e = copy(o, "id", "orderMoney", "payTime");
            e.addProperty("fromId", s(o, "id"));
            e.addProperty("NAME", s(o, "name"));
            e.addProperty("toName", s(o, "fromName"));
            out.add(e);
        }
        return list("income", out);
    }

    private JsonObject findPickDetail(JsonObject m, Map<String, String> p) {
        List<JsonObject> rows = where("picks", "member", s(m, "id"));
        sortDesc(rows, "evalTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pk : page(rows, p)) {
            out.add(copy(pk, "id", "name", "evalTime", "pickMoney", "account", "bankName", "status"));
        }
        JsonObject r = list("pickDetail", out);
        r.addProperty("pickMoneyCount", money(balance(m)));
        return r;
    }

    private JsonObject queryPickAccount(JsonObject m) {
        JsonObject r = ok();
        List<JsonObject> acc = where("pickAccounts", "member", s(m, "id"));
        if (!acc.isEmpty()) {
            r.add("pickAccount", copy(acc.get(0), "id", "member", "name", "account", "bankName"));
        }
        return r;
    }

    private JsonObject savePickAccount(JsonObject m, Map<String, String> p) {
        if (!p(p, "mobile").equals(s(m, "mobilephone"))) {
            return fail(0, "手机号与账号不符");
        }
        if (!codeOk(p(p, "mobile"), p(p, "code"))) {
            return fail(0, "验证码错误");
        }
        boolean ali = "1".equals(p(p, "type"));
        if (ali && p(p, "account").length() < 7) {
            return fail(0, "请输入正确的支付宝账号");
        }
        if (!ali && (p(p, "name").isEmpty() || p(p, "account").isEmpty() || p(p, "bankName").isEmpty())) {
            return fail(0, "请填写完整的银行卡信息");
        }
        useCode(p(p, "mobile"));
        List<JsonObject> acc = where("pickAccounts", "member", s(m, "id"));
        JsonObject a = acc.isEmpty() ? insert("pickAccounts", new JsonObject()) : acc.get(0);
        a.addProperty("member", s(m, "id"));
        a.addProperty("name", ali ? s(m, "name") : p(p, "name"));
        a.addProperty("account", p(p, "account"));
        a.addProperty("bankName", ali ? "支付宝" : p(p, "bankName"));
        JsonObject r = ok();
        r.addProperty("message", "绑定成功");
        return r;
    }

    private JsonObject savePickDetail(JsonObject m, Map<String, String> p) {
        String mobile = s(m, "mobilephone");
        if (!codeOk(mobile, p(p, "code"))) {
            return fail(0, "验证码错误");
        }
        List<JsonObject> acc = where("pickAccounts", "member", s(m, "id"));
        if (acc.isEmpty()) {
            return fail(0, "请先绑定提现账户");
        }
        double money = d(p(p, "pickMoney"));
        if (money <= 0) {
            return fail(0, "请输入正确的提现金额");
        }
        if (money > balance(m) + 1e-9) {
            return fail(0, "提现金额超出可提现余额");
        }
        useCode(mobile);
        JsonObject pk = copy(acc.get(0), "name", "account", "bankName");
        pk.addProperty("member", s(m, "id"));
        pk.addProperty("pickMoney", money(money));
        pk.addProperty("evalTime", now());
        pk.addProperty("status", 1);
        insert("picks", pk);
        JsonObject r = ok();
        r.addProperty("message", "提交成功");
        return r;
    }

    // ---------------------------------------------------------------- challenges

    private static final String[] CHALLENGE_KEYS = {"id", "name", "image", "startDate", "endDate", "content", "memo",
            "activeimage", "judge", "judgeMode", "startTime", "endTime", "target", "customTareget", "joinMode", "action",
            "status", "days", "unit", "teamNum", "value", "category", "award", "mode", "amerceMoney", "evaluationMethod",
            "judges"};

    private JsonObject smallMember(String id, String role) {
        JsonObject who = byId("members", id);
        if (who == null) {
            return null;
        }
        JsonObject o = copy(who, "id", "name", "image", "nick");
        o.addProperty("role", role);
        return o;
    }

    private JsonObject activeItem(JsonObject ch) {
        JsonObject o = copy(ch, CHALLENGE_KEYS);
        o.addProperty("applyCount", where("participations", "challenge", s(ch, "id")).size());
        o.addProperty("result", 0);
        JsonObject creator = smallMember(s(ch, "creator"), "0");
        if (creator != null) {
            o.add("member", creator);
        }
        if (ch.has("institution")) {
            o.add("institution", ch.get("institution").deepCopy());
        }
        return o;
    }

    /** 0 ongoing; after endTime 1 goal met, 2 missed, 3 ended without a final weight. */
    private int result(JsonObject pa, JsonObject ch, int signs) {
        LocalDate end = date(s(pa, "endTime"));
        if (end == null || !LocalDate.now().isAfter(end)) {
            return 0;
        }
        double goal = d(s(ch, "value"));
        if ("D".equals(s(ch, "target"))) {
            return signs >= goal ? 1 : 2;
        }
        if (s(pa, "lastWeight").isEmpty()) {
            return 3;
        }
        double change = d(s(pa, "weight")) - d(s(pa, "lastWeight"));
        if ("B".equals(s(ch, "target"))) {
            change = -change;
        }
        return "A".equals(s(ch, "target")) || "B".equals(s(ch, "target")) ? (change >= goal ? 1 : 2) : 3;
    }

    private JsonObject findActive(JsonObject m, Map<String, String> p) {
        String type = p(p, "type");
        List<JsonObject> out = new ArrayList<>();
        if ("2".equals(type)) {
            List<JsonObject> rows = where("participations", "member", s(m, "id"));
            sortDesc(rows, "startTime");
            for (JsonObject pa : page(rows, p)) {
                JsonObject ch = byId("challenges", s(pa, "challenge"));
                if (ch == null) {
                    continue;
                }
                int signs = 0;
                for (JsonObject sg : where("signs", "member", s(m, "id"))) {
                    String dd = day(s(sg, "signDate"));
                    if (dd.compareTo(day(s(pa, "startTime"))) >= 0 && dd.compareTo(day(s(pa, "endTime"))) <= 0) {
                        signs++;
                    }
                }
                JsonObject o = activeItem(ch);
                o.addProperty("id", s(pa, "id"));
                o.addProperty("activeId", s(ch, "id"));
                o.addProperty("startTime", s(pa, "startTime"));
                o.addProperty("endTime", s(pa, "endTime"));
                o.addProperty("weight", s(pa, "weight"));
                o.addProperty("lastWeight", s(pa, "lastWeight"));
                o.addProperty("activeCount", String.valueOf(signs));
                o.addProperty("payNo", s(byId("orders", s(pa, "order")), "payNo"));
                o.addProperty("result", result(pa, ch, signs));
                out.add(o);
            }
            return list("items", out);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ch : t("challenges")) {
            if ("1".equals(type) ? s(ch, "creator").equals(s(m, "id"))
                    : "1".equals(s(ch, "status")) && (p(p, "target").isEmpty() || p(p, "target").equals(s(ch, "target")))
                    && (p(p, "keyword").isEmpty() || s(ch, "name").contains(p(p, "keyword")))) {
                rows.add(ch);
            }
        }
        sortDesc(rows, "createTime");
        for (JsonObject ch : page(rows, p)) {
            out.add(activeItem(ch));
        }
        return list("items", out);
    }

    private JsonObject getActive(Map<String, String> p) {
        JsonObject ch = byId("challenges", p(p, "id"));
        if (ch == null) {
            return fail(0, "挑战不存在");
        }
        JsonObject r = ok();
        r.add("items", activeItem(ch));
        return r;
    }

    /** A new published challenge: text parts (or a jsons object) named as ActiveListItem's fields, picture image1. */
    private JsonObject activeSave(JsonObject m, Map<String, String> p, Map<String, Upload> files) {
        Map<String, String> f = new HashMap<>(p);
        JsonObject j = parseJsons(p(p, "jsons"));
        if (j != null) {
            for (Map.Entry<String, JsonElement> e : j.entrySet()) {
                f.put(e.getKey(), s(j, e.getKey()));
            }
        }
        if (p(f, "name").isEmpty()) {
            return fail(0, "请输入挑战名称");
        }
        if (!Arrays.asList("A", "B", "D").contains(p(f, "target"))) {
            return fail(0, "请选择挑战目标");
        }
        if (n(p(f, "days")) <= 0) {
            return fail(0, "请选择挑战天数");
        }
        if (d(p(f, "value")) <= 0) {
            return fail(0, "请输入目标值");
        }
        if (!p(f, "amerceMoney").isEmpty() && !p(f, "amerceMoney").matches("\\d+(\\.\\d+)?")) {
            return fail(0, "请输入正确的金额");
        }
        JsonObject ch = new JsonObject();
        for (String k : CHALLENGE_KEYS) {
            if (!"id".equals(k) && !"judges".equals(k) && f.containsKey(k)) {
                ch.addProperty(k, p(f, k));
            }
        }
        if (p(f, "amerceMoney").isEmpty()) {
            ch.addProperty("amerceMoney", "0");
        }
        ch.addProperty("category", p(f, "target").equals("A") ? "减脂" : p(f, "target").equals("B") ? "增肌" : "打卡");
        LocalDate start = date(p(f, "startDate")) == null ? LocalDate.now() : date(p(f, "startDate"));
        ch.addProperty("startDate", start.toString());
        if (date(p(f, "endDate")) == null) {
            ch.addProperty("endDate", start.plusDays(n(p(f, "days")) - 1).toString());
        }
        ch.addProperty("image", files.containsKey("image1") ? save(files.get("image1")) : "");
        ch.addProperty("creator", s(m, "id"));
        ch.addProperty("status", "1");
        ch.addProperty("createTime", now());
        insert("challenges", ch);
        JsonObject r = ok();
        r.addProperty("id", s(ch, "id"));
        r.addProperty("message", "发布成功");
        return r;
    }

    // ---------------------------------------------------------------- plan and training

    private JsonObject loadPlan(Map<String, String> p) {
        JsonObject plan = byId("plans", p(p, "id"));
        if (plan == null) {
            return fail(0, "计划不存在");
        }
        JsonObject item = plan.deepCopy();
        item.remove("days");
        JsonObject r = ok();
        r.add("item", item);
        return r;
    }

    private JsonObject saveMemberSetting(JsonObject m, Map<String, String> p) {
        JsonObject j = parseJsons(p(p, "jsons"));
        if (j == null || !s(j, "member").equals(s(m, "id"))) {
            return fail(0, "会员信息不符");
        }
        if (d(s(j, "height")) <= 0 || d(s(j, "weight")) <= 0) {
            return fail(0, "请填写身高和体重");
        }
        for (JsonObject old : where("settings", "member", s(m, "id"))) {
            t("settings").remove(old);
        }
        JsonObject st = copy(j, "member", "target", "height", "weight", "sex", "waistline", "maxwm", "favoriateCardio");
        insert("settings", st);
        m.addProperty("height", (float) d(s(j, "height")));
        m.addProperty("weight", (float) d(s(j, "weight")));
        if (!s(j, "sex").isEmpty()) {
            m.addProperty("sex", s(j, "sex"));
        }
        JsonObject r = ok();
        r.addProperty("message", "保存成功");
        return r;
    }

    private JsonObject findAction() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : t("actions")) {
            if (a.has("cardio") && a.get("cardio").getAsBoolean()) {
                rows.add(copy(a, "id", "name", "image"));
            }
        }
        return list("items", rows);
    }

    private JsonObject getMyPlan(JsonObject m, Map<String, String> p) {
        LocalDate month = date(p(p, "planDate"));
        if (month == null) {
            return fail(0, "日期格式不正确");
        }
        String prefix = month.toString().substring(0, 8);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject en : where("planEntries", "member", s(m, "id"))) {
            if (s(en, "planDate").startsWith(prefix)) {
                rows.add(copy(en, "id", "cycleCount", "image", "planDate", "countdown", "startTime", "endTime", "memo",
                        "course", "Place"));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(a, "planDate").compareTo(s(b, "planDate"));
            }
        });
        return list("items", rows);
    }

    private List<JsonObject> groups(String workoutId) {
        List<JsonObject> rows = where("groups", "workout", workoutId);
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return n(s(a, "id")) - n(s(b, "id"));
            }
        });
        return rows;
    }

    /** The workouts of one of the member's plan entries, with their actions; sumTime = seconds of all their sets and rests. */
    private JsonObject findActionList(JsonObject m, Map<String, String> p) {
        JsonObject en = byId("planEntries", p(p, "id"));
        if (en == null || !s(en, "member").equals(s(m, "id"))) {
            return fail(0, "计划不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        long sum = 0;
        if (en.has("workouts")) {
            for (JsonElement e : en.getAsJsonArray("workouts")) {
                JsonObject w = byId("workouts", e.getAsString());
                if (w == null) {
                    continue;
                }
                for (JsonObject g : groups(s(w, "id"))) {
                    sum += n(s(g, "planDuration")) + n(s(g, "planIntervalSeconds"));
                }
                JsonObject item = new JsonObject();
                item.addProperty("mode", n(s(w, "mode")));
                item.addProperty("detail", s(w, "detail"));
                item.addProperty("workoutId", s(w, "id"));
                item.add("action", copy(byId("actions", s(w, "action")), "id", "name", "image", "flash", "descr", "video",
                        "regard"));
                out.add(item);
            }
        }
        JsonObject r = list("items", out);
        r.addProperty("sumTime", sum);
        return r;
    }

    private JsonObject findGroupByAction(Map<String, String> p) {
        JsonObject w = byId("workouts", p(p, "id"));
        if (w == null) {
            return fail(0, "训练项目不存在");
        }
        JsonObject a = byId("actions", s(w, "action"));
        JsonArray rows = new JsonArray();
        for (JsonObject g : groups(s(w, "id"))) {
            rows.add(copy(g, "id", "planGroupSpaceSound", "planDistance", "planDuration", "planIntervalSeconds",
                    "planTimes", "planWeight", "actualIntervalSeconds", "actualWeight", "planStartSound"));
        }
        JsonObject action = new JsonObject();
        action.add("groups", rows);
        action.addProperty("video", s(a, "video"));
        action.addProperty("music", s(a, "music"));
        JsonObject r = ok();
        r.add("action", action);
        return r;
    }

    // ---------------------------------------------------------------- courses

    private JsonObject findCourse(Map<String, String> p) {
        LocalDate date = date(p(p, "date"));
        if (date == null) {
            return fail(0, "日期格式不正确");
        }
        double lat = d(p(p, "latitude")), lng = d(p(p, "longitude"));
        final boolean near = lat != 0 || lng != 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : where("courses", "planDate", date.toString())) {
            JsonObject st = byId("stores", s(c, "store"));
            if (st == null) {
                continue;
            }
            JsonObject o = copy(c, "id", "courseName", "startTime", "endTime", "member_price", "image");
            o.addProperty("clubName", s(st, "name"));
            o.addProperty("distance", distance(lat, lng, d(s(st, "latitude")), d(s(st, "longitude"))));
            rows.add(o);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return near ? Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong())
                        : s(a, "startTime").compareTo(s(b, "startTime"));
            }
        });
        return list("course", page(rows, p));
    }

    private JsonObject findCourseDetail(Map<String, String> p) {
        JsonObject c = byId("courses", p(p, "id"));
        if (c == null) {
            return fail(0, "课程不存在");
        }
        JsonObject st = byId("stores", s(c, "store"));
        JsonObject o = copy(c, "id", "name", "image", "planDate", "startTime", "endTime", "courseName", "memo", "hour_price");
        o.addProperty("address", s(st, "address"));
        o.addProperty("mobilephone", s(st, "mobilephone"));
        o.addProperty("clubName", s(st, "name"));
        o.addProperty("surplusNum", String.valueOf(Math.max(0, surplus(c))));
        o.addProperty("last_lng", d(s(st, "longitude")));
        o.addProperty("last_lat", d(s(st, "latitude")));
        JsonObject r = ok();
        r.add("courseDetail", o);
        return r;
    }

    // ---------------------------------------------------------------- avatar upload

    private JsonObject saveImage(JsonObject m, Map<String, Upload> files) {
        Upload u = files.get("file.file");
        if (u == null) {
            return fail(0, "请选择图片");
        }
        m.addProperty("image", save(u));
        JsonObject r = ok();
        r.addProperty("message", "修改头像成功");
        return r;
    }
}
