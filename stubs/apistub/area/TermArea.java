// Part of the API stand-in (stubs/apistub): the term categories (Question/Question/category) and the term library
// (Course/Tags; tagSummary is LearnExtraArea's). Terms come from data/term.json (after the content area's tags of
// data/content.json); a user's collects, downloads and download orders are kept per run. A paid high-definition
// image costs the term's Price in credits: orderCreate answers PayWay "0" when nothing is owed, else "1" with the
// user's credit, and tagDownload takes the credits (refused when they do not cover the price).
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
        // the term categories (home, question bank, master list: a list, isCheck 1 on the terms of the user's TeamID
        // "1|2"); setting a question (fun 3) and asking one (fun 4, or with a master's muid) get the list with the
        // reward prices and the notice (the ask notice of data/term.json for asking)
        s.on("GET", "Question/Question/category", c -> {
            JsonObject user = c.user();
            String team = user == null ? null : ApiStubServer.str(user, "TeamID");
            JsonArray cates = new JsonArray();
            for (JsonElement e : s.data("term").getAsJsonArray("categories")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("isCheck", team != null && ("|" + team + "|").contains("|" + ApiStubServer.str(t, "ID") + "|") ? 1 : 0);
                cates.add(t);
            }
            String fun = c.param("fun", "");
            if (!"3".equals(fun) && !"4".equals(fun) && c.param("muid") == null) return cates;
            JsonObject out = new JsonObject();
            out.add("list", cates);
            JsonArray price = new JsonArray();
            for (String p : new String[]{"5", "8", "12", "16", "20"}) price.add(p);
            out.add("price", price);
            out.addProperty("alert", "3".equals(fun) ? "" : ApiStubServer.str(s.data("term"), "askAlert"));
            return out;
        });
        // the content area's tags (data/content.json) come first (not in the recommended list); termid may name several terms ("1|2", the user's picks),
        // twocate one of a term's classes; the recommended list (istui) also carries the classes of each term (cateLog)
        s.on("GET", "Course/Tags/tagList", c -> {
            String termid = c.param("termid", ""), keywords = c.param("keywords", ""), twocate = c.param("twocate", "");
            List<JsonObject> all = new ArrayList<>();
            JsonElement tags = s.data("content").get("tags");
            // the recommended terms (istui) are the term library's own, not the books' tags
            if (tags != null && c.param("istui") == null) for (JsonElement e : tags.getAsJsonArray()) all.add(e.getAsJsonObject());
            all.addAll(terms(s));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : all) {
                if (!termid.isEmpty() && !("|" + termid + "|").contains("|" + ApiStubServer.str(t, "TermID") + "|")) continue;
                if (!keywords.isEmpty() && !String.valueOf(ApiStubServer.str(t, "Name")).contains(keywords)) continue;
                if (!twocate.isEmpty() && !twocate.equals(ApiStubServer.str(t, "TwoCate"))) continue;
                list.add(t);
            }
            JsonObject page = s.page(c, list);
            if (c.param("istui") != null) page.add("cateLog", s.data("term").get("cateLog"));
            return page;
        });
        s.on("GET", "Course/Tags/tagInfo", c -> {
            JsonObject user = c.user();
            JsonObject info = term(s, c.require("tid", "缺少标签")).deepCopy();
            String tid = ApiStubServer.str(info, "TID");
            // a content tag carries no term name and no price (free)
            if (!info.has("TermName")) info.addProperty("TermName", "");
            if (!info.has("Price")) info.addProperty("Price", "0");
            info.addProperty("IsCollect", user != null && collected(s, user, tid) ? "1" : "0");
            boolean downloaded = user != null && has(s, "tagDownloads", user, tid);
            info.addProperty("IsDownload", downloaded ? "1" : "0");
            info.addProperty("ButtonText", downloaded || "0".equals(ApiStubServer.str(info, "Price"))
                    ? "下载高清图" : ApiStubServer.str(info, "Price") + "易铢下载高清图");
            JsonArray related = new JsonArray();
            List<JsonObject> all = new ArrayList<>(terms(s));
            JsonElement tags = s.data("content").get("tags");
            if (tags != null) for (JsonElement e : tags.getAsJsonArray()) all.add(e.getAsJsonObject());
            for (JsonObject t : all) {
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
        // action 2 collects, -2 drops the collect (kept with the other collections, kind 1, as Consult/Users/userCollect
        // lists them), 3 records a download
        s.on("POST", "Course/Tags/tagSet", c -> {
            JsonObject user = c.requireUser();
            JsonObject term = term(s, c.require("tid", "缺少标签"));
            String tid = ApiStubServer.str(term, "TID"), uid = ApiStubServer.str(user, "UID");
            int collects = ApiStubServer.toInt(ApiStubServer.str(term, "CollectNum"), 0);
            switch (c.require("action", "缺少操作")) {
                case "2":
                    if (!collected(s, user, tid)) {
                        JsonObject o = term.deepCopy();
                        o.addProperty("UID", uid);
                        o.addProperty("type", "1");
                        o.addProperty("ID", tid);
                        s.add("collections", o);
                        term.addProperty("CollectNum", String.valueOf(collects + 1));
                    }
                    break;
                case "-2":
                    if (s.list("collections").removeIf(o -> uid.equals(ApiStubServer.str(o, "UID"))
                            && "1".equals(ApiStubServer.str(o, "type")) && tid.equals(ApiStubServer.str(o, "ID")))) {
                        term.addProperty("CollectNum", String.valueOf(Math.max(0, collects - 1)));
                    }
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

    static List<JsonObject> terms(ApiStubServer s) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = s.data("term").get("terms");
        if (all != null) for (JsonElement e : all.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject term(ApiStubServer s, String tid) {
        for (JsonObject t : terms(s)) if (tid.equals(ApiStubServer.str(t, "TID"))) return t;
        JsonElement tags = s.data("content").get("tags");
        if (tags != null) for (JsonElement e : tags.getAsJsonArray()) if (tid.equals(ApiStubServer.str(e.getAsJsonObject(), "TID"))) return e.getAsJsonObject();
        throw new Fail("40404", "标签不存在");
    }

    private static boolean collected(ApiStubServer s, JsonObject user, String tid) {
        for (JsonObject o : s.where("collections", "UID", ApiStubServer.str(user, "UID"))) {
            if ("1".equals(ApiStubServer.str(o, "type")) && tid.equals(ApiStubServer.str(o, "ID"))) return true;
        }
        return false;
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
