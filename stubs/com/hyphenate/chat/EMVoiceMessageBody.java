// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMVoiceMessageBody: a voice message and its length in
// seconds.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile.getAbsolutePath());
        this.length = length;
    }

    public EMVoiceMessageBody(Uri voiceUri, int length) {
        this(new File(voiceUri.getPath() == null ? voiceUri.toString() : voiceUri.getPath()), length);
    }

    public int getLength() {
        return length;
    }
}
