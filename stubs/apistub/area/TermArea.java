// Part of the API stand-in (stubs/apistub): the term library (Course/Tags). Terms come from data/term.json; a
// user's collects, downloads and download orders are kept per run. A paid high-definition image costs the term's
// Price in credits: orderCreate answers PayWay "0" when nothing is owed, else "1" with the user's credit, and
// tagDownload takes the credits (refused when they do not cover the price).
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TermArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        s.on("GET", "Course/Tags/tagList", c -> {
            String termid = c.param("termid", ""), keywords = c.param("keywords", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : terms(s)) {
                if (!termid.isEmpty() && !termid.equals(ApiStubServer.str(t, "TermID"))) continue;
                if (!keywords.isEmpty() && !String.valueOf(ApiStubServer.str(t, "Name")).contains(keywords)) continue;
                list.add(t);
            }
            return s.page(c, list);
        });
        s.on("GET", "Course/Tags/tagInfo", c -> {
            JsonObject user = c.user();
            JsonObject info = term(s, c.require("tid", "缺少标签")).deepCopy();
            String tid = ApiStubServer.str(info, "TID");
            info.addProperty("IsCollect", user != null && has(s, "tagCollects", user, tid) ? "1" : "0");
            boolean downloaded = user != null && has(s, "tagDownloads", user, tid);
            info.addProperty("IsDownload", downloaded ? "1" : "0");
            info.addProperty("ButtonText", downloaded || "0".equals(ApiStubServer.str(info, "Price"))
                    ? "下载高清图" : ApiStubServer.str(info, "Price") + "易铢下载高清图");
            JsonArray related = new JsonArray();
            for (JsonObject t : terms(s)) {
                if (!tid.equals(ApiStubServer.str(t, "TID")) && String.valueOf(ApiStubServer.str(t, "TermID")).equals(ApiStubServer.str(info, "TermID"))) related.add(t);
            }
            JsonObject out = new JsonObject();
            out.add("info", info);
            out.add("list", related);
            return out;
        });
        s.on("GET", "Course/Tags/tagQuestions", c -> {
            term(s, c.require("tid", "缺少标签"));
            return s.page(c, new ArrayList<>());
        });
        // action 1 collects, 0 drops the collect, 3 records a download
        s.on("POST", "Course/Tags/tagSet", c -> {
            JsonObject user = c.requireUser();
            String tid = ApiStubServer.str(term(s, c.require("tid", "缺少标签")), "TID"), uid = ApiStubServer.str(user, "UID");
            switch (c.require("action", "缺少操作")) {
                case "1":
                    if (!has(s, "tagCollects", user, tid)) s.add("tagCollects", record(uid, tid));
                    break;
                case "0":
                    s.list("tagCollects").removeIf(o -> uid.equals(ApiStubServer.str(o, "UID")) && tid.equals(ApiStubServer.str(o, "TID")));
                    break;
                case "3":
                    s.add("tagDownloadLog", record(uid, tid));
                    break;
                default:
                    throw new Fail("40001", "操作错误");
            }
            return null;
        });
        s.on("POST", "Course/Tags/orderCreate", c -> {
            JsonObject user = c.requireUser();
            JsonObject t = term(s, c.require("tid", "缺少标签"));
            String tid = ApiStubServer.str(t, "TID");
            int price = ApiStubServer.toInt(ApiStubServer.str(t, "Price"), 0);
            JsonObject out = new JsonObject();
            out.addProperty("orderID", s.newId());
            out.addProperty("Amount", "0");
            out.addProperty("Balance", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Balance"), "0"));
            out.addProperty("Credit", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Credit"), "0"));
            out.addProperty("NeedCredit", String.valueOf(price));
            out.addProperty("PayWay", price == 0 || has(s, "tagDownloads", user, tid) ? "0" : "1");
            out.add("CouponList", new JsonArray());
            return out;
        });
        s.on("POST", "Course/Tags/tagDownload", c -> {
            JsonObject user = c.requireUser();
            JsonObject t = term(s, c.require("tid", "缺少标签"));
            String tid = ApiStubServer.str(t, "TID");
            if (!has(s, "tagDownloads", user, tid)) {
                int price = ApiStubServer.toInt(ApiStubServer.str(t, "Price"), 0);
                int credit = ApiStubServer.toInt(ApiStubServer.str(user, "Credit"), 0);
                if (credit < price) throw new Fail("40002", "易铢余额不足");
                user.addProperty("Credit", String.valueOf(credit - price));
                s.add("tagDownloads", record(ApiStubServer.str(user, "UID"), tid));
            }
            return null;
        });
    }

    private static List<JsonObject> terms(ApiStubServer s) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = s.data("term").get("terms");
        if (all != null) for (JsonElement e : all.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject term(ApiStubServer s, String tid) {
        for (JsonObject t : terms(s)) if (tid.equals(ApiStubServer.str(t, "TID"))) return t;
        throw new Fail("40404", "标签不存在");
    }

    private static boolean has(ApiStubServer s, String name, JsonObject user, String tid) {
        for (JsonObject o : s.where(name, "UID", ApiStubServer.str(user, "UID"))) if (tid.equals(ApiStubServer.str(o, "TID"))) return true;
        return false;
    }

    private static JsonObject record(String uid, String tid) {
        JsonObject o = new JsonObject();
        o.addProperty("UID", uid);
        o.addProperty("TID", tid);
        return o;
    }
}
