// Part of the API stand-in (stubs/apistub): series tests and the challenge ranking (Question/Question). Sets and
// their questions come from data/series.json. A submitted set is scored from the wrong picks the app sends (a
// question left out of "data" counts as right); the full report of a paid set stays hidden until its price is paid
// with credits (creditPay). The ranking lists submitted series results and challenge levels, best score first.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SeriesArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        s.on("GET", "Question/Question/seriesIndex", c -> {
            String termid = c.param("termid", "");
            JsonObject user = c.user();
            JsonArray list = new JsonArray();
            for (JsonObject set : sets(s)) {
                boolean mine = user != null && result(s, user, ApiStubServer.str(set, "QSID")) != null;
                if ("MYQ".equals(termid) ? mine : termid.isEmpty() || termid.equals(ApiStubServer.str(set, "TermID"))) list.add(set);
            }
            JsonObject out = new JsonObject();
            out.add("cate", s.data("series").get("cates"));
            out.add("list", list);
            out.add("banner", new JsonArray());
            return out;
        });
        s.on("GET", "Question/Question/seriesQuestion", c -> answer(s, c.requireUser(), set(s, c.require("qsid", "缺少套题"))));
        s.on("POST", "Question/Question/seriesQuestion", c -> {
            JsonObject user = c.requireUser();
            JsonObject set = set(s, c.require("qsid", "缺少套题"));
            String qsid = ApiStubServer.str(set, "QSID");
            String data = c.param("data", "{}");
            JsonObject wrong = data.trim().startsWith("{") ? JsonParser.parseString(data).getAsJsonObject() : new JsonObject();
            int total = set.getAsJsonArray("Questions").size(), wrongCount = 0;
            for (JsonElement q : set.getAsJsonArray("Questions")) if (wrong.has(q.getAsString())) wrongCount++;
            s.list("seriesResults").removeIf(o -> ApiStubServer.str(user, "UID").equals(ApiStubServer.str(o, "UID"))
                    && qsid.equals(ApiStubServer.str(o, "QSID")));
            JsonObject r = new JsonObject();
            r.addProperty("UID", ApiStubServer.str(user, "UID"));
            r.addProperty("NickName", ApiStubServer.str(user, "NickName"));
            r.addProperty("PhotoURL", ApiStubServer.str(user, "PhotoURL"));
            r.addProperty("QSID", qsid);
            r.addProperty("TermID", ApiStubServer.str(set, "TermID"));
            r.addProperty("Score", String.valueOf(total == 0 ? 0 : (total - wrongCount) * 100 / total));
            r.addProperty("AnswerRight", String.valueOf(total - wrongCount));
            r.addProperty("AnswerWrong", String.valueOf(wrongCount));
            r.addProperty("TimeLength", c.param("time", "0"));
            r.add("Wrong", wrong);
            s.add("seriesResults", r);
            return answer(s, user, set);
        });
        s.on("POST", "Question/Question/creditPay", c -> {
            JsonObject user = c.requireUser();
            String qspid = c.require("qspid", "缺少订单");
            JsonObject set = set(s, qspid.contains("-") ? qspid.substring(0, qspid.indexOf('-')) : qspid);
            if (!paid(s, user, set)) {
                int price = ApiStubServer.toInt(ApiStubServer.str(set, "Amount"), 0);
                int credit = ApiStubServer.toInt(ApiStubServer.str(user, "Credit"), 0);
                if (credit < price) throw new Fail("40002", "易铢余额不足");
                user.addProperty("Credit", String.valueOf(credit - price));
                JsonObject o = new JsonObject();
                o.addProperty("UID", ApiStubServer.str(user, "UID"));
                o.addProperty("QSID", ApiStubServer.str(set, "QSID"));
                s.add("seriesPaid", o);
            }
            return null;
        });
        s.on("GET", "Question/Question/challengeRank", c -> {
            String termid = c.param("termid", ""), series = c.param("series", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : s.list(series.isEmpty() ? "challengeResults" : "seriesResults")) {
                if (!termid.isEmpty() && !termid.equals(ApiStubServer.str(r, "TermID"))) continue;
                if (!series.isEmpty() && !series.equals(ApiStubServer.str(r, "QSID"))) continue;
                if (series.isEmpty() && !c.param("level", "").isEmpty() && !c.param("level", "").equals(ApiStubServer.str(r, "Level"))) continue;
                JsonObject row = r.deepCopy();
                row.remove("Wrong");
                JsonObject u = s.find("users", "UID", ApiStubServer.str(r, "UID"));
                row.addProperty("Utype", u == null ? "1" : ApiStubServer.firstNonEmpty(ApiStubServer.str(u, "Utype"), "1"));
                row.addProperty("TimeStr", ApiStubServer.str(r, "TimeLength") + "秒");
                rows.add(row);
            }
            rows.sort((a, b) -> ApiStubServer.toInt(ApiStubServer.str(b, "Score"), 0) - ApiStubServer.toInt(ApiStubServer.str(a, "Score"), 0));
            JsonArray out = new JsonArray();
            for (JsonObject r : rows) out.add(r);
            return out;
        });
    }

    /** The set's questions and, for this user, its price, the last result and whether the report is hidden. */
    private static JsonObject answer(ApiStubServer s, JsonObject user, JsonObject set) {
        String qsid = ApiStubServer.str(set, "QSID");
        JsonObject r = result(s, user, qsid);
        // a paid set is free to the user who paid for it: the full report (answers and analysis) shows
        boolean free = "1".equals(ApiStubServer.str(set, "IsFree")) || paid(s, user, set);
        JsonObject info = new JsonObject();
        for (String k : new String[]{"QSID", "TermID", "Title", "Summary", "People", "Amount"}) info.addProperty(k, ApiStubServer.str(set, k));
        info.addProperty("IsFree", free ? "1" : "0");
        info.addProperty("PayWay", free ? "0" : "1");
        info.addProperty("QSPID", qsid + "-" + ApiStubServer.str(user, "UID"));
        info.addProperty("orderID", qsid + "-" + ApiStubServer.str(user, "UID"));
        info.addProperty("Credit", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Credit"), "0"));
        info.addProperty("Balance", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Balance"), "0"));
        info.addProperty("NickName", ApiStubServer.str(user, "NickName"));
        info.addProperty("Score", r == null ? "" : ApiStubServer.str(r, "Score"));
        info.addProperty("AnswerRight", r == null ? "0" : ApiStubServer.str(r, "AnswerRight"));
        info.addProperty("AnswerWrong", r == null ? "0" : ApiStubServer.str(r, "AnswerWrong"));
        info.addProperty("TimeLength", r == null ? "0" : ApiStubServer.str(r, "TimeLength"));
        info.addProperty("hiddenAll", free ? "0" : "1");
        info.add("CouponList", UserArea.usableCoupons(s, user, ApiStubServer.str(set, "Amount")));
        JsonArray list = new JsonArray();
        for (JsonElement qid : set.getAsJsonArray("Questions")) {
            JsonObject q = question(s, qid.getAsString()).deepCopy();
            if (r != null && r.getAsJsonObject("Wrong").has(qid.getAsString())) q.add("ErrorAnswer", r.getAsJsonObject("Wrong").get(qid.getAsString()));
            list.add(q);
        }
        JsonObject out = new JsonObject();
        out.add("info", info);
        out.add("list", list);
        return out;
    }

    private static List<JsonObject> sets(ApiStubServer s) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = s.data("series").get("sets");
        if (all != null) for (JsonElement e : all.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject set(ApiStubServer s, String qsid) {
        for (JsonObject o : sets(s)) if (qsid.equals(ApiStubServer.str(o, "QSID"))) return o;
        throw new Fail("40404", "套题不存在");
    }

    private static JsonObject question(ApiStubServer s, String qid) {
        for (JsonElement e : s.data("series").getAsJsonArray("questions")) {
            if (qid.equals(ApiStubServer.str(e.getAsJsonObject(), "QID"))) return e.getAsJsonObject();
        }
        throw new Fail("40404", "题目不存在");
    }

    private static JsonObject result(ApiStubServer s, JsonObject user, String qsid) {
        for (JsonObject o : s.where("seriesResults", "UID", ApiStubServer.str(user, "UID"))) {
            if (qsid.equals(ApiStubServer.str(o, "QSID"))) return o;
        }
        return null;
    }

    private static boolean paid(ApiStubServer s, JsonObject user, JsonObject set) {
        for (JsonObject o : s.where("seriesPaid", "UID", ApiStubServer.str(user, "UID"))) {
            if (ApiStubServer.str(set, "QSID").equals(ApiStubServer.str(o, "QSID"))) return true;
        }
        return false;
    }
}
