/*
 * Lists the stations for the "dirName" argument: "recents" loads the play history in reverse
 * order, and any other name loads the tableHonduras rows whose dir1 equals it. The title, station
 * id and icon lists are filled once per fragment instance and are matched by position. Each time
 * the view is built, the shared tab views on radio are recoloured, the list adapter is rebuilt,
 * and the last clicked row is highlighted again. Clicking a row looks up that station by id and
 * opens a LiveFragment in R.id.content on the back stack.
 */
package com.Sylelin.RadioAnimeHondurasRadio.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Sylelin.RadioAnimeHondurasRadio.R;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.DbTools;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.LastDBTool;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.RadioTableBean;
import com.Sylelin.RadioAnimeHondurasRadio.list.TitleAdapter;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.radio;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TitleFragment extends Fragment{

	private FragmentTransaction ft;
	private FragmentManager fm;
	
	//接收资料
	ListView myList = null;
	/**
	 * Station record for the current click; filled only while null and cleared right after use.
	 */
	RadioTableBean rt = null;
	
	/**
	 * Titles, station ids and icon names are matched by position; the click handler relies on
	 * that.
	 */
	ArrayList<String> titleList = new ArrayList<String>();
	ArrayList<String> stationidTitleList = new ArrayList<String>();
	ArrayList<String> imageList = new ArrayList<String>();
	
	TitleAdapter adapter = null;
	
	String dirName = "";
	/**
	 * Last clicked row; -1 until a row is clicked.
	 */
	private Integer userClickedIndex;
	
	  @SuppressLint("ValidFragment")
	public TitleFragment(FragmentManager fm) {
			this.fm = fm;
			userClickedIndex=-1;
	    }

	    /** Used by the system when it re-creates the fragment; onCreate then takes its manager. */
	    public TitleFragment() {
			userClickedIndex=-1;
	    }
	 
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Falls back to the fragment's own manager when the system re-created it through the
	        // no-argument constructor.
	        if(fm == null) fm = getFragmentManager();
	        
	        // The argument bundle must hold "dirName"; a null value would throw at equals below.
	        dirName = getArguments().getString( "dirName");
	        
	        if(dirName.equals("recents")){
	        	getRecentPlayInfo();
	        }else{
	        	getTitleList();
	        }
	    }
	    
	    @Override
	    public View onCreateView(
	            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	
	    	// Marks the browse tab brown with white text and sets the other three tabs to green
	    	// with black text; the static views on radio must already exist.
	    	radio.browseImage.setBackgroundColor(getResources().getColor(R.color.brown));
	    	radio.tv1.setBackgroundColor(getResources().getColor(R.color.brown));
	    	radio.tv1.setTextColor(Color.WHITE);
	    	
	    	radio.liveImage.setBackgroundColor(getResources().getColor(R.color.green));
	    	radio.tv2.setBackgroundColor(getResources().getColor(R.color.green));
	    	radio.tv2.setTextColor(Color.BLACK);
	    	
	    	radio.favImage.setBackgroundColor(getResources().getColor(R.color.green));
	    	radio.tv3.setBackgroundColor(getResources().getColor(R.color.green));
	    	radio.tv3.setTextColor(Color.BLACK);
	    	
	    	radio.settingImage.setBackgroundColor(getResources().getColor(R.color.green));
	    	radio.tv4.setBackgroundColor(getResources().getColor(R.color.green));
	    	radio.tv4.setTextColor(Color.BLACK);
	    	
	    	radio.showPage = "title";
	        return inflater.inflate(R.layout.title, null);
	    }
	    
	    public void onActivityCreated(Bundle savedInstanceState)
		{
			super.onActivityCreated(savedInstanceState);

			setView();
	       
	    }

	    public void setView()
		{
	    	// setView runs again whenever the view is rebuilt, so the old list and adapter
	    	// references are dropped first.
	    	if (myList != null){
	    		myList = null;
	    		adapter = null;
			}
	    	
	    	myList = getView().findViewById(R.id.titleList);
	    	
	    	adapter = new TitleAdapter(getActivity().getApplicationContext(), titleList, imageList);
	    	// Restores the highlight of the row clicked before the user navigated away.
	    	adapter.setSelectedPosition(userClickedIndex);
	    	myList.setAdapter(adapter);
	    	
			myList.setItemsCanFocus(false);
			myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			
	        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> a, View v, int i, long id) {
					
					userClickedIndex=i;   
					LiveFragment lf=new LiveFragment(fm);
					        
					ft = fm.beginTransaction();
					        
					Bundle bundle = new Bundle();
					// The clicked position indexes the station id list directly, as no header row
					// comes before the titles.
					getRadioInfo(stationidTitleList.get(i));
					bundle.putParcelable( "radio", rt);
					// Reset so that getRadioInfo queries again on the next click.
					rt = null;
					lf.setArguments(bundle);
					        
					ft.replace(R.id.content, lf);
					ft.addToBackStack(null); 
					ft.commit();
				}
	        	
			});
	    }
	    
	    public void getTitleList() {

			// Loads only once; the lists survive the view being rebuilt when returning from the
			// back stack.
			if(titleList.size() == 0)
			{
				DbTools dbTools = new DbTools(getActivity().getApplicationContext());
		        //    Read data
				SQLiteDatabase db = dbTools.getReadableDatabase();
				
				// Three lookups with the same dir1 filter; their positions are assumed to match.
				titleList = dbTools.query(db, "title","dir1",dirName);
				stationidTitleList = dbTools.query(db, "stationid", "dir1", dirName);
				imageList = dbTools.query(db, "iconname", "dir1", dirName);
	        
		        db.close();
	      
			}
	    }
	    
	    /**
	     * Loads the recently played stations, newest first.
	     */
	    public void getRecentPlayInfo() {

			if(titleList.size() == 0)
			{
				LastDBTool dbt = new LastDBTool(getActivity().getApplicationContext());
				
				SQLiteDatabase db = dbt.getWritableDatabase();
		    	
		    	dbt.onCreate(db);
		    	
		    	ArrayList<RadioTableBean> contactList = dbt.queryAll(db);
		    	
		    	titleList.clear();
		    	stationidTitleList.clear();
		    	
		    	// With no history, the lists stay empty.
		    	if(contactList != null){
		    		// Walks from the end of queryAll's result, so the order is reversed; e.g. A,
		    		// B, C is shown as C, B, A.
		    		for(int i=contactList.size()-1;i>=0;i--){
		    			titleList.add(contactList.get(i).getTitle());
		    			stationidTitleList.add(contactList.get(i).getStationid());
		    			imageList.add(contactList.get(i).getIconname());
		    		}
		    	}
		    	dbt.close();
			}
	    }
	    
	    /**
	     * Queries only while rt is null; the caller clears rt after putting it in the bundle.
	     */
	    public void getRadioInfo(String stationid) 
	    {
	    	if(rt == null)
	        {
	    		
		    	DbTools dbTools = new DbTools(getActivity().getApplicationContext());
				//    Read data
				SQLiteDatabase db = dbTools.getReadableDatabase();
			        
				
				//Obtain the specified radio for the information
				String where = "stationid='"+stationid+"'";
				
				rt = dbTools.queryRS(db, where);
		        db.close();
	        }
	    }
}
