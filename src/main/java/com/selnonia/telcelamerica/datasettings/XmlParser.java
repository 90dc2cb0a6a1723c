package com.selnonia.telcelamerica.datasettings;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This SAX handler reads the settings.xml asset. Each <value> text is filed into a list chosen by
 * the text of the most recent <name> element. The activity then reads these lists by reference.
 */
public class XmlParser extends DefaultHandler {

	Context context;
	private String Value;
	private String name;
	public static String queryResult;
	public   String result = "";

	public  ArrayList<String> NameArr = new ArrayList <String>();

	public  ArrayList<String> ValueArr = new ArrayList <String>();
	public  ArrayList<String> nameArr = new ArrayList <String>();
	public  ArrayList<String> ApnArr = new ArrayList <String>();	
	public  ArrayList<String> mmscArr = new ArrayList <String>();
	public  ArrayList<String> mmsportArr = new ArrayList <String>();
	public  ArrayList<String> mmsproxyArr = new ArrayList <String>();
	public  ArrayList<String> portArr = new ArrayList <String>();
	public  ArrayList<String> proxyArr = new ArrayList <String>();
	public  ArrayList<ContentValues> ArrValues = new ArrayList <ContentValues>();
	/**
	 * Receives the current profile's name/value pairs. A new one is started once a profile's
	 * "type" value adds it to ArrValues.
	 */
	public ContentValues values = new ContentValues();
	/**
	 * Counts "mmsc" values. Because the lists and count are never reset, parsing twice with one
	 * instance doubles this number and duplicates every entry.
	 */
	public int count = 0;


	// element flags
	private boolean isPhoneSettings = false;
	private boolean isName = false;
	private boolean isValue = false;
	private boolean isResult = false;
	// text of the current element, which the parser may deliver in several chunks
	private StringBuilder text = new StringBuilder();

	/**
	 * Context used to open the settings.xml asset
	 */
	public void setContext(Context context) {
		this.context = context;
	};

	/**********************************************************************************************************************
	 *  start elements
	 *  
	 *  @param name, localName, qName, atts
	 *  
	 *  Attributes as declared within XML file	
	 ******************************************************************************************************************/
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) 
	{
		text.setLength(0);
		// "result" and "Phonesettings" match in any letter case. "name" and "value" must match
		// exactly in lower case.
		if (qName.equalsIgnoreCase("result")) {
			isResult = true;
		}

		if (qName.equalsIgnoreCase("Phonesettings")) {
			isPhoneSettings = true;

		}
 
		if (qName.equals("name"))
		{
			isName = true;

		}
		if (qName.equals("value"))
		{
			isValue = true;

		}

	}

	/**********************************************************************************************************************
	 *  end elements
	 *  
	 *  @param name, localName, qName
	 *  @throws SAXException
	 *  
	 *  End of XML parsing	
	 ******************************************************************************************************************/
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{

		// The element's whole text is filed once, before the flags are cleared.
		if (text.length() > 0) store(text.toString().toCharArray(), 0, text.length());
		// Every closing tag clears every flag, whatever its name. Text is therefore captured only
		// between an opening tag and the next closing tag.
		if (isResult){
			isResult = false;
		}

		if (isPhoneSettings)
		{
			isPhoneSettings = false;
		}

		if (isName)
		{
			isName = false;
		}

		if (isValue)
		{
			isValue = false;
		}

	}

	/**********************************************************************************************************************
	 *  characters
	 *  
	 *  @param ch, start, length
	 *  @throws Sax Exception
	 * 	
	 *  Characters within the XML file, gathered until the element closes    
	 ******************************************************************************************************************/
  
	@Override
	public void characters(char ch[], int start, int length) throws SAXException
	{
		text.append(ch, start, length);
	}

	private void store(char ch[], int start, int length) throws SAXException
	{
		// save data into a variable		
		if(isResult){

			// Each stored text overwrites result, so it holds the last element's text read
			// inside <result>.
			result = new String(ch,start, length);

		}
			
		if (isName)
		{

			// store the XML name part into a array list
			name = new String(ch, start, length);

			// The name is kept in a field so that the following <value> text is routed by it.
			NameArr.add(name);

		}
				
		if (isValue) 
		{

			// For example, <name>apn</name> followed by <value> text appends that text to ValueArr
			// and ApnArr, and puts it under key "apn" in values.
			Value = new String(ch,start, length);
			// Store the value part into an array list
			ValueArr.add(Value);
			values.put(name, Value);
			
			// save each array into a seperate array list 
	

			if (name.equals("name")){
				nameArr.add(Value);

			}

			else if  (name.equals("apn")){
				ApnArr.add(Value);
			}

			else if  (name.equals("mmsc")){
				// count goes up once per "mmsc" value, even when the text is empty.
				count++;
				mmscArr.add(Value);
			}


			else if (name.equals("mmsproxy"))

			{
				mmsproxyArr.add(Value);

			}

			else if (name.equals("mmsport"))

			{
				mmsportArr.add(Value);
			}

			else if  (name.equals("port")){
				portArr.add(Value);
			}

			else if  (name.equals("proxy")){
				proxyArr.add(Value);
			}
			
			else if  (name.equals("type")) {
				// A "type" value closes the profile: values is appended to ArrValues.
				ArrValues.add(values);
				values = new ContentValues();
				Log.v("value",Value);
				System.out.println("size " +ArrValues.size());
			}



		}


	}

	/**********************************************************************************************************************
	 *  getQueryResponse
	 *  
	 *  @return the result parsed from the settings.xml asset
	 *  @throws Sax Exception, IOException
	 * 	
	 *  Parses the settings.xml asset with this handler    
	 ******************************************************************************************************************/
	public String getQueryResponse() throws SAXException, IOException 
	{
		InputStream stream = null;
		try 
		{
			// The asset is reopened and fully parsed on every call, and results accumulate into
			// the existing lists.
			stream = context.getAssets().open("settings.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			Log.v("In the parser","now");
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			xr.parse(new InputSource( stream ));
		} 
		catch (ParserConfigurationException e) 
		{
			// Only ParserConfigurationException is caught, and the method then returns the current
			// result. SAXException and IOException propagate to the caller.
			Log.e("", "XML Handler Exception: " + e.toString());
		}
		finally
		{
			if (stream != null) stream.close();
		}
		return result;

	}
	public int getCount() {
		return count;

	}
	public String getResult() {
		return result;

	}
	
	/**********************************************************************************************************************
	 *  getNameArr
	 *  
	 *  @param Array list of general settings name attributes
	 * 	
	 *  Parses name in XML   
	 ******************************************************************************************************************/
	public  ArrayList<String> getNameArr(){
		// Every entry is printed to standard output before the live list is returned. An empty
		// list prints nothing.
		for(int i=0; i<=NameArr.size()-1;i++){
			System.out.println(NameArr.get(i));

		}
		return NameArr;


	}
	/**********************************************************************************************************************
	 *  getValueArr
	 *  
	 *  @param Array list of general settings value
	 * 	
	 *  Parses value in XML   
	 ******************************************************************************************************************/
	public  ArrayList<String> getValueArr(){
		for(int i=0; i<=ValueArr.size()-1;i++){
			System.out.println(ValueArr.get(i));

		}
		return ValueArr;

	}
	/**********************************************************************************************************************
	 *  getnameArr
	 *  
	 *  @param Array list of general settings for the config activity
	 * 	
	 *  Parses "name" part of XML   
	 ******************************************************************************************************************/
	public  ArrayList<String> getnameArr(){
		// This prints each entry, then returns the live list that the activity's setArrayList
		// stores.
		for(int i=0; i<=nameArr.size()-1;i++){
			System.out.println(nameArr.get(i));

		}

		return nameArr;

	}
	/**********************************************************************************************************************
	  *  getApnArr
	  *  
	  *  @param Array list  list for the config activity
	  * 	
	  *  Parses "apn " part of XML   
	  ******************************************************************************************************************/
	public  ArrayList<String> getApnArr(){
		// This prints each entry, then returns the live list, not a copy.
		for(int i=0; i<=ApnArr.size()-1;i++){
			System.out.println(ApnArr.get(i));
		}

		return ApnArr;

	}	
	/**********************************************************************************************************************
	 *  getMMSCArr
	 *  
	 *  @param Array list  list for the config activity
	 * 	
	 *  Parses "MMSC" part of XML   
	 ******************************************************************************************************************/
	public  ArrayList<String> getMMSCArr(){

		return mmscArr;

	}
	/**********************************************************************************************************************
	 *  getMmscProxyArr
	 *  
	 *  @param Array list  list for the config activity
	 * 	
	 *  Parses "mmscProxy " part of XML   
	 ******************************************************************************************************************/
	public  ArrayList<String> getMmscProxyArr(){

		return mmsproxyArr;

	}
	/**********************************************************************************************************************
	 *  getMmsPortArr
	 *  
	 *  @param Array list  list for the config activity
	 * 	
	 *  Parses "MmsPort" part of XML   
	 ******************************************************************************************************************/
	public  ArrayList<String> getMmsPortArr(){

		return mmsportArr;

	}
	/**********************************************************************************************************************
	  *  getProxyArr
	  *  
	  *  @param Array list  list for the config activity
	  * 	
	  *  Parses " Proxy" part of XML   
	  ******************************************************************************************************************/
	public  ArrayList<String> getProxyArr(){

		return proxyArr;

	}
	/**********************************************************************************************************************
	 *  getPortArr
	 *  
	 *  @param Array list  list for the config activity
	 * 	
	 *  Parses "  Port " part of XML   
	 ******************************************************************************************************************/
	public  ArrayList<String> getPortArr(){

		return portArr;

	}
	/**********************************************************************************************************************
	  *  getArrValuesArr
	  *  
	  *  @param Array list  list for the config activity
	  * 	
	  *  Parses "  Value" part of XML   
	  ******************************************************************************************************************/
	
	public ArrayList<ContentValues> getArrValuesArr() {
		
		return ArrValues;
		
		
	}



}
