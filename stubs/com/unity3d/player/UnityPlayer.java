// Stand-in for Unity's player (not had here): holds the activity Unity would set, and records and
// prints each message the SDK sends to the game, so that the example and the tests can read it.
package com.unity3d.player;

import android.app.Activity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UnityPlayer {

    /**
     * Stays null until a test or the example assigns it, since no Unity player activity sets it
     * here.
     */
    public static Activity currentActivity;

    /** Every message sent, in order, as {gameObject, methodName, message}. */
    public static final BlockingQueue<String[]> messages = new LinkedBlockingQueue<>();

    /**
     * The real UnitySendMessage is a native call into the running player. This one prints, queues
     * and returns, so no game object ever handles the message.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + methodName + ": " + message);
        messages.add(new String[]{gameObject, methodName, message});
    }
}
