// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMImageMessageBody: an image message; its size is read
// from the image file's header.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    private int width;
    private int height;
    private boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        super(imageFile.getAbsolutePath());
        BitmapFactory.Options o = com.hyphenate.util.ImageUtils.getBitmapOptions(imageFile.getAbsolutePath());
        width = Math.max(o.outWidth, 0);
        height = Math.max(o.outHeight, 0);
    }

    public EMImageMessageBody(Uri imageUri) {
        this(new File(imageUri.getPath() == null ? imageUri.toString() : imageUri.getPath()));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }
}
