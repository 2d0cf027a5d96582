/*
 * Exercises the sleep timer. The setting page shows six digit images that are stepped by add and
 * subtract buttons, and the value is saved in the TimeDbToole database. The live page then counts
 * down from it and ends by calling System.exit, which a temporary SecurityManager catches so the
 * JVM keeps running.
 */
package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.Sylelin.RadioAnimeHondurasRadio.dbTools.TimeDbToole;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TimerTest extends AppTestBase {

	private int art(int id) {
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Opens a fresh readable database for each call and closes it after the query, so each call
	 * reads what is stored at that moment.
	 */
	private String storedTime() {
		TimeDbToole time = new TimeDbToole(main);
		SQLiteDatabase db = time.getReadableDatabase();
		String stored = time.query(db);
		db.close();
		return stored;
	}

	@Test
	@SuppressWarnings("removal")
	public void theSettingDigitsWrapAndSaveAndLiveCountsDownFromThemToTheExit() throws Exception {
		launch();
		click(R.id.topLiveImage);
		click(R.id.topSettingImage);
		// From 00, subtract on the hour pair wraps to 23 (c2, c3), and add wraps it back to 00.
		click(R.id.subtract1);
		assertEquals(R.drawable.c2, art(R.id.hourUp));
		assertEquals(R.drawable.c3, art(R.id.hourDown));
		click(R.id.add1);
		assertEquals(R.drawable.c0, art(R.id.hourUp));
		assertEquals(R.drawable.c0, art(R.id.hourDown));
		// add2 and subtract3 give minutes 01 and seconds 59; subtract2 then makes minutes 00, and
		// four add3 clicks go 59, 00, 01, 02, 03, giving 00:00:03.
		click(R.id.add2);
		click(R.id.subtract3);
		assertEquals(R.drawable.c0, art(R.id.minUp));
		assertEquals(R.drawable.c1, art(R.id.minDown));
		assertEquals(R.drawable.c5, art(R.id.secUp));
		assertEquals(R.drawable.c9, art(R.id.secDown));
		click(R.id.subtract2);
		for (int i = 0; i < 4; i++) {
			click(R.id.add3);
		}

		// Going back to live stores the setting, and one second later the countdown shows two
		// seconds left.
		click(R.id.topLiveImage);
		assertEquals("00:00:03", storedTime());
		idleFor(1000);
		assertEquals(View.VISIBLE, view(R.id.lessTime).getVisibility());
		assertEquals("00:00:02", text(R.id.lessTime));

		// The timer's length is measured on the wall clock too, so it has to pass for real.
		Thread.sleep(3000);
		final List<Integer> exits = new ArrayList<Integer>();
		// Allows every permission but turns System.exit into a SecurityException that records its
		// status; it is removed in finally so that later code runs without it.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
		try {
			idleFor(2000);
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(View.GONE, view(R.id.lessTime).getVisibility());
		// Exactly one exit with status 0, and the stored time is reset to zero.
		assertEquals("[0]", exits.toString());
		assertEquals("00:00:00", storedTime());
	}
}
