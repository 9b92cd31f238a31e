/*
 * Shows the app's starting menu as a list read from a string-array resource, and routes each
 * tapped item by its text to a SearchAssets screen with a directory name, a share chooser or a
 * browser view. Item text is compared with spaces removed and case ignored. On creation it also
 * loads a banner ad and counts launches in the default shared preferences to offer a rating dialog
 * on the tenth. It also opens LoadWebPage with a bundled what's-new page when the installed
 * version code is higher than the last one saved. The page path reaches LoadWebPage through the
 * "spPathToURL" preference, so it must be written before that activity starts.
 */
package com.calvorix.MagicCardTricks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartingMenu extends Activity {
    /**
     * Preference key for the version code whose what's-new page was last shown; a missing key
     * reads as 0.
     */
    private static final String VERSION_KEY = "version_number";
    /**
     * Kept as a field rather than a local so the neutral button's listener can still reset it
     * after rateUs has returned.
     */
    private int usageCounter;
    private static final String USAGE_COUNTER = "usageCounter";

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starting_menu);

        // After spaces are stripped, these texts must match the names compared in the click
        // listener below, or a tap on that item does nothing.
        String[] startingMenuItems = getResources().getStringArray(R.array.starting_menu);
        
        
        // Final so the anonymous click listener can read the tapped item's text from it.
        final ListView lv = findViewById(R.id.list);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,

                R.layout.list_item, startingMenuItems);
        lv.setAdapter(adapter);
        
        registerForContextMenu(lv);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            	//Spaces are removed so the item text can be compared with the names below
                String menuItem = lv.getItemAtPosition(position).toString().replaceAll(" ", "");
                
                
                // Each of the first seven branches starts SearchAssets with a "dirToOpen" extra
                // equal to the compared name, so a text such as "Card Tricks" is matched as
                // "CardTricks" and that exact string is passed on.
                if (menuItem.equalsIgnoreCase("BasicCardSleights")){
                	
                	Intent mIntent = new Intent(getApplicationContext(), SearchAssets.class);
            		Bundle mBundle = new Bundle();
            		mBundle.putString("dirToOpen", "BasicCardSleights");
            		mIntent.putExtras(mBundle);
            		startActivity(mIntent);
                	
                } else if (menuItem.equalsIgnoreCase("CardTricks")){
                	
                	Intent mIntent = new Intent(getApplicationContext(), SearchAssets.class);
            		Bundle mBundle = new Bundle();
            		mBundle.putString("dirToOpen", "CardTricks");
            		mIntent.putExtras(mBundle);
            		startActivity(mIntent);
                	
                } else if (menuItem.equalsIgnoreCase("FalseCountsAndDisplays")){
                	
                	Intent mIntent = new Intent(getApplicationContext(), SearchAssets.class);
            		Bundle mBundle = new Bundle();
            		mBundle.putString("dirToOpen", "FalseCountsAndDisplays");
            		mIntent.putExtras(mBundle);
            		startActivity(mIntent);
                	
                
                } else if (menuItem.equalsIgnoreCase("FalseShufflesAndCuts")){
                	
                	Intent mIntent = new Intent(getApplicationContext(), SearchAssets.class);
            		Bundle mBundle = new Bundle();
            		mBundle.putString("dirToOpen", "FalseShufflesAndCuts");
            		mIntent.putExtras(mBundle);
            		startActivity(mIntent);
                	
                } else if (menuItem.equalsIgnoreCase("Forces")){
                	
                	Intent mIntent = new Intent(getApplicationContext(), SearchAssets.class);
            		Bundle mBundle = new Bundle();
            		mBundle.putString("dirToOpen", "Forces");
            		mIntent.putExtras(mBundle);
            		startActivity(mIntent);
                	
                } else if (menuItem.equalsIgnoreCase("Help")){
                	
                	Intent mIntent = new Intent(getApplicationContext(), SearchAssets.class);
            		Bundle mBundle = new Bundle();
            		mBundle.putString("dirToOpen", "Help");
            		mIntent.putExtras(mBundle);
            		startActivity(mIntent);
                	
                } else if (menuItem.equalsIgnoreCase("AboutUs")){
                	
                	Intent mIntent = new Intent(getApplicationContext(), SearchAssets.class);
            		Bundle mBundle = new Bundle();
            		mBundle.putString("dirToOpen", "AboutUs");
            		mIntent.putExtras(mBundle);
            		startActivity(mIntent);
                	
                } else if (menuItem.equalsIgnoreCase("RecommendUs")){
                	
                	recommendUs();
                	
                } else if (menuItem.equalsIgnoreCase("Facebook")){
                	
                	startActivity(new Intent(Intent.ACTION_VIEW,
        		            Uri.parse(getResources().getString(R.string.facebook_link))));
                	
                } else if (menuItem.equalsIgnoreCase("Home")){
                	
                	startActivity(new Intent(Intent.ACTION_VIEW,
        		            Uri.parse("http://www.cardtricksapp.example")));
                	
                }
            }
        });
        
        // Runs after setContentView, because callAdMob looks up the ad view in the starting_menu
        // layout.
        callAdMob();
        
        rateUs();
        
        whatsNew();
    }

	
	private void rateUs(){
    	
    	final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(StartingMenu.this);
        // The counter defaults to 0, so the first launch stores 1 and the tenth launch reaches 10.
        usageCounter = sharedPref.getInt(USAGE_COUNTER,0); 
        usageCounter++;
    	
    	 // This is an equality test, not >=. After the positive or negative button, the stored
    	 // value stays 10, the next launch stores 11, and the dialog is never offered again. Only
    	 // the neutral button restarts the count.
    	 if (usageCounter == 10)
         {
             //Build the alert dialog
             AlertDialog alert = new AlertDialog.Builder(this).create();
             //set the title
             alert.setTitle(getResources().getString(R.string.rateUsTitle));
             //set the icon
             alert.setIcon(R.mipmap.ic_launcher);
             //set a message
             alert.setMessage(getResources().getString(R.string.rateUsMessage));

             //set a positive button
             alert.setButton(DialogInterface.BUTTON_POSITIVE,
                     getResources().getString(R.string.rateUsButtonPositive),
                     new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog,
                                             int whichButton) {
                        	 Intent intent = new Intent(Intent.ACTION_VIEW);
                        	 // Opens the store listing through the market scheme for this app's
                        	 // own package name.
                        	 intent.setData(Uri.parse("market://details?id=" + 
                        	               getApplicationContext().getPackageName())); 
                        	 startActivity(intent);
                         }
                     });
             
             //set a neutral button
             alert.setButton(DialogInterface.BUTTON_NEUTRAL, 
            		 getResources().getString(R.string.rateUsButtonNeutral),
                     new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int whichButton) {
                        	 // show() does not block, so the save at the end of rateUs has already
                        	 // stored 10 when this runs. This write replaces it with 0, so the
                        	 // dialog comes back after ten more launches.
                        	 usageCounter =0; 
                        	 //The counter was already saved, so the reset has to be saved too
                        	 SharedPreferences.Editor resetEditor = sharedPref.edit();
                        	 resetEditor.putInt(USAGE_COUNTER, usageCounter);
                        	 resetEditor.apply();
                         }
                     });

             //set a negative/no button
             alert.setButton(DialogInterface.BUTTON_NEGATIVE, 
            		 getResources().getString(R.string.rateUsButtonNegative),
                     new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int whichButton) {
                             // Canceled.
                         }
                     });
             //show it
             alert.show();
         
         }
    	 
    	// Runs on every launch, including the tenth, before any dialog button can be pressed.
    	SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(USAGE_COUNTER, usageCounter);
        editor.apply();
        
    	
    }
    
    /**
     * Returns true only when getPackageInfo finds a package with the given name.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try
        {
             // Called only for the NameNotFoundException it throws when no package has that name;
             // the returned info is discarded.
             pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
             app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) 
        {
             app_installed = false;
        }
        return app_installed ;
    }
     
    /**
     * Builds a plain-text share intent with the app name as subject and a store link as body; any
     * exception while building or starting it is caught, and the tap then has no visible effect.
     */
    private void recommendUs(){
    	try
         {
              Intent sendIntent = new Intent(Intent.ACTION_SEND);  
              sendIntent.setType("text/plain");
              sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
              String shareText = "\nTry this app.\n\n";
              // The link is built from the running app's package name, so it points to whatever
              // package id the app is installed under.
              shareText = shareText + "https://play.google.com/store/apps/details?id=" +    getApplicationContext().getPackageName() + " \n\n";
              sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);  
              // createChooser lets the user pick the sending app each time, with "choose one" as
              // the chooser title.
              startActivity(Intent.createChooser(sendIntent, "choose one")); 
         } 
         catch(Exception e)
         {
         }
    }
   
    
   private void callAdMob(){
    	
    	
    	AdView adView = this.findViewById(R.id.adView);
    	// Requests from the emulator and from the listed device ids are marked as test requests,
    	// so those devices receive test ads.
    	AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    			.addTestDevice("C690419BBAECB875DE3034FA2DBB2EC7") 
    			.addTestDevice("68F48ADF3049FE2ED188DD9A2A7A8B8B") 
    			.addTestDevice("4BBE85614644BCEFA606FF0D1A9AA31B")
    			.addTestDevice("8C00C824741A46715D1E168B12B2355F")
    			.addTestDevice("8CCAF24BD979DDCDB3BFFB16877413CB")
    			.build(); 
	    adView.loadAd(adRequest);
    }

    
    private void whatsNew(){
    	
    	// Restore preferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        int defaultVersionNumber = 0; 
        int savedVersionNumber = sharedPref.getInt(VERSION_KEY, defaultVersionNumber);
        // Stays 0 if the package lookup fails. Only values above the starting 0 are ever stored,
        // so 0 is never greater than the saved value, and a failed lookup shows nothing and writes
        // nothing.
        int currentVersionNumber = 0;

        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersionNumber = pi.versionCode;
        } catch (Exception e) {
        	Log.i("myTAG", "whatsNew: ");
        }

        // Example: saved 3 and installed version code 4 shows the page and stores 4; the next
        // launch compares 4 > 4 and skips it. A fresh install has saved 0, so its first launch
        // shows the page too.
        if (currentVersionNumber > savedVersionNumber) {
        	
        	String fileSelected = "file:///android_asset/AboutUs/WhatsNew.html";
        	// Must come before startActivity, because LoadWebPage reads "spPathToURL" in its
        	// onCreate and would otherwise open its default site or an earlier stored page.
        	savePreferences(fileSelected);
        	
        	startActivity(new Intent(getApplicationContext(), LoadWebPage.class));

            SharedPreferences.Editor editor = sharedPref.edit();
            // Stored only when the page was due, and after its activity start was requested, so a
            // later launch does not show it again.
            editor.putInt(VERSION_KEY, currentVersionNumber);
            editor.apply();
        } 
    	
    	
    }

	/**
	 * Writes the path under the key LoadWebPage reads. apply updates the in-memory preferences at
	 * once and writes to disk in the background, so the next activity already sees the new value.
	 */
	private void savePreferences(String fileSelected) {
		//Store the page to be loaded by LoadWebPage
		
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor edit = preferences.edit();
	    	
		edit.putString("spPathToURL", fileSelected); 
		 
		edit.apply();
		
		
	}
	

}
