// Part of the API stand-in (stubs/apistub): the reference lists of the divination charts (Paipan/Liuyao/yongshenCankao,
// Paipan/Meihua/tiyongCankao, Paipan/Qimen|Liuren|Jinkoujue/gongweiInfo, all MagicGongItemBean lists) and the basics
// tutorials of a chart type (Paipan/Bazi/newsList, BasicLearnItemBean). Texts come from data/divination.json.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class DivinationArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        s.on("GET", "Paipan/Liuyao/yongshenCankao", c -> reference(s, c, "Liuyao"));
        s.on("GET", "Paipan/Meihua/tiyongCankao", c -> reference(s, c, "Meihua"));
        for (String kind : new String[]{"Qimen", "Liuren", "Jinkoujue"}) {
            s.on("GET", "Paipan/" + kind + "/gongweiInfo", c -> reference(s, c, kind));
        }
        // the tutorials of a chart type (termid LY, MH, QM, LR, JKJ ...), each opening a page of this server
        s.on("GET", "Paipan/Bazi/newsList", c -> {
            String term = c.param("termid", "");
            JsonElement lessons = s.data("divination").getAsJsonObject("basics").get(term);
            JsonArray out = new JsonArray();
            if (lessons != null) {
                int n = 0;
                for (JsonElement e : lessons.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("url", s.url() + "learn/" + term + "/" + (++n) + ".html");
                    out.add(o);
                }
            }
            return out;
        });
    }

    /**
     * The kind's reference sections; the first one also lists the parameters the screen sent for the picked
     * palace or line (name and value), so what was asked is what is shown.
     */
    private static JsonArray reference(ApiStubServer s, Call c, String kind) {
        JsonElement sections = s.data("divination").getAsJsonObject("reference").get(kind);
        JsonArray out = new JsonArray();
        if (sections == null) return out;
        for (JsonElement e : sections.getAsJsonArray()) out.add(e.getAsJsonObject().deepCopy());
        if (out.size() > 0) {
            JsonObject first = out.get(0).getAsJsonObject();
            JsonArray list = first.has("list") ? first.getAsJsonArray("list") : new JsonArray();
            for (Map.Entry<String, String> p : c.request.query.entrySet()) {
                if (p.getValue() == null || p.getValue().isEmpty() || "null".equals(p.getValue())) continue;
                if (p.getKey().equals("uid") || p.getKey().equals("token")) continue;
                JsonObject item = new JsonObject();
                item.addProperty("Name", p.getKey());
                item.addProperty("Spell", p.getValue());
                list.add(item);
            }
            first.add("list", list);
        }
        return out;
    }
}
