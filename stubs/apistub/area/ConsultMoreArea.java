// Part of the API stand-in (stubs/apistub): a master's public lists (Consult/Master/masterQuestions, masterTopicReply,
// masterNews), changing an order's master (replaceMaster lists who can take it over, orderReplaceMaster moves it;
// a dearer master is refused, no difference is charged here), the tip choices (masterRewardData), an order's chat
// history (the order's messages held by the chat stand-in), the membership page (vipInfo: the expiry follows the paid
// membership orders, as Consult/Users/buyMemberShip makes them), the course adviser, the chart-attachment page and
// the chart cache it saves.
// Data: data/consult.json, the masters of data/service.json, the news of data/content.json.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConsultMoreArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        s.on("GET", "Consult/Master/masterQuestions", c -> {
            String muid = c.require("muid", "缺少导师");
            List<JsonObject> out = new ArrayList<>();
            // the questions the master set (in the bank of data/question.json or set since), as the question card shows
            // them and opens them (QID)
            List<JsonObject> set = new ArrayList<>();
            for (JsonElement e : s.data("question").getAsJsonArray("questions")) if (muid.equals(str(e.getAsJsonObject(), "UID"))) set.add(e.getAsJsonObject());
            set.addAll(s.where("questions", "UID", muid));
            for (JsonObject q : set) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"QID", "Content", "Level", "TermID"}) o.addProperty(k, str(q, k));
                o.addProperty("TermName", termName(s, str(q, "TermID")));
                o.addProperty("AnswerTotal", String.valueOf(s.where("answerLogs", "QID", str(q, "QID")).size()));
                out.add(o);
            }
            Collections.reverse(out);
            return s.page(c, out);
        });
        s.on("GET", "Consult/Master/masterTopicReply", c -> {
            String muid = c.require("muid", "缺少导师");
            List<JsonObject> out = new ArrayList<>();
            // the topics he answered, with their question (a private one only to its asker and masters); his answer is read
            // through Question/Topic's paid look. The card shows its price and looks
            for (JsonObject r : s.where("topicReplies", "UID", muid)) {
                JsonObject t = s.find("topicReplies", "TRID", str(r, "TID"));
                if (t == null || !LearnExtraArea.shown(t, c.user()) || out.stream().anyMatch(x -> str(x, "TRID").equals(str(t, "TRID")))) continue;
                JsonObject o = t.deepCopy();
                o.addProperty("ByName", masterName(s, muid));
                o.addProperty("LookPrice", str(s.data("learnextra"), "topicLookPrice"));
                int looks = 0;
                for (JsonObject l : s.where("lookOrders", "TRID", str(t, "TRID"))) if ("1".equals(str(l, "Status"))) looks++;
                o.addProperty("LookCount", String.valueOf(looks));
                out.add(o);
            }
            Collections.reverse(out);
            return s.page(c, out);
        });
        s.on("GET", "Consult/Master/masterNews", c -> {
            String muid = c.require("muid", "缺少导师");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.data("content").getAsJsonArray("news")) {
                if (muid.equals(str(e.getAsJsonObject(), "MUID"))) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.remove("Content");
                    out.add(o);
                }
            }
            return s.page(c, out);
        });
        s.on("GET", "Consult/Master/getCounsellorInfo", c -> s.data("consult").get("counsellor"));
        s.on("GET", "Consult/Master/masterRewardData", c -> {
            JsonObject o = new JsonObject();
            String muid = c.param("muid");
            JsonObject master = muid == null ? null : master(s, muid);
            o.addProperty("ByName", master == null ? "" : str(master, "ByName"));
            o.addProperty("PhotoURL", master == null ? "" : str(master, "PhotoURL"));
            o.add("reward", s.data("consult").get("rewardAmounts").deepCopy());
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data("service").getAsJsonArray("services")) {
                JsonObject sv = e.getAsJsonObject().deepCopy();
                if (muid != null) sv.addProperty("MUID", muid);
                list.add(sv);
            }
            o.add("list", list);
            return o;
        });

        // ---- another master for a paid order: the same price or less; the order moves over
        s.on("GET", "Consult/Master/replaceMaster", c -> {
            JsonObject order = myOrder(s, c.requireUser(), c.require("doid", "缺少订单"));
            BigDecimal paid = UserArea.money(str(order, "Amount"));
            JsonArray same = new JsonArray();
            JsonArray dearer = new JsonArray();
            for (JsonElement e : s.data("service").getAsJsonArray("masters")) {
                JsonObject m = e.getAsJsonObject();
                if (str(m, "UID").equals(str(order, "MUID"))) continue;
                JsonObject o = m.deepCopy();
                BigDecimal diff = UserArea.money(str(m, "Price")).subtract(paid);
                o.addProperty("DPID", str(order, "DPID"));
                o.addProperty("PriceDiff", diff.max(BigDecimal.ZERO).toPlainString());
                o.add("MasterTag", m.get("Label") == null ? new JsonArray() : m.get("Label").deepCopy());
                o.addProperty("PriceColor", diff.signum() > 0 ? "#FF5A5A" : "#25C2B3");
                (diff.signum() > 0 ? dearer : same).add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", same);
            o.add("otherList", dearer);
            o.addProperty("pages", 1);
            return o;
        });
        s.on("POST", "Consult/Orders/orderReplaceMaster", c -> {
            JsonObject order = myOrder(s, c.requireUser(), c.require("doid", "缺少订单"));
            if (!"1".equals(str(order, "Status"))) throw new Fail("40040", "订单未支付");
            JsonObject m = master(s, c.require("muid", "请选择导师"));
            if (m == null) throw new Fail("40404", "导师不存在");
            if (UserArea.money(str(m, "Price")).compareTo(UserArea.money(str(order, "Amount"))) > 0) {
                throw new Fail("40044", "该导师价格更高，请补差价");
            }
            order.addProperty("MUID", str(m, "UID"));
            order.addProperty("ByName", str(m, "ByName"));
            order.addProperty("DOName", str(m, "ByName"));
            order.addProperty("PhotoURL", str(m, "PhotoURL"));
            order.remove("Aftersale");
            order.remove("AftersaleType");
            order.remove("AftersaleRemark");
            return null;
        });

        s.on("GET", "Consult/Orders/orderChat", c -> {
            JsonObject user = c.requireUser();
            String doid = c.require("doid", "缺少订单");
            JsonObject order = ServiceArea.partyOrder(s, user, doid);
            // the rows of history (ChatHistoryBean): each message of the order, its sender, its text or its file
            List<JsonObject> messages = new ArrayList<>();
            for (com.hyphenate.chat.EMMessage m : ServiceArea.chatMessages(doid)) {
                JsonObject row = new JsonObject();
                row.addProperty("msg_id", m.getMsgId());
                row.addProperty("DOID", doid);
                row.addProperty("UID", m.getFrom());
                row.addProperty("TOUID", m.getTo());
                row.addProperty("IsMaster", m.getFrom() != null && m.getFrom().equalsIgnoreCase(str(order, "MUID")) ? "1" : "0");
                row.addProperty("NickName", m.getStringAttribute("nickname", ""));
                row.addProperty("PhotoURL", m.getStringAttribute("avatar_url", ""));
                row.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(m.getMsgTime())));
                Object body = m.getBody();
                if (body instanceof com.hyphenate.chat.EMTextMessageBody) {
                    row.addProperty("msg_type", "txt");
                    row.addProperty("Content", ((com.hyphenate.chat.EMTextMessageBody) body).getMessage());
                } else if (body instanceof com.hyphenate.chat.EMImageMessageBody || body instanceof com.hyphenate.chat.EMVoiceMessageBody) {
                    com.hyphenate.chat.EMFileMessageBody file = (com.hyphenate.chat.EMFileMessageBody) body;
                    String url = ApiStubServer.firstNonEmpty(file.getRemoteUrl(), file.getLocalUrl(), "");
                    row.addProperty("msg_type", body instanceof com.hyphenate.chat.EMImageMessageBody ? "img" : "audio");
                    row.addProperty(body instanceof com.hyphenate.chat.EMImageMessageBody ? "ImagesURL" : "Content", url);
                } else {
                    continue;
                }
                messages.add(row);
            }
            JsonObject page = s.page(c, messages);
            JsonObject oinfo = new JsonObject();
            for (String k : new String[]{"UID", "MUID", "CreateTime", "Status"}) oinfo.addProperty(k, str(order, k));
            oinfo.addProperty("IsOpen", "1".equals(str(order, "Status")) ? "1" : "0");
            page.add("oinfo", oinfo);
            page.addProperty("status", str(order, "Status"));
            page.addProperty("utype", str(user, "Utype"));
            page.remove("count");
            return page;
        });

        s.on("GET", "Consult/Users/vipInfo", c -> {
            JsonObject user = c.requireUser();
            JsonArray members = s.data("learning").getAsJsonArray("members");
            JsonArray price = new JsonArray();
            for (JsonElement e : members) {
                JsonObject m = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("vipID", str(m, "mouth"));
                p.addProperty("month", str(m, "mouth"));
                p.addProperty("name", str(m, "name"));
                p.addProperty("amount", str(m, "price"));
                p.addProperty("tips", str(m, "tips"));
                price.add(p);
            }
            JsonObject o = new JsonObject();
            o.addProperty("ExpireDate", vipExpire(s, user, members));
            o.addProperty("NickName", str(user, "NickName"));
            o.addProperty("PhotoURL", str(user, "PhotoURL"));
            o.add("Price", price);
            o.add("Rights", s.data("consult").get("vipRights").deepCopy());
            o.addProperty("UID", str(user, "UID"));
            o.addProperty("VidioURL", str(s.data("consult"), "vipVideoURL"));
            return o;
        });
        // CoinBean declares no field: the answer carries nothing
        s.on("GET", "Consult/Users/buyCoin", c -> {
            c.requireUser();
            return null;
        });
        // the chart-attachment page (systemInfo's ppURL, opened with ybkuid, token and cacheid): the user's saved chart
        // records; a pick keeps the chart under the cacheid (setgetCache reads it) and closes the page through the
        // app's page bridge (closeWebview)
        s.on("GET", "Consult/Index/platePage", c -> {
            JsonObject user = pageUser(s, c);
            StringBuilder rows = new StringBuilder();
            List<JsonObject> plates = new ArrayList<>(s.where("plates", "UID", str(user, "UID")));
            Collections.reverse(plates);
            for (JsonObject p : plates) {
                rows.append("<li><a href=\"platePick?ybkuid=").append(str(user, "UID")).append("&token=").append(c.param("token"))
                        .append("&cacheid=").append(c.param("cacheid", "")).append("&plid=").append(str(p, "PLID")).append("\">")
                        .append(plateTitle(p)).append("</a></li>");
            }
            return html("<h3>选择排盘记录</h3><ul>" + (rows.length() == 0 ? "<li>暂无排盘记录</li>" : rows) + "</ul>");
        });
        s.on("GET", "Consult/Index/platePick", c -> {
            JsonObject user = pageUser(s, c);
            JsonObject plate = s.find("plates", "PLID", c.require("plid", "缺少记录"));
            if (plate == null || !str(user, "UID").equals(str(plate, "UID"))) throw new Fail("40404", "记录不存在");
            String cacheid = c.require("cacheid", "缺少排盘");
            s.list("plateCaches").removeIf(o -> cacheid.equals(str(o, "cacheid")));
            JsonObject cache = new JsonObject();
            cache.addProperty("cacheid", cacheid);
            cache.addProperty("UID", str(user, "UID"));
            cache.addProperty("PLID", str(plate, "PLID"));
            cache.addProperty("title", plateTitle(plate));
            s.add("plateCaches", cache);
            return html("<p>已选择</p><script>for (var k in window) { try { if (window[k] && window[k].closeWebview) { window[k].closeWebview(); break; } } catch (e) {} }</script>");
        });
        s.on("GET", "Consult/Index/setgetCache", c -> {
            JsonObject cache = s.find("plateCaches", "cacheid", c.require("cacheid", "缺少排盘"));
            if (cache == null) throw new Fail("40404", "排盘未保存");
            JsonObject o = new JsonObject();
            o.addProperty("title", str(cache, "title"));
            return o;
        });
    }

    /** The account the chart-attachment page was opened for (ybkuid and token); refused otherwise. */
    private static JsonObject pageUser(ApiStubServer s, ApiStubServer.Call c) {
        JsonObject user = s.find("users", "UID", c.param("ybkuid"));
        if (user == null || !String.valueOf(str(user, "token")).equals(c.param("token"))) throw new Fail("44001", "请先登录");
        return user;
    }

    private static String plateTitle(JsonObject plate) {
        return str(plate, "TrueName") + " " + str(plate, "XingBie") + " " + str(plate, "Birthday");
    }

    private static byte[] html(String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The end of the account's membership ("yyyy-MM-dd"; "" when it has none): its paid membership orders in turn. */
    private static String vipExpire(ApiStubServer s, JsonObject user, JsonArray members) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        Calendar end = null;
        for (JsonObject o : s.where("orders", "UID", str(user, "UID"))) {
            if (!"1".equals(str(o, "Status"))) continue;
            int months = 0;
            for (JsonElement e : members) {
                if (str(e.getAsJsonObject(), "name").equals(str(o, "DPName"))) months = ApiStubServer.toInt(str(e.getAsJsonObject(), "mouth"), 0);
            }
            if (months == 0) continue;
            Calendar start = Calendar.getInstance();
            try {
                start.setTime(f.parse(str(o, "CreateTime")));
            } catch (ParseException | NullPointerException e) {
                start.setTime(new Date());
            }
            if (end != null && end.after(start)) start = (Calendar) end.clone();
            start.add(Calendar.MONTH, months);
            end = start;
        }
        if (end == null || end.getTime().before(new Date())) return "";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(end.getTime());
    }

    private static JsonObject myOrder(ApiStubServer s, JsonObject user, String doid) {
        JsonObject o = ServiceArea.order(s, user, doid);
        if (o == null) throw new Fail("40404", "订单不存在");
        return o;
    }

    private static JsonObject master(ApiStubServer s, String muid) {
        for (JsonElement e : s.data("service").getAsJsonArray("masters")) {
            if (muid.equals(str(e.getAsJsonObject(), "UID"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String masterName(ApiStubServer s, String muid) {
        JsonObject m = master(s, muid);
        return m == null ? "" : str(m, "ByName");
    }

    /** The name of subject {@code termId} (data/term.json's categories). */
    private static String termName(ApiStubServer s, String termId) {
        for (JsonElement e : s.data("term").getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "TermID").equals(termId)) return str(e.getAsJsonObject(), "TermName");
        }
        return "";
    }

    private static String str(JsonObject o, String key) {
        return ApiStubServer.str(o, key);
    }
}
