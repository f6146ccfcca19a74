// Stand-in for the platform's voice command callback.
package com.pridator.commons.voice;

public interface IMogoVoiceCmdCallBack {
    void onCmdSelected(String cmd);
    void onSpeakEnd(String speakText);
    void onCmdAction(String speakText);
    void onCmdCancel(String speakText);
    void onSpeakSelectTimeOut(String speakText);
}
