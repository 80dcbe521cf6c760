// Stand-in for the Agora voice SDK's io.agora.rtc.RtcEngine: joins and leaves channels with no sound and no
// network. Joining reports success to the event handler; nobody else joins unless a test calls remoteUserJoined.
package io.agora.rtc;

import android.content.Context;

public abstract class RtcEngine {

    private static Engine current;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (current == null) current = new Engine(handler);
        return current;
    }

    public static synchronized void destroy() {
        current = null;
    }

    /** Stand-in only (not an SDK method): the other party joins the channel the engine is in. */
    public static synchronized void remoteUserJoined(int uid) {
        if (current != null && current.channel != null) current.handler.onUserJoined(uid, 0);
    }

    /** Stand-in only (not an SDK method): the other party leaves the channel. */
    public static synchronized void remoteUserOffline(int uid) {
        if (current != null && current.channel != null) current.handler.onUserOffline(uid, 0);
    }

    public abstract int setChannelProfile(int profile);

    public abstract IAudioEffectManager getAudioEffectManager();

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int renewToken(String token);

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int muteLocalAudioStream(boolean muted);

    private static final class Engine extends RtcEngine implements IAudioEffectManager {
        final IRtcEngineEventHandler handler;
        String channel;

        Engine(IRtcEngineEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public int setChannelProfile(int profile) {
            return 0;
        }

        @Override
        public IAudioEffectManager getAudioEffectManager() {
            return this;
        }

        /** -2 (invalid argument) without a channel name; else joined, with uid 1 when 0 is passed. */
        @Override
        public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
            if (channelName == null || channelName.isEmpty()) return -2;
            channel = channelName;
            // The success event arrives at once, on the thread that called joinChannel. The Agora
            // SDK reports it later, from its own callback thread, so handler code that must run on
            // the main thread may pass here and still fail with the real engine.
            handler.onJoinChannelSuccess(channelName, optionalUid == 0 ? 1 : optionalUid, 0);
            return 0;
        }

        @Override
        public int leaveChannel() {
            channel = null;
            return 0;
        }

        @Override
        public int renewToken(String token) {
            return 0;
        }

        @Override
        public int setEnableSpeakerphone(boolean enabled) {
            return 0;
        }

        @Override
        public int muteLocalAudioStream(boolean muted) {
            return 0;
        }

        @Override
        public int preloadEffect(int soundId, String filePath) {
            return 0;
        }

        @Override
        public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                              boolean publish, int startPos) {
            return 0;
        }

        @Override
        public int stopAllEffects() {
            return 0;
        }
    }
}
