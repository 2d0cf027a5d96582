/*
 * SAX handler that collects one string for each ENTRY element of an ASX document. startDocument
 * must run first, because it creates the result list and the playlistTagTmp path stack. Each start
 * tag then pushes its local name and each end tag pops it. The HREF attribute of a REF whose path
 * is ASX->ENTRY->REF is held in mTmpStr and appended when that ENTRY closes.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

	class PlaylistParserASXXMLContentHandler extends DefaultHandler 
	{

		
          private String mTitle = "";
          private ArrayList<String> mListArray = null;
          private  String tagName = null;
          /**
           * Tracks the element path from the root, for example "asx->entry->ref", which
           * startElement compares case-insensitively.
           */
          private playlistTagTmp tagNameStack = null;
          private String mTmpStr;
    
          public List<String> getPlaylist()
          {
     		return mListArray;
          }
     
          @Override
          public void startDocument() throws SAXException 
          {
        	  mListArray = new ArrayList<String>();
        	  tagNameStack = new playlistTagTmp();
          }
     

        @Override
        public void characters(char[] ch, int start, int length)
                        throws SAXException {
                if (tagName != null) {
                        String data = new String(ch, start, length);
                        data = data.trim();
                        if (tagName.equalsIgnoreCase("REF"))
                        {
                        }
                }
        }

          @Override
          public void startElement(String namespaceURI, String localName,
                                          String qName, Attributes atts) throws SAXException 
          {
        	  tagNameStack.pushTag(localName);
                if( localName.equalsIgnoreCase("ENTRY") )
                {
                	mTmpStr = "";
                }
                if( localName.equalsIgnoreCase("REF") )
                {
                	// Matches only a REF directly inside an ENTRY that is itself directly under
                	// the root ASX; if several such REFs appear, the last HREF read wins.
                	if ( tagNameStack.getCurrentTag().equalsIgnoreCase("ASX->ENTRY->REF"))
                	{
               		
                       if (atts!=null && atts.getLength() > 0)
                          { 
                              for(int i=0; i<atts.getLength(); i++)
                              {
                            	  System.out.println("atts.getQName(i)" + atts.getQName(i));
                            	  if(atts.getQName(i).equalsIgnoreCase("HREF"))
                            	  {
                            		  mTmpStr = atts.getValue(atts.getQName(i));
                            	  }
                              }
                          }	
                	}
               }
               
               tagName = localName;
          }
     
          @Override
          public void endElement(String uri, String localName, String name) throws SAXException 
          {
        	  tagNameStack.popTag();
               if( localName.equalsIgnoreCase("ENTRY") )
               {
            	   // An ENTRY without a matching REF adds an empty string, because mTmpStr was
            	   // reset when the entry opened.
            	   mListArray.add(mTmpStr);
            	   mTmpStr = "";
               }
               tagName = null;
          }
     

     }
