/*
 * Lists the timetable of a train whose number arrives as the int extra "query", together with the
 * "from1" and "to1" strings that are passed to the list adapter. onCreate initialises mobile ads,
 * runs a train, route and station join for that number, and binds the resulting cursor to a
 * CursorTrainTimeTable. The cursor and Repository stay open while the list uses them and are
 * closed in onDestroy.
 */
package com.qualalio.indianrail;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class TrainTimeTable extends AppCompatActivity {
    Repository database;
    Cursor aCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_timetable);
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.banner_ad_unit_id));
        AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent=getIntent();
        // A missing extra yields 0, which then becomes trainNO=0 in the query.
        int query=intent.getIntExtra("query",0);
        String From=intent.getStringExtra("from1");
        String To=intent.getStringExtra("to1");
        // With query=12345 the innermost select reads WHERE trainNO=12345; the joins then give one
        // row per stop of that train, with its station columns.
        String selectquery="SELECT * FROM station_table AS s INNER JOIN(SELECT * FROM route_table AS r INNER JOIN(SELECT * FROM train_table WHERE trainNO="+query+") t ON r.trainId=t._id) y ON s._id=y.stationId;";
        SQLiteDatabase sqLiteDatabase;
        database=new Repository(this);
        sqLiteDatabase=database.getReadableDatabase();
        aCursor=sqLiteDatabase.rawQuery(selectquery,null);

        ListView lv=(ListView)findViewById(R.id.traintime);
        // From and To are null when their extras are absent and reach the adapter unchanged.
        CursorTrainTimeTable adapter=new CursorTrainTimeTable(this,aCursor,From,To);
        lv.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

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
        // The cursor is closed before the database it was read from.
        aCursor.close();
        database.close();
    }

}
