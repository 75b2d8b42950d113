/*
 * STAND-IN (stubs/, not product code): the account side of the backend stand-in (BackendStandIn):
 * sessions, captcha, SMS codes (logged, not sent), register, login (password, SMS code, bound
 * third-party account, a partner's token: one this stand-in issued), password reset/change, pay
 * password, profile (its inviteCode, which neighbours register with, is the mobile), upload tokens
 * and names, and the user's community, rooms and addresses (communities and their cities from
 * stubs/backend-seed.json), one-key SMS login (the content issued to a device signs in the seed's SIM
 * number). Codes: 1 one-key SMS not received,
 * 2 wrong password, 3 unknown account, 4 wrong password (captcha now needed), 5 wrong captcha,
 * 6 wrong SMS code, 7 mobile registered, 8 captcha needed, 200 third-party account not bound, 1006 token
 * this stand-in did not issue,
 * 1000 not logged in, 1005 RSA-encrypted field (the stand-in has no private key).
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.jalvono.stub.backend.BackendStandIn.Reply;

class Accounts {

    private static final Reply BAD_CODE = Reply.error(6, "验证码错误或已过期");
    private static final String[] BANDING = {"qqbanding", "weixinbanding", "weibobanding"};
    private static final String[] PROFILE = {"nickname", "name", "portrait", "gender", "email", "idCard"};
    /** Upload names answered per token: the request names no count, the image picker takes at most 9. */
    private static final int UPLOAD_NAMES = 9;
    private final SecureRandom random = new SecureRandom();
    /** Upload tokens issued by base.QiniuService.getToken, which the form upload (BackendStandIn) accepts. */
    final java.util.Set<String> uploadTokens = new java.util.HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();      // session_key -> secret
    private final Map<String, String> captchas = new HashMap<>();      // session_key -> captcha
    private final Map<String, String> smsCodes = new HashMap<>();      // mobile -> code
    private final Map<String, String> smsLogins = new HashMap<>();     // deviceId -> one-key login SMS content issued
    private final Map<String, String> tokens = new HashMap<>();        // accessToken -> uid
    private final Map<String, JsonObject> users = new HashMap<>();     // uid -> user
    private final Map<String, String> byMobile = new HashMap<>();      // mobile -> uid
    private final Map<String, String> thirdBindings = new HashMap<>(); // thirdType:thirdUid -> uid
    private final Map<String, Integer> failures = new HashMap<>();     // account -> wrong passwords
    private long nextUid = 10001;
    private int nextAddressId = 1;

    boolean hasSession(String key) {
        return key != null && sessions.containsKey(key);
    }

    String uidOf(String token) {
        return tokens.get(token);
    }

    /** The uid registered with this mobile, or null. */
    String uidByMobile(String mobile) {
        return byMobile.get(mobile);
    }

    String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    boolean payPasswordSet(String uid) {
        return uid != null && users.containsKey(uid) && users.get(uid).has("_payPassword");
    }

    /** The public view of a user (no fields starting with "_"). */
    JsonObject user(String uid) {
        return uid == null ? null : Store.view(users.get(uid));
    }

    /** The public views of all users, in the order they registered. */
    List<JsonObject> users() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject u : users.values()) all.add(Store.view(u));
        all.sort((a, b) -> Long.compare(Store.num(a, "id"), Store.num(b, "id")));
        return all;
    }

    Reply getkey() {
        String key = hex(16);
        String secret = hex(16);
        sessions.put(key, secret);
        JsonObject c = Store.obj("ver", "1.7", "timestamp", System.currentTimeMillis() / 1000, "session_key", key,
                "sessionKey", key, "session_secret", secret, "sessionSecret", secret);
        Reply r = Reply.ok(c);
        r.top = c.deepCopy();
        return r;
    }

    /** A captcha drawn as seven-segment digits (no fonts needed), remembered for the session. */
    Reply captcha(String sessionKey) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(sessionKey == null ? "" : sessionKey, code);
        BackendStandIn.log("captcha for session " + sessionKey + ": " + code);
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setColor(Color.DARK_GRAY);
        int[] segs = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rects = {{0, 0, 18, 3}, {15, 0, 3, 16}, {15, 15, 3, 16}, {0, 29, 18, 3}, {0, 15, 3, 16}, {0, 0, 3, 16}, {0, 14, 18, 3}};
        for (int i = 0; i < code.length(); i++) {
            for (int b = 0; b < 7; b++) {
                if ((segs[code.charAt(i) - '0'] & 1 << b) != 0) g.fillRect(10 + i * 27 + rects[b][0], 6 + rects[b][1], rects[b][2], rects[b][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return Reply.error(500, "验证码生成失败");
        }
        Reply r = Reply.ok(null);
        r.image = out.toByteArray();
        return r;
    }

    /** Answers the account, profile and community methods; null for the others. */
    Reply handle(String method, String sessionKey, JsonObject p, String uid, Store store) {
        String name = method.substring(method.lastIndexOf('.') + 1);
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (e.getValue().isJsonPrimitive() && looksEncrypted(e.getValue().getAsString())
                    && (method.startsWith("account.") || name.matches("send\\w*(CheckCode|Sms)"))) {
                return Reply.error(1005, "本地后端没有RSA私钥，无法读取加密字段 " + e.getKey());
            }
        }
        if (name.matches("send\\w*(CheckCode|Sms)|getSignCheckCode2?|sendCheckCodeForaddHouses")) {
            return sendCode(method, first(p, "mobile", "phone", "account", "phoneNum", "phoneNo"), uid);
        }
        JsonObject me = uid == null ? null : users.get(uid);
        // Until the user sets a name, an account whose mobile a resident record holds goes by that record's real name.
        for (JsonObject o : me == null || me.has("name") ? new ArrayList<JsonObject>() : store.visible("property.residentService", uid, true)) {
            if (Store.str(me, "mobile").equals(Store.str(o, "phoneNum"))) me.addProperty("name", Store.str(o, "realName"));
        }
        // 2 a resident (a resident record of the user's phone, or a verified or approved application), 1 pending, 3 refused.
        if (me != null) me.addProperty("residentCertiStatus", MineCentre.certiStatus(store, me));
        switch (method) {
            case "account.register.reg":
                return register(p);
            case "account.login.doLogin":
                return login(p, sessionKey, store);
            case "account.login.loginByThird": {
                String owner = tokens.get(Store.str(p, "token"));
                return owner == null ? Reply.error(1006, "第三方令牌无效") : Reply.ok(loginData(owner, null));
            }
            case "account.login.getSmsLoginCode": {
                // The text the phone sends for a one-key login, kept for its device until doLogin brings it back.
                JsonObject sms = Store.obj("smsChannelNo", Store.str(store.seedArray("smsLogin").get(0).getAsJsonObject(), "smsChannelNo"),
                        "smsContent", "DL" + (100000 + random.nextInt(900000)));
                smsLogins.put(Store.str(p, "deviceId"), Store.str(sms, "smsContent"));
                BackendStandIn.log("one-key login for device " + Store.str(p, "deviceId") + ": " + sms);
                return Reply.ok(sms);
            }
            case "account.banding.bandingMobileForThird":
                return bindThird(p);
            case "account.password.findPassword": {
                String mobile = first(p, "mobile", "account");
                if (!byMobile.containsKey(mobile)) return Reply.error(3, "账号不存在");
                if (!checkCode(mobile, first(p, "checkCode", "checkcode"))) return BAD_CODE;
                users.get(byMobile.get(mobile)).addProperty("_password", Store.str(p, "newPassword"));
                return Reply.ok(new JsonObject());
            }
            default:
                break;
        }
        boolean accountMethod = method.startsWith("account.") || method.startsWith("base.customerservice.")
                || method.matches("base\\.communityDetail\\.(saveCustomer|findCommunitiesList|deleteById)") || method.startsWith("base.payUserService.")
                && !name.toLowerCase().contains("pay");
        if (accountMethod && me == null) {
            return Reply.error(1000, "请先登录");
        }
        if (name.matches("(remove)?[bB]anding(QQ|WX|WB)")) {
            me.addProperty(BANDING["QQWXWB".indexOf(name.substring(name.length() - 2)) / 2], name.startsWith("remove") ? 0 : 1);
            return Reply.ok(user(uid));
        }
        switch (method) {
            case "account.login.delayAccessToken":
            case "account.login.delayaccessToken":
                return Reply.ok(loginData(uid, Store.str(p, "accessToken")));
            case "account.password.modifyPassword": {
                String old = Store.str(p, "oldPassword");
                if (Store.str(me, "_password") != null && old != null && !old.equals(Store.str(me, "_password"))) {
                    return Reply.error(2, "原密码错误");
                }
                me.addProperty("_password", Store.str(p, "newPassword"));
                me.addProperty("isSetPass", 1);
                return Reply.ok(new JsonObject());
            }
            case "account.password.isSetPassword":
            case "base.payUserService.isSetPassword": {
                int set = Store.str(me, method.startsWith("account") ? "_password" : "_payPassword") != null ? 1 : 0;
                return Reply.ok(Store.obj("isSetPassword", set, "isSetPass", set, "result", set));
            }
            case "base.payUserService.setPasswordByCheckCode":
                if (!checkCode(Store.str(me, "mobile"), first(p, "checkCode", "checkcode"))) return BAD_CODE;
                // fall through
            case "base.payUserService.setPassword":
                me.addProperty("_payPassword", first(p, "newPassword", "password"));
                return Reply.ok(new JsonObject());
            case "account.cancellation.cancel":
                if (!checkCode(Store.str(me, "mobile"), first(p, "checkCode", "checkcode"))) return BAD_CODE;
                users.remove(uid);
                byMobile.remove(Store.str(me, "mobile"));
                tokens.values().removeIf(uid::equals);
                return Reply.ok(new JsonObject());
            case "base.QiniuService.getToken": {
                if (me == null) return Reply.error(1000, "请先登录");
                JsonArray names = new JsonArray();
                for (int i = 0; i < UPLOAD_NAMES; i++) names.add("img-" + uid + "-" + hex(6) + ".jpg");
                // Qiniu's shape, which its SDK reads before uploading: key:sign:base64(policy with scope, deadline).
                String up = "local:" + hex(12) + ":" + java.util.Base64.getUrlEncoder().encodeToString(
                        ("{\"scope\":\"community\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes());
                // The sign part of up is random hex, whereas in a real Qiniu upload token it is
                // the URL-safe Base64 HMAC-SHA1 of the encoded policy under the account's secret
                // key, so Qiniu's own servers would reject this token.
                uploadTokens.add(up);
                JsonObject token = Store.obj("uploadToken", up, "qiniuImageNames", names);
                JsonObject d = token.deepCopy();
                d.add("infos", token);
                return Reply.ok(d);
            }
            case "base.customerservice.getCustomerInfo":
                return Reply.ok(user(uid));
            case "account.statistics.getVisitorRecord": {
                // The neighbours invited: accounts registered with this user's mobile as their invite code.
                JsonArray invited = new JsonArray();
                for (JsonObject u : users.values()) {
                    if (Store.str(me, "mobile").equals(Store.str(u, "_invitedBy"))) {
                        // the row makes a Date of the time's text (Date(String)): a form Date.parse reads
                        String time = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date(Store.num(u, "createTime")));
                        invited.add(Store.obj("mobile", Store.str(u, "mobile"), "inviteTime", time, "isRegister", 1));
                    }
                }
                JsonObject d = Store.infos(invited);
                d.addProperty("inviteCount", invited.size());
                d.addProperty("registerCount", invited.size());
                return Reply.ok(d);
            }
            case "base.customerservice.modifyCustomer":
            case "base.customerservice.modifyNickName":
                for (String k : PROFILE) if (p.has(k)) me.add(k, p.get(k));
                return Reply.ok(user(uid));
            case "base.communityDetail.saveCustomer":
                return bind(me, store, Store.num(p, "communityId"), Store.num(p, "groupId"), Store.num(p, "buildId"),
                        Store.num(p, "buildUnitId"), Store.num(p, "roomId"));
            case "base.communityDetail.findCommunitiesList":
                return Reply.ok(Store.infos(me.getAsJsonArray("_addresses")));
            case "base.communityDetail.deleteById": {
                JsonArray list = me.getAsJsonArray("_addresses");
                for (int i = 0; i < list.size(); i++) {
                    if (Store.str(list.get(i).getAsJsonObject(), "id").equals(Store.str(p, "id"))) {
                        list.remove(i);
                        return Reply.ok(new JsonObject());
                    }
                }
                return Reply.error(1003, "地址不存在");
            }
            case "base.communityDetail.findGroupsByCommunityId":
            case "base.communityDetail.findUnitsByBuildId": {
                boolean groups = name.startsWith("findGroups");
                JsonObject o = groups ? community(store, Store.num(p, "communityId")) : find(store, "build", Store.num(p, "buildId"));
                if (o == null) return Reply.error(1003, groups ? "小区不存在" : "楼栋不存在");
                String[] k = groups ? new String[]{"groups", "builds"} : new String[]{"units", "rooms"};
                return Reply.ok(Store.obj(k[0], Store.arr(o, k[0]), k[1], Store.arr(o, k[1])));
            }
            case "base.communityOuterService.findCommunityByLocation":
            case "base.communityOuterService.findCommunityByLocationAndSetDefaultCommunity":
            case "base.communityService.findCommunitiesByName":
            case "base.communityService.neighborCommunities": {
                List<JsonObject> all = communities(store);
                double x = Store.dbl(p, "locationX"), y = Store.dbl(p, "locationY");
                all.sort((a, b) -> Double.compare(dist(a, x, y), dist(b, x, y)));
                String q = first(p, "communityName", "name", "keyword", "areaName", "cityName");
                all.removeIf(c -> name.equals("neighborCommunities") ? Store.num(c, "communityId") == Store.num(p, "communityId")
                        : name.equals("findCommunitiesByName") && q != null && !c.toString().contains(q));
                if (name.endsWith("SetDefaultCommunity") && me != null && Store.num(me, "communityId") == 0 && !all.isEmpty()) {
                    bind(me, store, Store.num(all.get(0), "communityId"), 0, 0, 0, 0);
                }
                JsonArray brief = new JsonArray();
                all.forEach(c -> brief.add(brief(c)));
                JsonObject d = Store.infos(brief);
                d.add("nearCommunity", brief);
                return Reply.ok(d);
            }
            case "base.communityService.findAllArea": {
                // The cities of the communities, under the letter their pinyin starts with, all of them hot.
                JsonObject d = new JsonObject();
                JsonArray hot = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject c : communities(store)) {
                    String city = Store.str(c, "cityName");
                    if (city != null && !seen.contains(city) && seen.add(city)) {
                        String pinyin = first(c, "cityPinyin", "cityName").toUpperCase();
                        JsonObject o = Store.obj("areaName", city, "pinyin", pinyin, "firstLetter", pinyin.substring(0, 1));
                        if (!d.has(pinyin.substring(0, 1).toLowerCase())) d.add(pinyin.substring(0, 1).toLowerCase(), new JsonArray());
                        d.getAsJsonArray(pinyin.substring(0, 1).toLowerCase()).add(o);
                        hot.add(o.deepCopy());
                    }
                }
                d.add("hotCity", hot);
                return Reply.ok(d);
            }
            case "base.communityService.getCommunityById": {
                // No id asked: the signed-in user's community; a user who has picked none yet has no detail.
                long id = Store.num(p, "communityId") != 0 ? Store.num(p, "communityId") : Store.num(p, "id") != 0 ? Store.num(p, "id") : Store.num(me, "communityId");
                if (id == 0) return Reply.ok(new JsonObject());
                JsonObject c = community(store, id);
                return c == null ? Reply.error(1003, "小区不存在") : Reply.ok(brief(c));
            }
            default:
                return accountMethod && method.startsWith("account.") ? Reply.error(1002, "未知接口: " + method) : null;
        }
    }

    private Reply sendCode(String method, String mobile, String uid) {
        if ((mobile == null || mobile.isEmpty()) && uid != null) {
            mobile = Store.str(users.get(uid), "mobile");
        }
        if (mobile == null || !mobile.matches("\\+?\\d{5,15}")) {
            return Reply.error(1001, "手机号格式不正确");
        }
        if (method.startsWith("account.register.") && byMobile.containsKey(mobile)) {
            return Reply.error(7, "该手机号已注册");
        }
        if ((method.startsWith("account.password.") || method.startsWith("account.login.")) && !byMobile.containsKey(mobile)) {
            return Reply.error(3, "账号不存在");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        BackendStandIn.log("SMS to " + mobile + ": code " + code + " (" + method + ")");
        return Reply.ok(new JsonObject());
    }

    private boolean checkCode(String mobile, String code) {
        return mobile != null && code != null && code.equals(smsCodes.get(mobile)) && smsCodes.remove(mobile) != null;
    }

    private Reply register(JsonObject p) {
        String mobile = first(p, "mobile", "account");
        if (mobile == null || byMobile.containsKey(mobile)) {
            return Reply.error(7, "该手机号已注册");
        }
        if (!checkCode(mobile, first(p, "checkCode", "checkcode"))) return BAD_CODE;
        String uid = newUser(mobile, Store.str(p, "password"));
        // the code registered with names the inviter; the user's own inviteCode is the user's mobile (newUser)
        if (p.has("inviteCode")) users.get(uid).add("_invitedBy", p.get("inviteCode"));
        users.get(uid).addProperty("regType", Store.num(p, "regType"));
        return Reply.ok(loginData(uid, null));
    }

    private Reply login(JsonObject p, String sessionKey, Store store) {
        int type = (int) Store.num(p, "loginType");
        if (type == 1) {
            String account = Store.str(p, "account");
            String uid = byMobile.get(account);
            if (uid == null) {
                return Reply.error(3, "账号不存在");
            }
            int failed = failures.getOrDefault(account, 0);
            if (failed >= 2) {
                String captcha = Store.str(p, "captcha");
                if (captcha == null || captcha.isEmpty()) return Reply.error(8, "请输入图形验证码");
                if (!captcha.equals(captchas.remove(sessionKey == null ? "" : sessionKey))) return Reply.error(5, "图形验证码错误");
            }
            String password = Store.str(users.get(uid), "_password");
            if (password == null || !password.equals(Store.str(p, "password"))) {
                failures.put(account, failed + 1);
                return failed + 1 >= 2 ? Reply.error(4, "账号或密码错误，请输入图形验证码") : Reply.error(2, "账号或密码错误");
            }
            failures.remove(account);
            return Reply.ok(loginData(uid, null));
        }
        if (type == 2) {
            String mobile = Store.str(p, "mobile");
            if (!byMobile.containsKey(mobile)) return Reply.error(3, "账号不存在");
            if (!checkCode(mobile, first(p, "checkcode", "checkCode"))) return BAD_CODE;
            return Reply.ok(loginData(byMobile.get(mobile), null));
        }
        if (type == 5) {
            // sign-out: the token stops opening the session
            tokens.remove(Store.str(p, "accessToken"));
            return Reply.ok(new JsonObject());
        }
        if (type >= 101 && type <= 103) {
            String uid = thirdBindings.get((type - 100) + ":" + first(p, "uid", "unionid"));
            return uid == null ? Reply.error(200, "请绑定手机号") : Reply.ok(loginData(uid, null));
        }
        // one-key login: standing in for the operator, the content issued to this device counts as received
        // from the SIM whose number the seed's smsLogin row names (simMobile); each content signs in once
        String content = Store.str(p, "smsContent");
        if (content != null && content.equals(smsLogins.get(Store.str(p, "deviceId")))) {
            smsLogins.remove(Store.str(p, "deviceId"));
            String mobile = Store.str(store.seedArray("smsLogin").get(0).getAsJsonObject(), "simMobile");
            return Reply.ok(loginData(byMobile.containsKey(mobile) ? byMobile.get(mobile) : newUser(mobile, null), null));
        }
        return Reply.error(1, "尚未收到登录短信");
    }

    private Reply bindThird(JsonObject p) {
        String mobile = Store.str(p, "mobile");
        if (!checkCode(mobile, first(p, "checkCode", "checkcode"))) return BAD_CODE;
        String uid = byMobile.containsKey(mobile) ? byMobile.get(mobile) : newUser(mobile, null);
        int type = (int) Store.num(p, "thirdType");
        type = type > 100 ? type - 100 : type;
        thirdBindings.put(type + ":" + first(p, "thirdUid", "unionid"), uid);
        if (type >= 1 && type <= 3) users.get(uid).addProperty(BANDING[type - 1], 1);
        return Reply.ok(loginData(uid, null));
    }

    private String newUser(String mobile, String password) {
        String uid = String.valueOf(nextUid++);
        JsonObject u = Store.obj("id", Long.parseLong(uid), "uid", uid, "accoutId", uid, "yaid", "YA" + uid, "mobile", mobile,
                "accountMobile", mobile, "inviteCode", mobile, "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "createTime", System.currentTimeMillis(), "isSetPass", password != null ? 1 : 0, "balance", 0, "credit", 0,
                "residentCertiStatus", 0, "communityId", 0, "_password", password, "_addresses", new JsonArray());
        users.put(uid, u);
        byMobile.put(mobile, uid);
        BackendStandIn.log("account " + uid + " created for " + mobile);
        return uid;
    }

    private JsonObject loginData(String uid, String token) {
        if (token == null) {
            token = hex(20);
            tokens.put(token, uid);
        }
        JsonObject u = users.get(uid);
        int count = (int) Store.num(u, "_loginCount") + 1;
        u.addProperty("_loginCount", count);
        return Store.obj("accessToken", token, "uid", uid, "loginCount", count, "mobile", Store.str(u, "mobile"),
                "communityId", Store.num(u, "communityId"), "isSetPass", Store.num(u, "isSetPass"));
    }

    private Reply bind(JsonObject me, Store store, long communityId, long groupId, long buildId, long unitId, long roomId) {
        JsonObject c = community(store, communityId);
        if (c == null) return Reply.error(1003, "小区不存在");
        me.addProperty("communityId", communityId);
        me.addProperty("communityName", Store.str(c, "communityName"));
        me.addProperty("communityShortName", Store.str(c, "shortName"));
        String[] kinds = {"group", "build", "buildUnit", "room"};
        long[] ids = {groupId, buildId, unitId, roomId};
        StringBuilder address = new StringBuilder(Store.str(c, "communityName"));
        JsonObject entry = Store.obj("communityId", communityId, "communityName", Store.str(c, "communityName"), "shortName", Store.str(c, "shortName"));
        for (int i = 0; i < kinds.length; i++) {
            JsonObject o = ids[i] == 0 ? null : find(store, i == 2 ? "unit" : kinds[i], ids[i]);
            String n = o == null ? null : o.has("groupName") ? Store.str(o, "groupName") : Store.str(o, "name");
            me.addProperty(kinds[i] + "Id", ids[i]);
            me.addProperty(kinds[i] + "Name", n);
            entry.addProperty(kinds[i] + "Id", ids[i]);
            entry.addProperty(kinds[i] + "Name", n);
            if (n != null) address.append(' ').append(n);
        }
        me.addProperty("room", Store.str(me, "roomName"));
        entry.addProperty("address", address.toString());
        entry.addProperty("isDefault", 1);
        JsonArray list = me.getAsJsonArray("_addresses");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject a = list.get(i).getAsJsonObject();
            a.addProperty("isDefault", 0);
            if (Store.num(a, "communityId") == communityId && Store.num(a, "buildId") == buildId && Store.num(a, "roomId") == roomId) {
                entry.add("id", a.get("id"));
                list.remove(i);
            }
        }
        if (!entry.has("id")) entry.addProperty("id", nextAddressId++);
        list.add(entry);
        return Reply.ok(Store.view(me));
    }

    private static List<JsonObject> communities(Store store) {
        List<JsonObject> list = new ArrayList<>();
        store.seedArray("communities").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject community(Store store, long id) {
        for (JsonObject c : communities(store)) if (Store.num(c, "communityId") == id) return c;
        return null;
    }

    /** Finds a group, build, unit or room by id anywhere in the communities' trees. */
    private static JsonObject find(Store store, String kind, long id) {
        for (JsonObject c : communities(store)) {
            JsonObject hit = walk(c, kind + "s", id);
            if (hit != null) return hit;
        }
        return null;
    }

    private static JsonObject walk(JsonObject node, String key, long id) {
        for (String k : new String[]{"groups", "builds", "units", "rooms"}) {
            for (JsonElement e : Store.arr(node, k)) {
                JsonObject child = e.getAsJsonObject(), hit = k.equals(key) && Store.num(child, "id") == id ? child : walk(child, key, id);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static JsonObject brief(JsonObject c) {
        JsonObject b = c.deepCopy();
        b.remove("groups");
        b.remove("builds");
        b.addProperty("id", Store.num(c, "communityId"));
        return b;
    }

    private static double dist(JsonObject c, double x, double y) {
        double dx = Store.dbl(c, "locationX") - x, dy = Store.dbl(c, "locationY") - y;
        return dx * dx + dy * dy;
    }

    private static String first(JsonObject p, String... keys) {
        for (String k : keys) {
            String v = Store.str(p, k);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private static boolean looksEncrypted(String v) {
        return v != null && v.length() >= 128 && v.replaceAll("\\s", "").matches("[A-Za-z0-9+/]+=*");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
