/*
 * Turns a station URL into a list of playable stream URLs. parsePlaylist either takes an mms, rtsp
 * or rtmp URL as it is, or has PlaylistDownload fetch the URL and report a type code. It then
 * hands the fetched text to the ASX, PLS, INI or line-based M3U parser chosen by that code. The
 * result stays in mList until the next parsePlaylist call and is read through
 * getStreamingArrayList; specMms2mmshListInfo may then rewrite it in place. The static URL checks
 * are shared with the format parsers, which use them to filter lines.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import java.util.ArrayList;

public class PlaylistParser 
{
	private static final String TAG = "PlaylistParser";
	
	/**
	 * Replaced by a new list on each parsePlaylist call; getStreamingArrayList hands out this same
	 * object, so a later specMms2mmshListInfo rewrite is seen by any caller already holding it.
	 */
	ArrayList<String> mList = null;
	/**
	 * Type code from the last download, compared with the k...VALUE constants below; 0 means the
	 * URL is itself a stream.
	 */
	int mListType = 0;
	int mIndexPlaylist = -1;
	
	
	public static final String kUrlRtsp = "rtsp://";
	public static final String kUrlRtmp = "rtmp://";
	public static final String kUrlMms = "mms://";
	public static final String kUrlMmsh = "mmsh://";
	public static final String kUrlMmsu = "mmsu://";
	public static final String kUrlMmst = "mmst://";
	public static final String kUrlHttp = "http://";
	public static final String kUrlHttps = "https://";
	public static final String kUrlMmsHttp = "?MSWMExt=.asf";

   /**
    * Type codes matched against the result of PlaylistDownload.getParserPlaylistType.
    * parsePlaylist gives codes 1, 2, 3 and 12 their own parser, sends every other non-zero code
    * through the line-based M3U parser, and treats 0 as a direct stream.
    */
   public static final int kVALIDVALUE = 0;
   
   public static final String kASXKEY = "<asx";
   public static final int kASXVALUE = 1;

   public static final String kPLAYLISTKEY = "[playlist]";
   public static final int kPLAYLISTVALUE = 2;
   

   public static final String kINIKEY = "[reference]";
   public static final int kINIVALUE = 3;
   

   public static final String kXMLKEY = "<?xml";
   public static final int kXMLVALUE = 4;
   

   public static final String kEXTM3UKEY = "#extm3u";
   public static final int kEXTM3UVALUE = 5;
   

   public static final String kSMILKEY = "<smil";
   public static final int kSMILVALUE = 6;
   

   public static final String kMETADATAKEY = "[metadata]";
   public static final int kMETADATAVALUE = 7;
   

   public static final String kDAAPKEY = "daap.";
   public static final int kDAAPVALUE = 8;
   

   public static final String kRDFKEY = "<rdf:";
   public static final int kRDFVALUE = 9;
   

   public static final String kMAGMAKEY = "#magma";
   public static final int kMAGMAVALUE = 10;
   

   public static final String kMMKEY = "<mm:";
   public static final int kMMVALUE = 11;
   

   public static final String kM3UKEY = "#";
   public static final int kM3UVALUE = 12;

   public static final int kOTHERVALUE = 13;
   
   
   
	
	public static final String kPlaylistTextSkipUrl = "http://www.w3.org";
    public static final String kPlaylistPLSFlag = "[playlist]";
    /**
     * Prefix matched case-insensitively at the start of each PLS line before the '=' that leads to
     * the URL; PlaylistParserINI uses kPlaylistRefIniFile the same way.
     */
    public static final String kPlaylistPLSFile = "File";
    public static final String kPlaylistM3UFlag = "#EXTM3U";
    public static final String kPlaylistM3UTitle = "#EXTINF";
    public static final String kPlaylistRefIniFlag = "[Reference]";
    public static final String kPlaylistRefIniFile = "Ref";
	
	
	public PlaylistParser()
	{
		mIndexPlaylist = -1;
	}
	
	public static boolean isValidMmsRtspRtmp(String strUrl)
	{
		// Every scheme checked below is at most 8 characters long, so requiring more than 8 keeps
		// each substring in range for short input.
		if ((strUrl == null) || (strUrl.isEmpty()) || (strUrl.length() <= 8))
		{
			return false;
		}
		else if ((strUrl.substring(0, kUrlRtsp.length()).equalsIgnoreCase(kUrlRtsp)) ||
		         (strUrl.substring(0, kUrlRtmp.length()).equalsIgnoreCase(kUrlRtmp)) ||
			     (strUrl.substring(0, kUrlMms.length()).equalsIgnoreCase(kUrlMms) )||
			     (strUrl.substring(0, kUrlMmsh.length()).equalsIgnoreCase(kUrlMmsh) )||
		         (strUrl.substring(0, kUrlMmsu.length()).equalsIgnoreCase(kUrlMmsu) )||
		         (strUrl.substring(0, kUrlMmst.length()).equalsIgnoreCase(kUrlMmst) ) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Accepts http and https prefixes here and passes everything else to isValidMmsRtspRtmp, so
	 * the same rule of more than 8 characters applies; the format parsers use this to keep only
	 * URL lines.
	 */
	public static boolean isValidStreamingInPlaylist(String strUrl)
	{
		if ((strUrl == null) || (strUrl.isEmpty()) || (strUrl.length() <= 8))
		{
			return false;
		}
		else 
		{
			if ((strUrl.substring(0, kUrlHttp.length()).equalsIgnoreCase(kUrlHttp) )||
					(strUrl.substring(0, kUrlHttps.length()).equalsIgnoreCase(kUrlHttps) ))
			{
				return true;
			}
			else
			{
                return isValidMmsRtspRtmp(strUrl);
			}
		}
	}
	
	/**
	 * Appends to mList, which must already exist; null or empty input is ignored.
	 */
	private void addStreaming(String strUrl)
	{
		if ( !((strUrl == null) || (strUrl.isEmpty()))  )
		{
			// http://...?MSWMExt=.asf is rewritten to mms://...
			if (strUrl.length() > (kUrlHttp.length() + kUrlMmsHttp.length() + 8 ))
			{
				String scheme = strUrl.substring(0, kUrlHttp.length());
				String extension = strUrl.substring(strUrl.length() - kUrlMmsHttp.length());
				if (scheme.equalsIgnoreCase(kUrlHttp) && extension.equalsIgnoreCase(kUrlMmsHttp))
				{
				    strUrl = kUrlMms + strUrl.substring(kUrlHttp.length(), strUrl.length() - kUrlMmsHttp.length());
				}
			}
		     mList.add(strUrl);
		}
	}
	
	public void parsePlaylist(String strUrl)
	{
		// Drops the previous result so that each call starts from an empty list.
		if (mList != null)
		{
			mList.removeAll(mList);
			mList = null;
		}
		
		mList = new ArrayList<String>();
		// Direct mms, rtsp and rtmp URLs skip the download; on this path mListType keeps whatever
		// value it already had.
		if (isValidMmsRtspRtmp(strUrl))
		{
			addStreaming(strUrl);
		}
		else
		{
			// Reset before the download so that a failed connect, whose exception is swallowed
			// below, leaves type 0 and the URL is then used as the stream itself.
			mListType = 0;
			PlaylistDownload  tmpPlaylistDownload = new PlaylistDownload();
			try 
			{

				tmpPlaylistDownload.connectURL(strUrl);
                mListType = tmpPlaylistDownload.getParserPlaylistType();
				tmpPlaylistDownload.close();
			} 
			catch (Exception e) 
			{
			}
			
			if (mListType == kVALIDVALUE)
			{
				addStreaming(strUrl);
			}
			else
			{
				// Every non-zero type reaches one of the parsers. Codes without their own branch,
				// such as XML or SMIL, use the line parser, which keeps any line that starts with
				// a known stream scheme.
				String tmpContentString = tmpPlaylistDownload.getPlaylistContent();
				
                if (mListType == kASXVALUE)
                {
                	mList = PlaylistParserASX.readXML(tmpContentString);
                }
                else if (mListType == kPLAYLISTVALUE)
                {
                	PlaylistParserPLS    tmpPlayPLS = new PlaylistParserPLS();
                	mList = tmpPlayPLS.ParserPls(tmpContentString);
                	
                }
                else if (mListType == kINIVALUE)
                {
                	PlaylistParserINI    tmpPlayINI = new PlaylistParserINI();
                	mList = tmpPlayINI.ParserINI(tmpContentString);
                	
                }
                else if (mListType == kM3UVALUE)
                {
                	PlaylistParserM3UandPUB    tmpPlayM3U = new PlaylistParserM3UandPUB();
                	mList = tmpPlayM3U.ParserM3UandPUB(tmpContentString);
                }
                else 
                {
                	PlaylistParserM3UandPUB    tmpPlayPUB = new PlaylistParserM3UandPUB();
                	mList = tmpPlayPUB.ParserM3UandPUB(tmpContentString);
				}

                // The ASX parser returns null on failure, and every parser returns null on null
                // content. A null or empty result falls back to the original URL, so the download
                // path ends with at least one entry unless strUrl itself is null or empty.
                if (mList == null)
                {
                	mList = new ArrayList<String>();
                }
                if (mList.isEmpty())
                {
				  addStreaming(strUrl);
                }
			}
		}
	}
	
	public int getPlaylistType()
	{
		return mListType;
	}
	
	public ArrayList<String> getStreamingArrayList()
	{
		return mList;
	}
	public void debugListInfo()
	{
	}
	
	public void specMms2mmshListInfo()
	{
		if ((mList == null) || (mList.isEmpty()))
		{
			return;
		}
		for (int i = 0; i < mList.size(); i++)
		{
            String strUrl = mList.get(i);			
            if ( strUrl.substring(0, kUrlMms.length()).equalsIgnoreCase(kUrlMms))
            {
            	strUrl = strUrl.substring(kUrlMms.length());
            	strUrl = kUrlMmsh + strUrl;
            	// Removing and then adding at the same index replaces the entry without shifting
            	// later ones, so the loop index stays valid.
            	mList.remove(i);
            	mList.add(i, strUrl);
            }
		}
	}

}
