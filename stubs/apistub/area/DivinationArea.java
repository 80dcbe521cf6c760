// Part of the API stand-in (stubs/apistub): the reference lists of the divination charts (Paipan/Liuyao/yongshenCankao,
// Paipan/Meihua/tiyongCankao, Paipan/Qimen|Liuren|Jinkoujue/gongweiInfo, all MagicGongItemBean lists) and the basics
// tutorials of a chart type (Paipan/Bazi/newsList, BasicLearnItemBean). Texts come from data/divination.json.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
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
     * The kind's reference sections; the first one also lists what the screen sent for the picked palace or line,
     * each under the name a reader gives it (data file "names": parameter → name; a second parameter of the same
     * name, as a god's name after its stem-branch, is added in brackets), so what was asked is what is shown.
     */
    private static JsonArray reference(ApiStubServer s, Call c, String kind) {
        JsonElement sections = s.data("divination").getAsJsonObject("reference").get(kind);
        JsonArray out = new JsonArray();
        if (sections == null) return out;
        for (JsonElement e : sections.getAsJsonArray()) out.add(e.getAsJsonObject().deepCopy());
        JsonElement names = s.data("divination").getAsJsonObject("names").get(kind);
        if (out.size() > 0 && names != null) {
            Map<String, String> read = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> n : names.getAsJsonObject().entrySet()) {
                String v = c.param(n.getKey(), "");
                if (v.isEmpty() || "null".equals(v)) continue;
                // Qi-Men palaces are posted by their Lo Shu number
                if ("gongwei".equals(n.getKey()) && v.matches("[1-9]")) v = "坎坤震巽中乾兑艮离".charAt(v.charAt(0) - '1') + v + "宫";
                String name = n.getValue().getAsString();
                read.put(name, read.containsKey(name) ? read.get(name) + "（" + v + "）" : v.replace("-", "、"));
            }
            JsonObject first = out.get(0).getAsJsonObject();
            JsonArray list = first.has("list") ? first.getAsJsonArray("list") : new JsonArray();
            for (Map.Entry<String, String> p : read.entrySet()) {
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
