package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches what a station's play URL answers and tells PlaylistParser which kind of playlist it is,
 * or that the URL is the stream itself.
 */
public class PlaylistDownload 
{
	/**
	 * Applies to connecting and, separately, to each read.
	 */
	private static final int kTIMEOUT_MS = 10000;
	/**
	 * A playlist is small; a stream never ends, so no more than this is read.
	 */
	private static final int kMAX_BYTES = 64 * 1024;
	/**
	 * The first read: enough to tell audio from text.
	 */
	private static final int kHEAD_BYTES = 4096;

	private HttpURLConnection mConnection = null;
	private String mContent = null;
	private boolean mIsStream = false;

	/**
	 * Opens strUrl and reads its answer; stops after the first bytes when they are audio.
	 */
	public void connectURL(String strUrl) throws IOException
	{
		mConnection = (HttpURLConnection) new URL(strUrl).openConnection();
		mConnection.setConnectTimeout(kTIMEOUT_MS);
		mConnection.setReadTimeout(kTIMEOUT_MS);
		InputStream in = mConnection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[kHEAD_BYTES];
		int count;
		// The size is checked before each read, so the total can pass kMAX_BYTES by less than one
		// buffer: at most 65,535 + 4,096 bytes.
		while (out.size() < kMAX_BYTES && (count = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, count);
			// Checks only this chunk, not everything read so far.
			if (isBinary(buffer, count))
			{
				mIsStream = true;
				break;
			}
		}
		// Set for a stream too: it then holds the first bytes, decoded as UTF-8. It stays null
		// when opening the connection throws.
		mContent = new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Audio holds control bytes that no playlist text has.
	 */
	private static boolean isBinary(byte[] data, int count)
	{
		for (int i = 0; i < count; i++)
		{
			byte b = data[i];
			// Java bytes are signed, so bytes at or above 0x80, as in UTF-8 text, are negative and
			// never count. Only 0x00 to 0x1F count, except tab, LF, CR and FF.
			if (b >= 0 && b < 0x20 && b != '\t' && b != '\n' && b != '\r' && b != '\f')
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * kVALIDVALUE for a stream; else the first of PlaylistParser's keys that the text holds, in
	 * PlaylistParser's order and ignoring case. The M3U key "#" counts only at the start.
	 */
	public int getParserPlaylistType()
	{
		// No content gives the same answer as a stream.
		if (mIsStream || mContent == null)
		{
			return PlaylistParser.kVALIDVALUE;
		}
		// Trimmed, so the start check sees the first non-blank character. Lower-cased, so only
		// lower-case keys can match.
		String text = mContent.trim().toLowerCase();
		// The first key found wins, so order matters. keys and values must stay index-aligned.
		String[] keys = { PlaylistParser.kASXKEY, PlaylistParser.kPLAYLISTKEY, PlaylistParser.kINIKEY,
				PlaylistParser.kXMLKEY, PlaylistParser.kEXTM3UKEY, PlaylistParser.kSMILKEY,
				PlaylistParser.kMETADATAKEY, PlaylistParser.kDAAPKEY, PlaylistParser.kRDFKEY,
				PlaylistParser.kMAGMAKEY, PlaylistParser.kMMKEY };
		int[] values = { PlaylistParser.kASXVALUE, PlaylistParser.kPLAYLISTVALUE, PlaylistParser.kINIVALUE,
				PlaylistParser.kXMLVALUE, PlaylistParser.kEXTM3UVALUE, PlaylistParser.kSMILVALUE,
				PlaylistParser.kMETADATAVALUE, PlaylistParser.kDAAPVALUE, PlaylistParser.kRDFVALUE,
				PlaylistParser.kMAGMAVALUE, PlaylistParser.kMMVALUE };
		for (int i = 0; i < keys.length; i++)
		{
			if (text.contains(keys[i]))
			{
				return values[i];
			}
		}
		// Checked only at the start and after every other key. A text that also holds another key
		// gets that key's type.
		if (text.startsWith(PlaylistParser.kM3UKEY))
		{
			return PlaylistParser.kM3UVALUE;
		}
		return PlaylistParser.kOTHERVALUE;
	}

	/**
	 * The text read by connectURL; null before it, or when it failed before reading.
	 */
	public String getPlaylistContent()
	{
		return mContent;
	}

	public void close()
	{
		// Safe to call twice, or before connectURL.
		if (mConnection != null)
		{
			mConnection.disconnect();
			mConnection = null;
		}
	}
}
