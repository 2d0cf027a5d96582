/*
 * Shows the browse page: a list whose row 0 is "recents", followed by the category names in
 * dirList, then the station titles in titleList. The lists are read from DbTools once, in
 * onCreate, and setView hands them to MyAdapter. A tap on a row replaces R.id.content with a
 * TitleFragment for a category, or with a LiveFragment carrying the station's RadioTableBean, and
 * adds the change to the back stack. The search box keeps a comma-separated history in the
 * "network_url" shared preferences for its suggestions, and opens a SearchFragment for non-blank
 * text. The static views in radio are recoloured to mark this tab.
 */
package com.Sylelin.RadioAnimeHondurasRadio.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.Sylelin.RadioAnimeHondurasRadio.R;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.DbTools;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.RadioTableBean;
import com.Sylelin.RadioAnimeHondurasRadio.list.MyAdapter;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.radio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("ValidFragment")
public class BrowseFragment extends Fragment{
	ListView myList = null;
	/**
	 * Maps a list position to whether it was tapped. onCreate fills keys 0 up to the row count
	 * with false.
	 */
	private Map<Integer, Boolean> userClicked;// check item statement
	MultiAutoCompleteTextView autoCompleteTextView;

	public ArrayList<String> dirList = new ArrayList<String>();
	public ArrayList<String> titleList = new ArrayList<String>();
	public ArrayList<String> searchList = new ArrayList<String>();
	/**
	 * Filled by the same kind of query as titleList, and onItemClick reads it at a title's offset,
	 * so it is indexed in step with titleList.
	 */
	public ArrayList<String> stationidTitleList = new ArrayList<String>();
	ArrayList<String> imageList = new ArrayList<String>();

	private FragmentTransaction ft;
	private FragmentManager fm;
	
	/**
	 * Cache for getRadioInfo, which queries only while this is null. The click handler resets it
	 * after use so the next tap loads fresh data.
	 */
	RadioTableBean rt = null;
	@SuppressLint("ValidFragment")
	public BrowseFragment(FragmentManager fm) {
		this.fm = fm;
	}

	/** Used by the system when it re-creates the fragment; onCreate then takes its manager. */
	public BrowseFragment() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fm is null when the system re-created the fragment through the no-argument constructor.
		if (fm == null) fm = getFragmentManager();
		getRadioListInfo();
		userClicked = new HashMap<Integer, Boolean>();

		// Starts at 1 for the "recents" row. For example, 3 categories and 10 titles give 14 rows,
		// keys 0 to 13.
		int tmpThisCount = 1;
		if (dirList.size() > 0) {
			tmpThisCount = tmpThisCount + dirList.size();
		}

		if (titleList.size() > 0) {
			tmpThisCount = tmpThisCount + titleList.size();
		}

		for (int i = 0; i < tmpThisCount; i++) {
			userClicked.put(i, false);
		}
		
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	
		// Marks browse as the active tab (brown with white text) and the other tabs inactive
		// (green with black text). The static views in radio must already be set.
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
	
		
		radio.showPage="browse";
		// Inflated with no parent.
		return inflater.inflate(R.layout.browse, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setView();

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Recorded in both maps so that setView can reapply the highlight when the view is
				// rebuilt.
				MyAdapter.isSelected.put(position, true);
				userClicked.put(position, true);

				/* recent category */
				if (position == 0) {
					// Row 0 opens the recents list, passed as the dirName "recents".
					TitleFragment lf = new TitleFragment(fm);
					ft = fm.beginTransaction();
					Bundle bundle = new Bundle();
					bundle.putString("dirName", "recents");
					lf.setArguments(bundle);

					ft.replace(R.id.content, lf);
					ft.addToBackStack(null);
					ft.commit();
		
				} else {
					/* click on category */
					if (position <= dirList.size()) {
						// Rows 1 to dirList.size() are categories, shifted by the recents row; row
						// 1 maps to dirList index 0.
						String dirName = dirList.get(position - 1);

						TitleFragment lf = new TitleFragment(fm);
						ft = fm.beginTransaction();
						Bundle bundle = new Bundle();
						bundle.putString("dirName", dirName);
						lf.setArguments(bundle);

						ft.replace(R.id.content, lf);
						ft.addToBackStack(null);
						ft.commit();
			
					} else {

						/* click on title */
						LiveFragment lf = new LiveFragment(fm);
						ft = fm.beginTransaction();
						Bundle bundle = new Bundle();
					
						// Titles follow the categories. For example, with 3 categories, position 4
						// maps to stationidTitleList index 0.
						getRadioInfo(stationidTitleList.get(position - dirList.size() - 1));
					

						// The bean goes into the bundle, then the cache is cleared so the next
						// title tap queries again.
						bundle.putParcelable("radio",rt);
						rt = null;
						lf.setArguments(bundle);

						ft.replace(R.id.content, lf);
						ft.addToBackStack(null);
						ft.commit();
						
						
					}
				}
			}

		});

		autoCompleteTextView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// 0 is EditorInfo.IME_NULL, the action reported for the Enter key, so both
						// Enter and the keyboard's search button run the search.
						if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEARCH) {// Click Event
							String text = autoCompleteTextView.getText()
									.toString().trim();
							if (!text.isEmpty()) {
								saveHistory("history", autoCompleteTextView);

								SearchFragment lf = new SearchFragment(fm);
								ft = fm.beginTransaction();
								Bundle bundle = new Bundle();
								bundle.putString("searchChar", text);
								lf.setArguments(bundle);

								ft.replace(R.id.content, lf);
								ft.addToBackStack(null);
								ft.commit();
								
							}
						}
						
						// Returning false leaves the event to the default handling as well.
						return false;
					}

				});
	}

	public void setView() {

		// Needs the view returned by onCreateView, which is why it is called from
		// onActivityCreated.
		myList = this.getView().findViewById(R.id.dirList);
		autoCompleteTextView = this.getView().findViewById(R.id.auto);
		autoCompleteTextView.setTokenizer(new SemicolonTokenizer(' '));
		// Suggestions appear after one typed character.
		autoCompleteTextView.setThreshold(1); // Set the threshold to invoke
		initAutoComplete("history", autoCompleteTextView);
		MyAdapter adapter = new MyAdapter(this.getActivity()
				.getApplicationContext(), dirList, titleList, imageList);

		// Reads keys 0 to size minus 1, which onCreate put in the map, so get never returns null
		// here.
		for (int i = 0; i < userClicked.size(); i++) {
			if (userClicked.get(i)) {
				adapter.setSelectedPosition(i);
			}
		}

		myList.setAdapter(adapter);
		myList.setItemsCanFocus(false);
		myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	/*Construct a autoCompleteTextView*/
	private void initAutoComplete(String field,
			MultiAutoCompleteTextView autoCompleteTextView) {
		SharedPreferences sp = this.getActivity().getSharedPreferences(
				"network_url", Context.MODE_PRIVATE);
		// With no history saved, the default "nothing" is shown as the only suggestion.
		String longhistory = sp.getString("history", "nothing");
		String[] histories = longhistory.split(",");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this.getActivity(), R.layout.updown_style, histories);
		// saveHistory prepends, so the first five entries are the most recent. For example,
		// "a,b,c,d,e,f," splits into six entries (split drops the trailing empty one), and a to e
		// are kept.
		if (histories.length > 5)
		{
			String[] newHistories = new String[5];
			System.arraycopy(histories, 0, newHistories, 0, 5);
			adapter = new ArrayAdapter<String>(this.getActivity(),
					R.layout.updown_style, newHistories);
		}
		autoCompleteTextView.setAdapter(adapter);
		autoCompleteTextView
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						MultiAutoCompleteTextView view = (MultiAutoCompleteTextView) v;
						if (hasFocus) {
							// Opens the suggestion list as soon as the box is focused, without
							// waiting for typing.
							view.showDropDown();
						}
					}
				});
	}

	/**
	 * Store user search records, does not allow duplicate records
	 */
	private void saveHistory(String field,
			MultiAutoCompleteTextView autoCompleteTextView) {
		String text = autoCompleteTextView.getText().toString().trim();
		SharedPreferences sp = this.getActivity().getSharedPreferences(
				"network_url", Context.MODE_PRIVATE);
	
		String longhistory = sp.getString(field, "nothing");
		// New entries are prepended with a trailing comma. For example, saving "jazz" over "rock,"
		// gives "jazz,rock,", and saving it again finds "jazz," and changes nothing. The first
		// save over the default gives "jazz,nothing".
		if (!longhistory.contains(text + ",")) {
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, text + ",");
			// commit writes synchronously before the search fragment opens.
			sp.edit().putString("history", sb.toString()).commit();
		}
	}

	/*search method*/
	public void searchMethod() {
		String text = autoCompleteTextView.getText().toString().trim().toLowerCase();
		if (!text.isEmpty()) {
			saveHistory("history", autoCompleteTextView);

			// Drops the previous results, so only this query's matches remain.
			if (searchList.size() != 0) {
				searchList.clear();
			}
			Iterator<String> it = dirList.iterator();
			while (it.hasNext()) {
				String s = it.next();
				// Both the candidate and the query are lowercased, so case does not matter.
				if (s.toLowerCase().startsWith(text.trim())) {
					searchList.add(s);

				}
			}

			Iterator<String> it1 = titleList.iterator();
			while (it1.hasNext()) {
				String s = it1.next();
				if (s.toLowerCase().startsWith(text.trim())) {
					searchList.add(s);
				}
			}

		}
	}
	
	
	/*Get radiolist information from database*/
	public void getRadioListInfo() {
		// Queries only while both lists are empty, so a second onCreate on the same instance
		// reuses the loaded data.
		if (titleList.size() == 0 && dirList.size() == 0) {
			DbTools dbTools = new DbTools(this.getActivity()
					.getApplicationContext());
			SQLiteDatabase db = dbTools.getReadableDatabase();

			dirList = dbTools.query(db, "dir1");
			titleList = dbTools.query(db, "title",
					"dir1", "");
			stationidTitleList = dbTools.query(db, "stationid",
					"dir1", "");
			imageList = dbTools.query(db, "iconname",
					"dir1", "");

			// All four lists come from one readable handle, which is closed once they are read.
			db.close();

		}
	}
	
	/*Get a station information from database*/
	public void getRadioInfo(String stationid) {
		if (rt == null) {
			DbTools dbTools = new DbTools(this.getActivity()
					.getApplicationContext());
			SQLiteDatabase db = dbTools.getReadableDatabase();

			// sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
			// "12" becomes '12'. A null id becomes the text "null" through String.valueOf.
			String where = "stationid=" + DatabaseUtils.sqlEscapeString(String.valueOf(stationid));
			
			rt = dbTools.queryRS(db, where);
			db.close();

		}
	}
	

}
