/*
 * Tests the launcher, route and timetable screens against a small three-station data set written
 * through Repository. fill inserts the rows, launcher fills the database and starts MainActivity,
 * search types two stations and presses the find button, and route opens RouteActivity for a train
 * number. The tests check the intents the launcher sends, the route screen's name, running days,
 * stop count and home button, the dialog for an unknown train, and the highlighted stops in the
 * timetable.
 */
package com.qualalio.indianrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RailTest {
    /** Train 101 runs A, B, C every day but Tuesday; train 202 runs C to A. */
    static void fill(SQLiteDatabase db) {
        db.execSQL("INSERT INTO station_table VALUES (1,'A'),(2,'B'),(3,'C')");
        // Train 101 has tue set to 0, the only day either train does not run.
        db.execSQL("INSERT INTO train_table VALUES (1,101,'Up',1,0,1,1,1,1,1),(2,202,'Down',1,1,1,1,1,1,1)");
        // Route row ids set stop order: train 101 runs 1, 2, 3 for A, B, C, and train 202 runs 4,
        // 5 for C then A.
        db.execSQL("INSERT INTO route_table VALUES (1,1,1,'06:00'),(2,1,2,'07:00'),(3,1,3,'08:00'),(4,2,3,'09:00'),(5,2,1,'11:00')");
    }

    private MainActivity launcher() {
        fill(new Repository(RuntimeEnvironment.getApplication()).getWritableDatabase());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ListView search(MainActivity main, String from, String to) {
        ((EditText) main.findViewById(R.id.source)).setText(from);
        ((EditText) main.findViewById(R.id.destination)).setText(to);
        main.findViewById(R.id.find_trains).performClick();
        return (ListView) main.findViewById(R.id.trains);
    }

    static RouteActivity route(String trainNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class).putExtra("trainno", trainNo);
        return Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
    }

    @Test
    public void launcherOpensEachScreen() {
        MainActivity main = launcher();
        ((EditText) main.findViewById(R.id.train_number)).setText("101");
        main.findViewById(R.id.show_route).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("trainno"));

        ListView trains = search(main, "A", "C");
        // A null view suffices, because the listener reads only the list's item at the position.
        trains.performItemClick(null, 0, trains.getItemIdAtPosition(0));
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainTimeTable.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("query", 0));
        assertEquals("A", started.getStringExtra("from1"));
        assertEquals("C", started.getStringExtra("to1"));

        main.findViewById(R.id.update).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void routeShowsNameDaysAndStops() {
        fill(new Repository(RuntimeEnvironment.getApplication()).getWritableDatabase());
        RouteActivity route = route("101");
        assertEquals("Up", text(route.getWindow().getDecorView(), R.id.trainname));
        int red = route.getResources().getColor(R.color.red);
        // With tue 0, Tuesday is expected in the red colour and Monday in another.
        assertEquals(red, ((TextView) route.findViewById(R.id.tuesday)).getCurrentTextColor());
        assertNotEquals(red, ((TextView) route.findViewById(R.id.monday)).getCurrentTextColor());
        // The three rows are train 101's stops at A, B and C.
        assertEquals(3, ((ListView) route.findViewById(R.id.list_route)).getCount());

        shadowOf(route).clickMenuItem(android.R.id.home);
        assertTrue(route.isFinishing());
    }

    @Test
    public void unknownTrainShowsDialogWhoseOkCloses() {
        // Train 999 matches no row in train_table.
        RouteActivity route = route("999");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Train is not Available in DataBase!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs work the button click posted, before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(route.isFinishing());
    }

    @Test
    public void trainsBetweenStationsOpenHighlightedTimetable() {
        MainActivity main = launcher();
        // C to A finds train 202, whose C stop (id 4) comes before its A stop (id 5).
        assertEquals(1, search(main, "C", "A").getCount());
        ListView trains = search(main, "A", "C");
        assertEquals(1, trains.getCount());
        View row = trains.getAdapter().getView(0, null, trains);
        // A row reads as train number, name, arrival at the source and arrival at the destination.
        assertEquals("101 Up 06:00 08:00", text(row, R.id.s1) + " " + text(row, R.id.s2) + " " + text(row, R.id.s3) + " " + text(row, R.id.s4));

        trains.performItemClick(null, 0, trains.getItemIdAtPosition(0));
        TrainTimeTable timetable = Robolectric.buildActivity(TrainTimeTable.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView stops = (ListView) timetable.findViewById(R.id.traintime);
        // Pending main-thread tasks must run before the list has child rows to count.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(3, stops.getChildCount());
        String seen = "";
        for (int k = 0; k < stops.getChildCount(); k++) {
            View stop = stops.getChildAt(k);
            int colour = ((GradientDrawable) stop.getBackground()).getColor().getDefaultColor();
            // A star marks stops drawn with the 0xFFFFE082 fill.
            seen += text(stop, R.id.stationcode) + (colour == 0xFFFFE082 ? "*" : "") + " ";
        }
        // Only the searched source A and destination C are marked, not the middle stop B.
        assertEquals("A* B C* ", seen);
    }
}
