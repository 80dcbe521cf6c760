// Stand-in for the Agora voice SDK's io.agora.rtc.IAudioEffectManager: sound effects (silent here; 0 = success).
package io.agora.rtc;

public interface IAudioEffectManager {
    int preloadEffect(int soundId, String filePath);

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                   boolean publish, int startPos);

    int stopAllEffects();
}
