/*
 * Tests the browse tab: opening stations from the directory list, searching through the suggestion
 * box and the search page, and the Recents list. The size limit of Recents comes from the
 * nearlySum string resource.
 */
package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

import com.Sylelin.RadioAnimeHondurasRadio.dbTools.LastDBTool;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.BrowseFragment;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.SearchFragment;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BrowseTest extends AppTestBase {

	/**
	 * Fires IME_ACTION_SEARCH as the keyboard's search key would, then idles so the page change it
	 * causes has taken effect.
	 */
	private void search(String text) {
		MultiAutoCompleteTextView box = (MultiAutoCompleteTextView) view(R.id.auto);
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	/**
	 * String.valueOf turns a null item into the text "null" instead of throwing.
	 */
	private List<String> suggestions() {
		ListAdapter adapter = ((MultiAutoCompleteTextView) view(R.id.auto)).getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(String.valueOf(adapter.getItem(i)));
		}
		return items;
	}

	@Test
	public void eachStationChosenOnBrowseOpensItself() {
		launch();
		clickRow(R.id.dirList, "Radio Directa");
		assertEquals("Radio Directa", text(R.id.title_live));
		// Going back between the two picks checks that the second station replaces the live title
		// and the first one is not shown again.
		back();
		clickRow(R.id.dirList, "Costa Norte");
		assertEquals("Costa Norte", text(R.id.title_live));
	}

	@Test
	public void searchListsMatchesOpensThemAndRemembersTheWords() {
		launch();
		search("pop");
		// The rotation checks that the search page and its results survive the activity being
		// recreated.
		rotate();
		assertTrue(page() instanceof SearchFragment);
		List<String> found = rows(R.id.searchList);
		// Recents is expected first, followed by matches on a category name and on a station name,
		// with a non-matching station left out.
		assertEquals("Recents", found.get(0));
		assertTrue(found.contains("Pop"));
		assertTrue(found.contains("Pop Plaza"));
		assertEquals(-1, found.indexOf("Sakura Waves"));

		clickRow(R.id.searchList, "Pop Plaza");
		assertEquals("Pop Plaza", text(R.id.title_live));
		back();
		clickRow(R.id.searchList, "Pop");
		assertTrue(page() instanceof TitleFragment);
		assertEquals(Arrays.asList("Pop Plaza", "Valle Hits"), rows(R.id.titleList));

		// The newest word is expected first. The third word was not searched in this test, so it
		// must already be stored at launch.
		click(R.id.topBrowseImage);
		search("costa");
		click(R.id.topBrowseImage);
		assertEquals(Arrays.asList("costa", "pop", "nothing"), suggestions());

		// A blank query is expected to stay on Browse and to add no suggestion, so the list is
		// unchanged.
		search("   ");
		assertTrue(page() instanceof BrowseFragment);
		click(R.id.topBrowseImage);
		assertEquals(Arrays.asList("costa", "pop", "nothing"), suggestions());
	}

	@Test
	public void recentsListNewestFirstKeepAtMostNearlySumAndResumeOnLive() {
		launch();
		clickRow(R.id.dirList, "Anime");
		// The rotation between choosing the category and the station checks that the title page
		// survives recreation.
		rotate();
		clickRow(R.id.titleList, "Sakura Waves");
		click(R.id.topBrowseImage);
		clickRow(R.id.dirList, "Radio Directa");
		click(R.id.topBrowseImage);
		clickRow(R.id.dirList, "Recents");
		assertEquals(Arrays.asList("Radio Directa", "Sakura Waves"), rows(R.id.titleList));

		click(R.id.topLiveImage);
		assertEquals("Radio Directa", text(R.id.title_live));
		// The Live tab resumes the station played last, not one picked on the page.
		assertEquals("st05", player().getPlayerNoder().getStationid());

		// The limit is a string resource parsed as an int; a non-numeric value would throw
		// NumberFormatException.
		int limit = Integer.parseInt(main.getString(R.string.nearlySum));
		LastDBTool last = new LastDBTool(main);
		SQLiteDatabase db = last.getWritableDatabase();
		// Two played stations plus limit minus 2 fillers make exactly limit rows. With limit 10,
		// that is 2 + 8 = 10; playing one more makes 11. The test expects 10 rows with the new
		// station first and the oldest one gone.
		for (int i = 0; i < limit - 2; i++) {
			last.insert(db, "x" + i, "Filler " + i, "", "", "", "", "", "", "", "", "", "", "");
		}
		db.close();
		click(R.id.topBrowseImage);
		clickRow(R.id.dirList, "Costa Norte");
		click(R.id.topBrowseImage);
		clickRow(R.id.dirList, "Recents");
		List<String> recents = rows(R.id.titleList);
		assertEquals(limit, recents.size());
		assertEquals("Costa Norte", recents.get(0));
		assertEquals(-1, recents.indexOf("Sakura Waves"));
	}
}
