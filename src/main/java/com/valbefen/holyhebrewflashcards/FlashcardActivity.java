/*
 * Shows a two-sided flashcard: one click draws a random vocabulary entry onto the button, and the
 * next click reveals its word class, translation, notes and list number below it. onClick
 * alternates between getNewWord and getInfo based on clickCount, and both call getData, which
 * reads parallel string-array resources and either picks a new currentCardIndex or reuses the
 * current one. Cards are filtered against a dash-delimited exclusion string taken from the
 * launching intent. onSaveInstanceState and restoreMe carry the index, click state and shown texts
 * across activity recreation.
 */
package com.valbefen.holyhebrewflashcards;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Random;

public class FlashcardActivity extends Activity implements View.OnClickListener {

	/**
	 * Both indices start at 0, so on the first new word the draw loop's equality test already
	 * holds and a card is drawn.
	 */
	int currentCardIndex, oldCardIndex;
	Typeface face;
	TextView textView1, textView3, textView5, textView7, textView9;
	Button button1;
	/**
	 * 0 means the next click draws a new word; 1 means the next click reveals the current word's
	 * details.
	 */
	int clickCount = 0;
	String excludedItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flashcards);

		textView1 = (TextView) findViewById(R.id.textView1);

		// The font is applied to the button and the four detail views, but not to textView1.
		face = Typeface.createFromAsset(getAssets(), "SILEOT.ttf");

		button1 = (Button) findViewById(R.id.button1);
		button1.setTypeface(face);
		button1.setOnClickListener(this);

		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setTypeface(face);

		textView5 = (TextView) findViewById(R.id.textView5);
		textView5.setTypeface(face);

		textView7 = (TextView) findViewById(R.id.textView7);
		textView7.setTypeface(face);

		textView9 = (TextView) findViewById(R.id.textView9);
		textView9.setTypeface(face);

		// restoreMe runs only after every view is found, because it writes into them.
		restoreMe(savedInstanceState);
	}

	/**
	 * Each click flips between the two card sides. For example, click one shows a new word and
	 * sets clickCount to 1, and click two shows its details and sets it back to 0.
	 */
	public void onClick(View v) {

		// Clearing textView1 on every click is what restoreMe later checks for an empty string.
		textView1.setText("");

		if (clickCount == 0) {
			getNewWord();
		} else {
			getInfo();
		}

	}

	private void getNewWord() {

		// getData reads clickCount before it changes here, so it still sees 0 and draws a new
		// card.
		getData();
		clickCount = 1;

	}

	private void getInfo() {

		getData();
		clickCount = 0;

	}

	public void getData() {

		Resources res = getResources();

		// The five arrays are read by the same index, so each must be at least as long as vocab,
		// whose length sets the card count.
		String[] vocabData = res.getStringArray(R.array.vocab);
		String[] wordClassData = res.getStringArray(R.array.word_class);
		String[] translationData = res.getStringArray(R.array.translation);
		String[] otherInfoData = res.getStringArray(R.array.otherInfo);
		String[] listNumberData = res.getStringArray(R.array.listNumber);

		int numberOfCards = vocabData.length;

		// Runs only when a new word is due, so the second click reuses the same card. It keeps
		// drawing until the index differs from the last card shown, or until every card has been
		// drawn once, when no other card passes the filter and the last card shows again. It needs
		// at least one card, since nextInt throws on zero.
		HashSet<Integer> drawnCards = new HashSet<Integer>();
		while (currentCardIndex == oldCardIndex && clickCount == 0
				&& drawnCards.size() < numberOfCards) {
			Random generator = new Random();
			currentCardIndex = generator.nextInt(numberOfCards);
			drawnCards.add(currentCardIndex);

			// FLASHCARD LIST FILTER
			// Check to see whether extra data was passed to the
			// FlashcardActivity:
			excludedItems = getIntent().getStringExtra(
					"com.valbefen.holyhebrewflashcards.extraData");

			// The launching intent must carry this extra, because a null value would throw here.
			// This token skips all filtering; the loop still draws again if the card repeats the
			// last one.
			if (excludedItems.contains("AllVocab--AllWordClasses")) {
				continue;
			}

			// Tokens are wrapped in dashes, as in "-7-", so "-7-" does not match inside "-17-".
			// Rejecting a card resets it to the previous index, which keeps the loop condition
			// true so another card is drawn.
			if (excludedItems.contains("-" + listNumberData[currentCardIndex] + "-")) {
				currentCardIndex = oldCardIndex;
			}

			if (excludedItems.contains("-" + wordClassData[currentCardIndex] + "-")) {
				currentCardIndex = oldCardIndex;
			}

			// These two checks match by substring within the card's word class rather than by
			// exact token.
			if (excludedItems.contains("-N-")
					&& wordClassData[currentCardIndex].contains(" N")) {
				currentCardIndex = oldCardIndex;
			}

			if (excludedItems.contains("-num-")
					&& wordClassData[currentCardIndex].contains("num")) {
				currentCardIndex = oldCardIndex;
			}

			// Setting oldCardIndex to 0 under these token combinations changes the loop test, so
			// drawing continues only while currentCardIndex is 0.
			if (!excludedItems
					.contains("AllWordClasses")) {
				if (!excludedItems.contains("-4-")
						&& !excludedItems.contains("-cj-")
						&& excludedItems.contains("-9-")
						&& excludedItems.contains("-14-")){
					oldCardIndex = 0;
				}
				if (!excludedItems.contains("-4-")
						&& !excludedItems.contains("-art-")
						&& excludedItems.contains("-7-")
						&& excludedItems.contains("-12-")
						&& excludedItems.contains("-13-")
						&& excludedItems.contains("-14-")){
					oldCardIndex = 0;
				}
				if (!excludedItems.contains("-8-")
						&& !excludedItems.contains("-V-")
						&& excludedItems.contains("-7-")
						&& excludedItems.contains("-15-")
						&& excludedItems.contains("-16-")
						&& excludedItems.contains("-19-")
						&& excludedItems.contains("-21-")
						&& excludedItems.contains("-22-")
						&& excludedItems.contains("-23-")
						&& excludedItems.contains("-24-")
						&& excludedItems.contains("-25-")
						&& excludedItems.contains("-26-")
						&& excludedItems.contains("-27-")
						&& excludedItems.contains("-28-")
						&& excludedItems.contains("-29-")
						&& excludedItems.contains("-30-")){
					oldCardIndex = 0;
				}
				if (!excludedItems.contains("-9-")
						&& !excludedItems.contains("-cj-")
						&& excludedItems.contains("-4-")
						&& excludedItems.contains("-14-")){
					oldCardIndex = 0;
				}
				if (!excludedItems.contains("-11-")
						&& !excludedItems.contains("-Aj-")
						&& excludedItems.contains("-6-")){
					oldCardIndex = 0;
				}
				if (!excludedItems.contains("-19-")
						&& !excludedItems.contains("-V-")
						&& excludedItems.contains("-7-")
						&& excludedItems.contains("-8-")
						&& excludedItems.contains("-15-")
						&& excludedItems.contains("-16-")
						&& excludedItems.contains("-21-")
						&& excludedItems.contains("-22-")
						&& excludedItems.contains("-23-")
						&& excludedItems.contains("-24-")
						&& excludedItems.contains("-25-")
						&& excludedItems.contains("-26-")
						&& excludedItems.contains("-27-")
						&& excludedItems.contains("-28-")
						&& excludedItems.contains("-29-")
						&& excludedItems.contains("-30-")){
					oldCardIndex = 0;
				}
			}
			
			// This matches only when the string holds this exact run of consecutive tokens.
			if(excludedItems.contains("-3--4--5--6--7--8--9--10--11--12--13--14--15--16--17--18--19--20--21--22--23--24--25--26--27--28--29-")){
				oldCardIndex = 0;
			}
		}

		// clickCount still holds its value from before the click here, so 0 shows the word and
		// blanks the details, and 1 fills them in with a green translation background.
		if (clickCount == 0) {
			button1.setText(vocabData[currentCardIndex]);
			textView3.setText("");
			textView5.setBackgroundColor(Color.rgb(0, 0, 0));
			textView5.setText("");
			textView7.setText("");
			textView9.setText("");
		} else {
			textView3.setText(wordClassData[currentCardIndex]);
			textView5.setBackgroundColor(Color.rgb(50, 205, 50));
			textView5.setText(translationData[currentCardIndex]);
			textView7.setText(otherInfoData[currentCardIndex]);
			textView9.setText(listNumberData[currentCardIndex]);
		}

		// Recording the shown card lets the next draw avoid repeating it.
		oldCardIndex = currentCardIndex;
	}

	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		// The background colour is not saved, so restoreMe recomputes it from the click state.
		outstate.putInt("currentCardIndex", currentCardIndex);
		outstate.putInt("clickCount", clickCount);
		outstate.putString("excludedItems", excludedItems);
		outstate.putString("textView1Text", textView1.getText().toString());
		outstate.putString("buttonText", button1.getText().toString());
		outstate.putString("textView3Text", textView3.getText().toString());
		outstate.putString("textView5Text", textView5.getText().toString());
		outstate.putString("textView7Text", textView7.getText().toString());
		outstate.putString("textView9Text", textView9.getText().toString());
	}

	private void restoreMe(Bundle state) {
		if (state != null) {
			currentCardIndex = state.getInt("currentCardIndex");
			clickCount = state.getInt("clickCount");
			if (excludedItems != null)
				excludedItems = state.getString("excludedItems");
			textView1.setText(state.getString("textView1Text"));
			button1.setText(state.getString("buttonText"));
			textView3.setText(state.getString("textView3Text"));
			textView5.setText(state.getString("textView5Text"));
			textView7.setText(state.getString("textView7Text"));
			textView9.setText(state.getString("textView9Text"));

			// After a reveal, clickCount is back to 0 and textView1 has been cleared, so this case
			// reapplies the green background the details side had.
			if ("".equals(state.getString("textView1Text"))
					&& clickCount == 0) {
				textView5.setBackgroundColor(Color.rgb(50, 205, 50));
			}
			// Matching oldCardIndex to the restored card keeps the next draw from repeating it.
			oldCardIndex = currentCardIndex;
		}
	}

}
