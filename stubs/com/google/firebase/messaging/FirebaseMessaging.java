/*
 * Stand-in for Firebase Cloud Messaging, which no package registry serves. getToken() completes
 * a real play-services-tasks Task with a registration token made on this device.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;
    private final String mToken = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // Already complete; real FCM fetches tokens asynchronously from servers.
        source.setResult(mToken);
        return source.getTask();
    }
}
