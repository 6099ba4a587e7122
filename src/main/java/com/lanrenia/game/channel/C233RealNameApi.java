/*
 * Holds one lazily created shared instance, handed out by getInstance; the class has no other
 * behaviour.
 */
package com.lanrenia.game.channel;

public class C233RealNameApi {

    private static final String TAG = "C233RealNameApi";
    private static volatile C233RealNameApi instance;

    public static C233RealNameApi getInstance() {
        if (instance == null) {
            // The volatile field and the second null check inside the lock stop two threads from
            // both constructing an instance.
            synchronized (C233RealNameApi.class) {
                if (instance == null) {
                    instance = new C233RealNameApi();
                }
            }
        }
        return instance;
    }
}
