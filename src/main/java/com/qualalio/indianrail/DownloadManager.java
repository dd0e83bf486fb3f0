/*
 * Replaces the local timetable database with the server's copy and records the server's version,
 * with a progress dialog shown from start to end. doInBackground reads the version first and
 * streams the body into a side file, publishing percent strings as it goes. Only after the old
 * database is deleted and the side file renamed in its place is the version stored. onPostExecute
 * then passes the outcome to the context, which must be a DownloadActivity, through its isfail
 * flag.
 */
package com.qualalio.indianrail;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the server's database in place of the local one, publishing the percent done.
 */
public class DownloadManager extends AsyncTask<Void, String, Boolean> {
    Context context;
    ProgressDialog hud;

    public DownloadManager(Context context) {
        this.context = context;
        hud=new ProgressDialog(context);
        hud.setMessage("Downloading database");
    }

    @Override
    protected void onPreExecute() {
        hud.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File database=context.getDatabasePath(Repository.DATABASE_NAME);
        // The body is written beside the database, so a failed transfer leaves the current
        // database untouched.
        File temporary=new File(database.getPath()+".download");
        try {
            // The version is read before the body but saved only after the swap succeeds, so a
            // failed download keeps the update on offer.
            int version=UpdateChecker.serverVersion(context);
            URLConnection connection=new URL(context.getString(R.string.update_url)+"database").openConnection();
            // An unknown length comes back as -1, and then no progress is published.
            long length=connection.getContentLength();
            database.getParentFile().mkdirs();
            InputStream in=connection.getInputStream();
            OutputStream out=new FileOutputStream(temporary);
            try {
                byte[] buffer=new byte[8192];
                long done=0;
                int read;
                while((read=in.read(buffer))!=-1) {
                    out.write(buffer,0,read);
                    done+=read;
                    if(length>0) {
                        // The product is taken in long, so large files cannot overflow it; for
                        // example, 8192 bytes done of 20000 gives 40.
                        publishProgress(Long.toString(done*100/length));
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            // Deleting through SQLiteDatabase also removes the old -journal and -wal files.
            SQLiteDatabase.deleteDatabase(database);
            if(!temporary.renameTo(database)) {
                throw new IOException("Could not replace "+database);
            }
            // A saved version equal to the server's makes UpdateChecker report the database as
            // current.
            UpdateChecker.versions(context).edit().putInt(UpdateChecker.VERSION,version).apply();
            return true;
        } catch (Exception e) {
            // Any failure, including a failed rename, drops the partial file and reports false.
            temporary.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Casting the context throws unless the task was built with a DownloadActivity.
        hud.dismiss();
        ((DownloadActivity)context).isfail=!aBoolean;
    }
}
