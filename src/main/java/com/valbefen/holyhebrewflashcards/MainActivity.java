/*
 * Launch-only screen that opens the flashcards with no list or word class filtered out, then
 * finishes.
 */
package com.valbefen.holyhebrewflashcards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the flashcards with every list and every word class.
		startActivity(new Intent(this, FlashcardActivity.class).putExtra(
				"com.valbefen.holyhebrewflashcards.extraData", "AllVocab--AllWordClasses"));
		// Finishing keeps this empty screen off the back stack.
		finish();
	}

}
