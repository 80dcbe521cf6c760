// Part of the API stand-in (stubs/apistub): the account's money and extras (Consult/Users/...): balance and credit
// logs, top-ups and buying credit (unpaid orders under the numbers the app makes for them, kept when it asks to pay
// them; the balance or credit is added only once the order is paid), coupons, the reseller
// (referral) pages and cash-out, the memberships paid orders grant, feedback, the to-do list, the activity list (Consult/Index/activityList) and
// carrier one-tap sign-in (Consult/Login/userJverificationRegister). Data: data/user.json. A reseller's invitees are
// the accounts whose "InviterUID" names it; its income is data "reseller.rate" of their paid orders.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        // ---- balance and credit
        s.on("GET", "Consult/Users/userFinanceLog", c -> {
            JsonObject user = c.requireUser();
            List<JsonObject> log = financeLog(s, user);
            String type = c.param("type", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : log) {
                boolean spend = isSpend(str(e, "Ftype"));
                if (type.equals("24") ? spend : !type.equals("1035") || !spend) out.add(e);
            }
            return s.page(c, out);
        });
        s.on("GET", "Consult/Users/userCreditLog", c -> {
            JsonObject user = c.requireUser();
            settleCredit(s, user);
            String type = c.param("type", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : newestFirst(s.where("creditLog", "UID", str(user, "UID")))) {
                boolean spend = "2".equals(str(e, "Ctype"));
                if (type.equals("2") ? spend : !type.equals("1") || !spend) out.add(e);
            }
            return page(s, c, out);
        });
        s.on("GET", "Consult/Users/buyCredit", c -> {
            JsonObject user = c.requireUser();
            settleCredit(s, user);
            JsonObject o = new JsonObject();
            o.addProperty("balance", money(str(user, "Balance")).toPlainString());
            o.addProperty("coin", String.valueOf(ApiStubServer.toInt(str(user, "Credit"), 0)));
            o.add("list", s.data("user").get("creditTiers").deepCopy());
            return o;
        });
        s.on("POST", "Consult/Users/buyCredit", c -> {
            JsonObject user = c.requireUser();
            JsonObject tier = tier(s, c.require("amount", "请选择购买金额"));
            JsonObject order = ServiceArea.createOrder(s, user, str(tier, "amount"), "购买" + str(tier, "coin") + "易铢");
            order.addProperty("Kind", "credit");
            order.addProperty("Coin", str(tier, "coin"));
            JsonObject o = new JsonObject();
            o.addProperty("CLID", str(order, "DOID"));
            o.addProperty("orderID", str(order, "orderID"));
            return o;
        });
        s.onPaid(c -> {
            JsonObject order = s.find("orders", "orderID", c.param("orderID"));
            JsonObject user = order == null ? null : s.find("users", "UID", str(order, "UID"));
            if (user != null && "credit".equals(str(order, "Kind"))) settleCredit(s, user);
            if (user != null && "member".equals(str(order, "Kind"))) memberships(s, user);
            // a paid top-up adds its amount to the balance, with a line in the balance log
            if (user != null && "topup".equals(str(order, "Kind")) && !"1".equals(str(order, "Credited"))) {
                order.addProperty("Credited", "1");
                user.addProperty("Balance", money(str(user, "Balance")).add(money(str(order, "Amount"))).toPlainString());
                JsonObject e = new JsonObject();
                e.addProperty("FID", str(order, "DOID"));
                e.addProperty("UID", str(user, "UID"));
                e.addProperty("Amount", money(str(order, "Amount")).toPlainString());
                e.addProperty("Ftype", "1");
                e.addProperty("Description", str(order, "DPName"));
                e.addProperty("CreateTime", now());
                e.addProperty("UpdateTime", now());
                e.addProperty("Status", "1");
                s.add("financeLog", e);
            }
            return null;
        });

        // ---- coupons: the new-user coupons of the data file are handed out once per account
        s.on("GET", "Consult/Users/userCoupon", c -> {
            JsonObject user = c.requireUser();
            String type = c.param("type", "0");
            String today = day(new Date());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cp : coupons(s, user)) {
                boolean used = "1".equals(str(cp, "status"));
                boolean expired = !used && str(cp, "use_end_date").compareTo(today) < 0;
                String state = used ? "1" : expired ? "2" : "0";
                if (state.equals(type)) out.add(cp);
            }
            return s.page(c, out);
        });

        // ---- reseller (referrals)
        s.on("GET", "Consult/Users/userReseller", c -> {
            JsonObject user = c.requireUser();
            JsonObject cfg = s.data("user").getAsJsonObject("reseller");
            String uid = str(user, "UID");
            List<JsonObject> invitees = s.where("users", "InviterUID", uid);
            int orders = 0;
            for (JsonObject u : invitees) orders += paidOrders(s, str(u, "UID")).size();
            JsonObject o = new JsonObject();
            o.addProperty("ID", uid);
            o.addProperty("Code", "R" + uid);
            o.addProperty("Name", str(user, "NickName"));
            o.addProperty("Source", nz(str(user, "Source")));
            o.addProperty("Tmember", String.valueOf(invitees.size()));
            o.addProperty("Torder", String.valueOf(orders));
            o.addProperty("TotalAmount", income(s, uid).toPlainString());
            o.addProperty("Balance", resellerBalance(s, uid).toPlainString());
            o.addProperty("Level", str(cfg, "Level"));
            o.addProperty("LevelName", str(cfg, "LevelName"));
            o.addProperty("Status", "1");
            o.addProperty("Rules", str(cfg, "Rules"));
            o.addProperty("ExpireDate", str(cfg, "ExpireDate"));
            o.addProperty("GuideUrl", str(cfg, "GuideUrl"));
            o.add("shareList", s.data("user").get("materials").deepCopy());
            return o;
        });
        s.on("GET", "Consult/Users/resellerUser", c -> {
            JsonObject user = c.requireUser();
            return shareUsers(s, c, s.where("users", "InviterUID", str(user, "UID")), str(user, "UID"));
        });
        s.on("GET", "Consult/Users/resellerTeam", c -> {
            JsonObject user = c.requireUser();
            List<JsonObject> team = new ArrayList<>();
            for (JsonObject u : s.where("users", "InviterUID", str(user, "UID"))) {
                team.addAll(s.where("users", "InviterUID", str(u, "UID")));
            }
            return shareUsers(s, c, team, null);
        });
        s.on("GET", "Consult/Users/resellerShare", c -> {
            c.requireUser();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.data("user").getAsJsonArray("materials")) list.add(e.getAsJsonObject());
            return s.page(c, list);
        });
        s.on("GET", "Consult/Users/shareMaterial", c -> {
            c.requireUser();
            String id = c.require("id", "缺少素材");
            for (JsonElement e : s.data("user").getAsJsonArray("materials")) {
                if (id.equals(str(e.getAsJsonObject(), "ID"))) return e;
            }
            throw new Fail("40404", "素材不存在");
        });
        s.on("GET", "Consult/Users/resellerFinanceLog", c -> {
            JsonObject user = c.requireUser();
            return s.page(c, resellerLog(s, str(user, "UID")));
        });
        s.on("GET", "Consult/Users/resellerCash", c -> {
            JsonObject user = c.requireUser();
            String uid = str(user, "UID");
            List<JsonObject> cash = s.where("resellerCash", "UID", uid);
            JsonObject last = cash.isEmpty() ? null : cash.get(cash.size() - 1);
            JsonObject o = new JsonObject();
            o.addProperty("Balance", resellerBalance(s, uid).toPlainString());
            o.addProperty("CashAccount", last == null ? "" : str(last, "CashAccount"));
            o.addProperty("CashName", last == null ? "" : str(last, "CashName"));
            o.addProperty("CashType", "1");
            return o;
        });
        s.on("POST", "Consult/Users/resellerCash", c -> {
            JsonObject user = c.requireUser();
            String name = c.require("cash_name", "请输入支付宝姓名");
            String account = c.require("cash_account", "请输入支付宝账号");
            String uid = str(user, "UID");
            BigDecimal balance = resellerBalance(s, uid);
            if (balance.signum() <= 0) throw new Fail("40020", "可提现余额不足");
            JsonObject cash = new JsonObject();
            cash.addProperty("UID", uid);
            cash.addProperty("FID", s.newId());
            cash.addProperty("Amount", balance.toPlainString());
            cash.addProperty("CashName", name);
            cash.addProperty("CashAccount", account);
            cash.addProperty("Status", "0");
            cash.addProperty("CreateTime", now());
            s.add("resellerCash", cash);
            return null;
        });

        // ---- feedback, to-do list, activities
        s.on("POST", "Consult/Users/userFeedback", c -> {
            JsonObject user = c.requireUser();
            String type = c.param("type", "1");
            if (c.param("aid") == null && c.param("content") == null) throw new Fail("40001", "请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("ID", s.newId());
            f.addProperty("UID", str(user, "UID"));
            f.addProperty("type", type);
            f.addProperty("aid", c.param("aid", ""));
            f.addProperty("contact", c.param("contact", ""));
            f.addProperty("content", c.param("content", ""));
            f.addProperty("imagesurl", c.param("imagesurl", ""));
            f.addProperty("CreateTime", now());
            s.add("feedback", f);
            return null;
        });
        s.on("GET", "Consult/Users/userNeedTask", c -> {
            JsonObject user = c.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject order : newestFirst(s.where("orders", "UID", str(user, "UID")))) {
                String status = str(order, "Status");
                String title;
                if ("0".equals(status)) title = "待支付：" + str(order, "DPName");
                else if ("1".equals(status) && order.has("MUID") && !"1".equals(str(order, "IsReview"))) title = "待评价：" + str(order, "DPName");
                else continue;
                JsonObject t = new JsonObject();
                t.addProperty("NTID", str(order, "DOID"));
                t.addProperty("idSTR", str(order, "DOID"));
                t.addProperty("UID", str(user, "UID"));
                t.addProperty("PageType", "2"); // the to-do list opens page type 2 as the order's detail (pay or evaluate)
                t.addProperty("Kind", "order");
                t.addProperty("Title", title);
                t.addProperty("CreateTime", str(order, "CreateTime"));
                t.addProperty("Summary", "订单号 " + str(order, "orderID"));
                t.addProperty("Status", "0");
                list.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("NeedTask", String.valueOf(list.size()));
            return o;
        });
        s.on("GET", "Consult/Index/activityList", c -> {
            String now = now();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.data("user").getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("IsEnd", str(a, "EndTime").compareTo(now) < 0 ? "1" : "0");
                list.add(a);
            }
            return s.page(c, list);
        });

        // ---- carrier one-tap sign-in: the token the carrier's SDK handed out stands for a phone number
        // (collection "carrierTokens": {token, phone}); an unknown token is refused
        s.on("POST", "Consult/Login/userJverificationRegister", c -> {
            String token = c.require("token", "一键登录失败");
            JsonObject known = s.find("carrierTokens", "token", token);
            if (known == null) throw new Fail("40006", "一键登录失败，请使用验证码登录");
            String phone = str(known, "phone");
            JsonObject user = s.find("users", "CellPhone", phone);
            boolean created = user == null;
            if (created) {
                user = s.data("account").getAsJsonObject("newUser").deepCopy();
                user.addProperty("UID", s.newId());
                user.addProperty("CellPhone", phone);
                user.addProperty("NickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                if (c.param("source") != null) user.addProperty("Source", c.param("source"));
                s.add("users", user);
            }
            String sessionToken = "t" + s.newId();
            user.addProperty("token", sessionToken);
            JsonObject o = new JsonObject();
            for (String key : new String[]{"UID", "NickName", "CellPhone", "PhotoURL", "Balance", "Credit", "Utype", "Status", "UserRank", "Source"}) {
                o.addProperty(key, str(user, key));
            }
            o.addProperty("IsRegister", created ? "1" : str(user, "IsRegister"));
            JsonObject tokenInfo = new JsonObject();
            tokenInfo.addProperty("token", sessionToken);
            tokenInfo.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            tokenInfo.addProperty("expires_time", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400));
            o.add("TokenInfo", tokenInfo);
            return o;
        });
    }

    // ---------------------------------------------------------------- coupons

    /**
     * The account's coupons: the data file's new-user coupons, handed out on the first call; a coupon a paid order
     * used (its "Sbmid", kept when the app paid with it) is used.
     */
    static List<JsonObject> coupons(ApiStubServer s, JsonObject user) {
        String uid = str(user, "UID");
        if (!"1".equals(str(user, "CouponsGiven"))) {
            user.addProperty("CouponsGiven", "1");
            for (JsonElement e : s.data("user").getAsJsonArray("newUserCoupons")) {
                JsonObject cp = e.getAsJsonObject().deepCopy();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.DAY_OF_MONTH, cp.has("validDays") ? cp.get("validDays").getAsInt() : 30);
                cp.remove("validDays");
                String id = s.newId();
                cp.addProperty("UID", uid);
                cp.addProperty("sbid", id);
                cp.addProperty("sbmid", id);
                cp.addProperty("status", "0");
                cp.addProperty("use_end_date", day(end.getTime()));
                cp.addProperty("use_last_date", day(end.getTime()));
                cp.addProperty("time_name", day(new Date()) + "至" + day(end.getTime()));
                cp.add("use_muid", new JsonArray());
                s.add("coupons", cp);
            }
        }
        for (JsonObject order : s.where("orders", "UID", uid)) {
            JsonObject used = "1".equals(str(order, "Status")) ? s.find("coupons", "sbmid", str(order, "Sbmid")) : null;
            if (used != null && uid.equals(str(used, "UID"))) used.addProperty("status", "1");
        }
        return s.where("coupons", "UID", uid);
    }

    /** The account's unused, unexpired coupons whose minimum {@code amount} meets (every one when it is null): an order answer's CouponList. */
    static JsonArray usableCoupons(ApiStubServer s, JsonObject user, String amount) {
        JsonArray out = new JsonArray();
        if (user == null) return out;
        String today = day(new Date());
        for (JsonObject cp : coupons(s, user)) {
            if ("1".equals(str(cp, "status")) || str(cp, "use_end_date").compareTo(today) < 0) continue;
            if (amount == null || money(amount).compareTo(money(str(cp, "min_goods_amount"))) >= 0) out.add(cp);
        }
        return out;
    }

    /** What the coupon {@code sbmid} takes off {@code order} (0 when it is not one of the account's usable coupons for it); the order keeps it. */
    static BigDecimal couponOff(ApiStubServer s, JsonObject user, JsonObject order, String sbmid) {
        for (JsonElement e : usableCoupons(s, user, str(order, "Amount"))) {
            if (sbmid == null || !sbmid.equals(str(e.getAsJsonObject(), "sbmid"))) continue;
            order.addProperty("Sbmid", sbmid);
            order.addProperty("PlanAmount", str(e.getAsJsonObject(), "type_money"));
            return money(str(e.getAsJsonObject(), "type_money"));
        }
        return BigDecimal.ZERO.setScale(2);
    }

    // ---------------------------------------------------------------- membership

    /**
     * Grants the account the memberships its paid membership orders (LearningArea's buyMemberShip) bought, each for
     * its months from today or from the end of the same membership held: VipDate (type: last day), IsVip while one
     * lasts, and VipNameDate, the member page's status line.
     */
    static void memberships(ApiStubServer s, JsonObject user) {
        if (!user.has("VipDate")) user.add("VipDate", new JsonObject());
        JsonObject ends = user.getAsJsonObject("VipDate");
        LocalDate today = LocalDate.now();
        for (JsonObject order : s.where("orders", "UID", str(user, "UID"))) {
            if (!"member".equals(str(order, "Kind")) || !"1".equals(str(order, "Status")) || "1".equals(str(order, "Granted"))) continue;
            order.addProperty("Granted", "1");
            String held = str(ends, str(order, "MType"));
            LocalDate start = held != null && LocalDate.parse(held).isAfter(today) ? LocalDate.parse(held) : today;
            LocalDate end = start.plusMonths(ApiStubServer.toInt(str(order, "Months"), 0));
            ends.addProperty(str(order, "MType"), end.toString());
            user.addProperty("VipNameDate", str(order, "DPName") + "：" + end + "到期");
        }
        boolean member = false;
        for (String type : ends.keySet()) member |= !LocalDate.parse(str(ends, type)).isBefore(today);
        user.addProperty("IsVip", member ? "1" : "0");
        if (!member) user.remove("VipNameDate");
    }

    // ---------------------------------------------------------------- balance and credit

    /** The account's balance log, newest first: its paid orders (spent) over the running balance. */
    private static List<JsonObject> financeLog(ApiStubServer s, JsonObject user) {
        String uid = str(user, "UID");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject order : s.where("orders", "UID", uid)) {
            if (!"1".equals(str(order, "Status")) || !"balance".equals(str(order, "PayWay"))) continue;
            JsonObject e = new JsonObject();
            e.addProperty("FID", str(order, "DOID"));
            e.addProperty("UID", uid);
            e.addProperty("Amount", money(str(order, "Amount")).toPlainString());
            e.addProperty("Ftype", "2");
            e.addProperty("Description", str(order, "DPName"));
            e.addProperty("CreateTime", str(order, "CreateTime"));
            e.addProperty("UpdateTime", str(order, "CreateTime")); // the date the log's rows show
            e.addProperty("Status", "1");
            entries.add(e);
        }
        for (JsonObject e : s.where("financeLog", "UID", uid)) entries.add(e.deepCopy());
        entries = newestFirst(entries);
        BigDecimal balance = money(str(user, "Balance"));
        for (JsonObject e : entries) {
            e.addProperty("Balance", balance.toPlainString());
            BigDecimal amount = money(str(e, "Amount"));
            balance = isSpend(str(e, "Ftype")) ? balance.add(amount) : balance.subtract(amount);
        }
        return entries;
    }

    private static boolean isSpend(String ftype) {
        return "2".equals(ftype) || "4".equals(ftype) || "5".equals(ftype);
    }

    /** Adds the credit of the account's paid credit orders not yet credited, with a credit-log line each. */
    private static void settleCredit(ApiStubServer s, JsonObject user) {
        for (JsonObject order : s.where("orders", "UID", str(user, "UID"))) {
            if (!"credit".equals(str(order, "Kind")) || !"1".equals(str(order, "Status")) || "1".equals(str(order, "Credited"))) continue;
            order.addProperty("Credited", "1");
            int coin = ApiStubServer.toInt(str(order, "Coin"), 0);
            int credit = ApiStubServer.toInt(str(user, "Credit"), 0) + coin;
            user.addProperty("Credit", String.valueOf(credit));
            JsonObject e = new JsonObject();
            e.addProperty("CLID", str(order, "DOID"));
            e.addProperty("UID", str(user, "UID"));
            e.addProperty("Credit", String.valueOf(coin));
            e.addProperty("Balance", String.valueOf(credit));
            e.addProperty("Ctype", "1");
            e.addProperty("CFunction", "buy");
            e.addProperty("Description", str(order, "DPName"));
            e.addProperty("CreateTime", now());
            s.add("creditLog", e);
        }
    }

    /**
     * The order the app numbers itself for a top-up ("<time>CZ") or a credit purchase ("<time>JF", the tier its
     * amount {@code sbmid} names), kept unpaid on its first payment request as the server keeps its orders; null for
     * any other number. {@code cents} is the amount the app asks to pay, in cents.
     */
    static JsonObject appOrder(ApiStubServer s, JsonObject user, String no, String cents, String sbmid) {
        boolean credit = no.endsWith("JF");
        if (!credit && !no.endsWith("CZ")) return null;
        BigDecimal amount = money(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        JsonObject order;
        if (credit) {
            JsonObject tier = tier(s, sbmid != null ? sbmid : amount.toPlainString());
            order = ServiceArea.createOrder(s, user, money(str(tier, "amount")).toPlainString(), "购买" + str(tier, "coin") + "易铢");
            order.addProperty("Kind", "credit");
            order.addProperty("Coin", str(tier, "coin"));
        } else {
            if (amount.signum() <= 0) throw new Fail("40001", "请选择充值金额");
            order = ServiceArea.createOrder(s, user, amount.toPlainString(), "充值");
            order.addProperty("Kind", "topup");
        }
        order.addProperty("orderID", no);
        return order;
    }

    private static JsonObject tier(ApiStubServer s, String amount) {
        BigDecimal want = money(amount);
        for (JsonElement e : s.data("user").getAsJsonArray("creditTiers")) {
            if (money(str(e.getAsJsonObject(), "amount")).compareTo(want) == 0) return e.getAsJsonObject();
        }
        throw new Fail("40001", "无效的购买金额");
    }

    // ---------------------------------------------------------------- reseller

    private static List<JsonObject> paidOrders(ApiStubServer s, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.where("orders", "UID", uid)) if ("1".equals(str(o, "Status"))) out.add(o);
        return out;
    }

    private static BigDecimal commission(ApiStubServer s, JsonObject order) {
        BigDecimal rate = money(str(s.data("user").getAsJsonObject("reseller"), "rate"));
        return money(str(order, "Amount")).multiply(rate).setScale(2, RoundingMode.DOWN);
    }

    /** The reseller's log, newest first: commission on its invitees' paid orders (in), cash-outs (out). */
    private static List<JsonObject> resellerLog(ApiStubServer s, String uid) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject u : s.where("users", "InviterUID", uid)) {
            for (JsonObject order : paidOrders(s, str(u, "UID"))) {
                JsonObject e = new JsonObject();
                e.addProperty("FID", str(order, "DOID"));
                e.addProperty("UID", uid);
                e.addProperty("TUID", str(u, "UID"));
                e.addProperty("Amount", commission(s, order).toPlainString());
                e.addProperty("Ftype", "1");
                e.addProperty("Description", str(u, "NickName") + "：" + str(order, "DPName"));
                e.addProperty("CreateTime", str(order, "CreateTime"));
                e.addProperty("UpdateTime", str(order, "CreateTime")); // the date the earnings rows show
                e.addProperty("Status", "1");
                entries.add(e);
            }
        }
        for (JsonObject cash : s.where("resellerCash", "UID", uid)) {
            JsonObject e = cash.deepCopy();
            e.addProperty("Ftype", "2");
            e.addProperty("Description", "提现至" + str(cash, "CashAccount"));
            e.addProperty("UpdateTime", str(cash, "CreateTime"));
            entries.add(e);
        }
        return newestFirst(entries);
    }

    private static BigDecimal income(ApiStubServer s, String uid) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonObject u : s.where("users", "InviterUID", uid)) {
            for (JsonObject order : paidOrders(s, str(u, "UID"))) sum = sum.add(commission(s, order));
        }
        return sum;
    }

    private static BigDecimal resellerBalance(ApiStubServer s, String uid) {
        BigDecimal b = income(s, uid);
        for (JsonObject cash : s.where("resellerCash", "UID", uid)) b = b.subtract(money(str(cash, "Amount")));
        return b;
    }

    /** ShareUserResBean of {@code users}; Amount is the commission each brought {@code reseller} (or their orders' total). */
    private static JsonObject shareUsers(ApiStubServer s, Call c, List<JsonObject> users, String reseller) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject u : users) {
            BigDecimal amount = BigDecimal.ZERO.setScale(2);
            for (JsonObject order : paidOrders(s, str(u, "UID"))) {
                amount = amount.add(reseller == null ? money(str(order, "Amount")) : commission(s, order));
            }
            String phone = nz(str(u, "CellPhone"));
            JsonObject o = new JsonObject();
            o.addProperty("UID", str(u, "UID"));
            o.addProperty("NickName", str(u, "NickName"));
            o.addProperty("PhotoURL", str(u, "PhotoURL"));
            o.addProperty("Amount", amount.toPlainString());
            o.addProperty("CreateTime", nz(str(u, "CreateTime")));
            o.addProperty("CellPhone", phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            items.add(o);
        }
        JsonObject page = s.page(c, items);
        page.addProperty("GuideUrl", str(s.data("user").getAsJsonObject("reseller"), "GuideUrl"));
        return page;
    }

    // ---------------------------------------------------------------- helpers

    /** A page where the page number may also come as "data" (the reseller balance screen sends it so). */
    private static JsonObject page(ApiStubServer s, Call c, List<JsonObject> items) {
        if (c.param("p") == null && c.param("page") == null && c.param("data") != null) {
            int size = 20;
            int p = Math.max(1, ApiStubServer.toInt(c.param("data"), 1));
            List<JsonObject> sub = items.subList(Math.min(items.size(), (p - 1) * size), Math.min(items.size(), p * size));
            JsonArray list = new JsonArray();
            for (JsonObject o : sub) list.add(o);
            JsonObject o = new JsonObject();
            o.addProperty("pages", Math.max(1, (items.size() + size - 1) / size));
            o.addProperty("count", items.size());
            o.add("list", list);
            return o;
        }
        return s.page(c, items);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        out.sort(Comparator.comparing((JsonObject o) -> nz(str(o, "CreateTime"))).reversed());
        return out;
    }

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v == null || v.trim().isEmpty() ? "0" : v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String str(JsonObject o, String key) {
        return ApiStubServer.str(o, key);
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
