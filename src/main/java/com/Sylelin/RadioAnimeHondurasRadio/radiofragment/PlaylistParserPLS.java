/*
 * Extracts stream URLs from PLS text: lines that begin with "File" in any case keep the trimmed
 * text after the first '=' when it passes isValidStreamingInPlaylist. Results build up in
 * mListArray across calls on the same instance.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import java.util.ArrayList;

public class PlaylistParserPLS 
{
	private ArrayList<String> mListArray = null;
 public PlaylistParserPLS()
 {
	 mListArray = new ArrayList<String>();	
 }
 
 public ArrayList<String> ParserPls(final String inString)
 {
	 if (inString != null )
	 {
		String lines[] = inString.split("\n|\r\n|\r");
		for (String str : lines) 
		{
			str = str.trim();
			if (str.length() >= PlaylistParser.kPlaylistPLSFile.length()
					&& str.substring(0, PlaylistParser.kPlaylistPLSFile.length()).equalsIgnoreCase(PlaylistParser.kPlaylistPLSFile))
			{
			   str = str.substring(PlaylistParser.kPlaylistPLSFile.length());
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
		 return null;
	 }
 }
}
