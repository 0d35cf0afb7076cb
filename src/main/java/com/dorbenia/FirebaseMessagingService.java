/*
 * Receives Firebase Cloud Messaging messages and logs each sender. When a message carries a
 * notification payload, its body is posted as a local notification. That notification opens
 * MainActivity through a PendingIntent and uses the default sound and vibration. Data-only
 * messages are logged and otherwise ignored.
 */
package com.dorbenia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // A data-only message carries no notification to show
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Refreshed token: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getBody());
        }

    }

    private void showNotification(String text) {
        // The id is fixed at 0, so each new notification replaces the one still shown instead of
        // stacking.
        Integer NOTIFY_ID=0;
        Intent intent = new Intent( this, MainActivity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and its extras are
        // updated each time.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri endsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setAutoCancel removes the notification once the user taps it.
        NotificationCompat.Builder b = new NotificationCompat.Builder( this )
                .setAutoCancel(true)
                .setContentTitle("KAKU MOTORS")
                .setContentText(text)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pIntent)
                .setSound(endsound);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            b.setSmallIcon( R.drawable.kaku_motors);
            b.setColor( getResources().getColor(R.color.colorPrimary) );
        } else{
            b.setSmallIcon( R.drawable.kaku_motors);
            b.setColor( getResources().getColor(R.color.colorPrimary) );
        }
        Notification n = b.build();
        // defaults is a bit mask, so |= adds sound and vibration without clearing flags the
        // builder has already set.
        n.defaults |= Notification.DEFAULT_SOUND; // Also add sound
        n.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(NOTIFY_ID, n);
    }
}
