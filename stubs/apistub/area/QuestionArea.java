// Part of the API stand-in (stubs/apistub): questions and replies. The question bank (data/question.json plus the
// questions users create), comments on a question and replies to a topic (questions asked in a master-say room:
// MasterSayArea). Each list shows what was added, newest first.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static apistub.area.UserArea.now;

public class QuestionArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        s.on("GET", "Question/Question/questionList", c -> {
            String termid = c.param("termid", ""), level = c.param("level", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : questions(s)) {
                if (!termid.isEmpty() && !termid.equals(ApiStubServer.str(q, "TermID"))) continue;
                if (!level.isEmpty() && !level.equals(ApiStubServer.str(q, "Level"))) continue;
                list.add(q);
            }
            return s.page(c, list);
        });
        s.on("GET", "Question/Question/question", c -> {
            JsonObject q = question(s, c.require("qid", "缺少题目")).deepCopy();
            JsonObject user = c.user();
            boolean collected = false;
            if (user != null) {
                for (JsonObject o : s.where("collections", "UID", ApiStubServer.str(user, "UID"))) {
                    collected |= "6".equals(ApiStubServer.str(o, "type")) && ApiStubServer.str(q, "QID").equals(ApiStubServer.str(o, "ID"));
                }
            }
            q.addProperty("IsCollect", collected ? "1" : "0");
            return q;
        });
        // a question the user sets (option: the texts, right: the positions of the right ones); with a qid, the user's
        // own question of that id is edited in place
        s.on("POST", "Question/Question/question", c -> {
            JsonObject user = c.requireUser();
            JsonObject q = c.param("qid") == null || c.param("qid").isEmpty() ? null : s.find("questions", "QID", c.param("qid"));
            if (c.param("qid") != null && !c.param("qid").isEmpty() && (q == null || !ApiStubServer.str(user, "UID").equals(ApiStubServer.str(q, "UID")))) {
                throw new Fail("40404", "题目不存在");
            }
            boolean created = q == null;
            if (created) q = new JsonObject();
            String qid = created ? s.newId() : ApiStubServer.str(q, "QID");
            q.addProperty("QID", qid);
            q.addProperty("UID", ApiStubServer.str(user, "UID"));
            q.addProperty("Content", c.require("content", "请输入题目"));
            q.addProperty("Analysis", c.param("analysis", ""));
            q.addProperty("TermID", c.param("termid", ""));
            q.remove("TermName");
            String termName = ApiStubServer.str(row(s, q), "TermName");
            q.addProperty("TermName", termName == null ? "" : termName);
            q.addProperty("Level", c.param("level", "1"));
            q.addProperty("Type", "1");
            // new and edited questions wait for review (待审核)
            q.addProperty("Status", "0");
            if (created) {
                q.addProperty("AnswerTotal", "0");
                q.addProperty("AnswerWrong", "0");
                q.addProperty("CreateTime", now());
            }
            q.add("Options", options(c.param("option"), c.param("right")));
            q.add("Picture", array(c.param("picture")));
            if (created) s.add("questions", q);
            JsonObject o = new JsonObject();
            JsonArray trid = new JsonArray();
            trid.add(qid);
            o.add("TRID", trid);
            return o;
        });
        s.on("GET", "Question/Question/userQuestionList", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject q : s.where("questions", "UID", uid)) mine.add(row(s, q));
            Collections.reverse(mine);
            return s.page(c, mine);
        });
        s.on("POST", "Question/Question/delQuestion", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            JsonObject q = s.find("questions", "QID", c.require("qid", "缺少题目"));
            if (q == null || !uid.equals(ApiStubServer.str(q, "UID"))) throw new Fail("40404", "题目不存在");
            s.list("questions").remove(q);
            return null;
        });
        s.on("GET", "Question/Question/questionCollect", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            List<JsonObject> list = new ArrayList<>();
            // type 1: the questions answered wrong in challenge exams (P8), newest first
            if ("1".equals(c.param("type", "2"))) {
                List<String> seen = new ArrayList<>();
                for (JsonObject log : s.where("answerLogs", "UID", uid)) {
                    String qid = ApiStubServer.str(log, "QID");
                    if (!"1".equals(ApiStubServer.str(log, "IsRight")) && !seen.contains(qid)) {
                        seen.add(qid);
                        list.add(row(s, question(s, qid)));
                    }
                }
                Collections.reverse(list);
                return s.page(c, list);
            }
            for (JsonObject o : s.where("collections", "UID", uid)) {
                if ("6".equals(ApiStubServer.str(o, "type"))) list.add(row(s, question(s, ApiStubServer.str(o, "ID"))));
            }
            Collections.reverse(list);
            return s.page(c, list);
        });
        // the comments on a question, each with the replies to it (posted with its ID as pid) in Data
        s.on("GET", "Question/Question/questionComment", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.where("comments", "QID", c.require("qid", "缺少题目"))) {
                if (!"0".equals(ApiStubServer.str(o, "PID"))) continue;
                JsonObject row = o.deepCopy();
                JsonArray replies = new JsonArray();
                for (JsonObject r : s.where("comments", "PID", ApiStubServer.str(o, "ID"))) replies.add(r);
                row.add("Data", replies);
                list.add(row);
            }
            Collections.reverse(list);
            return s.page(c, list);
        });
        s.on("POST", "Question/Question/questionComment", c -> {
            JsonObject user = c.requireUser();
            JsonObject q = question(s, c.require("qid", "缺少题目"));
            JsonObject o = new JsonObject();
            o.addProperty("ID", s.newId());
            o.addProperty("QID", ApiStubServer.str(q, "QID"));
            o.addProperty("PID", c.param("pid", "0"));
            o.addProperty("UID", ApiStubServer.str(user, "UID"));
            o.addProperty("NickName", ApiStubServer.str(user, "NickName"));
            o.addProperty("PhotoURL", ApiStubServer.str(user, "PhotoURL"));
            o.addProperty("Content", c.require("content", "请输入评论内容"));
            o.addProperty("PraiseNumber", "0");
            o.addProperty("CreateTime", now());
            s.add("comments", o);
            return null;
        });

        // the question-bank tab (QuesBankBean): a term's levels (the Level values of its questions), each with how many
        // have taken it and whether the user passed it (all answered right, as the POST below scores it); a level is
        // open once the one before it is passed
        s.on("GET", "Question/Question/questionChallenge", c -> {
            String termid = c.param("termid", ""), uid = c.user() == null ? "" : ApiStubServer.str(c.user(), "UID");
            java.util.TreeMap<Integer, JsonObject> levels = new java.util.TreeMap<>();
            int count = 0;
            for (JsonObject q : questions(s)) {
                if (!termid.equals(ApiStubServer.str(q, "TermID"))) continue;
                count++;
                int n = ApiStubServer.toInt(ApiStubServer.str(q, "Level"), 1);
                JsonObject l = levels.computeIfAbsent(n, k -> new JsonObject());
                l.addProperty("name", "第" + n + "关");
                l.addProperty("icon", "");
                l.addProperty("level", String.valueOf(n));
                l.addProperty("difficulty", ApiStubServer.firstNonEmpty(ApiStubServer.str(q, "Difficulty"), "1"));
                l.addProperty("score", "100");
            }
            List<String> people = new ArrayList<>();
            JsonArray list = new JsonArray();
            boolean open = true;
            for (JsonObject l : levels.values()) {
                int takers = 0;
                boolean passed = false;
                for (JsonObject r : s.where("challengeResults", "TermID", termid)) {
                    if (!people.contains(ApiStubServer.str(r, "UID"))) people.add(ApiStubServer.str(r, "UID"));
                    if (!ApiStubServer.str(l, "level").equals(ApiStubServer.str(r, "Level"))) continue;
                    takers++;
                    passed |= uid.equals(ApiStubServer.str(r, "UID")) && "100".equals(ApiStubServer.str(r, "Score"));
                }
                l.addProperty("participant", String.valueOf(takers));
                l.addProperty("clearance", passed ? "1" : "0");
                l.addProperty("status", open ? "1" : "0");
                open = passed;
                list.add(l);
            }
            // the term's entries of the term library (data/term.json) are its knowledge points
            int points = 0;
            for (JsonElement e : s.data("term").getAsJsonArray("terms")) if (termid.equals(ApiStubServer.str(e.getAsJsonObject(), "TermID"))) points++;
            boolean series = false;
            for (JsonElement e : s.data("series").getAsJsonArray("sets")) series |= termid.equals(ApiStubServer.str(e.getAsJsonObject(), "TermID"));
            String alert = ApiStubServer.str(s.data("questionextra").getAsJsonObject("challenge"), "Alert");
            JsonObject config = new JsonObject();
            config.addProperty("qcount", String.valueOf(count));
            config.addProperty("zcount", String.valueOf(points));
            config.addProperty("pcount", String.valueOf(people.size()));
            config.addProperty("series", series ? "1" : "0");
            config.add("banner", new JsonArray());
            JsonObject out = new JsonObject();
            out.addProperty("alert", alert);
            out.add("config", config);
            out.add("list", list);
            return out;
        });
        // the challenge exam (P8): the submitted level is scored from the answer log (QuestionExtraArea's questionsAnswerLog)
        s.on("POST", "Question/Question/questionChallenge", c -> {
            String uid = ApiStubServer.str(c.requireUser(), "UID");
            String termid = c.require("termid", "缺少课程"), level = c.require("level", "缺少关卡");
            int total = 0, wrong = 0;
            for (JsonObject log : s.where("answerLogs", "UID", uid)) {
                if (!termid.equals(ApiStubServer.str(log, "TermID")) || !level.equals(ApiStubServer.str(log, "Level"))) continue;
                total++;
                if (!"1".equals(ApiStubServer.str(log, "IsRight"))) wrong++;
            }
            int wrongRate = total == 0 ? 0 : wrong * 100 / total;
            JsonObject out = new JsonObject();
            out.addProperty("TermID", termid);
            out.addProperty("Level", level);
            out.addProperty("AnswerTotal", String.valueOf(total));
            out.addProperty("AnswerWrong", String.valueOf(wrong));
            out.addProperty("WrongRate", String.valueOf(wrongRate));
            out.addProperty("CorrectRate", String.valueOf(total == 0 ? 0 : 100 - wrongRate));
            out.addProperty("TimeLength", String.valueOf(ApiStubServer.toInt(c.param("time", "0"), 0) / 60));
            out.addProperty("Clearance", total > 0 && wrong == 0 ? "1" : "2");
            out.addProperty("Tips", wrong == 0 ? "全部答对" : "答错" + wrong + "题");
            out.addProperty("UpdateTime", now());
            out.add("courseList", QuestionExtraArea.termCourses(s, termid));
            JsonObject user = c.requireUser();
            s.list("challengeResults").removeIf(o -> uid.equals(ApiStubServer.str(o, "UID"))
                    && termid.equals(ApiStubServer.str(o, "TermID")) && level.equals(ApiStubServer.str(o, "Level")));
            JsonObject r = new JsonObject();
            r.addProperty("UID", uid);
            r.addProperty("NickName", ApiStubServer.str(user, "NickName"));
            r.addProperty("PhotoURL", ApiStubServer.str(user, "PhotoURL"));
            r.addProperty("TermID", termid);
            r.addProperty("Level", level);
            r.addProperty("Score", ApiStubServer.str(out, "CorrectRate"));
            r.addProperty("AnswerTotal", String.valueOf(total));
            r.addProperty("TimeLength", c.param("time", "0"));
            s.add("challengeResults", r);
            return out;
        });

        // replies to a topic (Question/Topic)
        s.on("POST", "Question/Topic/topicReply", c -> {
            JsonObject user = c.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("TRID", s.newId());
            o.addProperty("TID", c.require("trid", "缺少话题"));
            o.addProperty("UID", ApiStubServer.str(user, "UID"));
            o.addProperty("NickName", ApiStubServer.str(user, "NickName"));
            o.addProperty("PhotoURL", ApiStubServer.str(user, "PhotoURL"));
            o.addProperty("Material", c.require("content", "请输入回复内容"));
            // the asker's rating of the answer (QaDetailActivity's evaluation) completes the topic
            if (c.param("star") != null) o.addProperty("Star", c.param("star"));
            o.addProperty("Status", "1");
            o.addProperty("CreateTime", now());
            s.add("topicReplies", o);
            return null;
        });
        s.on("GET", "Question/Topic/topicReplyList", c -> {
            String tid = c.param("tid", c.param("trid", "")), keywords = c.param("keywords", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.list("topicReplies")) {
                if (!tid.isEmpty() && !tid.equals(ApiStubServer.str(o, "TID"))) continue;
                if (!String.valueOf(ApiStubServer.str(o, "Material")).contains(keywords)) continue;
                if (!LearnExtraArea.shown(o, c.user())) continue;
                // the row's price to read the reply and how many have paid for it (LearnExtraArea's lookOrder)
                JsonObject row = o.deepCopy();
                int looks = 0;
                for (JsonObject l : s.where("lookOrders", "TRID", ApiStubServer.str(o, "TRID"))) if ("1".equals(ApiStubServer.str(l, "Status"))) looks++;
                row.addProperty("LookPrice", ApiStubServer.str(s.data("learnextra"), "topicLookPrice"));
                row.addProperty("LookCount", String.valueOf(looks));
                list.add(row);
            }
            Collections.reverse(list);
            return s.page(c, list);
        });
    }

    private static List<JsonObject> questions(ApiStubServer s) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement bank = s.data("question").get("questions");
        if (bank != null) for (JsonElement e : bank.getAsJsonArray()) list.add(e.getAsJsonObject());
        List<JsonObject> created = new ArrayList<>(s.list("questions"));
        Collections.reverse(created);
        list.addAll(0, created);
        return list;
    }

    private static JsonObject question(ApiStubServer s, String qid) {
        for (JsonObject q : questions(s)) if (qid.equals(ApiStubServer.str(q, "QID"))) return q;
        throw new Fail("40404", "题目不存在");
    }

    /**
     * A question as a row of the app's question lists (ReviewItemBean): the options as json text (the app parses them
     * itself) and the name of the question's term.
     */
    private static JsonObject row(ApiStubServer s, JsonObject q) {
        JsonObject o = q.deepCopy();
        if (o.has("Options")) o.addProperty("Options", o.get("Options").toString());
        if (!o.has("TermName")) {
            for (JsonElement e : s.data("term").getAsJsonArray("categories")) {
                if (String.valueOf(ApiStubServer.str(q, "TermID")).equals(ApiStubServer.str(e.getAsJsonObject(), "ID"))) {
                    o.addProperty("TermName", ApiStubServer.str(e.getAsJsonObject(), "Name"));
                }
            }
        }
        return o;
    }

    /** The option texts, each marked right when its position (0 for A) is among the right ones the app sends. */
    private static JsonArray options(String options, String rights) {
        JsonArray texts = array(options), right = array(rights), out = new JsonArray();
        for (int i = 0; i < texts.size(); i++) {
            boolean isRight = false;
            for (JsonElement r : right) isRight |= String.valueOf(i).equals(r.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("Option", texts.get(i).getAsString());
            o.addProperty("Right", isRight ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    /** A json array parameter ("[..]"), or a comma list, as a json array. */
    static JsonArray array(String value) {
        JsonArray a = new JsonArray();
        if (value == null || value.trim().isEmpty()) return a;
        if (value.trim().startsWith("[")) return JsonParser.parseString(value).getAsJsonArray();
        for (String v : value.split(",")) a.add(v.trim());
        return a;
    }
}
