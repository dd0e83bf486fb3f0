/*
 * Handles the launcher screen. It opens the route screen for a typed train number, and runs
 * TRAINS_BETWEEN on the two typed station names to fill the train list. Tapping a train row opens
 * the timetable for that train with the searched stations. The search cursor and the database
 * helper are held for the activity's life, and both are closed in onDestroy.
 */
package com.qualalio.indianrail;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

/**
 * Launcher: opens a train's route, lists the trains between two stations, and opens the update screen.
 */
public class MainActivity extends AppCompatActivity {
    // One row per train stopping at both stations, the source stop before the destination stop; the
    // sub-select gives the destination's arrival the column name "arrival:1".
    static final String TRAINS_BETWEEN="SELECT * FROM (SELECT t._id, t.trainNO, t.trainName, a.arrival, b.arrival FROM train_table AS t"
            + " INNER JOIN route_table AS a ON a.trainId=t._id INNER JOIN station_table AS sa ON sa._id=a.stationId"
            + " INNER JOIN route_table AS b ON b.trainId=t._id INNER JOIN station_table AS sb ON sb._id=b.stationId"
            + " WHERE sa.stationName=? AND sb.stationName=? AND a._id<b._id);";
    EditText trainNumber,source,destination;
    ListView trains;
    /**
     * These hold the stations of the last search, not the live field text, so a tapped row is sent
     * with the stations that produced the list.
     */
    String from,to;
    /**
     * One helper serves every search and is closed only in onDestroy.
     */
    Repository database;
    /**
     * This field always holds the cursor behind the list shown now.
     */
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        trainNumber=(EditText)findViewById(R.id.train_number);
        source=(EditText)findViewById(R.id.source);
        destination=(EditText)findViewById(R.id.destination);
        trains=(ListView)findViewById(R.id.trains);
        database=new Repository(this);

        findViewById(R.id.show_route).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The train number goes on as typed text, unchecked and possibly empty.
                startActivity(new Intent(MainActivity.this,RouteActivity.class)
                        .putExtra("trainno",trainNumber.getText().toString()));
            }
        });
        findViewById(R.id.find_trains).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from=source.getText().toString();
                to=destination.getText().toString();
                // The previous search's cursor is closed as its list is replaced.
                if(cursor!=null) {
                    cursor.close();
                }
                // With the test data, A to C yields train 101 only, because train 202 reaches A
                // after C; C to A yields train 202 only.
                cursor=database.getReadableDatabase().rawQuery(TRAINS_BETWEEN,new String[]{from,to});
                trains.setAdapter(new CursorTrainTable(MainActivity.this,cursor));
            }
        });
        trains.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is read as a Cursor, and its trainNO column becomes the int
                // extra named query.
                Cursor cursor=(Cursor)parent.getItemAtPosition(position);
                startActivity(new Intent(MainActivity.this,TrainTimeTable.class)
                        .putExtra("query",cursor.getInt(cursor.getColumnIndex("trainNO")))
                        .putExtra("from1",from)
                        .putExtra("to1",to));
            }
        });
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,DownloadActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed before the helper that opened it.
        if(cursor!=null) {
            cursor.close();
        }
        database.close();
    }
}
