/*
 * Holds one station row, the thirteen text columns shared by tableHonduras, favTable and
 * lastTimeTable, as it passes between the database helpers and their callers. The helpers build it
 * through the constructor from cursor columns 0 to 12, so the parameter order must stay the same
 * as the column order. It declares Parcelable, and describeContents returns 0.
 */
package com.Sylelin.RadioAnimeHondurasRadio.dbTools;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioTableBean implements Parcelable {

    /**
     * Package-private fields, so code in this package may read or change them without the
     * accessors.
     */
    String stationid;
    String title;
    String dir1;
    String genre;
    String streamlanguage;
    String iconname;
    String playurl;
    String website;
    String iconurl;
    String bandwidth;
    String f1;
    String f2;
    String f3;

    /**
     * Stores each argument as given, including nulls from the cursor; no field is checked or
     * trimmed.
     */
    public RadioTableBean(String stationid, String title, String dir1, String genre, String streamlanguage, String iconname, String playurl, String website, String iconurl, String bandwidth, String f1, String f2, String f3) {
        this.stationid = stationid;
        this.title = title;
        this.dir1 = dir1;
        this.genre = genre;
        this.streamlanguage = streamlanguage;
        this.iconname = iconname;
        this.playurl = playurl;
        this.website = website;
        this.iconurl = iconurl;
        this.bandwidth = bandwidth;
        this.f1 = f1;
        this.f2 = f2;
        this.f3 = f3;
    }

    /**
     * stationid is the value the helpers match on for delete, update and lookups, and DBManager
     * compares it with equals when removing rows from the lists.
     */
    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    /**
     * Each getter and setter below returns or stores its field unchanged.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDir1() {
        return dir1;
    }

    public void setDir1(String dir1) {
        this.dir1 = dir1;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getStreamlanguage() {
        return streamlanguage;
    }

    public void setStreamlanguage(String streamlanguage) {
        this.streamlanguage = streamlanguage;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getF1() {
        return f1;
    }

    public void setF1(String f1) {
        this.f1 = f1;
    }

    public String getF2() {
        return f2;
    }

    public void setF2(String f2) {
        this.f2 = f2;
    }

    public String getF3() {
        return f3;
    }

    public void setF3(String f3) {
        this.f3 = f3;
    }

    /**
     * 0 tells Android that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


}
