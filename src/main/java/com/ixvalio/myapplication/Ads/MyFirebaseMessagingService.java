/*
 * Receives Firebase Cloud Messaging messages and turns the notification part of each one into a
 * local notification. onMessageReceived passes the title and body to showNotification, which makes
 * sure the "MyNotifications" channel exists before posting.
 */
package com.ixvalio.myapplication.Ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ixvalio.myapplication.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Data-only messages carry no notification payload
        if (message.getNotification() != null) {
            showNotification(message.getNotification().getTitle(), message.getNotification().getBody());
        }

    }


    public void showNotification(String title, String body) {
        // On Android 8 and later, nothing appears unless a channel with the id "MyNotifications"
        // exists, so it is created first (creating it again changes nothing).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("MyNotifications", "MyNotifications", NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // The builder uses the same channel id that was just created, and auto-cancel removes the
        // notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "MyNotifications")
                .setContentTitle(title)
                .setSmallIcon(R.drawable.bell)
                .setAutoCancel(true)
                .setContentText(body);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        // Because the id is always 999, each new message replaces the previous notification
        // instead of adding another one.
        managerCompat.notify(999, builder.build());


    }
}
