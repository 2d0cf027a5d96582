package com.Sylelin.RadioAnimeHondurasRadio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Sylelin.RadioAnimeHondurasRadio.R;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.firstact;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.radio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of starting the app, with Robolectric standing in for Android: it launches
 * firstact, lets its worker finish, starts the activity that firstact asked for, and gives
 * MediaPlayer the media info that a device's decoder would find in any stream. start() then
 * prints what the main screen shows. It checks nothing: it is run by the README's start command
 * through JUnit's runner, which Robolectric's sandbox needs, and the tests start the app through
 * launch().
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	/** A live stream has no end; it is ready after a short buffering. */
	public static final int STREAM_DURATION_MS = Integer.MAX_VALUE;
	public static final int PREPARE_MS = 300;

	public static ActivityController<radio> launch() {
		// Must be set before firstact or radio gives any MediaPlayer a data source. Every URL gets
		// the same info: it is prepared PREPARE_MS after prepareAsync and does not complete during
		// a run.
		ShadowMediaPlayer.setMediaInfoProvider(
				dataSource -> new ShadowMediaPlayer.MediaInfo(STREAM_DURATION_MS, PREPARE_MS));
		firstact first = Robolectric.buildActivity(firstact.class).setup().get();
		// firstact asks for the next activity from its worker thread, so radio is built only once
		// that intent exists.
		Intent next = awaitStartedActivity(first);
		ActivityController<radio> main = Robolectric.buildActivity(radio.class, next).setup();
		// Runs what the main activity posted during setup.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Waits until the activity, from any thread, asks for the next one, and returns its intent. */
	public static Intent awaitStartedActivity(Activity activity) {
		// Gives up after 30 seconds.
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			// Idle first, so a start that the worker posted to the main thread has run before the
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			try {
				// A real sleep gives the worker thread time. An interrupt is kept on the thread,
				// and the loop goes on until the deadline.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		throw new IllegalStateException(activity.getClass().getSimpleName() + " started no activity");
	}

	@Test
	public void start() {
		radio main = launch().get();
		System.out.println("Activity: " + main.getClass().getName());
		StringBuilder tabs = new StringBuilder();
		for (int id : new int[] { R.id.browse, R.id.live, R.id.fav, R.id.setting }) {
			tabs.append(tabs.length() == 0 ? "" : " | ").append(((TextView) main.findViewById(id)).getText());
		}
		System.out.println("Tabs: " + tabs);
		ListView rows = (ListView) main.findViewById(R.id.dirList);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Builds each row from the adapter with no recycled view, so the row need not be laid
			// out on screen.
			View row = rows.getAdapter().getView(i, null, (ViewGroup) rows);
			System.out.println("Row " + i + ": " + ((TextView) row.findViewById(R.id.title)).getText());
		}
	}
}
