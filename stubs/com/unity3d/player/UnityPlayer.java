package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer. UnitySendMessage prints each message and keeps it,
 * in order, as "method message", for the example and the tests to read.
 */
public class UnityPlayer {
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + "." + method + ": " + message);
        messages.add(method + " " + message);
    }
}
