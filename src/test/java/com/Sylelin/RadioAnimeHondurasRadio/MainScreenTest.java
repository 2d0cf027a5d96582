/*
 * Tests the four tabs: each click shows its page, and only that tab is highlighted. The four
 * arrays are parallel and matched by index, so a tab's area, icon, label and page class must keep
 * the same order in each of them.
 */
package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.ViewGroup;

import com.Sylelin.RadioAnimeHondurasRadio.fragment.BrowseFragment;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.FavFragment;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.LiveFragment;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class MainScreenTest extends AppTestBase {
	private static final int[] TABS = { R.id.topBrowseImage, R.id.topLiveImage, R.id.topFavImage, R.id.topSettingImage };
	private static final int[] IMAGES = { R.id.browseImage, R.id.liveImage, R.id.favImage, R.id.settingImage };
	private static final int[] LABELS = { R.id.browse, R.id.live, R.id.fav, R.id.setting };
	private static final Class<?>[] PAGES = { BrowseFragment.class, LiveFragment.class, FavFragment.class, SettingFragment.class };

	/**
	 * The selected tab is expected to have a brown icon background and a white label; every other
	 * tab green and black. The cast throws ClassCastException if a background is not a plain
	 * colour.
	 */
	private void assertHighlighted(int tab) {
		int brown = main.getResources().getColor(R.color.brown);
		int green = main.getResources().getColor(R.color.green);
		for (int i = 0; i < TABS.length; i++) {
			assertEquals(i == tab ? brown : green, ((ColorDrawable) view(IMAGES[i]).getBackground()).getColor());
			assertEquals(i == tab ? Color.WHITE : Color.BLACK, ((android.widget.TextView) view(LABELS[i])).getCurrentTextColor());
		}
	}

	@Test
	public void eachTabShowsItsPageAndMovesTheHighlight() {
		launch();
		// The rotation comes first; the child count of 1 then checks that recreating the activity
		// does not add a second page to the container.
		rotate();
		assertEquals(1, ((ViewGroup) view(R.id.content)).getChildCount());
		assertTrue(page() instanceof BrowseFragment);
		assertHighlighted(0);
		// The order 1, 2, 3, 0 visits every tab and ends back on Browse, so the highlight has to
		// leave each tab once.
		for (int tab : new int[] { 1, 2, 3, 0 }) {
			click(TABS[tab]);
			assertTrue(PAGES[tab].isInstance(page()));
			assertHighlighted(tab);
		}
	}

	@Test
	public void theOptionsMenuInflates() {
		launch();
		// RoboMenu is Robolectric's in-memory Menu. The test expects true from onCreateOptionsMenu
		// and a settings item with the title "Settings".
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
	}
}
