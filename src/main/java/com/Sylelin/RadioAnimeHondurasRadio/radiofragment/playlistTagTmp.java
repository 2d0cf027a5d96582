/*
 * Keeps the path of open elements as names joined by "->". Pushing asx, entry and ref gives
 * "asx->entry->ref", a pop then gives "asx->entry", and popping at level one or zero resets the
 * path to empty.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

public class playlistTagTmp 
{
 private String mPath;
 private int mLevel;
 public playlistTagTmp()
 {
	mPath = "";
	mLevel = 0;
 }
 
 public void pushTag(String pTag)
 {
	 if (mLevel == 0)
	 {
		 mPath = pTag;
	 }
	 else
	 {
		 mPath += "->" + pTag;
	 }
	 mLevel++;
 }
 public void popTag()
 {
	 if (mLevel <= 1 )
	 {
		mPath = "";
		mLevel = 0;
	 }
	 else
	 {
		 int tmpIndex = mPath.lastIndexOf("->");
		 mPath = mPath.substring(0, tmpIndex);		 
		 mLevel--;
	 }
 }
 
 public String getCurrentTag()
 {
	 return mPath;
 }

}
