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

/**
 * Lists a train's stops, giving the rows at the source and destination stations their own
 * background.
 */
public class CursorTrainTimeTable extends CursorAdapter {
    // Row positions of the source and destination stations
    int fromRow,toRow;

    LayoutInflater layoutInflater;
    AssetManager assetManager;
    String From, To;

    public CursorTrainTimeTable(Context context, Cursor c, String from, String to) {
        super(context, c);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assetManager = context.getAssets();
        From = from;
        To = to;
    }

    public CursorTrainTimeTable(Context context, Cursor cursor) {
        super(context,cursor);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assetManager = context.getAssets();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.list_train_timetable, parent, false);
    }

    /**
     * The highlight test uses fromRow and toRow as set by earlier bindView calls, since
     * super.getView binds the row only after this method asks for it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Both fields start at 0, so until a match is bound the first row gets the highlight.
        if(position==fromRow||position==toRow){
            view.setBackgroundResource(R.drawable.layoutt);
        }
        else {
            view.setBackgroundResource(R.drawable.layout);
        }
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Typeface tf = Typeface.createFromAsset(assetManager, "saddle.ttf");


        TextView stationName = (TextView) view.findViewById(R.id.stationcode);
        stationName.setTypeface(tf);

        TextView arrival = (TextView) view.findViewById(R.id.arrival);
        arrival.setTypeface(tf);


        String Station = cursor.getString(cursor.getColumnIndex("stationName"));
        stationName.setText(Station);
        arrival.setText(cursor.getString(cursor.getColumnIndex("arrival")));

        // Only the row being bound is checked, so fromRow and toRow stay unchanged until the
        // matching station's row has been bound. With the two-argument constructor From and To stay
        // null, equals never matches, and only row 0 is highlighted.
        if (Station.equals(From)) {
            fromRow=cursor.getPosition();
        }
        if (Station.equals(To)) {
            toRow=cursor.getPosition();
        }

    }
}
