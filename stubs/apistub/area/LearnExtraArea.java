// Part of the API stand-in (stubs/apistub): paying to read a topic reply with credit (Question/Topic/lookOrder,
// setLookOrder; the reply's text stays hidden until then), the bought and own replies, a term-library tag's summary
// (Course/Tags/tagSummary; the other Course/Tags answers are TermArea's), and buying more answer attempts with
// credit; asking a question makes its unpaid order (askPrice). Data: data/learnextra.json, the replies QuestionArea stores ("topicReplies").
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LearnExtraArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        // ---- asking a question (AskQuestionActivity): an unpaid order for the ask price holds the question, which
        // the pay dialog pays through Consult/Orders (balance) or Pay/Ebaipay (channels)
        s.on("POST", "Question/Topic/topicReplyInfo", c -> {
            JsonObject user = c.requireUser();
            String amount = str(s.data("learnextra"), "askPrice");
            JsonObject order = ServiceArea.createOrder(s, user, amount, "提问");
            order.addProperty("TermID", c.param("termid", ""));
            order.addProperty("Content", c.require("content", "请输入问题"));
            JsonObject o = new JsonObject();
            o.addProperty("orderID", str(order, "orderID"));
            o.addProperty("Amount", amount);
            o.addProperty("Balance", str(user, "Balance"));
            o.add("CouponList", new JsonArray());
            return o;
        });
        // ---- topic replies: reading one costs credit unless it is the reader's own
        s.on("GET", "Question/Topic/topicReplyInfo", c -> {
            JsonObject user = c.user();
            JsonObject reply = reply(s, c.require("trid", "缺少回复"));
            JsonObject info = view(s, reply, user);
            info.addProperty("Content", str(info, "Material"));
            JsonObject o = new JsonObject();
            o.add("info", info);
            JsonArray list = new JsonArray();
            for (JsonObject r : s.where("topicReplies", "TID", str(reply, "TID"))) {
                if (!str(r, "TRID").equals(str(reply, "TRID"))) list.add(view(s, r, user));
            }
            o.add("list", list);
            return o;
        });
        s.on("POST", "Question/Topic/lookOrder", c -> {
            JsonObject user = c.requireUser();
            JsonObject reply = reply(s, c.require("trid", "缺少回复"));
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
        s.on("GET", "Question/Topic/userTopicOrder", c -> {
            JsonObject user = c.requireUser();
            String keywords = c.param("keywords", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.where("topicReplies", "UID", str(user, "UID"))) {
                if (!keywords.isEmpty() && !nz(str(r, "Material"), "").contains(keywords)) continue;
                out.add(view(s, r, user));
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

    private static boolean canRead(ApiStubServer s, JsonObject reply, JsonObject user) {
        if (user == null) return false;
        if (str(user, "UID").equals(str(reply, "UID"))) return true;
        for (JsonObject l : s.where("lookOrders", "UID", str(user, "UID"))) {
            if (str(reply, "TRID").equals(str(l, "TRID")) && "1".equals(str(l, "Status"))) return true;
        }
        return false;
    }

    /** A reply as the reader sees it: its text only when the reader may read it. */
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
            o.addProperty("Material", "");
            o.addProperty("ReplyContent", "");
        } else {
            o.addProperty("ReplyContent", str(reply, "Material"));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return ApiStubServer.str(o, key);
    }

    private static String nz(String v, String fallback) {
        return v == null ? fallback : v;
    }
}
