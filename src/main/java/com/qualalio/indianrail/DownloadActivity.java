/*
 * Screen that checks for and downloads a database update. Tapping the download button first tests
 * the connection, then shows a spinner and asks UpdateChecker whether an update exists.
 * ShowDownloaDialog offers to start DownloadDatabase, whose progress and result drive the elastic
 * download view. ShowUpdatedDialog reports that the database is already current and closes the
 * screen.
 */
package com.qualalio.indianrail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import is.arontibo.library.ElasticDownloadView;

import mehdi.sakout.fancybuttons.FancyButton;

public class DownloadActivity extends AppCompatActivity{


    /**
     * The name is turned into a full file path in onCreate.
     */
    private static String DATABASE_NAME="database";
    ElasticDownloadView mElasticDownloadView;
    /**
     * Holds the result of the last connection check made by the download button.
     */
    public Boolean iconnection=false;
    /**
     * Read in onPostExecute to choose between the success and fail animations; it starts false.
     */
    public Boolean isfail = false;
    FancyButton downloadBtn;
    ImageButton closebutton;
    ProgressDialog progress;
    String DATABASE_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadactivity);
        downloadBtn = (FancyButton) findViewById(R.id.download);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mElasticDownloadView = (ElasticDownloadView) findViewById(R.id.elastic_download_view);

        progress = new ProgressDialog(this);
        progress.setMessage("Checking for update :) ");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither the back key nor a touch outside closes the spinner, so it stays up until code
        // dismisses it.
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.setIndeterminate(true);

        // The absolute path Android uses for this app's database named "database".
        DATABASE_PATH=getDatabasePath(DATABASE_NAME).toString();

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // With no connection nothing happens: no spinner and no update check.
             iconnection=new CheckNet(DownloadActivity.this).checkNet();
                if(iconnection){
                    progress.show();
                    new UpdateChecker(DownloadActivity.this).getUpdateAvail();
                }
            }
        });



    }

    private class DownloadDatabase extends DownloadManager{
        public DownloadDatabase(Context context){
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hud.dismiss();
            // The button stays disabled while the download runs, so a second download can't be
            // started. onPostExecute enables it again whether the download succeeded or failed.
            downloadBtn.setEnabled(false);
            mElasticDownloadView.startIntro();
        }


        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The first value is parsed as a whole number. For example, "42" moves the view to 42,
            // and a non-numeric string throws NumberFormatException.
            mElasticDownloadView.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(!isfail) {
                mElasticDownloadView.success();
            }
            else{
                mElasticDownloadView.fail();
            }
            downloadBtn.setEnabled(true);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }






    public void ShowDownloaDialog() {
        //Create An Instance Of Alert Dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Database Update Available!");
        // The user must pick Download or Cancel to close the dialog.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Each tap on Download creates and runs a new task.
                new DownloadDatabase(DownloadActivity.this).execute();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    public void ShowUpdatedDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("You already have latest Database.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Unlike Cancel in the update dialog, OK also closes this screen.
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch(id) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
