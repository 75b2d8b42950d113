/*
 * STAND-IN (stubs/, not product code): part of the backend stand-in (BackendStandIn). It answers the
 * property-service, door and car card, shop and neighbourhood, and smart-home (TC cloud) methods whose
 * reply classes need a shape of their own, from what Store keeps (seed plus what the app submitted):
 * orders are set up here (order set-up is not payment; paying still answers unpaid in Store), lists go
 * under the key their class reads, and records get the fields their class reads. Methods it does not
 * know return null and go on to Store.
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.jalvono.stub.backend.BackendStandIn.Reply;

import static com.jalvono.stub.backend.Store.arr;
import static com.jalvono.stub.backend.Store.dbl;
import static com.jalvono.stub.backend.Store.num;
import static com.jalvono.stub.backend.Store.page;
import static com.jalvono.stub.backend.Store.obj;
import static com.jalvono.stub.backend.Store.same;
import static com.jalvono.stub.backend.Store.str;

class Services {

    private final Store store;
    /** Orders set up for the cashier, by orderNo and by payOrderNo. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    private long nextOrder = 1;
    private final long started = System.currentTimeMillis();
    /** Temporary passwords set on TC locks, by gateway serial and lock id. */
    private final Map<String, JsonArray> lockPasswords = new HashMap<>();

    Services(Store store) {
        this.store = store;
    }

    Reply handle(String method, JsonObject p, String uid, Accounts accounts) {
        JsonObject me = accounts.user(uid);
        String name = method.substring(method.lastIndexOf('.') + 1);
        if (me == null) {
            return null;
        }
        Reply desk = new PropertyDesk(store).handle(method, p, uid, me, accounts);
        if (desk != null) return desk;
        Reply cards = new Cards(store, this).handle(method, p, uid, me, accounts);
        if (cards != null) return cards;
        Reply centre = MineCentre.handle(store, method, p, uid, accounts, me);
        if (centre != null) return centre;
        if (name.equals("createRewardOrder") || method.equals("base.rewardService.createOrder")) {
            return Reply.ok(order(me, num(p, "amount"), "打赏-" + str(p, "rewardedUid"), p));
        }
        if (name.equals("initReward")) {
            JsonObject staff = accounts.user(str(p, "rewardedUid"));
            for (JsonElement e : rows("property.majordomoStaff.findByCommunityId", new JsonObject(), uid, accounts)) {
                JsonObject o = e.getAsJsonObject();
                if (same(str(o, "staffUid"), str(p, "rewardedUid"))) staff = obj("nickname", str(o, "name"), "portrait", str(o, "portrait"));
            }
            JsonObject cashier = setting("cashier");
            return Reply.ok(obj("maxAmount", num(cashier, "maxReward"), "randAmount", num(cashier, "randReward"),
                    "nickname", str(staff, "nickname"), "portrait", str(staff, "portrait"), "message", str(cashier, "rewardMessage")));
        }
        switch (method) {
            case "property.editfamily.editFamilyMember":
                // flag 0 is the family list's delete, naming the member by familyPhoneNo; flag 1 adds or edits
                if ("0".equals(str(p, "flag"))) return store.handle("property.editfamily.deleteFamilyMember", p, uid, accounts);
                break;
            case "property.suggestionService.suggestions":
                // the complaint types share the service: with no record of the user's own, Store would list them
                if (store.visible("property.suggestionService", uid, false).stream().noneMatch(o -> "suggestion".equals(str(o, "_noun")))) return Reply.ok(Store.infos(new JsonArray()));
                break;
            case "property.residentService.communities": {
                // the communities of the user's certified rooms, where a parking card can be applied for
                JsonArray rooms = handle("property.residentService.findResidentCertificationByUid", p, uid, accounts)
                        .data.getAsJsonObject().getAsJsonArray("userCetificationInfos");
                JsonArray mine = new JsonArray();
                for (JsonElement c : store.seedArray("communities")) {
                    for (JsonElement r : rooms) {
                        if (num(r.getAsJsonObject(), "communityId") == num(c.getAsJsonObject(), "communityId")) {
                            mine.add(c);
                            break;
                        }
                    }
                }
                return Reply.ok(Store.infos(mine));
            }
            // --- property fees and the cashier ---
            case "property.lateFeeService.getLateFeeList":
            case "property.lateFeeService.quickLateFeeList": {
                String mobile = method.endsWith("quickLateFeeList") ? str(p, "mobile") : str(me, "mobile");
                JsonArray mine = new JsonArray();
                Set<String> seen = new HashSet<>();
                for (JsonElement e : rows("property.lateFeeService.getLateFeeList", new JsonObject(), uid, accounts)) {
                    JsonObject room = e.getAsJsonObject();
                    if ((same(mobile, str(room, "mobile")) || uid.equals(str(room, "uid")) && !method.endsWith("quickLateFeeList"))
                            && seen.add(str(room, "houseId"))) {
                        mine.add(room);
                    }
                }
                return Reply.ok(Store.infos(mine));
            }
            case "property.lateFeeService.addHousesByMobile": {
                if (!same(accounts.lastSmsCode(str(p, "phoneNumber")), str(p, "checkCode"))) return Reply.error(6, "验证码错误或已过期");
                JsonArray all = rows("property.lateFeeService.getLateFeeList", new JsonObject(), uid, accounts);
                Set<String> mine = new HashSet<>();
                for (JsonElement e : all) if (uid.equals(str(e.getAsJsonObject(), "uid"))) mine.add(str(e.getAsJsonObject(), "houseId"));
                int added = 0;
                for (JsonElement e : all) {
                    JsonObject room = e.getAsJsonObject();
                    if (same(str(p, "phoneNumber"), str(room, "mobile")) && mine.add(str(room, "houseId"))) {
                        room.remove("id");
                        store.handle(method, room, uid, accounts);
                        added++;
                    }
                }
                return added == 0 ? Reply.error(1003, "该手机号下没有可添加的房间") : Reply.ok(obj("result", added));
            }
            case "property.lateFeeService.quickLateFeeStatus": {
                for (JsonElement e : store.seedArray("quickLateFee")) {
                    if (str(p, "communityId") == null || str(p, "communityId").equals(str(e.getAsJsonObject(), "communityId"))) {
                        return Reply.ok(obj("status", num(e.getAsJsonObject(), "status")));
                    }
                }
                return Reply.ok(obj("status", 0));
            }
            case "property.lateFeeService.ToPayByBills": {
                JsonObject room = room(str(p, "roomId"), uid, accounts);
                long amount = room != null ? Math.round(dbl(room, "totalAmount") * 100) : Math.round(dbl(p, "amount"));
                JsonObject o = order(me, amount, str(p, "subject"), p);
                o.addProperty("isNewPay", newPay(room, me));
                return Reply.ok(o);
            }
            case "property.lateFeeService.quickLatefeePayOrder":
            case "property.lateFeeService.quickPreJnlPayOrder":
            case "property.lateFeeService.toPreJnl": {
                JsonObject room = room(str(p, p.has("roomId") ? "roomId" : "houseId"), uid, accounts);
                long amount = name.equals("quickLatefeePayOrder") ? Math.round(dbl(room, "totalAmount") * 100) : Math.round(dbl(p, "amount"));
                JsonObject o = order(me, amount, (name.equals("quickLatefeePayOrder") ? "缴纳物业费-" : "物业费预存-") + str(room, "lateAddress"), p);
                o.addProperty("isNewPay", newPay(room, me));
                o.addProperty("customerName", str(p, "cname"));
                o.addProperty("phoneNumber", str(p, "mobile"));
                return Reply.ok(o);
            }
            case "base.payService.initPay":
            case "base.payUserService.initPay": {
                String no = str(p, p.has("payOrderNo") ? "payOrderNo" : "orderNo");
                JsonObject o = orders.get(no), kept = store.order(no);
                if (o == null && kept != null) {
                    // An order kept by Store (a shop order, a top-up): its total in fen.
                    long amount = kept.has("totalMoney") ? num(kept, "totalMoney")
                            : kept.has("totalPrice") ? num(kept, "totalPrice") - num(kept, "cardDeduction") : num(kept, "amount");
                    o = order(me, amount, str(kept, "subject") != null ? str(kept, "subject") : "订单" + no, kept);
                    orders.put(no, o);
                }
                if (o == null) return Reply.error(1003, "订单不存在");
                JsonObject cashier = setting("cashier").deepCopy();
                cashier.remove("maxReward");
                cashier.remove("randReward");
                cashier.remove("rewardMessage");
                JsonObject pin = accounts.handle("base.payUserService.isSetPassword", null, p, uid, store).data.getAsJsonObject();
                // 1 asks the user to set a payment password first, 0 asks for it.
                cashier.addProperty("passwordStatus", num(pin, "isSetPassword") == 1 ? 0 : 1);
                cashier.addProperty("status", 0);
                cashier.addProperty("balance", num(me, "balance"));
                cashier.addProperty("point", num(me, "credit"));
                cashier.add("order", obj("amount", num(o, "amount"), "otherPay", num(o, "amount"), "usePoint", 0, "balanceDeduction", 0,
                        "subject", str(o, "subject"), "body", str(o, "subject")));
                return Reply.ok(cashier);
            }
            // --- residents and their rooms ---
            case "property.residentService.findResidentCertificationByUid":
            case "property.serviceApply.getUserCertificationInfo": {
                Reply kept = store.handle("property.residentService.findResidentCertificationByUid", new JsonObject(), uid, accounts);
                JsonObject res = kept.code == 0 && kept.data.getAsJsonObject().has("userCetificationInfos")
                        ? kept.data.getAsJsonObject() : obj("userCetificationInfos", new JsonArray());
                res.remove("infos");
                JsonArray rooms = res.getAsJsonArray("userCetificationInfos");
                Set<String> phones = new HashSet<>();
                phones.add(str(me, "mobile"));
                for (JsonElement e : rows("property.residentService.certifications", new JsonObject(), uid, accounts)) {
                    if (uid.equals(str(e.getAsJsonObject(), "uid"))) {
                        // only a phone proved by its SMS code (phoneRsidentFlag 1); flag 0 names the owner's phone, which waits for the owner
                        if ("1".equals(str(e.getAsJsonObject(), "phoneRsidentFlag"))) phones.add(str(e.getAsJsonObject(), "phoneNum"));
                        res.addProperty("isAudit", 1);
                    }
                }
                for (JsonElement e : rows("property.residentService.residents", new JsonObject(), uid, accounts)) {
                    if (phones.contains(str(e.getAsJsonObject(), "phoneNum"))) rooms.add(e.getAsJsonObject());
                }
                // an owner's room counts the residents added to it
                for (JsonElement r : rooms) r.getAsJsonObject().addProperty("noOwner", MineCentre.added(store, uid, r.getAsJsonObject()).size());
                if (rooms.size() > 0) res.addProperty("isAudit", 2);
                res.addProperty("phoneNum", str(me, "mobile"));
                // the community's limits: residents one room may add, and in all
                for (JsonElement c : store.seedArray("communities")) {
                    if (num(c.getAsJsonObject(), "communityId") == num(me, "communityId")) {
                        res.addProperty("maxPreRoom", num(c.getAsJsonObject(), "maxPreRoom"));
                        res.addProperty("maxAddZk", num(c.getAsJsonObject(), "maxAddZk"));
                    }
                }
                res.addProperty("address", rooms.size() > 0 ? str(rooms.get(0).getAsJsonObject(), "lateAddress") : null);
                res.addProperty("isOwner", rooms.size() > 0 ? num(rooms.get(0).getAsJsonObject(), "isOwner") : 0);
                // The newest application (to the platform, or to the owner: auditRole 2) as the detail screen shows it.
                JsonObject applied = store.visible("property.residentService", uid, false).stream()
                        .filter(o -> uid.equals(str(o, "_owner")) && String.valueOf(str(o, "_noun")).startsWith("certification")).findFirst().orElse(null);
                if (applied != null && rooms.size() == 0) {
                    boolean toOwner = applied.has("ownerMobile");
                    res.addProperty("isAudit", num(applied, "isAudit") == 3 ? 3 : 1);
                    res.addProperty("failCause", str(applied, "failCause"));
                    res.addProperty("auditRole", toOwner ? 2 : 1);
                    res.addProperty("isOwner", num(applied, "isOwner"));
                    res.addProperty("applyerName", str(applied, toOwner ? "applyName" : "applyerName"));
                    res.addProperty("applyerPhoneNumHideStr", hide(str(applied, toOwner ? "applyMobile" : "applyerPhoneNum")));
                    res.addProperty("phoneNumHideStr", hide(str(applied, toOwner ? "ownerMobile" : "phoneNum")));
                    res.addProperty(toOwner ? "applyAddress" : "address", str(applied, "address"));
                    res.add("imageUrls", arr(applied, "images").deepCopy());
                }
                return Reply.ok(method.endsWith("getUserCertificationInfo") ? Store.infos(rooms) : res);
            }
            // --- records the screens read with fields of their own ---
            case "property.suggestionService.save":
            case "property.majordomoQuestion.save": {
                p.add("replies", new JsonArray());
                p.addProperty("status", 0);
                for (JsonElement e : rows("property.suggestionService.getTypes", new JsonObject(), uid, accounts)) {
                    if (same(str(e.getAsJsonObject(), "id"), str(p, "type"))) p.addProperty("typeName", str(e.getAsJsonObject(), "name"));
                }
                for (JsonElement e : rows("property.majordomoStaff.findByCommunityId", new JsonObject(), uid, accounts)) {
                    if (same(str(e.getAsJsonObject(), "staffId"), str(p, "staffId"))) {
                        p.addProperty("staffName", str(e.getAsJsonObject(), "name"));
                        p.addProperty("staffUid", str(e.getAsJsonObject(), "staffUid"));
                    }
                }
                Reply r = store.handle(method, p, uid, accounts);
                if (r.code == 0) {
                    r.top = obj("infos", r.data);
                }
                return r;
            }
            case "property.repair.submit":
                // A new work order is received at once and waits to be handled.
                p.addProperty("receptionDate", System.currentTimeMillis());
                p.addProperty("serviceState", 1);
                p.addProperty("serviceStateStr", "待处理");
                p.addProperty("customerRoomName", str(p, "lateAddress"));
                // Its type is kept as the word (seed repairTypes); its handling steps come later (the app shows the submitted one itself).
                for (JsonElement t : store.seedArray("repairTypes")) {
                    if (same(str(t.getAsJsonObject(), "type"), str(p, "type"))) p.addProperty("type", str(t.getAsJsonObject(), "name"));
                }
                p.add("steps", new JsonArray());
                return store.handle(method, p, uid, accounts);
            case "property.repair.review":
                // The handled order, once reviewed, is at 4 (已评价), where the list offers no review;
                // its detail gains the state-4 step with the review's time and words. The review is kept
                // only there: a record of its own, with the same businessID, would answer the detail.
                for (JsonObject o : store.visible("property.repair", uid, false)) {
                    if (same(str(o, "businessID"), str(p, "businessID")) && num(o, "serviceState") == 3) {
                        o.addProperty("serviceState", 4);
                        o.addProperty("serviceStateStr", "已评价");
                        arr(o, "steps").add(obj("serviceState", 4, "content", str(p, "customerIdea"), "time", System.currentTimeMillis()));
                    }
                }
                return Reply.ok(new JsonObject());
            case "property.serviceApply.createRequsetBill":
                // The booked time ("yyyy-MM-dd HH:mm:ss") is kept as the millis the reservation list formats.
                try {
                    p.addProperty("startTime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(p, "startTimeStr")).getTime()));
                } catch (java.text.ParseException | NullPointerException e) {
                    // a general repair books no time
                }
                return store.handle(method, p, uid, accounts);
            case "property.repair.index":
            case "property.serviceApply.getRequsetList": {
                // The repair tabs ask by queryType for the user's work orders in that state (1 to handle, 2 handling, 3 handled,
                // 4 reviewed; -1 all); My repairs asks for serviceType 2, My reservations for none: the bookings' 0.
                boolean index = name.equals("index");
                String field = index ? "serviceState" : "serviceType";
                long want = num(p, index ? "queryType" : "serviceType");
                JsonObject q = p.deepCopy();
                q.remove("pageIndex");
                q.remove("pageSize");
                JsonArray all = new JsonArray();
                for (JsonElement e : mine(rows(method, q, uid, accounts), me)) {
                    if (index && want <= 0 || num(e.getAsJsonObject(), field) == want) all.add(e);
                }
                return Reply.ok(Store.infos(page(all, p)));
            }
            case "property.visitorAuth.getVisitorAuth": {
                Reply r = store.handle(method, p, uid, accounts);
                if (r.code == 0 && r.data.getAsJsonObject().has("myAddress")) {
                    for (JsonObject pass : copies(r.data.getAsJsonObject())) {
                        pass.add("visitorAddress", pass.get("myAddress"));
                        pass.addProperty("authMobile", str(me, "mobile"));
                        if (!pass.has("qrCode")) pass.addProperty("qrCode", "VISITOR-" + str(pass, "id"));
                        try {
                            pass.addProperty("visitDate", new SimpleDateFormat("yyyyMMdd").parse(str(pass, "visitDate")).getTime());
                        } catch (java.text.ParseException | NullPointerException e) {
                            // a date the app sent in another form stays as it was
                        }
                    }
                }
                return r;
            }
            case "property.visitorAuth.queryVisitorAuth": {
                // The pass history reads the visit day as a time too.
                Reply r = store.handle(method, p, uid, accounts);
                for (JsonElement e : r.code == 0 && r.data.isJsonObject() ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    try {
                        e.getAsJsonObject().addProperty("visitDate", new SimpleDateFormat("yyyyMMdd").parse(str(e.getAsJsonObject(), "visitDate")).getTime());
                    } catch (java.text.ParseException | NullPointerException ex) {
                        // a date the app sent in another form stays as it was
                    }
                }
                return r;
            }
            // --- lookups ---
            case "property.lateFeeService.findByCardNo":
            case "property.tempParkService.findOrderByPlateNo":
            case "property.centerguard.queryAuthorityCompanyInfoByUid":
            case "property.lateFeeService.entrustOrderDetail":
            case "property.stewardSupportService.query":
                return lookup(method, p, me, uid, accounts);
            // --- door and car cards ---
            case "property.doorcard.getDoorCardsAndCarCards": {
                JsonArray doors = mine(rows("property.doorcard.getDoorCards", new JsonObject(), uid, accounts), me);
                JsonArray cars = new JsonArray();
                for (JsonElement e : mine(rows("property.carcard.getCarCardList", new JsonObject(), uid, accounts), me)) {
                    JsonObject c = e.getAsJsonObject(), card = c.getAsJsonObject("carCard");
                    JsonArray plates = arr(c, "occupantCars");
                    cars.add(obj("carCardId", num(c, "id"), "uid", uid, "commName", str(card, "communityName"), "commId", str(c, "communityId"),
                            "plateNo", plates.size() > 0 ? str(plates.get(0).getAsJsonObject(), "platNumber") : null,
                            "status", plates.size() > 0 ? num(plates.get(0).getAsJsonObject(), "isLocked") : 0,
                            "lockType", plates.size() > 0 && num(plates.get(0).getAsJsonObject(), "isAutoLock") == 1 ? 0 : 1,
                            "lockTypeFlag", num(card, "lockTypeFlag"),
                            "expiryTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(card, "expireTime")))));
                }
                // abnormal 1: the user holds none of that kind, and the card screen offers to apply; 2: applied, shows the message
                boolean applied = store.visible("property.doorcard", uid, false).stream().anyMatch(o -> "doorcardapply".equals(str(o, "_noun")) && uid.equals(str(o, "_owner")));
                return Reply.ok(infosOf(obj("doorCard", obj("abnormal", doors.size() > 0 ? 0 : applied ? 2 : 1, "doorCardQrCodeRefreshTime", 60,
                        "message", applied ? "门卡申请已提交，等待物业审核" : null, "doorCards", doors),
                        "carCard", obj("abnormal", cars.size() > 0 ? 0 : 1, "carCards", cars))));
            }
            case "Linli.DoLikeService.doLike":
            case "Linli.DoReviewService.doReview": {
                if (name.equals("doReview")) {
                    // kept by Store, where the feed (searchAll) reads the reviews back
                    Reply r = store.handle(method, p, uid, accounts);
                    JsonObject o = r.code == 0 ? r.data.getAsJsonObject() : null;
                    return o == null ? r : Reply.ok(infosOf(obj("userId", num(o, "uid"), "reviewId", num(o, "id"), "commentText", str(p, "reviewContent"))));
                }
                // the feed item liked (type 1 topic, 2 event, 3 talent), kept with its likes
                String service = "2".equals(str(p, "type")) ? "Linli.ActivityService" : "3".equals(str(p, "type")) ? "Linli.TalentService" : "Linli.TopicService";
                JsonObject item = null;
                for (JsonObject o : store.visible(service, uid, true)) if (same(str(o, "id"), str(p, "businessId"))) item = o;
                if (item == null) return Reply.error(1003, "记录不存在");
                if (!item.has("likes")) item.add("likes", new JsonArray());
                String nick = str(me, "nickname") != null ? str(me, "nickname") : str(me, "mobile");
                JsonArray likes = item.getAsJsonArray("likes");
                for (int i = 0; i < likes.size(); i++) {
                    if (same(uid, str(likes.get(i).getAsJsonObject(), "uid"))) {
                        JsonObject like = likes.remove(i).getAsJsonObject();
                        return Reply.ok(infosOf(obj("type", 0, "neighborhoodLike", like)));
                    }
                }
                JsonObject like = obj("nickName", nick, "uid", uid);
                likes.add(like);
                return Reply.ok(infosOf(obj("type", 1, "neighborhoodLike", like)));
            }
            case "Linli.CircleService.recommend": {
                // the circle screen sends communityId 1 whatever the community: recommend the circles of every community
                JsonObject q = p.deepCopy();
                q.remove("communityId");
                return store.handle(method, q, uid, accounts);
            }
            case "Linli.TopicService.sendTopic": {
                // the posting screen also sends communityId 1: the post is kept in the poster's community, where the feed asks
                JsonObject q = p.deepCopy();
                q.addProperty("communityId", num(me, "communityId"));
                return store.handle(method, q, uid, accounts);
            }
            case "property.carcard.lockCar":
            case "property.carcard.unlockCar": {
                for (JsonObject c : store.visible("property.carcard", uid, false)) {
                    for (JsonElement e : arr(c, "occupantCars")) {
                        JsonObject car = e.getAsJsonObject();
                        if (same(str(p, "plateNo"), str(car, "platNumber")) && (same(str(c, "mobile"), str(me, "mobile")) || same(str(c, "uid"), uid))) {
                            car.addProperty("isLocked", name.equals("lockCar") ? 1 : 0);
                            return Reply.ok(obj("lockStatus", num(car, "isLocked"), "lockType", num(car, "isAutoLock") == 1 ? 0 : 1));
                        }
                    }
                }
                return Reply.error(1003, "记录不存在");
            }
            case "iot.itgQrcode.findOwnerQrcodeInfoList": {
                JsonArray codes = mine(rows("iot.itgOwnerQrcode.findQrcodes", new JsonObject(), uid, accounts), me);
                JsonObject first = codes.size() > 0 ? codes.get(0).getAsJsonObject() : new JsonObject();
                return Reply.ok(obj("ownerQrcode", obj("uid", uid, "qrcodeList", codes, "allQrcode", str(first, "qrcode"))));
            }
            // --- shop and neighbourhood ---
            case "eshop.ShopcarService.goodsInCar": {
                Map<String, JsonObject> sellers = new LinkedHashMap<>();
                int count = 0;
                for (JsonElement e : rows(method, p, uid, accounts)) {
                    JsonObject item = e.getAsJsonObject(), goods = goods(str(item, "goodsId"), uid, accounts);
                    JsonObject sku = sku(goods, str(item, "skuId"));
                    for (String k : new String[]{"goodsName", "goodsDesc", "imageUrl", "sellerId", "sellerName", "logisticsType"}) {
                        if (!item.has(k) && goods.has(k)) item.add(k, goods.get(k));
                    }
                    for (String k : new String[]{"price", "ratePrice", "storeCount", "itemsStr"}) {
                        if (!item.has(k) && sku.has(k)) item.add(k, sku.get(k));
                    }
                    item.addProperty("skuStr", skuName(goods, sku));
                    item.addProperty("shopCarId", num(item, "id"));
                    item.addProperty("totalPrice", dbl(item, "ratePrice") * num(item, "num"));
                    JsonObject seller = sellers.computeIfAbsent(str(item, "sellerId") + "", k -> obj("sellerId", num(item, "sellerId"),
                            "sellerName", str(item, "sellerName"), "logisticsType", num(item, "logisticsType"), "shoppingList", new JsonArray()));
                    seller.getAsJsonArray("shoppingList").add(item);
                    count += num(item, "num");
                }
                JsonArray groups = new JsonArray();
                sellers.values().forEach(groups::add);
                JsonObject r = Store.infos(groups);
                r.addProperty("num", count);
                return Reply.ok(r);
            }
            case "eshop.ShopcarService.addToShopcar": {
                // The cart's edit mode sends its changed quantities under `datas`: each sets the quantity of the
                // user's cart row of that SKU. Without `datas` the goods are added to the cart as a new row.
                if (!p.has("datas")) return null;
                for (JsonElement e : arr(p, "datas")) {
                    for (JsonObject o : store.visible("eshop.ShopcarService", uid, false)) {
                        if (uid.equals(str(o, "_owner")) && same(str(o, "skuId"), str(e.getAsJsonObject(), "skuId"))) {
                            o.addProperty("num", num(e.getAsJsonObject(), "num"));
                        }
                    }
                }
                return Reply.ok(new JsonObject());
            }
            case "eshop.OrderService.orderPrice": {
                JsonArray items = new JsonArray();
                long total = 0;
                for (JsonElement e : arr(p, "goods")) {
                    JsonObject g = e.getAsJsonObject(), goods = goods(str(g, "goodsId"), uid, accounts), sku = sku(goods, str(g, "skuId"));
                    long price = Math.round(dbl(sku, "ratePrice") * 100) * num(g, "num");
                    total += price;
                    items.add(obj("goodsId", num(g, "goodsId"), "skuId", num(g, "skuId"), "num", num(g, "num"), "goodsName", str(goods, "goodsName"),
                            "imageUrl", str(goods, "imageUrl"), "skuStr", skuName(goods, sku), "ratePrice", dbl(sku, "ratePrice"),
                            "price", dbl(sku, "ratePrice"), "totalPrice", price / 100.0, "sellerId", num(goods, "sellerId")));
                }
                long carriage = num(setting("cashier"), "carriage");
                JsonObject q = p.deepCopy();
                q.add("items", items);
                q.addProperty("orderPrice", total);
                q.addProperty("carriage", carriage);
                q.addProperty("totalPrice", total + carriage);
                q.add("times", new JsonArray());
                q.addProperty("sellerUid", str(goods(str(arr(p, "goods").size() > 0 ? arr(p, "goods").get(0).getAsJsonObject() : p, "goodsId"), uid, accounts), "sellerUid"));
                return store.handle(method, q, uid, accounts);
            }
            case "eshop.OrderService.completeOrderNew": {
                // The priced order (orderPrice keeps its totals in fen) is set up, unpaid: it keeps its time, status and
                // seller for My orders, and is answered as OrderDetails reads it.
                Reply r = store.handle(method, p, uid, accounts);
                JsonObject kept = r.code == 0 ? keptOrder(str(p, "orderNo"), uid) : null;
                if (kept != null && kept.has("orderPrice")) {
                    JsonArray items = arr(kept, "items");
                    kept.addProperty("orderId", num(kept, "id"));
                    kept.addProperty("orderTime", System.currentTimeMillis());
                    kept.addProperty("statusInt", 0);
                    kept.addProperty("status", "待付款");
                    kept.addProperty("groupStatusStr", "");
                    JsonObject address = row("eshop.reviveAddressService.addresses", "addressId", str(p, "addressId"), uid, accounts);
                    for (String k : new String[]{"reciveName", "phone", "address"}) {
                        if (address != null && address.has(k)) kept.add(k, address.get(k));
                    }
                    kept.addProperty("fullAddress", str(address, "address"));
                    kept.addProperty("sellerName", str(goods(items.size() > 0 ? str(items.get(0).getAsJsonObject(), "goodsId") : null, uid, accounts), "sellerName"));
                    JsonObject o = placed(kept);
                    o.add("infos", o.deepCopy());
                    return Reply.ok(o);
                }
                return r;
            }
            case "eshop.OrderService.orders": {
                // The orders the user set up (not the priced drafts) or seeded for the user's mobile, of the tab's status,
                // as MyOrder reads them; an item with a return filed shows it as under refund.
                JsonArray all = new JsonArray();
                for (JsonObject o : store.visible("eshop.OrderService", uid, false)) {
                    if (o.has("orderTime") && (!p.has("status") || num(o, "statusInt") == num(p, "status"))) all.add(placed(o));
                }
                for (JsonElement e : all) {
                    for (JsonElement i : arr(e.getAsJsonObject(), "items")) {
                        for (JsonObject r : store.visible("eshop.ReturnService", uid, false)) {
                            if (same(str(r, "orderId"), str(e.getAsJsonObject(), "orderId")) && same(str(r, "skuId"), str(i.getAsJsonObject(), "skuId"))) {
                                i.getAsJsonObject().addProperty("itemStatus", 6);
                                i.getAsJsonObject().addProperty("itemStatusStr", "退款中");
                            }
                        }
                    }
                }
                return Reply.ok(Store.infos(page(mine(all, me), p)));
            }
            case "eshop.OrderService.orderDetail": {
                JsonObject kept = keptOrder(str(p, "orderNo"), uid);
                if (kept == null || !kept.has("orderTime")) return store.handle(method, p, uid, accounts);
                JsonObject o = placed(kept);
                o.add("infos", o.deepCopy());
                return Reply.ok(o);
            }
            case "eshop.GoodsReviewService.staticsReviews": {
                // The goods' kept reviews counted by star: 4-5 satisfied, 3 normal, 1-2 not.
                long total = 0, good = 0, normal = 0;
                for (JsonElement e : rows("eshop.GoodsReviewService.goodsReviews", p, uid, accounts)) {
                    long star = num(e.getAsJsonObject(), "star");
                    total++;
                    if (star >= 4) good++;
                    else if (star == 3) normal++;
                }
                return Reply.ok(infosOf(obj("totalReview", total, "satisfyReview", good, "normalReview", normal,
                        "notSatisfyReview", total - good - normal, "goodRateStr", good * 100 / Math.max(1, total) + "%")));
            }
            case "Linli.SearchService.searchAll": {
                Reply r = store.handle(method, p, uid, accounts);
                JsonArray comments = rows("Linli.DoReviewService.findReviews", new JsonObject(), uid, accounts);
                List<JsonObject> applies = store.visible("Linli.ActiveApplyService", uid, false);
                for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    JsonObject post = e.getAsJsonObject();
                    JsonArray urls = new JsonArray(), reviews = new JsonArray();
                    for (JsonElement i : arr(post, "images")) urls.add(str(i.getAsJsonObject(), "imageUrl"));
                    for (JsonElement c : comments) {
                        JsonObject o = c.getAsJsonObject();
                        if (same(str(o, "businessId"), str(post, "id"))) {
                            reviews.add(obj("userId", num(o, "uid"), "reviewId", num(o, "id"), "commentText", str(o, "reviewContent")));
                        }
                    }
                    post.addProperty("nickName", str(post, "nickname"));
                    if (!post.has("content")) post.add("content", post.get("topicContent"));
                    post.add("imageUrls", urls);
                    post.add("reviews", reviews);
                    if (!post.has("likes")) post.add("likes", new JsonArray());
                    // likeFlag is the signed-in user's own: 1 when the kept likes hold them (the popup offers "取消")
                    boolean liked = false;
                    for (JsonElement l : arr(post, "likes")) liked |= same(uid, str(l.getAsJsonObject(), "uid"));
                    post.addProperty("likeFlag", liked ? 1 : 0);
                    post.addProperty("likeCount", arr(post, "likes").size());
                    // the user's own: whether they posted it (ownerFlag) and, for an event, signed up to it (applyStatus)
                    boolean applied = false;
                    for (JsonObject apply : applies) {
                        applied |= uid.equals(str(apply, "_owner")) && same(str(post, "activityId"), str(apply, "activityId"));
                    }
                    post.addProperty("ownerFlag", uid.equals(str(post, "uid")) ? 1 : 0);
                    post.addProperty("applyStatus", applied ? 1 : 0);
                }
                return r;
            }
            case "Linli.SearchService.myzone":
            case "Linli.SearchService.socialDetail": {
                // a resident's posts (uid), one group a day as NeighborhoodPersonTimeline reads them; or one post (searchType, id)
                JsonObject q = p.deepCopy();
                for (String k : new String[]{"uid", "id", "pageIndex", "pageSize"}) q.remove(k);
                Map<String, JsonArray> days = new LinkedHashMap<>();
                long size = num(p, "pageSize") > 0 ? num(p, "pageSize") : Long.MAX_VALUE, from = (Math.max(1, num(p, "pageIndex")) - 1) * size, n = 0;
                for (JsonElement e : arr(handle("Linli.SearchService.searchAll", q, uid, accounts).data.getAsJsonObject(), "infos")) {
                    JsonObject post = e.getAsJsonObject();
                    if (name.equals("socialDetail") && same(str(p, "id"), str(post, "id"))) return Reply.ok(infosOf(post));
                    if (name.equals("myzone") && same(str(p, "uid"), str(post, "uid")) && n++ >= from && n <= from + size) {
                        days.computeIfAbsent(new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(post, "createTime"))), k -> new JsonArray()).add(post);
                    }
                }
                if (name.equals("socialDetail")) return Reply.error(1003, "记录不存在");
                JsonArray groups = new JsonArray();
                for (JsonArray day : days.values()) groups.add(obj("data", day));
                return Reply.ok(Store.infos(groups));
            }
            case "Linli.TopicService.topticDetail": {
                Reply r = store.handle(method, p, uid, accounts);
                if (r.code == 0 && r.data.getAsJsonObject().has("content")) {
                    JsonObject post = r.data.getAsJsonObject();
                    int reviews = rows("Linli.TopicRevService.topicReviews", obj("topicId", str(post, "id")), uid, accounts).size();
                    for (JsonObject o : copies(post)) {
                        o.add("topicContent", o.get("content"));
                        o.addProperty("username", str(o, "nickname"));
                        o.addProperty("time", time(num(o, "createTime")));
                        o.add("imageUrls", arr(o, "images"));
                        o.addProperty("reviewCount", reviews);
                    }
                }
                return r;
            }
            case "Linli.TopicRevService.topicReviews": {
                JsonArray all = rows(method, obj("topicId", str(p, "topicId")), uid, accounts), top = new JsonArray();
                for (JsonElement e : all) {
                    JsonObject review = e.getAsJsonObject();
                    if (review.has("targeter")) continue;
                    JsonArray replies = new JsonArray();
                    for (JsonElement s2 : all) {
                        JsonObject o = s2.getAsJsonObject();
                        if (o.has("targeter") && same(str(o, "topicReviewId"), str(review, "topicReviewId"))) {
                            JsonObject to = accounts.user(str(o, "targeter"));
                            replies.add(obj("username", str(o, "nickname"), "username2", str(to, "nickname"),
                                    "reviewContent", str(o, "reviewContent"), "userId", num(o, "uid")));
                        }
                    }
                    review.add("topicRevInfo", replies);
                    review.addProperty("reviewCount", replies.size());
                    review.addProperty("username", str(review, "nickname"));
                    review.addProperty("userId", num(review, "uid"));
                    review.addProperty("time", time(num(review, "createTime")));
                    top.add(review);
                }
                return Reply.ok(Store.infos(page(top, p)));
            }
            case "Linli.sellerStoreService.isExistMyStore": {
                JsonArray stores = rows("Linli.sellerStoreService.myStores", new JsonObject(), uid, accounts);
                JsonObject mine = null;
                for (JsonElement e : stores) if (uid.equals(str(e.getAsJsonObject(), "uid"))) mine = e.getAsJsonObject();
                // auditStatus -1 with none: not applied; a pending one shows when it will be reviewed
                return Reply.ok(infosOf(obj("isExistMyStore", mine != null ? 1 : 0, "auditStatus", mine != null ? num(mine, "auditStatus") : -1,
                        "auditTimeRemark", str(mine, "auditTimeRemark"))));
            }
            case "Linli.SocialUserService.zoneImg": {
                JsonObject img = null;
                for (JsonElement e : rows("Linli.SocialUserService.zoneImgs", new JsonObject(), uid, accounts)) {
                    JsonObject o = e.getAsJsonObject();
                    if (same(str(o, "uid"), p.has("uid") ? str(p, "uid") : uid) && img == null) img = o;
                }
                return Reply.ok(infosOf(obj("imgUrl", str(img, "imgUrl"))));
            }
            case "Business.MscTradeServer.sellerIndexMsc": {
                JsonObject card = null;
                for (JsonElement e : rows("Business.MscTradeServer.memberCards", new JsonObject(), uid, accounts)) {
                    JsonObject o = e.getAsJsonObject();
                    if (same(str(o, "sellerUid"), str(p, "sellerUid")) && (uid.equals(str(o, "holderUid")) || card == null)) card = o;
                }
                if (card == null) {
                    card = obj("receiveStatus", 2, "sellerUid", str(p, "sellerUid"));
                } else if (uid.equals(str(card, "holderUid"))) {
                    card.addProperty("receiveStatus", 1);
                } else {
                    card.addProperty("receiveStatus", 0);
                    card.addProperty("remainChargeAmount", 0);
                    card.addProperty("remainGiveAmount", 0);
                }
                return Reply.ok(infosOf(card));
            }
            // --- smart home: the TC cloud ---
            case "smarthome.deviceQuery.queryDeviceTypeList":
                // the kinds of device a user can add (seed deviceTypes), all on the first page
                return Reply.ok(Store.infos(num(p, "pageIndex") > 1 ? new JsonArray() : store.seedArray("deviceTypes").deepCopy()));
            case "smarthome.deviceQuery.queryTcDevice": {
                JsonObject gw = gateway(str(p, "num"));
                if (gw == null) return Reply.error(1003, "设备不存在");
                JsonObject info = obj("num", str(gw, "num"), "code", str(gw, "code"), "isOnline", gw.get("isOnline").getAsBoolean());
                // TCDeviceInfoRes (a BaseReslutRes with `data`) parsed from the reply's data, by the add and LAN screens alike.
                return Reply.ok(obj("data", info));
            }
            case "smarthome.deviceOperation.addAjbDevice":
                // kept apart: the device list (smarthome.deviceQuery.list, TCDevices) holds the TC cloud's devices only
                return store.handle("smarthome.ajbDevice.addAjbDevice", p, uid, accounts);
            case "smarthome.deviceOperation.addYtDeviceByDeviceList":
                // so are the YT gateways, which the Alink cloud lists
                return store.handle("smarthome.ytDevice.addYtDeviceByDeviceList", p, uid, accounts);
            case "smarthome.deviceOperation.addTcDevice": {
                for (JsonElement e : arr(p, "deviceList")) {
                    JsonObject d = e.getAsJsonObject(), gw = gateway(str(d, "deviceSerial"));
                    if (gw == null || !str(gw, "code").equals(str(d, "hwCode"))) return Reply.error(1003, "设备序列号或硬件码不正确");
                    d.addProperty("num", str(d, "deviceSerial"));
                    d.addProperty("code", str(d, "hwCode"));
                    // the device list (TCDevices) tells kinds apart by typeCode: the model without its number
                    if (d.has("model")) d.addProperty("typeCode", str(d, "model").replaceAll("\\d+$", ""));
                    for (JsonElement t : store.seedArray("deviceTypes")) {
                        if (d.has("typeCode") && str(t.getAsJsonObject(), "code").startsWith(str(d, "typeCode"))) d.addProperty("type", str(t.getAsJsonObject(), "name"));
                    }
                    store.handle("smarthome.deviceOperation.addTcDevice", d, uid, accounts);
                }
                return Reply.ok(new JsonObject());
            }
            case "smarthome.deviceQuery.queryTcDeviceList":
            case "smarthome.deviceQuery.getSceneList": {
                String num = str(p, p.has("num") ? "num" : "deviceSerial");
                if (!bound(num, uid, accounts)) return Reply.error(1003, "您没有添加该设备");
                JsonArray list = arr(gateway(num), name.equals("getSceneList") ? "scenes" : "devices");
                return Reply.ok(obj(name.equals("getSceneList") ? "data" : "devices", list, "total", list.size()));
            }
            case "smarthome.deviceSet.setStartScene": {
                if (!bound(str(p, "deviceSerial"), uid, accounts)) return Reply.error(1003, "您没有添加该设备");
                // scenes 1-4 are the modes, one active at a time; 5 clears an alarm and leaves the mode as it is
                for (JsonElement e : "5".equals(str(p, "sceneId")) ? new JsonArray() : arr(gateway(str(p, "deviceSerial")), "scenes")) {
                    e.getAsJsonObject().addProperty("isActive", str(e.getAsJsonObject(), "id").equals(str(p, "sceneId")));
                }
                // DeleteRes (code, data) parsed from the reply's data
                return Reply.ok(obj("code", 0, "data", true));
            }
            case "smarthome.deviceSet.setLightControl":
            case "smarthome.deviceSet.setOutlet":
            case "smarthome.deviceSet.setCurtain": {
                if (!bound(str(p, "deviceSerial"), uid, accounts)) return Reply.error(1003, "您没有添加该设备");
                // the sub-device keeps its new state: on or off, a curtain open above 0 %
                String v = str(p, name.equals("setLightControl") ? "lightSwitch" : name.equals("setOutlet") ? "outletSwitch" : "schedule");
                for (JsonElement d : arr(gateway(str(p, "deviceSerial")), "devices")) {
                    if (!same(str(d.getAsJsonObject(), "id"), str(p, "deviceId"))) continue;
                    d.getAsJsonObject().addProperty("switchState", "0".equals(v) ? 0 : 1);
                    // RequestRes (code) parsed from the reply's data
                    return Reply.ok(obj("code", 0, "data", true));
                }
                return Reply.error(1003, "设备不存在");
            }
            case "smarthome.deviceQuery.getTempPassWordList":
            case "smarthome.deviceSet.setTempPassWord": {
                if (!bound(str(p, "deviceSerial"), uid, accounts)) return Reply.error(1003, "您没有添加该设备");
                JsonArray pwds = lockPasswords.computeIfAbsent(str(p, "deviceSerial") + "/" + str(p, "deviceId"), k -> new JsonArray());
                JsonArray newest = new JsonArray();
                for (int i = pwds.size() - 1; i >= 0; i--) newest.add(pwds.get(i).deepCopy());
                if (name.equals("getTempPassWordList")) return Reply.ok(Store.infos(newest));
                // actionType 2 deletes the password of that pwdID, 0 adds one with the fields SmartLockTempPassword reads
                for (int i = pwds.size() - 1; i >= 0; i--) {
                    if (num(p, "actionType") == 2 && same(str(pwds.get(i).getAsJsonObject(), "pwdID"), str(p, "pwdID"))) pwds.remove(i);
                }
                if (num(p, "actionType") != 2) pwds.add(obj("devId", str(p, "deviceId"), "pwdID", String.valueOf(nextOrder++), "tempPWD", str(p, "tempPWD"),
                        "effectTime", str(p, "effectTime"), "effectiveTime", num(p, "effectiveTime"), "effectiveNum", num(p, "effectiveNum"), "state", num(p, "state")));
                // RequestRes / DeleteRes (code, data) parsed from the reply's data
                return Reply.ok(obj("code", 0, "data", true));
            }
            case "smarthome.deviceQuery.getInfAirKeys": case "smarthome.deviceSet.setInfAir": case "smarthome.deviceOperation.learnInfAirKey":
            case "smarthome.deviceQuery.getInfTvKeys": case "smarthome.deviceSet.setInfTv": case "smarthome.deviceOperation.learnInfTvKey":
            case "smarthome.deviceQuery.getInfDvdKeys": case "smarthome.deviceSet.setInfDvd": case "smarthome.deviceOperation.learnInfDvdKey":
            case "smarthome.deviceQuery.getInfTopboxKeys": case "smarthome.deviceSet.setInfTopbox": case "smarthome.deviceOperation.learnInfTopboxKey":
            case "smarthome.deviceQuery.getInfTeleOneKeys": case "smarthome.deviceSet.setInfTeleOne": case "smarthome.deviceOperation.learnInfTeleOneKey":
            case "smarthome.deviceQuery.getInfTeleTwoKeys": case "smarthome.deviceSet.setInfTeleTwo": case "smarthome.deviceOperation.learnInfTeleTwoKey": {
                if (!bound(str(p, "deviceSerial"), uid, accounts)) return Reply.error(1003, "您没有添加该设备");
                // the keys of the hub's remote (deviceId: the remote's id) as the seed's remoteKeys keep them, learned or not
                JsonObject remotes = gateway(str(p, "deviceSerial")).getAsJsonObject("remoteKeys");
                JsonArray keys = remotes != null && remotes.has(str(p, "deviceId")) ? remotes.getAsJsonArray(str(p, "deviceId")) : new JsonArray();
                // TCKeyLearnRes (infos) parsed from the reply's data
                if (name.startsWith("get")) return Reply.ok(Store.infos(keys.deepCopy()));
                for (JsonElement k : keys) {
                    if (!same(str(k.getAsJsonObject(), "key"), str(p, "key"))) continue;
                    if (name.startsWith("learn")) k.getAsJsonObject().addProperty("isLearned", true);
                    // DeleteRes (code, data) parsed from the reply's data: a key sends only once learned
                    return Reply.ok(obj("code", 0, "data", k.getAsJsonObject().get("isLearned").getAsBoolean()));
                }
                return Reply.error(1003, "按键不存在");
            }
            case "smarthome.deviceOperation.deleteTcDevice":
            case "smarthome.deviceSet.setTcDeviceName": {
                // the user's bound device, by the serial of the listed device (unbind) or the one sent (rename)
                JsonArray list = arr(p, "deviceList");
                String serial = list.size() > 0 ? str(list.get(0).getAsJsonObject(), "deviceSerial") : str(p, "deviceSerial");
                JsonObject row = row("smarthome.deviceOperation.tcDevices", "num", serial, uid, accounts);
                if (row == null || !uid.equals(str(row, "uid"))) return Reply.error(1003, "您没有添加该设备");
                Reply r = store.handle(method, list.size() > 0 ? obj("id", str(row, "id")) : obj("id", str(row, "id"), "nickName", str(p, "nickName")), uid, accounts);
                // DeleteRes / RequestRes (code, data) parsed from the reply's data
                return r.code != 0 ? r : Reply.ok(obj("code", 0, "data", true));
            }
            case "smarthome.deviceQuery.tcAlarmList":
            case "smarthome.deviceQuery.tcAlarmMessageDetail":
            case "smarthome.deviceQuery.tcDoorOpenLogList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : rows("smarthome.deviceOperation.tcDevices", new JsonObject(), uid, accounts)) {
                    JsonObject gw = uid.equals(str(e.getAsJsonObject(), "uid")) ? gateway(str(e.getAsJsonObject(), "num")) : null;
                    for (JsonElement l : gw == null ? new JsonArray() : arr(gw, name.equals("tcDoorOpenLogList") ? "openLogs" : "alarms")) {
                        JsonObject o = l.getAsJsonObject().deepCopy();
                        if (name.equals("tcAlarmMessageDetail")) {
                            // TCNewsDetail: the alarm of that id, titled with its device's name, its time in milliseconds
                            for (JsonElement d : same(str(o, "alarmId"), str(p, "alarmId")) ? arr(gw, "devices") : new JsonArray()) {
                                if (same(str(d.getAsJsonObject(), "id"), str(o, "subId"))) out.add(obj("msgTitle", str(d.getAsJsonObject(), "name"), "msgContent", str(o, "alarmContent"), "createTime", o.get("time"), "picUrl", ""));
                            }
                            continue;
                        }
                        // a lock's or a device's own list names it by its gateway's serial and its id
                        if (p.has("deviceSerial") && !same(str(gw, "num"), str(p, "deviceSerial")) || p.has("deviceId") && !same(str(o, "subId"), str(p, "deviceId"))) continue;
                        o.addProperty("deviceSerial", str(gw, "num"));
                        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(num(o, "time")));
                        o.addProperty(name.equals("tcAlarmList") ? "createTime" : "openTime", time);
                        out.add(o);
                    }
                }
                return Reply.ok(Store.infos(out));
            }
            default:
                break;
        }
        return null;
    }

    /** Lookups in what the property keeps (the seed): a bank by card number, a plate's parking order, ... */
    private Reply lookup(String method, JsonObject p, JsonObject me, String uid, Accounts accounts) {
        switch (method) {
            case "property.lateFeeService.findByCardNo":
                for (JsonElement e : store.seedArray("banks")) {
                    if (str(p, "acctNo") != null && str(p, "acctNo").startsWith(str(e.getAsJsonObject(), "bin"))) {
                        return Reply.ok(obj("bankName", str(e.getAsJsonObject(), "bankName")));
                    }
                }
                return Reply.error(1003, "不支持该银行卡");
            case "property.tempParkService.findOrderByPlateNo": {
                for (JsonElement e : rows("property.tempParkService.parkings", new JsonObject(), uid, accounts)) {
                    JsonObject park = e.getAsJsonObject();
                    if (str(park, "plateNo").equalsIgnoreCase(String.valueOf(str(p, "plateNo")))) {
                        long inTime = started - num(park, "parkedMinutes") * 60000;
                        long minutes = Math.max(1, (System.currentTimeMillis() - inTime) / 60000);
                        long fee = (minutes + 59) / 60 * num(park, "hourFee");
                        JsonObject o = order(me, fee, "临时停车-" + str(park, "plateNo"), park);
                        o.add("plateNo", park.get("plateNo"));
                        o.add("commName", park.get("commName"));
                        o.addProperty("serviceTotalTime", minutes * 60);
                        o.addProperty("serviceStime", time(inTime));
                        o.addProperty("serviceEtime", time(System.currentTimeMillis()));
                        o.addProperty("totalFee", fee);
                        o.addProperty("payAmount", fee);
                        o.addProperty("orderStatus", 0);
                        o.addProperty("payStatus", 0);
                        return Reply.ok(obj("infos", o));
                    }
                }
                return Reply.error(1003, "未查询到该车辆的停车记录");
            }
            case "property.centerguard.queryAuthorityCompanyInfoByUid": {
                for (JsonElement e : rows("property.centerguard.companies", new JsonObject(), uid, accounts)) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(me, "mobile").equals(str(c, "mobile"))) {
                        JsonObject info = c.deepCopy();
                        info.remove("mobile");
                        return Reply.ok(obj("result_code", 200, "companyInfo", info));
                    }
                }
                return Reply.ok(obj("result_code", 404, "result_msg", "您不是入驻企业的员工"));
            }
            case "property.lateFeeService.entrustOrderDetail":
                for (JsonElement e : rows("property.lateFeeService.entrustOrders", new JsonObject(), uid, accounts)) {
                    if (same(str(e.getAsJsonObject(), "orderNo"), str(p, "orderNo"))) return Reply.ok(e);
                }
                return Reply.error(1003, "记录不存在");
            default: {
                JsonArray polls = rows("property.stewardSupportService.polls", new JsonObject(), uid, accounts);
                if (polls.size() == 0) return Reply.ok(new JsonObject());
                JsonObject poll = polls.get(0).getAsJsonObject();
                // once the user has voted, every vote kept for the poll with its chosen option (voteResult), whence the support rate
                JsonArray votes = new JsonArray();
                boolean voted = false;
                for (JsonObject o : store.visible("property.stewardSupportService", uid, true)) {
                    if (!"support".equals(str(o, "_noun")) || !same(str(o, "supportId"), str(poll, "id"))) continue;
                    votes.add(Store.view(o));
                    voted |= same(uid, str(o, "uid"));
                }
                poll.add("supportRecords", voted ? votes : new JsonArray());
                return Reply.ok(obj("support", poll));
            }
        }
    }

    /** Sets up an unpaid order for the cashier: its numbers and what initPay answers for it. */
    private JsonObject order(JsonObject me, long amount, String subject, JsonObject from) {
        String no = "PO" + System.currentTimeMillis() + (nextOrder++);
        JsonObject o = obj("orderNo", no, "payOrderNo", no, "amount", amount, "subject", subject, "appId", "community",
                "merchantId", "M0001", "secretCode", "S" + no, "securityCode", "S" + no, "beneficiaryUid", str(me, "uid"),
                "callUrl", "", "disablePayway", "", "payQrCode", no);
        orders.put(no, o);
        BackendStandIn.log("order " + no + " set up for " + amount + " fen: " + from);
        return o.deepCopy();
    }

    /** The cashier the community of the room (else the user's) is on: its seed row's isNewPay, 1 the V5 cashier. */
    private long newPay(JsonObject room, JsonObject me) {
        String id = room != null && room.has("communityId") ? str(room, "communityId") : str(me, "communityId");
        for (JsonElement c : store.seedArray("communities")) if (same(id, str(c.getAsJsonObject(), "communityId"))) return num(c.getAsJsonObject(), "isNewPay");
        return 0;
    }

    /** The user's kept shop order (newest first, as Store's update finds it) by its number, or null. */
    private JsonObject keptOrder(String no, String uid) {
        for (JsonObject o : store.visible("eshop.OrderService", uid, false)) {
            if (same(no, str(o, "orderNo"))) return o;
        }
        return null;
    }

    /** A placed shop order as MyOrder and OrderDetails read it: totals in yuan, goods price, carriage and pay price in fen. */
    private static JsonObject placed(JsonObject kept) {
        JsonObject o = Store.view(kept);
        long total = num(o, "totalPrice"), pay = total - num(o, "cardDeduction");
        JsonArray items = arr(o, "items");
        o.addProperty("totalPriceInt", total);
        o.addProperty("totalPrice", total / 100.0);
        o.addProperty("goodsPrice", num(o, "orderPrice"));
        o.addProperty("payPrice", pay);
        o.addProperty("otherPay", pay / 100.0);
        o.addProperty("goodsTitle", items.size() > 0 ? str(items.get(0).getAsJsonObject(), "goodsName") : null);
        // Items of a delivered order (statusInt 3 on) may be returned: itemStatus 3 and returnFlag 1, as MyOrderNewAdapter reads them.
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("itemStatus", num(o, "statusInt") >= 3 ? 3 : 0);
            item.addProperty("returnFlag", num(o, "statusInt") >= 3 ? 1 : 0);
        }
        return o;
    }

    /** A fee room of the user (kept by Store), by its house id. */
    private JsonObject room(String houseId, String uid, Accounts accounts) {
        return row("property.lateFeeService.getLateFeeList", "houseId", houseId, uid, accounts);
    }

    private JsonObject goods(String goodsId, String uid, Accounts accounts) {
        JsonObject goods = row("eshop.GoodService.goods", "goodsId", goodsId, uid, accounts);
        return goods != null ? goods : new JsonObject();
    }

    /** The row Store lists for a list method whose field holds the value, or null. */
    private JsonObject row(String method, String field, String value, String uid, Accounts accounts) {
        for (JsonElement e : rows(method, new JsonObject(), uid, accounts)) {
            if (String.valueOf(value).equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The names of the spec values a SKU's itemsStr ("51-62") picks from the goods' items, joined by " ". */
    private static String skuName(JsonObject goods, JsonObject sku) {
        StringBuilder name = new StringBuilder();
        for (String id : String.valueOf(str(sku, "itemsStr")).split("-")) {
            for (JsonElement item : arr(goods, "items")) {
                for (JsonElement v : arr(item.getAsJsonObject(), "values")) {
                    if (id.equals(str(v.getAsJsonObject(), "itemValueId"))) name.append(name.length() > 0 ? " " : "").append(str(v.getAsJsonObject(), "itemValueName"));
                }
            }
        }
        return name.length() > 0 ? name.toString() : str(sku, "itemsStr");
    }

    private static JsonObject sku(JsonObject goods, String skuId) {
        for (JsonElement e : arr(goods, "skus")) {
            if (String.valueOf(skuId).equals(str(e.getAsJsonObject(), "skuId"))) return e.getAsJsonObject();
        }
        return goods.has("defaultSku") ? goods.getAsJsonObject("defaultSku") : new JsonObject();
    }

    /** A gateway the TC cloud knows (seed `tcGateways`), by serial number. */
    private JsonObject gateway(String num) {
        for (JsonElement e : store.seedArray("tcGateways")) {
            if (str(e.getAsJsonObject(), "num").equals(num)) return e.getAsJsonObject();
        }
        return null;
    }

    /** True if this user added the gateway (addTcDevice). */
    private boolean bound(String num, String uid, Accounts accounts) {
        for (JsonElement e : rows("smarthome.deviceOperation.tcDevices", new JsonObject(), uid, accounts)) {
            if (same(num, str(e.getAsJsonObject(), "num")) && same(uid, str(e.getAsJsonObject(), "uid"))) return true;
        }
        return false;
    }

    /** Rows of a register that belong to someone: those of this user's mobile or made by this user. */
    private static JsonArray mine(JsonArray rows, JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("mobile") || str(o, "mobile").equals(str(me, "mobile")) || str(o, "uid") != null && str(o, "uid").equals(str(me, "uid"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The rows Store lists for a list method. */
    private JsonArray rows(String method, JsonObject p, String uid, Accounts accounts) {
        Reply r = store.handle(method, p, uid, accounts);
        return r.code == 0 && r.data.isJsonObject() ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray();
    }

    /** A detail as Store answers it: the record, and its copies under `infos` and its noun. */
    private static List<JsonObject> copies(JsonObject data) {
        List<JsonObject> all = new ArrayList<>();
        all.add(data);
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject() && same(str(v.getAsJsonObject(), "id"), str(data, "id")) && all.stream().noneMatch(o -> o == v)) all.add(v.getAsJsonObject());
        }
        return all;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static JsonObject infosOf(JsonObject o) {
        JsonObject d = new JsonObject();
        d.add("infos", o);
        return d;
    }

    /** A mobile as the screens show it hidden: 138****0023. */
    private static String hide(String mobile) {
        return mobile == null ? null : mobile.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }

    private JsonObject setting(String key) {
        JsonArray a = store.seedArray(key);
        return a.size() > 0 ? a.get(0).getAsJsonObject() : new JsonObject();
    }
}
