/*
 * STAND-IN (stubs/, not product code): part of the backend stand-in (BackendStandIn). It answers the
 * door and car card methods from what Store keeps (seed plus what the app submitted), in the shapes
 * the card screens read:
 *  - visitor passes (iot.ajbTempPass): the owner's QR pass for each room the user lives in, and
 *    temporary passes kept with their tempId, QR code or numeric code, end time and share link;
 *    voiding marks a pass void (status 5), deleting removes it;
 *  - visitor authorities (iot.itgQrcode, property.intelligoo): kept with their authorityNo and the
 *    address of the room they grant; revoking removes the authority;
 *  - the Bluetooth door card: the keys of the user's door cards (seed `powerList`);
 *  - car cards (property.carcard): the card record keeps its plates' lock and auto-lock, the
 *    binding settings, the mobiles it is shared to and its sublets (assignments); the user sees own
 *    cards, cards shared to their mobile and cards sublet to it; renewal bills are kept unpaid with
 *    their amount (months times the card's monthly fee plus late fee) for the cashier, and so are top-ups of
 *    stored-value cards (type 8) with the amount the user enters.
 * Methods it does not know return null and go on to Services.
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.jalvono.stub.backend.BackendStandIn.Reply;

import static com.jalvono.stub.backend.Store.arr;
import static com.jalvono.stub.backend.Store.num;
import static com.jalvono.stub.backend.Store.page;
import static com.jalvono.stub.backend.Store.obj;
import static com.jalvono.stub.backend.Store.same;
import static com.jalvono.stub.backend.Store.str;
import static com.jalvono.stub.backend.Store.view;

class Cards {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /** How long an owner's QR pass stays valid before the screen asks for a fresh one. */
    private static final long OWNER_PASS_MILLIS = 5 * 60 * 1000;
    /** The app's default H5 host (CommunityApplication.DEFAULT_H5_URL), where shared passes open. */
    private static final String H5 = "https://www.community.example/h5/";
    private static final String CARDS = "property.carcard";

    private final Store store;
    private final Services services;

    Cards(Store store, Services services) {
        this.store = store;
        this.services = services;
    }

    Reply handle(String method, JsonObject p, String uid, JsonObject me, Accounts accounts) {
        switch (method) {
            case "iot.ajbTempPass.createYzTempPass":
                return ownerPasses(uid, accounts);
            case "iot.ajbTempPass.createTempPass":
                return tempPass(method, p, uid, me, accounts);
            case "iot.ajbTempPass.cancelOrDeleteTempPassRecord":
                return voidTempPass(p, uid, accounts);
            case "iot.itgQrcode.submitAuthority":
            case "property.intelligoo.submitAuthority":
                return authority(method, p, uid, me, accounts);
            case "property.intelligoo.findUserAuthorityAddrs":
                return Reply.ok(Store.infos(addresses(uid, accounts)));
            case "property.intelligoo.cancelAuthorityByAuthorityNo": {
                Reply r = store.handle("property.intelligoo.deleteAuthority", obj("authorityNo", str(p, "authorityNo")), uid, accounts);
                return Reply.ok(obj("result_code", r.code == 0 ? 200 : 404, "result_Msg", r.msg));
            }
            case "iot.blueToothGuard.queryUserCardInfo":
                return doorKeys(uid, me);
            default:
                return method.startsWith(CARDS + ".") ? carCard(method.substring(CARDS.length() + 1), p, uid, me, accounts) : null;
        }
    }

    // --- visitor passes ---

    /** The owner's QR pass (AJBDoorCard) for each room the user lives in, valid for a few minutes. */
    private Reply ownerPasses(String uid, Accounts accounts) {
        long now = System.currentTimeMillis();
        JsonArray passes = new JsonArray();
        for (JsonElement e : rooms(uid, accounts)) {
            JsonObject room = e.getAsJsonObject(), community = community(str(room, "communityId"));
            String code = str(room, "roomCode") + "-" + now / 1000;
            passes.add(obj("uid", uid, "roomName", str(room, "lateAddress"), "roomCode", str(room, "roomCode"),
                    "communityId", num(room, "communityId"), "communityName", str(community, "communityName"),
                    "communityPhone", str(community, "phone"), "qrCode", "AJB:" + code, "tempCode", digits(code),
                    "startTime", now, "endTime", now + OWNER_PASS_MILLIS,
                    // compared with the session's timestamp, which is in seconds
                    "validTime", (now + OWNER_PASS_MILLIS) / 1000, "isQr", 2, "status", 1, "type", "1"));
        }
        return Reply.ok(obj("result_code", "200", "contents", passes));
    }

    /** A visitor's pass to the chosen room until the end of the chosen day: a QR code (isQr 2) or a numeric code (3). */
    private Reply tempPass(String method, JsonObject p, String uid, JsonObject me, Accounts accounts) {
        JsonObject room = find(rooms(uid, accounts), "roomCode", str(p, "roomCode"));
        if (room == null) return Reply.error(1003, "房屋不存在");
        JsonObject community = community(str(room, "communityId"));
        JsonObject q = p.deepCopy();
        q.addProperty("roomName", str(room, "lateAddress"));
        q.addProperty("communityId", num(room, "communityId"));
        q.addProperty("communityName", str(community, "communityName"));
        q.addProperty("communityPhone", str(community, "phone"));
        q.addProperty("startTime", System.currentTimeMillis());
        q.addProperty("endTime", num(p, "time"));
        q.addProperty("validTime", num(p, "time") / 1000);
        q.addProperty("status", 1);
        JsonObject kept = keep(method, q, uid, accounts);
        String tempId = "T" + str(kept, "id");
        kept.addProperty("tempId", tempId);
        if (num(p, "isQr") == 3) kept.addProperty("tempCode", digits(tempId + str(p, "guestPhone")));
        else kept.addProperty("qrCode", "AJB:" + tempId);
        kept.addProperty("shareUrl", H5 + "visitor/pass.html?tempId=" + tempId);
        return Reply.ok(obj("result_code", "200", "contents", view(kept)));
    }

    /** operateType 2 voids the pass (status 5), 3 deletes it. */
    private Reply voidTempPass(JsonObject p, String uid, Accounts accounts) {
        JsonObject pass = find(store.visible("iot.ajbTempPass", uid, false), "tempId", str(p, "tempId"));
        if (pass != null && num(p, "operateType") == 3) {
            store.handle("iot.ajbTempPass.deleteTempPass", obj("tempId", str(pass, "tempId")), uid, accounts);
        } else if (pass != null && num(p, "operateType") == 2) {
            pass.addProperty("status", 5);
            pass.addProperty("operateType", 2);
            pass.addProperty("updateTime", System.currentTimeMillis());
        } else {
            return Reply.ok(obj("result_code", 404, "third_party_code", 0, "result_Msg", "通行证不存在"));
        }
        return Reply.ok(obj("result_code", 200, "third_party_code", 9000, "result_Msg", "操作成功", "contents", str(p, "tempId")));
    }

    /** A visitor authority for the chosen room, kept with its number and the room's address. */
    private Reply authority(String method, JsonObject p, String uid, JsonObject me, Accounts accounts) {
        JsonObject room = find(addresses(uid, accounts), "roomId", str(p, "visitRoomId"));
        if (room == null) return Reply.error(1003, "房屋不存在");
        JsonObject q = p.deepCopy();
        q.addProperty("visitRoomAddr", str(room, "lateAddress"));
        q.addProperty("audienceName", str(me, "name") != null ? str(me, "name") : str(me, "nickname"));
        q.addProperty("audiencePhone", str(me, "mobile"));
        q.addProperty("authorityUid", uid);
        if (!q.has("expiryStartTime")) {
            try {
                long day = new SimpleDateFormat("yyyy-MM-dd").parse(str(p, "visitDate")).getTime();
                q.addProperty("expiryStartTime", day);
                q.addProperty("expiryEndTime", day + DAY - 1000);
            } catch (ParseException | NullPointerException e) {
                return Reply.error(1001, "到访日期格式错误");
            }
        }
        q.addProperty("status", 0);
        q.addProperty("isExpired", 0);
        JsonObject kept = keep(method, q, uid, accounts);
        String no = "A" + str(kept, "id");
        kept.addProperty("authorityNo", no);
        kept.addProperty("qrcode", "ITG:" + no);
        kept.addProperty("shareUrl", H5 + "visitor/authority.html?authorityNo=" + no);
        return Reply.ok(method.startsWith("iot.") ? obj("result_code", 200, "authorityInfo", view(kept)) : obj("infos", view(kept)));
    }

    /** The addresses the user may grant: those the property office added for them, then the rooms they live in. */
    private JsonArray addresses(String uid, Accounts accounts) {
        Reply r = store.handle("property.intelligoo.findUserAuthorityAddrs", new JsonObject(), uid, accounts);
        JsonArray out = new JsonArray();
        for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
            if (e.getAsJsonObject().has("lateAddress")) out.add(e);
        }
        for (JsonElement e : rooms(uid, accounts)) {
            if (find(out, "roomId", str(e.getAsJsonObject(), "roomId")) == null) {
                out.add(obj("roomId", num(e.getAsJsonObject(), "roomId"), "lateAddress", str(e.getAsJsonObject(), "lateAddress")));
            }
        }
        return out;
    }

    /** The keys of the user's door cards (DoorCardRes), each valid as long as its card unless it says otherwise. */
    private Reply doorKeys(String uid, JsonObject me) {
        JsonArray keys = new JsonArray();
        long expiry = 0;
        for (JsonObject card : store.visible("property.doorcard", uid, true)) {
            if (!"doorcard".equals(str(card, "_noun")) || !same(str(card, "mobile"), str(me, "mobile"))) continue;
            expiry = Math.max(expiry, num(card, "timeExpired"));
            for (JsonElement e : arr(card, "powerList")) {
                JsonObject key = e.getAsJsonObject().deepCopy();
                if (!key.has("expiryStartTime")) key.addProperty("expiryStartTime", num(card, "timeStart"));
                if (!key.has("expiryEndTime")) key.addProperty("expiryEndTime", num(card, "timeExpired"));
                key.addProperty("uid", uid);
                keys.add(key);
            }
        }
        if (keys.size() == 0) return Reply.ok(obj("result_code", 404, "result_Msg", "您还没有电子门卡，请到管理处办理"));
        return Reply.ok(obj("result_code", 200, "result_Msg", "成功", "cardInfo", obj("expiryEndTime", expiry, "powerList", keys)));
    }

    // --- car cards ---

    private Reply carCard(String name, JsonObject p, String uid, JsonObject me, Accounts accounts) {
        String number = str(p, "cardNumber");
        switch (name) {
            case "getCarCardList":
                return Reply.ok(cardList(uid, me));
            case "setLockCar": {
                // the plate of a card the user may use, locked (1) or unlocked; answers the card list again
                for (JsonObject c : usable(uid, me)) {
                    for (JsonElement e : arr(c, "occupantCars")) {
                        if (same(str(e.getAsJsonObject(), "platNumber"), str(p, "plateNumber"))) {
                            e.getAsJsonObject().addProperty("isLocked", num(p, "isLock") == 1 ? 1 : 0);
                            return Reply.ok(cardList(uid, me));
                        }
                    }
                }
                return Reply.error(1003, "车辆不存在");
            }
            case "changeLockConfig": {
                // lockType 0 turns auto-lock on for the card's plates, 1 off (CarCardStatusResult)
                JsonObject c = find(usable(uid, me), "id", str(p, "carCardId"));
                if (c == null) return Reply.error(1003, "车卡不存在");
                JsonArray plates = arr(c, "occupantCars");
                for (JsonElement e : plates) e.getAsJsonObject().addProperty("isAutoLock", num(p, "lockType") == 0 ? 1 : 0);
                return Reply.ok(obj("lockType", num(p, "lockType") == 0 ? 0 : 1,
                        "lockStatus", plates.size() > 0 ? num(plates.get(0).getAsJsonObject(), "isLocked") : 0));
            }
            case "getCarCardSetting":
            case "setCarCardSetting": {
                JsonObject c = find(usable(uid, me), "cardNumber", number);
                if (c == null) return Reply.error(1003, "车卡不存在");
                if (name.startsWith("set")) {
                    c.addProperty("isEnableCarBinding", Boolean.parseBoolean(str(p, "isEnableCarBinding")));
                    c.add("bindingPlates", p.get("platNubmers") != null && p.get("platNubmers").isJsonArray() ? p.get("platNubmers") : new JsonArray());
                }
                return Reply.ok(setting(c, uid, me, accounts));
            }
            case "getCarCardSharedFamilies":
            case "shareCarCard":
            case "cancelSharedCarCard": {
                JsonObject c = ownCard(number, uid, me);
                if (c == null) return Reply.error(1003, "车卡不存在");
                if (!c.has("sharedTo")) c.add("sharedTo", new JsonArray());
                JsonArray shared = c.getAsJsonArray("sharedTo");
                JsonPrimitive to = new JsonPrimitive(String.valueOf(str(p, "toMobile")));
                if (name.equals("shareCarCard") && !shared.contains(to)) shared.add(to);
                if (name.equals("cancelSharedCarCard")) shared.remove(to);
                return Reply.ok(Store.infos(families(shared, uid, accounts)));
            }
            case "findUser": {
                JsonObject user = accounts.user(accounts.uidByMobile(str(p, "mobile")));
                if (user == null) return Reply.error(1003, "该手机号尚未注册");
                return Reply.ok(obj("mobile", str(user, "mobile"), "nickname", str(user, "nickname") != null ? str(user, "nickname") : str(user, "mobile")));
            }
            case "assignCarCard": {
                // the card is sublet to another resident from beginTime to endTime; they accept it from their card screen
                JsonObject c = ownCard(number, uid, me);
                if (c == null) return Reply.error(1003, "车卡不存在");
                JsonObject to = accounts.user(accounts.uidByMobile(str(p, "toMobile")));
                if (to == null || same(str(p, "toMobile"), str(me, "mobile"))) return Reply.error(1003, "该用户不能接收转租");
                if (current(c) != null) return Reply.error(1005, "该车卡正在转租中");
                if (!c.has("assignments")) c.add("assignments", new JsonArray());
                c.getAsJsonArray("assignments").add(obj("status", 1, "cardNumber", number, "mobile", str(to, "mobile"),
                        "nickname", str(to, "nickname"), "portrait", str(to, "portrait"), "createTime", System.currentTimeMillis(),
                        "receiveTime", 0, "startTime", num(p, "beginTime"), "endTime", num(p, "endTime")));
                return Reply.ok(new JsonObject());
            }
            case "acceptAssignedCarCard": {
                for (JsonObject c : cards()) {
                    JsonObject a = current(c);
                    if (a != null && same(str(c, "cardNumber"), number) && same(str(a, "mobile"), str(me, "mobile")) && num(a, "status") == 1) {
                        a.addProperty("status", 4);
                        a.addProperty("receiveTime", System.currentTimeMillis());
                        return Reply.ok(new JsonObject());
                    }
                }
                return Reply.error(1003, "没有待领取的车卡");
            }
            case "takeBackCarCard": {
                JsonObject c = ownCard(number, uid, me), a = c == null ? null : current(c);
                if (a == null) return Reply.error(1003, "该车卡没有转租");
                a.addProperty("status", 2);
                return Reply.ok(new JsonObject());
            }
            case "getAssignedCarCardList": {
                JsonObject c = ownCard(number, uid, me);
                JsonArray all = new JsonArray();
                for (JsonElement e : c == null ? new JsonArray() : arr(c, "assignments")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    if (num(a, "status") == 4 && ended(a)) a.addProperty("status", 3);
                    all.add(a);
                }
                return Reply.ok(Store.infos(page(reversed(all), p)));
            }
            case "getCarCardPaymentInfo": {
                JsonObject info = payment(number, num(p, "monthQuantity"), uid, me);
                return info == null ? Reply.error(1, "该车卡不支持按月续费，请到管理处办理") : Reply.ok(info);
            }
            case "createCarCardPayBill": {
                JsonObject bill = payment(number, num(p, "monthQuantity"), uid, me);
                if (bill == null) return Reply.error(1, "该车卡不支持按月续费，请到管理处办理");
                bill.addProperty("totalMoney", num(bill, "totalFee"));
                bill.addProperty("subject", "车卡续费-" + number + "-" + num(bill, "payMounthQuantity") + "个月");
                bill.addProperty("mobile", str(me, "mobile"));
                JsonObject kept = keep(CARDS + ".createCarCardPayBill", bill, uid, accounts);
                kept.addProperty("expireTimeTo", String.valueOf(num(kept, "expireTimeTo")));
                return unpaid(kept, uid);
            }
            case "getValueCardPaymentInfo": {
                // CarCardItem: the stored-value card (type 8) and its balance in fen
                JsonObject card = valueCard(number, uid, me);
                return card == null ? Reply.error(1, "该车卡不是储值卡，请到管理处办理") : Reply.ok(view(card));
            }
            case "createValueCardPayBill": {
                // a top-up of totalFee fen to the stored-value card, kept unpaid for the cashier; its balance stays until paid
                JsonObject card = valueCard(number, uid, me);
                if (card == null) return Reply.error(1, "该车卡不是储值卡，请到管理处办理");
                long fee = num(p, "totalFee");
                if (fee <= 0) return Reply.error(1001, "请输入充值金额");
                JsonObject bill = obj("cardNumber", number, "cardTypeCode", str(card, "cardTypeCode"), "cardTypeName", str(card, "cardTypeName"),
                        "communityName", str(card, "communityName"), "totalFee", fee, "totalMoney", fee, "payMoney", fee,
                        "afterBalance", num(card, "balance"), "balanceDeduction", 0, "pointDeduction", 0,
                        "subject", "储值卡充值-" + number, "mobile", str(me, "mobile"));
                return unpaid(keep(CARDS + ".createValueCardPayBill", bill, uid, accounts), uid);
            }
            case "getCarCardPayBillList":
            case "getValueCardPayBillList": {
                // the card's renewal (or stored-value top-up) bills (all the user's, when no card is named, as the parking-fee history asks):
                // the seed's past payments and those set up here, newest first
                String noun = name.equals("getValueCardPayBillList") ? "valuecardpaybill" : "carcardpaybill";
                JsonArray all = new JsonArray();
                for (JsonObject o : store.visible(CARDS, uid, true)) {
                    if (noun.equals(str(o, "_noun")) && (number == null || same(str(o, "cardNumber"), number))
                            && (same(str(o, "_owner"), uid) || str(o, "_owner") == null && same(str(o, "mobile"), str(me, "mobile")))) {
                        all.add(view(o));
                    }
                }
                return Reply.ok(Store.infos(page(all, p)));
            }
            default:
                return null;
        }
    }

    /** Sets the kept bill up unpaid (paying answers unpaid, so it stays so) and answers it as OrderRes for the cashier. */
    private static Reply unpaid(JsonObject kept, String uid) {
        kept.addProperty("payStatus", 1);
        kept.addProperty("payStatusText", "待支付");
        return Reply.ok(obj("orderNo", str(kept, "orderNo"), "payOrderNo", str(kept, "orderNo"), "totalMoney", num(kept, "totalMoney"),
                "appId", "community", "beneficiaryUid", uid, "subject", str(kept, "subject"), "goodDes", str(kept, "subject")));
    }

    /** The carCard part of a stored-value card (type 8) the user may use, or null. */
    private JsonObject valueCard(String number, String uid, JsonObject me) {
        JsonObject c = find(usable(uid, me), "cardNumber", number);
        JsonObject card = c == null ? null : c.getAsJsonObject("carCard");
        return card != null && "8".equals(str(card, "cardTypeCode")) ? card : null;
    }

    /** CarCardRes: the user's cards, own first, then those shared and sublet to them. */
    private JsonObject cardList(String uid, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonObject c : cards()) {
            JsonObject a = current(c);
            JsonArray shared = arr(c, "sharedTo");
            boolean own = own(c, uid, me), sharedToMe = shared.contains(new JsonPrimitive(String.valueOf(str(me, "mobile"))));
            boolean subletToMe = a != null && same(str(a, "mobile"), str(me, "mobile"));
            if (!own && !sharedToMe && !subletToMe) continue;
            JsonObject v = view(c), card = v.getAsJsonObject("carCard");
            for (String k : new String[]{"sharedTo", "assignments", "bindingPlates", "isEnableCarBinding"}) v.remove(k);
            card.addProperty("cardNumber", str(c, "cardNumber"));
            boolean lease = a != null && num(a, "status") == 4 && System.currentTimeMillis() >= num(a, "startTime");
            if (own) {
                card.addProperty("isOwner", 1);
                card.addProperty("isShared", shared.size() > 0 ? 1 : 0);
                card.addProperty("isAssigned", a != null ? 1 : 0);
                card.addProperty("isLeaseTerm", lease ? 1 : 0);
            } else {
                card.addProperty("isOwner", 0);
                card.addProperty("isShared", sharedToMe ? 1 : 0);
                card.addProperty("cardPropertyCode", subletToMe ? "1" : "2");
                // a sublet waits to be accepted (status 1); once accepted it is used within its term
                card.addProperty("status", subletToMe && num(a, "status") == 1 ? 1 : 0);
                card.addProperty("isLeaseTerm", subletToMe && lease ? 1 : 0);
                card.addProperty("isAssigned", subletToMe ? 1 : 0);
            }
            for (JsonElement e : arr(v, "occupantCars")) {
                JsonObject car = e.getAsJsonObject();
                car.addProperty("isMyCar", same(str(car, "ownerMobile"), str(me, "mobile")) ? 1 : 0);
            }
            if (!v.has("noCarTips")) v.addProperty("noCarTips", "该车卡暂无绑定车辆");
            out.add(v);
        }
        return obj("carCards", out, "total", out.size(), "noCardTips", out.size() == 0 ? "您还没有车卡，请到管理处办理" : null);
    }

    /** BindCarRes: the card's plates and the user's own cars, each bound when the card's setting names it. */
    private JsonObject setting(JsonObject c, String uid, JsonObject me, Accounts accounts) {
        JsonArray bound = arr(c, "bindingPlates"), cars = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(c, "occupantCars")) all.add(obj("platNumber", str(e.getAsJsonObject(), "platNumber")));
        Reply mine = store.handle("property.car.queryCustomerCar", new JsonObject(), uid, accounts);
        for (JsonElement e : mine.code == 0 ? arr(mine.data.getAsJsonObject(), "infos") : new JsonArray()) {
            all.add(obj("platNumber", str(e.getAsJsonObject(), "plateNo"), "carBrand", str(e.getAsJsonObject(), "carBrand")));
        }
        for (JsonObject car : all) {
            if (str(car, "platNumber") == null || seen.contains(str(car, "platNumber"))) continue;
            seen.add(str(car, "platNumber"));
            car.addProperty("isBinding", bound.contains(new JsonPrimitive(str(car, "platNumber"))));
            cars.add(car);
        }
        return obj("cardNumber", str(c, "cardNumber"), "communityCode", str(c, "communityId"), "operatorMobile", str(me, "mobile"),
                "isEnableCarBinding", c.has("isEnableCarBinding") && c.get("isEnableCarBinding").getAsBoolean(), "bindingCars", cars);
    }

    /** ShareCardRes rows: the user's family members, each shared to when the card's list holds their mobile. */
    private JsonArray families(JsonArray shared, String uid, Accounts accounts) {
        JsonArray out = new JsonArray();
        Reply r = store.handle("property.editfamily.findFamilyByAccountId", new JsonObject(), uid, accounts);
        for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
            JsonObject f = e.getAsJsonObject();
            String mobile = str(f, "familyPhoneNo");
            if (mobile == null || "0".equals(str(f, "flag"))) continue;
            out.add(obj("name", str(f, "name"), "mobile", mobile, "relation", str(f, "relationship"),
                    "isShared", shared.contains(new JsonPrimitive(mobile)) ? 1 : 0));
        }
        return out;
    }

    /** ReNewCarCard for paying the months asked; null for a card without a monthly fee. */
    private JsonObject payment(String number, long months, String uid, JsonObject me) {
        JsonObject c = find(usable(uid, me), "cardNumber", number);
        JsonObject card = c == null ? null : c.getAsJsonObject("carCard");
        if (card == null || num(card, "feePerMonth") <= 0) return null;
        months = Math.max(1, months);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(num(card, "expireTime"));
        to.add(Calendar.MONTH, (int) months);
        to.add(Calendar.DATE, -1);
        long fee = num(card, "feePerMonth"), late = num(card, "lateFee");
        return obj("communityName", str(card, "communityName"), "cardNumber", number, "cardTypeCode", str(card, "cardTypeCode"),
                "cardTypeName", str(card, "cardTypeName"), "expireTime", num(card, "expireTime"), "expireTimeTo", to.getTimeInMillis(),
                "payMounthQuantity", months, "feePerMonth", fee, "totalLateFee", late, "arrearsAmcount", num(card, "arrears"),
                "balance", num(card, "balance"), "totalFee", months * fee + late);
    }

    /** The car cards the property keeps. */
    private List<JsonObject> cards() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.visible(CARDS, null, true)) {
            if ("carcard".equals(str(o, "_noun"))) {
                if (!o.has("cardNumber")) o.addProperty("cardNumber", str(o.getAsJsonObject("carCard"), "cardNumber"));
                out.add(o);
            }
        }
        return out;
    }

    /** Cards the user holds, or that are shared to them or sublet to them and accepted. */
    private List<JsonObject> usable(String uid, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cards()) {
            JsonObject a = current(c);
            if (own(c, uid, me) || arr(c, "sharedTo").contains(new JsonPrimitive(String.valueOf(str(me, "mobile"))))
                    || a != null && num(a, "status") == 4 && same(str(a, "mobile"), str(me, "mobile"))) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject ownCard(String number, String uid, JsonObject me) {
        for (JsonObject c : cards()) if (own(c, uid, me) && same(str(c, "cardNumber"), number)) return c;
        return null;
    }

    private static boolean own(JsonObject c, String uid, JsonObject me) {
        return same(str(c, "mobile"), str(me, "mobile")) || same(str(c, "uid"), uid);
    }

    /** The card's sublet in force: waiting to be accepted, or accepted and not past its end day. */
    private static JsonObject current(JsonObject c) {
        JsonArray all = arr(c, "assignments");
        JsonObject a = all.size() > 0 ? all.get(all.size() - 1).getAsJsonObject() : null;
        return a != null && (num(a, "status") == 1 || num(a, "status") == 4) && !ended(a) ? a : null;
    }

    private static boolean ended(JsonObject a) {
        return System.currentTimeMillis() >= num(a, "endTime") + DAY;
    }

    // --- helpers ---

    /** The rooms the user lives in, as the visitor screens list them (userCetificationInfos). */
    private JsonArray rooms(String uid, Accounts accounts) {
        Reply r = services.handle("property.residentService.findResidentCertificationByUid", new JsonObject(), uid, accounts);
        return r != null && r.code == 0 ? arr(r.data.getAsJsonObject(), "userCetificationInfos") : new JsonArray();
    }

    private JsonObject community(String id) {
        JsonObject c = find(store.seedArray("communities"), "communityId", id);
        return c != null ? c : new JsonObject();
    }

    /** Makes the record through Store (its id, owner and time) and returns the kept record itself. */
    private JsonObject keep(String method, JsonObject q, String uid, Accounts accounts) {
        Reply r = store.handle(method, q, uid, accounts);
        String service = method.substring(0, method.lastIndexOf('.'));
        return find(store.visible(service, uid, false), "id", str(r.data.getAsJsonObject(), "id"));
    }

    private static JsonObject find(Iterable<?> in, String field, String value) {
        for (Object e : in) {
            JsonObject o = e instanceof JsonElement ? ((JsonElement) e).getAsJsonObject() : (JsonObject) e;
            if (value != null && value.equals(str(o, field))) return o;
        }
        return null;
    }

    /** Six digits drawn from the text, as a numeric door code. */
    private static String digits(String text) {
        return String.format("%06d", Math.floorMod(text.hashCode(), 1000000));
    }

    private static JsonArray reversed(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) out.add(a.get(i));
        return out;
    }
}
