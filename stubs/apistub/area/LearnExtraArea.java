// Part of the API stand-in (stubs/apistub): paying to read a topic reply with credit (Question/Topic/lookOrder,
// setLookOrder; the reply's text stays hidden until then), the bought and own topics (a master's: those put to him), a term-library tag's summary
// (Course/Tags/tagSummary; the other Course/Tags answers are TermArea's), and buying more answer attempts with
// credit; asking a question makes its unpaid order (askPrice), which once paid is the asker's topic (one asked as not
// public is seen only by the asker and the masters it is put to, and not sold to others); a topic's page (GET Question/Topic/topicReplyInfo:
// its question with its pictures and chart, its thread, answers hidden until paid for, its category's terms). Data: data/learnextra.json, the replies QuestionArea stores ("topicReplies").
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Topics and their replies share the topicReplies list: a topic has TID "0", and each reply
 * carries its topic's TRID as its TID, which the page and list handlers filter by. shown decides
 * whether a reader can see a topic at all, and canRead decides whether its answers are readable; a
 * paid lookOrder (Status "1") is one way to pass canRead. asked returns early when a topic with
 * the order's DOID already exists, so a repeated payment callback never adds a second topic.
 */
public class LearnExtraArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        // ---- asking a question (AskQuestionActivity): an unpaid order for the ask price holds the question, which
        // the pay dialog pays through Consult/Orders (balance) or Pay/Ebaipay (channels)
        s.on("POST", "Question/Topic/topicReplyInfo", c -> {
            JsonObject user = c.requireUser();
            String amount = str(s.data("learnextra"), "askPrice");
            JsonObject order = ServiceArea.createOrder(s, user, amount, "提问");
            order.addProperty("Kind", "question");
            order.addProperty("TermID", c.param("termid", ""));
            order.addProperty("Content", c.require("content", "请输入问题"));
            // the uploaded pictures, the chart picked through 添加盘面 (its cache id), the masters it is put to ("uid1|uid2")
            // and whether it is public (isopen 0: only the asker and those masters see it)
            order.add("Picture", QuestionArea.array(c.param("picture")));
            order.addProperty("PPInfo", c.param("ppinfo", ""));
            order.addProperty("MuidSTR", c.param("muidSTR", ""));
            order.addProperty("Public", c.param("isopen", "1"));
            JsonObject o = new JsonObject();
            o.addProperty("orderID", str(order, "orderID"));
            o.addProperty("Amount", amount);
            o.addProperty("Balance", str(user, "Balance"));
            o.add("CouponList", UserArea.usableCoupons(s, user, amount));
            return o;
        });
        // paying the question's order makes it the asker's topic (a test's markPaid here; balance pay in ServiceArea)
        s.onPaid(c -> {
            JsonObject order = s.find("orders", "orderID", c.param("orderID"));
            if (order != null) asked(s, order);
            return null;
        });
        // ---- topic replies: reading one costs credit unless it is the reader's own
        // a topic (trid) as its page reads it: the question, then the thread's replies (Question/Topic/topicReply,
        // whose TID is the topic), the masters' answers hidden until the reader may read them; other topics of its term
        s.on("GET", "Question/Topic/topicReplyInfo", c -> {
            JsonObject user = c.user();
            JsonObject reply = shownReply(s, c.require("trid", "缺少回复"), user);
            String trid = str(reply, "TRID"), asker = str(reply, "UID");
            boolean open = canRead(s, reply, user);
            JsonObject info = view(s, reply, user);
            info.addProperty("Material", str(reply, "Material"));
            info.addProperty("Content", str(reply, "Material"));
            JsonArray messages = new JsonArray();
            messages.add(message(s, reply, "1", str(reply, "Material")));
            for (JsonObject r : s.where("topicReplies", "TID", trid)) {
                String uid = str(r, "UID");
                boolean mine = asker.equals(uid);
                messages.add(message(s, r, mine ? "1" : isMaster(s, uid) ? "2" : "3", open || mine ? str(r, "Material") : "付费后查看回答"));
            }
            info.add("Message", messages);
            info.addProperty("Hidden", open ? "0" : "1");
            if (!nz(str(reply, "PPInfo"), "").isEmpty()) info.addProperty("ppURL", s.url() + "Question/Topic/topicPlate?trid=" + trid);
            // the terms of the topic's category (data/term.json), which 相关术语 lists
            JsonArray tags = new JsonArray();
            for (JsonElement e : s.data("term").getAsJsonArray("terms")) {
                if (!String.valueOf(str(e.getAsJsonObject(), "TermID")).equals(str(reply, "TermID"))) continue;
                JsonObject t = new JsonObject();
                t.addProperty("TID", str(e.getAsJsonObject(), "TID"));
                t.addProperty("Name", str(e.getAsJsonObject(), "Name"));
                tags.add(t);
            }
            info.add("Tags", tags);
            // once a master has answered, the asker may ask on and rate the answer (Target 6: 追问 and 评价老师; once
            // rated, 2: 追问 alone) and an answering master answer on (3)
            boolean answered = false, answering = false, rated = false;
            for (JsonObject r : s.where("topicReplies", "TID", trid)) {
                answered |= isMaster(s, str(r, "UID"));
                answering |= user != null && str(user, "UID").equals(str(r, "UID")) && isMaster(s, str(r, "UID"));
                rated |= r.has("Star");
            }
            boolean putTo = user != null && putTo(reply, str(user, "UID")), first = putTo && !answering;
            answering |= putTo;
            String target = !open ? "7" : answering ? "3" : answered && asker.equals(str(user, "UID")) ? (rated ? "2" : "6") : "";
            info.addProperty("Target", target);
            info.addProperty("ButtonText", "7".equals(target) ? "付费查看回答" : "2".equals(target) || "6".equals(target) ? "追问" : "3".equals(target) ? (first ? "回答" : "继续回答") : "");
            int collects = 0;
            boolean collected = false;
            for (JsonObject o : s.where("collections", "ID", trid)) {
                if (!"2".equals(str(o, "type"))) continue;
                collects++;
                collected |= user != null && str(user, "UID").equals(str(o, "UID"));
            }
            info.addProperty("CollectCount", String.valueOf(collects));
            info.addProperty("IsCollect", collected ? "1" : "0");
            JsonObject o = new JsonObject();
            o.add("info", info);
            JsonArray list = new JsonArray();
            for (JsonObject r : s.list("topicReplies")) {
                String term = str(r, "TermID");
                if (term != null && term.equals(str(reply, "TermID")) && !trid.equals(str(r, "TRID")) && "0".equals(str(r, "TID")) && shown(r, user)) list.add(view(s, r, user));
            }
            o.add("list", list);
            return o;
        });
        // the chart the asker attached (the cache the chart-attachment page kept), as the topic page's web view shows it
        s.on("GET", "Question/Topic/topicPlate", c -> {
            JsonObject cache = s.find("plateCaches", "cacheid", nz(str(reply(s, c.require("trid", "缺少回复")), "PPInfo"), ""));
            if (cache == null) throw new Fail("40404", "排盘未保存");
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>盘面</h3><p>" + str(cache, "title") + "</p></body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        s.on("POST", "Question/Topic/lookOrder", c -> {
            JsonObject user = c.requireUser();
            JsonObject reply = shownReply(s, c.require("trid", "缺少回复"), user);
            if (canRead(s, reply, user)) throw new Fail("40060", "已可查看");
            JsonObject look = null;
            for (JsonObject l : s.where("lookOrders", "UID", str(user, "UID"))) if (str(reply, "TRID").equals(str(l, "TRID"))) look = l;
            if (look == null) {
                look = new JsonObject();
                String id = s.newId();
                look.addProperty("TOID", id);
                look.addProperty("orderID", id);
                look.addProperty("UID", str(user, "UID"));
                look.addProperty("TRID", str(reply, "TRID"));
                look.addProperty("Price", price(s));
                look.addProperty("Status", "0");
                s.add("lookOrders", look);
            }
            JsonObject o = look.deepCopy();
            o.addProperty("LeftCredit", nz(str(user, "Credit"), "0"));
            return o;
        });
        s.on("POST", "Question/Topic/setLookOrder", c -> {
            JsonObject user = c.requireUser();
            JsonObject look = s.find("lookOrders", "TOID", c.require("toid", "缺少订单"));
            if (look == null || !str(user, "UID").equals(str(look, "UID"))) throw new Fail("40404", "订单不存在");
            if ("1".equals(str(look, "Status"))) throw new Fail("40021", "订单已支付");
            if (!"0".equals(c.param("payway", "0"))) throw new Fail("40001", "仅支持易铢支付");
            spendCredit(s, user, ApiStubServer.toInt(str(look, "Price"), 0), "查看回答");
            look.addProperty("Status", "1");
            return null;
        });
        s.on("GET", "Question/Topic/userLookOrder", c -> {
            JsonObject user = c.requireUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.where("lookOrders", "UID", str(user, "UID"))) {
                JsonObject r = s.find("topicReplies", "TRID", str(l, "TRID"));
                if ("1".equals(str(l, "Status")) && r != null) out.add(view(s, r, user));
            }
            Collections.reverse(out);
            return s.page(c, out);
        });
        // the user's topics; for a master the topics put to him, by status: none 待回答, 1 answered (已回答), 2 rated by
        // the asker (已完成), 3 those he paid to view (我的查看)
        s.on("GET", "Question/Topic/userTopicOrder", c -> {
            JsonObject user = c.requireUser();
            String keywords = c.param("keywords", ""), uid = str(user, "UID"), status = c.param("status", "0");
            boolean master = isMaster(s, uid);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.where("topicReplies", "TID", "0")) {
                if (!keywords.isEmpty() && !nz(str(r, "Material"), "").contains(keywords)) continue;
                boolean answered = false, rated = false, looked = false;
                for (JsonObject a : s.where("topicReplies", "TID", str(r, "TRID"))) {
                    answered |= uid.equals(str(a, "UID"));
                    rated |= a.has("Star");
                }
                for (JsonObject l : s.where("lookOrders", "UID", uid)) looked |= str(r, "TRID").equals(str(l, "TRID")) && "1".equals(str(l, "Status"));
                String state = "3".equals(status) ? "3" : !answered ? "0" : rated ? "2" : "1";
                if (master ? ("3".equals(status) ? looked : putTo(r, uid) && status.equals(state)) : uid.equals(str(r, "UID"))) out.add(view(s, r, user));
            }
            Collections.reverse(out);
            return s.page(c, out);
        });

        // ---- a term-library tag's summary
        s.on("GET", "Course/Tags/tagSummary", c -> {
            String tid = c.param("tid", c.param("tagid", ""));
            JsonElement sum = s.data("learnextra").getAsJsonObject("tagSummaries").get(tid);
            if (sum == null) throw new Fail("40404", "词条不存在");
            return sum.deepCopy();
        });

        // ---- more answer attempts for a level, paid with credit (payway "0")
        s.on("POST", "Question/Question/addAnswerCount", c -> {
            JsonObject user = c.requireUser();
            int num = ApiStubServer.toInt(c.param("num", "1"), 1);
            if (num <= 0) throw new Fail("40001", "参数错误");
            if (!"0".equals(c.param("payway", "0"))) throw new Fail("40001", "仅支持易铢支付");
            spendCredit(s, user, num * ApiStubServer.toInt(str(s.data("learnextra"), "answerCountCredit"), 10), "增加答题次数");
            JsonObject o = new JsonObject();
            o.addProperty("UID", str(user, "UID"));
            o.addProperty("TermID", c.param("termid", ""));
            o.addProperty("Level", c.param("level", ""));
            o.addProperty("Num", num);
            s.add("answerCounts", o);
            return null;
        });
    }

    /** Makes the paid question order {@code order} its asker's topic (once). */
    public static void asked(ApiStubServer s, JsonObject order) {
        if (!"question".equals(str(order, "Kind")) || s.find("topicReplies", "DOID", str(order, "DOID")) != null) return;
        JsonObject user = s.find("users", "UID", str(order, "UID"));
        JsonObject t = new JsonObject();
        t.addProperty("TRID", s.newId());
        t.addProperty("TID", "0");
        t.addProperty("DOID", str(order, "DOID"));
        t.addProperty("UID", str(order, "UID"));
        t.addProperty("NickName", str(user, "NickName"));
        t.addProperty("PhotoURL", str(user, "PhotoURL"));
        t.addProperty("TermID", str(order, "TermID"));
        t.addProperty("TermName", "");
        for (JsonElement e : s.data("term").getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "ID").equals(str(order, "TermID"))) t.addProperty("TermName", str(e.getAsJsonObject(), "Name"));
        }
        t.addProperty("Material", str(order, "Content"));
        t.add("Picture", order.get("Picture").deepCopy());
        t.addProperty("PPInfo", str(order, "PPInfo"));
        t.addProperty("MUID", str(order, "MuidSTR"));
        t.addProperty("Public", str(order, "Public"));
        t.addProperty("Amount", str(order, "Amount"));
        t.addProperty("Status", "1");
        t.addProperty("CreateTime", UserArea.now());
        s.add("topicReplies", t);
    }

    /** Takes {@code cost} credit off the account (errcode 40020 when it has too little), with a credit-log line. */
    private static void spendCredit(ApiStubServer s, JsonObject user, int cost, String what) {
        int credit = ApiStubServer.toInt(str(user, "Credit"), 0);
        if (credit < cost) throw new Fail("40020", "易铢不足");
        user.addProperty("Credit", String.valueOf(credit - cost));
        JsonObject e = new JsonObject();
        e.addProperty("CLID", s.newId());
        e.addProperty("UID", str(user, "UID"));
        e.addProperty("Credit", String.valueOf(cost));
        e.addProperty("Balance", String.valueOf(credit - cost));
        e.addProperty("Ctype", "2");
        e.addProperty("CFunction", "spend");
        e.addProperty("Description", what);
        e.addProperty("CreateTime", UserArea.now());
        s.add("creditLog", e);
    }

    private static String price(ApiStubServer s) {
        return str(s.data("learnextra"), "topicLookPrice");
    }

    private static JsonObject reply(ApiStubServer s, String trid) {
        JsonObject r = s.find("topicReplies", "TRID", trid);
        if (r == null) throw new Fail("40404", "回复不存在");
        return r;
    }

    /** Whether topic {@code topic} is put to master {@code uid}: one of the masters its MUID names ("uid1|uid2"). */
    private static boolean putTo(JsonObject topic, String uid) {
        return java.util.Arrays.asList(nz(str(topic, "MUID"), "").split("\\|")).contains(uid);
    }

    /** Whether {@code user} (null: no one signed in) may see topic {@code topic}: a public one, or a private one he asked or it is put to. */
    static boolean shown(JsonObject topic, JsonObject user) {
        return !"0".equals(str(topic, "Public")) || user != null && (str(user, "UID").equals(str(topic, "UID")) || putTo(topic, str(user, "UID")));
    }

    /** Topic {@code trid} when {@code user} may see it (errcode 40404 otherwise). */
    private static JsonObject shownReply(ApiStubServer s, String trid, JsonObject user) {
        JsonObject r = reply(s, trid);
        if (!shown(r, user)) throw new Fail("40404", "回复不存在");
        return r;
    }

    private static boolean canRead(ApiStubServer s, JsonObject reply, JsonObject user) {
        if (user == null) return false;
        if (str(user, "UID").equals(str(reply, "UID")) || putTo(reply, str(user, "UID"))) return true;
        // a master who answered in the thread
        for (JsonObject r : s.where("topicReplies", "TID", str(reply, "TRID"))) {
            if (str(user, "UID").equals(str(r, "UID")) && isMaster(s, str(r, "UID"))) return true;
        }
        for (JsonObject l : s.where("lookOrders", "UID", str(user, "UID"))) {
            if (str(reply, "TRID").equals(str(l, "TRID")) && "1".equals(str(l, "Status"))) return true;
        }
        return false;
    }

    /** A topic as the reader sees it: its question, and its answer only when the reader may read it. */
    private static JsonObject view(ApiStubServer s, JsonObject reply, JsonObject user) {
        JsonObject o = reply.deepCopy();
        boolean open = canRead(s, reply, user);
        int looks = 0;
        for (JsonObject l : s.list("lookOrders")) if (str(reply, "TRID").equals(str(l, "TRID")) && "1".equals(str(l, "Status"))) looks++;
        o.addProperty("LookPrice", price(s));
        o.addProperty("LookCount", String.valueOf(looks));
        o.addProperty("IsOpen", open ? "1" : "0");
        o.addProperty("IsFree", "0");
        if (!open) {
            o.addProperty("ReplyContent", "");
        } else {
            o.addProperty("ReplyContent", str(reply, "Material"));
        }
        return o;
    }

    /** One message of a topic's page (MessageInfo): its writer (utype 1 the asker, 2 a master, 3 another user) and text. */
    private static JsonObject message(ApiStubServer s, JsonObject r, String utype, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", str(r, "UID"));
        m.addProperty("utype", utype);
        m.addProperty("head", str(r, "PhotoURL"));
        m.addProperty("time", str(r, "CreateTime"));
        m.addProperty("content", content);
        m.add("images", r.has("Picture") ? r.get("Picture").deepCopy() : new JsonArray());
        return m;
    }

    /** Whether {@code uid} is a master: an account of user type "2", or one of data/service.json's masters. */
    private static boolean isMaster(ApiStubServer s, String uid) {
        JsonObject u = s.find("users", "UID", uid);
        if (u != null) return "2".equals(str(u, "Utype"));
        for (JsonElement e : s.data("service").getAsJsonArray("masters")) if (uid.equals(str(e.getAsJsonObject(), "UID"))) return true;
        return false;
    }

    private static String str(JsonObject o, String key) {
        return ApiStubServer.str(o, key);
    }

    private static String nz(String v, String fallback) {
        return v == null ? fallback : v;
    }
}
