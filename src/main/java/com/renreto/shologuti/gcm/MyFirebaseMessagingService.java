/*
 * Turns incoming push messages into system notifications and registers the device's push token
 * with a server. onMessageReceived copies any notification payload into the data map. It then
 * posts a text notification at once, or, when an "img" URL is present, hands the map to a
 * WorkManager job that downloads the picture and calls back into showNotificationWithImage.
 * showNotification and loadImageAndNotify lead into each other through the "img" key, so removing
 * that key on failure is what ends the cycle. onNewToken feeds sendTokenToServer, which remembers
 * the last accepted token in the "fcm" preferences.
 */
package com.renreto.shologuti.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renreto.shologuti.AndroidLauncher;
import com.renreto.shologuti.R;

import java.util.Map;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import jodd.json.JsonSerializer;
import unnamed.Policy;
import unnamed.HttpRequests;
import unnamed.Request;
import unnamed.RequestError;
import unnamed.ResponseCallback;
import androidx.work.WorkManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Picks the small icon: the white drawable on API 21 and above, the launcher mipmap below
     * that.
     */
    public static int getNotificationIcon(){
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.white_icon : R.mipmap.ic_launcher;
    }

    /**
     * Posts a big-picture notification from a bitmap the caller has already loaded; any exception
     * here drops the image and falls back to showNotification, so a failure still ends in a text
     * notification.
     */
    public static void showNotificationWithImage(Context applicationContext, Bitmap bitmap, Map<String, String> data) {
        try{
            // The whole data map travels as one JSON string under the "data" extra, so the opened
            // activity receives every payload field, not only title and message.
            Intent resultIntent = new Intent();
            JsonSerializer serializer = new JsonSerializer();
            String jsonData = serializer.serialize(data);
            resultIntent.putExtra("data", jsonData);

            // A "redirect" entry makes a tap open that URI with ACTION_VIEW; otherwise the tap
            // opens AndroidLauncher and brings an existing task to the front.
            if(data.containsKey("redirect")){
                resultIntent.setAction(Intent.ACTION_VIEW);
                resultIntent.setData(Uri.parse(data.get("redirect")));
            }else{
                resultIntent.setClass(applicationContext, AndroidLauncher.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }

            // The millisecond clock cast to int keeps only its low 32 bits, but it differs between
            // posts made in different milliseconds, so a new notification does not replace an
            // earlier one; reusing the clock as the PendingIntent request code keeps each intent's
            // extras separate.
            int uniqueId = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, (int) System.currentTimeMillis(), resultIntent, 0);

            Notification.Builder mBuilder = new Notification.Builder(applicationContext);

            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle()
                    .bigPicture(bitmap);


            String title = data.get("title");
            String message = data.get("message");

            // The summary line under the picture is "desc" when present, otherwise the message
            // text.
            if(data.containsKey("desc")){
                bigPictureStyle.setSummaryText(data.get("desc"));
            }else{
                bigPictureStyle.setSummaryText(message);
            }

            mBuilder.setStyle(bigPictureStyle);


            mBuilder
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(getNotificationIcon())
                    .setTicker(message)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(BitmapFactory.decodeResource(applicationContext.getResources(), R.mipmap.ic_launcher))
                    .setWhen(0)
                    .setStyle(bigPictureStyle);

            NotificationManager manager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channel id and name are both the app_name string; creating a channel whose id
            // already exists keeps the existing one, so this runs on every post without making
            // duplicates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel on API 26+
                mBuilder.setChannelId(applicationContext.getResources().getString(R.string.app_name));
                NotificationChannel channel = new NotificationChannel(applicationContext.getResources().getString(R.string.app_name), applicationContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);

            }


            Notification notification = mBuilder.build();
            // Auto-cancel removes the notification once tapped; default sound and vibration are
            // added on top of the sound set on the builder.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            manager.notify(uniqueId, notification);

        }catch (Exception e){
            e.printStackTrace();
            // "img" must be removed before the fallback, because showNotification sends any map
            // that still has it straight back to image loading.
            data.remove("img");
            showNotification(applicationContext, data);
        }
    }

    /**
     * Downloads the "img" URL with Glide and blocks on the returned future until the bitmap
     * arrives, which Glide does not allow on the main thread.
     */
    public static void loadImageAndNotify(Context applicationContext, Map<String, String> data) {

        try {
            String imageUrl = data.get("img");

            Bitmap returnedBitmap = Glide.with(applicationContext)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get();

            if(returnedBitmap != null){
                showNotificationWithImage(applicationContext, returnedBitmap, data);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A download or display failure ends here in a text-only notification.
            data.remove("img");
            showNotification(applicationContext, data);
        }


    }

    /**
     * With an "img" key this only delegates to loadImageAndNotify and returns; without one it
     * builds a text notification whose expanded view shows the full message under the title.
     */
    public static void showNotification(Context applicationContext, Map<String, String> data){
        if(data.containsKey("img")){
            loadImageAndNotify(applicationContext, data);
            return;
        }

        Intent resultIntent = new Intent();
        JsonSerializer serializer = new JsonSerializer();
        String jsonData = serializer.serialize(data);
        resultIntent.putExtra("data", jsonData);
        if(data.containsKey("redirect")){
            resultIntent.setAction(Intent.ACTION_VIEW);
            resultIntent.setData(Uri.parse(data.get("redirect")));
        }else{
            resultIntent.setClass(applicationContext, AndroidLauncher.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }

        int uniqueId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, (int) System.currentTimeMillis(), resultIntent, 0);
        Notification.Builder mBuilder = new Notification.Builder(applicationContext, applicationContext.getResources().getString(R.string.app_name));
        String title = data.get("title");
        String message = data.get("message");
        mBuilder
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSmallIcon(getNotificationIcon())
                .setTicker(message)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(applicationContext.getResources(), R.mipmap.ic_launcher))
                .setWhen(0)
                .setStyle(new Notification.BigTextStyle().bigText(message).setBigContentTitle(title));

        NotificationManager manager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel on API 26+
            mBuilder.setChannelId(applicationContext.getResources().getString(R.string.app_name));
            NotificationChannel channel = new NotificationChannel(applicationContext.getResources().getString(R.string.app_name), applicationContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);

        }


        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        manager.notify(uniqueId, notification);
    }


    /**
     * The stored token chooses the request: nothing stored sends "add" with the new token, a
     * different stored token sends "update" with both old and new, and an identical one sends
     * nothing at all.
     */
    public static void sendTokenToServer(final Context applicationContext, String token) {
        final SharedPreferences prefs = applicationContext.getSharedPreferences("fcm", Context.MODE_PRIVATE);
        Request.Builder postBuilder = HttpRequests.post("http://tokens.example/posttoken.php")
                .setPolicy(Policy.IMMEDIATE)
                .addParam("pkg", applicationContext.getPackageName());
        if(prefs.getString("token", "").length() > 0) {
            if(prefs.getString("token", "").equals(token)){
                return;
            }
            postBuilder.addParam("cmd", "update")
                    .addParam("newtoken", token)
                    .addParam("token", prefs.getString("token", ""));
        } else {
            postBuilder.addParam("cmd", "add")
                    .addParam("token", token);
        }

        postBuilder.build().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The token is saved only when the reply body is exactly "success"; any other
                // reply or a failed request leaves the old value, so a later call with the same
                // token builds the same request again.
                if ("success".equals(response)) {
                    prefs.edit()
                            .putString("token", token)
                            .apply();
                }
            }

            @Override
            public void onFailure(RequestError error) {

            }
        });
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();

        // Check if message contains a notification payload.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Notification payload fields are written into the data map, overwriting data keys of the
        // same name, so the rest of the method reads only the map; for example, data "title"="A"
        // together with a notification titled "B" shows "B".
        if (notification != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + notification.getBody());
            data.put("title", notification.getTitle());
            data.put("message", notification.getBody());
            if(notification.getImageUrl() != null){
                data.put("img", notification.getImageUrl().toString());
            }
            if(notification.getLink() != null){
                data.put("redirect", notification.getLink().toString());
            }
            if(notification.getClickAction() != null){
                data.put("action", notification.getClickAction());
            }
        }

        // An empty map means neither payload carried anything, so nothing is shown.
        if (data.size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + data);

            // Image messages go through a MyWorker job so the download runs there instead of
            // inside this callback; text-only messages are posted immediately.
            if(data.containsKey("img")){
                enqueueMessageWork(data);
            }else{
                showNotification(this, data);
            }

        }


        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Copies every string pair into WorkManager input Data, which MyWorker turns back into a map;
     * the result future is not waited on, so this returns as soon as the request is queued.
     */
    public final void enqueueMessageWork(Map<String, String> data) {
        Data.Builder workerData = new Data.Builder();
        for(Map.Entry<String, String> entry: data.entrySet()){
            workerData.put(entry.getKey(), entry.getValue());
        }


        OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(MyWorker.class)
                .setInputData(workerData.build())
                .build();

        WorkManager.getInstance()
                .enqueue(myWorkRequest).getResult();

    }

    /**
     * Called with each newly issued token; tokens identical to the stored one are filtered out
     * inside sendTokenToServer.
     */
    @Override
    public void onNewToken(String s) {
        Log.d("MyFirebaseMsgService", "Refreshed token");

        sendTokenToServer(this, s);
    }



}
