/*
 * Shows the results of a search for the text passed in the "searchChar" argument, drawn from the
 * tableHonduras table. onCreate loads the directory names and station titles that contain that
 * text, then sets up a click-tracking map with one entry per row. onActivityCreated builds the
 * list and wires clicks: position 0 opens the recent-stations list, the next dirList.size()
 * positions open a TitleFragment for a directory, and the rest look up the station and open a
 * LiveFragment. Every new fragment replaces R.id.content and is added to the back stack, so Back
 * returns here.
 */
package com.Sylelin.RadioAnimeHondurasRadio.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Sylelin.RadioAnimeHondurasRadio.R;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.DbTools;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.RadioTableBean;
import com.Sylelin.RadioAnimeHondurasRadio.list.MyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the FragmentManager it is given so the click handler can swap fragments; the lint check
 * against fragments with non-default constructors is silenced for that reason.
 */
@SuppressLint("ValidFragment")
public class SearchFragment extends Fragment{

	private FragmentTransaction ft;
	private FragmentManager fm;
	//接收资料
	ListView myList = null;
	/**
	 * Directory names whose dir1 contains the search text; their rows follow the first row of the
	 * list.
	 */
	public ArrayList<String> dirList = new ArrayList<String>();
	public ArrayList<String> titleList = new ArrayList<String>();
	/**
	 * Station ids in step with titleList; the click handler maps a station row to its id through
	 * this list.
	 */
	public ArrayList<String> stationidTitleList = new ArrayList<String>();
	ArrayList<String> imageList = new ArrayList<String>();
	/**
	 * Station record for the current click; it is filled only while null, so it is cleared after
	 * each use.
	 */
	RadioTableBean rt;
	String searchChar = "";
	
	private Integer userClickedIndex;
	/**
	 * Maps list position to whether it was clicked; setView reads it to restore selection marks.
	 */
	private Map<Integer, Boolean> userClicked;
	
	
	    @SuppressLint("ValidFragment")
		public SearchFragment(FragmentManager fm) {
			this.fm = fm;
	    }

	    /** Used by the system when it re-creates the fragment; onCreate then takes its manager. */
	    public SearchFragment() {
	    }
	 
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Falls back to the fragment's own manager when the system re-created it through the
	        // no-argument constructor.
	        if(fm == null) fm = getFragmentManager();
	        // The argument bundle must be set; without it, or without this key, later calls fail
	        // on null.
	        searchChar = getArguments().getString( "searchChar");
	        // Must run before the count below so that the list sizes are known.
	        getRadioListInfo();
	        userClickedIndex=-1;
	        userClicked=new HashMap<Integer, Boolean>();
			
	        // One extra entry covers the recents row at position 0; e.g. 2 directories and 3
	        // titles give 6 keys, 0 to 5.
	        int tmpThisCount = 1;
			if(dirList.size() > 0){
	        	
				tmpThisCount = tmpThisCount + dirList.size();
	        }  
	        if(titleList.size() > 0)             
	        {
	        	tmpThisCount = tmpThisCount +titleList.size();
	        }
	        
			// Fills every key so that setView's unboxing of userClicked.get(i) never meets a null.
			for (int i = 0; i < tmpThisCount; i++) 
	        {
				userClicked.put(i, false);
	        }
		
	    }
	    
	    @Override
		public void onActivityCreated(Bundle savedInstanceState)
		{
	    	
			super.onActivityCreated(savedInstanceState);
	    	
	        setView();
	        
	        
	        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> a, View v, int i, long id) {

					// When the view is rebuilt on return from the back stack, setView marks this
					// row as selected.
					userClicked.put(i, true);
					// Position 0 is the recents row; TitleFragment loads play history when dirName
					// is "recents".
					if(i==0)
					{
						 
						TitleFragment lf = new TitleFragment(fm);
				        
						ft = fm.beginTransaction();
				                     
				        Bundle bundle = new Bundle();
				        bundle.putString("dirName","recents");
				        lf.setArguments(bundle);
				        
				        ft.replace(R.id.content, lf);
				        ft.addToBackStack(null); 
				        ft.commit();

					}
					else if(i <= dirList.size())    //目录
					{
						// Shifts by one for the recents row; e.g. position 1 gives dirList[0].
						String dirName = dirList.get(i-1);
					             
						TitleFragment lf = new TitleFragment(fm);
				        
						ft = fm.beginTransaction();
				                     
				        Bundle bundle = new Bundle();
				        bundle.putString("dirName",dirName);
				        lf.setArguments(bundle);
				        
				        ft.replace(R.id.content, lf);
				        ft.addToBackStack(null); 
				        ft.commit();
					}
					else        //广播
					{
						 
						LiveFragment lf=new LiveFragment(fm);
				        
						ft = fm.beginTransaction();
				        
				        Bundle bundle = new Bundle();
				        // Removes the recents row and the directory rows from the index; e.g. with
				        // 2 directories, position 3 gives stationidTitleList[0].
				        getRadioInfo(stationidTitleList.get(i-dirList.size()-1));
				        bundle.putParcelable( "radio", rt);
				        // Cleared so the next click queries its own station instead of reusing
				        // this record.
				        rt = null;
				        lf.setArguments(bundle);
				        
				        ft.replace(R.id.content, lf);
				        ft.addToBackStack(null); 
				        ft.commit();
					}
					
				}
	        	
			});

	       
	    }
	 
	    @Override
	    public View onCreateView(
	            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        return inflater.inflate(R.layout.search, null);
	    }

	    public void setView()
		{
			// Needs the view from onCreateView, which is why it is called from onActivityCreated.
			myList = getView().findViewById(R.id.searchList);
			
		    MyAdapter adapter=new MyAdapter(getActivity().getApplicationContext(), dirList, titleList,imageList);
		    // Each position marked true is passed to the adapter as selected.
		    for (int i = 0; i < userClicked.size(); i++) 
		    {
		        if(userClicked.get(i))
		        {
		            adapter.setSelectedPosition(i);
		        }
		    }
			
			myList.setAdapter(adapter);
			
			myList.setItemsCanFocus(false);
			myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	    }
	    
	    public void getRadioListInfo() {

			// Queries only while both lists are empty, so results already loaded are reused.
			if(titleList.size() == 0 && dirList.size() == 0 )
			{
				DbTools dbTools = new DbTools(getActivity().getApplicationContext());
		        //    Read data
				SQLiteDatabase db = dbTools.getReadableDatabase();

				
				// Lowercased to match the LOWER(...) columns, which makes the search
				// case-insensitive.
				searchChar = searchChar.toLowerCase();
				// Escape quotes so the search term stays inside the SQL string literals
				String likeChar = searchChar.replace("'", "''");
				// Leaves out rows whose dir1 is null or empty.
				String sql = "select dir1 from tableHonduras where LOWER(dir1) like '%"+ likeChar +"%' and  ifnull(dir1,'') <> ''";
				dirList=dbTools.queryLike(db, sql);
				 sql = "select title from tableHonduras where LOWER(title) like '%"+ likeChar +"%' ";
					titleList=dbTools.queryLike(db, sql);
				 // Station ids and icon names use the same title filter, and the click handler
				 // assumes they line up row for row with titleList.
				 stationidTitleList = dbTools.query(db, "stationid", "LOWER(title) like '%"+ likeChar +"%' and '1'=", "1");
				 imageList = dbTools.query(db, "iconname", "LOWER(title) like '%"+ likeChar +"%' and '1'=", "1");
				
		        db.close();
		        
			}
	              
	    }
	    /**
	     * Fills rt only when it is null; the caller must reset rt after use, or later calls keep
	     * returning this station.
	     */
	    public void getRadioInfo(String stationid) 
	    {
	    	if(rt == null)
	        {
	    		
		    	DbTools dbTools = new DbTools(getActivity().getApplicationContext());
				//    Read data
				SQLiteDatabase db = dbTools.getReadableDatabase();
				
				String where = "stationid='"+stationid+"'";
				
				rt = dbTools.queryRS(db, where);
		        db.close();
	        }
	    }
}
