/*
 * Keeps every trimmed line that starts with a stream scheme accepted by
 * isValidStreamingInPlaylist, so #EXTINF and other comment lines drop out; null input returns
 * null.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import java.util.ArrayList;

public class PlaylistParserM3UandPUB 
{
	private ArrayList<String> mListArray = null;
 public PlaylistParserM3UandPUB()
 {
	 mListArray = new ArrayList<String>();	
 }
 
 public ArrayList<String> ParserM3UandPUB(final String inString)
 {
	 if (inString != null )
	 {
		
		String lines[] = inString.split("\n|\r\n|\r");
		for (String str : lines) 
		{
			str = str.trim();
			if (PlaylistParser.isValidStreamingInPlaylist(str))
			{
				mListArray.add(str);
			}		
		} 
		return mListArray;
	 }
	 else
	 {
		 return null;
	 }	 
 }
}
