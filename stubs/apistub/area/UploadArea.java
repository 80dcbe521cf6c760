// Part of the API stand-in (stubs/apistub): picture upload (index.php?m=Api&c=Ybk&a=upload_file, the file server's
// address that ApiService.imageUpload names). The server keeps the uploaded file and answers its address, an address on
// this server (Uploads/<id>) that serves the file back; the app keeps that address as the avatar, the feedback's
// pictures or the master application's photos.
package apistub.area;

import apistub.ApiStubServer;
import apistub.ApiStubServer.Fail;

import com.google.gson.JsonObject;

import java.util.Base64;

public class UploadArea implements ApiStubServer.Area {

    @Override
    public void register(ApiStubServer s) {
        s.on("POST", "index.php", c -> {
            if (!"upload_file".equals(c.param("a"))) throw new Fail("40404", "接口不存在");
            byte[] file = c.request.fileData.get("file");
            if (file == null || file.length == 0) throw new Fail("40001", "请选择图片");
            String id = s.newId();
            JsonObject upload = new JsonObject();
            upload.addProperty("ID", id);
            upload.addProperty("UID", ApiStubServer.str(c.user(), "UID"));
            upload.addProperty("act", c.param("act", ""));
            upload.addProperty("data", Base64.getEncoder().encodeToString(file));
            s.add("uploads", upload);
            return s.url() + "Uploads/" + id;
        });
        s.on("GET", "Uploads/*", c -> {
            String id = c.request.path.substring(c.request.path.lastIndexOf('/') + 1);
            JsonObject upload = s.find("uploads", "ID", id);
            if (upload == null) throw new Fail("40404", "文件不存在");
            return Base64.getDecoder().decode(ApiStubServer.str(upload, "data"));
        });
    }
}
