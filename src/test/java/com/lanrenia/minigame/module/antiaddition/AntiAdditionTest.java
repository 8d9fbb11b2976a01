package com.lanrenia.minigame.module.antiaddition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.welfaresdk.SDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import demo.GameRun;
import demo.MainActivity;

/**
 * The welfare server is not started, so the game screen's guest login fails and the
 * listener the game set hears the verification failure.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAdditionTest {

    @Test
    public void listenerHearsFailedGuestLogin() {
        AtomicInteger failures = new AtomicInteger();
        MiniGameAPI.getInstance().setAntiAdditionVerifyListener(failures::incrementAndGet);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(GameRun.runUntil(() -> failures.get() == 1));
        assertFalse(SDKConfig.getInternal().isLogin);
    }
}
