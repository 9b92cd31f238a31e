package com.calvorix.MagicCardTricks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;

public class LoadWebPage extends Activity
{
	private String spPathToUrl;  //Must be String to be used in the application
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is replaced by the WebView set further down.
        setContentView(R.layout.webview);
        
        // Must run before loadUrl, which reads spPathToUrl; the path comes from the "spPathToURL"
        // key that StartingMenu.savePreferences writes.
        getPreferences();
        
    	 //Make a WebView to load the html
         WebView  wv = new WebView(this);
         
         //Add view
         setContentView(wv);
         
         //Load web page
         wv.loadUrl(spPathToUrl);
    }
    
    private void getPreferences()
	{
		//Recover preference information
        
		String defaultURL = "http://www.cardtricksapp.example";
        
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the home page when no path has been saved.
        spPathToUrl = preferences.getString("spPathToURL", defaultURL);
		
	}
}
