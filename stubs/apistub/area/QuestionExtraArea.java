// Part of the API stand-in (stubs/apistub): the answer log of the question bank (questionsAnswerLog: each answer
// the app reports, right or wrong, with the question's term and level, which QuestionArea's questionChallenge scores)
// and the account's record over it (questionChallengeInfo), with the term's courses recommended. Data:
// data/questionextra.json, the questions of data/question.json and those QuestionArea stores, the masters of
// data/service.json, the video courses of data/learning.json.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class QuestionExtraArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        ApiStubServer.Handler answerLog = c -> {
            JsonObject user = c.requireUser();
            JsonObject q = question(s, c.require("qid", "缺少题目"));
            String right = c.require("isright", "参数错误");
            if ("0".equals(c.param("act", "0"))) {
                JsonObject log = new JsonObject();
                log.addProperty("UID", str(user, "UID"));
                log.addProperty("QID", str(q, "QID"));
                log.addProperty("TermID", str(q, "TermID"));
                log.addProperty("Level", str(q, "Level"));
                log.addProperty("IsRight", "1".equals(right) ? "1" : "0");
                log.addProperty("CreateTime", UserArea.now());
                s.add("answerLogs", log);
            }
            JsonObject qinfo = new JsonObject();
            boolean collected = false;
            for (JsonObject o : s.where("collections", "UID", str(user, "UID"))) {
                if ("6".equals(str(o, "type")) && str(q, "QID").equals(str(o, "ID"))) collected = true;
            }
            qinfo.addProperty("IsCollect", collected ? "1" : "0");
            qinfo.add("Tags", new JsonArray());
            JsonObject o = new JsonObject();
            o.add("qinfo", qinfo);
            JsonArray masters = s.data("service").getAsJsonArray("masters");
            if (masters.size() > 0) o.add("master", masters.get(0).deepCopy());
            return o;
        };
        s.on("POST", "Question/Question/questionsAnswerLog", answerLog);
        s.on("GET", "Question/Question/questionChallengeInfo", c -> {
            JsonObject user = c.requireUser();
            String term = c.param("termid", "");
            int total = 0;
            int wrong = 0;
            for (JsonObject log : s.where("answerLogs", "UID", str(user, "UID"))) {
                if (!term.isEmpty() && !term.equals(str(log, "TermID"))) continue;
                total++;
                if (!"1".equals(str(log, "IsRight"))) wrong++;
            }
            int questions = 0;
            for (JsonElement e : s.data("question").getAsJsonArray("questions")) {
                if (term.isEmpty() || term.equals(str(e.getAsJsonObject(), "TermID"))) questions++;
            }
            JsonObject o = s.data("questionextra").getAsJsonObject("challenge").deepCopy();
            o.addProperty("IsVip", ApiStubServer.firstNonEmpty(str(user, "IsVip"), "0"));
            o.addProperty("QuestionTotal", String.valueOf(questions));
            o.addProperty("AnswerTotal", String.valueOf(total));
            o.addProperty("AnswerWrong", String.valueOf(wrong));
            o.addProperty("Score", String.valueOf(total - wrong));
            o.addProperty("CorrectRate", total == 0 ? "0" : String.valueOf((total - wrong) * 100 / total));
            o.addProperty("WrongRate", total == 0 ? "0" : String.valueOf(wrong * 100 / total));
            o.add("courseList", termCourses(s, term));
            return o;
        });
    }

    /** The courses recommended with a term's challenge: the video courses of that term, as courseList. */
    static JsonObject termCourses(ApiStubServer s, String term) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data("learning").getAsJsonArray("videoCourses")) {
            if (term.equals(str(e.getAsJsonObject(), "TermID"))) list.add(e.deepCopy());
        }
        JsonObject courses = new JsonObject();
        courses.add("list", list);
        courses.addProperty("pages", 1);
        return courses;
    }

    private static JsonObject question(ApiStubServer s, String qid) {
        for (JsonElement e : s.data("question").getAsJsonArray("questions")) {
            if (qid.equals(str(e.getAsJsonObject(), "QID"))) return e.getAsJsonObject();
        }
        JsonObject q = s.find("questions", "QID", qid);
        if (q == null) throw new Fail("40404", "题目不存在");
        return q;
    }

    private static String str(JsonObject o, String key) {
        return ApiStubServer.str(o, key);
    }
}
