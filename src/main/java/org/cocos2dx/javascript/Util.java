package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {
    private static final String TAG = "Util";

    /**
     * Downloads the image at url on a background thread and, once decoded, sets it on view on the
     * UI thread. A failed download or an undecodable image leaves the view as it was.
     */
    public static void getHttpBitmap(final String url, final ImageView view, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    Log.w(TAG, "getHttpBitmap failed: " + url, e);
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
