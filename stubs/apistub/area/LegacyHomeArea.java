// Part of the API stand-in (stubs/apistub): the older home tabs (P2). The level games (Game/Game/findGame,
// findGameChallenge, saveGameChallenge); the data is in data/legacy.json, saved scores are kept per level. The old
// home dashboard's data (data/legacy.json "home") is answered by OldTabsArea (Consult/Index/home).
package apistub.area;

import apistub.ApiStubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LegacyHomeArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        // Course/Course/courseList is answered by LearningArea (one answer, in the server's capitalized keys).
        s.on("*", "Game/Game/findGame", c -> {
            JsonObject games = s.data("legacy").getAsJsonObject("games").deepCopy();
            games.addProperty("TrophyCount", trophies(s));
            return games;
        });
        s.on("*", "Game/Game/findGameChallenge", c -> {
            JsonElement levels = s.data("legacy").getAsJsonObject("levels").get(c.param("GameID", ""));
            JsonArray out = new JsonArray();
            if (levels != null) {
                for (JsonElement e : levels.getAsJsonArray()) {
                    JsonObject level = e.getAsJsonObject().deepCopy();
                    JsonObject saved = s.find("gameScores", "GameChallengeID", ApiStubServer.str(level, "ID"));
                    if (saved != null) level.addProperty("Score", ApiStubServer.toInt(ApiStubServer.str(saved, "Score"), 0));
                    out.add(level);
                }
            }
            return out;
        });
        s.on("*", "Game/Game/saveGameChallenge", c -> {
            JsonObject saved = new JsonObject();
            saved.addProperty("GameChallengeID", c.require("GameChallengeID", "缺少关卡"));
            saved.addProperty("GameID", c.param("GameID", ""));
            saved.addProperty("Score", c.param("Score", "0"));
            s.add("gameScores", saved);
            // the game screen reads the user's trophy count from the answer
            JsonObject o = new JsonObject();
            o.addProperty("TrophyCount", trophies(s));
            return o;
        });
    }

    /** The data file's trophies plus one for each level first passed (scored above 0) since. */
    private static int trophies(ApiStubServer s) {
        JsonObject legacy = s.data("legacy");
        int n = legacy.getAsJsonObject("games").get("TrophyCount").getAsInt();
        java.util.Set<String> passed = new java.util.HashSet<>();
        for (JsonObject saved : s.list("gameScores")) {
            if (ApiStubServer.toInt(ApiStubServer.str(saved, "Score"), 0) <= 0) continue;
            String id = ApiStubServer.str(saved, "GameChallengeID");
            boolean scoredBefore = false;
            for (java.util.Map.Entry<String, JsonElement> game : legacy.getAsJsonObject("levels").entrySet()) {
                for (JsonElement e : game.getValue().getAsJsonArray()) {
                    JsonObject level = e.getAsJsonObject();
                    if (ApiStubServer.str(level, "ID").equals(id) && level.get("Score").getAsInt() > 0) scoredBefore = true;
                }
            }
            if (!scoredBefore) passed.add(id);
        }
        return n + passed.size();
    }
}
