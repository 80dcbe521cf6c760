// Part of the API stand-in (stubs/apistub): applying to become a master (Consult/Master/masterApply) and a master's
// order settings (Consult/Master/masterSet). Data: data/master.json. An application waits for review (Status "0");
// an account of Utype "3" is a master already (Status "-3"); no one is made a master here.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonObject;

public class MasterApplyArea implements ApiStubServer.Area {

    private static final String[] MASTER_SETTINGS = {"IsOrder", "IsMeet", "IsBusy"};

    @Override
    public void register(ApiStubServer s) {
        s.on("GET", "Consult/Master/masterApply", c -> {
            JsonObject user = c.requireUser();
            JsonObject o = s.data("master").getAsJsonObject("masterApply").deepCopy();
            JsonObject apply = s.find("masterApplications", "UID", ApiStubServer.str(user, "UID"));
            o.addProperty("Status", "3".equals(ApiStubServer.str(user, "Utype")) ? "-3"
                    : apply == null ? "" : ApiStubServer.str(apply, "Status"));
            return o;
        });
        s.on("POST", "Consult/Master/masterApply", c -> {
            JsonObject user = c.requireUser();
            String uid = ApiStubServer.str(user, "UID");
            if ("3".equals(ApiStubServer.str(user, "Utype"))) throw new Fail("40030", "您已是大师身份无需申请");
            JsonObject old = s.find("masterApplications", "UID", uid);
            if (old != null && "0".equals(ApiStubServer.str(old, "Status"))) throw new Fail("40031", "您的申请正在审核中");
            JsonObject apply = new JsonObject();
            apply.addProperty("UID", uid);
            apply.addProperty("ByName", c.require("byname", "请输入艺名"));
            apply.addProperty("Card", c.require("card", "请上传身份证照片"));
            for (String key : new String[]{"animals", "fulltime", "onlypartner", "area", "city", "resume", "summary",
                    "title", "payname", "payaccount"}) {
                apply.addProperty(key, c.param(key, ""));
            }
            apply.addProperty("Status", "0");
            apply.addProperty("CreateTime", UserArea.now());
            s.remove("masterApplications", "UID", uid);
            s.add("masterApplications", apply);
            return null;
        });
        s.on("GET", "Consult/Master/masterSet", c -> {
            JsonObject user = c.requireUser();
            JsonObject o = new JsonObject();
            JsonObject defaults = s.data("master").getAsJsonObject("masterSetDefaults");
            for (String key : MASTER_SETTINGS) {
                String v = ApiStubServer.str(user, key);
                o.addProperty(key, v != null ? v : ApiStubServer.str(defaults, key));
            }
            return o;
        });
        s.on("POST", "Consult/Master/masterSet", c -> {
            JsonObject user = c.requireUser();
            if (!"3".equals(ApiStubServer.str(user, "Utype"))) throw new Fail("40032", "仅导师可设置");
            String act = c.require("act", "参数错误");
            String status = c.require("status", "参数错误");
            boolean known = false;
            for (String key : MASTER_SETTINGS) known |= key.equals(act);
            if (!known || !(status.equals("0") || status.equals("1"))) throw new Fail("40001", "参数错误");
            user.addProperty(act, status);
            return null;
        });
    }
}
