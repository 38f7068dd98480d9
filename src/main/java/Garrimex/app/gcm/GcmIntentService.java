/*
 * An IntentService handles Google Cloud Messaging intents and turns data messages into
 * notifications. Only regular messages with non-empty extras are read, and their "message" extra
 * is parsed as JSON. A payload whose app_id differs from the app_id resource is ignored. Otherwise
 * its "type" selects one of three senders: a plain message opening MainActivity, a clip opening
 * AfDetail, or a link opened through ACTION_VIEW. Every notification uses NOTIFICATION_ID, so a
 * new one replaces the one shown. The wake lock taken by GcmBroadcastReceiver is released after
 * every path.
 */
package Garrimex.app.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import nvn.apk.Objects.ItemNews;
import nvn.apk.romaniangrammarpractic.MainActivity;
import nvn.apk.romaniangrammarpractic.R;
import nvn.apk.romaniangrammarpractic.Af.AfDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {
	/**
	 * One fixed ID for all notifications, so only the latest one stays visible.
	 */
	public static final int NOTIFICATION_ID = 1;
	String TAG = "GCM";
	/**
	 * Assigned by each send method before the notification is posted; postNotification relies on
	 * that assignment having happened.
	 */
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;

    /**
     * Values matched against the payload's "type" field. Any other type produces no notification.
     */
    public static String TYPE_SPAM = "spam";
    public static String TYPE_CLIP = "clip";
    public static String TYPE_LINK = "link";


	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		String messageType = gcm.getMessageType(intent);
		// This default is replaced by the payload's "title", which is required. A missing title
		// throws before any notification is sent.
		String title = getResources().getString(R.string.app_name);

		// Send-error and deleted messages fall through to the wake-lock release without showing
		// anything.
		if (!extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {

                String messageIntent = extras.getString("message");
                String type;
                String message;
                String app_id;
                String link;
                JSONObject json = null;
                try {
                    json = new JSONObject(messageIntent);
                    type = json.getString("type");
                    message = json.getString("message");
                    app_id = json.getString("app_id");
                    title = json.getString("title");

                    // Filters out pushes meant for other apps that share the same sender.
                    if (getResources().getString(R.string.app_id)
                            .equals(app_id)) {

                        if (TYPE_SPAM.equals(type)) {
                            sendNotification(message, title);
                        } else if (TYPE_CLIP.equals(type)) {
                            // A clip payload must carry a "data" object with "id" and "name".
                            // Otherwise the JSONException below skips the notification.
                            JSONObject jItem = json.getJSONObject("data");
                            String id = jItem.getString("id");
                            String name = jItem.getString("name");

                            ItemNews item = new ItemNews();
                            item.setId(id);
                            item.setName(name);

                            sendNotificationClip(message, item, title);

                        } else if (TYPE_LINK.equals(type)) {
                            link = json.getString("link");

                            sendNotificationLink(message, link, title);
                        }


                    }
                } catch (JSONException e) {
                    // Any missing or mistyped field ends up here, and no notification is posted
                    // for that message.
                    e.printStackTrace();
                }
			}
		}
		// Runs whether or not a notification was sent, so the receiver's wake lock is always
		// released.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

    private void sendNotificationClip(String msg, ItemNews itemClip, String title) {
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Tries the default alarm tone first, then falls back along the chain.
        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alarmSound == null) {
            // alert is null, using backup
            alarmSound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (alarmSound == null) {
                // alert backup is null, using 2nd backup
                alarmSound = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        // Opens the clip's detail under menu "0", so its back leads to the list of all courses.
        Intent intent = new Intent(this, AfDetail.class);
        // These extras are what AfDetail reads to load the item and label its menu.
        intent.putExtra("news_id", itemClip.getId());
        intent.putExtra("menu_id", "0");
        intent.putExtra("menu_name", getResources().getString(R.string.app_name));
        // NEW_TASK is needed because the activity is started from a service rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        postNotification(intent, msg, title);
    }
    private void sendNotification(String msg, String title) {
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alarmSound == null) {
            // alert is null, using backup
            alarmSound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (alarmSound == null) {
                // alert backup is null, using 2nd backup
                alarmSound = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses a running MainActivity and removes activities stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        postNotification(intent, msg, title);
    }

    // Posts a notification whose tap starts the given activity intent.
    private void postNotification(Intent intent, String msg, String title) {
        // Every notification uses request code 0. FLAG_CANCEL_CURRENT therefore drops the previous
        // PendingIntent, so the new intent's extras take effect.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg)
                .setContentIntent(contentIntent);

        Notification notification = mBuilder.build();
        // Auto-cancel removes the notification once it is tapped, and the default vibration
        // pattern is added.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        mNotificationManager.notify(NOTIFICATION_ID, notification);

    }

    private void sendNotificationLink(String message, String link, String title) {
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alarmSound == null) {
            // alert is null, using backup
            alarmSound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (alarmSound == null) {
                // alert backup is null, using 2nd backup
                alarmSound = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        // Uri.parse does not validate the link. Tapping opens whatever activity handles the
        // resulting URI.
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Like postNotification, but the intent is the link view intent, so no NEW_TASK flag is
        // added here.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message).setContentIntent(contentIntent);

        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        mNotificationManager.notify(NOTIFICATION_ID, notification);

    }

}
