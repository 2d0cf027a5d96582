/*
 * Extracts stream URLs from a reference INI playlist: each line that starts with "Ref" in any case
 * keeps the trimmed text after its first '=' if that text passes isValidStreamingInPlaylist.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import java.util.ArrayList;

public class PlaylistParserINI 
{
	private ArrayList<String> mListArray = null;
 public PlaylistParserINI()
 {
	 mListArray = new ArrayList<String>();	
 }
 
 public ArrayList<String> ParserINI(final String inString)
 {
	 if (inString != null )
	 {
		String lines[] = inString.split("\n|\r\n|\r");
		for (String str : lines) 
		{
			str = str.trim();
			if (str.length() >= PlaylistParser.kPlaylistRefIniFile.length()
					&& str.substring(0, PlaylistParser.kPlaylistRefIniFile.length()).equalsIgnoreCase(PlaylistParser.kPlaylistRefIniFile))
			{
			   str = str.substring(PlaylistParser.kPlaylistRefIniFile.length());
			   int tmpIndex = str.indexOf("=");
			   if (tmpIndex >= 0)
			   {
			     str = str.substring(tmpIndex+1);
			     str = str.trim();
			     if (PlaylistParser.isValidStreamingInPlaylist(str))
			     {
				   mListArray.add(str);
			     }
			   }
			}
		
		} 			 
		return mListArray;
	 }
	 else
	 {
		 // Null content gives null, which PlaylistParser replaces with the original URL.
		 return null;
	 }
 }
}
