/*
 * STAND-IN (stubs/, not product code): part of the backend stand-in (BackendStandIn) for the household
 * certification and the personal centre, from what Store keeps (seed plus what the app submitted):
 *  - residents' applications: one verified by the SMS code sent to a resident's reserved phone
 *    (phoneRsidentFlag 1) holds that resident's rooms; one to the owner (applyCertificationToOwner, or
 *    phoneRsidentFlag 0 naming the owner's phone) stays pending until that owner approves it in the review
 *    list (listAduitingCertifications, aduitCertificationsInfo), which adds the applicant as a resident of
 *    the owner's room, where the owner also adds, lists and removes residents (addResidentCertification,
 *    listCertificationsInRoom, delCertifications) and renews one whose validity ends within a month
 *    (renewFlag; renewCertification);
 *    the user's residentCertiStatus follows (0 none, 1 pending, 2 resident, 3 refused);
 *  - member cards: the claimable cards of the user's community (seed), receiving one, the user's cards,
 *    the seller's coupons, and a consume order: total less card and coupon, left unpaid for the cashier,
 *    or, with nothing left, paid from the card's balance as one of its trades, its coupon then used;
 *  - the user's coupons by status, a car card's parking records, top-up, balance and fee payment records (seed);
 *  - a member card's trades by month, and gift cards (seed) redeemed once for their goods.
 * Methods it does not know return null and go on to the other parts.
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.jalvono.stub.backend.BackendStandIn.Reply;

import static com.jalvono.stub.backend.Store.dbl;
import static com.jalvono.stub.backend.Store.num;
import static com.jalvono.stub.backend.Store.page;
import static com.jalvono.stub.backend.Store.obj;
import static com.jalvono.stub.backend.Store.same;
import static com.jalvono.stub.backend.Store.str;

final class MineCentre {

    private static final String RESIDENTS = "property.residentService";
    private static final String CARDS = "Business.MscTradeServer";
    private static final String GIFT_CARDS = "base.crdTakeGoodsService";

    private MineCentre() {
    }

    static Reply handle(Store store, String method, JsonObject p, String uid, Accounts accounts, JsonObject me) {
        switch (method) {
            case "property.residentService.certification":
                return certification(store, p, uid, accounts, me);
            case "property.residentService.listAduitingCertifications": {
                boolean done = num(p, "auditType") == 2;
                JsonArray out = new JsonArray();
                for (JsonObject a : applicationsTo(store, uid, me)) {
                    if ((num(a, "isAudit") >= 2) == done) out.add(reviewRow(a));
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "property.residentService.aduitCertificationsInfo":
                return audit(store, p, uid, accounts, me);
            case "property.residentService.listCertificationsInRoom": {
                // the owner's rooms, each with the residents the owner added to it
                JsonArray out = new JsonArray();
                for (JsonObject room : residents(store, uid, str(me, "mobile"))) {
                    if (num(room, "isOwner") != 1) continue;
                    JsonObject r = Store.view(room);
                    JsonArray persons = new JsonArray();
                    for (JsonObject o : added(store, uid, room)) {
                        persons.add(obj("id", num(o, "id"), "uid", str(o, "uid"), "userName", str(o, "realName"), "applyerName", str(o, "realName"),
                                "phoneNum", str(o, "phoneNum"), "applyerPhoneNum", str(o, "phoneNum"), "isOwner", 0, "isAudit", 2,
                                "relationType", num(o, "relationType"), "relationTypeDesc", str(o, "relationTypeDesc"), "createTime", num(o, "createDate"),
                                "beginDate", num(o, "createDate"), "validDate", num(o, "validDate"), "address", str(o, "lateAddress"),
                                "renewFlag", ending(o) ? 1 : 0));
                    }
                    r.addProperty("roomName", str(room, "lateAddress"));
                    r.addProperty("ownerName", str(room, "realName"));
                    r.addProperty("ownerPhone", str(room, "phoneNum"));
                    r.addProperty("noOwner", persons.size());
                    r.add("cetificationPersons", persons);
                    out.add(r);
                }
                return Reply.ok(Store.infos(out));
            }
            case "property.residentService.addResidentCertification": {
                // the owner adds a resident to a room directly (no account needed: the resident is known by phone)
                JsonObject made = addResident(store, uid, me, p, str(p, "mobile"), str(p, "userName"), me);
                return made == null ? Reply.error(1003, "请选择您的房间") : Reply.ok(new JsonObject());
            }
            case "property.residentService.renewCertification": {
                // the owner extends a resident's validity by validMonth months: from its end, or from now once it has ended
                for (JsonObject room : residents(store, uid, str(me, "mobile"))) {
                    for (JsonObject o : num(room, "isOwner") == 1 && same(str(room, "roomId"), str(p, "roomId")) ? added(store, uid, room) : new ArrayList<JsonObject>()) {
                        if (!same(str(o, "uid"), str(p, "uid")) || num(o, "validDate") == 0) continue;
                        Calendar valid = Calendar.getInstance();
                        valid.setTimeInMillis(Math.max(num(o, "validDate"), valid.getTimeInMillis()));
                        valid.add(Calendar.MONTH, (int) Math.max(0, num(p, "validMonth")));
                        o.addProperty("validDate", valid.getTimeInMillis());
                        return Reply.ok(new JsonObject());
                    }
                }
                return Reply.error(1003, "住户不存在");
            }
            case "property.residentService.delCertifications": {
                // the owner removes a resident the owner's room holds
                for (JsonObject room : residents(store, uid, str(me, "mobile"))) {
                    for (JsonObject o : num(room, "isOwner") == 1 && same(str(room, "roomId"), str(p, "roomId")) ? added(store, uid, room) : new ArrayList<JsonObject>()) {
                        if (same(str(o, "uid"), str(p, "uid"))) return store.handle(method, obj("id", str(o, "id")), uid, accounts);
                    }
                }
                return Reply.error(1003, "住户不存在");
            }
            case "Business.MscTradeServer.findCanReceiveCard": {
                JsonArray out = new JsonArray();
                for (JsonObject c : cards(store, uid)) {
                    if (str(c, "holderUid") == null && num(c, "communityId") == num(me, "communityId") && held(store, uid, str(c, "sellerUid")) == null) {
                        JsonObject v = Store.view(c);
                        v.addProperty("receiveStatus", 0);
                        out.add(v);
                    }
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "Business.MscTradeServer.findMyCards": {
                JsonArray out = new JsonArray();
                for (JsonObject c : cards(store, uid)) {
                    if (uid.equals(str(c, "holderUid"))) out.add(Store.view(c));
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "Business.MscTradeServer.receiveCard": {
                if (held(store, uid, str(p, "sellerUid")) != null) return Reply.error(1007, "您已领取该商家的会员卡");
                JsonObject card = p.deepCopy();
                for (JsonObject c : cards(store, uid)) {
                    if (str(c, "holderUid") == null && String.valueOf(str(p, "sellerUid")).equals(str(c, "sellerUid"))) {
                        card = Store.view(c);
                    }
                }
                card.remove("id");
                card.addProperty("holderUid", uid);
                card.addProperty("receiveStatus", 1);
                card.addProperty("receiveTime", System.currentTimeMillis());
                card.addProperty("mobile", str(me, "mobile"));
                // what the user's mobile already has on the seller's card (seed trades): charged and given, less what was spent
                long charged = 0, given = 0, spent = 0;
                for (JsonObject t : trades(store, uid, me, str(p, "sellerUid"))) {
                    charged += num(t, "chargeAmount");
                    given += num(t, "giveAmount");
                    spent += num(t, "consumeAmount");
                }
                if (charged + given > 0) {
                    card.addProperty("totalChargeAmount", charged);
                    card.addProperty("totalGiveAmount", given);
                    card.addProperty("remainChargeAmount", Math.max(0, charged - spent));
                    card.addProperty("remainGiveAmount", given - Math.max(0, spent - charged));
                }
                JsonObject made = Store.view(store.create(CARDS, "membercard", null, card, me));
                return Reply.ok(withInfos(made));
            }
            case "Business.SurroundingService.myPreferentials": {
                JsonArray out = new JsonArray();
                for (JsonObject c : store.visible("Business.SurroundingService", uid, false)) {
                    // the coupons the user holds (they have a couponsId), not the ones on offer
                    if (c.has("couponsId") && num(c, "statusEnum") != 3 && (!p.has("sellerUid") || String.valueOf(str(p, "sellerUid")).equals(str(c, "sellerUid")))) out.add(Store.view(c));
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "Business.MscTradeServer.createConsumeOrder": {
                long total = num(p, "totalPrice"), card = num(p, "cardPrice"), coupon = 0;
                String seller = null;
                JsonObject used = null;
                for (JsonObject c : store.visible("Business.SurroundingService", uid, false)) {
                    if (num(p, "couponsId") > 0 && num(p, "couponsId") == num(c, "couponsId") && num(c, "statusEnum") != 3) {
                        coupon = Math.round(dbl(c, "balance") * 100);
                        used = c;
                    }
                }
                JsonObject mine = held(store, uid, str(p, "sellerUid"));
                if (card > 0 && (mine == null || card > num(mine, "remainChargeAmount") + num(mine, "remainGiveAmount"))) {
                    return Reply.error(1008, "会员卡余额不足");
                }
                for (JsonObject c : cards(store, uid)) {
                    if (String.valueOf(str(p, "sellerUid")).equals(str(c, "sellerUid")) && c.has("sellerInfo")) seller = str(c.getAsJsonObject("sellerInfo"), "sellerName");
                }
                // An order for the cashier: what card and coupon leave to pay (initPay reads totalPrice less cardDeduction).
                JsonObject q = p.deepCopy();
                q.addProperty("cardDeduction", Math.min(total, card + coupon));
                q.addProperty("payPrice", Math.max(total - card - coupon, 0));
                q.addProperty("subject", "会员卡消费" + (seller != null ? "-" + seller : ""));
                q.addProperty("appId", "community");
                q.addProperty("beneficiaryUid", uid);
                q.addProperty("randomCode", Long.toHexString(System.nanoTime()));
                q.addProperty("callbackUrl", "");
                boolean paid = total - card - coupon <= 0;
                q.addProperty("statusInt", paid ? 1 : 0);
                Reply r = store.handle(method, q, uid, accounts);
                if (r.code != 0 || !paid) return r;
                // Nothing left to pay: the card is the community's own stored value, so the order is paid from it here,
                // charged money first, then what was given, and the consume is one of the card's trades.
                JsonObject order = store.order(str(r.data.getAsJsonObject(), "orderNo"));
                order.addProperty("status", 1);
                order.addProperty("payStatus", 1);
                order.addProperty("payTime", System.currentTimeMillis());
                if (used != null) {
                    // the coupon is spent: used (3) for the seller's payment and in My coupons
                    used.addProperty("statusEnum", 3);
                    for (JsonObject c : store.visible("base.coupons", uid, false)) {
                        if (same(str(c, "code"), str(used, "couponsCode"))) c.addProperty("statusEnum", "3");
                    }
                }
                long spent = Math.max(0, Math.min(card, total - coupon)), fromCharge = Math.min(spent, num(mine, "remainChargeAmount"));
                if (spent == 0) return r;
                mine.addProperty("remainChargeAmount", num(mine, "remainChargeAmount") - fromCharge);
                mine.addProperty("remainGiveAmount", num(mine, "remainGiveAmount") - (spent - fromCharge));
                store.create(CARDS, "trade", null, obj("sellerUid", str(p, "sellerUid"), "mobile", str(me, "mobile"), "tradeType", 2, "chargeAmount", 0,
                        "giveAmount", 0, "consumeAmount", spent, "tradeTime", System.currentTimeMillis(), "orderNo", str(order, "orderNo")), me);
                return r;
            }
            case "base.coupons.getUserCoupons": {
                JsonArray out = new JsonArray();
                for (JsonObject c : store.visible("base.coupons", uid, false)) {
                    if (!p.has("statusEnum") || String.valueOf(str(p, "statusEnum")).equals(str(c, "statusEnum"))) out.add(Store.view(c));
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "Business.SurroundingService.findCouponById": {
                // the user's coupon My coupons polls while its code is shown, to see it redeemed
                for (JsonObject c : store.visible("base.coupons", uid, false)) {
                    if (same(str(c, "id"), str(p, "couponsId"))) return Reply.ok(obj("coupons", Store.view(c)));
                }
                return Reply.error(1003, "优惠券不存在");
            }
            case "Business.MscTradeServer.findSellerTrades": {
                // the user's trades on the seller's card (seed rows of the user's mobile), newest first, in groups by month with their totals
                Map<Long, JsonObject> months = new TreeMap<>(Comparator.reverseOrder());
                List<JsonObject> trades = trades(store, uid, me, str(p, "sellerUid"));
                trades.sort(Comparator.comparingLong(t -> -num(t, "tradeTime")));
                for (JsonObject t : trades) {
                    Calendar month = Calendar.getInstance();
                    month.setTimeInMillis(num(t, "tradeTime"));
                    month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
                    month.set(Calendar.MILLISECOND, 0);
                    JsonObject g = months.computeIfAbsent(month.getTimeInMillis(), k -> obj("dateKey", k, "trades", new JsonArray()));
                    g.getAsJsonArray("trades").add(Store.view(t));
                    for (String k : new String[]{"consumeAmount", "chargeAmount", "giveAmount"}) g.addProperty(k, num(g, k) + num(t, k));
                }
                JsonArray out = new JsonArray();
                months.values().forEach(out::add);
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "base.crdTakeGoodsService.checkCardInfo":
            case "base.crdTakeGoodsService.exchange": {
                // a seeded gift card, by its number and redeem code, gives its goods once
                JsonObject card = null;
                for (JsonObject c : store.visible(GIFT_CARDS, uid, false)) {
                    if ("card".equals(str(c, "_noun")) && same(str(c, "cardNumber"), str(p, "cardNumber")) && same(str(c, "redeemCode"), str(p, "redeemCode"))) card = c;
                }
                if (card == null) return Reply.error(1003, "卡号或提货码错误");
                if (num(card, "status") == 1) return Reply.error(1003, "该卡已提货");
                if (method.endsWith("checkCardInfo")) return Reply.ok(obj("title", str(card, "title"), "remark", str(card, "remark")));
                card.addProperty("status", 1);
                store.create(GIFT_CARDS, "goodsrecord", null, obj("title", str(card, "title"), "remark", str(card, "remark"), "cardNumber", str(card, "cardNumber"),
                        "redeemCode", str(card, "redeemCode"), "useName", str(p, "userName"), "useMobile", str(p, "mobile"), "useAddress", str(p, "address")), me);
                return Reply.ok(new JsonObject());
            }
            case "life.orders.queryOrders":
            case "base.balanceService.getData":
            case "property.lateFeeService.orderDetailList2": {
                // top-ups, balance changes and fee payments of the user's mobile (seed), newest as kept
                String service = method.substring(0, method.lastIndexOf('.'));
                JsonArray out = new JsonArray();
                for (JsonObject r : store.visible(service, uid, false)) {
                    String noun = method.endsWith("queryOrders") ? "order" : method.endsWith("getData") ? "data" : "paymentrecord";
                    if (noun.equals(str(r, "_noun")) && same(str(me, "mobile"), str(r, "mobile"))) out.add(Store.view(r));
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "property.carcard.getParkingRecordList": {
                JsonArray out = new JsonArray();
                for (JsonObject r : store.visible("property.parkingRecord", uid, false)) {
                    if (same(str(me, "mobile"), str(r, "parkingMobile")) && matches(p, r, "cardNumber") && matches(p, r, "platNumber")) {
                        out.add(Store.view(r));
                    }
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            default:
                return null;
        }
    }

    /**
     * The user's residentCertiStatus: 2 when the user's phone is a resident's (seeded, or added by an
     * owner's approval), else by the newest application: 2 verified or approved, 3 refused, 1 waiting; 0 without one.
     */
    static int certiStatus(Store store, JsonObject me) {
        String uid = str(me, "uid");
        for (JsonObject o : store.visible(RESIDENTS, uid, true)) {
            if ("resident".equals(str(o, "_noun")) && same(str(me, "mobile"), str(o, "phoneNum"))) return 2;
        }
        JsonObject applied = application(store, uid);
        return applied == null ? 0 : num(applied, "isAudit") >= 2 ? (int) num(applied, "isAudit") : 1;
    }

    private static Reply certification(Store store, JsonObject p, String uid, Accounts accounts, JsonObject me) {
        if ("1".equals(str(p, "phoneRsidentFlag"))) {
            // the resident's reserved phone, proved by the code sent to it (property.residentService.sendSms)
            if (!same(accounts.lastSmsCode(str(p, "phoneNum")), str(p, "checkCode"))) return Reply.error(6, "验证码错误或已过期");
            if (residents(store, uid, str(p, "phoneNum")).isEmpty()) return Reply.error(1003, "该手机号不是物业预留的住户手机号");
        }
        JsonObject q = p.deepCopy();
        q.addProperty("isAudit", "1".equals(str(p, "phoneRsidentFlag")) ? 2 : 1);
        // to the owner when a tenant names the owner's phone, else to the property (auditRole 1)
        q.addProperty("auditRole", "0".equals(str(p, "phoneRsidentFlag")) && num(p, "isOwner") == 0 ? 2 : 1);
        Reply r = store.handle("property.residentService.certification", q, uid, accounts);
        if (r.code == 0) r.data.getAsJsonObject().addProperty("isAudit", num(q, "isAudit"));
        return r;
    }

    /** The owner approves (status 1: the applicant becomes a resident of the chosen room) or refuses (0). */
    private static Reply audit(Store store, JsonObject p, String uid, Accounts accounts, JsonObject me) {
        JsonObject a = null;
        for (JsonObject o : applicationsTo(store, uid, me)) {
            if (num(o, "isAudit") < 2 && same(str(o, "_owner"), str(p, "uid"))) a = o;
        }
        if (a == null) return Reply.error(1003, "申请不存在或已审核");
        a.addProperty("auditTime", System.currentTimeMillis());
        if (num(p, "status") != 1) {
            a.addProperty("isAudit", 3);
            a.addProperty("failCause", "业主未通过您的申请");
            return Reply.ok(new JsonObject());
        }
        JsonObject applicant = accounts.user(str(p, "uid"));
        if (applicant == null) return Reply.error(1003, "申请人已注销");
        JsonObject resident = addResident(store, uid, me, p, str(applicant, "mobile"), applicantName(a), applicant);
        if (resident == null) return Reply.error(1003, "请为TA指定一个住址");
        a.addProperty("isAudit", 2);
        a.add("userCetificationInfos", new JsonArray());
        a.getAsJsonArray("userCetificationInfos").add(obj("relationTypeDesc", str(resident, "relationTypeDesc"),
                "lateAddress", str(resident, "lateAddress"), "createDate", num(resident, "createDate"), "validDate", num(resident, "validDate")));
        return Reply.ok(new JsonObject());
    }

    /** Adds a resident (not an owner) to the owner's room p.roomId for p.relationType and p.validMonth; null if no such room. */
    private static JsonObject addResident(Store store, String uid, JsonObject me, JsonObject p, String phone, String name, JsonObject who) {
        JsonObject room = null;
        for (JsonObject o : residents(store, uid, str(me, "mobile"))) {
            if (num(o, "isOwner") == 1 && same(str(o, "roomId"), str(p, "roomId"))) room = o;
        }
        if (room == null) return null;
        Calendar valid = Calendar.getInstance();
        valid.add(Calendar.MONTH, (int) Math.max(0, num(p, "validMonth")));
        JsonObject resident = Store.view(room);
        resident.remove("id");
        resident.addProperty("phoneNum", phone);
        resident.addProperty("realName", name);
        resident.addProperty("isOwner", 0);
        resident.addProperty("relationType", num(p, "relationType"));
        resident.addProperty("relationTypeDesc", relationDesc(store, uid, num(p, "relationType")));
        resident.addProperty("createDate", System.currentTimeMillis());
        resident.addProperty("validDate", num(p, "validMonth") > 0 ? valid.getTimeInMillis() : 0);
        resident.addProperty("addOwnerUid", uid);
        // a resident record, as the seed's are: every user's lists of residents see it
        JsonObject made = store.create(RESIDENTS, "resident", null, resident, who);
        made.remove("_owner");
        if (who == me) made.addProperty("uid", "R" + str(made, "id"));
        return made;
    }

    /** A resident whose validity has ended or ends within a month, whom the owner may renew. */
    private static boolean ending(JsonObject resident) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        return num(resident, "validDate") > 0 && num(resident, "validDate") <= month.getTimeInMillis();
    }

    /** Applications by others addressed to this owner: to the owner's phone, by either route. */
    private static List<JsonObject> applicationsTo(Store store, String uid, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        String mobile = str(me, "mobile");
        boolean owner = residents(store, uid, mobile).stream().anyMatch(o -> num(o, "isOwner") == 1);
        for (JsonObject o : store.visible(RESIDENTS, uid, true)) {
            if (!owner || uid.equals(str(o, "_owner")) || !String.valueOf(str(o, "_noun")).startsWith("certification")) continue;
            if (same(mobile, str(o, "ownerMobile")) || "0".equals(str(o, "phoneRsidentFlag")) && num(o, "isOwner") == 0 && same(mobile, str(o, "phoneNum"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A review row as ReviewRecordAdapter and the apply-info screen read it. */
    private static JsonObject reviewRow(JsonObject a) {
        JsonObject row = Store.view(a);
        row.addProperty("uid", str(a, "_owner"));
        row.addProperty("applyerName", applicantName(a));
        row.addProperty("applyerPhoneNum", a.has("applyMobile") ? str(a, "applyMobile") : str(a, "applyerPhoneNum"));
        row.addProperty("applyAddress", str(a, "address"));
        row.addProperty("applyTime", num(a, "createTime"));
        row.addProperty("isAudit", Math.max(1, num(a, "isAudit")));
        row.remove("images");
        return row;
    }

    private static String applicantName(JsonObject a) {
        return a.has("applyName") ? str(a, "applyName") : str(a, "applyerName");
    }

    /** The user's newest application (certification or to the owner), or null. */
    private static JsonObject application(Store store, String uid) {
        for (JsonObject o : store.visible(RESIDENTS, uid, false)) {
            if (uid.equals(str(o, "_owner")) && String.valueOf(str(o, "_noun")).startsWith("certification")) return o;
        }
        return null;
    }

    /** The residents (not owners) of an owner's room. */
    static List<JsonObject> added(Store store, String uid, JsonObject room) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.visible(RESIDENTS, uid, true)) {
            if ("resident".equals(str(o, "_noun")) && num(o, "isOwner") == 0 && num(room, "isOwner") == 1 && same(str(o, "roomId"), str(room, "roomId"))) out.add(o);
        }
        return out;
    }

    /** The resident records of a phone. */
    private static List<JsonObject> residents(Store store, String uid, String phone) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.visible(RESIDENTS, uid, true)) {
            if ("resident".equals(str(o, "_noun")) && same(phone, str(o, "phoneNum"))) out.add(o);
        }
        return out;
    }

    private static String relationDesc(Store store, String uid, long type) {
        for (JsonObject o : store.visible(RESIDENTS, uid, false)) {
            if ("relationtypesandvalidmonth".equals(str(o, "_noun")) && num(o, "relationType") == type) return str(o, "relationDesc");
        }
        return null;
    }

    /** The member cards kept: the seed's claimable ones (no holder) and those users received. */
    private static List<JsonObject> cards(Store store, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.visible(CARDS, uid, false)) {
            if ("membercard".equals(str(o, "_noun"))) out.add(o);
        }
        return out;
    }

    /** The trades of the user's mobile on the seller's card (seed), in the order kept. */
    private static List<JsonObject> trades(Store store, String uid, JsonObject me, String sellerUid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.visible(CARDS, uid, false)) {
            if ("trade".equals(str(t, "_noun")) && same(str(t, "sellerUid"), sellerUid) && same(str(me, "mobile"), str(t, "mobile"))) out.add(t);
        }
        return out;
    }

    private static JsonObject held(Store store, String uid, String sellerUid) {
        for (JsonObject c : cards(store, uid)) {
            if (uid.equals(str(c, "holderUid")) && same(sellerUid, str(c, "sellerUid"))) return c;
        }
        return null;
    }

    private static JsonObject withInfos(JsonObject o) {
        JsonObject d = o.deepCopy();
        d.add("infos", o);
        return d;
    }

    private static boolean matches(JsonObject p, JsonObject row, String key) {
        String want = str(p, key);
        return want == null || want.isEmpty() || want.equals(str(row, key));
    }
}
