/*
 * Shows the favourite stations stored by FavDBTool, newest first, and marks the favourites tab on
 * the static views in radio. onCreateView empties and reloads the list each time, so changes made
 * elsewhere appear. setView builds a FavAdapter over the same list and highlights the last tapped
 * row. A tap replaces R.id.content with a LiveFragment that receives that row's RadioTableBean,
 * and adds the change to the back stack.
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
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.FavDBTool;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.RadioTableBean;
import com.Sylelin.RadioAnimeHondurasRadio.list.FavAdapter;
import com.Sylelin.RadioAnimeHondurasRadio.radiofragment.radio;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FavFragment extends Fragment {
	/**
	 * -1 means no row has been tapped. onItemClick stores the tapped position, and setView passes
	 * it to the adapter.
	 */
	private Integer userClickedIndex;// Check item statement
	ListView myList = null;

	RadioTableBean rt = null;
	ArrayList<RadioTableBean> radioList = new ArrayList<RadioTableBean>();
	FavAdapter adapter = null;
	private FragmentTransaction ft;
	private FragmentManager fm;

	@SuppressLint("ValidFragment")
	public FavFragment(FragmentManager fm) {
		this.fm = fm;
	}

	/** Used by the system when it re-creates the fragment; onCreate then takes its manager. */
	public FavFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fm is null when the system re-created the fragment through the no-argument constructor.
		if (fm == null) fm = getFragmentManager();
		userClickedIndex = -1;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		radio.browseImage.setBackgroundColor(getResources().getColor(R.color.green));
		radio.tv1.setBackgroundColor(getResources().getColor(R.color.green));
		radio.tv1.setTextColor(Color.BLACK);
		radio.liveImage.setBackgroundColor(getResources().getColor(R.color.green));
		radio.tv2.setBackgroundColor(getResources().getColor(R.color.green));
		radio.tv2.setTextColor(Color.BLACK);
		radio.favImage.setBackgroundColor(getResources().getColor(R.color.brown));
		radio.tv3.setBackgroundColor(getResources().getColor(R.color.brown));
		radio.tv3.setTextColor(Color.WHITE);
		radio.settingImage.setBackgroundColor(getResources().getColor(R.color.green));
		radio.tv4.setBackgroundColor(getResources().getColor(R.color.green));
		radio.tv4.setTextColor(Color.BLACK);
		radio.showPage = "fav";
		
		/*Clear the data list*/
		radioList.clear();
		// The clear above is what makes getRadioList's empty check pass, so the favourites are
		// re-read whenever the view is created.
		getRadioList();

		return inflater.inflate(R.layout.title, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setView();
	}

	public void setView() {
		// Drops the old list and adapter references before looking up the new view.
		if (myList != null) {
			myList = null;
			adapter = null;
		}
		myList = this.getView().findViewById(R.id.titleList);
		adapter = new FavAdapter(this.getActivity().getApplicationContext(),
				radioList);
		// Keeps the last tapped row highlighted across view rebuilds.
		adapter.setSelectedPosition(userClickedIndex);

		myList.setAdapter(adapter);
		myList.setItemsCanFocus(false);
		myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				userClickedIndex = position;

				LiveFragment lf = new LiveFragment(fm);
				ft = fm.beginTransaction();
				Bundle bundle = new Bundle();
			
				// The adapter is built over radioList, so a position indexes it directly.
				rt = radioList.get(position);

				bundle.putParcelable("radio",rt);
				lf.setArguments(bundle);

				ft.replace(R.id.content, lf);
				ft.addToBackStack(null);
				ft.commit();
			
			}

		});
	}

	public void getRadioList() {
		if (radioList.size() == 0) {
			FavDBTool dbTools = new FavDBTool(this.getActivity()
					.getApplicationContext());
			SQLiteDatabase db = dbTools.getReadableDatabase();
			dbTools.onCreate(db);
			ArrayList<RadioTableBean> contactList = dbTools.query(db);

			radioList.clear();
			// A null result is treated as no favourites.
			if (contactList != null) {
				//reverse the stored order
				for (int i = contactList.size() - 1; i >= 0; i--) {
					// For example, stored A, B, C are shown as C, B, A.
					radioList.add(contactList.get(i));
				}

			}

			// Closing the helper also closes the database it opened.
			dbTools.close();
		}
	}
}
