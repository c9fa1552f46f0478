/*
 * Calls the messaging service's onMessageReceived directly with two hand-built RemoteMessages and
 * reads the results from the shadow NotificationManager. A data-only message must post nothing. A
 * message with notification fields must post exactly one notification on the MyNotifications
 * channel, carrying the pushed title and body. The test also checks that the channel itself was
 * created on the manager.
 */
package com.ixvalio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvalio.myapplication.Ads.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message's title and body become a notification on channel "MyNotifications". */
public class NotificationTest extends AppTestBase {

    @Test
    public void messageShowsItsTitleAndBody() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // This message has only a data key and no gcm.n fields, so it has no notification part and
        // the count must stay zero.
        Bundle data = new Bundle();
        data.putString("score", "RCB 180/4");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(manager).size());

        Bundle push = new Bundle();
        // The gcm.n. keys form the notification payload that RemoteMessage reads from its bundle;
        // the title and body here are the ones checked on the posted notification.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Match 12 starts");
        push.putString("gcm.n.body", "MI vs CSK at 7:30 PM");
        service.onMessageReceived(new RemoteMessage(push));

        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Match 12 starts", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("MI vs CSK at 7:30 PM", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("MyNotifications", shown.getChannelId());
        // The channel must exist on the manager, not just be named on the notification.
        assertNotNull(manager.getNotificationChannel("MyNotifications"));
    }
}
