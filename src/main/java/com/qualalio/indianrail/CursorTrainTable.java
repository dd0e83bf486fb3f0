/*
 * Shows a database cursor of trains as list rows, one row per train, with its number, name and two
 * arrival times in a font loaded from the app's assets. newView only inflates the row layout, and
 * bindView fills a row from the cursor's current position.
 */
package com.qualalio.indianrail;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class CursorTrainTable extends CursorAdapter {
    LayoutInflater layoutInflater;
    AssetManager assetManager;

    public CursorTrainTable(Context context, Cursor c) {
        super(context, c);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assetManager = context.getAssets();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false keeps the inflated row detached, so the list view can attach it itself.
        return layoutInflater.inflate(R.layout.list_traintable, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The typeface is loaded from the asset again on every bind, once for each row drawn.
        Typeface tf=Typeface.createFromAsset(assetManager,"saddle.ttf");


        TextView trainNo=(TextView)view.findViewById(R.id.s1);
        trainNo.setTypeface(tf);

        TextView trainName=(TextView)view.findViewById(R.id.s2);
        trainName.setTypeface(tf);

        TextView srctime=(TextView)view.findViewById(R.id.s3);
        srctime.setTypeface(tf);

        TextView rechtime=(TextView)view.findViewById(R.id.s4);
        rechtime.setTypeface(tf);

        // The number is read as an int and turned into text, so a value like 12345 shows as
        // "12345".
        trainNo.setText(Integer.toString(cursor.getInt(cursor.getColumnIndex("trainNO"))));
        trainName.setText(cursor.getString(cursor.getColumnIndex("trainName")));
        // The joined query yields the destination's arrival column as "arrival:1"
        srctime.setText(cursor.getString(cursor.getColumnIndex("arrival")));
        rechtime.setText(cursor.getString(cursor.getColumnIndex("arrival:1")));

    }
}
