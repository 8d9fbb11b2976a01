package com.lanrenia.minigame.api.params;

import java.util.Map;

/**
 * Root of assets/sdkinit.json; the field names are the JSON keys.
 */
public class SMGParams {
    private CommonAppInitParams commonAppInitParams;
    private Map<String, Object> commonActivityInitParams;

    public CommonAppInitParams getCommonAppInitParams() {
        return commonAppInitParams;
    }

    public Map<String, Object> getCommonActivityInitParams() {
        return commonActivityInitParams;
    }
}
