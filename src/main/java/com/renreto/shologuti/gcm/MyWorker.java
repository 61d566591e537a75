/*
 * Background job that rebuilds the notification map from its WorkManager input and downloads the
 * "img" picture with Glide. It then posts the big-picture notification, or falls back to the text
 * notification when anything throws.
 */
package com.renreto.shologuti.gcm;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Set<Map.Entry<String, Object>> val = getInputData().getKeyValueMap().entrySet();
        Iterator<Map.Entry<String, Object>> iterator = val.iterator();
        HashMap<String,String> data = new HashMap<>();

        // Input values come back as Objects; toString turns them back into the strings
        // enqueueMessageWork stored.
        while (iterator.hasNext()){
            Map.Entry entry = iterator.next();
            data.put((String) entry.getKey(), entry.getValue().toString());
        }

        try{

            String imageUrl = data.get("img");

            Bitmap returnedBitmap = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get();

            if(returnedBitmap != null){
                MyFirebaseMessagingService.showNotificationWithImage(getApplicationContext(), returnedBitmap, data);
            }

        }catch (Exception e){
            e.printStackTrace();
            data.remove("img");
            MyFirebaseMessagingService.showNotification(getApplicationContext(), data);
        }

        // Success is reported even after the fallback path, so WorkManager does not retry the job.
        return Result.success();
    }


}
