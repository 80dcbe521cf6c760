// Part of the API stand-in (stubs/apistub): content items of Course/News (kind 1 classic books and videos,
// 2 cases, 3 e-books; data/content.json), their tags (listed with the terms by TermArea's Course/Tags/tagList),
// comments, likes and collections, and buying a paid item:
// with credits (易铢, Course/News/orderOpen) or with money (an order that only balance pay or a test's markPaid
// settles). A user's own notes (kind 2, ismy 1) come from what Course/News/newsInfo posted (collection "notes"), and
// open by their NID as the items do.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static apistub.area.UserArea.now;

public class ContentArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        s.on("GET", "Course/News/newsList", c -> {
            JsonObject user = c.user();
            String kind = c.param("kind", "1");
            List<JsonObject> list = new ArrayList<>();
            if ("1".equals(c.param("ismy")) && "2".equals(kind)) {
                String uid = ApiStubServer.str(c.requireUser(), "UID"), termid = c.param("termid", "");
                // the notes of the chart kind asked for (each keeps the TermID it was saved with)
                for (JsonObject n : s.where("notes", "UID", uid)) if (termid.isEmpty() || termid.equals(ApiStubServer.str(n, "TermID"))) list.add(0, n);
                return s.page(c, list);
            }
            String keywords = c.param("keywords", ""), tag = c.param("tagid", ""), cate = c.param("cate", "0");
            boolean log = "1".equals(c.param("islog"));
            for (JsonObject item : items(s)) {
                if (!kind.equals(ApiStubServer.str(item, "Kind"))) continue;
                if (!keywords.isEmpty() && !ApiStubServer.str(item, "Title").contains(keywords)) continue;
                if (!tag.isEmpty() && !tag.equals(ApiStubServer.str(item, "TagID"))) continue;
                if (!cate.isEmpty() && !"0".equals(cate) && !"null".equals(cate) && !cate.equals(ApiStubServer.str(item, "Cate"))) continue;
                if (log && (user == null || find(s, "newsReads", user, ApiStubServer.str(item, "NID")) == null)) continue;
                list.add(listItem(s, item));
            }
            JsonObject page = s.page(c, list);
            JsonElement banner = s.data("content").get("banner");
            page.add("banner", banner == null ? new JsonArray() : banner.deepCopy());
            // the case list builds its category menu from the catalogue: term id -> {cate id: name}
            JsonElement cateLog = s.data("content").get("cateLog");
            if ("2".equals(kind) && cateLog != null) page.add("cateLog", cateLog.deepCopy());
            return page;
        });
        s.on("GET", "Course/News/newsInfo", c -> {
            JsonObject item = item(s, c.require("nid", "缺少编号"));
            JsonObject user = c.user();
            String nid = ApiStubServer.str(item, "NID");
            JsonObject info = listItem(s, item);
            info.addProperty("Kind", ApiStubServer.str(item, "Kind"));
            // the details carry the tags as objects (the list rows carry their names only)
            if (item.has("Tags")) {
                JsonArray tags = new JsonArray();
                for (JsonElement t : item.getAsJsonArray("Tags")) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("Name", t.getAsString());
                    tags.add(tag);
                }
                info.add("Tags", tags);
            }
            boolean open = user != null && bought(s, user, item) || free(item);
            info.addProperty("IsFree", open ? "1" : "0");
            // a paid item not bought shows its summary only
            if (!open) info.addProperty("Content", ApiStubServer.str(item, "Summary"));
            info.addProperty("IsCollect", user != null && collected(s, user, nid) ? "1" : "0");
            info.addProperty("IsLike", user != null && find(s, "newsLikes", user, nid) != null ? "1" : "0");
            info.addProperty("ReviewNum", String.valueOf(s.where("newsReviews", "NID", nid).size()));
            if (user != null && find(s, "newsReads", user, nid) == null) s.add("newsReads", record(user, nid));
            JsonObject o = new JsonObject();
            o.add("info", info);
            return o;
        });
        s.on("GET", "Course/News/newsReviewsList", c -> {
            List<JsonObject> list = new ArrayList<>(s.where("newsReviews", "NID", c.require("nid", "缺少编号")));
            Collections.reverse(list);
            return s.page(c, list);
        });
        // action 1 like, 2 collect, 3 comment (content); a negative action undoes 1 or 2
        s.on("POST", "Course/News/newsSet", c -> {
            JsonObject user = c.requireUser();
            JsonObject item = item(s, c.require("nid", "缺少编号"));
            String nid = ApiStubServer.str(item, "NID"), uid = ApiStubServer.str(user, "UID");
            switch (c.require("action", "缺少操作")) {
                case "1":
                    if (find(s, "newsLikes", user, nid) == null) s.add("newsLikes", record(user, nid));
                    break;
                case "-1":
                    s.list("newsLikes").removeIf(o -> uid.equals(ApiStubServer.str(o, "UID")) && nid.equals(ApiStubServer.str(o, "NID")));
                    break;
                case "2":
                    if (!collected(s, user, nid)) {
                        JsonObject o = listItem(s, item);
                        o.addProperty("UID", uid);
                        o.addProperty("type", "5");
                        o.addProperty("ID", nid);
                        s.add("collections", o);
                    }
                    break;
                case "-2":
                    s.list("collections").removeIf(o -> uid.equals(ApiStubServer.str(o, "UID"))
                            && "5".equals(ApiStubServer.str(o, "type")) && nid.equals(ApiStubServer.str(o, "ID")));
                    break;
                case "3":
                    JsonObject r = new JsonObject();
                    r.addProperty("NRID", s.newId());
                    r.addProperty("NID", nid);
                    r.addProperty("UID", uid);
                    r.addProperty("NickName", ApiStubServer.str(user, "NickName"));
                    r.addProperty("PhotoURL", ApiStubServer.str(user, "PhotoURL"));
                    r.addProperty("Content", c.require("content", "请输入评论内容"));
                    r.addProperty("PraiseNumber", "0");
                    r.addProperty("CreateTime", now());
                    r.add("Data", new JsonArray());
                    s.add("newsReviews", r);
                    break;
                default:
                    throw new Fail("40001", "未知操作");
            }
            return null;
        });

        // buying a paid item: PayWay 0 free or bought already, 1 credits, 2 money (an unpaid order)
        s.on("POST", "Course/News/orderCreate", c -> {
            JsonObject user = c.requireUser();
            JsonObject item = item(s, c.require("nid", "缺少编号"));
            JsonObject o = new JsonObject();
            o.addProperty("NID", ApiStubServer.str(item, "NID"));
            o.addProperty("Credit", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Credit"), "0"));
            o.addProperty("Balance", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Balance"), "0"));
            o.addProperty("NeedCredit", ApiStubServer.firstNonEmpty(ApiStubServer.str(item, "NeedCredit"), "0"));
            o.addProperty("Amount", ApiStubServer.firstNonEmpty(ApiStubServer.str(item, "Price"), "0"));
            o.add("CouponList", UserArea.usableCoupons(s, user, ApiStubServer.str(item, "Price")));
            if (free(item) || bought(s, user, item)) {
                o.addProperty("PayWay", "0");
            } else if ("2".equals(ApiStubServer.str(item, "PayWay"))) {
                JsonObject order = ServiceArea.createOrder(s, user, ApiStubServer.str(item, "Price"), ApiStubServer.str(item, "Title"));
                order.addProperty("NID", ApiStubServer.str(item, "NID"));
                o.addProperty("PayWay", "2");
                o.addProperty("orderID", ApiStubServer.str(order, "orderID"));
            } else {
                o.addProperty("PayWay", "1");
            }
            return o;
        });
        s.on("POST", "Course/News/orderOpen", c -> {
            JsonObject user = c.requireUser();
            JsonObject item = item(s, c.require("nid", "缺少编号"));
            if (free(item) || bought(s, user, item)) return null;
            BigDecimal credit = new BigDecimal(ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Credit"), "0"));
            BigDecimal need = new BigDecimal(ApiStubServer.firstNonEmpty(ApiStubServer.str(item, "NeedCredit"), "0"));
            if (credit.compareTo(need) < 0) throw new Fail("40020", "易铢余额不足");
            user.addProperty("Credit", credit.subtract(need).toPlainString());
            s.add("newsBought", record(user, ApiStubServer.str(item, "NID")));
            return null;
        });
        s.onPaid(c -> {
            JsonObject order = s.find("orders", "orderID", c.param("orderID"));
            if (order != null && order.has("NID")) {
                JsonObject o = new JsonObject();
                o.addProperty("UID", ApiStubServer.str(order, "UID"));
                o.addProperty("NID", ApiStubServer.str(order, "NID"));
                s.add("newsBought", o);
            }
            return null;
        });
    }

    private static List<JsonObject> items(ApiStubServer s) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement news = s.data("content").get("news");
        if (news != null) for (JsonElement e : news.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject item(ApiStubServer s, String nid) {
        for (JsonObject o : items(s)) if (nid.equals(ApiStubServer.str(o, "NID"))) return o;
        // a user's saved note, which opens as a case (kind 2)
        JsonObject note = s.find("notes", "NID", nid);
        if (note == null) throw new Fail("40404", "内容不存在");
        note = note.deepCopy();
        note.addProperty("Kind", "2");
        return note;
    }

    /** The item as a list row, with its current counts. */
    private static JsonObject listItem(ApiStubServer s, JsonObject item) {
        JsonObject o = item.deepCopy();
        String nid = ApiStubServer.str(item, "NID");
        o.addProperty("LikeNum", String.valueOf(ApiStubServer.toInt(ApiStubServer.str(item, "LikeNum"), 0) + s.where("newsLikes", "NID", nid).size()));
        int collects = 0;
        for (JsonObject c : s.where("collections", "ID", nid)) if ("5".equals(ApiStubServer.str(c, "type"))) collects++;
        o.addProperty("FavourNum", String.valueOf(ApiStubServer.toInt(ApiStubServer.str(item, "FavourNum"), 0) + collects));
        return o;
    }

    private static boolean free(JsonObject item) {
        return !"0".equals(ApiStubServer.str(item, "IsFree"));
    }

    private static boolean bought(ApiStubServer s, JsonObject user, JsonObject item) {
        return find(s, "newsBought", user, ApiStubServer.str(item, "NID")) != null;
    }

    private static boolean collected(ApiStubServer s, JsonObject user, String nid) {
        for (JsonObject o : s.where("collections", "UID", ApiStubServer.str(user, "UID"))) {
            if ("5".equals(ApiStubServer.str(o, "type")) && nid.equals(ApiStubServer.str(o, "ID"))) return true;
        }
        return false;
    }

    private static JsonObject find(ApiStubServer s, String name, JsonObject user, String nid) {
        for (JsonObject o : s.where(name, "UID", ApiStubServer.str(user, "UID"))) {
            if (nid.equals(ApiStubServer.str(o, "NID"))) return o;
        }
        return null;
    }

    private static JsonObject record(JsonObject user, String nid) {
        JsonObject o = new JsonObject();
        o.addProperty("UID", ApiStubServer.str(user, "UID"));
        o.addProperty("NID", nid);
        return o;
    }
}
