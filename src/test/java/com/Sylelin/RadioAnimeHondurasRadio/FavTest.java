/*
 * Tests the heart button on the live page and the Favourites tab. The assertions expect the hart
 * art on a station that is not a favourite and nofav on one that is. The list is expected newest
 * first, with at most favSum entries.
 */
package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.widget.ListView;

import com.Sylelin.RadioAnimeHondurasRadio.dbTools.FavDBTool;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.FavFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FavTest extends AppTestBase {

	/**
	 * Compares the resource id that Robolectric recorded when the drawable was made, so the test
	 * checks which art was set, not its pixels.
	 */
	private int heartArt() {
		return shadowOf(((ImageView) view(R.id.fav_bottom_live)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theHeartStoresFavouritesThatTheFavTabListsNewestFirst() {
		launch();
		clickRow(R.id.dirList, "Anime");
		clickRow(R.id.titleList, "Otaku FM");
		// Before the click this station is not a favourite. After it, the nofav art marks it as
		// saved.
		assertEquals(R.drawable.hart, heartArt());
		click(R.id.fav_bottom_live);
		assertEquals(R.drawable.nofav, heartArt());
		click(R.id.topBrowseImage);
		clickRow(R.id.dirList, "Radio Directa");
		click(R.id.fav_bottom_live);

		click(R.id.topFavImage);
		rotate();
		assertTrue(page() instanceof FavFragment);
		assertEquals(Arrays.asList("Radio Directa", "Otaku FM"), rows(R.id.titleList));
		ListView list = (ListView) view(R.id.titleList);
		// Row 1 is the older favourite; its logo is expected to load from its stored icon name.
		ImageView logo = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imgList);
		assertNotNull(logo.getDrawable());

		// Reopened from the favourites list, the station still shows as a favourite. A second
		// click is expected to remove it from the list.
		clickRow(R.id.titleList, "Otaku FM");
		assertEquals("Otaku FM", text(R.id.title_live));
		assertEquals(R.drawable.nofav, heartArt());
		click(R.id.fav_bottom_live);
		assertEquals(R.drawable.hart, heartArt());
		click(R.id.topFavImage);
		assertEquals(Arrays.asList("Radio Directa"), rows(R.id.titleList));
	}

	@Test
	public void favouritesKeepAtMostFavSumDroppingTheOldest() {
		launch();
		// The limit is parsed from the favSum string resource.
		int limit = Integer.parseInt(main.getString(R.string.favSum));
		FavDBTool fav = new FavDBTool(main);
		SQLiteDatabase db = fav.getWritableDatabase();
		fav.onCreate(db);
		// Exactly limit fillers fill the table. With limit 5, saving one more makes 6, and the
		// test expects 5 rows with the new station first and Filler 0, the oldest, gone.
		for (int i = 0; i < limit; i++) {
			fav.insert(db, "x" + i, "Filler " + i, "", "", "", "", "", "", "", "", "", "", "");
		}
		db.close();
		clickRow(R.id.dirList, "Costa Norte");
		click(R.id.fav_bottom_live);
		click(R.id.topFavImage);
		List<String> favs = rows(R.id.titleList);
		assertEquals(limit, favs.size());
		assertEquals("Costa Norte", favs.get(0));
		assertEquals(-1, favs.indexOf("Filler 0"));
	}
}
