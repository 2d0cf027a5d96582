/*
 * Lets the user pick an hour, minute and second value with six plus and minus buttons and shows
 * each part as two digit images. Before the view is inflated, the last saved value is read from
 * the time table and parsed into hour, min and sec; initTime then draws those digits. When the
 * view is destroyed the value is formatted as "HH:MM:SS". It sets LiveFragment.playState (true
 * only for all zeros), and if the value changed it is copied into LiveFragment's static fields and
 * saved in place of the old row.
 */
package com.Sylelin.RadioAnimeHondurasRadio.fragment;

import android.app.Fragment;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Sylelin.RadioAnimeHondurasRadio.R;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.TimeDbToole;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.radio;

import java.util.Calendar;

public class SettingFragment extends Fragment {
	
	ImageView addImage1;
	ImageView addImage2;
	ImageView addImage3;
	ImageView subtractImage1;
	ImageView subtractImage2;
	ImageView subtractImage3;
	ImageView hourImageUp;
	ImageView hourImageDown;
	ImageView minImageUp;
	ImageView minImageDown;
	ImageView secImageUp;
	ImageView secImageDown;

	/**
	 * Hours wrap within 0 to 23, minutes and seconds within 0 to 59.
	 */
	int hour = 0;
	int min = 0;
	int sec = 0;
	
	/**
	 * Parts of the saved "HH:MM:SS" string; initTime draws the stored digits from these.
	 */
	String[] strDB;
	
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// Loads the saved value first so that the counters hold it before any button is clicked.
    	getTimes();
    	radio.showPage = "setting";
        return inflater.inflate(R.layout.setting, null);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	addImage1 = getView().findViewById(R.id.add1);
    	addImage2 = getView().findViewById(R.id.add2);
    	addImage3 = getView().findViewById(R.id.add3);
    	subtractImage1 = getView().findViewById(R.id.subtract1);
    	subtractImage2 = getView().findViewById(R.id.subtract2);
    	subtractImage3 = getView().findViewById(R.id.subtract3);
    	
    	hourImageUp = getView().findViewById(R.id.hourUp);
    	hourImageDown = getView().findViewById(R.id.hourDown);
    	minImageUp = getView().findViewById(R.id.minUp);
    	minImageDown = getView().findViewById(R.id.minDown);
    	secImageUp = getView().findViewById(R.id.secUp);
    	secImageDown = getView().findViewById(R.id.secDown);
	
    	// Draws the saved value; with nothing saved, the digit images stay as the layout sets
    	// them.
    	initTime();
    	
    	addImage1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				hour++;
				// Only the reset depends on this test; the digit redraw below runs on every click.
				if(hour>23)
					hour = 0;
					char[] ch = getStrArray(hour);
					// A one-digit value gets a leading zero image; e.g. hour 7 shows c0 then c7,
					// while hour 12 shows c1 then c2.
					if(ch.length>1)
					{
						hourImageUp.setBackgroundResource(getImageID(ch[0]));
						hourImageDown.setBackgroundResource(getImageID(ch[1]));
					}
					else
					{
						hourImageUp.setBackgroundResource(R.drawable.c0);
						hourImageDown.setBackgroundResource(getImageID(ch[0]));
					}
			  }});
    	
    	addImage2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				min++;
				// Wraps 59 back to 0; the redraw follows the same one- or two-digit rule as hours.
				if(min>59)
					min = 0;
					char[] ch = getStrArray(min);
					if(ch.length>1)
					{
						minImageUp.setBackgroundResource(getImageID(ch[0]));
						minImageDown.setBackgroundResource(getImageID(ch[1]));
					}
					else
					{
						minImageUp.setBackgroundResource(R.drawable.c0);
						minImageDown.setBackgroundResource(getImageID(ch[0]));
					}
			  }});
    	
    	addImage3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				sec++;
				// Wraps 59 back to 0, as minutes do.
				if(sec>59)
					sec = 0;
					char[] ch = getStrArray(sec);
					if(ch.length>1)
					{
						secImageUp.setBackgroundResource(getImageID(ch[0]));
						secImageDown.setBackgroundResource(getImageID(ch[1]));
					}
					else
					{
						secImageUp.setBackgroundResource(R.drawable.c0);
						secImageDown.setBackgroundResource(getImageID(ch[0]));
					}
			  }});
    	
    	subtractImage1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				hour--;
				// Going below 0 wraps to 23.
				if(hour<0)
					hour = 23;
					char[] ch = getStrArray(hour);
					if(ch.length>1)
					{
						hourImageUp.setBackgroundResource(getImageID(ch[0]));
						hourImageDown.setBackgroundResource(getImageID(ch[1]));
					}
					else
					{
						hourImageUp.setBackgroundResource(R.drawable.c0);
						hourImageDown.setBackgroundResource(getImageID(ch[0]));
					}
			  }});
    	
    	subtractImage2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				min--;
				// Going below 0 wraps to 59.
				if(min<0)
					min = 59;
					char[] ch = getStrArray(min);
					if(ch.length>1)
					{
						minImageUp.setBackgroundResource(getImageID(ch[0]));
						minImageDown.setBackgroundResource(getImageID(ch[1]));
					}
					else
					{
						minImageUp.setBackgroundResource(R.drawable.c0);
						minImageDown.setBackgroundResource(getImageID(ch[0]));
					}
			  }});
    	
    	subtractImage3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				sec--;
				// Going below 0 wraps to 59.
				if(sec<0)
					sec = 59;
					char[] ch = getStrArray(sec);
					if(ch.length>1)
					{
						secImageUp.setBackgroundResource(getImageID(ch[0]));
						secImageDown.setBackgroundResource(getImageID(ch[1]));
					}
					else
					{
						secImageUp.setBackgroundResource(R.drawable.c0);
						secImageDown.setBackgroundResource(getImageID(ch[0]));
					}
			  }});
    }

	/**
	 * Decimal digits with no padding; e.g. 5 gives a single char.
	 */
	public char[] getStrArray(int num)
	{
		
		return String.valueOf(num).toCharArray();
	}
	
	public int getImageID(char digit)
	{
		
		// Any char that is not a decimal digit keeps this default image.
		int imgId = R.drawable.bottomnum;
		
		switch(digit)
		{
			case '0':
				imgId = R.drawable.c0;
				break;
			case '1':
				imgId = R.drawable.c1;
				break;
			case '2':
				imgId = R.drawable.c2;
				break;
			case '3':
				imgId = R.drawable.c3;
				break;
			case '4':
				imgId = R.drawable.c4;
				break;
			case '5':
				imgId = R.drawable.c5;
				break;
			case '6':
				imgId = R.drawable.c6;
				break;
			case '7':
				imgId = R.drawable.c7;
				break;
			case '8':
				imgId = R.drawable.c8;
				break;
			case '9':
				imgId = R.drawable.c9;
				break;
		}
		
		return imgId;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Zero-padded through formatTime; e.g. 7, 5, 0 gives "07:05:00".
		String timelong = formatTime(hour)+":"+formatTime(min)+":"+formatTime(sec);
		
		//Updata
    	TimeDbToole dbt = new TimeDbToole(getActivity().getApplicationContext());
		
    	SQLiteDatabase db = dbt.getWritableDatabase();
    	dbt.onCreate(db);
    	
    	// A value of all zeros sets playState to true; any other value sets it to false.
    	if(hour == 0 && min == 0 && sec == 0){
        	
    		LiveFragment.playState = true;
        }else{
        	LiveFragment.playState = false;
        }
    	
    	String oldTime = dbt.query(db);
    	
    	// LiveFragment and the table are updated only when the value differs from the saved one.
    	if(timelong!=null && timelong!="" && !timelong.equals(oldTime))
    	{
    		updatePlayInfo(timelong);
    		
    		// The old value is removed before the new one is inserted, and getTimes later reads it
    		// back.
    		dbt.delete(db);
			dbt.insert(db, timelong);
    	}
    	db.close();
	}
	
	/**
	 * Copies the chosen time into LiveFragment's static fields, stamps the current clock time in
	 * milliseconds, and stores the length in milliseconds.
	 */
	public void updatePlayInfo(String timeLong)
    {
    	
    	LiveFragment.hours = hour;
    	LiveFragment.mins = min;
    	LiveFragment.secs = sec;
    	
    	Calendar c = Calendar.getInstance();  
    	LiveFragment.playTime = c.getTimeInMillis();
    	LiveFragment.lessTimes = timeLong;
    	 
    	LiveFragment.timelong = getSec(timeLong);
    }
	
	/**
	 * Returns milliseconds, not seconds; e.g. "01:30:15" gives 3600 + 1800 + 15 = 5415 seconds, so
	 * 5415000. Parts after the third are ignored, and a part that is not a number throws
	 * NumberFormatException.
	 */
	public long getSec(String time) {
        
		String[] strTime = time.split(":");
        
        int secs = 0;
        
        if(strTime.length>0)
        {
        	for(int i=0;i<strTime.length;i++)
            {
            	switch(i) {
                case 0:
                	secs = Integer.parseInt(strTime[0])*3600;
                    break;
                case 1:
                	secs += Integer.parseInt(strTime[1])*60;
                    break;
                case 2:
                	secs +=  Integer.parseInt(strTime[2]);
                    break;
            	}
            }
        }
       
        // The largest value the buttons allow, 23:59:59, gives 86399000, which fits in an int.
        return secs*1000;
    }
	
	/**
	 * Pads values below 10 to two chars; e.g. 7 gives "07" and 42 stays "42".
	 */
	public String formatTime(int time){
		
		String times;
		if(time < 10){
			times = "0"+time;
		}else{
			times = time+"";
		}
		
		return times;
		
	}
	
	/**
	 * Reads the saved "HH:MM:SS" string; with nothing saved, hour, min and sec stay 0 and strDB
	 * stays null.
	 */
	public void getTimes()
	{

		TimeDbToole dbt = new TimeDbToole(getActivity().getApplicationContext());
		
		SQLiteDatabase db = dbt.getReadableDatabase();
    	
    	dbt.onCreate(db);
    	
    	String timelong = dbt.query(db);
    	
    	db.close();
    	
    	if(timelong!=null && timelong!="")
    	{
    		strDB = timelong.split(":");
    		
    		// Expects at least three colon-separated numeric parts, as onDestroyView writes them.
    		hour = Integer.parseInt(strDB[0]);
        	min = Integer.parseInt(strDB[1]);
        	sec = Integer.parseInt(strDB[2]);
    	}
	}
	
	public void initTime()
	{
		if(strDB != null && strDB.length > 0)
    	{
    		char[] strChar;
    		
    		// Relies on each part having two chars, which formatTime guarantees for values it
    		// wrote.
    		strChar = strDB[0].toCharArray();
			
        	hourImageUp.setBackgroundResource(getImageID(strChar[0]));
        	hourImageDown.setBackgroundResource(getImageID(strChar[1]));
        	
        	strChar = strDB[1].toCharArray();
        	minImageUp.setBackgroundResource(getImageID(strChar[0]));
        	minImageDown.setBackgroundResource(getImageID(strChar[1]));
        	
        	strChar = strDB[2].toCharArray();
        	secImageUp.setBackgroundResource(getImageID(strChar[0]));
        	secImageDown.setBackgroundResource(getImageID(strChar[1]));
    	
    	}
	}
}
