/*
 * STAND-IN (stubs/, not product code): part of the backend stand-in (BackendStandIn). It answers the
 * home's configuration (the seed's configuration whose appCode the app asks for: the older screens ask
 * for YGJ5.0.0, the newer ones for YGJ6.0.0), the user's order of home functions and cards, the
 * messages (kept as {cmd, msg}, read and deleted per user by msgUid), the home's headlines as notices
 * ({cmd, msg}) and pop-up ads, the QR code look-up, and the personal centre's summary, real-name
 * certification, top-up orders and coupon counts, each in the shape its reply class reads, from what
 * Store and Accounts keep. Methods it does not know return null and go on to Store.
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.jalvono.stub.backend.BackendStandIn.Reply;

import static com.jalvono.stub.backend.Store.num;
import static com.jalvono.stub.backend.Store.obj;
import static com.jalvono.stub.backend.Store.str;

class Home {

    private final Store store;
    /** uid -> msgUids the user has read / deleted. */
    private final Map<String, Set<String>> read = new HashMap<>(), deleted = new HashMap<>();

    Home(Store store) {
        this.store = store;
    }

    Reply handle(String method, JsonObject p, String uid, Accounts accounts) {
        JsonObject me = accounts.user(uid);
        if ("base.confAppService.findCommunityAppConf".equals(method)) {
            // The one for the appCode asked for, else the first (ids and versionNo select none). A
            // community's own one (listed first) is answered for that communityId only.
            JsonObject hit = null;
            for (JsonObject o : store.visible("base.confAppService", uid, false)) {
                if (!o.has("confApp") || o.has("communityId") && !str(o, "communityId").equals(str(p, "communityId"))) continue;
                if (hit == null || String.valueOf(str(p, "appCode")).equals(str(o.getAsJsonObject("confApp"), "appCode"))) hit = o;
                if (String.valueOf(str(p, "appCode")).equals(str(o.getAsJsonObject("confApp"), "appCode"))) break;
            }
            return hit == null ? Reply.error(1003, "无配置") : Reply.ok(Store.view(hit));
        }
        if ("base.qrCode.parse".equals(method)) {
            String code = String.valueOf(str(p, "qrCode"));
            if (code.matches("https?://.*")) {
                // a link: its address, and its query as the command's params (the app puts them back into the link)
                int q = code.indexOf('?');
                JsonObject params = new JsonObject();
                for (String pair : q < 0 ? new String[0] : code.substring(q + 1).split("&")) {
                    if (pair.indexOf('=') > 0) params.addProperty(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                return Reply.ok(obj("h5Url", q < 0 ? code : code.substring(0, q), "h5UrlAddToken", "0", "params", params.toString()));
            }
            return code.matches("[A-Z]\\d{5}") ? Reply.ok(obj("command", code, "params", "{}")) : Reply.error(1003, "无法识别的二维码");
        }
        if ("property.headline.findNewHeadline".equals(method)) {
            // The headlines as the notice module reads them: its text in msg, what a tap opens in cmd
            // (openType 2: the notice itself).
            JsonArray rows = new JsonArray();
            for (JsonElement e : Store.arr(store.handle("property.headline.findHeadline", p, uid, accounts).data.getAsJsonObject(), "infos")) {
                JsonObject h = e.getAsJsonObject();
                rows.add(obj("cmd", h.has("cmd") ? h.get("cmd") : obj("openType", 2, "h5Url", "", "command", "", "params", "{}"),
                        "msg", obj("title", str(h, "title"), "content", str(h, "content"), "createTime", num(h, "createTime"),
                                "iconType", 0, "iconUrl", "", "iconId", num(h, "iconId"))));
            }
            return Reply.ok(Store.infos(rows));
        }
        if ("base.msgPush.findPopMsgList".equals(method)) {
            // Pop-up ads are their own kind among the pushed records (the messages are not); with none
            // it answers an error, as the newer home opens the pop-up screen on any success.
            JsonArray ads = new JsonArray();
            for (JsonObject o : store.visible("base.msgPush", uid, false)) {
                // those of the user's community (or of every community)
                if ("popmsg".equals(str(o, "_noun")) && (me == null || !o.has("communityId") || num(o, "communityId") == num(me, "communityId"))) {
                    ads.add(Store.view(o));
                }
            }
            return ads.size() == 0 ? Reply.error(1003, "暂无弹窗广告") : Reply.ok(Store.infos(ads));
        }
        if (me == null) {
            return null;
        }
        switch (method) {
            case "base.AdvertisementService.advertisements": {
                // The older screens ask with communityId 0 or 1 whatever the community: the user's community's ads.
                boolean known = false;
                for (JsonElement c : store.seedArray("communities")) known |= String.valueOf(str(p, "communityId")).equals(str(c.getAsJsonObject(), "communityId"));
                if (!known) p.addProperty("communityId", num(me, "communityId"));
                return null;
            }
            case "base.confAppService.getFuncConfByUser":
                return Reply.ok(Store.view(order(uid, me)));
            case "base.confAppService.saveFuncConfByUser": {
                JsonObject o = order(uid, me);
                String key = num(p, "type") == 2 ? "cardIds" : "topFuncIds";
                o.addProperty(key, str(p, key) == null ? "" : str(p, key));
                return Reply.ok(new JsonObject());
            }
            case "base.msgPush.loadMsgCount": {
                int all = 0, unread = 0;
                for (JsonObject o : messages(uid, null)) {
                    all++;
                    if (num(o.getAsJsonObject("msg"), "isRead") == 0) unread++;
                }
                return Reply.ok(obj("msgCount", obj("notReadCount", unread, "msgCount", all, "readedCount", all - unread)));
            }
            case "base.msgPush.findMsgList": {
                List<JsonObject> hits = messages(uid, str(p, "msgContain"));
                int size = (int) Math.max(1, num(p, "pageSize") > 0 ? num(p, "pageSize") : hits.size());
                int from = (int) Math.min(hits.size(), (Math.max(1, num(p, "pageIndex")) - 1) * size);
                JsonArray out = new JsonArray();
                for (JsonObject o : hits.subList(from, Math.min(hits.size(), from + size))) out.add(o);
                return Reply.ok(Store.infos(out));
            }
            case "base.msgPush.alertReceiveStatus":
            case "base.msgPush.deleteMsg": {
                // No ids: all of the user's messages. Read and deleted marks are the user's own.
                JsonArray ids = p.has("msgIds") && p.get("msgIds").isJsonArray() ? p.getAsJsonArray("msgIds") : new JsonArray();
                Set<String> marks = (method.endsWith("deleteMsg") ? deleted : read).computeIfAbsent(uid, k -> new HashSet<>());
                for (JsonObject o : messages(uid, null)) {
                    if (ids.size() == 0 || ids.contains(o.get("msgUid"))) marks.add(str(o, "msgUid"));
                }
                return Reply.ok(new JsonObject());
            }
            case "life.yalife.mine.indexPage": {
                int coupons = store.visible("base.coupons", uid, false).size();
                // usable: not yet used (statusEnum 2), what My coupons' first tab lists
                long usable = store.visible("base.coupons", uid, false).stream().filter(o -> "2".equals(str(o, "statusEnum"))).count();
                return Reply.ok(obj("customer", me, "balance", obj("totalBalance", String.valueOf(num(me, "balance")),
                        "isSetPass", accounts.payPasswordSet(uid) ? 0 : 1), "integral", obj("totalCredit", String.valueOf(num(me, "credit"))),
                        "unionPayCertification", Store.view(union(uid)), "totalCoupons", coupons, "usableCouponCount", usable,
                        "totalGiftPkg", store.visible("base.gpGiftpkgService", uid, false).size(),
                        "mscCardTotal", store.visible("Business.MscTradeServer", uid, false).stream().filter(o -> uid.equals(str(o, "holderUid"))).count()));
            }
            case "base.rewardService.getQrCode":
                // the user's own card code, which the profile screen draws as a QR image
                return Reply.ok(obj("qrCode", str(me, "yaid")));
            case "base.certification.certificationByUnion": {
                JsonObject kept = union(uid);
                if (p.has("idCard")) {
                    if (kept == null) kept = store.create("base.certification", "union", null, new JsonObject(), me);
                    for (String[] k : new String[][]{{"realName", "userName"}, {"idCard", "idCard"}, {"phoneNumber", "phoneNum"}, {"cardNum", "cardNum"}}) {
                        kept.add(k[0], p.get(k[1]));
                    }
                }
                return kept == null ? Reply.error(1003, "尚未实名认证") : Reply.ok(Store.view(kept));
            }
            case "base.payUserService.isPayUserCanCharge": {
                long can = 0;
                for (JsonElement c : store.seedArray("communities")) {
                    if (num(c.getAsJsonObject(), "communityId") == num(me, "communityId")) can = num(c.getAsJsonObject(), "canCharge");
                }
                return Reply.ok(obj("isPayUserCanCharge", can));
            }
            case "base.coupons.getStatusCount": {
                int two = 0, three = 0, all = 0;
                for (JsonObject o : store.visible("base.coupons", uid, false)) {
                    all++;
                    if (num(o, "status") == 2) two++;
                    if (num(o, "status") == 3) three++;
                }
                return Reply.ok(obj("status2", String.valueOf(two), "status3", String.valueOf(three), "ALL", String.valueOf(all)));
            }
            case "base.chargeService.createBalanceChargeOrder":
            case "base.chargeService.createPointChargeOrder":
                // The order carries its total; paying it still answers unpaid.
                p.add("totalMoney", p.get("balance"));
                p.addProperty("subject", method.endsWith("BalanceChargeOrder") ? "余额充值" : "积分充值");
                return null;
            default:
                return null;
        }
    }

    /** The user's order of home functions and cards, made on first use as "0": all, in the configuration's order. */
    private JsonObject order(String uid, JsonObject me) {
        for (JsonObject o : store.visible("base.confAppService", uid, false)) {
            if (uid.equals(str(o, "_owner")) && "funcconf".equals(str(o, "_noun"))) return o;
        }
        JsonObject o = store.create("base.confAppService", "funcconf", null, obj("topFuncIds", "0", "cardIds", "0"), me);
        for (String k : new String[]{"id", "uid", "nickname", "portrait", "mobile", "createTime"}) o.remove(k);
        return o;
    }

    /** The user's messages not deleted, with the word (if any) in title or content, as the user sees them. */
    private List<JsonObject> messages(String uid, String word) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.visible("base.msgPush", uid, false)) {
            JsonObject m = o.getAsJsonObject("msg");
            if (m == null || deleted.getOrDefault(uid, Set.of()).contains(str(o, "msgUid"))) continue;
            if (word != null && !word.isEmpty() && !(str(m, "msgTitle") + " " + str(m, "msgContent")).contains(word)) continue;
            JsonObject v = Store.view(o);
            if (read.getOrDefault(uid, Set.of()).contains(str(o, "msgUid"))) v.getAsJsonObject("msg").addProperty("isRead", 1);
            out.add(v);
        }
        return out;
    }

    private JsonObject union(String uid) {
        for (JsonObject o : store.visible("base.certification", uid, false)) {
            if (uid.equals(str(o, "_owner"))) return o;
        }
        return null;
    }
}
