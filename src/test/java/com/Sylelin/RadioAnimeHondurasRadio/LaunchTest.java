/*
 * Tests the start-up activity firstact and the database helpers. The first test fills the
 * favourites and recents tables before firstact runs. After it hands over to radio, only a
 * favourite whose station id is still in the station list is expected to remain. The second test
 * checks that update renames just the row with the given id in each helper.
 */
package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;


import com.Sylelin.RadioAnimeHondurasRadio.dbTools.DbTools;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.FavDBTool;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.LastDBTool;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.RadioTableBean;
import com.Sylelin.RadioAnimeHondurasRadio.host.AppHost;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.firstact;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.radio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchCopiesTheStationsDropsStaleEntriesAndOpensTheMainScreen() {
		// No activity exists yet, so the tables are filled through the application context before
		// firstact runs.
		Context context = RuntimeEnvironment.getApplication();
		FavDBTool fav = new FavDBTool(context);
		SQLiteDatabase db = fav.getWritableDatabase();
		fav.onCreate(db);
		// st01 is expected to be kept; the row with id "gone" is expected to be removed.
		fav.insert(db, "st01", "Sakura Waves", "Anime", "", "", "st01.png", "", "", "", "", "", "", "");
		fav.insert(db, "gone", "Old station", "", "", "", "", "", "", "", "", "", "", "");
		db.close();
		LastDBTool last = new LastDBTool(context);
		db = last.getWritableDatabase();
		last.insert(db, "gone2", "Older station", "", "", "", "", "", "", "", "", "", "", "");
		// Confirms that the row was written, so the empty result later shows a removal, not a
		// failed insert.
		assertEquals(1, last.getCount(db));
		db.close();

		firstact first = Robolectric.buildActivity(firstact.class).setup().get();
		// The hand-over may come from a worker thread, so awaitStartedActivity polls the looper;
		// it throws after 30 s if no activity is started.
		Intent next = AppHost.awaitStartedActivity(first);
		assertEquals(radio.class.getName(), next.getComponent().getClassName());
		assertTrue(first.isFinishing());

		db = fav.getWritableDatabase();
		assertEquals(Arrays.asList("st01"), ids(fav.query(db)));
		assertEquals(0, new LastDBTool(context).queryAll(db).size());
		db.close();

		// Starts the app the normal way to check the rows of the directory list after the copy.
		launch();
		assertEquals(Arrays.asList("Recents", "Anime", "Pop", "Radio Directa", "Costa Norte"), rows(R.id.dirList));
	}

	@Test
	public void eachHelperRenamesOnlyTheGivenStation() {
		Context context = RuntimeEnvironment.getApplication();
		FavDBTool fav = new FavDBTool(context);
		LastDBTool last = new LastDBTool(context);
		DbTools stations = new DbTools(context);
		SQLiteDatabase favDb = fav.getWritableDatabase();
		SQLiteDatabase lastDb = last.getWritableDatabase();
		SQLiteDatabase stationDb = stations.getWritableDatabase();
		// Two rows per table show whether the rename also reached the row it should skip. The
		// apostrophe in the new title checks that quoted text is stored as given.
		for (String id : new String[] { "a", "b" }) {
			fav.insert(favDb, id, "Old", "", "", "", "", "", "", "", "", "", "", "");
			last.insert(lastDb, id, "Old", "", "", "", "", "", "", "", "", "", "", "");
			stations.insert(stationDb, id, "Old", "", "", "", "", "", "", "", "", "", "", "");
		}
		fav.update(favDb, "a", "Radio d'Or");
		last.update(lastDb, "a", "Radio d'Or");
		stations.update(stationDb, "a", "Radio d'Or");
		// The assertions expect each query to return rows in insertion order: a first, then b.
		for (ArrayList<RadioTableBean> rows : Arrays.asList(fav.query(favDb), last.queryAll(lastDb), stations.query(stationDb))) {
			assertEquals("Radio d'Or", rows.get(0).getTitle());
			assertEquals("Old", rows.get(1).getTitle());
		}
		favDb.close();
		lastDb.close();
		stationDb.close();
	}

	/**
	 * Collects the station ids in the order the query returned them.
	 */
	private static List<String> ids(ArrayList<RadioTableBean> beans) {
		List<String> ids = new ArrayList<String>();
		for (RadioTableBean bean : beans) {
			ids.add(bean.getStationid());
		}
		return ids;
	}
}
