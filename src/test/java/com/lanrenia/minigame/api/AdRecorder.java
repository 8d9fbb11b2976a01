/*
 * Test helpers building the callbacks a game would pass, each recording its events as strings in
 * the caller's list so a test can compare a whole sequence with one assertEquals.
 */
package com.lanrenia.minigame.api;

import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.AdModuleLoadListener;

import java.lang.reflect.Proxy;
import java.util.List;

/** Callbacks a game would pass, writing what they hear into a list, e.g. "onAdShow max banner". */
final class AdRecorder {

    private AdRecorder() {
    }

    static AdCallback adCallback(List<String> heard) {
        // A dynamic proxy answers every AdCallback method without naming them; each line is the
        // method name plus its first two arguments.
        return (AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(), new Class<?>[]{AdCallback.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        // Object methods such as toString or equals are invoked on the list
                        // itself, so they never read args.
                        return method.invoke(heard, args);
                    }
                    heard.add(method.getName() + " " + args[0] + " " + args[1]);
                    return null;
                });
    }

    static AdModuleLoadListener moduleListener(String name, List<String> heard) {
        return new AdModuleLoadListener() {
            @Override
            public void onLoadedSuccess() {
                heard.add(name + " success");
            }

            @Override
            public void onLoadedFailure(int errCode, String errMsg) {
                heard.add(name + " failure " + errCode + " " + errMsg);
            }
        };
    }
}
