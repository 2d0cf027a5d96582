package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.Sylelin.RadioAnimeHondurasRadio.dbTools.RadioTableBean;

import java.util.ArrayList;

/**
 * The app's one player. play resolves the station's play URL with PlaylistParser off the main
 * thread, then plays the stream URLs with MediaPlayer in turn until one works. What happens is
 * broadcast under the names in FinalVarConst.
 */
public class PlayerStatic {
	/**
	 * One per process. AppTestBase sets it back to null between tests.
	 */
	private static PlayerStatic sInstance = null;

	private Context mContext;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private MediaPlayer mMediaPlayer = null;
	private RadioTableBean mPlayerNoder = null;
	private boolean mPlayingTarget = false;
	private boolean mShowBuffering = false;
	/**
	 * Raised by every play and stop, so that callbacks of an earlier one are ignored.
	 */
	private int mSession = 0;

	private PlayerStatic(Context context) {
		mContext = context;
	}

	public static synchronized PlayerStatic getInstance(Context context) {
		if (sInstance == null) {
			// Holds the application context, so the singleton keeps no activity alive.
			sInstance = new PlayerStatic(context.getApplicationContext());
		}
		return sInstance;
	}

	public void play(final RadioTableBean radioBean) {
		releasePlayer();
		// Each callback captures this value. Any later play or stop makes it stale.
		final int session = ++mSession;
		mPlayerNoder = radioBean;
		mPlayingTarget = true;
		mShowBuffering = true;
		sendBroadcast(FinalVarConst.BROADCAST_PLAYER_BUFFERING_START);
		// The fetch does network I/O, so it runs off the main thread. stop does not end this
		// thread; its result is dropped by the session check.
		new Thread(new Runnable() {
			@Override
			public void run() {
				PlaylistParser parser = new PlaylistParser();
				parser.parsePlaylist(radioBean.getPlayurl());
				final ArrayList<String> urls = parser.getStreamingArrayList();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (session == mSession) {
							playUrl(session, urls, 0);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Plays urls[index]; on failure moves on to the next one, and stops after the last.
	 */
	private void playUrl(final int session, final ArrayList<String> urls, final int index) {
		// Releases the previous attempt's player before the next URL is tried.
		releasePlayer();
		// An empty URL list ends here at once, as stopped.
		if (index >= urls.size()) {
			mPlayingTarget = false;
			mShowBuffering = false;
			sendBroadcast(FinalVarConst.BROADCAST_PLAYER_STOPPED);
			return;
		}
		MediaPlayer player = new MediaPlayer();
		mMediaPlayer = player;
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// A callback from an older session's player is ignored.
				if (session != mSession) {
					return;
				}
				mp.start();
				mShowBuffering = false;
				sendBroadcast(FinalVarConst.BROADCAST_PLAYER_BUFFERING_END);
				sendBroadcast(FinalVarConst.BROADCAST_PLAYER_PLAYING);
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (session != mSession) {
					return false;
				}
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					mShowBuffering = true;
					sendBroadcast(FinalVarConst.BROADCAST_PLAYER_BUFFERING_START);
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					mShowBuffering = false;
					sendBroadcast(FinalVarConst.BROADCAST_PLAYER_BUFFERING_END);
				}
				return false;
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (session == mSession) {
					// Each failure moves on by one URL, which replaces and releases the current
					// player.
					playUrl(session, urls, index + 1);
				}
				// Returning true means MediaPlayer does not also call onCompletion after the
				// error.
				return true;
			}
		});
		// The stream ended by itself: nothing plays, though the station is still the target.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (session == mSession) {
					// mPlayingTarget stays true, unlike in stop.
					releasePlayer();
					mShowBuffering = false;
					sendBroadcast(FinalVarConst.BROADCAST_PLAYER_PAUSED);
				}
			}
		});
		try {
			player.setDataSource(urls.get(index));
			player.prepareAsync();
		} catch (Exception e) {
			// A synchronous failure also moves on. The recursion is at most urls.size() deep.
			playUrl(session, urls, index + 1);
		}
	}

	public void stop() {
		// Raised before releasing, so callbacks of this session still queued on the handler are
		// dropped.
		mSession++;
		releasePlayer();
		mPlayingTarget = false;
		mShowBuffering = false;
		sendBroadcast(FinalVarConst.BROADCAST_PLAYER_STOPPED);
	}

	private void releasePlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private void sendBroadcast(String action) {
		Intent intent = new Intent(action);
		// Limits delivery to this app's own receivers.
		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	/**
	 * True from play until stop, or until every stream URL failed.
	 */
	public boolean isPlayingTarget() {
		return mPlayingTarget;
	}

	/**
	 * True while the stream is being prepared or buffers.
	 */
	public boolean isShow_Buffering() {
		return mShowBuffering;
	}

	/**
	 * The station last given to play.
	 */
	public RadioTableBean getPlayerNoder() {
		return mPlayerNoder;
	}
}
