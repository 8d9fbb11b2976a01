package com.lanrenia.minigame.module.huawei;

/**
 * The Huawei loading fix registered on YXManager by MiniGameAPI. The project holds no code for the
 * fix itself, so it implements no lifecycle interface and YXManager forwards nothing to it.
 */
public class HuaweiLoadedFixed {
    private static volatile HuaweiLoadedFixed instance;

    private HuaweiLoadedFixed() {
    }

    public static HuaweiLoadedFixed getInstance() {
        if (instance == null) {
            synchronized (HuaweiLoadedFixed.class) {
                if (instance == null) {
                    instance = new HuaweiLoadedFixed();
                }
            }
        }
        return instance;
    }
}
