// Part of the API stand-in (stubs/apistub): masters and their services (data/service.json), consultation orders,
// payment, evaluations and collections. An order is created unpaid; it becomes paid only by paying from the
// account's balance (Consult/Orders/balanceOrderPay, which takes the amount off the balance) or when a test marks
// it paid (ApiStubServer.markPaid). Pay/Ebaipay/index hands out payment parameters; an order number the app made
// itself (a top-up or a credit purchase) is first kept as an unpaid order of that kind (UserArea.appOrder).
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static apistub.area.UserArea.now;

public class ServiceArea implements ApiStubServer.Area {

    /** Collection kinds of Consult/Users/userCollect "type" and the parameter each collect endpoint names (1, Course/Tags/tagSet, is TermArea's; 5, Course/News/newsSet, is ContentArea's). */
    private static final String[][] COLLECT = {
            {"2", "Question/Topic/topicSet", "trid"},
            {"3", "Course/Course/courseSet", "cid"},
            {"4", "Consult/Master/masterFans", "muid"},
            {"6", "Question/Question/questionCollect", "qid"},
    };

    @Override
    public void register(ApiStubServer s) {
        ApiStubServer.Handler masters = c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.data("service").getAsJsonArray("masters")) list.add(e.getAsJsonObject());
            JsonObject page = s.page(c, list);
            page.addProperty("picture", "");
            return page;
        };
        // the master list's filters and tabs: new masters first (isnew), the quickest to answer (timeSort), the best rated (scoreSort)
        s.on("GET", "Consult/Master/masterList", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.data("service").getAsJsonArray("masters")) if (matches(e.getAsJsonObject(), c)) list.add(e.getAsJsonObject());
            if (c.param("isnew") != null) list.sort(Comparator.comparing(m -> !"1".equals(ApiStubServer.str(m, "IsNew"))));
            if (c.param("timeSort") != null) list.sort(Comparator.comparingDouble(m -> number(m, "Featured")));
            if (c.param("scoreSort") != null) list.sort(Comparator.comparingDouble(m -> -number(m, "MScore")));
            JsonObject page = s.page(c, list);
            page.addProperty("picture", "");
            return page;
        });
        // the Messages tab and the Q&A plaza (type "2") read the masters with the strip of recent questions
        // (the newest topics this user may see, not their answers) and the recommended master-say talk; the other callers a plain page
        s.on("GET", "Consult/Master/recommendMaster", c -> {
            Object page = masters.handle(c);
            if (!"2".equals(c.param("type"))) return page;
            JsonObject o = new JsonObject();
            o.add("master", (JsonObject) page);
            JsonArray scroll = new JsonArray();
            List<JsonObject> replies = new ArrayList<>(s.list("topicReplies"));
            Collections.reverse(replies);
            replies.removeIf(r -> !"0".equals(ApiStubServer.str(r, "TID")) || !LearnExtraArea.shown(r, c.user()));
            for (JsonObject r : replies.subList(0, Math.min(10, replies.size()))) {
                JsonObject item = new JsonObject();
                item.addProperty("PhotoURL", ApiStubServer.str(r, "PhotoURL"));
                item.addProperty("Content", ApiStubServer.str(r, "Material"));
                scroll.add(item);
            }
            o.add("scroll", scroll);
            JsonElement talks = s.data("mastersay").get("talks");
            for (JsonElement e : talks == null ? new JsonArray() : talks.getAsJsonArray()) {
                if (o.has("talk") || !"1".equals(ApiStubServer.str(e.getAsJsonObject(), "IsTui"))) continue;
                JsonObject talk = e.getAsJsonObject().deepCopy();
                talk.addProperty("Picture", ApiStubServer.str(talk, "PhotoURL"));
                talk.addProperty("ButtonTarget", "INFO");
                o.add("talk", talk);
            }
            return o;
        });
        // a course's 答疑辅导 page: the masters and the page's picture
        s.on("GET", "Course/Course/courseMaster", c -> {
            JsonObject page = (JsonObject) masters.handle(c);
            page.addProperty("picture", ApiStubServer.str(s.data("service"), "courseMasterPicture"));
            return page;
        });
        s.on("GET", "Consult/Master/masterInfo", c -> {
            JsonObject master = master(s, c.require("muid", "缺少导师"));
            JsonObject o = new JsonObject();
            JsonObject info = master.deepCopy();
            JsonObject user = c.user();
            info.addProperty("isFans", user != null && collected(s, user, "4", ApiStubServer.str(master, "UID")) ? "1" : "0");
            o.add("info", info);
            o.add("service", s.data("service").get("services").deepCopy());
            return o;
        });

        // consultation orders: confirmOrder makes the order (unpaid), createOrder fills it in
        s.on("POST", "Consult/Orders/confirmOrder", c -> {
            JsonObject user = c.requireUser();
            JsonObject order = c.param("doid") == null ? null : order(s, user, c.param("doid"));
            if (order == null) {
                JsonObject master = master(s, c.require("muid", "缺少导师"));
                JsonObject service = service(s, c.require("dpid", "请选择服务"));
                order = createOrder(s, user, ApiStubServer.str(service, "Price"), ApiStubServer.str(service, "DPName"));
                order.addProperty("MUID", ApiStubServer.str(master, "UID"));
                order.addProperty("ByName", ApiStubServer.str(master, "ByName"));
                order.addProperty("DOName", ApiStubServer.str(master, "ByName"));
                order.addProperty("PhotoURL", ApiStubServer.str(master, "PhotoURL"));
                order.addProperty("DPID", ApiStubServer.str(service, "DPID"));
            }
            JsonObject o = order.deepCopy();
            o.addProperty("Balance", ApiStubServer.str(user, "Balance"));
            o.addProperty("OrderAmount", ApiStubServer.str(order, "Amount"));
            o.add("CouponList", UserArea.usableCoupons(s, user, ApiStubServer.str(order, "Amount")));
            return o;
        });
        s.on("POST", "Consult/Orders/createOrder", c -> {
            JsonObject order = order(s, c.requireUser(), c.require("doid", "缺少订单"));
            if (order == null) throw new Fail("40404", "订单不存在");
            if (c.param("termid") != null) order.addProperty("TermID", c.param("termid"));
            if (c.param("ppinfo") != null) order.addProperty("Content", c.param("ppinfo"));
            JsonObject o = new JsonObject();
            o.addProperty("orderID", ApiStubServer.str(order, "orderID"));
            o.addProperty("doid", ApiStubServer.str(order, "DOID"));
            return o;
        });
        s.on("POST", "Pay/Ebaipay/index", c -> {
            JsonObject user = c.requireUser();
            String no = c.require("order_no", "缺少订单");
            JsonObject order = s.find("orders", "orderID", no);
            // top-ups and credit purchases come with the number the app made for them
            if (order == null) order = UserArea.appOrder(s, user, no, c.param("amount"), c.param("sbmid"));
            if (order == null || !ApiStubServer.str(user, "UID").equals(ApiStubServer.str(order, "UID"))) {
                throw new Fail("40404", "订单不存在");
            }
            if ("1".equals(ApiStubServer.str(order, "Status"))) throw new Fail("40021", "订单已支付");
            String channel = c.param("channel", "ali_app");
            order.addProperty("PayWay", channel);
            UserArea.couponOff(s, user, order, c.param("sbmid")); // the order keeps the coupon it is paid with
            JsonObject o = new JsonObject();
            o.addProperty("chargeString", "stub_order_no=" + no + "&amount=" + c.param("amount", ""));
            o.addProperty("appid", "stub");
            o.addProperty("partnerid", "stub");
            o.addProperty("prepayid", "stub-" + no);
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", s.newId());
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", "stub");
            return o;
        });
        s.on("POST", "Consult/Orders/balanceOrderPay", c -> {
            JsonObject user = c.requireUser();
            JsonObject order = order(s, user, c.require("doid", "缺少订单"));
            if (order == null) throw new Fail("40404", "订单不存在");
            if ("1".equals(ApiStubServer.str(order, "Status"))) throw new Fail("40021", "订单已支付");
            BigDecimal balance = new BigDecimal(ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Balance"), "0"));
            BigDecimal amount = new BigDecimal(ApiStubServer.firstNonEmpty(ApiStubServer.str(order, "Amount"), "0"));
            amount = amount.subtract(UserArea.couponOff(s, user, order, c.param("sbmid")));
            if (balance.compareTo(amount) < 0) throw new Fail("40020", "余额不足");
            user.addProperty("Balance", balance.subtract(amount).toPlainString());
            paid(order, "balance");
            LearnExtraArea.asked(s, order);
            return null;
        });
        s.onPaid(c -> {
            JsonObject order = s.find("orders", "orderID", c.param("orderID"));
            if (order != null) paid(order, ApiStubServer.firstNonEmpty(ApiStubServer.str(order, "PayWay"), "ali_app"));
            return null;
        });
        s.on("GET", "Consult/Orders/orderList", c -> {
            JsonObject user = c.requireUser();
            // the tabs' act: 9 unpaid, 12 not yet answered, 3 answered, 0 reviewed; 1 (全部) all
            int tab = Arrays.asList("9", "12", "3", "0").indexOf(c.param("act", "1"));
            List<JsonObject> mine = new ArrayList<>();
            // only consultations (confirmOrder's, with their service): a master (user type "2") lists those put to him
            // once paid (he has no 待支付 tab), others those they bought
            boolean master = "2".equals(ApiStubServer.str(user, "Utype"));
            for (JsonObject order : s.where("orders", master ? "MUID" : "UID", ApiStubServer.str(user, "UID"))) {
                if (order.has("Kind") || !order.has("DPID") || master && !"1".equals(ApiStubServer.str(order, "Status"))) continue;
                JsonObject o = order.deepCopy();
                state(s, order, o);
                if (tab < 0 || String.valueOf(tab).equals(ApiStubServer.str(o, "Status"))) mine.add(o);
            }
            Collections.reverse(mine);
            return s.page(c, mine);
        });
        s.on("GET", "Consult/Orders/orderInfo", c -> {
            // its buyer or its master
            JsonObject user = c.requireUser();
            JsonObject order = partyOrder(s, user, c.require("doid", "缺少订单"));
            boolean buyer = ApiStubServer.str(user, "UID").equals(ApiStubServer.str(order, "UID"));
            // the detail screen's asker (the buyer), master card, its buttons (the buyer pays an unpaid order and
            // evaluates a paid one; both chat) and the evaluation tags
            JsonObject o = order.deepCopy();
            JsonObject asker = s.find("users", "UID", ApiStubServer.str(order, "UID"));
            o.addProperty("NickName", ApiStubServer.firstNonEmpty(ApiStubServer.str(asker, "NickName"), ""));
            o.addProperty("PhotoURL", ApiStubServer.firstNonEmpty(ApiStubServer.str(asker, "PhotoURL"), ""));
            String muid = ApiStubServer.str(order, "MUID");
            for (JsonElement e : s.data("service").getAsJsonArray("masters")) {
                if (e.getAsJsonObject().get("UID").getAsString().equals(muid)) o.add("MasterInfo", e.deepCopy());
            }
            if (!o.has("ButtonStatus")) {
                boolean paid = "1".equals(ApiStubServer.str(order, "Status"));
                JsonObject b = new JsonObject();
                b.addProperty("isShowPay", buyer && !paid ? "1" : "0");
                b.addProperty("isShowDelete", buyer && !paid ? "1" : "0");
                b.addProperty("isShowChat", paid && muid != null ? "1" : "0");
                b.addProperty("isShowViewChat", paid && muid != null ? "1" : "0");
                b.addProperty("isShowReivew", buyer && paid && !"1".equals(ApiStubServer.str(order, "IsReview")) ? "1" : "0");
                b.addProperty("isShowShare", buyer && paid && "1".equals(ApiStubServer.str(order, "IsReview")) ? "1" : "0");
                o.add("ButtonStatus", b);
            }
            // the asker's birth details kept by fillOrderInfo; a reviewed order is complete (status 3) and carries its
            // review (its tags as one text) with the master's reply, which its master opens from the reply link
            for (String k : new String[]{"Sex", "Birthday", "LunarBirthday", "Birth_Address"}) if (!o.has(k)) o.addProperty(k, "");
            state(s, order, o);
            JsonObject review = s.find("reviews", "DOID", ApiStubServer.str(order, "DOID"));
            if (review != null) {
                JsonObject r = review.deepCopy();
                List<String> tags = new ArrayList<>();
                for (JsonElement t : review.getAsJsonArray("Tag")) tags.add(t.getAsString());
                r.addProperty("Tag", String.join(",", tags));
                if (!buyer && !review.has("Reply")) r.addProperty("ReplyBtnText", "回复");
                o.add("review", r);
            }
            o.add("ReviewTags", s.data("service").get("reviewTags").deepCopy());
            return o;
        });
        s.on("POST", "Consult/Orders/operationOrder", c -> {
            JsonObject user = c.requireUser();
            JsonObject order = order(s, user, c.require("doid", "缺少订单"));
            if (order == null) throw new Fail("40404", "订单不存在");
            if ("hidden".equals(c.param("act"))) s.list("orders").remove(order);
            return null;
        });

        // evaluations of a paid order, listed on the master's page
        s.on("POST", "Consult/Orders/orderReview", c -> {
            JsonObject user = c.requireUser();
            JsonObject order = order(s, user, c.require("doid", "缺少订单"));
            if (order == null) throw new Fail("40404", "订单不存在");
            if (!"1".equals(ApiStubServer.str(order, "Status"))) throw new Fail("40022", "订单未完成，不能评价");
            if ("1".equals(ApiStubServer.str(order, "IsReview"))) throw new Fail("40023", "已评价");
            JsonObject review = new JsonObject();
            review.addProperty("MUID", ApiStubServer.str(order, "MUID"));
            review.addProperty("DOID", ApiStubServer.str(order, "DOID"));
            review.addProperty("NickName", ApiStubServer.str(user, "NickName"));
            review.addProperty("PhotoURL", ApiStubServer.str(user, "PhotoURL"));
            review.addProperty("DPName", ApiStubServer.str(order, "DPName"));
            review.addProperty("Level", c.param("level", c.param("precision", "5")));
            review.addProperty("Manner", c.param("manner", "5"));
            review.addProperty("Respond", c.param("respond", "5"));
            review.addProperty("Accuracy", c.param("precision", "5"));
            review.addProperty("Content", c.param("content", ""));
            review.addProperty("CreateTime", now());
            JsonArray tags = new JsonArray();
            for (String t : c.param("tag", "").split(",")) if (!t.trim().isEmpty()) tags.add(t.trim());
            review.add("Tag", tags);
            s.add("reviews", review);
            order.addProperty("IsReview", "1");
            return null;
        });
        s.on("GET", "Consult/Master/masterReviews", c -> {
            List<JsonObject> list = new ArrayList<>(s.where("reviews", "MUID", c.require("muid", "缺少导师")));
            Collections.reverse(list);
            return s.page(c, list);
        });

        // collections: each collect endpoint adds (action "2" or act "1") or removes (action "-2" or act "0") one
        // item; without either (masterFans, a topic order's action "3") it toggles
        for (String[] kind : COLLECT) {
            s.on("POST", kind[1], c -> {
                JsonObject user = c.requireUser();
                String id = c.require(kind[2], "参数错误");
                String action = c.param("action", c.param("act", ""));
                String uid = ApiStubServer.str(user, "UID");
                // questionCollect type 1 drops a question from the wrong-answer list (QuestionArea's), not a collection
                if (kind[0].equals("6") && "1".equals(c.param("type"))) return null;
                boolean remove = "-2".equals(action) || "0".equals(action)
                        || (!"2".equals(action) && !"1".equals(action) && collected(s, user, kind[0], id));
                s.list("collections").removeIf(o -> uid.equals(ApiStubServer.str(o, "UID"))
                        && kind[0].equals(ApiStubServer.str(o, "type")) && id.equals(ApiStubServer.str(o, "ID")));
                if (!remove) {
                    // the item as "my collections" lists it: the master, the course, the topic reply
                    JsonObject o = kind[0].equals("4") ? master(s, id).deepCopy() : new JsonObject();
                    if (kind[0].equals("3")) {
                        for (JsonElement e : s.data("learning").getAsJsonArray("videoCourses")) {
                            if (id.equals(ApiStubServer.str(e.getAsJsonObject(), "CID"))) o = e.getAsJsonObject().deepCopy();
                        }
                    }
                    JsonObject reply = kind[0].equals("2") ? s.find("topicReplies", "TRID", id) : null;
                    if (reply != null) o = reply.deepCopy();
                    if (o.has("UID")) o.add("ItemUID", o.get("UID"));
                    o.addProperty("UID", uid);
                    o.addProperty("type", kind[0]);
                    o.addProperty("ID", id);
                    o.addProperty(kind[2].toUpperCase(Locale.ROOT), id);
                    s.add("collections", o);
                }
                return null;
            });
        }
        s.on("GET", "Consult/Users/userCollect", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            String type = c.param("type", "1");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : s.where("collections", "UID", uid)) {
                if (!type.equals(ApiStubServer.str(o, "type"))) continue;
                // the item's own UID (the master's, the topic reply's writer), not the collector's
                JsonObject item = o.deepCopy();
                if (item.has("ItemUID")) item.add("UID", item.remove("ItemUID"));
                mine.add(item);
            }
            Collections.reverse(mine);
            return s.page(c, mine);
        });
    }

    /**
     * A new unpaid order of {@code user} for {@code amount} (yuan), named {@code title}; other areas create
     * their orders (courses, memberships, reports ...) with this too, so payment works the same for all.
     */
    public static JsonObject createOrder(ApiStubServer s, JsonObject user, String amount, String title) {
        JsonObject order = new JsonObject();
        String id = s.newId();
        order.addProperty("DOID", id);
        order.addProperty("orderID", "NO" + id);
        order.addProperty("UID", ApiStubServer.str(user, "UID"));
        order.addProperty("DPName", title);
        order.addProperty("Amount", amount == null ? "0" : amount);
        order.addProperty("PlanAmount", "0"); // the discount, which the order screens show as 优惠; a coupon sets it
        order.addProperty("PayAmount", "0");
        order.addProperty("Status", "0");
        order.addProperty("StatusName", "待支付");
        order.addProperty("OrderStatusName", "待支付");
        order.addProperty("CreateTime", now());
        return s.add("orders", order);
    }

    private static void paid(JsonObject order, String payWay) {
        order.addProperty("Status", "1");
        order.addProperty("StatusName", "已支付");
        order.addProperty("OrderStatusName", "已支付");
        // what was paid: the amount less the coupon's discount
        BigDecimal amount = new BigDecimal(ApiStubServer.firstNonEmpty(ApiStubServer.str(order, "Amount"), "0"));
        order.addProperty("PayAmount", amount.subtract(new BigDecimal(ApiStubServer.firstNonEmpty(ApiStubServer.str(order, "PlanAmount"), "0"))).toPlainString());
        order.addProperty("PayWay", payWay);
        // a paid call renewal reaches the buyer's running call as the server's chat command, in seconds
        String buyer = ApiStubServer.str(order, "UID");
        if ("renewal".equals(ApiStubServer.str(order, "Kind")) && buyer.equalsIgnoreCase(EMClient.getInstance().getCurrentUser())) {
            EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
            m.addBody(new EMCmdMessageBody("voiceAddDuration"));
            m.setFrom(ApiStubServer.str(order, "MUID").toLowerCase(Locale.ROOT));
            m.setAttribute("duration", String.valueOf(ApiStubServer.toInt(ApiStubServer.str(order, "Duration"), 0) * 60));
            EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(m));
        }
    }

    /** The messages of order {@code doid} as the chat server holds them (the chat stand-in's; each names its order), oldest first. */
    static List<EMMessage> chatMessages(String doid) {
        List<EMMessage> out = new ArrayList<>();
        for (EMConversation conv : EMClient.getInstance().chatManager().getAllConversations().values()) {
            for (EMMessage m : conv.getAllMessages()) if (doid.equals(m.getStringAttribute("orderID", ""))) out.add(m);
        }
        out.sort(Comparator.comparingLong(EMMessage::getMsgTime));
        return out;
    }

    /** Sets {@code o}'s Status as the order screens read it: a paid order is 1 until its master answers (2) and 3 once reviewed. */
    private static void state(ApiStubServer s, JsonObject order, JsonObject o) {
        if (!"1".equals(ApiStubServer.str(order, "Status")) || order.has("Kind")) return;
        String doid = ApiStubServer.str(order, "DOID");
        boolean answered = false;
        for (EMMessage m : chatMessages(doid)) answered = answered || m.getFrom() != null && m.getFrom().equalsIgnoreCase(ApiStubServer.str(order, "MUID"));
        boolean reviewed = s.find("reviews", "DOID", doid) != null;
        if (!reviewed && !answered) return;
        o.addProperty("Status", reviewed ? "3" : "2");
        o.addProperty("StatusName", reviewed ? "已完成" : "进行中");
    }

    /** The user's own order {@code doid} (by DOID or orderID), or null. */
    static JsonObject order(ApiStubServer s, JsonObject user, String doid) {
        JsonObject o = s.find("orders", "DOID", doid);
        if (o == null) o = s.find("orders", "orderID", doid);
        return o != null && ApiStubServer.str(user, "UID").equals(ApiStubServer.str(o, "UID")) ? o : null;
    }

    /** The order {@code doid} of which the user is a party (its buyer or its master); refused otherwise. */
    public static JsonObject partyOrder(ApiStubServer s, JsonObject user, String doid) {
        JsonObject order = s.find("orders", "DOID", doid);
        String uid = ApiStubServer.str(user, "UID");
        if (order == null || !(uid.equals(ApiStubServer.str(order, "UID")) || uid.equals(ApiStubServer.str(order, "MUID")))) {
            throw new Fail("40404", "订单不存在");
        }
        return order;
    }

    /** Whether master {@code m} passes the list's filters: "province-city" (area), subject (termid), level (rank), zodiac (shengxiao). */
    private static boolean matches(JsonObject m, Call c) {
        String[] area = c.param("area", "").split("-", 2);
        if (!area[0].isEmpty() && !area[0].startsWith(String.valueOf(ApiStubServer.str(m, "Area")))) return false;
        if (area.length > 1 && !area[1].isEmpty() && !area[1].startsWith(String.valueOf(ApiStubServer.str(m, "City")))) return false;
        if (c.param("termid") != null && !("|" + ApiStubServer.str(m, "TermID") + "|").contains("|" + c.param("termid") + "|")) return false;
        if (c.param("rank") != null && !c.param("rank").equals(ApiStubServer.str(m, "Rank"))) return false;
        return c.param("shengxiao") == null || c.param("shengxiao").equals(ApiStubServer.str(m, "Shengxiao"));
    }

    private static double number(JsonObject m, String key) {
        try {
            return Double.parseDouble(ApiStubServer.str(m, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject master(ApiStubServer s, String muid) {
        for (JsonElement e : s.data("service").getAsJsonArray("masters")) {
            if (muid.equals(ApiStubServer.str(e.getAsJsonObject(), "UID"))) return e.getAsJsonObject();
        }
        throw new Fail("40404", "导师不存在");
    }

    private static JsonObject service(ApiStubServer s, String dpid) {
        for (JsonElement e : s.data("service").getAsJsonArray("services")) {
            if (dpid.equals(ApiStubServer.str(e.getAsJsonObject(), "DPID"))) return e.getAsJsonObject();
        }
        throw new Fail("40404", "服务不存在");
    }

    private static boolean collected(ApiStubServer s, JsonObject user, String type, String id) {
        for (JsonObject o : s.where("collections", "UID", ApiStubServer.str(user, "UID"))) {
            if (type.equals(ApiStubServer.str(o, "type")) && id.equals(ApiStubServer.str(o, "ID"))) return true;
        }
        return false;
    }
}
