package com.Sylelin.RadioAnimeHondurasRadio.list;

import android.content.Context;

import com.Sylelin.RadioAnimeHondurasRadio.dbTools.RadioTableBean;

import java.util.ArrayList;

/**
 * Shows the favourite stations as TitleAdapter shows titles: each station's title with its logo
 * from "logoImg/", in the order of the list given.
 */
public class FavAdapter extends TitleAdapter{

    public FavAdapter(Context mContext, ArrayList<RadioTableBean> radioList){
        // Titles and icon names come from the same list in the same order, so index i of both is
        // one station. An empty list gives an empty adapter.
        super(mContext, getTitles(radioList), getIconnames(radioList));
    }

    private static ArrayList<String> getTitles(ArrayList<RadioTableBean> radioList){
        ArrayList<String> titles = new ArrayList<String>();
        for(RadioTableBean rtb: radioList){
            titles.add(rtb.getTitle());
        }
        return titles;
    }

    private static ArrayList<String> getIconnames(ArrayList<RadioTableBean> radioList){
        ArrayList<String> icons = new ArrayList<String>();
        for(RadioTableBean rtb: radioList){
            icons.add(rtb.getIconname());
        }
        return icons;
    }
}
