// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMVideoMessageBody: a video message, its thumbnail and
// its length in seconds.
package com.hyphenate.chat;

import android.net.Uri;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final String localThumb;
    private final int duration;

    public EMVideoMessageBody(Uri videoUri, String thumbPath, int duration) {
        super(videoUri.getPath() == null ? videoUri.toString() : videoUri.getPath());
        this.localThumb = thumbPath;
        this.duration = duration;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getDuration() {
        return duration;
    }
}
