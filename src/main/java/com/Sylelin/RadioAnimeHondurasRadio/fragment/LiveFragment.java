/*
 * Shows the selected radio station, plays it through the shared PlayerStatic player, and keeps the
 * play button and buffering spinner in step with the player's broadcasts. onCreate takes the
 * station from the arguments (recording it in the recent list) or falls back to the last recent
 * entry, starts playback and, once per process, starts a one-second countdown loop that can end
 * the process. onActivityCreated binds views, loads the logo from assets, and wires the volume,
 * favourite, share and website actions. It also starts a 100 ms volume-polling thread that
 * onDestroyView interrupts. Favourites, recent stations and the countdown setting are kept through
 * three database helpers.
 */
package com.Sylelin.RadioAnimeHondurasRadio.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.Sylelin.RadioAnimeHondurasRadio.R;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.FavDBTool;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.LastDBTool;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.RadioTableBean;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.TimeDbToole;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.FinalVarConst;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.PlayerStatic;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.radio;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Suppressed because the app's constructor takes a FragmentManager. The system re-creates this
 * fragment through the one without arguments.
 */
@SuppressLint("ValidFragment")
public class LiveFragment extends Fragment {
	
	private FragmentManager fm;
	@SuppressLint("ValidFragment")
	public LiveFragment(FragmentManager fm) {
		
		this.fm=fm;
	}
	public LiveFragment() {
	}
	static ImageView playButton ;
	ImageView shareButton ;
	ImageView favButton ;
	TextView genreInfo ;
	ImageView radioLogo;
	Bitmap bitmap = null ;
	TextView titleInfo ;
	RadioTableBean radioBean;
	AudioManager mAudioManager ;
	TextView mVolume ;
	Thread myVolThread = null ;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so
	 * volume messages from the polling thread are handled there.
	 */
	Handler myHandler = new MyHandler();
	long currTime=0 ;
	static TextView lessTime ;
	private SeekBar seekBar1;
	/**
	 * True when no countdown length is stored; while true, the countdown loop never ends the
	 * process.
	 */
	static boolean playState = false ;
	public static int force_exit_timeRunnable = 0 ;
	/**
	 * Start of the timing window in milliseconds; the exit check in TimeRunnable also requires it
	 * to be non-zero.
	 */
	static long playTime = 0 ;
	static int playFlag = 0 ;
	String currPlayURL="" ;
	static HashMap<String ,String> playUrlMap = new HashMap<String,String>() ;
	String webUrl = "" ;
	Bundle b = null  ;
	ProgressBar tBufferingFlag = null ;
	int onClickFlag = 0 ;
	ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	TimeRunnable timeRunnable = null ;
	PlayRunnable playRunnable = null ;
	static String threadStartFlag ="0" ;
	static int currPosition = 0 ;
	Spinner spinner1 ;
	/**
	 * Countdown length in milliseconds, produced by getSec from the stored setting.
	 */
	static long timelong = 0;
	/**
	 * Remaining countdown as separate hours, minutes and seconds; getLessTime lowers them by one
	 * second per tick, and stopPlay sets all three to zero.
	 */
	static int hours = 0 ;
	static int mins = 0 ;
	static int secs = 0 ;
	static Handler timeHandler=new Handler();
	static Handler playHandler = new Handler() ;
	/**
	 * Raw "hh:mm:ss" text last read from the countdown setting.
	 */
	static String lessTimes = "" ;
	static String selectFlag = "0" ;
	
	/**
	 * Obtained through getInstance with the application context, so its play state outlives this
	 * fragment.
	 */
	private PlayerStatic mPlayerStatic ;
	// Kept for the countdown loop, which outlives the fragment that started it.
	private Context appContext ;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy. The registration must stay paired with
	 * that unregister call, or the activity leaks the receiver.
	 */
	void registerBroadcastReceiver4Player(){
		IntentFilter myIntentFilter = new IntentFilter();
		
		myIntentFilter.addAction(FinalVarConst.BROADCAST_PLAYER_BUFFERING_START);
		myIntentFilter.addAction(FinalVarConst.BROADCAST_PLAYER_BUFFERING_END);
		
		myIntentFilter.addAction(FinalVarConst.BROADCAST_PLAYER_PAUSED);
		myIntentFilter.addAction(FinalVarConst.BROADCAST_PLAYER_PLAYING);
		
		myIntentFilter.addAction(FinalVarConst.BROADCAST_PLAYER_STOPPED);
		myIntentFilter.addAction(FinalVarConst.BROADCAST_PLAYER_ICY_UPDATED);
		
		getActivity().registerReceiver(processInfoReceiver, myIntentFilter);
	}
	
	/**
	 * Turns each player state broadcast into button and spinner updates. Callbacks can arrive
	 * before the views are bound, which is why the helpers check for null.
	 */
	BroadcastReceiver processInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if( FinalVarConst.BROADCAST_PLAYER_BUFFERING_START.equals(action) ){		//启动了buffering
				// Buffering means a play target is set, so the button is also switched to its stop
				// icon here.
				displayBufferingFlag();
				setPlayBtnState();
			}else if( FinalVarConst.BROADCAST_PLAYER_BUFFERING_END.equals(action) ){	//结束了buffering
				hideBufferingFlag();
			}else if( FinalVarConst.BROADCAST_PLAYER_PLAYING.equals(action) ){			//开始了播放
				setPlayBtnState();
				System.out.println("FinalVarConst.BROADCAST_PLAYER_PLAYING == >  BROADCAST_PLAYER_PLAYING");
			}else if( FinalVarConst.BROADCAST_PLAYER_PAUSED.equals(action) ){			//播放被暂停或停止
				setPlayBtnState();
				System.out.println("FinalVarConst.BROADCAST_PLAYER_PAUSED == >  BROADCAST_PLAYER_PAUSED");
				hideBufferingFlag();
			}else if( FinalVarConst.BROADCAST_PLAYER_STOPPED.equals(action) ){
				System.out.println("FinalVarConst.BROADCAST_PLAYER_STOPPED == >  BROADCAST_PLAYER_STOPPED");
				hideBufferingFlag();
				setPlayBtnState();
			}else if( FinalVarConst.BROADCAST_PLAYER_ICY_UPDATED.equals(action) ){
				
				try{
					intent.getStringExtra(FinalVarConst.BROADCAST_ICY_URL);
				}catch(Exception e){
					
				}
			}
		}
	};
	/**
	 * Shows the indicator only when the player reports that buffering should be visible;
	 * hideBufferingFlag always hides it.
	 */
	void displayBufferingFlag(){
		if( null != mBufferingIndicator ){
			if( null != mPlayerStatic && mPlayerStatic.isShow_Buffering() ){
				mBufferingIndicator.setVisibility(View.VISIBLE);
			}
		}
	}
	void hideBufferingFlag(){
		if( null != mBufferingIndicator ){
			mBufferingIndicator.setVisibility(View.GONE);
		}
	}
	/**
	 * The icon follows isPlayingTarget, the requested state, so it shows stop as soon as play is
	 * requested, even before audio starts. mPlayerStatic is not null-checked because onCreate sets
	 * it before registering the receiver.
	 */
	private void setPlayBtnState(){
		int res = R.drawable.play;
		if( mPlayerStatic.isPlayingTarget() ){
			res = R.drawable.stop;
		}
		if( null != playButton ){
			playButton.setBackgroundResource(res);
		}
	}
	private View mBufferingIndicator ;
	
	/**
	 * Sets visibility both ways from the player's current flag; it is used once after binding,
	 * when no broadcast has arrived yet.
	 */
	private void setBufferingFlag(){
		if( null != mBufferingIndicator ){
			if( null != mPlayerStatic && mPlayerStatic.isShow_Buffering() ){
				mBufferingIndicator.setVisibility(View.VISIBLE);
			}else{
				mBufferingIndicator.setVisibility(View.GONE);
			}
		}
	}
	 

	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getActivity().getApplicationContext();
		// Must run before registerBroadcastReceiver4Player, because the receiver's callbacks
		// dereference mPlayerStatic through setPlayBtnState.
		mPlayerStatic = PlayerStatic.getInstance( getActivity().getApplicationContext() );
		

		 registerBroadcastReceiver4Player();
		 //导航
		 radio.browseImage.setBackgroundColor(getResources().getColor(R.color.green));
		 radio.tv1.setBackgroundColor(getResources().getColor(R.color.green));
		 radio.tv1.setTextColor(android.graphics.Color.BLACK);
		 // Marks the live tab as current with brown and white text; the other three tabs are reset
		 // to green with black text.
		 radio.liveImage.setBackgroundColor(getResources().getColor(R.color.brown));
		 radio.tv2.setBackgroundColor(getResources().getColor(R.color.brown));
		 radio.tv2.setTextColor(android.graphics.Color.WHITE);
		 radio.favImage.setBackgroundColor(getResources().getColor(R.color.green));
		 radio.tv3.setBackgroundColor(getResources().getColor(R.color.green));
		 radio.tv3.setTextColor(android.graphics.Color.BLACK);
		 radio.settingImage.setBackgroundColor(getResources().getColor(R.color.green));
		 radio.tv4.setBackgroundColor(getResources().getColor(R.color.green));
		 radio.tv4.setTextColor(android.graphics.Color.BLACK);

		 System.out.println(playHandler.getLooper().getThread());
		 System.out.println("----------------liveFragment onCreate()-----------------------");
		 
		 b = this.getArguments() ;
		 timeRunnable = new TimeRunnable();
		 playRunnable = new PlayRunnable();
		 
		 // Arguments are present when a station was picked elsewhere; the parcelable "radio" entry
		 // holds it.
		 if(b!= null){
			radio.showPage="title";
			radioBean = b.getParcelable("radio") ;
			System.out.println("title============" + radioBean.getTitle());
			
			// Trims the recent list before inserting: with nearlySum 5 and five rows, one row is
			// removed and setLastTime adds one back, leaving five. The resource must parse as an
			// integer.
			deleteRecentData(Integer.parseInt(getString(R.string.nearlySum))); 
			setLastTime(radioBean);
			playUrlMap.clear() ;
			
			webUrl = radioBean.getWebsite();
		}else{
			radio.showPage="live";
			// Without arguments, the last element returned by queryAll is used; if the table is
			// empty, radioBean stays null and nothing plays.
			radioBean = getLastTime() ;
			if(radioBean!=null ){
				
				playUrlMap.clear() ;
				webUrl = radioBean.getWebsite();
			}
		}
		if( null != radioBean ){
			// Runs on every onCreate that has a station, including when the fragment is
			// re-created.
			mPlayerStatic.play(radioBean);
		}
		 
		// threadStartFlag is static, so the one-second countdown loop starts once per process, not
		// once per fragment instance. Recreating the fragment does not add a second loop.
		if(threadStartFlag.equals("0")){
			threadStartFlag = "1" ;
			threadTime();
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reads the countdown setting before the view exists, which sets timelong and playState
		// for the loop.
		getTimeLong() ;
		return inflater.inflate(R.layout.live, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tBufferingFlag =  getView().findViewById(R.id.progressBar1hc);
		playButton = getView().findViewById(R.id.play_bottom_live);
		shareButton = getView().findViewById(R.id.shear_bottom_live);
		favButton = getView().findViewById(R.id.fav_bottom_live);
		radioLogo = getView().findViewById(R.id.padiolog);
		lessTime = getView().findViewById(R.id.lessTime);
		
		// The countdown label starts hidden; TimeRunnable shows it whenever the value is not
		// 00:00:00.
		lessTime.setText("00:00:00"); 
		
		lessTime.setVisibility(View.GONE);
		if(radioBean!=null){
			// The icon shows the action a tap will take: nofav when the station is already a
			// favourite, hart when it is not.
			boolean isExist = searchFav(radioBean.getStationid()) ;
			if(isExist){
				favButton.setImageResource(R.drawable.nofav);
			}else{
				favButton.setImageResource(R.drawable.hart);
			}
		}
		// The buffering helpers can only reach the progress bar once this assignment has run.
		mBufferingIndicator = tBufferingFlag;
		setPlayBtnState();
		setBufferingFlag();
		if( null != radioBean ){
			try {
				// The logo is read from assets under logoImg by icon name. On an IOException the
				// trace is printed and the layout's default image stays.
				InputStream logo = getActivity().getApplicationContext().getAssets().open("logoImg/"+radioBean.getIconname());
				bitmap = BitmapFactory.decodeStream(logo);
				logo.close();
				radioLogo.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		titleInfo = getView().findViewById(R.id.title_live);
		genreInfo = getView().findViewById(R.id.info_live);
		mVolume=getView().findViewById(R.id.mVolume);
		spinner1 = getView().findViewById(R.id.spinnerBase1);

		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity().getApplicationContext(), 
				dataList,
				R.layout.spinner_board,  
				new String[] {"playURL", "ivLogo"},  
				new int[] {R.id.item_title, R.id.imageViewLogo}); 
		
		spinner1.setAdapter(simpleAdapter);
		
		// Must be set before setVolume below, which reads the stream's range and level from it.
		mAudioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		seekBar1=getView().findViewById(R.id.sBar);
		setVolume(seekBar1);
		if(radioBean!=null){
			titleInfo.setText(radioBean.getTitle());
			genreInfo.setText(radioBean.getGenre());
		}
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Writing the volume then re-reading it through setVolume keeps the bar and label
				// in step with the value the system actually applied.
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				setVolume(seekBar);
			}

		}); 
		radioLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openWebsite();
			}
		});
		
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("---------------1111111111111111111-----------------------");
				if(mPlayerStatic.isPlayingTarget()){
					System.out.println("---------------stop playButton-----------------------");
					stopPlay();
				}else{
					System.out.println("---------------start playButton-----------------------");
					startPlay();
				}
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareOther();
			}
		});
		favButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Favourite status is read from the database rather than from the icon, so the
				// toggle stays correct even if the icon is stale.
				if(radioBean!=null){
					boolean isExist = searchFav(radioBean.getStationid()) ;
					if(!isExist){
						favButton.setImageResource(R.drawable.nofav);
						favData();
					}else{
						favButton.setImageResource(R.drawable.hart);
						deleteFav(radioBean.getStationid());
					}
				}
			}
		});
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  
            @Override  
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {  
            }  
              
            @Override  
            public void onNothingSelected(AdapterView<?> adapterView) {  
            }  
        });
		
		// Posts PROGRESS_CHANGED every 100 ms so the bar follows volume changes made elsewhere,
		// such as hardware keys. It runs while this view exists; onDestroyView interrupts it.
		myVolThread = new Thread(new myVolThread());
		myVolThread.start();
	}
	@Override
	public void onDestroyView() {
		// Ends the polling loop; if the thread is sleeping, the InterruptedException path sets the
		// flag again so the loop still exits.
		myVolThread.interrupt();
		super.onDestroyView();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * The label shows integer percent: with max 15 and volume 7, 7*100/15 gives 46%.
	 */
	private void setVolume(SeekBar seekBar1){
		int max=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		seekBar1.setMax(max);
		int volume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		seekBar1.setProgress(volume);
		mVolume.setText((volume*100/max)+"% ");
	}
	/**
	 * Scans every favourite row and sets flag to 1 on a matching station id, so a station is never
	 * inserted twice. Then it trims the table to favSum.
	 */
	public void favData(){
		if(radioBean!=null){
			FavDBTool dbTools = new FavDBTool(getActivity().getApplicationContext());
			SQLiteDatabase db = dbTools.getWritableDatabase();
			dbTools.onCreate(db);
			ArrayList<RadioTableBean> contactList  =  dbTools.query(db);
			int flag = 0 ;
			if( contactList != null && contactList.size() > 0 ) {
		        for (RadioTableBean c : contactList) {
		            if(radioBean.getStationid().equals( c.getStationid())){
		            	flag = 1 ;
		            }
		        }
		    }
			if(flag == 0){
				dbTools.insert(db, radioBean.getStationid()
	    				,radioBean.getTitle()
	    				,radioBean.getDir1()
	    				,radioBean.getGenre()
	    				,radioBean.getStreamlanguage()
	    				,radioBean.getIconname()
	    				,radioBean.getPlayurl()
	    				,radioBean.getWebsite()
	    				,radioBean.getIconurl()
	    				,radioBean.getBandwidth()
	    				,radioBean.getF1()
	    				,radioBean.getF2()
	    				,radioBean.getF3());
			}
			db.close();
			deleteFirstRs(Integer.parseInt(getString(R.string.favSum)));
			
		}
	}
	/**
	 * When the row count exceeds sum, deletes only the first row returned by query. With sum 20
	 * and 21 rows, one is removed, leaving 20; each call removes at most one row.
	 */
	public void deleteFirstRs(int sum){
			FavDBTool dbTools = new FavDBTool(getActivity().getApplicationContext());
			SQLiteDatabase db = dbTools.getWritableDatabase();
			dbTools.onCreate(db);
			ArrayList<RadioTableBean> contactList  =  dbTools.query(db);
			String stationid = "";
			if( contactList != null && contactList.size() > sum ) {
		        Iterator<RadioTableBean> iterator = contactList.iterator();
		        if (iterator.hasNext()) {
		            RadioTableBean c = iterator.next();
		            stationid = c.getStationid();
		        }
		        dbTools.delete(db, stationid);
		    }
			db.close();
	}
	
	/**
	 * Uses >= because it runs before an insert. With sum 5 and five rows, one row goes, so five
	 * remain after the next insert.
	 */
	public void deleteRecentData(int sum){
		LastDBTool dbt = new LastDBTool(getActivity().getApplicationContext());
		SQLiteDatabase db  = dbt.getWritableDatabase();
    	dbt.onCreate(db);
    	ArrayList<RadioTableBean> contactList  = dbt.queryAll(db);
    	String stationid = "";
    	if( contactList != null && contactList.size() >= sum ) {
    		 Iterator<RadioTableBean> iterator = contactList.iterator();
    		 if (iterator.hasNext()) {
    			 RadioTableBean c = iterator.next();
    			 stationid = c.getStationid();
    		 }
    		dbt.delete(db, stationid);
    	}
    	dbt.close();
	}
	
	
	/**
	 * Deletes any row with the same station id before inserting, so a station is re-added rather
	 * than listed twice.
	 */
	public void setLastTime(RadioTableBean rtb){

		LastDBTool dbt = new LastDBTool(getActivity().getApplicationContext());
		SQLiteDatabase db  = dbt.getWritableDatabase();
    	dbt.onCreate(db);
    	RadioTableBean r = dbt.query(db, rtb.getStationid());
    	if(r!=null){
    		dbt.delete(db,r.getStationid());
    	}
		dbt.insert(db, rtb.getStationid()
					,rtb.getTitle()
					,rtb.getDir1()
					,rtb.getGenre()
					,rtb.getStreamlanguage()
					,rtb.getIconname()
					,rtb.getPlayurl()
					,rtb.getWebsite()
					,rtb.getIconurl()
					,rtb.getBandwidth()
					,rtb.getF1()
					,rtb.getF2()
					,rtb.getF3());
		dbt.close();
	}
	
	/**
	 * Loops over every row and keeps the final one, so which station counts as last depends on the
	 * order queryAll returns; returns null for an empty table.
	 */
	public RadioTableBean getLastTime(){
		LastDBTool dbt = new LastDBTool(getActivity().getApplicationContext());
		SQLiteDatabase db  = dbt.getWritableDatabase();
    	dbt.onCreate(db);
    	ArrayList<RadioTableBean> contactList = dbt.queryAll(db);
    	RadioTableBean rtb = null ;
    	if( contactList != null && contactList.size() > 0 ) {
   	        for (RadioTableBean c : contactList) {
   	            rtb = c ;
   	        }
    	}
    	dbt.close();
    	return rtb ;
	}
	
	public void doPlay(){
		
	}
	/**
	 * Besides stopping the player, this zeroes the countdown fields and playFlag. The spinner is
	 * set to INVISIBLE, which keeps its layout space, unlike the GONE used by hideBufferingFlag.
	 */
	public void stopPlay(){
		System.out.println("-----------stop play-----------------");
		mPlayerStatic.stop();
		
		hours = 0 ;
		mins = 0 ;
		secs = 0 ;
										
		playFlag = 0 ;
					
		playButton.setBackgroundResource(R.drawable.play);
		tBufferingFlag.setVisibility(View.INVISIBLE);
	}

	
	 private void openWebsite( ) {
		 // webUrl is "" when no station is loaded; there is then no page to open.
		 if (webUrl == null || webUrl.isEmpty()) return;
		 Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse( webUrl  ));  
         startActivity(intent);
	 }
	 public void threadTime(){    
		 // The first tick comes after one second; TimeRunnable then schedules each following tick
		 // itself.
		 timeHandler.postDelayed(timeRunnable, 1000);
    }
	 public void startPlay(){
				// The stop icon is set at once, before any broadcast. A later PAUSED or STOPPED
				// broadcast resets it through setPlayBtnState.
				playButton.setBackgroundResource(R.drawable.stop);
				mPlayerStatic.play(radioBean);
	 }
	 //得到倒数的时间
	 public void getTimeLong(){
		 // A missing or empty setting gives timelong 0 and so playState true, which turns off the
		 // exit check.
		 TimeDbToole dbt = new TimeDbToole(getActivity().getApplicationContext());
		 SQLiteDatabase db  = dbt.getReadableDatabase();
		 dbt.onCreate(db);
		 String t = dbt.query(db);
		 if(t!=null && !t.isEmpty()){
			 lessTimes = t ;
			 timelong =  getSec(t);
		 }else{
			 timelong = 0 ;
		 }
		 if(timelong==0){
			 playState = true ;
		 }else{
			 playState = false ;
		 }
		 db.close();
	 }
	 //获得当前时间的毫秒值
	 public long getTime(){
		 // Wall-clock milliseconds, compared with playTime+timelong in the exit check.
		 Calendar c = Calendar.getInstance(); 
	     return c.getTimeInMillis();
	 }
	 
	 /**
	  * Parses "h:m:s" into milliseconds: "01:30:15" gives 3600+1800+15 = 5415 s, returned as
	  * 5415000. Fields after the third are ignored, a lone "2" gives 7200000, and non-numeric
	  * parts throw NumberFormatException.
	  */
	 public long getSec(String time){
			String[] strTime = time.split(":");
			int secs = 0 ;
			if(strTime.length > 0){
				for(int i = 0 ; i < strTime.length ; i++){
					switch (i) {
					case 0:
						secs = Integer.parseInt(strTime[0])*3600 ;
						break;
	
					case 1:
						secs = secs + Integer.parseInt(strTime[1])*60;
						break;
					case 2:
						secs = secs + Integer.parseInt(strTime[2]);
						break;
					default:
						break;
					}
				}
			}
			return secs*1000 ;
		}
	 /**
	  * Each tick lowers the counter by one second, updates the shared label and tests the exit
	  * condition. Exceptions are swallowed so that rescheduling still happens.
	  */
	 class TimeRunnable implements Runnable {
	        @Override
	        public void run() {
	        	try{
		        	currTime = getTime();
		        	String lesstime = getLessTime(lessTimes); 
		        	System.out.println("lesstime="+lesstime);
		        	lessTime.setText(lesstime);
		        	if(lesstime.equalsIgnoreCase("00:00:00")){
		        		lessTime.setVisibility(View.GONE);
		        	}else{
		        		lessTime.setVisibility(View.VISIBLE);
		        	}
		        	
		        	// Exit needs the configured length to have passed since playTime, the counter
		        	// at 00:00:00, a non-zero playTime, and a stored countdown (playState false).
		        	// updateSetting stores 00:00:00 first so the countdown is not active after the
		        	// next start.
		        	if(playTime+timelong<=currTime && hours == 0 && mins == 0 && secs ==0 && playTime!=0 && !playState ){
		        		updateSetting();
		        		System.exit(0);
		        	}
	            }catch(Exception e){
	            	
	            }
	        	System.out.println("---------------theand postDelayed----------------force_exit_timeRunnable="+force_exit_timeRunnable);
	        	// A non-zero force_exit_timeRunnable stops the loop after the current tick; the
	        	// loop cannot restart because threadStartFlag stays "1".
	        	if(force_exit_timeRunnable==0){
	        		timeHandler.postDelayed(timeRunnable, 1000);
	        	}
	        }
	 }
	 class PlayRunnable implements Runnable {
	        @Override
	        public void run() {
	        	System.out.println("---------------33333333333333333-----------------------");
	        }
	 }
	 
	 class MyHandler extends Handler {  
 	    /**
 	     * Runs on the thread that created the fragment, so setVolume touches views there and not on
 	     * the polling thread.
 	     */
 	    @Override  
 	    public void handleMessage(Message msg) {  
 	        switch (msg.what){  
	 	        case PROGRESS_CHANGED:  
	 	            setVolume(seekBar1);  
	 	            break;  
 	        }  
 	    } 
 	}
	 
	/**
	 * Sends a new Message every 100 ms until interrupted. Restoring the interrupt flag in the
	 * catch is what lets the while check end the loop.
	 */
	class myVolThread implements Runnable {        // thread
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				Message message = new Message();
				message.what = PROGRESS_CHANGED;
				myHandler.sendMessage(message);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}
	/**
	 * Message code shared by the polling thread and MyHandler.
	 */
	final static protected int PROGRESS_CHANGED = 0x101;
	
	/**
	 * Works only on the static hours, mins and secs fields, borrowing as it goes: 01:00:00 becomes
	 * 00:59:59, 00:01:00 becomes 00:00:59, and 00:00:00 stays at zero.
	 */
	public String getLessTime(String less) {
		if(secs!=0){
			secs--;
		}else if(mins!=0 && secs == 0){
			secs = 59 ;
			mins--;
		}else if(secs == 0 && mins == 0 && hours!=0){
			hours--;
			mins = 59 ;
			secs = 59 ;
		}
		return formatTime(hours)+":"+formatTime(mins)+":"+formatTime(secs);
	}
	public void initLessTime(String less){
		// Expects "hh:mm:ss". An empty string splits into one element, so all three fields become
		// zero.
		String[] strTime = less.split(":");
		System.out.println("----------------strTime="+strTime.length);
		if (strTime != null && strTime.length != 0 && strTime.length != 1) {
			hours = Integer.parseInt(strTime[0]);
			mins = Integer.parseInt(strTime[1]);
			secs = Integer.parseInt(strTime[2]);
		}else{
			hours = 0 ;
			mins = 0 ;
			secs = 0 ;
		}
	}
	/**
	 * Pads to two digits: 7 becomes "07" and 12 stays "12".
	 */
	public String formatTime(int time){
		String times = "" ;
		if(time<10){
			times = "0"+time ;
		}else{
			times = time+"" ;
		}
		return times ;
	}
	
	public void shareOther() {
		// Plain-text share whose body ends with a store link built from this app's package name;
		// the chooser is titled with the activity title.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,
				"My favorite Android App:" + getString(R.string.app_name));
		intent
				.putExtra(
						Intent.EXTRA_TEXT,
						"This is one of my favorite application, I highly recommend it to you."
								+ "https://play.google.com/store/apps/details?id="
								+ getActivity().getPackageName());
		startActivity(Intent.createChooser(intent, getActivity().getTitle()));
	}
	
	//更新setting 倒计时
	void updateSetting(){
		// Uses appContext because the countdown loop may call this after the fragment has left its
		// activity. Storing 00:00:00 makes getTimeLong yield 0 on later reads.
		TimeDbToole dbt = new TimeDbToole(appContext);
		SQLiteDatabase db  = dbt.getWritableDatabase();
		dbt.onCreate(db);
		dbt.delete(db);
		dbt.insert(db, "00:00:00");
		db.close();
	}
	
	public boolean searchFav(String stationid){
		// Opens, queries and closes the database on every call, so it is cheap to call from click
		// handlers but not free.
		FavDBTool dbt = new FavDBTool(getActivity().getApplicationContext());
		SQLiteDatabase db  = dbt.getWritableDatabase();
    	dbt.onCreate(db);
		boolean isExist = dbt.isExist(db,stationid);
		dbt.close();
		return isExist;
	}
	
	public void deleteFav(String stationid){
		FavDBTool dbt = new FavDBTool(getActivity().getApplicationContext());
		SQLiteDatabase db  = dbt.getWritableDatabase();
    	dbt.onCreate(db);
    	dbt.delete(db, stationid);
		dbt.close();
	}
	
	@Override
	public void onDestroy() {
		// getActivity must still be non-null here to undo the registration made in onCreate.
		getActivity().unregisterReceiver(processInfoReceiver);
		super.onDestroy();
	}
	
}
