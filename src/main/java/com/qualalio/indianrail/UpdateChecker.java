/*
 * Decides whether the update server has a newer database than the one last downloaded.
 * serverVersion reads a number from the server, and versions holds the number saved by
 * DownloadManager. getUpdateAvail compares the two on a worker thread, then on the UI thread it
 * dismisses the activity's progress dialog. It then shows a toast, the download dialog or the
 * up-to-date dialog.
 */
package com.qualalio.indianrail;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Asks the update server for its database version and compares it with the one last downloaded.
 */
public class UpdateChecker {
    static final String VERSION="version";
    DownloadActivity activity;
    /**
     * The flag holder reads null until a comparison succeeds, and null means the server could not
     * be read.
     */
    Share share=new Share();

    public UpdateChecker(DownloadActivity activity) {
        this.activity = activity;
    }

    static int serverVersion(Context context) throws IOException {
        // The URL is update_url followed by "version"; DownloadManager fetches update_url followed
        // by "database".
        URL url=new URL(context.getString(R.string.update_url)+VERSION);
        BufferedReader reader=new BufferedReader(new InputStreamReader(url.openStream()));
        try {
            // Only the trimmed first line counts; a missing or non-numeric line throws, just as an
            // unreachable server does.
            return Integer.parseInt(reader.readLine().trim());
        } finally {
            reader.close();
        }
    }

    /**
     * Holds the version of the last downloaded database, 0 before any.
     */
    static SharedPreferences versions(Context context) {
        return context.getSharedPreferences(VERSION, Context.MODE_PRIVATE);
    }

    public void getUpdateAvail() {
        // The network call runs off the main thread, and every UI change is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, server 2 against the default 0 gives true; after a download
                    // saves 2, it gives false.
                    share.setIsUpdateAvaiabe(serverVersion(activity)>versions(activity).getInt(VERSION,0));
                } catch (Exception e) {
                    // The flag stays null: the server could not be read.
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is dismissed before any branch, so it closes in every
                        // outcome.
                        activity.progress.dismiss();
                        if(share.getIsUpdateAvaiabe()==null) {
                            Toast.makeText(activity, "Could not reach the update server", Toast.LENGTH_SHORT).show();
                        }
                        else if(share.getIsUpdateAvaiabe()) {
                            activity.ShowDownloaDialog();
                        }
                        else {
                            activity.ShowUpdatedDialog();
                        }
                    }
                });
            }
        }).start();
    }
}
