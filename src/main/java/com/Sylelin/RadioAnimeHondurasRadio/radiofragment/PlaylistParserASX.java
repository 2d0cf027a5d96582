/*
 * Parses ASX playlist XML into the list of HREF values of its entries. The String overload wraps
 * the text in a byte stream and calls the stream overload. That overload runs a namespace-aware
 * SAX parser with PlaylistParserASXXMLContentHandler and returns the handler's list. Any failure
 * in either overload prints the stack trace and returns null, which PlaylistParser treats as an
 * empty result.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class PlaylistParserASX 
{

    public static ArrayList<String> readXML(final InputStream inStream)
    {
    	ArrayList<String> playlist = null;
        try 
        {
                final SAXParserFactory spf = SAXParserFactory.newInstance();
                // The handler matches localName, which only a namespace-aware parser fills.
                spf.setNamespaceAware(true);
                // Some SAX implementations reject these feature names, so a failure here is
                // ignored and parsing goes on with the defaults.
                try
                {
                        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                }
                catch (Exception e)
                {
                        // parser does not support these features
                }
                final SAXParser sp = spf.newSAXParser();

                final PlaylistParserASXXMLContentHandler playlistHandler = new PlaylistParserASXXMLContentHandler();

                sp.parse(inStream, playlistHandler);
                inStream.close();
                playlist = (ArrayList<String>)playlistHandler.getPlaylist();
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();
        	playlist = null;
        }
        return playlist;
    } 
    
    public static ArrayList<String> readXML(final String inString)
    {
    	ArrayList<String> list = null;
    	try
    	{
    		// getBytes encodes with the platform default charset; a null string throws here and
    		// ends in a null result.
    		final ByteArrayInputStream is=new ByteArrayInputStream(inString.getBytes());
    		list = readXML(is);
    	}
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    		list = null;
    	}
    	return list;
    	
    }

}
