/*
 * Runs as an AsyncTask. onPreExecute resets and shows the bar on the UI thread, and doInBackground
 * streams the first URL into the cache file, publishing whole percentages that onProgressUpdate
 * puts on the bar. onPostExecute then gets the File, or null after an IOException, and either
 * hides the bar with a failure toast or opens the file in the installer. The returned File is how
 * the background step tells the UI step whether the download succeeded.
 */
package com.fensafen.qlds1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the upgrade package from the given URL into the cache while the progress bar shows the
 * percentage received, then hands the file to the system installer.
 */
public class DownloadTask extends AsyncTask<String, Integer, File> {
    private static final String TAG = "DownloadTask";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final Context mContext;
    private final ProgressBar mProgressBar;

    public DownloadTask(Context context, ProgressBar progressBar) {
        mContext = context;
        mProgressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected File doInBackground(String... urls) {
        // The name is fixed, so each download overwrites the previous package in the cache
        // directory.
        File file = new File(mContext.getCacheDir(), "upgrade.apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // getContentLength gives -1 when the server sends no length, which the total > 0 check
            // below relies on.
            long total = connection.getContentLength();
            // Both streams are closed before the file is returned, so the installer sees every
            // written byte.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long received = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                    // Without a length header the bar stays at 0 until the end.
                    if (total > 0) {
                        // The product is taken in long before dividing. Example: 500,000 of
                        // 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25.
                        publishProgress((int) (received * 100 / total));
                    }
                }
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + e.getMessage());
            // Null is the failure signal for onPostExecute; a partly written file can stay in the
            // cache.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Each publishProgress call sends a single percentage.
        mProgressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(mContext, R.string.download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        mProgressBar.setProgress(100);
        // getUriForFile throws if no provider with this authority is set up to cover the cache
        // directory.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // The read grant lets the installer open the content URI, and NEW_TASK allows starting
        // from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
