// Part of the API stand-in (stubs/apistub): what the older tabs of P2 ask for that no other area answers —
// the old home dashboard's home data (Consult/Index/home) and the master-say tab's current talk
// (Question/Talk/topicTalk); data/oldtabs.json (the question-bank tab's categories, Question/Question/category,
// are TermArea's).
package apistub.area;

import apistub.ApiStubServer;

import com.google.gson.JsonElement;

public class OldTabsArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        s.on("GET", "Consult/Index/home", c -> home(s));
        s.on("GET", "Question/Talk/topicTalk", c -> section(s, "topicTalk"));
    }

    /** Consult/Index/home for both old home tabs: this dashboard's keys
     *  and the older home's (data/legacy.json "home": cid, title, list...), which do not overlap. */
    static JsonElement home(ApiStubServer s) {
        com.google.gson.JsonObject o = section(s, "home").getAsJsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : s.data("legacy").getAsJsonObject("home").entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    private static JsonElement section(ApiStubServer s, String name) {
        JsonElement e = s.data("oldtabs").get(name);
        return e == null ? null : e.deepCopy();
    }
}
