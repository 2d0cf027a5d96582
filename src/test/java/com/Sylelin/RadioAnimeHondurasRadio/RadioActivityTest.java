/*
 * Covers behaviour tied to the activity: the quit dialog on back, the ongoing notification while
 * paused, muting music during a phone call, and the ad banner's place and visibility cycle. The
 * tests act on the shared main activity and its Robolectric controller, and advance the looper
 * with idle and idleFor so that posted work and timers run.
 */
package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RadioActivityTest extends AppTestBase {

	/**
	 * Starts playback on the "Radio Directa" row and waits until the player reports it is playing,
	 * which the later steps rely on.
	 */
	private void playRadioDirecta() {
		clickRow(R.id.dirList, "Radio Directa");
		awaitPlayer();
		assertTrue(player().isPlayingTarget());
	}

	/**
	 * Sends a full down and up back key pair, lets the looper run, and returns the newest dialog
	 * after checking that it is the quit prompt.
	 */
	private AlertDialog pressBack() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void backOnAMainPageAsksToQuitAndOkStopsThePlayerAndFinishes() {
		launch();
		// A negative answer must leave the activity open.
		pressBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
		playRadioDirecta();
		// Opening the browse page adds one back-stack entry; the count check after back shows the
		// back press raised the dialog rather than popping that entry.
		click(R.id.topBrowseImage);
		AlertDialog dialog = pressBack();
		assertEquals(1, main.getFragmentManager().getBackStackEntryCount());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the positive answer run before the player and finishing checks.
		idle();
		assertFalse(player().isPlayingTarget());
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavingPostsTheOngoingNotificationAndComingBackCancelsIt() {
		launch();
		playRadioDirecta();
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Pausing posts notification id 0, and resuming cancels it, which leaves the manager
		// empty.
		controller.pause();
		Notification notification = shadowOf(manager).getNotification(0);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("Radio Directa", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		controller.resume();
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void aCallMutesTheMusicUntilItEnds() {
		launch();
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		// Volume 7 is the value to restore: ringing drops it to 0, and going off-hook then idle
		// brings the 7 back.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		idle();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550100");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "5550100");
		idle();
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void theBannerSitsUnderTheContentAndShowsTwoStepsInFour() {
		launch();
		// The banner is searched by type across the whole decor tree, since the test has no id for
		// it.
		AdView banner = findBanner(main.getWindow().getDecorView());
		assertTrue(banner.getParent() instanceof RelativeLayout);
		// The banner's RelativeLayout parent must sit directly inside the android.R.id.content
		// frame.
		assertEquals(android.R.id.content, ((View) banner.getParent().getParent()).getId());
		// After a 2 s start, each 20 s step samples the visibility: invisible, visible, visible,
		// invisible, then the same four again, so two steps in every four show it.
		idleFor(2000);
		int[] expected = { View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE };
		for (int i = 0; i < expected.length; i++) {
			assertEquals("step " + i, expected[i], banner.getVisibility());
			idleFor(20000);
		}
		// After the activity is destroyed, another 20 s must not change the banner, so its timer
		// has to stop with the activity and leave the last state, visible.
		controller.pause().stop().destroy();
		idleFor(20000);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	/**
	 * Depth-first search over children in index order; returns the first AdView met, or null when
	 * the subtree holds none.
	 */
	private static AdView findBanner(View view) {
		if (view instanceof AdView) {
			return (AdView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdView found = findBanner(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
