/*
 * STAND-IN (stubs/, not product code): part of the backend stand-in (BackendStandIn). It answers the
 * shop methods whose replies are worked out from what Store keeps (seed plus what the app submitted):
 * where a seller delivers (seed `regions`, `sellerSendComms`) and the delivery addresses, with
 * validFlag for the seller asked about; a return's refundable amount and reasons (seed `returns`);
 * goods reviews, one record per item, after which the reviewed order is done; a seller's coupon offer's detail and a claim of the
 * offer, counted on the offer and held by the user; and the neighbours' stores (邻里铺): a store waits for its
 * audit (seed `storeAudit`) and is then approved, its goods are joined to it with their likes and
 * messages, a group-buy order is priced from the store's spec (price x quantity) and set up unpaid for
 * the cashier, the buyer's and the store's orders are listed (the latter by seller status) and the
 * seller marks one handled; and an unpaid shop order is cancelled. Methods it does not know return
 * null and go on to Services and Store.
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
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

class Shop {

    private static final String ADDRESSES = "eshop.reviveAddressService", STORES = "Linli.sellerStoreService",
            GOODS = "Linli.goodsService", STORE_ADDRESSES = "Linli.reciveAddressService",
            COUPONS = "Business.SurroundingService";
    private final Store store;

    Shop(Store store) {
        this.store = store;
    }

    Reply handle(String method, JsonObject p, String uid, Accounts accounts) {
        JsonObject me = accounts.user(uid);
        if (me == null) {
            return null;
        }
        if (method.startsWith(STORES + ".")) {
            approve();
        }
        switch (method) {
            // --- delivery areas and addresses ---
            case "eshop.reviveAddressService.listSellerSendAreas":
                return Reply.ok(Store.infos(areas(sendComms(p, uid))));
            case "eshop.reviveAddressService.listSellerSendComms": {
                Set<Long> comms = sendComms(p, uid);
                JsonArray out = new JsonArray();
                for (JsonElement pe : store.seedArray("regions")) {
                    JsonObject prov = pe.getAsJsonObject();
                    for (JsonElement ce : arr(prov, "chileArea")) {
                        JsonObject city = ce.getAsJsonObject();
                        for (JsonElement ae : arr(city, "chileArea")) {
                            JsonObject area = ae.getAsJsonObject();
                            if (str(p, "areaCode") != null && !str(p, "areaCode").equals(str(area, "code"))) continue;
                            for (JsonElement c : arr(area, "communities")) {
                                JsonObject community = community(c.getAsLong());
                                if (comms.contains(c.getAsLong()) && community != null) {
                                    out.add(obj("status", 1, "communityId", c.getAsLong(), "communityName", str(community, "communityName"),
                                            "shortName", str(community, "shortName"),
                                            "areaName", str(prov, "label") + " " + str(city, "label") + " " + str(area, "label")));
                                }
                            }
                        }
                    }
                }
                return Reply.ok(Store.infos(out));
            }
            case "eshop.reviveAddressService.addAddressNew": {
                // addressId 0 adds an address, another one edits it; the default is the newest saved as such.
                JsonObject q = p.deepCopy();
                boolean added = num(q, "addressId") <= 0;
                for (String k : new String[]{"sellerId", "skuIds", "validFlag", added ? "addressId" : "id"}) q.remove(k);
                JsonObject community = community(num(q, "communityId"));
                if (community != null && str(q, "communityName") == null) q.addProperty("communityName", str(community, "communityName"));
                StringBuilder full = new StringBuilder();
                for (String k : new String[]{"areaName", "communityName", "address"}) {
                    if (str(q, k) != null && !str(q, k).isEmpty()) full.append(full.length() > 0 ? " " : "").append(str(q, k));
                }
                q.addProperty("fullAddress", full.toString());
                if (num(q, "defaultFlag") == 1) {
                    for (JsonObject o : store.visible(ADDRESSES, uid, false)) if (uid.equals(str(o, "_owner"))) o.addProperty("defaultFlag", 0);
                }
                JsonObject saved = null;
                for (JsonObject o : store.visible(ADDRESSES, uid, false)) {
                    if (uid.equals(str(o, "_owner")) && same(str(o, "addressId"), str(q, "addressId"))) saved = o;
                }
                if (added) {
                    Reply r = store.handle(method, q, uid, accounts);
                    if (r.code != 0) return r;
                    saved = byField(store.visible(ADDRESSES, uid, false), "addressId", str(r.data.getAsJsonObject(), "addressId"));
                } else if (saved == null) {
                    return Reply.error(1003, "地址不存在");
                } else {
                    for (Map.Entry<String, JsonElement> e : q.entrySet()) if (!"accessToken".equals(e.getKey())) saved.add(e.getKey(), e.getValue());
                }
                JsonObject o = Store.view(saved);
                o.addProperty("validFlag", sendComms(p, uid).contains(num(o, "communityId")) ? 1 : 0);
                return Reply.ok(obj("infos", o));
            }
            case "eshop.reviveAddressService.addresses": {
                // The user's addresses wherever they are; validFlag 1 where the seller asked about delivers.
                JsonObject q = p.deepCopy();
                for (String k : new String[]{"sellerId", "skuIds", "communityId"}) q.remove(k);
                Reply r = store.handle(method, q, uid, accounts);
                Set<Long> comms = sendComms(p, uid);
                for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("validFlag", comms.contains(num(o, "communityId")) ? 1 : 0);
                }
                return r;
            }
            // --- returns and reviews ---
            case "eshop.ReturnService.queryReturnPrice": {
                JsonObject order = null, item = null;
                for (JsonObject o : store.visible("eshop.OrderService", uid, false)) {
                    if (o.has("orderTime") && same(str(o, "orderId"), str(p, "orderId"))) order = o;
                }
                for (JsonElement e : order == null ? new JsonArray() : arr(order, "items")) {
                    if (same(str(e.getAsJsonObject(), "skuId"), str(p, "skuId"))) item = e.getAsJsonObject();
                }
                if (item == null) return Reply.error(1003, "订单中没有该商品");
                // The item's total in fen is what can be returned, by the way the order was paid.
                long total = Math.round(dbl(item, "totalPrice") * 100);
                JsonObject policy = first("returns");
                JsonObject info = obj("orderId", num(order, "orderId"), "skuId", num(item, "skuId"), "payWay", num(order, "payWay"),
                        "payWayStr", str(order, "payWayStr"), "returnPoint", 0, "returnBalance", 0, "preferentialPrice", 0,
                        "returnPrice", total, "totalPrice", total, "msg", str(policy, "msg"), "explainUrl", str(policy, "explainUrl"));
                return Reply.ok(obj("infos", obj("orderInfo", info, "reasons", arr(policy, "reasons"))));
            }
            case "eshop.GoodsReviewService.addReview": {
                // One review per item of the order, with the reviewer's hidden mobile and no answer yet.
                JsonArray reviews = arr(p, "reviews");
                if (reviews.size() == 0) return Reply.error(1001, "评价内容不能为空");
                for (JsonElement e : reviews) {
                    JsonObject q = e.getAsJsonObject().deepCopy();
                    q.addProperty("orderId", num(p, "orderId"));
                    q.addProperty("phone", hide(str(me, "mobile")));
                    if (!q.has("images")) q.add("images", new JsonArray());
                    q.add("answeredReviews", new JsonArray());
                    store.create("eshop.GoodsReviewService", "goodsreview", null, q, me);
                }
                // The order awaiting its review (待评价, 3) is then done (已完成, 4), the status the after-sales tab lists.
                for (JsonObject o : store.visible("eshop.OrderService", uid, false)) {
                    if (o.has("orderTime") && same(str(o, "orderId"), str(p, "orderId")) && num(o, "statusInt") == 3
                            && (uid.equals(str(o, "_owner")) || same(str(me, "mobile"), str(o, "mobile")))) {
                        o.addProperty("statusInt", 4);
                        o.addProperty("status", "已完成");
                    }
                }
                return Reply.ok(new JsonObject());
            }
            // --- sellers' coupons ---
            case "Business.SurroundingService.share": {
                // The offer's detail (its seed row, by batch and seller) under infos, as the coupon detail's header reads it.
                JsonObject offer = offer(p, uid);
                return offer == null ? Reply.error(1003, "优惠券不存在") : Reply.ok(obj("infos", Store.view(offer)));
            }
            case "Business.SurroundingService.receiveCoupons": {
                // A claim of an offer (its seed row, by batch and seller): the offer counts it and goes sold out at its
                // quantity; the user holds a coupon with the offer's name and amount, in My coupons and for the seller's
                // card payment (amounts there in yuan); the reply is the offer, as the claim dialog and the detail read it.
                JsonObject offer = offer(p, uid);
                if (offer == null) return Reply.error(1003, "优惠券不存在");
                if (num(offer, "useQuantity") >= num(offer, "quantity")) return Reply.error(1003, "优惠券已领完");
                offer.addProperty("useQuantity", num(offer, "useQuantity") + 1);
                offer.addProperty("receiveStatus", num(offer, "useQuantity") < num(offer, "quantity") ? 1 : 0);
                String balance = String.format(Locale.ROOT, "%.2f", num(offer, "balance") / 100.0),
                        limit = String.format(Locale.ROOT, "%.2f", num(offer, "limitUseBalance") / 100.0);
                JsonObject held = store.create(COUPONS, "coupon", "couponsId", obj("sellerUid", str(offer, "sellerUid"), "sellerId", num(offer, "sellerId"),
                        "sellerName", str(offer, "sellerName"), "batchId", num(offer, "batchId"), "batchName", str(offer, "batchName"),
                        "batchRemark", str(offer, "useRemark"), "balance", balance, "limitBalance", limit, "statusEnum", 2,
                        "couponsTypeEnum", num(offer, "couponsType"), "validDateFrom", num(offer, "validDateFrom"),
                        "validDateTo", num(offer, "validDateTo"), "defaultImgurl", str(offer, "sellerImage")), me);
                held.addProperty("couponsCode", "C" + num(held, "couponsId"));
                store.create("base.coupons", "usercoupon", null, obj("code", str(held, "couponsCode"), "qrCode", str(held, "couponsCode"),
                        "batchName", str(offer, "batchName"), "batchRemark", str(offer, "useRemark"), "couponsTypeEnum", str(offer, "couponsType"),
                        "sellerName", str(offer, "sellerName"), "applyRange", str(offer, "sellerName"), "statusEnum", "2", "status", 2,
                        "receiveTime", String.valueOf(System.currentTimeMillis()), "validDateFrom", num(offer, "validDateFrom"),
                        "validDateTo", num(offer, "validDateTo"), "balance", Double.parseDouble(balance), "limitUseBalance", Double.parseDouble(limit)), me);
                JsonObject o = Store.view(offer);
                o.add("infos", o.deepCopy());
                return Reply.ok(o);
            }
            // --- the neighbours' stores ---
            case "Linli.sellerStoreService.addStore": {
                JsonObject q = p.deepCopy();
                q.remove("accessToken");
                JsonObject audit = first("storeAudit"), mine = null;
                for (JsonObject o : store.visible(STORES, uid, false)) {
                    if (uid.equals(str(o, "_owner")) && same(str(o, "sellerStoreId"), str(q, "sellerStoreId"))) mine = o;
                }
                if (num(q, "sellerStoreId") > 0) {
                    if (mine == null) return Reply.error(1003, "店铺不存在");
                    for (Map.Entry<String, JsonElement> e : q.entrySet()) mine.add(e.getKey(), e.getValue());
                    return Reply.ok(obj("infos", Store.view(mine)));
                }
                q.remove("sellerStoreId");
                if (num(q, "communityId") == 0) q.addProperty("communityId", num(me, "communityId"));
                q.addProperty("auditStatus", 0);
                q.addProperty("auditStatusRemark", str(audit, "auditStatusRemark"));
                q.addProperty("auditTimeRemark", str(audit, "auditTimeRemark"));
                q.addProperty("_auditAt", System.currentTimeMillis() + num(audit, "seconds") * 1000);
                return Reply.ok(obj("infos", Store.view(store.create(STORES, "store", "sellerStoreId", q, me))));
            }
            case "Linli.sellerStoreService.index": {
                JsonArray out = new JsonArray();
                for (JsonObject o : store.visible(STORES, uid, true)) {
                    if (num(o, "auditStatus") == 1 && (num(p, "communityId") == 0 || num(o, "communityId") == num(p, "communityId"))) {
                        out.add(obj("id", num(o, "sellerStoreId"), "name", str(o, "name"), "introduction", str(o, "introduction"), "imageKey", str(o, "imageKey")));
                    }
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "Linli.sellerStoreService.mystoreDetail":
            case "Linli.sellerStoreService.storeDetail": {
                JsonObject shop = null;
                for (JsonObject o : store.visible(STORES, uid, true)) {
                    if (method.endsWith("mystoreDetail") ? uid.equals(str(o, "_owner")) : same(str(o, "sellerStoreId"), str(p, "sellerStoreId"))) shop = o;
                }
                if (shop == null) return Reply.error(1003, "店铺不存在");
                return Reply.ok(obj("infos", storeDetail(shop, uid)));
            }
            case "Linli.goodsService.addGoods": {
                // goodsId 0 adds goods to the user's store, another one edits them; each spec gets its id.
                JsonObject q = p.deepCopy();
                q.remove("accessToken");
                JsonObject kept = null, shop = null;
                for (JsonObject o : store.visible(GOODS, uid, false)) {
                    if (uid.equals(str(o, "_owner")) && num(q, "goodsId") > 0 && same(str(o, "goodsId"), str(q, "goodsId"))) kept = o;
                }
                for (JsonObject o : store.visible(STORES, uid, false)) if (uid.equals(str(o, "_owner"))) shop = o;
                if (num(q, "goodsId") > 0 && kept == null) return Reply.error(1003, "商品不存在");
                if (kept == null) {
                    q.remove("goodsId");
                    if (shop != null) q.addProperty("sellerStoreId", num(shop, "sellerStoreId"));
                    kept = store.create(GOODS, "goods", "goodsId", q, me);
                } else {
                    for (Map.Entry<String, JsonElement> e : q.entrySet()) kept.add(e.getKey(), e.getValue());
                }
                JsonArray skus = arr(kept, "skus");
                for (int i = 0; i < skus.size(); i++) skus.get(i).getAsJsonObject().addProperty("specId", num(kept, "goodsId") * 100 + i + 1);
                return Reply.ok(obj("infos", obj("goodsId", num(kept, "goodsId"))));
            }
            case "Linli.reciveAddressService.saveRevicerAddress": {
                JsonObject q = p.deepCopy();
                q.remove("addressId");
                JsonObject made = store.create(STORE_ADDRESSES, "reviceraddress", "addressId", q, me);
                return Reply.ok(obj("infos", obj("addressId", num(made, "addressId"))));
            }
            case "Linli.orderService.createOrder": {
                // Priced from the store's spec (price in fen x quantity), to the saved address, set up unpaid.
                JsonObject goods = byField(store.visible(GOODS, uid, true), "goodsId", str(p, "goodsId"));
                JsonObject spec = goods == null ? null : byField(arr(goods, "skus"), "specId", str(p, "specificationsId"));
                if (spec == null) return Reply.error(1003, "商品规格不存在");
                JsonObject shop = byField(store.visible(STORES, uid, true), "sellerStoreId", str(goods, "sellerStoreId"));
                JsonObject address = byField(store.visible(STORE_ADDRESSES, uid, false), "addressId", str(p, "reciveAddressId"));
                long quantity = Math.max(1, num(p, "quantity")), amount = num(spec, "price") * quantity;
                String subject = "邻里铺-" + str(goods, "name");
                JsonObject q = obj("sellerStoreId", num(goods, "sellerStoreId"), "goodsId", num(goods, "goodsId"), "specificationsId", num(spec, "specId"),
                        "quantity", quantity, "payWay", num(p, "payWay"), "amount", amount, "totalAmount", amount, "otherPay", amount,
                        "subject", subject, "body", subject + " " + str(spec, "skuName") + " x" + quantity, "orderStatus", 0,
                        "sellerOrderStatus", 0, "distribution", num(goods, "supportDis"), "sellerUid", str(shop, "_owner"));
                q.add("detail", new JsonArray());
                q.getAsJsonArray("detail").add(obj("name", str(goods, "name"), "sku", str(spec, "skuName"), "price", num(spec, "price"), "quantity", String.valueOf(quantity)));
                if (address != null) {
                    q.addProperty("reciveAddressId", num(address, "addressId"));
                    for (String k : new String[]{"reciveName", "phone", "address", "areaName", "communityName"}) if (address.has(k)) q.add(k, address.get(k));
                }
                JsonObject made = store.create("Linli.orderService", "order", null, q, me);
                String no = str(made, "orderNo");
                return Reply.ok(obj("infos", obj("orderNo", no, "amount", amount, "appId", "community", "beneficiaryUid", str(shop, "_owner"),
                        "securityCode", "S" + no, "callUrl", "", "body", str(made, "body"), "subject", subject, "disablePayway", "")));
            }
            case "Linli.orderService.orderRecord": {
                // type 1: the user's purchases (made here, or seeded for the user's mobile); type 2: the orders of the
                // user's store, of the seller status asked for (1 unhandled, 2 handled), newest first.
                JsonArray out = new JsonArray();
                for (JsonObject o : store.visible("Linli.orderService", uid, true)) {
                    boolean mine = num(p, "type") == 2 ? uid.equals(str(o, "sellerUid"))
                            : uid.equals(str(o, "_owner")) || str(o, "_owner") == null && same(str(me, "mobile"), str(o, "mobile"));
                    if (mine && (num(p, "sellerOrderStatus") <= 0 || Math.max(1, num(o, "sellerOrderStatus")) == num(p, "sellerOrderStatus"))) {
                        out.add(Store.view(o));
                    }
                }
                return Reply.ok(Store.infos(page(out, p)));
            }
            case "Linli.orderService.disposeOrder": {
                // The seller marks an order of the store handled.
                for (JsonObject o : store.visible("Linli.orderService", uid, true)) {
                    if (uid.equals(str(o, "sellerUid")) && same(str(o, "orderNo"), str(p, "orderNo"))) {
                        o.addProperty("sellerOrderStatus", 2);
                        return Reply.ok(new JsonObject());
                    }
                }
                return Reply.error(1003, "订单不存在");
            }
            case "Linli.goodsService.markGoods": {
                // type 1 likes the goods, 2 takes the like back; the goods keep who likes them.
                JsonObject goods = null;
                for (JsonObject g : store.visible(GOODS, uid, true)) if (g.has("skus") && same(str(g, "goodsId"), str(p, "goodsId"))) goods = g;
                if (goods == null) return Reply.error(1003, "商品不存在");
                JsonArray likers = arr(goods, "_likers");
                likers.remove(new JsonPrimitive(uid));
                if (num(p, "type") != 2) likers.add(uid);
                goods.add("_likers", likers);
                return Reply.ok(new JsonObject());
            }
            case "Linli.reviewService.reviews": {
                // The goods' messages, each with how long ago it was left in ms (the int the list reads) and its
                // photos' names (sendReview's) as the image objects the list reads.
                Reply r = store.handle(method, p, uid, accounts);
                for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("time", Math.min(Integer.MAX_VALUE, Math.max(0, System.currentTimeMillis() - num(o, "createTime"))));
                    JsonArray images = new JsonArray();
                    for (JsonElement i : arr(o, "images")) images.add(i.isJsonPrimitive() ? obj("imageUrl", i.getAsString()) : i);
                    o.add("images", images);
                }
                return r;
            }
            case "eshop.OrderService.cancelOrder": {
                // An order not yet paid (待付款) is cancelled; it leaves the unpaid tab.
                for (JsonObject o : store.visible("eshop.OrderService", uid, false)) {
                    if (o.has("orderTime") && same(str(o, "orderId"), str(p, "orderId"))) {
                        if (num(o, "statusInt") != 0 && num(o, "statusInt") != 12) return Reply.error(1003, "订单已付款，不能取消");
                        o.addProperty("statusInt", 5);
                        o.addProperty("status", "已取消");
                        return Reply.ok(new JsonObject());
                    }
                }
                return Reply.error(1003, "订单不存在");
            }
            default:
                return null;
        }
    }

    /** A store as MyStoreGoodsList reads it: its goods, the community it serves and the user's last saved address. */
    private JsonObject storeDetail(JsonObject shop, String uid) {
        JsonObject o = Store.view(shop);
        o.addProperty("id", num(shop, "sellerStoreId"));
        JsonArray goods = new JsonArray();
        for (JsonObject g : store.visible(GOODS, uid, true)) {
            if (!g.has("skus") || !same(str(g, "sellerStoreId"), str(shop, "sellerStoreId"))) continue;
            JsonArray specs = new JsonArray(), details = new JsonArray();
            for (JsonElement e : arr(g, "skus")) {
                JsonObject s = e.getAsJsonObject();
                specs.add(obj("id", num(s, "specId"), "sku", str(s, "skuName"), "price", num(s, "price"), "storeCount", num(s, "storeCount")));
            }
            for (JsonObject d : store.visible(GOODS, uid, true)) {
                if (!d.has("details") || !same(str(d, "goodsId"), str(g, "goodsId"))) continue;
                details = new JsonArray();
                for (JsonElement e : arr(d, "details")) {
                    JsonObject s = e.getAsJsonObject();
                    details.add(obj("imageUrl", str(s, "imageUrl"), "imageKey", str(s, "imageKey"), "describes", str(s, "describes"), "showIndex", num(s, "step")));
                }
            }
            String page = "<h3>" + str(g, "name") + "</h3><p>" + str(g, "describes") + "</p>";
            goods.add(obj("id", num(g, "goodsId"), "name", str(g, "name"), "describes", str(g, "describes"), "isSupportDistribution", num(g, "supportDis"),
                    "defaultImageUrl", str(g, "defaultImageUrl"), "defaultImagekey", str(g, "defaultImageUrl"), "specifications", specs,
                    "goodsDetail", details, "like", arr(g, "_likers").contains(new JsonPrimitive(uid)), "isLike", arr(g, "_likers").contains(new JsonPrimitive(uid)) ? 2 : 1,
                    "likeReviewCnt", arr(g, "_likers").size(), "reviewCnt", String.valueOf(reviews(g, uid)), "sellerId", num(g, "sellerStoreId"),
                    "goodDetailUrl", "data:text/html;charset=utf-8," + URLEncoder.encode(page, StandardCharsets.UTF_8).replace("+", "%20")));
        }
        o.add("goods", goods);
        JsonObject community = community(num(shop, "communityId"));
        JsonArray serves = new JsonArray();
        if (community != null) {
            serves.add(obj("communityId", num(community, "communityId"), "communityName", str(community, "communityName"),
                    "shortName", str(community, "shortName"), "areaName", str(community, "areaName")));
        }
        o.add("serviceCommuity", serves);
        JsonObject address = null;
        for (JsonObject a : store.visible(STORE_ADDRESSES, uid, false)) if (address == null && uid.equals(str(a, "_owner"))) address = a;
        if (address != null) {
            JsonObject a = Store.view(address);
            a.addProperty("id", num(address, "addressId"));
            o.add("reciveAddress", a);
        }
        return o;
    }

    /** The messages left on the goods. */
    private int reviews(JsonObject goods, String uid) {
        int n = 0;
        for (JsonObject o : store.visible("Linli.reviewService", uid, true)) if (same(str(o, "goodsId"), str(goods, "goodsId"))) n++;
        return n;
    }

    /** Stores whose audit time has passed are approved. */
    private void approve() {
        for (JsonObject o : store.visible(STORES, null, true)) {
            if (num(o, "auditStatus") == 0 && o.has("_auditAt") && System.currentTimeMillis() >= num(o, "_auditAt")) {
                o.addProperty("auditStatus", 1);
                o.addProperty("auditStatusRemark", str(first("storeAudit"), "approvedRemark"));
            }
        }
    }

    /** The communities the sellers asked about deliver to: the seller sent, else those of the SKUs, else all. */
    private Set<Long> sendComms(JsonObject p, String uid) {
        Set<String> sellers = new HashSet<>();
        if (num(p, "sellerId") > 0) sellers.add(String.valueOf(num(p, "sellerId")));
        for (JsonElement sku : p.has("skuIds") && p.get("skuIds").isJsonArray() && sellers.isEmpty() ? arr(p, "skuIds") : new JsonArray()) {
            for (JsonObject g : store.visible("eshop.GoodService", uid, true)) {
                if (byField(arr(g, "skus"), "skuId", sku.getAsString()) != null) sellers.add(String.valueOf(num(g, "sellerId")));
            }
        }
        Set<Long> comms = new HashSet<>();
        for (JsonElement e : store.seedArray("sellerSendComms")) {
            if (sellers.isEmpty() || sellers.contains(String.valueOf(num(e.getAsJsonObject(), "sellerId")))) {
                for (JsonElement c : arr(e.getAsJsonObject(), "communityIds")) comms.add(c.getAsLong());
            }
        }
        return comms;
    }

    /** The seed's region tree cut down to the areas holding these communities, each with its count. */
    private JsonArray areas(Set<Long> comms) {
        JsonArray out = new JsonArray();
        for (JsonElement pe : store.seedArray("regions")) {
            JsonObject prov = pe.getAsJsonObject();
            JsonArray cities = new JsonArray();
            for (JsonElement ce : arr(prov, "chileArea")) {
                JsonObject city = ce.getAsJsonObject();
                JsonArray areas = new JsonArray();
                for (JsonElement ae : arr(city, "chileArea")) {
                    int n = 0;
                    for (JsonElement c : arr(ae.getAsJsonObject(), "communities")) if (comms.contains(c.getAsLong())) n++;
                    if (n > 0) areas.add(obj("code", str(ae.getAsJsonObject(), "code"), "label", str(ae.getAsJsonObject(), "label"), "commSize", n));
                }
                if (areas.size() > 0) cities.add(obj("code", str(city, "code"), "label", str(city, "label"), "chileArea", areas));
            }
            if (cities.size() > 0) out.add(obj("code", str(prov, "code"), "label", str(prov, "label"), "chileArea", cities));
        }
        return out;
    }

    /** The seller's coupon offer (its seed row) that the request names by batch and seller. */
    private JsonObject offer(JsonObject p, String uid) {
        for (JsonObject o : store.visible(COUPONS, uid, true)) {
            if (o.has("quantity") && same(str(o, "batchId"), str(p, "batchId")) && same(str(o, "sellerId"), str(p, "sellerId"))) return o;
        }
        return null;
    }

    private JsonObject community(long id) {
        for (JsonElement c : store.seedArray("communities")) if (num(c.getAsJsonObject(), "communityId") == id) return c.getAsJsonObject();
        return null;
    }

    private JsonObject first(String key) {
        JsonArray a = store.seedArray(key);
        return a.size() > 0 ? a.get(0).getAsJsonObject() : new JsonObject();
    }

    private static JsonObject byField(Iterable<? extends JsonElement> in, String field, String value) {
        for (JsonElement e : in) if (value != null && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        return null;
    }

    private static String hide(String mobile) {
        return mobile == null ? null : mobile.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }
}
