/*
 * Starts an HTTP server on this machine and rewrites every download row's URL to point at it
 * through DatabaseUtils.updateDownload. The tests then drive DownloadActivity and the audio
 * screens. Each waits for the progress dialog to close before it checks files under external
 * storage and the isDownload flags. serve sets the shared server field and stop closes it after
 * every test. Robolectric's shadow MediaPlayer plays the downloaded paths once media info for them
 * is registered.
 */
package org.TorbeLia.TahajjudSalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.TorbeLia.TahajjudSalat.bean.Download;
import org.TorbeLia.TahajjudSalat.ui.DownloadActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EndScreen1;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EndScreen2;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EndScreen3;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EndScreen4;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.LestThan5MinutesActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen1;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen10;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen11;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen12;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen13;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen2;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen3;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen4;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen5;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen6;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen7;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen8;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen9;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.TorbeLia.TahajjudSalat.utils.DatabaseUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 11 and 12: MP3s fetched from a server on this machine, and played on their pages. */
public class DownloadAudioTest extends AppTest {
	/**
	 * This stays null when a test never calls serve, so stop checks for null.
	 */
	private HttpServer server;

	/** Serves stubs/mp3, or a body of the given size for every file when size is above 0. */
	private int serve(final int size) throws Exception {
		// Port 0 lets the system choose a free port. serve returns that port so pointAt can build
		// matching URLs.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The path without its leading slash is the file name. For example "/step_by_step.mp3"
			// becomes "step_by_step.mp3", which is read from stubs/mp3 relative to the working
			// directory.
			String name = exchange.getRequestURI().getPath().substring(1);
			// When size is above 0 the stubs are not read: serve(100) answers every name with 100
			// zero bytes.
			byte[] body = size > 0 ? new byte[size] : Files.readAllBytes(new File("stubs/mp3", name).toPath());
			// The content length is set to the body's exact length, so the client can read the
			// whole body and stop.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Points every download row at this port, through the app's own update. */
	private static DatabaseUtils pointAt(int port) {
		// A DatabaseUtils of its own on the application context. It is returned so tests can read
		// the isDownload flags after the screens act.
		DatabaseUtils db = new DatabaseUtils(RuntimeEnvironment.getApplication());
		for (Download download : db.getAllDownloadList()) {
			download.setUrl("http://127.0.0.1:" + port + "/" + download.getFileName());
			db.updateDownload(download);
		}
		return db;
	}

	private static void awaitClosed(Dialog dialog) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about 10 seconds in all. Each pass idles the main looper
		// so that work the download posts, such as closing the dialog, can run.
		for (int i = 0; i < 200 && dialog.isShowing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertFalse("the download did not end", dialog.isShowing());
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * The screens are expected to store files in my_downloads under the external storage
	 * directory.
	 */
	private static File downloaded(String name) {
		return new File(Environment.getExternalStorageDirectory() + "/my_downloads/", name);
	}

	@Test
	public void downloadsOneThenAllAndMarksThem() throws Exception {
		DatabaseUtils db = pointAt(serve(0));
		DownloadActivity screen = follow(launch(), R.id.btn_download, DownloadActivity.class);
		// Three download rows. Row 0 is download id 1, checked after the first tap.
		assertEquals(3, rows(screen));
		View first = row(screen, 0);
		// The same row view is kept after the tap, so the marker must change on that view itself,
		// not on a rebuilt row.
		assertEquals(View.GONE, first.findViewById(R.id.is_download).getVisibility());
		first.performClick();
		awaitClosed(ShadowDialog.getLatestDialog());
		assertEquals(View.VISIBLE, first.findViewById(R.id.is_download).getVisibility());
		// The file on disk must be exactly as long as the stub the server sent.
		assertEquals(4284, downloaded("less_than_5_minutes.mp3").length());
		assertEquals("true", db.getDownloadById(1).getIsDownload());
		// A second tap on a downloaded row shows a message instead of fetching again.
		first.performClick();
		assertEquals("The MP3 already downloaded", message());

		screen.findViewById(R.id.all).performClick();
		awaitClosed(ShadowDialog.getLatestDialog());
		assertTrue(downloaded("step_by_step.mp3").exists());
		for (Download download : db.getAllDownloadList()) {
			assertEquals("true", download.getIsDownload());
		}
		assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.is_download).getVisibility());
	}

	@Test
	public void noServerGivesConnectionErrorAndLeavesTheRow() throws Exception {
		// Starting the server and stopping it at once leaves URLs that point at a port nothing
		// answers on.
		int port = serve(0);
		server.stop(0);
		DatabaseUtils db = pointAt(port);
		DownloadActivity screen = open(DownloadActivity.class, null);
		row(screen, 1).performClick();
		awaitClosed(ShadowDialog.getLatestDialog());
		assertEquals("Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// After the failed request the row's flag is still "false".
		assertEquals("false", db.getDownloadById(2).getIsDownload());
	}

	@Test
	public void responseOfAHundredBytesIsNotStored() throws Exception {
		// Every file comes back as 100 bytes. The download named here is then not kept, and its
		// flag stays "false".
		DatabaseUtils db = pointAt(serve(100));
		DownloadActivity screen = open(DownloadActivity.class, null);
		screen.findViewById(R.id.all).performClick();
		awaitClosed(ShadowDialog.getLatestDialog());
		assertFalse(downloaded("15_minutes.mp3").exists());
		assertEquals("false", db.getDownloadById(2).getIsDownload());
	}

	@Test
	public void audioPlaysTheDownloadedFileAndStops() throws Exception {
		// Before any download the audio button only reports that no file is available.
		ShowContentActivity page = page(1, 0);
		page.findViewById(R.id.btn_audio).performClick();
		assertEquals("No MP3 file available", message());

		pointAt(serve(0));
		DownloadActivity screen = open(DownloadActivity.class, null);
		row(screen, 0).performClick();
		awaitClosed(ShadowDialog.getLatestDialog());
		// Registers the downloaded path with a duration of 1000 ms and no preparation delay, so
		// the shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded("less_than_5_minutes.mp3").getPath()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A page of category 1 and the less-than-5 screen (its detail 7) play category 1's MP3.
		for (Activity shown : new Activity[] {page, open(LestThan5MinutesActivity.class, null)}) {
			// play taps Audio once to start. The second tap below stops the track, and the player
			// ends in END.
			MediaPlayer mp = play(shown);
			shown.findViewById(R.id.btn_audio).performClick();
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		}
	}

	/** Taps Audio and returns the player that it started. */
	private static MediaPlayer play(Activity screen) throws Exception {
		screen.findViewById(R.id.btn_audio).performClick();
		// The player is read from a private field by reflection: Screen12 names it mediaPlayer,
		// every other screen mp.
		Field player = screen.getClass().getDeclaredField(screen instanceof Screen12 ? "mediaPlayer" : "mp");
		player.setAccessible(true);
		MediaPlayer mp = (MediaPlayer) player.get(screen);
		// On failure the message names the screen class.
		assertTrue(screen.getClass().getSimpleName(), mp != null && mp.isPlaying());
		return mp;
	}

	@Test
	public void everyAudioScreenPlaysBothSidesAndFreesItsPlayer() throws Exception {
		// A player in a state that does not allow the call throws, as on a device.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		// All nineteen audio screens get the same checks.
		Class<?>[] screens = { ShowContentActivity.class, LestThan5MinutesActivity.class, Screen1.class, Screen2.class,
				Screen3.class, Screen4.class, Screen5.class, Screen6.class, Screen7.class, Screen8.class, Screen9.class,
				Screen10.class, Screen11.class, Screen12.class, Screen13.class, EndScreen1.class, EndScreen2.class,
				EndScreen3.class, EndScreen4.class };
		// Without a file: the error dialog, and leaving the screen then is safe.
		for (Class<?> type : screens) {
			Class<? extends Activity> screen = type.asSubclass(Activity.class);
			// Every screen gets the same extras: category 3, position 17.
			ActivityController<? extends Activity> failed = Robolectric.buildActivity(screen, page(screen, 3, 17)).setup();
			failed.get().findViewById(R.id.btn_audio).performClick();
			assertEquals("No MP3 file available", message());
			// The screen is taken through pause, stop and destroy after the error. With ASSERT
			// set, any player call in a wrong state would throw here.
			failed.pause().stop().destroy();
		}

		pointAt(serve(0));
		// Downloads every file, then registers only these two paths. Each screen is expected to
		// play one of them.
		open(DownloadActivity.class, null).findViewById(R.id.all).performClick();
		awaitClosed(ShadowDialog.getLatestDialog());
		for (String name : new String[] {"less_than_5_minutes.mp3", "step_by_step.mp3"}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded(name).getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		for (Class<?> type : screens) {
			Class<? extends Activity> screen = type.asSubclass(Activity.class);
			Intent intent = page(screen, 3, 17);
			MediaPlayer first = play(open(screen, intent));
			// Both channels must play at full volume.
			assertEquals(1f, shadowOf(first).getLeftVolume(), 0f);
			assertEquals(1f, shadowOf(first).getRightVolume(), 0f);
			// Another instance of the screen stops it, then plays anew.
			ActivityController<? extends Activity> second = Robolectric.buildActivity(screen, intent).setup();
			second.get().findViewById(R.id.btn_audio).performClick();
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
			MediaPlayer again = play(second.get());
			// Leaving the screen while it plays frees the player; the screen opened next plays.
			second.pause().stop().destroy();
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
			MediaPlayer last = play(open(screen, intent));
			// A track that plays to its end is freed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
		}
	}

	@Test
	public void brokenDatabaseFileListsNothingInsteadOfClosing() throws Exception {
		// A database file without the tables, as a copy that did not complete leaves it.
		new File(DB_DIR, "TahajjutSalat").createNewFile();
		// No rows are listed, and the screen still opens.
		assertEquals(0, rows(open(DownloadActivity.class, null)));
	}
}
