package com.lanrenia.minigame.oaid;

import android.app.Application;
import android.content.Context;

import com.lanrenia.minigame.net.SPUtil;

/**
 * The device OAID for the reports, saved as "SM_OAID" (the key the welfare SDK reads). No OAID
 * provider is bundled with this SDK, so a device gives none and the value is "".
 */
public class AndroidOAIDAPI {
    private static final AndroidOAIDAPI INSTANCE = new AndroidOAIDAPI();

    public static AndroidOAIDAPI getInstance() {
        return INSTANCE;
    }

    public void initApplication(Application application) {
        SPUtil.save(application, "SM_OAID", getOAID(application));
    }

    public String getOAID(Context context) {
        return "";
    }
}
