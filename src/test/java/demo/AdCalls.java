package demo;

import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.callback.AdCallback;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** What the game's ad callback (MainActivity.mAdCallback) hears, e.g. "onAdShow max rewardAd". */
final class AdCalls {
    static final List<String> heard = new CopyOnWriteArrayList<>();

    private AdCalls() {
    }

    /** Wraps the game's callback; call before the ads it should hear are requested. */
    static void record() {
        final AdCallback game = MainActivity.mAdCallback;
        MainActivity.mAdCallback = (AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(),
                new Class<?>[]{AdCallback.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() != Object.class) {
                        heard.add(method.getName() + " " + args[0] + " " + args[1]);
                    }
                    return method.invoke(game, args);
                });
    }

    static long count(String event) {
        return heard.stream().filter(event::equals).count();
    }

    static String state(String adType) {
        return MiniGameAPI.getInstance().getAdLoadState(adType).toString();
    }

    /** Server requests whose line contains all the given parts. */
    static long requests(String... parts) {
        return StandInServer.received().stream().filter(line -> {
            for (String part : parts) {
                if (!line.contains(part)) {
                    return false;
                }
            }
            return true;
        }).count();
    }
}
