/*
 * STAND-IN (stubs/, not product code): part of the backend stand-in (BackendStandIn). It answers the
 * neighbourhood methods whose reply classes read shapes of their own, from what Store keeps (seed plus
 * what the app submitted): collects (kept under Linli.CollectService, listed by myCollects as the feed
 * rows they name), circle membership (joinOutCircle, reflected in circleIndex and the circle lists),
 * post and talent details (pictures, likes, rewards, the user's flags), likes on a talent, a post or an
 * activity idea, the talent lists of the user's community (and the user's own), a tip as an unpaid order,
 * a circle's posts as tiles, reports (first or repeated), an event's detail, its applicants one row a person, and the
 * same-building chat (the user's building and its rooms, the messages of a building or between two
 * residents, the invite to a room, a room's residents). Methods it does not know return null and go on.
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.jalvono.stub.backend.BackendStandIn.Reply;

import static com.jalvono.stub.backend.Store.arr;
import static com.jalvono.stub.backend.Store.num;
import static com.jalvono.stub.backend.Store.page;
import static com.jalvono.stub.backend.Store.obj;
import static com.jalvono.stub.backend.Store.same;
import static com.jalvono.stub.backend.Store.str;

class Neighbourhood {

    private static final String COLLECTS = "Linli.CollectService", CHAT = "Linli.buCriChatRoomService";
    /** The app's default H5 host (CommunityApplication.DEFAULT_H5_URL), where a shared invite opens. */
    private static final String H5 = "https://www.community.example/h5/";
    private final Store store;
    private final Services services;
    /** circleId -> uids of the residents who joined the circle here. */
    private final Map<String, Set<String>> members = new HashMap<>();

    Neighbourhood(Store store, Services services) {
        this.store = store;
        this.services = services;
    }

    Reply handle(String method, JsonObject p, String uid, Accounts accounts) {
        JsonObject me = accounts.user(uid);
        if (me == null) {
            return null;
        }
        switch (method) {
            case "Linli.TopicService.collectCancelTopic":
            case "Linli.CollectService.addOrCancleCollect": {
                // the detail screen says collect (1) or cancel (2) for a post; the feed's popup toggles an item of any type
                boolean topic = method.endsWith("collectCancelTopic");
                String type = topic ? "1" : str(p, "type"), id = str(p, topic ? "topicId" : "businessId");
                JsonObject kept = collect(uid, type, id);
                boolean add = topic ? "1".equals(str(p, "type")) : kept == null;
                if (kept != null && !add) store.handle(COLLECTS + ".deleteCollect", obj("id", str(kept, "id")), uid, accounts);
                if (kept == null && add) store.create(COLLECTS, "collect", null, obj("type", type, "businessId", id), accounts.user(uid));
                return Reply.ok(obj("infos", obj("type", add ? 1 : 2)));
            }
            case "Linli.CollectService.myCollects": {
                // the feed rows the user collected, newest collect first
                JsonArray out = new JsonArray();
                for (JsonObject c : store.visible(COLLECTS, uid, false)) {
                    if (!uid.equals(str(c, "_owner"))) continue;
                    Reply feed = services.handle("Linli.SearchService.searchAll", obj("searchType", str(c, "type")), uid, accounts);
                    for (JsonElement e : feed != null && feed.code == 0 ? arr(feed.data.getAsJsonObject(), "infos") : new JsonArray()) {
                        if (String.valueOf(str(c, "businessId")).equals(str(e.getAsJsonObject(), "id"))) {
                            e.getAsJsonObject().addProperty("collectFlag", 1);
                            out.add(e);
                        }
                    }
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "Linli.TopicService.topticDetail": {
                Reply r = services.handle(method, p, uid, accounts);
                if (r == null || r.code != 0) return r;
                JsonObject kept = collect(uid, "1", str(p, "topicId"));
                int count = 0;
                for (JsonObject c : store.visible(COLLECTS, uid, true)) {
                    if ("1".equals(str(c, "type")) && String.valueOf(str(p, "topicId")).equals(str(c, "businessId"))) count++;
                }
                for (JsonObject o : copies(r.data.getAsJsonObject())) {
                    if (!o.has("imageUrls")) o.add("imageUrls", pictures(o));
                    o.addProperty("collectFlag", kept != null ? 1 : 0);
                    o.addProperty("collectCount", count);
                    // the likes kept with the post (the feed's and the detail's)
                    JsonArray portraits = new JsonArray();
                    boolean liked = false;
                    for (JsonElement l : arr(o, "likes")) {
                        liked |= uid.equals(str(l.getAsJsonObject(), "uid"));
                        portraits.add(l.getAsJsonObject().has("portrait") ? str(l.getAsJsonObject(), "portrait") : "");
                    }
                    o.addProperty("likeCount", portraits.size());
                    o.addProperty("likeFlag", liked ? 1 : 0);
                    o.add("likePortrait", portraits);
                }
                return r;
            }
            case "Linli.CircleService.joinOutCircle": {
                // type 1 joins, 2 leaves
                Set<String> in = members.computeIfAbsent(String.valueOf(str(p, "circleId")), k -> new HashSet<>());
                if ("2".equals(str(p, "type"))) in.remove(uid);
                else in.add(uid);
                return Reply.ok(new JsonObject());
            }
            case "Linli.CircleService.circleIndex": {
                for (JsonObject c : store.visible("Linli.CircleService", uid, false)) {
                    if (c.has("circleName") && String.valueOf(str(p, "circleId")).equals(str(c, "circleId"))) {
                        JsonObject o = circle(Store.view(c), uid);
                        o.add("infos", o.deepCopy());
                        return Reply.ok(o);
                    }
                }
                return Reply.error(1003, "圈子不存在");
            }
            case "Linli.CircleService.recommend":
            case "Linli.CircleService.moreCircles": {
                Reply r = services.handle(method, p, uid, accounts);
                if (r == null) r = store.handle(method, p, uid, accounts);
                for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    circle(e.getAsJsonObject(), uid);
                }
                return r;
            }
            case "Linli.TalentService.talentDetail": {
                JsonObject t = talent(str(p, "talentId"), uid);
                if (t == null) return Reply.error(1003, "记录不存在");
                JsonObject o = Store.view(t);
                JsonArray likes = new JsonArray(), rewards = new JsonArray();
                boolean liked = false;
                for (JsonElement e : arr(t, "likes")) {
                    JsonObject l = e.getAsJsonObject();
                    liked |= uid.equals(str(l, "uid"));
                    likes.add(obj("likeName", str(l, "nickName"), "likePrtrait", str(l, "portrait")));
                }
                for (JsonElement e : arr(t, "rewards")) {
                    JsonObject w = e.getAsJsonObject();
                    rewards.add(obj("rewardName", str(w, "nickName"), "rewardPrtrait", str(w, "portrait")));
                }
                int reviews = 0;
                for (JsonObject rv : store.visible("Linli.TalentService", uid, true)) {
                    if ("talentreview".equals(str(rv, "_noun")) && String.valueOf(str(t, "talentId")).equals(str(rv, "talentId"))) reviews++;
                }
                o.add("likes", likes);
                o.add("rewards", rewards);
                o.addProperty("likeCount", likes.size());
                o.addProperty("likeFlag", liked ? 1 : 0);
                o.addProperty("rewardCount", rewards.size());
                o.addProperty("rewardFlag", o.has("rewardFlag") ? num(o, "rewardFlag") : num(o, "isReward"));
                o.addProperty("reviewCount", reviews);
                o.addProperty("username", str(o, "nickname"));
                if (!o.has("talentContent")) o.add("talentContent", o.get("content"));
                o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(num(o, "createTime"))));
                o.add("imageUrls", pictures(o));
                o.add("infos", o.deepCopy());
                return Reply.ok(o);
            }
            case "Linli.TalentService.likeTalent": {
                // kept with the talent's likes, as the feed's doLike keeps them: a second like takes it back
                JsonObject t = talent(str(p, "talentId"), uid);
                if (t == null) return Reply.error(1003, "记录不存在");
                if (!t.has("likes")) t.add("likes", new JsonArray());
                JsonArray likes = t.getAsJsonArray("likes");
                for (int i = 0; i < likes.size(); i++) {
                    if (uid.equals(str(likes.get(i).getAsJsonObject(), "uid"))) {
                        likes.remove(i);
                        return Reply.ok(obj("infos", obj("type", 0)));
                    }
                }
                likes.add(obj("nickName", str(me, "nickname") != null ? str(me, "nickname") : str(me, "mobile"), "uid", uid,
                        "portrait", str(me, "portrait")));
                return Reply.ok(obj("infos", obj("type", 1)));
            }
            case "Linli.TalentService.sendTalent":
                // the posting screen sends communityId 1: the talent is kept in the poster's community, where the lists ask
                p.addProperty("communityId", num(me, "communityId"));
                return null;
            case "Linli.TalentService.talents":
            case "Linli.TalentService.myTalents": {
                // the lists send communityId 1 (the user's community is meant); "mine" holds the user's own talents only
                if (method.endsWith(".talents")) p.addProperty("communityId", num(me, "communityId"));
                Reply r = store.handle(method, p, uid, accounts);
                if (r.code != 0) return r;
                JsonArray rows = new JsonArray();
                for (JsonElement e : arr(r.data.getAsJsonObject(), "infos")) {
                    JsonObject t = e.getAsJsonObject();
                    if (method.endsWith("myTalents") && !uid.equals(str(t, "uid"))) continue;
                    JsonArray images = pictures(t);
                    t.addProperty("imageUrl", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "imageUrl") : "");
                    t.addProperty("likeCount", arr(t, "likes").size());
                    t.addProperty("rewardCount", arr(t, "rewards").size());
                    rows.add(t);
                }
                r.data.getAsJsonObject().add("infos", rows);
                r.data.getAsJsonObject().addProperty("total", rows.size());
                return r;
            }
            case "Linli.TalentService.toRewardTalent": {
                // the tip is an unpaid order for the talent's owner, which the cashier opens by its number
                JsonObject t = talent(str(p, "talentId"), uid);
                if (t == null) return Reply.error(1003, "记录不存在");
                p.addProperty("orderNo", "TR" + System.currentTimeMillis());
                p.addProperty("beneficiaryUid", str(t, "uid"));
                p.addProperty("subject", "达人秀打赏: " + str(t, "title"));
                return null;
            }
            case "Linli.TopicService.toptics": {
                // a circle's posts as tiles: a post sent from the feed has only its text, which stands as its title
                Reply r = services.handle(method, p, uid, accounts);
                for (JsonElement e : r != null && r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (!o.has("title") || str(o, "title").isEmpty()) o.add("title", o.has("topicContent") ? o.get("topicContent") : o.get("content"));
                    JsonArray images = pictures(o);
                    if (!o.has("imageUrl")) o.addProperty("imageUrl", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "imageUrl") : "");
                    o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(o, "createTime"))));
                    o.addProperty("likeCount", arr(o, "likes").size());
                    o.addProperty("reviewCount", reviews(str(o, "id"), uid));
                }
                return r;
            }
            case "Linli.TopicService.likeTopic": {
                // the detail's like is kept with the post's likes, as the feed's doLike keeps them: a second like takes it back
                JsonObject t = null;
                for (JsonObject o : store.visible("Linli.TopicService", uid, true)) {
                    if ("topic".equals(str(o, "_noun")) && same(str(p, "topicId"), str(o, "topicId"))) t = o;
                }
                if (t == null) return Reply.error(1003, "记录不存在");
                return Reply.ok(obj("infos", obj("type", toggleLike(t, uid, me) ? 1 : 0)));
            }
            case "Linli.YaActivityService.sendActivityIdear":
                // the idea's list shows the day it was sent and its type's name
                p.addProperty("sendTime", System.currentTimeMillis());
                for (JsonObject o : store.visible("Linli.YaActivityService", uid, true)) {
                    if ("activityideartype".equals(str(o, "_noun")) && same(str(p, "activityTypeId"), str(o, "activityTypeId"))) {
                        p.add("activityTypeName", o.get("activityTypeName"));
                    }
                }
                return null;
            case "Linli.YaActivityService.doActivityIdearLike": {
                for (JsonObject o : store.visible("Linli.YaActivityService", uid, true)) {
                    if ("activityidear".equals(str(o, "_noun")) && same(str(p, "activityIderId"), str(o, "activityIdeaId"))) {
                        return Reply.ok(obj("infos", obj("type", toggleLike(o, uid, me) ? 1 : 0)));
                    }
                }
                return Reply.error(1003, "记录不存在");
            }
            case "Linli.YaActivityService.activityIdears": {
                Reply r = store.handle(method, p, uid, accounts);
                for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    boolean liked = false;
                    for (JsonElement l : arr(o, "likes")) liked |= uid.equals(str(l.getAsJsonObject(), "uid"));
                    o.addProperty("likeCount", arr(o, "likes").size());
                    o.addProperty("likeFlag", liked ? 1 : 0);
                }
                return r;
            }
            case "Linli.TopicService.reportTopic":
            case "Linli.TalentService.reportTalent":
            case "Linli.ChamberService.reportChamber":
            case "Linli.ReportService.report": {
                // type 1: reported now, kept with its reason; 2: the user had reported it already
                String service = method.substring(0, method.lastIndexOf('.'));
                String key = p.has("targetId") ? "targetId" : p.has("chambeId") ? "chambeId" : p.has("talentId") ? "talentId" : "topicId";
                boolean again = store.visible(service, uid, false).stream()
                        .anyMatch(o -> uid.equals(str(o, "_owner")) && o.has("reportReason") && same(str(o, key), str(p, key)));
                if (!again) store.handle(method, p, uid, accounts);
                return Reply.ok(obj("infos", obj("type", again ? 2 : 1)));
            }
            case "Linli.ActivityService.activityDetail": {
                // an event as its detail and sign-up screens read it: its rule from what it was published with, its
                // people and comments counted, and whether the user signed up already
                JsonObject a = event(str(p, "activityId"), uid);
                if (a == null) return Reply.error(1003, "活动不存在");
                JsonObject o = Store.view(a), rule = new JsonObject();
                for (String k : new String[]{"requiredName", "requiredAge", "requiredPhone", "requiredIdcard", "requiredRomno", "requiredSex"}) {
                    rule.addProperty(k, num(a, k));
                }
                int people = 0, reviews = 0;
                boolean applied = false;
                for (JsonObject apply : store.visible("Linli.ActiveApplyService", uid, true)) {
                    if (!same(str(a, "activityId"), str(apply, "activityId"))) continue;
                    people += apply.has("persons") ? arr(apply, "persons").size() : 1;
                    applied |= uid.equals(str(apply, "_owner"));
                }
                for (JsonObject r : store.visible("Linli.ActivityReviewService", uid, true)) {
                    if (same(str(a, "activityId"), str(r, "activityId"))) reviews++;
                }
                JsonArray images = new JsonArray();
                for (JsonElement e : pictures(a)) images.add(obj("tempUrl", str(e.getAsJsonObject(), "imageUrl")));
                o.add("name", a.has("name") ? a.get("name") : a.get("activityName"));
                o.add("activityContent", a.has("activityContent") ? a.get("activityContent") : a.get("content"));
                o.addProperty("creator", str(a, "nickname"));
                o.addProperty("time", when(a, "startTime") + " - " + when(a, "endTime"));
                o.addProperty("applyCloseTime", when(a, "applyCloseTime"));
                o.add("applyRule", rule);
                o.add("images", images);
                o.addProperty("applyCount", people);
                o.addProperty("reviewCount", reviews);
                o.addProperty("applyFlag", applied ? 1 : 0);
                o.add("infos", o.deepCopy());
                return Reply.ok(o);
            }
            case "Linli.ActiveApplyService.queryApplicant": {
                // one row a person signed up (by anyone, not the user only), over the application that brought them
                JsonArray rows = new JsonArray();
                for (JsonObject apply : store.visible("Linli.ActiveApplyService", uid, true)) {
                    if (!same(str(p, "activityId"), str(apply, "activityId"))) continue;
                    // the newer screen sends its people under persons, the older one (submitApply) the one person flat
                    JsonArray persons = apply.has("persons") ? arr(apply, "persons") : new JsonArray();
                    if (!apply.has("persons") && "apply".equals(str(apply, "_noun"))) persons.add(Store.view(apply));
                    for (JsonElement person : persons) {
                        JsonObject row = Store.view(apply), who = person.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> f : who.entrySet()) row.add(f.getKey(), f.getValue());
                        row.add("name", who.get("username"));
                        row.add("idcard", who.get("idCard"));
                        row.add("applyid", apply.get("id"));
                        row.add("acticityid", apply.get("activityId"));
                        row.addProperty("age", num(who, "age"));
                        // the sex as the list shows it, a word (1 male, 0 female); none where it was not picked (-1) or the
                        // event does not ask for it (the newer screen then sends 0)
                        JsonObject event = event(str(apply, "activityId"), uid);
                        boolean asked = event == null || num(event, "requiredSex") == 1;
                        row.addProperty("sex", !asked ? "" : "1".equals(str(who, "sex")) ? "Male" : "0".equals(str(who, "sex")) ? "Female" : "");
                        rows.add(row);
                    }
                }
                return Reply.ok(Store.infos(page(rows, p)));
            }
            case "Linli.buCriChatRoomService.indexBuildingInfo": {
                // the user's building, its rooms one floor a row (the floor: a room's name but its last two digits)
                JsonArray out = new JsonArray();
                JsonObject build = building(num(me, "buildId"), num(me, "communityId"));
                if (build != null) {
                    Map<Integer, JsonArray> floors = new TreeMap<>();
                    for (JsonElement u : arr(build, "units")) {
                        for (JsonElement e : arr(u.getAsJsonObject(), "rooms")) {
                            JsonObject room = e.getAsJsonObject();
                            String name = String.valueOf(str(room, "name"));
                            int floor = name.length() > 2 && name.matches("\\d+") ? Integer.parseInt(name.substring(0, name.length() - 2)) : 0;
                            boolean mine = num(room, "id") == num(me, "roomId");
                            // the residents bound to the room, whom its household lists (roomDetail)
                            JsonArray uids = new JsonArray();
                            for (JsonObject who : accounts.users()) {
                                if (num(who, "communityId") == num(me, "communityId") && num(who, "roomId") == num(room, "id")) uids.add(str(who, "uid"));
                            }
                            // roomStatus: 0 the user's room, 1 no one's, 2 a neighbour's
                            floors.computeIfAbsent(floor, k -> new JsonArray()).add(obj("id", num(room, "id"), "name", name,
                                    "roomStatus", mine ? 0 : uids.size() == 0 ? 1 : 2, "certificateUids", uids));
                        }
                    }
                    JsonArray rows = new JsonArray();
                    for (JsonArray rooms : floors.values()) rows.add(obj("rooms", rooms));
                    out.add(obj("id", num(build, "id"), "name", str(build, "name"), "floors", rows));
                }
                return Reply.ok(Store.infos(out));
            }
            case "Linli.buCriChatRoomService.getChatContent": {
                // a building's group chat (isGroupChat 0), or the messages between the user and uid; newest first
                boolean group = num(p, "isGroupChat") == 0;
                JsonArray out = new JsonArray();
                for (JsonObject m : store.visible(CHAT, uid, true)) {
                    if (!"chatcontent".equals(str(m, "_noun")) || (num(m, "isGroupChat") == 0) != group) continue;
                    String from = str(m, "_owner"), to = str(m, "receiverId");
                    if (group ? !String.valueOf(str(p, "buildingId")).equals(str(m, "buildingId"))
                            : !(uid.equals(from) && same(to, str(p, "uid")) || uid.equals(to) && same(from, str(p, "uid")))) continue;
                    JsonObject sender = accounts.user(from), o = Store.view(m);
                    o.addProperty("senderId", from);
                    o.addProperty("sendTime", num(m, "createTime"));
                    o.addProperty("nickName", str(sender, "nickname"));
                    o.addProperty("portrait", str(sender, "portrait"));
                    o.addProperty("room", str(sender, "roomName"));
                    o.addProperty("roomName", str(sender, "roomName"));
                    o.addProperty("roomId", group ? num(sender, "roomId") : num(m, "roomId"));
                    o.addProperty("buildingId", num(sender, "buildId"));
                    o.addProperty("buildingName", str(sender, "buildName"));
                    out.add(o);
                }
                JsonObject d = Store.infos(page(out, obj("pageSize", num(p, "pageSize"))));
                d.addProperty("waitReadCount", 0);
                return Reply.ok(d);
            }
            case "Linli.buCriChatRoomService.goShare": {
                // the invite to a room of the user's building: the residents bound to the building, the room named
                // from the community's tree, and what the share carries (the user's invite code)
                JsonObject build = building(num(p, "buildId"), num(me, "communityId"));
                if (build == null) return Reply.error(1003, "楼栋不存在");
                JsonArray neighbours = new JsonArray();
                for (JsonObject u : accounts.users()) {
                    if (num(u, "communityId") == num(me, "communityId") && num(u, "buildId") == num(build, "id")) {
                        neighbours.add(obj("portrait", str(u, "portrait"), "nickName", str(u, "nickname"), "roomName", str(u, "roomName")));
                    }
                }
                String room = str(me, "communityName") + " " + str(build, "name");
                for (JsonElement u : arr(build, "units")) {
                    for (JsonElement r : arr(u.getAsJsonObject(), "rooms")) {
                        if (same(str(p, "roomName"), str(r.getAsJsonObject(), "name"))) room += " " + str(u.getAsJsonObject(), "name");
                    }
                }
                room += " " + str(p, "roomName");
                JsonObject o = obj("neighbors", neighbours, "roomStr", room,
                        "shareContent", str(me, "nickname") + ", your neighbour in " + str(build, "name") + ", invites " + room
                                + " to the building's chat: sign up with invite code " + str(me, "inviteCode") + ".",
                        "shareImgUrl", "picture/invite.png", "shareH5Url", H5 + "invite.html?inviteCode=" + str(me, "inviteCode"));
                return Reply.ok(obj("infos", o));
            }
            case "Linli.buCriChatRoomService.roomDetail": {
                // the residents of a room, by the uids its building info named
                JsonArray out = new JsonArray();
                for (JsonElement e : p.has("uids") && p.get("uids").isJsonArray() ? arr(p, "uids") : new JsonArray()) {
                    JsonObject u = accounts.user(e.getAsString());
                    if (u != null) out.add(obj("userUid", str(u, "uid"), "portrait", str(u, "portrait"), "nickName", str(u, "nickname")));
                }
                return Reply.ok(Store.infos(out));
            }
            default:
                return null;
        }
    }

    /** Adds the user's like to the record's likes, or takes it back; true if it is now liked. */
    private static boolean toggleLike(JsonObject o, String uid, JsonObject me) {
        if (!o.has("likes")) o.add("likes", new JsonArray());
        JsonArray likes = o.getAsJsonArray("likes");
        for (int i = 0; i < likes.size(); i++) {
            if (uid.equals(str(likes.get(i).getAsJsonObject(), "uid"))) {
                likes.remove(i);
                return false;
            }
        }
        likes.add(obj("nickName", str(me, "nickname") != null ? str(me, "nickname") : str(me, "mobile"), "uid", uid,
                "portrait", str(me, "portrait")));
        return true;
    }

    /** The comments on a post: those of its detail screen and those of the feed. */
    private int reviews(String topicId, String uid) {
        int n = 0;
        for (JsonObject o : store.visible("Linli.TopicRevService", uid, true)) {
            if (same(topicId, str(o, "topicId")) && !o.has("targeter")) n++;
        }
        for (JsonObject o : store.visible("Linli.DoReviewService", uid, true)) {
            if (same(topicId, str(o, "businessId")) && "1".equals(str(o, "type"))) n++;
        }
        return n;
    }

    /** The user's collect of an item (type, id), or null. */
    private JsonObject collect(String uid, String type, String id) {
        for (JsonObject c : store.visible(COLLECTS, uid, false)) {
            if (uid.equals(str(c, "_owner")) && same(type, str(c, "type")) && same(id, str(c, "businessId"))) return c;
        }
        return null;
    }

    /** A circle with the user's joinFlag and the residents who joined here counted in. */
    private JsonObject circle(JsonObject c, String uid) {
        Set<String> in = members.getOrDefault(String.valueOf(str(c, "circleId")), Set.of());
        c.addProperty("joinFlag", in.contains(uid) ? 1 : 0);
        c.addProperty("peopleCount", num(c, "peopleCount") + in.size());
        return c;
    }

    private JsonObject talent(String talentId, String uid) {
        for (JsonObject t : store.visible("Linli.TalentService", uid, true)) {
            String noun = str(t, "_noun");
            if ((noun == null || noun.equals("talent")) && same(talentId, str(t, "talentId"))) return t;
        }
        return null;
    }

    private JsonObject event(String activityId, String uid) {
        for (JsonObject a : store.visible("Linli.ActivityService", uid, true)) {
            if ("activity".equals(str(a, "_noun")) && same(activityId, str(a, "activityId"))) return a;
        }
        return null;
    }

    /** A time of an event as the screens show it: kept as ms (the seed's) or as the text the app sent. */
    private static String when(JsonObject o, String k) {
        String v = str(o, k);
        return v != null && v.matches("\\d{10,}") ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(v))) : v == null ? "" : v;
    }

    private JsonObject building(long buildId, long communityId) {
        for (JsonElement c : store.seedArray("communities")) {
            if (num(c.getAsJsonObject(), "communityId") != communityId) continue;
            List<JsonElement> builds = new ArrayList<>();
            arr(c.getAsJsonObject(), "builds").forEach(builds::add);
            for (JsonElement g : arr(c.getAsJsonObject(), "groups")) arr(g.getAsJsonObject(), "builds").forEach(builds::add);
            for (JsonElement b : builds) {
                if (num(b.getAsJsonObject(), "id") == buildId) return b.getAsJsonObject();
            }
        }
        return null;
    }

    /** The record's pictures as the detail screens read them ({imageUrl}), from what the post was sent with. */
    private static JsonArray pictures(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(o, "images")) {
            out.add(e.isJsonObject() ? e.deepCopy() : obj("imageUrl", e.getAsString()));
        }
        return out;
    }

    /** A detail as Store answers it: the record and its copies under `infos` and its noun. */
    private static List<JsonObject> copies(JsonObject data) {
        List<JsonObject> all = new ArrayList<>();
        all.add(data);
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonObject()) all.add(e.getValue().getAsJsonObject());
        }
        return all;
    }
}
