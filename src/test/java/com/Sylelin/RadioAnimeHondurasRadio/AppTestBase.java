/*
 * Starts each test from the same state as a fresh start of the app. freshProcess puts the app's
 * static fields back before every test, launch runs the whole start-up through AppHost, and the
 * helpers find views, click, read list rows and step the main looper. Each helper that changes the
 * screen idles the looper afterwards, so fragment transactions and posted work have finished
 * before a test asserts.
 */
package com.Sylelin.RadioAnimeHondurasRadio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Sylelin.RadioAnimeHondurasRadio.fragment.LiveFragment;
import com.Sylelin.RadioAnimeHondurasRadio.host.AppHost;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.PlayerStatic;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.radio;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the start command does, in a fresh process: Robolectric keeps the app's
 * static fields from one test to the next, so they are set back to their first values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ActivityController<radio> controller;
	protected radio main;

	/**
	 * The names must match the declared fields exactly, because getDeclaredField throws
	 * NoSuchFieldException otherwise and then every test fails before it starts. With sInstance
	 * set to null, the next getInstance builds a new player on the current application context.
	 */
	@Before
	public void freshProcess() throws Exception {
		setStatic(PlayerStatic.class, "sInstance", null);
		setStatic(LiveFragment.class, "threadStartFlag", "0");
		setStatic(LiveFragment.class, "force_exit_timeRunnable", 0);
		setStatic(LiveFragment.class, "playTime", 0L);
		setStatic(LiveFragment.class, "timelong", 0L);
		setStatic(LiveFragment.class, "hours", 0);
		setStatic(LiveFragment.class, "mins", 0);
		setStatic(LiveFragment.class, "secs", 0);
		setStatic(LiveFragment.class, "playState", false);
		setStatic(LiveFragment.class, "lessTimes", "");
		setStatic(radio.class, "showPage", "");
		setStatic(radio.class, "isShowNotification", true);
	}

	/**
	 * The null target picks the static field, and setAccessible lifts the private access check.
	 * For a primitive field, reflection unwraps the boxed value given.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * The controller is kept so that rotate can recreate this same activity later.
	 */
	protected void launch() {
		controller = AppHost.launch();
		main = controller.get();
	}

	/** Re-creates the main activity from its saved state, as a rotation does. */
	protected void rotate() {
		// recreate destroys the activity and builds a new one from its saved state, so main must
		// be read again. A stale reference would point at the destroyed instance.
		controller.recreate();
		main = controller.get();
		idle();
	}

	/**
	 * Returns the shared player; the first call after freshProcess creates it.
	 */
	protected PlayerStatic player() {
		return PlayerStatic.getInstance(main);
	}

	/**
	 * The fragment now in the content container, which is the visible tab page; null if none is
	 * there.
	 */
	protected Fragment page() {
		return main.getFragmentManager().findFragmentById(R.id.content);
	}

	protected View view(int id) {
		return main.findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void click(int id) {
		// The idle lets fragment transactions started by the click take effect before the test
		// looks.
		view(id).performClick();
		idle();
	}

	/**
	 * idle runs only the tasks that are due now; idleFor also moves the looper clock forward, so
	 * tasks delayed up to that time run too.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The titles that a list shows, row by row. */
	protected List<String> rows(int listId) {
		// getView with a null convertView builds a new row for each position, so the result does
		// not depend on what the ListView has laid out. Rows of titleList hold their text in
		// titleText, and rows of every other list hold it in title.
		ListView list = (ListView) view(listId);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView title = (TextView) row.findViewById(listId == R.id.titleList ? R.id.titleText : R.id.title);
			titles.add(title.getText().toString());
		}
		return titles;
	}

	protected void clickRow(int listId, String title) {
		ListView list = (ListView) view(listId);
		// indexOf takes the first row with this title when titles repeat.
		int position = rows(listId).indexOf(title);
		if (position < 0) {
			throw new AssertionError(title + " is not in " + rows(listId));
		}
		// The view passed is a new row built for the position, and the item id passed is 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		idle();
	}

	protected void back() {
		// popBackStackImmediate returns false and changes nothing when the back stack is empty.
		main.getFragmentManager().popBackStackImmediate();
		idle();
	}

	/** Lets the player fetch its playlist and prepare the stream, until it plays or gives up. */
	protected void awaitPlayer() {
		// Each pass moves the looper clock 50 ms, so posted results and prepare callbacks run, and
		// sleeps 20 ms of real time so the playlist thread can finish. After 20 s the loop ends
		// without failing, so the caller has to check the outcome itself.
		long deadline = System.currentTimeMillis() + 20000;
		while (player().isShow_Buffering() && System.currentTimeMillis() < deadline) {
			idleFor(50);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		idle();
	}
}
