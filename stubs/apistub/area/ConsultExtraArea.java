// Part of the API stand-in (stubs/apistub): the rest of the consultation side (Consult/...): after-sale requests
// on orders, tipping a master (an unpaid order), replies to evaluations, filling in an order, voice-chat renewals
// (unpaid orders), a master's quick replies and online state (and users' online reminders), flagged chat messages, group chats (join, members,
// leave), the account's team (subject) choice, word checks and small settings. Data: data/consult.json.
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

public class ConsultExtraArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        // ---- after-sale: act "0" asks (type "1" another master, "2" cancel), act "-1" withdraws the request
        s.on("GET", "Consult/Orders/orderAftersale", c -> {
            JsonElement list = s.data("consult").getAsJsonObject("aftersaleReasons").get(c.param("reason", c.param("type", "2")));
            return list == null ? new JsonArray() : list.deepCopy();
        });
        s.on("POST", "Consult/Orders/orderAftersale", c -> {
            JsonObject order = myOrder(s, c);
            String act = c.param("act", "0");
            if ("-1".equals(act)) {
                if (order.get("Aftersale") == null) throw new Fail("40041", "没有售后申请");
                order.remove("Aftersale");
                order.remove("AftersaleType");
                order.remove("AftersaleRemark");
                return null;
            }
            if (!"1".equals(str(order, "Status"))) throw new Fail("40040", "订单未支付");
            if (order.get("Aftersale") != null) throw new Fail("40042", "售后申请处理中");
            order.addProperty("Aftersale", "0");
            order.addProperty("AftersaleType", c.param("type", "2"));
            order.addProperty("AftersaleReason", c.param("reason", ""));
            order.addProperty("AftersaleRemark", c.param("remark", "售后处理中"));
            return null;
        });
        s.on("GET", "Consult/Orders/aftersaleOrderList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("orders", "UID", str(c.requireUser(), "UID"))) if (o.get("Aftersale") != null) out.add(o);
            Collections.reverse(out);
            return s.page(c, out);
        });
        s.on("POST", "Consult/Orders/fillOrderInfo", c -> {
            JsonObject order = myOrder(s, c);
            order.addProperty("Content", c.require("content", "请填写资料"));
            order.addProperty("IsFill", "1");
            // with it the asker's birth details as the account holds them (sex, birth time and its lunar date, place)
            JsonObject user = c.requireUser();
            String birthday = str(user, "Birthday") == null ? "" : str(user, "Birthday");
            String lunar = "";
            try {
                com.nlf.calendar.Lunar l = ChartArea.parse(birthday).getLunar();
                lunar = "农历" + l.getYearInGanZhi() + "年" + l.getMonthInChinese() + "月" + l.getDayInChinese();
            } catch (Fail e) {
                // no birth time on the account
            }
            order.addProperty("Sex", str(user, "Sex"));
            order.addProperty("Birthday", birthday);
            order.addProperty("LunarBirthday", lunar);
            // the whole place (province, city, county) joined as the profile shows it, down to the first part missing
            String place = "";
            for (String k : new String[]{"Area", "City", "County"}) {
                String part = ApiStubServer.firstNonEmpty(str(user, k));
                if (part == null) break;
                place = place.isEmpty() ? part : place + "、" + part;
            }
            order.addProperty("Birth_Address", place);
            return null;
        });

        // ---- tipping a master: an unpaid order of the amount; counted once paid
        s.on("GET", "Consult/Orders/orderAdmire", c -> {
            JsonObject user = c.requireUser();
            JsonObject master = master(s, c.require("muid", "缺少导师"));
            int n = 0;
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject o : s.where("orders", "MUID", str(master, "UID"))) {
                if ("admire".equals(str(o, "Kind")) && "1".equals(str(o, "Status"))) {
                    n++;
                    sum = sum.add(UserArea.money(str(o, "Amount")));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("PhotoURL", str(master, "PhotoURL"));
            o.addProperty("ByName", str(master, "ByName"));
            o.addProperty("AdmireNum", String.valueOf(n));
            o.addProperty("AdmireAmount", sum.toPlainString());
            o.addProperty("Balance", UserArea.money(str(user, "Balance")).toPlainString());
            return o;
        });
        s.on("POST", "Consult/Orders/orderAdmire", c -> {
            JsonObject user = c.requireUser();
            JsonObject master = master(s, c.require("muid", "缺少导师"));
            BigDecimal amount = UserArea.money(c.require("amount", "请选择金额"));
            if (amount.signum() <= 0) throw new Fail("40001", "金额错误");
            JsonObject order = ServiceArea.createOrder(s, user, amount.toPlainString(), "赞赏" + str(master, "ByName"));
            order.addProperty("Kind", "admire");
            order.addProperty("MUID", str(master, "UID"));
            order.addProperty("ByName", str(master, "ByName"));
            order.addProperty("Content", c.param("content", ""));
            if (c.param("dpid") != null) order.addProperty("DPID", c.param("dpid"));
            JsonObject o = new JsonObject();
            o.addProperty("Balance", UserArea.money(str(user, "Balance")).toPlainString());
            o.addProperty("DOID", str(order, "DOID"));
            o.addProperty("Amount", amount);
            o.addProperty("ByName", str(master, "ByName"));
            o.addProperty("PhotoUrl", str(master, "PhotoURL"));
            o.addProperty("CreateTime", str(order, "CreateTime"));
            o.addProperty("orderID", str(order, "orderID"));
            return o;
        });

        // ---- the master's reply to an evaluation (Consult/Orders/orderReview makes the evaluation)
        s.on("GET", "Consult/Orders/orderReviewReply", c -> {
            JsonObject user = c.requireUser();
            String doid = c.require("doid", "缺少订单");
            JsonObject order = ServiceArea.partyOrder(s, user, doid);
            JsonObject review = s.find("reviews", "DOID", doid);
            if (review == null) throw new Fail("40404", "暂无评价");
            JsonObject o = review.deepCopy();
            o.addProperty("ByName", str(order, "ByName"));
            // IsReply: whether the one asking may reply (the order's master, not yet replied)
            o.addProperty("IsReply", !review.has("Reply") && str(user, "UID").equals(str(order, "MUID")) ? "1" : "0");
            o.addProperty("Tag", "");
            return o;
        });
        s.on("POST", "Consult/Orders/orderReviewReply", c -> {
            JsonObject user = c.requireUser();
            String doid = c.require("doid", "缺少订单");
            JsonObject order = s.find("orders", "DOID", doid);
            if (order == null || !str(user, "UID").equals(str(order, "MUID"))) throw new Fail("40404", "订单不存在");
            JsonObject review = s.find("reviews", "DOID", doid);
            if (review == null) throw new Fail("40404", "暂无评价");
            if (review.has("Reply")) throw new Fail("40043", "已回复");
            review.addProperty("Reply", c.require("content", "请输入回复内容"));
            return null;
        });

        // ---- voice chat: buying more minutes makes an unpaid order
        s.on("POST", "Consult/Orders/orderRenewals", c -> {
            JsonObject user = c.requireUser();
            JsonObject order = myOrder(s, c);
            int minutes = ApiStubServer.toInt(c.require("duration", "请选择时长"), 0);
            if (minutes <= 0) throw new Fail("40001", "时长错误");
            BigDecimal amount = UserArea.money(str(s.data("consult"), "voiceRatePerMinute")).multiply(BigDecimal.valueOf(minutes));
            JsonObject renewal = ServiceArea.createOrder(s, user, amount.toPlainString(), "续费" + minutes + "分钟");
            renewal.addProperty("Kind", "renewal");
            renewal.addProperty("ParentDOID", str(order, "DOID"));
            renewal.addProperty("MUID", str(order, "MUID"));
            renewal.addProperty("Duration", String.valueOf(minutes));
            JsonObject o = new JsonObject();
            // the renewal's order number, which both Pay/Ebaipay/index and balanceOrderPay take
            o.addProperty("DRID", str(renewal, "orderID"));
            o.addProperty("UID", str(user, "UID"));
            o.addProperty("Duration", String.valueOf(minutes));
            o.addProperty("Amount", amount.toPlainString());
            o.addProperty("PayType", "");
            o.addProperty("CreateTime", str(renewal, "CreateTime"));
            o.addProperty("Balance", UserArea.money(str(user, "Balance")).toPlainString());
            return o;
        });

        // ---- chat: quick replies of a master, flagged messages, the chat's state
        s.on("POST", "Consult/Master/masterFastreply", c -> {
            JsonObject user = c.requireUser();
            String uid = str(user, "UID");
            String act = c.param("act", "add");
            String id = c.param("id");
            if ("del".equals(act)) {
                if (id == null || s.list("quickReplies").removeIf(o -> id.equals(str(o, "ID")) && uid.equals(str(o, "UID"))) == false) {
                    throw new Fail("40404", "快捷回复不存在");
                }
                return null;
            }
            String content = c.require("content", "请输入回复内容");
            JsonObject reply = id == null ? null : s.find("quickReplies", "ID", id);
            if (reply != null && !uid.equals(str(reply, "UID"))) reply = null;
            if (reply == null) {
                reply = new JsonObject();
                reply.addProperty("ID", ApiStubServer.toInt(s.newId(), 0));
                reply.addProperty("UID", uid);
                reply.addProperty("SortValue", s.where("quickReplies", "UID", uid).size());
                s.add("quickReplies", reply);
            }
            reply.addProperty("Content", content);
            return null;
        });
        s.on("GET", "Consult/Orders/checkOrderChat", c -> {
            JsonObject user = c.requireUser();
            String muid = c.param("muid", c.param("group_id", ""));
            JsonObject o = new JsonObject();
            JsonArray replies = new JsonArray();
            for (JsonObject r : s.where("quickReplies", "UID", str(user, "UID"))) replies.add(r);
            o.add("reply", replies);
            o.add("illegalKeyword", s.data("consult").get("illegalKeywords").deepCopy());
            // the newest paid consultation between the two (the user's order with the master, or the master's with the user)
            JsonObject open = null;
            for (JsonObject order : s.list("orders")) {
                boolean between = str(user, "UID").equals(str(order, "UID")) && muid.equals(str(order, "MUID"))
                        || str(user, "UID").equals(str(order, "MUID")) && muid.equals(str(order, "UID"));
                if (between && "1".equals(str(order, "Status")) && order.get("Kind") == null) open = order;
            }
            o.addProperty("status", open != null ? "1" : "0");
            o.addProperty("open", open != null ? "1" : "0");
            o.addProperty("hint", open != null ? "" : "请先下单再咨询");
            if (open != null) o.add("oinfo", orderInfo(s, open, user));
            // the other side of the chat: a master of the data file (user type "2") or an account
            JsonObject other = s.find("users", "UID", muid);
            JsonObject from = new JsonObject();
            from.addProperty("UID", muid);
            from.addProperty("NickName", other != null ? str(other, "NickName") : masterName(s, muid));
            from.addProperty("PhotoURL", other != null ? str(other, "PhotoURL") : masterPhoto(s, muid));
            o.add("fromInfo", from);
            o.addProperty("fromUtype", other != null ? str(other, "Utype") : "2");
            o.addProperty("userRankName", "");
            return o;
        });
        s.on("POST", "Consult/Orders/checkOrderChat", c -> {
            JsonObject user = c.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("UID", str(user, "UID"));
            o.addProperty("MUID", c.param("muid", ""));
            o.addProperty("Content", c.require("content", "缺少内容"));
            o.addProperty("CreateTime", UserArea.now());
            s.add("illegalMessages", o);
            return null;
        });
        // a user asks to be told when master muid is online (from the master's page, or at a time from the chat)
        s.on("POST", "Consult/Master/masterOnline", c -> {
            JsonObject user = c.requireUser();
            JsonObject r = new JsonObject();
            r.addProperty("UID", str(user, "UID"));
            r.addProperty("MUID", str(master(s, c.require("muid", "缺少导师")), "UID"));
            r.addProperty("Time", c.param("mTransBean", ""));
            s.add("onlineReminders", r);
            return null;
        });
        // a master (the app's user type "2") sets its own online state
        s.on("POST", "Consult/Master/userMasterOnline", c -> {
            JsonObject user = c.requireUser();
            String act = c.require("act", "参数错误");
            if (!"2".equals(str(user, "Utype"))) throw new Fail("40032", "仅导师可设置");
            user.addProperty("IsOnline", act);
            return null;
        });

        // ---- group chats: joining (GCID), members, leaving
        s.on("GET", "Consult/GroupChat/index", c -> {
            JsonArray out = new JsonArray();
            JsonObject user = c.user();
            for (JsonElement e : s.data("consult").getAsJsonArray("groups")) {
                JsonObject g = group(s, e.getAsJsonObject(), user);
                if (c.param("type") != null && !c.param("type").isEmpty() && !"0".equals(c.param("type"))
                        && !c.param("type").equals(str(g, "TermID"))) continue;
                out.add(g);
            }
            return out;
        });
        s.on("POST", "Consult/GroupChat/checkGroupChat", c -> {
            JsonObject user = c.requireUser();
            JsonObject g = groupById(s, c);
            String gcid = str(g, "GCID");
            if (member(s, gcid, str(user, "UID")) == null) {
                JsonObject m = new JsonObject();
                m.addProperty("GCID", gcid);
                m.addProperty("UID", str(user, "UID"));
                s.add("groupMembers", m);
            }
            JsonObject o = group(s, g, user);
            o.addProperty("NeedPay", 0);
            o.addProperty("Balance", UserArea.money(str(user, "Balance")).intValue());
            o.add("ChatList", new JsonArray());
            o.add("BigImages", new JsonArray());
            o.add("CouponList", new JsonArray());
            JsonObject master = new JsonObject();
            master.addProperty("UID", str(g, "GCUID"));
            o.add("master", master);
            return o;
        });
        s.on("GET", "Consult/GroupChat/getGroupMember", c -> {
            JsonObject g = groupById(s, c);
            JsonArray out = new JsonArray();
            List<String> uids = new ArrayList<>();
            uids.add(str(g, "GCUID"));
            for (JsonObject m : s.where("groupMembers", "GCID", str(g, "GCID"))) uids.add(str(m, "UID"));
            for (String uid : uids) {
                JsonObject u = s.find("users", "UID", uid);
                JsonObject m = new JsonObject();
                m.addProperty("UID", uid);
                m.addProperty("NickName", u != null ? str(u, "NickName") : masterName(s, uid));
                m.addProperty("PhotoURL", u != null ? str(u, "PhotoURL") : "");
                m.addProperty("isOwner", uid.equals(str(g, "GCUID")) ? 1 : 0);
                out.add(m);
            }
            return out;
        });
        s.on("POST", "Consult/GroupChat/withdrawalGroup", c -> {
            JsonObject user = c.requireUser();
            JsonObject g = groupById(s, c);
            JsonObject m = member(s, str(g, "GCID"), str(user, "UID"));
            if (m == null) throw new Fail("40050", "您不在该群");
            s.list("groupMembers").remove(m);
            return new JsonObject();
        });
        s.on("POST", "Consult/GroupChat/getGroup", c -> {
            JsonArray out = new JsonArray();
            for (String uid : c.param("uids", c.param("uid", c.param("UID", ""))).split("[,|]")) {
                JsonObject u = s.find("users", "UID", uid.trim());
                if (u == null) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"UID", "Utype", "NickName", "PhotoURL"}) o.addProperty(k, str(u, k));
                out.add(o);
            }
            return out;
        });

        // ---- the account's subjects ("TeamID" 3|7|9), share images, word check, small settings
        s.on("POST", "Consult/Users/updateTeamId", c -> {
            JsonObject user = c.requireUser();
            String team = c.param("TeamID", c.param("teamid", str(user, "TeamID")));
            JsonArray ids = new JsonArray();
            if (team != null) {
                user.addProperty("TeamID", team);
                for (String id : team.split("\\|")) if (!id.trim().isEmpty()) ids.add(ApiStubServer.toInt(id, 0));
            }
            return ids;
        });
        s.on("GET", "Consult/Users/userShareData", c -> {
            c.requireUser();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.data("user").getAsJsonArray("materials")) {
                JsonObject o = new JsonObject();
                o.addProperty("path", str(e.getAsJsonObject(), "ImageUrl"));
                out.add(o);
            }
            return out;
        });
        s.on("POST", "Consult/Word/verify", c -> {
            boolean clean = true;
            for (JsonElement w : s.data("consult").getAsJsonArray("bannedWords")) {
                for (String v : c.request.params.values()) if (v != null && v.contains(w.getAsString())) clean = false;
            }
            JsonObject o = new JsonObject();
            o.addProperty("verifyStatus", clean);
            return o;
        });
        s.on("GET", "Consult/Register/wordWx", c -> s.data("consult").get("workWx"));
        s.on("GET", "Consult/Users/AlertUrl", c -> null);
    }

    private static JsonObject myOrder(ApiStubServer s, Call c) {
        JsonObject user = c.requireUser();
        JsonObject o = ServiceArea.order(s, user, c.require("doid", "缺少订单"));
        if (o == null) throw new Fail("40404", "订单不存在");
        return o;
    }

    private static JsonObject master(ApiStubServer s, String muid) {
        for (JsonElement e : s.data("service").getAsJsonArray("masters")) {
            if (muid.equals(str(e.getAsJsonObject(), "UID"))) return e.getAsJsonObject();
        }
        throw new Fail("40404", "导师不存在");
    }

    /**
     * The chat's order: its id and state; a voice consultation (service 12) its minutes left (the service's plus
     * paid renewals, less the "VoiceUsed" minutes of its calls), renewal prices and the call's channel, with the
     * channel id and token of {@code user} (CurrentAgoraInfo) and of the other party (OtherAgoraInfo).
     */
    private static JsonObject orderInfo(ApiStubServer s, JsonObject order, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("DOID", str(order, "DOID"));
        o.addProperty("UID", str(order, "UID"));
        o.addProperty("MUID", str(order, "MUID"));
        o.addProperty("Status", str(order, "Status"));
        boolean voice = "12".equals(str(order, "DPID"));
        o.addProperty("IsVoicecall", voice ? "1" : "0");
        if (voice) {
            int minutes = 30;
            for (JsonObject r : s.where("orders", "ParentDOID", str(order, "DOID"))) {
                if ("1".equals(str(r, "Status"))) minutes += ApiStubServer.toInt(str(r, "Duration"), 0);
            }
            minutes -= ApiStubServer.toInt(str(order, "VoiceUsed"), 0);
            o.addProperty("VoiceDuration", String.valueOf(Math.max(0, minutes)));
            boolean buyer = str(user, "UID").equals(str(order, "UID"));
            o.add("CurrentAgoraInfo", agoraInfo(order, buyer));
            o.add("OtherAgoraInfo", agoraInfo(order, !buyer));
            BigDecimal rate = UserArea.money(str(s.data("consult"), "voiceRatePerMinute"));
            JsonArray prices = new JsonArray();
            for (int m : new int[]{10, 30, 60}) {
                JsonObject p = new JsonObject();
                p.addProperty("Title", m + "分钟");
                p.addProperty("Price", rate.multiply(BigDecimal.valueOf(m)).toPlainString());
                p.addProperty("Duration", String.valueOf(m));
                prices.add(p);
            }
            o.add("VoicecallPriceList", prices);
        }
        return o;
    }

    /** The voice channel of {@code order} as its buyer (channel id 1) or its master (2) joins it. */
    private static JsonObject agoraInfo(JsonObject order, boolean buyer) {
        JsonObject a = new JsonObject();
        a.addProperty("ChannelName", "voice" + str(order, "DOID"));
        a.addProperty("IntUid", buyer ? "1" : "2");
        a.addProperty("Token", "token-voice" + str(order, "DOID") + (buyer ? "-1" : "-2"));
        a.addProperty("UID", str(order, buyer ? "UID" : "MUID"));
        return a;
    }

    private static String masterPhoto(ApiStubServer s, String uid) {
        try {
            return str(master(s, uid), "PhotoURL");
        } catch (Fail f) {
            return "";
        }
    }

    private static String masterName(ApiStubServer s, String uid) {
        try {
            return str(master(s, uid), "ByName");
        } catch (Fail f) {
            return "";
        }
    }

    private static JsonObject groupById(ApiStubServer s, Call c) {
        String id = ApiStubServer.firstNonEmpty(c.param("GCID"), c.param("gcid"), c.param("group_id"), c.param("CID"), c.param("groupid"), c.param("GroupID"));
        if (id == null) throw new Fail("40001", "缺少群");
        for (JsonElement e : s.data("consult").getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (id.equals(str(g, "GCID")) || id.equals(str(g, "GroupID"))) return g;
        }
        throw new Fail("40404", "群不存在");
    }

    private static JsonObject member(ApiStubServer s, String gcid, String uid) {
        for (JsonObject m : s.where("groupMembers", "GCID", gcid)) if (uid.equals(str(m, "UID"))) return m;
        return null;
    }

    private static JsonObject group(ApiStubServer s, JsonObject g, JsonObject user) {
        JsonObject o = g.deepCopy();
        o.addProperty("People", s.where("groupMembers", "GCID", str(g, "GCID")).size() + 1);
        o.addProperty("isGroup", user != null && member(s, str(g, "GCID"), str(user, "UID")) != null ? 1 : 0);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return ApiStubServer.str(o, key);
    }
}
