// Stand-in for the Easemob chat SDK's com.hyphenate.util.PathUtil: the folders where chat images and voice
// recordings are kept (under the app's files folder once EMClient is initialised).
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    private File dir(String name) {
        File base = EMClient.getInstance().appFilesDir();
        File d = new File(base, "hyphenate/" + name);
        d.mkdirs();
        return d;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }
}
