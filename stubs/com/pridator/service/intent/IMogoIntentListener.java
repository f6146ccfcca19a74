// Stand-in for the platform's intent listener.
package com.pridator.service.intent;

import android.content.Intent;

public interface IMogoIntentListener {
    void onIntentReceived(String intentStr, Intent intent);
}
