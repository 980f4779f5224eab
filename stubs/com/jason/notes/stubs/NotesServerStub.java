/*
 * Stand-in for the notes server (https://api.notes-service.example), which can't be had here.
 * A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that serves the URLs of
 * NoteService and VersionService: it keeps the categories and notes it is sent, checks the sign
 * of each body, sets a session cookie and reports the newest version it was started with.
 * Point the app at it with the system property notes.server set to what start() returns.
 */
package com.jason.notes.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotesServerStub {
    private static final String SESSION_COOKIE = "NOTES_SESSION";
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final int newestVersionCode;
    private final boolean forceUpdate;
    private final Map<String, JSONObject> categories = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> notes = new LinkedHashMap<String, JSONObject>();
    private int nextId = 1;
    private int sessions;

    public NotesServerStub(int newestVersionCode, boolean forceUpdate) throws IOException {
        this.newestVersionCode = newestVersionCode;
        this.forceUpdate = forceUpdate;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                NotesServerStub.this.handle(exchange);
            }
        });
    }

    /** @return the server's address, the value for notes.server */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** @return how many sessions were opened: one for each request that came without the cookie */
    public synchronized int sessionCount() {
        return sessions;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || !cookie.contains(SESSION_COOKIE + "=")) {
            sessions++;
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + UUID.randomUUID() + "; Path=/");
        }
        String reply;
        try {
            JSONObject body = new JSONObject(read(exchange.getRequestBody()));
            reply = sign(body).equals(body.optString("Sign")) ? answer(exchange.getRequestURI().getPath(), body)
                    : error("SIGN_ERROR", "签名错误");
        } catch (JSONException e) {
            reply = error("BAD_REQUEST", "请求格式错误");
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = reply.getBytes("utf-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
        }
        exchange.close();
    }

    /** @return the reply for the path, or null for an unknown path */
    private String answer(String path, JSONObject body) throws JSONException {
        String id = body.optString("Id");
        if ("/notes-queryNoteCategoryList.html".equals(path)) {
            JSONArray list = new JSONArray();
            for (JSONObject category : categories.values()) {
                list.put(withCount(category));
            }
            return ok(list);
        } else if ("/notes-editCategoryInfo.html".equals(path)) {
            if (id.isEmpty()) {
                id = String.valueOf(nextId++);
                categories.put(id, new JSONObject().put("Id", id));
            } else if (!categories.containsKey(id)) {
                return error("NOT_FOUND", "分类不存在");
            }
            return ok(withCount(categories.get(id).put("Name", body.optString("Name"))));
        } else if ("/notes-deleteCategoryInfo.html".equals(path)) {
            if (categories.remove(id) == null) {
                return error("NOT_FOUND", "分类不存在");
            }
            for (Iterator<JSONObject> it = notes.values().iterator(); it.hasNext(); ) {
                if (id.equals(it.next().getString("CategoryId"))) {
                    it.remove();
                }
            }
            return ok(new JSONObject().put("Id", id));
        } else if ("/notes-editNoteInfo.html".equals(path)) {
            String categoryId = body.optString("CategoryId");
            if (!categories.containsKey(categoryId)) {
                return error("NOT_FOUND", "分类不存在");
            }
            if (id.isEmpty()) {
                id = String.valueOf(nextId++);
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                notes.put(id, new JSONObject().put("Id", id).put("createTime", now));
            } else if (!notes.containsKey(id)) {
                return error("NOT_FOUND", "笔记不存在");
            }
            return ok(notes.get(id).put("content", body.optString("Content")).put("CategoryId", categoryId));
        } else if ("/notes-deleteNoteInfo.html".equals(path)) {
            return notes.remove(id) == null ? error("NOT_FOUND", "笔记不存在") : ok(new JSONObject().put("Id", id));
        } else if ("/notes-queryNoteList.html".equals(path)) {
            String categoryId = body.optString("categoryId");
            String keyword = body.optString("Keyword");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject note : notes.values()) {
                if ((categoryId.isEmpty() || categoryId.equals(note.getString("CategoryId")))
                        && note.getString("content").contains(keyword)) {
                    found.add(note);
                }
            }
            int from = (Math.max(body.optInt("pageNo", 1), 1) - 1) * PAGE_SIZE;
            return ok(new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))));
        } else if ("/notes-queryNewVersion.html".equals(path)) {
            return ok(new JSONObject().put("VersionCode", newestVersionCode).put("Force", forceUpdate)
                    .put("UpgradePoint", "新版本 " + newestVersionCode)
                    .put("ApkUrl", "https://api.notes-service.example/notes-" + newestVersionCode + ".apk"));
        }
        return null;
    }

    private JSONObject withCount(JSONObject category) throws JSONException {
        int count = 0;
        for (JSONObject note : notes.values()) {
            if (category.getString("Id").equals(note.getString("CategoryId"))) {
                count++;
            }
        }
        return category.put("TotalCount", count);
    }

    private static String ok(Object data) throws JSONException {
        return new JSONObject().put("Code", "0").put("Data", data).toString();
    }

    private static String error(String code, String message) {
        try {
            return new JSONObject().put("Code", code).put("Message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** md5 of the "key=value" pairs of the body but Sign, sorted by key and joined with "&" */
    private static String sign(JSONObject body) throws JSONException {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"Sign".equals(key)) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(text.length() > 0 ? "&" : "").append(key).append('=').append(body.get(key));
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("utf-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("utf-8");
    }
}
