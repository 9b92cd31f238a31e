package com.calvorix.MagicCardTricks;

import java.io.IOException;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the pages in the assets folder named by the "dirToOpen" extra and opens the one tapped
 * in LoadWebPage.
 */
public class SearchAssets extends ListActivity
{
	private String dirToOpen;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dirToOpen = getIntent().getExtras().getString("dirToOpen");

        String[] pages = new String[0];
        try {
            pages = getAssets().list(dirToOpen);
        } catch (IOException e) {
        	Log.i("myTAG", "SearchAssets: " + dirToOpen);
        }

        setListAdapter(new ArrayAdapter<String>(this, R.layout.list_item, pages));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	//Store the page to be loaded by LoadWebPage, under the key it reads
    	String fileSelected = "file:///android_asset/" + dirToOpen + "/" + l.getItemAtPosition(position);
    	PreferenceManager.getDefaultSharedPreferences(this).edit()
    			.putString("spPathToURL", fileSelected).apply();

    	startActivity(new Intent(getApplicationContext(), LoadWebPage.class));
    }
}
