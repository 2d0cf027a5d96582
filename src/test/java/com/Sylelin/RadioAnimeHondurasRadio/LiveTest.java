/*
 * Tests the live page: the volume bar sets the music stream volume and shows it as a percentage,
 * and the share and logo buttons start the expected intents.
 */
package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import org.junit.Test;

public class LiveTest extends AppTestBase {

	@Test
	public void theVolumeBarSetsTheMusicVolumeAndShowsItsPercentage() throws InterruptedException {
		launch();
		clickRow(R.id.dirList, "Radio Directa");
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		SeekBar bar = (SeekBar) view(R.id.sBar);
		// Integer division truncates the percentage. If max were 15, progress 7 would give 7 * 100
		// / 15 = 46, shown as "46% " with a trailing space.
		bar.setProgress(max / 2);
		assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals((max / 2 * 100 / max) + "% ", text(R.id.mVolume));

		// After the page is left, a volume change made elsewhere is expected not to move the bar,
		// which keeps max / 2.
		click(R.id.topBrowseImage);
		pause(300);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		pause(300);
		assertEquals(max / 2, bar.getProgress());
	}

	/**
	 * Sleeps in real time before idling, so work on other threads gets time to finish and post its
	 * results.
	 */
	private static void pause(long millis) throws InterruptedException {
		Thread.sleep(millis);
		idle();
	}

	@Test
	public void shareOffersTheAppAndTheLogoOpensTheStationsWebsite() {
		launch();
		click(R.id.topLiveImage);
		// With no station chosen yet, the logo is expected to start nothing.
		click(R.id.padiolog);
		assertNull(shadowOf(main).getNextStartedActivity());
		click(R.id.topBrowseImage);
		clickRow(R.id.dirList, "Pop");
		clickRow(R.id.titleList, "Pop Plaza");
		rotate();
		assertEquals("Pop Plaza", text(R.id.title_live));

		// Share wraps an ACTION_SEND plain-text intent in a chooser. Its text is expected to end
		// with the app's package id.
		click(R.id.shear_bottom_live);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));

		// The logo is expected to open the chosen station's page as an ACTION_VIEW intent whose
		// address ends with the station id.
		click(R.id.padiolog);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://localhost:18742/index.html#st03", web.getDataString());
	}
}
