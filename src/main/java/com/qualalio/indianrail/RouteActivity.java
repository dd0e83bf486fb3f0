/*
 * Shows the stops and running days of one train chosen by the "trainno" intent extra. onCreate
 * joins the train, route and station tables for that number. It reads the train name and the seven
 * weekday flags from the first row, paints days whose flag is 0 red, and hands the same cursor to
 * a CursorTrainTimeTable list adapter. The cursor and Repository stay open for the activity's life
 * and are closed in onDestroy. When no row matches, a non-cancelable dialog reports it and
 * finishes the activity.
 */
package com.qualalio.indianrail;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RouteActivity extends AppCompatActivity {

    TextView trainno,trainame,mday,tday,wday,thday,fday,sday,suday;
    /**
     * Weekday flags read from the query; they keep their default 0 when no row is found, so in
     * that case every day label turns red.
     */
    int mon,tue,wed,thu,fri,sat,sun;
    String trainNo;
    Repository database;
    Cursor aCursor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        trainno=(TextView)findViewById(R.id.trainnumber);
        trainame=(TextView)findViewById(R.id.trainname);
        mday=(TextView)findViewById(R.id.monday);
        tday=(TextView)findViewById(R.id.tuesday);
        wday=(TextView)findViewById(R.id.wednesday);
        thday=(TextView)findViewById(R.id.thursday);
        fday=(TextView)findViewById(R.id.friday);
        sday=(TextView)findViewById(R.id.saturday);
        suday=(TextView)findViewById(R.id.sunday);

        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.app_bar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView mAdView = (AdView) findViewById(R.id.adView24);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        String trainName="";

         trainNo = getIntent().getStringExtra("trainno");
        // The innermost select picks the train by number, the middle join adds its route rows
        // through trainId, and the outer join adds each stop's station row, giving one row per
        // stop with the train's columns repeated on each.
        String selectquery="SELECT * FROM station_table AS s INNER JOIN(SELECT * FROM route_table AS r INNER JOIN(SELECT * FROM train_table WHERE trainNO=?) t ON r.trainId=t._id) y ON s._id=y.stationId;";
        SQLiteDatabase sqLiteDatabase;
        database=new Repository(this);
        sqLiteDatabase=database.getReadableDatabase();
        // The train number is bound to the single ? placeholder rather than written into the SQL
        // text.
        aCursor=sqLiteDatabase.rawQuery(selectquery,new String[]{String.valueOf(trainNo)});
        // Name and day flags repeat on every row, so the first row is enough; moveToFirst also
        // leaves the cursor on row 0 when the adapter receives it.
        if (aCursor != null && aCursor.moveToFirst()) {


                trainName=aCursor.getString(aCursor.getColumnIndex("trainName"));
                // Each flag is read as text and parsed; a null or non-numeric value makes parseInt
                // throw NumberFormatException, which ends onCreate.
                mon=Integer.parseInt(aCursor.getString(aCursor.getColumnIndex("mon")));
                tue=Integer.parseInt(aCursor.getString(aCursor.getColumnIndex("tue")));
                wed=Integer.parseInt(aCursor.getString(aCursor.getColumnIndex("wed")));
                thu=Integer.parseInt(aCursor.getString(aCursor.getColumnIndex("thu")));
                fri=Integer.parseInt(aCursor.getString(aCursor.getColumnIndex("fri")));
                sat=Integer.parseInt(aCursor.getString(aCursor.getColumnIndex("sat")));
                sun=Integer.parseInt(aCursor.getString(aCursor.getColumnIndex("sun")));

        }

            trainno.setText(trainNo);

        trainame.setText(trainName);
        // Only a flag of exactly 0 recolors its label; for example mon=1 and tue=0 turns just the
        // Tuesday label red, and other days keep the layout's color.
        if(mon==0)
            mday.setTextColor(getResources().getColor(R.color.red));
        if(tue==0)
            tday.setTextColor(getResources().getColor(R.color.red));
        if(wed==0)
            wday.setTextColor(getResources().getColor(R.color.red));
        if(thu==0)
            thday.setTextColor(getResources().getColor(R.color.red));
        if(fri==0)
            fday.setTextColor(getResources().getColor(R.color.red));
        if(sat==0)
            sday.setTextColor(getResources().getColor(R.color.red));
        if(sun==0)
            suday.setTextColor(getResources().getColor(R.color.red));



        ListView lv=(ListView)findViewById(R.id.list_route);
        // The adapter is given the cursor positioned on its first row; it stays bound to the list
        // until onDestroy closes it and the database.
        CursorTrainTimeTable adapter=new CursorTrainTimeTable(this,aCursor);
        lv.setAdapter(adapter);

        // No rows means no train with that number; the dialog is shown after the empty adapter is
        // set, so it appears over an empty list.
        if(aCursor.getCount()==0)
        {
            ShowNoTrain();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // The up arrow enabled on the toolbar simply finishes this activity; any other item is
        // left to the superclass.
        if (id == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both were opened in onCreate and kept open because the adapter reads the cursor while
        // the list is shown.
        aCursor.close();
        database.close();
    }
    /**
     * Cancelable is false, so the dialog can only be left through OK, which dismisses it and
     * closes this activity.
     */
    public void ShowNoTrain()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Train is not Available in DataBase!")
                .setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


}
