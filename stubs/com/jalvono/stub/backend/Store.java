/*
 * STAND-IN (stubs/, not product code): the generic part of the backend stand-in (BackendStandIn).
 * It keeps what the app submits per service (the method minus its last part, e.g. "property.repair")
 * and answers by the family of the last part's first word:
 *   create  add/save/submit/send/create/apply/like/review/report/...: stores the params as a record
 *   list    find/query/get/list/load/search/my... with List/History, a plural, or paging params
 *   detail  find/query/get/load... one record: by its id/No params, else the user's latest
 *   update  modify/edit/set/change/confirm/cancel/...: merges the params in (set/modify/... upsert)
 *   delete  delete/del/remove; count ...Count/...Nums; pay: answers unpaid (2001 / status UNPAID)
 * The noun after the verb keeps kinds apart (sendTopicReview -> topicreview, likeTopic -> topiclike).
 * stubs/backend-seed.json holds what the app only reads, plus `idKeys` (extra id fields), `shared`
 * (records every user sees), `aliases`, `families` (methods named without a verb), `dataKeys` (the key
 * a method's reply class reads its record or list under, besides `infos`),
 * `searches` (methods that list other services' records by a type param, e.g. the neighbourhood feed),
 * `nouns` (the kind a method reads where its name differs from the method that made the records),
 * `actsOn` (action methods, e.g. a vote, that answer with the record acted on, found by the id params).
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.jalvono.stub.backend.BackendStandIn.Reply;

class Store {

    private static final Set<String> READ = words("find query get list load search my hot more new all index filter history recommend");
    private static final Set<String> CREATE = words("add save submit send create publish post upload record entrust sign signup join "
            + "exchange receive do go to like vote review reply comment report support collect apply share correct reward");
    private static final Set<String> UPDATE = words("cancel modify edit update set change confirm complete mark accept assign take back "
            + "lock unlock refresh renew dispose alert click clean validate");
    private static final Set<String> DELETE = words("delete del remove");
    private static final Set<String> ACTION = words("like vote review reply comment report support collect apply share correct reward");
    private static final Set<String> NOT_FILTERS = words("communityId deviceId uid userId accessToken id");

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> data = new HashMap<>();
    private long nextId = 1000;
    /** Where the stand-in serves what it keeps ("http://127.0.0.1:port/"), set by BackendStandIn once it listens. */
    String address = "";

    Store() {
        seed = loadSeed();
        JsonObject d = seed.has("data") ? seed.getAsJsonObject("data") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                if (!o.has("id")) o.addProperty("id", nextId++);
                for (String k : idKeys(e.getKey())) {
                    if (!o.has(k)) o.add(k, o.get("id"));
                }
                items(e.getKey()).add(o);
            }
        }
    }

    JsonArray seedArray(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    /** The kept record, of any service, whose orderNo or payOrderNo is this number (for the cashier). */
    JsonObject order(String no) {
        for (List<JsonObject> list : data.values()) {
            for (JsonObject o : list) {
                if (no != null && (no.equals(str(o, "orderNo")) || no.equals(str(o, "payOrderNo")))) return o;
            }
        }
        return null;
    }

    Reply handle(String method, JsonObject p, String uid, Accounts accounts) {
        int dot = method.lastIndexOf('.');
        if (dot <= 0) {
            return Reply.error(1002, "未知接口: " + method);
        }
        String service = setting("aliases", method.substring(0, dot), method.substring(0, dot));
        String name = method.substring(dot + 1).replaceAll("\\d+$", "");
        String lower = name.toLowerCase();
        String base = name.replaceAll("By[A-Z]\\w*$", "");
        List<String> w = camelWords(base);
        String family = setting("families", method, null);
        if (family == null) {
            family = family(lower, w);
        }
        if (family == null) {
            return Reply.error(1002, "未知接口: " + method);
        }
        if ("detail".equals(family) && (p.has("pageIndex") || p.has("pageNo") || p.has("pageSize"))) {
            family = "list";
        }
        String noun = setting("nouns", method, noun(w));
        boolean shared = contains(seedArray("shared"), service);
        switch (family) {
            case "pay":
                return Reply.error(2001, "支付未完成：本地后端不收款，订单未支付");
            case "paystatus": {
                return Reply.ok(obj("status", 0, "orderStatus", 0, "payStatus", "UNPAID", "isPay", 0, "orderNo", p.get("orderNo")));
            }
            case "count": {
                int n = 0;
                for (JsonObject o : matching(service, noun, uid, shared)) {
                    if (num(o, "isRead") != 1 && num(o, "readStatus") != 1) n++;
                }
                return Reply.ok(obj("msgCount", n, "count", n, "total", n, "num", n, "newMessagesCount", n));
            }
            case "list": {
                if (uid == null && "my".equals(w.get(0))) return Reply.error(1000, "请先登录");
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject o : seed.has("searches") && seed.getAsJsonObject("searches").has(method)
                        ? searched(seed.getAsJsonObject("searches").getAsJsonObject(method), p, uid) : matching(service, noun, uid, shared)) {
                    if (passes(o, p)) hits.add(o);
                }
                long page = Math.max(1, first(p, 1, "pageIndex", "pageNo", "page", "pageNum", "currentPage"));
                long size = first(p, 0, "pageSize", "rows", "size", "pageCount");
                int from = size > 0 ? (int) Math.min(hits.size(), (page - 1) * size) : 0;
                int to = size > 0 ? (int) Math.min(hits.size(), from + size) : hits.size();
                JsonArray out = new JsonArray();
                for (JsonObject o : hits.subList(from, to)) out.add(view(o));
                JsonObject r = infos(out);
                String key = setting("dataKeys", method, null);
                if (key != null) r.add(key, out);
                r.addProperty("total", hits.size());
                r.addProperty("totalCount", hits.size());
                r.addProperty("pageIndex", page);
                r.addProperty("pageSize", size);
                return Reply.ok(r);
            }
            case "detail": {
                JsonObject o = byIds(p, matching(service, noun, uid, shared));
                if (o == null) o = byIds(p, visible(service, uid, shared));
                if (o == null && ids(p).isEmpty()) {
                    List<JsonObject> m = matching(service, noun, uid, shared);
                    if (m.isEmpty()) return Reply.ok(infos(new JsonArray()));
                    o = m.get(0);
                }
                return o == null ? Reply.error(1003, "记录不存在") : Reply.ok(wrap(view(o), method, base));
            }
            default:
                break;
        }
        if (uid == null) {
            return Reply.error(1000, "请先登录");
        }
        JsonObject me = accounts.user(uid);
        if ("create".equals(family)) {
            List<JsonObject> others = new ArrayList<>(visible(service, uid, shared));
            others.removeIf(o -> noun.equals(str(o, "_noun")));
            JsonObject on = contains(seedArray("actsOn"), method) ? byIds(p, others) : null;
            JsonObject made = view(create(service, noun, idKey(base), p, me));
            if (on != null) {
                // The action answers with the record it was done on, its count of such actions raised.
                on.addProperty(noun + "Count", num(on, noun + "Count") + 1);
                for (Map.Entry<String, JsonElement> e : view(on).entrySet()) {
                    if (!made.has(e.getKey())) made.add(e.getKey(), e.getValue());
                }
            }
            return Reply.ok(wrap(made, method, base));
        }
        JsonObject target = byIds(p, visible(service, uid, shared));
        if ("delete".equals(family)) {
            if (target == null) return Reply.error(1003, "记录不存在");
            items(service).remove(target);
            return Reply.ok(new JsonObject());
        }
        if (target == null && !ids(p).isEmpty() && !w.get(0).matches("set|update|edit|modify|change")) {
            return Reply.error(1003, "记录不存在");
        }
        if (target == null && ids(p).isEmpty()) {
            for (JsonObject o : matching(service, noun, uid, false)) {
                if (uid.equals(str(o, "_owner"))) target = o;
            }
        }
        if (target == null) {
            return Reply.ok(wrap(view(create(service, noun, idKey(base), p, me)), method, base));
        }
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (!"accessToken".equals(e.getKey()) && !"id".equals(e.getKey())) target.add(e.getKey(), e.getValue());
        }
        target.addProperty("updateTime", System.currentTimeMillis());
        return Reply.ok(wrap(view(target), method, base));
    }

    private static String family(String lower, List<String> w) {
        if (lower.matches("pay|aggregatepay|cashierpay")) return "pay";
        if (lower.matches(".*(orderstatus|cashierquery)")) return "paystatus";
        String first = w.get(0), last = w.get(w.size() - 1);
        if (w.size() > 1 && (last.equals("count") || last.equals("nums"))) return "count";
        if (DELETE.contains(first)) return "delete";
        if (UPDATE.contains(first) && !last.equals("record")) return "update";
        if (last.matches("list|lists|history|records|logs") || last.equals("record") && !CREATE.contains(first)) return "list";
        if (CREATE.contains(first)) return "create";
        if (last.equals("detail") || last.equals("info")) return "detail";
        if (READ.contains(first) || w.size() > 1 || lower.endsWith("s")) {
            if (lower.matches("index|query|list|filter|history|recommend|infos") || first.equals("my") || first.equals("search")
                    || (lower.endsWith("s") && !lower.endsWith("ss") && !lower.endsWith("status"))) {
                return "list";
            }
            return READ.contains(first) ? "detail" : null;
        }
        return null;
    }

    /** "sendTopicReview" -> topicreview, "likeTopic" -> topiclike, "findMyCars" -> car, "doLike" -> like. */
    private static String noun(List<String> w) {
        List<String> rest = new ArrayList<>(w);
        String action = "";
        while (!rest.isEmpty() && (READ.contains(rest.get(0)) || CREATE.contains(rest.get(0)) || UPDATE.contains(rest.get(0))
                || DELETE.contains(rest.get(0)))) {
            String v = rest.remove(0);
            if (ACTION.contains(v)) action = v;
        }
        while (!rest.isEmpty() && rest.get(rest.size() - 1).matches("list|lists|detail|info|history|count|nums|status")) {
            rest.remove(rest.size() - 1);
        }
        String n = String.join("", rest);
        if (n.endsWith("ies")) n = n.substring(0, n.length() - 3) + "y";
        else if (n.matches(".*(sses|xes|ches|shes)")) n = n.substring(0, n.length() - 2);
        else if (n.endsWith("s") && !n.endsWith("ss")) n = n.substring(0, n.length() - 1);
        return n + action;
    }

    JsonObject create(String service, String noun, String idKey, JsonObject p, JsonObject me) {
        JsonObject o = p.deepCopy();
        o.remove("accessToken");
        long id = nextId++;
        o.addProperty("id", id);
        if (idKey != null && !o.has(idKey)) o.addProperty(idKey, id);
        for (String k : idKeys(service)) {
            if (!o.has(k)) o.addProperty(k, id);
        }
        o.addProperty("_owner", str(me, "uid"));
        o.addProperty("_noun", noun);
        o.addProperty("_created", true);
        if (!o.has("uid")) o.addProperty("uid", str(me, "uid"));
        for (String k : new String[]{"nickname", "portrait", "mobile"}) {
            if (!o.has(k) && me.has(k)) o.add(k, me.get(k));
        }
        o.addProperty("createTime", System.currentTimeMillis());
        if (noun.contains("order") || noun.contains("bill")) {
            if (!o.has("orderNo")) o.addProperty("orderNo", "NO" + System.currentTimeMillis() + id);
            o.addProperty("status", 0);
            o.addProperty("payStatus", 0);
        }
        items(service).add(o);
        return o;
    }

    /**
     * A method that lists the records of other services (seed `searches`: {"param", "field",
     * "sources": {value: "service/noun"}}): those of the source the param names, or of all sources
     * without it, each copy carrying its source's value in `field`.
     */
    private List<JsonObject> searched(JsonObject search, JsonObject p, String uid) {
        String want = str(p, str(search, "param"));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : search.getAsJsonObject("sources").entrySet()) {
            if (want != null && !want.isEmpty() && !want.equals(e.getKey())) continue;
            String[] source = e.getValue().getAsString().split("/");
            for (JsonObject o : matching(source[0], source[1], uid, contains(seedArray("shared"), source[0]))) {
                JsonObject copy = view(o);
                copy.addProperty(str(search, "field"), e.getKey());
                out.add(copy);
            }
        }
        return out;
    }

    private List<JsonObject> items(String service) {
        return data.computeIfAbsent(service, k -> new ArrayList<>());
    }

    /** The records this user may see, created ones newest first, then the seed in file order. */
    List<JsonObject> visible(String service, String uid, boolean shared) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items(service)) {
            String owner = str(o, "_owner");
            if (owner == null || shared || owner.equals(uid)) out.add(o.has("_created") ? 0 : out.size(), o);
        }
        return out;
    }

    /** Visible records of this kind; if none match and the service holds one kind only, those. */
    private List<JsonObject> matching(String service, String noun, String uid, boolean shared) {
        List<JsonObject> all = visible(service, uid, shared), hits = new ArrayList<>();
        Set<String> kinds = new HashSet<>();
        boolean tagged = false;
        for (JsonObject o : all) {
            String n = str(o, "_noun");
            if (n != null) kinds.add(n);
            if (n == null || n.equals(noun) || n.length() >= 5 && noun.length() >= 5 && oneApart(n, noun)) {
                hits.add(o);
                tagged |= n != null;
            }
        }
        return !tagged && kinds.size() == 1 ? all : hits;
    }

    private static JsonObject byIds(JsonObject p, List<JsonObject> in) {
        Map<String, String> ids = ids(p);
        if (p.has("id")) ids.put("id", str(p, "id"));
        if (ids.isEmpty()) return null;
        for (JsonObject o : in) {
            boolean hit = false, miss = false;
            for (Map.Entry<String, String> e : ids.entrySet()) {
                if (!o.has(e.getKey())) continue;
                if (e.getValue().equals(str(o, e.getKey()))) hit = true;
                else miss = true;
            }
            if (hit && !miss) return o;
        }
        return null;
    }

    /** The params that name a record: keys ending in Id/ID/No (not community, device or user). */
    private static Map<String, String> ids(JsonObject p) {
        Map<String, String> ids = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (e.getKey().matches("\\w*(Id|ID|No|_id)") && !NOT_FILTERS.contains(e.getKey()) && e.getValue().isJsonPrimitive()) {
                ids.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return ids;
    }

    private static boolean passes(JsonObject o, JsonObject p) {
        for (Map.Entry<String, String> e : ids(p).entrySet()) {
            if (o.has(e.getKey()) && !e.getValue().equals(str(o, e.getKey()))) return false;
        }
        // a keyword search (goods) keeps the records with the word in one of their texts
        String key = str(p, "searchKey");
        if (key != null && !key.isEmpty() && o.entrySet().stream().noneMatch(e -> e.getValue().isJsonPrimitive()
                && e.getValue().getAsJsonPrimitive().isString() && e.getValue().getAsString().toLowerCase().contains(key.toLowerCase()))) return false;
        // a promotion filter (goods) keeps the records of that promotion type; -1 is any
        String promotion = str(p, "activityType");
        if (promotion != null && !"-1".equals(promotion) && !promotion.equals(str(o, "activityType"))) return false;
        String community = str(p, "communityId");
        return community == null || !o.has("communityId") || community.equals(str(o, "communityId"));
    }

    private List<String> idKeys(String service) {
        List<String> keys = new ArrayList<>();
        String all = setting("idKeys", service, null);
        if (all != null) keys.addAll(Arrays.asList(all.split(",")));
        return keys;
    }

    private String setting(String group, String key, String fallback) {
        JsonObject g = seed.has(group) ? seed.getAsJsonObject(group) : null;
        return g != null && g.has(key) ? g.get(key).getAsString() : fallback;
    }

    private static JsonObject loadSeed() {
        String[] files = {System.getProperty("backend.seed", ""), "stubs/backend-seed.json", "../stubs/backend-seed.json"};
        try {
            InputStream in = Store.class.getResourceAsStream("/backend-seed.json");
            for (int i = 0; in == null && i < files.length; i++) {
                if (!files[i].isEmpty() && new File(files[i]).isFile()) in = new FileInputStream(files[i]);
            }
            if (in == null) {
                BackendStandIn.log("backend-seed.json not found: starting with no seed data");
                return new JsonObject();
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return BackendStandIn.GSON.fromJson(r, JsonObject.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend-seed.json unreadable", e);
        }
    }

    /** A JSON object from key, value pairs (null values left out). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], BackendStandIn.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(JsonObject o, String k) {
        return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
    }

    static JsonObject view(JsonObject o) {
        if (o == null) return null;
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue().deepCopy());
        }
        return v;
    }

    static JsonObject infos(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("infos", list);
        d.addProperty("total", list.size());
        return d;
    }

    /** A record as `data`, again as `data.infos` and as `data.<noun>` (or seed `dataKeys`), for the parser keys. */
    private JsonObject wrap(JsonObject o, String method, String name) {
        JsonObject copy = o.deepCopy();
        String key = setting("dataKeys", method, camelNoun(name, false));
        if (key != null && !o.has(key)) o.add(key, copy);
        if (!o.has("infos")) o.add("infos", copy);
        return o;
    }

    /** The page of a list that pageIndex (from 1) and pageSize ask for; all of it without a size. */
    static JsonArray page(JsonArray all, JsonObject p) {
        long size = Math.max(1, num(p, "pageSize") > 0 ? num(p, "pageSize") : all.size()), from = (Math.max(1, num(p, "pageIndex")) - 1) * size;
        JsonArray page = new JsonArray();
        for (long i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get((int) i));
        return page;
    }

    static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        return (long) dbl(o, k);
    }

    static double dbl(JsonObject o, String k) {
        try {
            String s = str(o, k);
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long first(JsonObject p, long fallback, String... keys) {
        for (String k : keys) {
            if (p.has(k)) return num(p, k);
        }
        return fallback;
    }

    private static List<String> camelWords(String name) {
        List<String> w = new ArrayList<>();
        for (String s : name.split("(?<=[a-z0-9])(?=[A-Z])|_")) {
            if (!s.isEmpty()) w.add(s.toLowerCase());
        }
        if (w.isEmpty()) w.add(name.toLowerCase());
        return w;
    }

    /** The record's own id field: "sendTopicReview" -> topicReviewId; none for actions (likeTopic). */
    private static String idKey(String name) {
        String n = camelNoun(name, true);
        return n == null ? null : n + "Id";
    }

    /** "getVisitorAuth" -> visitorAuth; null if nothing is left (or, if asked, after an action verb). */
    private static String camelNoun(String name, boolean noActions) {
        List<String> w = new ArrayList<>(Arrays.asList(name.split("(?<=[a-z0-9])(?=[A-Z])|_")));
        while (!w.isEmpty() && (READ.contains(w.get(0).toLowerCase()) || CREATE.contains(w.get(0).toLowerCase())
                || UPDATE.contains(w.get(0).toLowerCase()))) {
            if (ACTION.contains(w.remove(0).toLowerCase()) && noActions) return null;
        }
        while (!w.isEmpty() && w.get(w.size() - 1).toLowerCase().matches("list|lists|detail|info|history|count|nums|status")) {
            w.remove(w.size() - 1);
        }
        if (w.isEmpty()) return null;
        StringBuilder sb = new StringBuilder(w.get(0).toLowerCase());
        for (int i = 1; i < w.size(); i++) sb.append(w.get(i));
        return sb.toString();
    }

    private static boolean contains(JsonArray a, String s) {
        return a.contains(new JsonPrimitive(s));
    }

    /** True if dropping one letter of the longer gives the shorter ("toptic" / "topic"). */
    private static boolean oneApart(String a, String b) {
        if (a.length() != b.length() + 1) return a.length() + 1 == b.length() && oneApart(b, a);
        for (int i = 0; i < a.length(); i++) if ((a.substring(0, i) + a.substring(i + 1)).equals(b)) return true;
        return false;
    }

    private static Set<String> words(String s) {
        return new HashSet<>(Arrays.asList(s.split(" ")));
    }
}
