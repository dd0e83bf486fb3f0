/*
 * Drives DownloadActivity against a local HTTP server that always reports version 2 and serves the
 * database bytes a test sets. Each test starts the server on port 8000 and stops it afterwards.
 * The helpers press Download, then poll while idling the main looper until the spinner closes or
 * the download view shows a final "Download ..." text. The tests cover no network, a full download
 * followed by an up-to-date check, a stopped server and a failed transfer.
 */
package com.qualalio.indianrail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the update screen against a server on 127.0.0.1:8000, the app's update_url. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private byte[] database;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        server.createContext("/", exchange -> {
            // Every path except /version serves the database bytes, and a null array means no
            // body.
            byte[] body = exchange.getRequestURI().getPath().equals("/version") ? "2".getBytes() : database;
            // Length -1 sends headers with no body, so the 404 arrives empty.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Polling runs up to 200 times at 50 ms, about ten seconds in all. Each pass runs the UI tasks
     * posted by worker threads. On timeout it just returns, and the caller's assertions fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The check finishes once the spinner is dismissed, which happens in every outcome of the
     * update check.
     */
    private static DownloadActivity check(DownloadActivity activity) throws InterruptedException {
        activity.findViewById(R.id.download).performClick();
        waitFor(() -> !activity.progress.isShowing());
        return activity;
    }

    private static DownloadActivity open() throws InterruptedException {
        return check(Robolectric.buildActivity(DownloadActivity.class).setup().get());
    }

    /** Presses Download in the update dialog and returns what the download view shows at the end. */
    private static String download(DownloadActivity activity) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Database Update Available!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView view = (TextView) activity.findViewById(R.id.elastic_download_view);
        waitFor(() -> view.getText().toString().startsWith("Download "));
        return view.getText().toString();
    }

    @Test
    public void withoutNetworkNothingHappens() throws Exception {
        // A null active network makes the click do nothing, so no spinner and no dialog appear.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        activity.findViewById(R.id.download).performClick();
        assertFalse(activity.progress.isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerDatabaseIsDownloadedAndThenCurrent() throws Exception {
        File served = new File(app.getCacheDir(), "served");
        // The served file is built with the app's own schema and sample rows.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(served, null);
        new Repository(app).onCreate(db);
        RailTest.fill(db);
        // Version 1 matches the helper's version, so opening the swapped-in file calls neither
        // onCreate nor onUpgrade.
        db.setVersion(1);
        db.close();
        database = Files.readAllBytes(served.toPath());

        DownloadActivity activity = open();
        assertEquals("Download complete", download(activity));
        // Loading train 101's name from the route screen proves the downloaded file is now the one
        // in use.
        assertEquals("Up", ((TextView) RailTest.route("101").findViewById(R.id.trainname)).getText().toString());

        // The saved version is now 2, equal to the server's, so the second check finds nothing
        // new.
        check(activity);
        assertEquals("You already have latest Database.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void serverDownDismissesSpinner() throws Exception {
        // With the server stopped, reading the version throws, and only a toast appears.
        server.stop(0);
        assertFalse(open().progress.isShowing());
        assertEquals("Could not reach the update server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadKeepsOldDatabase() throws Exception {
        // Two local trains are seeded while the database bytes stay null, so the version check
        // offers an update but the download receives a 404.
        RailTest.fill(new Repository(app).getWritableDatabase());
        assertEquals("Download failed", download(open()));
        // Both trains remain, which shows the failed download left the old file in place.
        assertEquals(2, DatabaseUtils.queryNumEntries(new Repository(app).getReadableDatabase(), "train_table"));
    }
}
