// Part of the API stand-in (stubs/apistub): master-say (名家说) rooms, Question/Talk/*. Talks and their sessions
// (data/mastersay.json plus the sessions masters create), entering a session's room (a paid session asks for an
// order first, which only balance pay or a test's markPaid settles), subscriptions, and the questions asked in a
// room: free, paid with credits (易铢) or paid with money, then answered by the master.
// Question status as the app reads it: "0" unpaid, "1" waiting for the master, "2" answered.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static apistub.area.UserArea.now;

public class MasterSayArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        ApiStubServer.Handler talkList = c -> {
            JsonObject user = c.user();
            boolean mine = "1".equals(c.param("ismy"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : talks(s)) {
                if (mine && (user == null || !ApiStubServer.str(user, "UID").equals(ApiStubServer.str(t, "MUID")))) continue;
                list.add(t);
            }
            return s.page(c, list);
        };
        s.on("GET", "Question/Talk/masterTalk", talkList);
        s.on("GET", "Question/Talk/talkList", talkList);

        // one talk: its master and sessions; with type case / term / note the room's side lists
        s.on("GET", "Question/Talk/talkInfo", c -> {
            JsonObject talk = talk(s, c.require("tid", "缺少话题"));
            String type = c.param("type", "");
            if ("case".equals(type)) return talk.has("Cases") ? talk.get("Cases") : new JsonArray();
            if ("term".equals(type)) return talk.has("Terms") ? talk.get("Terms") : new JsonArray();
            if ("note".equals(type)) {
                JsonObject o = new JsonObject();
                if (talk.has("Note")) o.add("info", talk.get("Note"));
                return o;
            }
            JsonObject user = c.user();
            JsonObject info = talk.deepCopy();
            info.remove("Cases");
            info.remove("Terms");
            info.remove("Note");
            info.addProperty("IsCollect", user != null && find(s, "talkCollects", user, "TID", ApiStubServer.str(talk, "TID")) != null ? "1" : "0");
            JsonArray list = new JsonArray();
            int ended = 0;
            for (JsonObject sub : subjects(s, ApiStubServer.str(talk, "TID"))) {
                if ("2".equals(ApiStubServer.str(sub, "Status"))) ended++;
                JsonObject o = sub.deepCopy();
                o.addProperty("isApply", user != null && find(s, "talkSubscriptions", user, "TSID", ApiStubServer.str(sub, "TSID")) != null ? "1" : "0");
                list.add(o);
            }
            info.addProperty("CompleteNum", String.valueOf(ended));
            JsonObject o = new JsonObject();
            o.addProperty("count", String.valueOf(list.size()));
            o.add("info", info);
            o.add("list", list);
            return o;
        });

        // sessions that ended (history list) and one session's record
        s.on("GET", "Question/Talk/subjectList", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : talks(s)) {
                for (JsonObject sub : subjects(s, ApiStubServer.str(t, "TID"))) {
                    if (!"2".equals(ApiStubServer.str(sub, "Status"))) continue;
                    JsonObject o = sub.deepCopy();
                    o.addProperty("UID", ApiStubServer.str(t, "MUID"));
                    o.addProperty("ByName", ApiStubServer.str(t, "ByName"));
                    o.addProperty("PhotoURL", ApiStubServer.str(t, "PhotoURL"));
                    o.addProperty("ShowPrice", ApiStubServer.str(sub, "Amount"));
                    list.add(o);
                }
            }
            return s.page(c, list);
        });
        s.on("GET", "Question/Talk/subjectRecord", c -> {
            JsonObject sub = subject(s, c.require("tsid", "缺少场次"));
            JsonObject talk = talk(s, ApiStubServer.str(sub, "TID"));
            JsonObject o = new JsonObject();
            o.addProperty("TID", ApiStubServer.str(talk, "TID"));
            o.addProperty("TSID", ApiStubServer.str(sub, "TSID"));
            o.addProperty("Subject", ApiStubServer.str(sub, "Subject"));
            o.addProperty("Alert", "");
            o.add("ChatList", new JsonArray());
            return o;
        });

        // a master creates (or, with tsid, edits) a session of their talk
        s.on("POST", "Question/Talk/createSubject", c -> {
            JsonObject user = c.requireUser();
            JsonObject talk = talk(s, c.require("tid", "缺少话题"));
            ownTalk(user, talk);
            String subject = c.require("subject", "请输入标题");
            JsonObject sub = c.param("tsid") == null ? null : s.find("talkSubjects", "TSID", c.param("tsid"));
            if (sub == null) {
                sub = new JsonObject();
                String id = s.newId();
                sub.addProperty("TSID", id);
                sub.addProperty("TID", ApiStubServer.str(talk, "TID"));
                sub.addProperty("GroupID", "g" + id);
                sub.addProperty("Status", "0");
                sub.addProperty("People", "0");
                sub.addProperty("LogNum", "0");
                s.add("talkSubjects", sub);
            }
            sub.addProperty("Subject", subject);
            sub.addProperty("Summary", c.param("summary", ""));
            sub.addProperty("StartTime", c.param("startTime", ""));
            String amount = c.param("amount", "0");
            sub.addProperty("Amount", amount);
            sub.addProperty("IsFree", new BigDecimal(amount).signum() > 0 ? "0" : "1");
            return null;
        });

        // talk (tid) collect 2 / -2; session (tsid) start 1, delete 3, end 4
        s.on("POST", "Question/Talk/talkSet", c -> {
            JsonObject user = c.requireUser();
            String action = c.require("action", "缺少操作");
            if ("2".equals(action) || "-2".equals(action)) {
                JsonObject talk = talk(s, c.require("tid", "缺少话题"));
                String tid = ApiStubServer.str(talk, "TID");
                JsonObject old = find(s, "talkCollects", user, "TID", tid);
                int followers = ApiStubServer.toInt(ApiStubServer.str(talk, "CollectNum"), 0);
                if ("2".equals(action) && old == null) {
                    s.add("talkCollects", record(user, "TID", tid));
                    talk.addProperty("CollectNum", String.valueOf(followers + 1));
                }
                if ("-2".equals(action) && old != null) {
                    s.list("talkCollects").remove(old);
                    talk.addProperty("CollectNum", String.valueOf(Math.max(0, followers - 1)));
                }
                return null;
            }
            JsonObject sub = subject(s, c.require("tsid", "缺少场次"));
            ownTalk(user, talk(s, ApiStubServer.str(sub, "TID")));
            switch (action) {
                case "1": sub.addProperty("Status", "1"); break;
                case "4": sub.addProperty("Status", "2"); break;
                case "3": sub.addProperty("Deleted", "1"); break;
                default: throw new Fail("40001", "未知操作");
            }
            return null;
        });

        // with action 3: subscribe to a session; else: enter its room
        s.on("POST", "Question/Talk/subjectChat", c -> {
            JsonObject user = c.requireUser();
            JsonObject sub = subject(s, c.require("tsid", "缺少场次"));
            String tsid = ApiStubServer.str(sub, "TSID");
            if ("3".equals(c.param("action"))) {
                if (find(s, "talkSubscriptions", user, "TSID", tsid) == null) s.add("talkSubscriptions", record(user, "TSID", tsid));
                return null;
            }
            JsonObject talk = talk(s, ApiStubServer.str(sub, "TID"));
            JsonObject o = new JsonObject();
            o.addProperty("TID", ApiStubServer.str(talk, "TID"));
            o.addProperty("Title", ApiStubServer.str(sub, "Subject"));
            o.addProperty("Subject", ApiStubServer.str(sub, "Subject"));
            o.addProperty("Description", ApiStubServer.str(sub, "Summary"));
            o.addProperty("Alert", ApiStubServer.str(talk, "Alert"));
            o.addProperty("CID", "0");
            o.addProperty("CIDName", "");
            o.addProperty("GroupID", ApiStubServer.str(sub, "GroupID"));
            o.addProperty("Balance", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Balance"), "0"));
            o.addProperty("Credit", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Credit"), "0"));
            o.addProperty("Amount", ApiStubServer.firstNonEmpty(ApiStubServer.str(sub, "Amount"), "0"));
            o.add("CouponList", UserArea.usableCoupons(s, user, ApiStubServer.str(sub, "Amount")));
            o.add("BigImages", new JsonArray());
            o.addProperty("ShareTitle", ApiStubServer.str(talk, "Title"));
            o.addProperty("ShareDesc", ApiStubServer.str(sub, "Subject"));
            o.addProperty("ShareURL", "");
            o.addProperty("ShareImage", "");
            JsonObject master = new JsonObject();
            master.addProperty("UID", ApiStubServer.str(talk, "MUID"));
            master.addProperty("ByName", ApiStubServer.str(talk, "ByName"));
            master.addProperty("PhotoURL", ApiStubServer.str(talk, "PhotoURL"));
            o.add("master", master);
            boolean mastersOwn = ApiStubServer.str(user, "UID").equals(ApiStubServer.str(talk, "MUID"));
            JsonObject order = null;
            if (!mastersOwn && "0".equals(ApiStubServer.str(sub, "IsFree"))) {
                for (JsonObject e : s.where("orders", "TSID", tsid)) {
                    if (ApiStubServer.str(user, "UID").equals(ApiStubServer.str(e, "UID"))) order = e;
                }
                if (order == null) {
                    order = ServiceArea.createOrder(s, user, ApiStubServer.str(sub, "Amount"), ApiStubServer.str(sub, "Subject"));
                    order.addProperty("TSID", tsid);
                }
            }
            boolean needPay = order != null && !"1".equals(ApiStubServer.str(order, "Status"));
            o.addProperty("NeedPay", needPay ? "1" : "0");
            o.addProperty("orderID", needPay ? ApiStubServer.str(order, "orderID") : "");
            return o;
        });

        // questions asked in a room
        s.on("POST", "Question/Talk/createQuestion", c -> {
            JsonObject user = c.requireUser();
            JsonObject sub = subject(s, c.require("tsid", "缺少场次"));
            String content = c.require("content", "请输入问题内容");
            String payWay = ApiStubServer.firstNonEmpty(ApiStubServer.str(sub, "QaPayWay"), "0");
            String amount = ApiStubServer.firstNonEmpty(ApiStubServer.str(sub, "QaAmount"), "0");
            JsonObject q = new JsonObject();
            q.addProperty("TQID", "q" + s.newId());
            q.addProperty("TID", ApiStubServer.str(sub, "TID"));
            q.addProperty("TSID", ApiStubServer.str(sub, "TSID"));
            q.addProperty("GroupID", ApiStubServer.str(sub, "GroupID"));
            q.addProperty("UID", ApiStubServer.str(user, "UID"));
            q.addProperty("NickName", ApiStubServer.str(user, "NickName"));
            q.addProperty("PhotoURL", ApiStubServer.str(user, "PhotoURL"));
            q.addProperty("Content", content);
            q.addProperty("Thumbnail", pictures(c.param("picture")));
            q.addProperty("Amount", amount);
            q.addProperty("PayWay", payWay);
            q.addProperty("Status", "0".equals(payWay) ? "1" : "0");
            q.addProperty("ViewNum", "0");
            q.addProperty("CreateTime", now());
            JsonObject out = new JsonObject();
            out.addProperty("TQID", ApiStubServer.str(q, "TQID"));
            out.addProperty("Content", content);
            out.addProperty("PayWay", payWay);
            out.addProperty("Amount", amount);
            out.addProperty("Credit", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Credit"), "0"));
            out.addProperty("Balance", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Balance"), "0"));
            out.add("CouponList", UserArea.usableCoupons(s, user, "2".equals(payWay) ? amount : "0"));
            if ("2".equals(payWay)) {
                JsonObject order = ServiceArea.createOrder(s, user, amount, "提问");
                order.addProperty("TQID", ApiStubServer.str(q, "TQID"));
                q.addProperty("orderID", ApiStubServer.str(order, "orderID"));
                out.addProperty("orderID", ApiStubServer.str(order, "orderID"));
            }
            s.add("talkQuestions", q);
            return out;
        });
        // status 0 lists all, 1 waiting, 2 answered; ismy 1 only the user's own
        s.on("GET", "Question/Talk/questionsList", c -> {
            JsonObject user = c.user();
            String status = c.param("status", "0");
            boolean mine = "1".equals(c.param("ismy"));
            String tid = c.param("tid", ""), tsid = c.param("tsid", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : s.list("talkQuestions")) {
                if (!tsid.isEmpty() && !"null".equals(tsid) && !tsid.equals(ApiStubServer.str(q, "TSID"))) continue;
                if (tsid.isEmpty() && !tid.isEmpty() && !tid.equals(ApiStubServer.str(q, "TID"))) continue;
                if (!"0".equals(status) && !status.equals(ApiStubServer.str(q, "Status"))) continue;
                if (mine && (user == null || !ApiStubServer.str(user, "UID").equals(ApiStubServer.str(q, "UID")))) continue;
                list.add(q);
            }
            Collections.reverse(list);
            JsonObject o = s.page(c, list);
            o.addProperty("Balance", user == null ? "0" : ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Balance"), "0"));
            o.addProperty("Credit", user == null ? "0" : ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Credit"), "0"));
            o.add("CouponList", new JsonArray());
            return o;
        });
        s.on("POST", "Question/Talk/creditPay", c -> {
            JsonObject user = c.requireUser();
            JsonObject q = question(s, c.require("tqid", "缺少提问"));
            if (!"0".equals(ApiStubServer.str(q, "Status"))) throw new Fail("40021", "已支付");
            BigDecimal credit = new BigDecimal(ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Credit"), "0"));
            BigDecimal amount = new BigDecimal(ApiStubServer.firstNonEmpty(ApiStubServer.str(q, "Amount"), "0"));
            if (credit.compareTo(amount) < 0) throw new Fail("40020", "易铢余额不足");
            user.addProperty("Credit", credit.subtract(amount).toPlainString());
            q.addProperty("Status", "1");
            return null;
        });
        s.on("POST", "Question/Talk/replyQuestion", c -> {
            JsonObject user = c.requireUser();
            JsonObject q = question(s, c.require("tqid", "缺少提问"));
            ownTalk(user, talk(s, ApiStubServer.str(q, "TID")));
            q.addProperty("Status", "2");
            q.addProperty("msg_id", c.param("msgid", ""));
            return null;
        });
        s.on("POST", "Question/Talk/viewQuestion", c -> {
            JsonObject q = question(s, c.require("tqid", "缺少提问"));
            q.addProperty("ViewNum", String.valueOf(ApiStubServer.toInt(ApiStubServer.str(q, "ViewNum"), 0) + 1));
            return null;
        });
        // a question or a room paid with money (balance pay or a test's markPaid)
        s.onPaid(c -> {
            JsonObject order = s.find("orders", "orderID", c.param("orderID"));
            if (order != null && order.has("TQID")) {
                JsonObject q = s.find("talkQuestions", "TQID", ApiStubServer.str(order, "TQID"));
                if (q != null) q.addProperty("Status", "1");
            }
            return null;
        });
    }

    private static List<JsonObject> talks(ApiStubServer s) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement talks = s.data("mastersay").get("talks");
        if (talks != null) for (JsonElement e : talks.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject talk(ApiStubServer s, String tid) {
        for (JsonObject t : talks(s)) if (tid.equals(ApiStubServer.str(t, "TID"))) return t;
        throw new Fail("40404", "话题不存在");
    }

    /** The sessions of talk {@code tid} (data file first, then those created), without the deleted ones. */
    private static List<JsonObject> subjects(ApiStubServer s, String tid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sub : allSubjects(s)) {
            if (tid.equals(ApiStubServer.str(sub, "TID")) && !"1".equals(ApiStubServer.str(sub, "Deleted"))) list.add(sub);
        }
        return list;
    }

    /** The data file's sessions are copied into the store once, so what the app changes on them is kept. */
    private static synchronized List<JsonObject> allSubjects(ApiStubServer s) {
        List<JsonObject> stored = s.list("talkSubjects");
        JsonElement data = s.data("mastersay").get("subjects");
        if (data != null) {
            for (JsonElement e : data.getAsJsonArray()) {
                String tsid = ApiStubServer.str(e.getAsJsonObject(), "TSID");
                if (s.find("talkSubjects", "TSID", tsid) == null) s.add("talkSubjects", e.getAsJsonObject().deepCopy());
            }
        }
        return new ArrayList<>(stored);
    }

    private static JsonObject subject(ApiStubServer s, String tsid) {
        for (JsonObject sub : allSubjects(s)) {
            if (tsid.equals(ApiStubServer.str(sub, "TSID")) && !"1".equals(ApiStubServer.str(sub, "Deleted"))) return sub;
        }
        throw new Fail("40404", "场次不存在");
    }

    private static JsonObject question(ApiStubServer s, String tqid) {
        JsonObject q = s.find("talkQuestions", "TQID", tqid);
        if (q == null) throw new Fail("40404", "提问不存在");
        return q;
    }

    private static void ownTalk(JsonObject user, JsonObject talk) {
        if (!ApiStubServer.str(user, "UID").equals(ApiStubServer.str(talk, "MUID"))) throw new Fail("40301", "只有老师可以操作");
    }

    private static JsonObject record(JsonObject user, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("UID", ApiStubServer.str(user, "UID"));
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject find(ApiStubServer s, String name, JsonObject user, String key, String value) {
        for (JsonObject o : s.where(name, "UID", ApiStubServer.str(user, "UID"))) {
            if (value.equals(ApiStubServer.str(o, key))) return o;
        }
        return null;
    }

    /** The posted picture list (a JSON array or one URL) as the JSON array text the app parses, or "". */
    private static String pictures(String picture) {
        if (picture == null || picture.trim().isEmpty()) return "";
        try {
            JsonElement e = JsonParser.parseString(picture);
            if (e.isJsonArray()) return e.getAsJsonArray().size() == 0 ? "" : e.toString();
        } catch (Exception ignored) {
        }
        JsonArray a = new JsonArray();
        a.add(picture);
        return a.toString();
    }
}
