/*
 * The main screen of a radio player, where four top images switch the page in the content
 * container and recolor the tab labels: the chosen tab gets brown with white text, the rest green
 * with black. onCreate builds the views, shows the browse page, registers a call-state listener
 * and starts ads. onPause posts an ongoing notification and onResume removes it. Back on a known
 * page asks before stopping the player and finishing. During a call the listener mutes the music
 * stream and restores the saved volume afterwards. The public static fields outlive any one
 * instance and can be read or set from other classes.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Sylelin.RadioAnimeHondurasRadio.R;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.RadioTableBean;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.BrowseFragment;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.FavFragment;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.LiveFragment;
import com.Sylelin.RadioAnimeHondurasRadio.fragment.SettingFragment;

import java.util.ArrayList;

public class radio extends AdsClassAct implements View.OnClickListener {
	/**
	 * Name of the page on screen; onKeyDown asks before quitting only when it holds browse, fav,
	 * live or setting.
	 */
	public static String showPage = "";
	/**
	 * Read by onPause to decide on posting the notification; the quit dialog's OK clears it so the
	 * pause after finish posts none, and onResume sets it back.
	 */
	public static Boolean isShowNotification = true;
	private PlayerStatic mPlayerStatic;
	private LinearLayout imageTop;
	private LinearLayout bottomChar;
	public static TextView tv1;
	public static TextView tv2;
	public static TextView tv3;
	public static TextView tv4;
	public static ImageView browseImage;
	public static ImageView liveImage;
	public static ImageView favImage;
	public static ImageView settingImage;

	public ArrayList<RadioTableBean> radioInfoList;

	AudioManager am;
	public int volume;
	public static ImageView topBrowseImage;
	public static ImageView topLiveImage;
	public static ImageView topFavImage;
	public static ImageView topSettingImage;
	private FragmentManager fm;
	private FragmentTransaction ft;
	
	/**
	 * Time of the last pause, or of creation, in milliseconds; onResume compares it with now to
	 * decide whether to run execSmartWall again.
	 */
	private long mPauseMs = 0;
    private long mTmpMs = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Set at creation so the onResume that follows straight away sees no long gap and does not
		// run execSmartWall a second time.
		mPauseMs = System.currentTimeMillis();
		mPlayerStatic = PlayerStatic.getInstance(this.getApplicationContext());
		setPhoneLis();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		System.out.println("分辨率：" + dm.heightPixels + "*" + dm.widthPixels);
		imageTop = findViewById(R.id.imageTop);
		bottomChar = findViewById(R.id.bottomChar);
		imageTop.setBackgroundColor(getResources().getColor(R.color.green));
		bottomChar.setBackgroundColor(getResources().getColor(R.color.green));
		tv1 = findViewById(R.id.browse);
		tv2 = findViewById(R.id.live);
		tv3 = findViewById(R.id.fav);
		tv4 = findViewById(R.id.setting);
		browseImage = findViewById(R.id.browseImage);
		liveImage = findViewById(R.id.liveImage);
		favImage = findViewById(R.id.favImage);
		settingImage = findViewById(R.id.settingImage);
		
		browseImage.setImageResource(R.drawable.browse);
		liveImage.setImageResource(R.drawable.live);
		favImage.setImageResource(R.drawable.fav);
		settingImage.setImageResource(R.drawable.setting);
		
		topBrowseImage = findViewById(R.id.topBrowseImage);
		topLiveImage = findViewById(R.id.topLiveImage);
		topFavImage = findViewById(R.id.topFavImage);
		topSettingImage = findViewById(R.id.topSettingImage);
		topBrowseImage.setOnClickListener(this);
		topLiveImage.setOnClickListener(this);
		topFavImage.setOnClickListener(this);
		topSettingImage.setOnClickListener(this);
		
		fm = this.getFragmentManager();
		// A committed transaction cannot be reused, so onClick begins a new one into this field on
		// every click.
		ft = fm.beginTransaction();
		//初始化frameLayout
		browseImage.setBackgroundColor(getResources().getColor(R.color.brown));
		tv1.setBackgroundColor(getResources().getColor(R.color.brown));
		tv1.setTextColor(Color.WHITE);
		liveImage.setBackgroundColor(getResources().getColor(R.color.green));
		tv2.setBackgroundColor(getResources().getColor(R.color.green));
		tv2.setTextColor(Color.BLACK);
		favImage.setBackgroundColor(getResources().getColor(R.color.green));
		tv3.setBackgroundColor(getResources().getColor(R.color.green));
		tv3.setTextColor(Color.BLACK);
		settingImage.setBackgroundColor(getResources().getColor(R.color.green));
		tv4.setBackgroundColor(getResources().getColor(R.color.green));
		tv4.setTextColor(Color.BLACK);
		// add, not replace: the container is empty at a first creation. A re-created activity gets
		// its pages back from the saved state. Later page changes use replace in onClick.
		if (savedInstanceState == null) ft.add(R.id.content, new BrowseFragment(fm));
		ft.commit();
		// Both are set before initAds and execSmartWall run.
		mAdsBannerTop = 0;
		mAdsType = 1;
		
		initAds();
		execSmartWall();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The dialog replaces the default back handling; on other pages the key goes to the
			// superclass unchanged.
			if(showPage=="browse"||showPage=="fav"||showPage=="live"||showPage=="setting"){
				AlertDialog.Builder build = new AlertDialog.Builder(this);
				System.out.println("----------------showPage="+showPage);
				build.setTitle("Message").setMessage("Quit?")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cleared before finish so the onPause that finish triggers does not post
						// a notification for a closed screen.
						isShowNotification = false;
						if (mPlayerStatic != null) {
							mPlayerStatic.stop();
						}
						// A flag in LiveFragment, set before the activity finishes.
						LiveFragment.force_exit_timeRunnable = 1;
						finish();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				// Consuming the key keeps the default back handling from finishing the activity
				// while the dialog waits for an answer.
				return true;
			}
			break;
		default:
			break;
		}
		// Passed on to the superclass only when no dialog was shown.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Each case recolors all four tabs, so the result does not depend on which tab was active
		// before.
		ft = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.topBrowseImage:
			browseImage.setBackgroundColor(getResources().getColor(R.color.brown));
			tv1.setBackgroundColor(getResources().getColor(R.color.brown));
			tv1.setTextColor(Color.WHITE);
			liveImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv2.setBackgroundColor(getResources().getColor(R.color.green));
			tv2.setTextColor(Color.BLACK);
			favImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv3.setBackgroundColor(getResources().getColor(R.color.green));
			tv3.setTextColor(Color.BLACK);
			settingImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv4.setBackgroundColor(getResources().getColor(R.color.green));
			tv4.setTextColor(Color.BLACK);
			ft.replace(R.id.content, new BrowseFragment(fm));
			break;
		case R.id.topLiveImage:
			browseImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv1.setBackgroundColor(getResources().getColor(R.color.green));
			tv1.setTextColor(Color.BLACK);
			liveImage.setBackgroundColor(getResources().getColor(
					R.color.brown));
			tv2.setBackgroundColor(getResources().getColor(R.color.brown));
			tv2.setTextColor(Color.WHITE);
			favImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv3.setBackgroundColor(getResources().getColor(R.color.green));
			tv3.setTextColor(Color.BLACK);
			settingImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv4.setBackgroundColor(getResources().getColor(R.color.green));
			tv4.setTextColor(Color.BLACK);
			ft.replace(R.id.content, new LiveFragment(fm));
			break;
		case R.id.topFavImage:
			browseImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv1.setBackgroundColor(getResources().getColor(R.color.green));
			tv1.setTextColor(Color.BLACK);
			liveImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv2.setBackgroundColor(getResources().getColor(R.color.green));
			tv2.setTextColor(Color.BLACK);
			favImage.setBackgroundColor(getResources().getColor(R.color.brown));
			tv3.setBackgroundColor(getResources().getColor(R.color.brown));
			tv3.setTextColor(Color.WHITE);
			settingImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv4.setBackgroundColor(getResources().getColor(R.color.green));
			tv4.setTextColor(Color.BLACK);
			ft.replace(R.id.content, new FavFragment(fm));
			break;
		case R.id.topSettingImage:
			browseImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv1.setBackgroundColor(getResources().getColor(R.color.green));
			tv1.setTextColor(Color.BLACK);
			liveImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv2.setBackgroundColor(getResources().getColor(R.color.green));
			tv2.setTextColor(Color.BLACK);
			favImage.setBackgroundColor(getResources().getColor(R.color.green));
			tv3.setBackgroundColor(getResources().getColor(R.color.green));
			tv3.setTextColor(Color.BLACK);
			settingImage.setBackgroundColor(getResources().getColor(R.color.brown));
			tv4.setBackgroundColor(getResources().getColor(R.color.brown));
			tv4.setTextColor(Color.WHITE);
			// Unlike the other pages, the settings page is built without the fragment manager.
			ft.replace(R.id.content, new SettingFragment());
			break;
		// An unknown view id still commits an empty transaction, which changes nothing on screen.
		default:
			break;
		}
		// Applies to whichever replace the switch queued.
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onPause() {
		if (isShowNotification) {
			// Shown only while the activity is in the background; onResume cancels it.
			showNotification();
		}
		// Example: paused at T and resumed at T plus 14 minutes, onResume sees 840000 ms, more
		// than the 780000 ms limit, and reruns execSmartWall.
		mPauseMs = System.currentTimeMillis();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Id 0 matches the id used in showNotification, so returning to the screen removes it.
		cancelNotification();
		isShowNotification = true;
		
		mTmpMs = System.currentTimeMillis();
		// 13 * 60 * 1000 = 780000 ms; a gap of exactly 13 minutes does not trigger, because the
		// test is strictly greater.
		if ((mTmpMs - mPauseMs) > 13 * 60 * 1000L){
			execSmartWall();
			// Resets the baseline so the next check measures from this resume until onPause moves
			// it again.
			mPauseMs = mTmpMs;
		}
		
		super.onResume();
	}

	private void showNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				getResources().getString(R.string.app_name),
				System.currentTimeMillis());
		// Ongoing keeps the entry from being swiped away while the app runs in the background;
		// auto cancel removes it when tapped.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 800;
		CharSequence contentTitle = getResources().getString(R.string.app_name);
		CharSequence contentText = "";
		// The text is the current station's title when the player has one, otherwise empty.
		if (mPlayerStatic != null && mPlayerStatic.getPlayerNoder() != null) {
			contentText = mPlayerStatic.getPlayerNoder().getTitle();
		}
		// The MAIN and LAUNCHER action and category make a tap bring back this activity as the
		// launcher icon would; FLAG_UPDATE_CURRENT updates any earlier pending intent with request
		// code 0.
		Intent notificationIntent = new Intent(this, getClass());
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, contentTitle, contentText,
				contentIntent);
		// Reposting with the same id 0 replaces the previous notification instead of adding
		// another.
		notificationManager.notify(0, notification);
	}

	private void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
	}

	void setPhoneLis() {
		// Registration lasts as long as the telephony service holds the listener; the listener
		// object is not kept by the activity.
		TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		MyPhoneCallListener myPhoneCallListener = new MyPhoneCallListener();
		tm.listen(myPhoneCallListener, PhoneStateListener.LISTEN_CALL_STATE); // 监听电话状态语句
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Saves and mutes the music stream when a call starts ringing or goes off hook, and writes the
	 * saved volume back when the call state returns to idle.
	 */
	private class MyPhoneCallListener extends PhoneStateListener {
		private boolean firstEvent = true;
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		/**
		 * Initialized at construction, so with no call yet the volume written back on idle is the
		 * one read here.
		 */
		private int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

		public MyPhoneCallListener() {
			am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Defaults to the saved volume; it only changes on the first ringing or off-hook
			// event.
			int currentVolume = volume;
			switch (state) {
			// 电话拨入状态
			case TelephonyManager.CALL_STATE_RINGING:
				// firstEvent lets the volume be saved only on the first ringing/off-hook event of a
				// call. If RINGING is followed by OFFHOOK, the second event would otherwise read the
				// already muted 0.
				if (firstEvent) {
					currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
					am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
					firstEvent = false;
					// A call that starts while the stream is already at 0 keeps the earlier saved
					// value instead of saving 0.
					if (currentVolume > 0) {
						volume = currentVolume;
					}
				}
				break;
			// 电话挂机状态
			case TelephonyManager.CALL_STATE_IDLE:
				firstEvent = true;
				// With no positive volume saved, for example when the stream was at 0 at
				// construction and no call found it higher, 6 is written instead of leaving the
				// stream silent.
				if (volume <= 0) {
					volume = 6;
				}
				// Example: volume 9, then RINGING saves 9 and mutes, OFFHOOK is skipped because
				// firstEvent is false, and IDLE writes 9 back and rearms firstEvent.
				am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
				break;

			// 当前通话状态,OFFHOOK:摘机状态，接听或者拨打状态
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// Outgoing calls go straight to OFFHOOK without RINGING, so this branch repeats
				// the ringing logic.
				if (firstEvent) {
					currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
					am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
					firstEvent = false;
					if (currentVolume > 0) {
						volume = currentVolume;
					}
				}
				break;
			}
			// Passes the event on after the volume change, so the superclass always sees every
			// state.
			super.onCallStateChanged(state, incomingNumber);
		}
	}
	
	
}
