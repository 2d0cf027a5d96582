package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import org.junit.Test;

public class LiveTest extends AppTestBase {

	@Test
	public void theVolumeBarSetsTheMusicVolumeAndShowsItsPercentage() {
		launch();
		clickRow(R.id.dirList, "Radio Directa");
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		((SeekBar) view(R.id.sBar)).setProgress(max / 2);
		assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals((max / 2 * 100 / max) + "% ", text(R.id.mVolume));
	}

	@Test
	public void shareOffersTheAppAndTheLogoOpensTheStationsWebsite() {
		launch();
		clickRow(R.id.dirList, "Pop");
		clickRow(R.id.titleList, "Pop Plaza");

		click(R.id.shear_bottom_live);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));

		click(R.id.padiolog);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://localhost:18742/index.html#st03", web.getDataString());
	}
}
