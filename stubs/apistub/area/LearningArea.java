// Part of the API stand-in (see ApiStubServer): the learning area — the onboarding questionnaire, the daily
// learning path (Teach/*, the course each user chose), study membership and course gift packs, and the video/older
// course module (Course/Course/*: chapters, their questions and lessons, terms, comments and discussion, the course's
// group chat). Pages and courses come from data/learning.json; sign-ins, energy ("体力"), answers, finished points,
// comments and orders follow what the app posts. Orders are made unpaid through ServiceArea.createOrder, so they are
// paid only as every other order is (balance, or a test's markPaid).
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most handlers answer a deep copy of a section of data/learning.json through data(), so the
 * per-request edits (IsBuy, FinishPercent, isBuy) never reach the stored data. Per-user state
 * lives in the lists the handlers add to, such as learners, teachSignIns, finishedPoints and
 * courseComments. Energy is kept on the learner record, which is made with START_POWER 20 on first
 * use; a sign-in adds 5 once per calendar day, and a wrong answer takes 1 only while energy is
 * above zero. bought opens a course through a paid order whose DPName equals the course's Title,
 * or through a DX membership date not yet passed.
 */
public class LearningArea implements ApiStubServer.Area {

    private static final int START_POWER = 20;

    @Override
    public void register(ApiStubServer s) {
        // onboarding questionnaire
        s.on("GET", "Teach/Guide/index", c -> data(s, "guide"));
        s.on("POST", "Teach/Coursequestion/getBirthdayContent", c -> {
            c.require("usex", "请选择性别");
            c.require("gl_birthday", "请选择生日");
            c.require("name", "请输入姓名");
            JsonObject record = new JsonObject();
            for (String k : new String[]{"usex", "gl_birthday", "name", "is_truesun", "save", "pid", "sid", "cid"}) {
                if (c.param(k) != null) record.addProperty(k, c.param(k));
            }
            s.add("guideBirthdays", record);
            return data(s, "afterBirthday");
        });

        // daily learning path
        s.on("GET", "Teach/Index/home", c -> {
            JsonObject home = data(s, "home").getAsJsonObject();
            JsonObject user = c.user();
            if (user != null) home.addProperty("PowerNumber", String.valueOf(power(s, user)));
            // the course the user chose (Teach/Index/saveContentList), else the first one
            JsonObject contents = data(s, "courseContents").getAsJsonObject();
            String zcid = user == null ? null : ApiStubServer.str(learner(s, user), "ZCID");
            JsonObject course = contents.getAsJsonObject(zcid != null && contents.has(zcid) ? zcid : contents.keySet().iterator().next());
            // the course is bought once its order (Teach/Index/createCourseOrder) is paid
            course.addProperty("IsBuy", bought(s, user, course) ? 1 : 0);
            // the points the user finished (Teach/Index/addCourseContent) are done, so the next one unlocks
            List<String> done = new ArrayList<>();
            if (user != null) for (JsonObject f : s.where("finishedPoints", "UID", ApiStubServer.str(user, "UID"))) done.add(ApiStubServer.str(f, "CSID"));
            for (JsonElement sec : course.getAsJsonArray("section")) {
                for (JsonElement ch : sec.getAsJsonObject().getAsJsonArray("chapter")) {
                    for (JsonElement k : ch.getAsJsonObject().getAsJsonArray("knowledge")) {
                        if (done.contains(ApiStubServer.str(k.getAsJsonObject(), "CSID"))) k.getAsJsonObject().addProperty("FinishPercent", "100");
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("course", course);
            home.add("course", o);
            return home;
        });
        s.on("POST", "Teach/Index/teachSignIn", c -> {
            JsonObject user = c.requireUser();
            String uid = ApiStubServer.str(user, "UID");
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            for (JsonObject o : s.where("teachSignIns", "UID", uid)) {
                if (today.equals(ApiStubServer.str(o, "day"))) throw new Fail("40003", "今天已经签到过了");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("UID", uid);
            sign.addProperty("day", today);
            s.add("teachSignIns", sign);
            learner(s, user).addProperty("power", power(s, user) + 5);
            JsonObject o = new JsonObject();
            o.addProperty("content", "签到成功，体力+5");
            o.addProperty("powerNumber", "5");
            return o;
        });
        s.on("GET", "Teach/Index/courselist", c -> {
            JsonObject o = new JsonObject();
            o.add("list", data(s, "courses"));
            return o;
        });
        s.on("POST", "Teach/Index/saveContentList", c -> {
            JsonObject user = c.requireUser();
            String zcid = c.require("ZCID", "请选择课程");
            course(s, zcid);
            // the path goes on with the chosen course (Teach/Index/home serves it)
            learner(s, user).addProperty("ZCID", zcid);
            JsonObject o = new JsonObject();
            o.addProperty("ZCID", zcid);
            o.addProperty("CSCID", s.newId());
            return o;
        });
        s.on("POST", "Teach/Index/createCourseOrder", c -> {
            JsonObject user = c.requireUser();
            JsonObject course = course(s, c.require("ZCID", "请选择课程"));
            JsonObject order = ServiceArea.createOrder(s, user, ApiStubServer.str(course, "Price"), ApiStubServer.str(course, "Title"));
            JsonObject o = orderAnswer(s, user, order);
            o.addProperty("ZCOID", ApiStubServer.str(order, "DOID"));
            return o;
        });

        // lessons, question sets, wrong answers
        s.on("GET", "Teach/Index/getContent", c -> {
            c.require("CSID", "缺少课程内容");
            return data(s, "lesson");
        });
        s.on("GET", "Teach/Coursequestion/getWrongQuestion", c -> data(s, "wrong"));
        s.on("GET", "Teach/Index/getTrainQuestion", c -> data(s, "wrong"));
        s.on("POST", "Teach/Index/saveQuestionAnswer", c -> {
            JsonObject user = c.requireUser();
            String right = c.require("IsRight", "缺少答题结果");
            JsonObject answer = new JsonObject();
            answer.addProperty("UID", ApiStubServer.str(user, "UID"));
            answer.addProperty("CQID", c.param("CQID", ""));
            answer.addProperty("IsRight", right);
            s.add("teachAnswers", answer);
            int power = power(s, user);
            if ("0".equals(right) && power > 0) learner(s, user).addProperty("power", --power);
            JsonObject o = new JsonObject();
            o.addProperty("PowerNumber", power);
            return o;
        });
        s.on("POST", "Teach/Coursequestion/saveWrongQuestion", c -> null);
        s.on("POST", "Teach/Coursequestion/saveCourseContent", c -> null);
        s.on("POST", "Teach/Coursequestion/problemReporting", c -> {
            c.require("Question", "请填写问题");
            return null;
        });
        s.on("POST", "Teach/Index/addCourseContent", c -> {
            JsonObject done = new JsonObject();
            done.addProperty("UID", ApiStubServer.str(c.requireUser(), "UID"));
            done.addProperty("CSID", c.require("CSID", "缺少课程内容"));
            s.add("finishedPoints", done);
            return data(s, "finish");
        });
        s.on("POST", "Teach/Coursequestion/savePracticeQuestion", c -> data(s, "practice"));

        // study membership
        s.on("GET", "Teach/Guide/memberInfo", c -> data(s, "members"));
        s.on("POST", "Consult/Users/buyMemberShip", c -> {
            JsonObject user = c.requireUser();
            String months = c.require("month", "请选择会员");
            // the study membership (type DX) by its months, the other plans the membership page lists
            // (data/account.json) by their type and months
            String mtype = c.param("mtype", "DX");
            JsonObject member = null;
            for (JsonElement e : data(s, "members").getAsJsonArray()) {
                if (mtype.equals("DX") && months.equals(ApiStubServer.str(e.getAsJsonObject(), "mouth"))) member = e.getAsJsonObject();
            }
            JsonObject plans = s.data("account").getAsJsonObject("memberDefaults");
            for (String group : new String[]{"VipGroup", "VipOther"}) {
                for (JsonElement e : plans.getAsJsonArray(group)) {
                    JsonObject p = e.getAsJsonObject();
                    if (member == null && mtype.equals(ApiStubServer.str(p, "VipType")) && months.equals(ApiStubServer.str(p, "VipMonth"))) {
                        member = new JsonObject();
                        member.add("price", p.get("VipPrice"));
                        member.add("name", p.get("VipName"));
                    }
                }
            }
            if (member == null) throw new Fail("40404", "没有这种会员");
            JsonObject order = ServiceArea.createOrder(s, user, ApiStubServer.str(member, "price"), ApiStubServer.str(member, "name"));
            // once paid, the order grants the membership for its months (UserArea.memberships)
            order.addProperty("Kind", "member");
            order.addProperty("MType", mtype);
            order.addProperty("Months", months);
            return orderAnswer(s, user, order);
        });

        // course gift packs
        s.on("GET", "Teach/Coursequestion/getPackageInfo", c -> {
            JsonObject o = new JsonObject();
            JsonArray pic = new JsonArray();
            pic.add("");
            o.add("pic", pic);
            return o;
        });
        s.on("POST", "Teach/Coursequestion/createCoursePackage", c -> {
            JsonObject user = c.requireUser();
            JsonObject order = ServiceArea.createOrder(s, user, s.data("learning").get("packagePrice").getAsString(), "课程大礼包");
            JsonObject o = orderAnswer(s, user, order);
            o.addProperty("ID", ApiStubServer.str(order, "DOID"));
            return o;
        });

        // video courses and the older course module
        s.on("GET", "Course/Course/courseList", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data(s, "videoCourses").getAsJsonArray()) list.add(e.getAsJsonObject());
            return s.page(c, list);
        });
        s.on("GET", "Course/Course/course", c -> {
            String cid = c.param("cid", c.param("CID", ""));
            JsonObject course = data(s, "videoCourse").getAsJsonObject();
            if (!cid.equals(ApiStubServer.str(course, "CID"))) throw new Fail("40404", "课程不存在");
            int bought = bought(s, c.user(), course) ? 1 : 0;
            course.addProperty("IsBuy", bought);
            course.addProperty("IsBuyHas", bought);
            JsonObject group = groupInfo(s, course, c.user());
            if (group != null) course.add("groupInfo", group);
            return course;
        });
        s.on("GET", "Course/Course/courseChapter", c -> {
            JsonObject o = chapters(s, c.user());
            if (!"1".equals(c.param("status"))) return o;
            // the older course module (status 1) reads the chapters as one flat list
            List<JsonObject> flat = new ArrayList<>();
            for (JsonElement g : o.getAsJsonArray("list")) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("chapter")) flat.add(e.getAsJsonObject());
            }
            return s.page(c, flat);
        });
        // a course's questions, of one chapter when ccid is given (the daily review, everyDay 1, asks the whole course's)
        s.on("GET", "Course/Course/courseQuestions", c -> {
            String cid = c.param("cid", ""), ccid = "1".equals(c.param("everyDay")) ? "" : c.param("ccid", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data(s, "courseQuestions").getAsJsonArray()) {
                JsonObject q = e.getAsJsonObject();
                if ((cid.isEmpty() || cid.equals(ApiStubServer.str(q, "CID"))) && (ccid.isEmpty() || ccid.equals(ApiStubServer.str(q, "CCID")))) list.add(q);
            }
            return s.page(c, list);
        });
        // a course's terms: those of its TermID (data/term.json), also as tid/name, which the video course page reads
        s.on("GET", "Course/Course/courseTags", c -> {
            String termid = null;
            for (JsonElement e : data(s, "videoCourses").getAsJsonArray()) {
                if (c.param("cid", "").equals(ApiStubServer.str(e.getAsJsonObject(), "CID"))) termid = ApiStubServer.str(e.getAsJsonObject(), "TermID");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : TermArea.terms(s)) {
                if (!String.valueOf(ApiStubServer.str(t, "TermID")).equals(termid)) continue;
                JsonObject row = t.deepCopy();
                row.add("tid", t.get("TID"));
                row.add("name", t.get("Name"));
                list.add(row);
            }
            return s.page(c, list);
        });
        // a course's comments, newest first, as users posted them
        s.on("GET", "Course/Course/courseComment", c -> {
            List<JsonObject> list = new ArrayList<>(s.where("courseComments", "CID", c.param("cid", "")));
            Collections.reverse(list);
            return s.page(c, list);
        });
        // a course's discussion: its topics (data/learning.json)
        s.on("GET", "Course/Course/courseTopicReply", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data(s, "courseTopics").getAsJsonArray()) {
                if (c.param("cid", "").equals(ApiStubServer.str(e.getAsJsonObject(), "CID"))) list.add(e.getAsJsonObject());
            }
            return s.page(c, list);
        });
        s.on("POST", "Course/Course/courseComment", c -> {
            JsonObject user = c.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("CRID", s.newId());
            o.addProperty("CID", c.require("cid", "缺少课程"));
            o.addProperty("PID", c.param("id", "0"));
            o.addProperty("UID", ApiStubServer.str(user, "UID"));
            o.addProperty("NickName", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "NickName"), ApiStubServer.str(user, "nickName")));
            o.addProperty("PhotoURL", ApiStubServer.str(user, "PhotoURL"));
            o.addProperty("Content", c.require("content", "请输入评论内容"));
            o.addProperty("CreateTime", UserArea.now());
            s.add("courseComments", o);
            return o.deepCopy();
        });
        // a chapter's record; a paid chapter of a course not bought answers the course's unpaid order instead
        s.on("GET", "Course/Course/chapterRecord", c -> {
            JsonObject user = c.requireUser();
            JsonObject course = data(s, "videoCourse").getAsJsonObject();
            String ccid = c.require("ccid", "缺少章节");
            JsonObject chapter = null;
            for (JsonElement g : data(s, "chapters").getAsJsonObject().getAsJsonArray("list")) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("chapter")) {
                    if (ccid.equals(ApiStubServer.str(e.getAsJsonObject(), "CCID"))) chapter = e.getAsJsonObject();
                }
            }
            if (chapter == null) throw new Fail("40404", "章节不存在");
            if (!"1".equals(ApiStubServer.str(chapter, "IsFree")) && !bought(s, user, course)) {
                JsonObject order = null;
                for (JsonObject e : s.where("orders", "UID", ApiStubServer.str(user, "UID"))) {
                    if (ApiStubServer.str(course, "Title").equals(ApiStubServer.str(e, "DPName"))) order = e;
                }
                if (order == null) order = ServiceArea.createOrder(s, user, ApiStubServer.str(course, "Price"), ApiStubServer.str(course, "Title"));
                JsonObject o = orderAnswer(s, user, order);
                o.addProperty("COID", ApiStubServer.str(order, "DOID"));
                o.addProperty("Alert", "购买课程后即可学习本章");
                return o;
            }
            // the chapter's lesson, after the resume point ccrid when one is given
            JsonElement record = s.data("learning").getAsJsonObject("chapterRecords").get(ccid);
            JsonObject lesson = record == null ? new JsonObject() : record.getAsJsonObject().deepCopy();
            List<JsonObject> items = new ArrayList<>();
            String ccrid = c.param("ccrid", "");
            boolean after = ccrid.isEmpty();
            if (lesson.has("list")) {
                for (JsonElement e : lesson.getAsJsonArray("list")) {
                    if (after) items.add(e.getAsJsonObject());
                    else after = ccrid.equals(ApiStubServer.str(e.getAsJsonObject(), "CCRID"));
                }
            }
            JsonObject o = s.page(c, items);
            o.addProperty("subject", ApiStubServer.str(chapter, "Title"));
            o.addProperty("cid", ApiStubServer.str(course, "CID"));
            o.add("alert", lesson.has("alert") ? lesson.get("alert") : new JsonArray());
            o.addProperty("nextid", lesson.has("nextid") ? lesson.get("nextid").getAsInt() : 0);
            return o;
        });
        s.on("GET", "Course/Course/userCourse", c -> {
            JsonObject user = c.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : data(s, "videoCourses").getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                boolean paid = false;
                for (JsonObject order : s.where("orders", "UID", ApiStubServer.str(user, "UID"))) {
                    if (ApiStubServer.str(item, "Title").equals(ApiStubServer.str(order, "DPName"))) {
                        paid = paid || "1".equals(ApiStubServer.str(order, "Status"));
                        if (!mine.contains(item)) mine.add(item);
                    }
                }
                item.addProperty("IsPay", paid ? 1 : 0);
                item.addProperty("PayStatus", paid ? "已支付" : "待支付");
            }
            JsonObject o = s.page(c, mine);
            o.add("myCourseList", s.page(c, mine));
            // the course the user learns (the Mine tab's card): the first of theirs, with its chapter groups
            if (!mine.isEmpty()) {
                JsonObject course = new JsonObject();
                for (String k : new String[]{"CID", "Title", "PhotoUrl", "Summary", "BuyNum"}) course.add(k, mine.get(0).get(k));
                course.add("list", chapters(s, user).get("list"));
                o.add("course", course);
            }
            return o;
        });
        s.on("POST", "Course/Course/userCourseInfo", c -> {
            JsonObject user = c.requireUser();
            JsonObject course = data(s, "videoCourse").getAsJsonObject();
            if (!c.param("cid", c.param("CID", "")).equals(ApiStubServer.str(course, "CID"))) throw new Fail("40404", "课程不存在");
            JsonObject order = ServiceArea.createOrder(s, user, ApiStubServer.str(course, "Price"), ApiStubServer.str(course, "Title"));
            JsonObject o = orderAnswer(s, user, order);
            o.addProperty("COID", ApiStubServer.str(order, "DOID"));
            return o;
        });
        s.on("POST", "Course/Course/addVideoLearningRecord", c -> null);
        s.on("POST", "Course/Course/courseTest", c -> null);
        s.on("GET", "Course/Course/userCourseLog", c -> null);
    }

    /**
     * Whether {@code user} has a paid order for the course {@code course} (the order is named by its Title), or a running
     * study membership (DX, 畅学全部课程), which opens every course.
     */
    private static boolean bought(ApiStubServer s, JsonObject user, JsonObject course) {
        if (user == null) return false;
        UserArea.memberships(s, user);
        String member = ApiStubServer.str(user.getAsJsonObject("VipDate"), "DX");
        if (member != null && !LocalDate.parse(member).isBefore(LocalDate.now())) return true;
        for (JsonObject order : s.where("orders", "UID", ApiStubServer.str(user, "UID"))) {
            if (ApiStubServer.str(course, "Title").equals(ApiStubServer.str(order, "DPName"))
                    && "1".equals(ApiStubServer.str(order, "Status"))) return true;
        }
        return false;
    }

    /** The course's group chat (data/consult.json's groups, by the course's GCID), with its head count and whether {@code user} is in it. */
    private static JsonObject groupInfo(ApiStubServer s, JsonObject course, JsonObject user) {
        String gcid = ApiStubServer.str(course, "GCID");
        for (JsonElement e : s.data("consult").getAsJsonArray("groups")) {
            if (gcid == null || !gcid.equals(ApiStubServer.str(e.getAsJsonObject(), "GCID"))) continue;
            JsonObject o = e.getAsJsonObject().deepCopy();
            List<JsonObject> members = s.where("groupMembers", "GCID", gcid);
            boolean in = false;
            for (JsonObject m : members) in |= user != null && ApiStubServer.str(user, "UID").equals(ApiStubServer.str(m, "UID"));
            o.addProperty("People", members.size() + 1);
            o.addProperty("isGroup", in ? 1 : 0);
            return o;
        }
        return null;
    }

    /** The video course's chapter groups; each chapter's isBuy says whether {@code user} bought the course. */
    private static JsonObject chapters(ApiStubServer s, JsonObject user) {
        JsonObject o = data(s, "chapters").getAsJsonObject();
        int bought = bought(s, user, data(s, "videoCourse").getAsJsonObject()) ? 1 : 0;
        for (JsonElement g : o.getAsJsonArray("list")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("chapter")) e.getAsJsonObject().addProperty("isBuy", bought);
        }
        return o;
    }

    /** A copy of section {@code key} of data/learning.json. */
    private static JsonElement data(ApiStubServer s, String key) {
        JsonElement e = s.data("learning").get(key);
        if (e == null) throw new Fail("50000", "no data " + key);
        return e.deepCopy();
    }

    private static JsonObject course(ApiStubServer s, String zcid) {
        for (JsonElement e : s.data("learning").getAsJsonArray("courses")) {
            if (zcid.equals(ApiStubServer.str(e.getAsJsonObject(), "ZCID"))) return e.getAsJsonObject();
        }
        throw new Fail("40404", "课程不存在");
    }

    /** The learner record of {@code user} (energy), made on first use. */
    private static JsonObject learner(ApiStubServer s, JsonObject user) {
        String uid = ApiStubServer.str(user, "UID");
        JsonObject o = s.find("learners", "UID", uid);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("UID", uid);
            o.addProperty("power", START_POWER);
            s.add("learners", o);
        }
        return o;
    }

    private static int power(ApiStubServer s, JsonObject user) {
        return learner(s, user).get("power").getAsInt();
    }

    /** The answer of an order-creating endpoint: the unpaid order, the balance, the coupons usable for it. */
    private static JsonObject orderAnswer(ApiStubServer s, JsonObject user, JsonObject order) {
        JsonObject o = new JsonObject();
        o.addProperty("orderID", ApiStubServer.str(order, "orderID"));
        o.addProperty("Amount", ApiStubServer.str(order, "Amount"));
        o.addProperty("Balance", ApiStubServer.firstNonEmpty(ApiStubServer.str(user, "Balance"), "0"));
        o.addProperty("IsPay", 0);
        o.addProperty("Status", 0);
        o.add("CouponList", UserArea.usableCoupons(s, user, ApiStubServer.str(order, "Amount")));
        return o;
    }
}
