/*
 * Drives the app from the directory list to a station's live page and checks how the player and
 * its controls react, using the shared helpers of AppTestBase such as launch, clickRow,
 * awaitPlayer, view and player. One test follows a station through buffering, playback and a stop
 * click. The other makes each stream URL of the station fail through ShadowMediaPlayer, so the
 * player ends stopped.
 */
package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.Sylelin.RadioAnimeHondurasRadio.fragment.LiveFragment;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends AppTestBase {

	/**
	 * Reads which drawable resource the live play button's background was created from, through
	 * its Robolectric shadow, so the tests can tell the play art from the stop art.
	 */
	private int playButtonArt() {
		return shadowOf(view(R.id.play_bottom_live).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aChosenStationResolvesItsPlaylistPlaysAndStops() {
		launch();
		clickRow(R.id.dirList, "Anime");
		clickRow(R.id.titleList, "Sakura Waves");
		assertTrue(page() instanceof LiveFragment);
		assertEquals("Sakura Waves", text(R.id.title_live));
		assertEquals("Anime soundtracks", text(R.id.info_live));
		// Buffering is expected right after the selection, before awaitPlayer lets the player
		// prepare.
		assertTrue(player().isShow_Buffering());

		awaitPlayer();
		assertTrue(player().isPlayingTarget());
		assertFalse(player().isShow_Buffering());
		assertEquals(R.drawable.stop, playButtonArt());
		assertEquals(View.GONE, view(R.id.progressBar1hc).getVisibility());

		// The same button that starts playback acts as stop while playing.
		click(R.id.play_bottom_live);
		assertFalse(player().isPlayingTarget());
		assertEquals(R.drawable.play, playButtonArt());
	}

	@Test
	public void aStationWhoseStreamsAllFailEndsStopped() {
		launch();
		// These two URLs are the two streams PlaylistParserTest expects from sakura.pls, so both
		// entries fail. They are registered before the station is clicked because the shadow
		// raises the exception when that data source is set.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://localhost:18742/stream.wav"), new IOException("no decoder"));
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://localhost:18742/stream.wav?mirror=2"), new IOException("no decoder"));
		clickRow(R.id.dirList, "Anime");
		clickRow(R.id.titleList, "Sakura Waves");
		awaitPlayer();
		assertFalse(player().isPlayingTarget());
		assertEquals(R.drawable.play, playButtonArt());
		assertEquals(View.GONE, view(R.id.progressBar1hc).getVisibility());
	}
}
