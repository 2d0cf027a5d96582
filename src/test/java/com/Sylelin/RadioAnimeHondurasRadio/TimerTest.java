package com.Sylelin.RadioAnimeHondurasRadio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.Sylelin.RadioAnimeHondurasRadio.dbTools.TimeDbToole;

import org.junit.Test;

public class TimerTest extends AppTestBase {

	private int art(int id) {
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void theSettingDigitsWrapAndSaveAndLiveCountsDownFromThem() {
		launch();
		click(R.id.topSettingImage);
		click(R.id.subtract1);
		assertEquals(R.drawable.c2, art(R.id.hourUp));
		assertEquals(R.drawable.c3, art(R.id.hourDown));
		click(R.id.add1);
		assertEquals(R.drawable.c0, art(R.id.hourUp));
		assertEquals(R.drawable.c0, art(R.id.hourDown));
		click(R.id.add2);
		click(R.id.subtract3);
		assertEquals(R.drawable.c0, art(R.id.minUp));
		assertEquals(R.drawable.c1, art(R.id.minDown));
		assertEquals(R.drawable.c5, art(R.id.secUp));
		assertEquals(R.drawable.c9, art(R.id.secDown));

		click(R.id.topLiveImage);
		TimeDbToole time = new TimeDbToole(main);
		SQLiteDatabase db = time.getReadableDatabase();
		assertEquals("00:01:59", time.query(db));
		db.close();

		idleFor(3000);
		assertEquals(View.VISIBLE, view(R.id.lessTime).getVisibility());
		assertEquals("00:01:56", text(R.id.lessTime));
	}
}
