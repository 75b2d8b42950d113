/*
 * STAND-IN (stubs/, not product code): part of the backend stand-in (BackendStandIn). It answers the
 * property (housekeep) methods whose screens read a shape of their own, from what Store keeps (seed
 * plus what the app submitted): a survey vote counts on the options chosen, an office visitor pass
 * gets its authority number and certificate, parking history lists the user's paid orders, a
 * recruitment says whether the user signed up to it, a staff member's rewarders come as a list, and the
 * lists the screens ask with a fixed community id ("1", or 0) answer the signed-in user's community
 * (circle posts by their circle). A bank card signed for auto-debit with the code sent for it becomes
 * the room's agreement; an issued invoice's PDF is drawn from the invoice and served by the stand-in;
 * a reply to a public inquiry is kept under its post, which the lists then answer as replied (isReply 1,
 * 已回复), each of its pictures its own thumbnail. Methods it does not know return null and go on to Services.
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import com.jalvono.stub.backend.BackendStandIn.Reply;

import static com.jalvono.stub.backend.Store.arr;
import static com.jalvono.stub.backend.Store.num;
import static com.jalvono.stub.backend.Store.page;
import static com.jalvono.stub.backend.Store.same;
import static com.jalvono.stub.backend.Store.str;

class PropertyDesk {

    private final Store store;

    PropertyDesk(Store store) {
        this.store = store;
    }

    Reply handle(String method, JsonObject p, String uid, JsonObject me, Accounts accounts) {
        switch (method) {
            // the screens send a fixed community id: the signed-in user's community is meant
            case "property.stewardStaffHomepageService.query":
            case "property.liveroomNewsService.query":
            case "Linli.ChamberService.chambers":
            case "Linli.ChamberService.sendChamber":
            case "property.complaintAdvice.saveData": {
                p.addProperty("communityId", num(me, "communityId"));
                // the lists name who posted it (utterer) as the reply list names a replyer
                if (method.startsWith("property.complaintAdvice.")) p.addProperty("utterer", shownName(me));
                Reply r = store.handle(method, p, uid, accounts);
                // the live room shows how long ago each piece of news was posted, from its posting time
                for (JsonElement e : method.endsWith("liveroomNewsService.query") && r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    e.getAsJsonObject().addProperty("timeDifference", String.valueOf(num(e.getAsJsonObject(), "createTime")));
                }
                return r;
            }
            case "property.complaintAdvice.getDataByCommunityId": {
                // the posts every resident of the user's community made (saveData keeps them with it)
                JsonArray posts = new JsonArray();
                for (JsonObject o : store.visible("property.complaintAdvice", uid, true)) {
                    if ("data".equals(str(o, "_noun")) && num(o, "communityId") == num(me, "communityId")) posts.add(inquiry(Store.view(o), uid));
                }
                return Reply.ok(Store.infos(page(posts, p)));
            }
            case "property.complaintAdvice.getData": {
                // the user's own posts, as the community's are answered
                Reply r = store.handle(method, p, uid, accounts);
                for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) inquiry(e.getAsJsonObject(), uid);
                return r;
            }
            // a circle's posts: the circle names its community
            case "Linli.TopicService.toptics":
                p.remove("communityId");
                return store.handle(method, p, uid, accounts);
            case "property.question.vote": {
                // each option chosen ("1,2") counts the vote; Store raises the question's total and answers with it
                for (JsonObject q : store.visible("property.question", uid, true)) {
                    if (!"vote".equals(str(q, "_noun")) && same(str(q, "questionId"), str(p, "questionId"))) {
                        for (String id : String.valueOf(str(p, "optionIds")).split(",")) {
                            for (JsonElement o : arr(q, "options")) {
                                JsonObject option = o.getAsJsonObject();
                                if (same(id.trim(), str(option, "optionId"))) option.addProperty("voteCount", num(option, "voteCount") + 1);
                            }
                        }
                    }
                }
                return store.handle(method, p, uid, accounts);
            }
            case "property.question.findQuestions":
            case "property.question.findDetail": {
                // each survey (the list's, or the one detail) shows how many comments (property.question.reply) are kept under it
                Reply r = store.handle(method, p, uid, accounts);
                JsonElement infos = r.code == 0 ? r.data.getAsJsonObject().get("infos") : null;
                JsonArray rows = new JsonArray();
                if (infos != null && infos.isJsonArray()) rows.addAll(infos.getAsJsonArray());
                else if (infos != null) rows.add(infos);
                List<JsonObject> kept = store.visible("property.question", uid, true);
                for (JsonElement e : rows) {
                    e.getAsJsonObject().addProperty("replyCount", kept.stream()
                            .filter(o -> "reply".equals(str(o, "_noun")) && same(str(o, "questionId"), str(e.getAsJsonObject(), "questionId"))).count());
                }
                return r;
            }
            case "property.centerguard.submitAuthority": {
                // the pass of the user's company: its number, and what the certificate shows
                JsonObject company = null;
                for (JsonObject o : store.visible("property.centerguard", uid, false)) {
                    if ("company".equals(str(o, "_noun")) && same(str(o, "mobile"), str(me, "mobile"))) company = o;
                }
                if (company == null) return Reply.error(1003, "您不是入驻企业的员工");
                JsonObject type = new JsonObject();
                for (JsonElement t : arr(company, "typeList")) {
                    if (same(str(t.getAsJsonObject(), "typeId"), str(p, "visitAuthorityType"))) type = t.getAsJsonObject();
                }
                p.addProperty("authorityNo", "VA" + System.currentTimeMillis());
                p.addProperty("companyName", str(company, "companyName"));
                p.addProperty("visitAuthorityDesc", str(type, "typeName"));
                p.addProperty("validityScope", scope(str(p, "visitDate"), num(type, "days")));
                p.addProperty("status", 1);
                p.addProperty("shareUrl", "");
                p.add("registerList", new JsonArray());
                return store.handle(method, p, uid, accounts);
            }
            case "property.centerguard.queryVisitInfoByAuthorityNo":
                for (JsonObject o : store.visible("property.centerguard", uid, false)) {
                    if (uid.equals(str(o, "_owner")) && same(str(o, "authorityNo"), str(p, "authorityNo"))) {
                        JsonObject info = Store.view(o);
                        info.add("registerList", page(arr(o, "registerList"), p));
                        return Reply.ok(Store.obj("visitorInfo", info));
                    }
                }
                return Reply.error(1003, "通行证不存在");
            case "property.tempParkService.findOrders": {
                // the user's parking orders (the seed's past payments); a parked car is no order
                JsonArray orders = new JsonArray();
                for (JsonObject o : store.visible("property.tempParkService", uid, false)) {
                    if ("order".equals(str(o, "_noun")) && same(str(o, "mobile"), str(me, "mobile"))) orders.add(Store.view(o));
                }
                return Reply.ok(Store.infos(page(orders, p)));
            }
            case "property.lateFeeService.entrustSignList":
            case "property.lateFeeService.getSignInfo": {
                // the user's fee rooms, each with its debit agreement (kept `entrustsign` by roomId) or unsigned (0)
                JsonArray rooms = new JsonArray();
                java.util.Set<String> seen = new java.util.HashSet<>();
                java.util.List<JsonObject> kept = store.visible("property.lateFeeService", uid, false);
                for (JsonObject room : kept) {
                    if (!"latefee".equals(str(room, "_noun")) || !(same(str(room, "mobile"), str(me, "mobile")) || uid.equals(str(room, "uid")))
                            || !seen.add(str(room, "houseId"))) continue;
                    JsonObject row = Store.obj("roomId", str(room, "houseId"), "roomName", str(room, "lateAddress"),
                            "roomCode", str(room, "houseCode"), "signStatus", 0, "isSign", 0);
                    for (JsonObject sign : kept) {
                        if ("entrustsign".equals(str(sign, "_noun")) && same(str(sign, "roomId"), str(room, "houseId"))) {
                            for (java.util.Map.Entry<String, JsonElement> e : Store.view(sign).entrySet()) row.add(e.getKey(), e.getValue());
                        }
                    }
                    if (method.endsWith("getSignInfo") && same(str(row, "roomId"), str(p, "roomId"))) return Reply.ok(row);
                    rooms.add(row);
                }
                return method.endsWith("getSignInfo") ? Reply.error(1003, "房间不存在") : Reply.ok(Store.infos(page(rooms, p)));
            }
            case "property.lateFeeService.getSignCheckCode2": {
                // reached once Accounts has sent the code (to the phone typed on the form): the card it is for is
                // kept (`signrequest`) under the reqSN that the app sends back with the code
                String bank = null;
                for (JsonElement e : store.seedArray("banks")) {
                    if (str(p, "acctNo") != null && str(p, "acctNo").startsWith(str(e.getAsJsonObject(), "bin"))) bank = str(e.getAsJsonObject(), "bankName");
                }
                if (bank == null) return Reply.error(19070006, "不支持该银行卡");
                p.addProperty("reqSN", "RS" + System.currentTimeMillis());
                p.addProperty("bankName", bank);
                p.addProperty("codeTo", str(p, "phoneNo"));
                store.create("property.lateFeeService", "signrequest", null, p, me);
                return Reply.ok(Store.obj("reqSN", str(p, "reqSN")));
            }
            case "property.lateFeeService.entrustSign": {
                // the card of that reqSN, proved by the code sent for it, becomes the room's one agreement
                JsonObject asked = null, sign = null, room = null;
                String debitDay = null;
                for (JsonObject o : store.visible("property.lateFeeService", uid, false)) {
                    if ("signrequest".equals(str(o, "_noun")) && same(str(o, "reqSN"), str(p, "reqSN"))) asked = o;
                    if ("latefee".equals(str(o, "_noun")) && same(str(o, "houseId"), str(p, "roomId"))) room = o;
                    if ("entrustsign".equals(str(o, "_noun"))) {
                        // the property debits all its agreements on one day
                        debitDay = str(o, "entrustTimeStr");
                        if (same(str(o, "roomId"), str(p, "roomId"))) sign = o;
                    }
                }
                if (asked == null) return Reply.error(1003, "请先获取验证码");
                if (room == null) return Reply.error(1003, "房间不存在");
                if (!same(accounts.lastSmsCode(str(asked, "codeTo")), str(p, "smsCode"))) return Reply.error(6, "验证码错误或已过期");
                JsonObject community = new JsonObject();
                for (JsonElement c : store.seedArray("communities")) {
                    if (same(str(c.getAsJsonObject(), "communityId"), str(room, "communityId"))) community = c.getAsJsonObject();
                }
                JsonObject terms = Store.obj("roomId", str(p, "roomId"), "acctNo", str(asked, "acctNo"), "acctName", str(asked, "acctName"),
                        "certId", str(asked, "certId"), "phoneNo", str(asked, "phoneNo"), "bankName", str(asked, "bankName"),
                        "entrustTimeStr", debitDay, "communityName", str(community, "communityName"),
                        "signTime", String.valueOf(System.currentTimeMillis()), "signStatus", 1, "isSign", 1);
                if (sign == null) sign = store.create("property.lateFeeService", "entrustsign", null, terms, me);
                for (java.util.Map.Entry<String, JsonElement> e : terms.entrySet()) sign.add(e.getKey(), e.getValue());
                return Reply.ok(Store.view(sign));
            }
            case "property.lateFeeService.queryPaymentList":
            case "property.receipt.history": {
                // an issued invoice names its PDF on the stand-in (seed: "invoice/<billNum>.pdf"): answered as an address there
                Reply r = store.handle(method, p, uid, accounts);
                for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    String pdf = str(e.getAsJsonObject(), "billPDFUrl");
                    if (pdf != null && !pdf.isEmpty() && !pdf.contains("://")) e.getAsJsonObject().addProperty("billPDFUrl", store.address + pdf);
                }
                return r;
            }
            case "property.complaintAdviceReply.saveData":
                // a reply is kept under its post (pasteId), with who wrote it as the reply list shows them
                p.addProperty("replyerId", uid);
                p.addProperty("replyer", shownName(me));
                return store.handle(method, p, uid, accounts);
            case "property.complaintAdvice.findReplys": {
                // the replies to the post of that id, newest first
                JsonArray replies = new JsonArray();
                for (JsonObject o : store.visible("property.complaintAdviceReply", uid, true)) {
                    if (same(str(o, "pasteId"), str(p, "id"))) replies.add(Store.view(o));
                }
                return Reply.ok(Store.infos(page(replies, p)));
            }
            case "property.recruitmentService.query": {
                // canSignUp is the user's own: 1 once they signed up to it (signup keeps its recruitmentId), else 0
                Reply r = store.handle(method, p, uid, accounts);
                for (JsonElement e : r.code == 0 ? arr(r.data.getAsJsonObject(), "infos") : new JsonArray()) {
                    JsonObject row = e.getAsJsonObject();
                    boolean signed = store.visible("property.recruitmentService", uid, false).stream()
                            .anyMatch(o -> uid.equals(str(o, "_owner")) && same(str(o, "recruitmentId"), str(row, "id")));
                    row.addProperty("canSignUp", signed ? 1 : 0);
                }
                return r;
            }
            case "property.stewardStaffHomepageService.rewardPeople": {
                // those who tipped the staff member (kept with them as `rewards`), a list as the likers are
                JsonArray rows = new JsonArray();
                for (JsonObject o : store.visible("property.stewardStaffHomepageService", uid, false)) {
                    if ("staff".equals(str(o, "_noun")) && same(str(o, "staffHomepageId"), str(p, "staffHomepageId"))) rows = arr(o, "rewards");
                }
                return Reply.ok(Store.infos(page(rows, p)));
            }
            default:
                return null;
        }
    }

    /**
     * The PDF of the invoice kept with this name as its billPDFUrl ("invoice/00000001.pdf"), one page
     * drawn from the invoice's own fields; null if no invoice names it.
     */
    static byte[] invoicePdf(Store store, String name) {
        for (JsonObject o : store.visible("property.receipt", null, true)) {
            if (!same(str(o, "billPDFUrl"), name)) continue;
            StringBuilder text = new StringBuilder("BT /F1 16 Tf 40 250 Td (Electronic invoice) Tj /F1 11 Tf");
            for (String line : new String[]{"Code " + str(o, "billCode") + "   No. " + str(o, "billNum"), "Title: " + str(o, "billTitle"),
                    "Amount: " + str(o, "billFund"), "Period: " + str(o, "usedDate")}) {
                text.append(" 0 -30 Td (").append(line.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") Tj");
            }
            text.append(" ET");
            String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 300] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
            for (int i = 0; i < objects.length; i++) {
                xref.append(String.format("%010d 00000 n \n", pdf.length()));
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int start = pdf.length();
            pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
            return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** How a post or reply names its writer: their name, else their nickname, else their mobile. */
    private static String shownName(JsonObject me) {
        return str(me, "name") != null ? str(me, "name") : str(me, "nickname") != null ? str(me, "nickname") : str(me, "mobile");
    }

    /** A public inquiry as the lists read it: isReply 1 once a reply is kept under it; each picture is its own thumbnail. */
    private JsonObject inquiry(JsonObject post, String uid) {
        boolean replied = store.visible("property.complaintAdviceReply", uid, true).stream().anyMatch(o -> same(str(o, "pasteId"), str(post, "id")));
        post.addProperty("isReply", replied ? 1 : 0);
        for (JsonElement i : arr(post, "images")) i.getAsJsonObject().addProperty("imgThumbUrl", str(i.getAsJsonObject(), "imageUrl"));
        return post;
    }

    /** "2024-05-01" alone, or to the day `days` later ("2024-05-01 至 2024-05-07"). */
    private static String scope(String day, long days) {
        if (day == null || days <= 1) return day;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day));
            c.add(Calendar.DAY_OF_MONTH, (int) days - 1);
            return day + " 至 " + f.format(c.getTime());
        } catch (java.text.ParseException e) {
            return day;
        }
    }
}
