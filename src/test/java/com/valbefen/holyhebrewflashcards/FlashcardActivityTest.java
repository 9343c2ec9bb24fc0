/*
 * Robolectric tests drive FlashcardActivity through its single button. start() either uses the
 * intent MainActivity really sends or swaps in a caller's filter, and stores the shared controller
 * and activity fields. Each pair of taps draws a word and then reveals its details. The helpers
 * check the screen text by index against the parallel string-array resources. Any test that
 * recreates the activity must reread activity from controller afterwards.
 */
package com.valbefen.holyhebrewflashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlashcardActivityTest {

	ActivityController<FlashcardActivity> controller;
	FlashcardActivity activity;

	// Starts the flashcards as the launcher does, or with a caller's filter.
	void start(String filter) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This captures the launcher's own intent, so a null filter tests the real extra that
		// MainActivity sends.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FlashcardActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(main.isFinishing());
		// A substituted intent keeps the same extra key, so FlashcardActivity reads it the same
		// way.
		if (filter != null)
			intent = new Intent(main, FlashcardActivity.class).putExtra(
					"com.valbefen.holyhebrewflashcards.extraData", filter);
		// setup() runs create, start and resume, so the button is ready to click.
		controller = Robolectric.buildActivity(FlashcardActivity.class, intent).setup();
		activity = controller.get();
	}

	String[] array(int id) {
		return activity.getResources().getStringArray(id);
	}

	// Taps the button and returns the index of the card whose word it shows.
	int tap() {
		activity.button1.performClick();
		// indexOf gives -1 for text that is not a vocab entry. On a reveal tap the word stays on
		// the button, so the same index comes back.
		return Arrays.asList(array(R.array.vocab)).indexOf(activity.button1.getText().toString());
	}

	String text(int id) {
		return activity.<android.widget.TextView>findViewById(id).getText().toString();
	}

	int answerColour() {
		// Black hides the answer and lime green (50, 205, 50) marks it as revealed.
		return ((ColorDrawable) activity.textView5.getBackground()).getColor();
	}

	void assertDetailsOf(int card) {
		// Index card in every array describes the same word.
		assertEquals(array(R.array.word_class)[card], text(R.id.textView3));
		assertEquals(array(R.array.translation)[card], text(R.id.textView5));
		assertEquals(array(R.array.otherInfo)[card], text(R.id.textView7));
		assertEquals(array(R.array.listNumber)[card], text(R.id.textView9));
		assertEquals(Color.rgb(50, 205, 50), answerColour());
	}

	@Test
	public void launcherOpensTheFlashcardScreen() {
		start(null);
		assertEquals(activity.getString(R.string.instruction), text(R.id.textView1));
		assertEquals(activity.getString(R.string.start), text(R.id.button1));
		assertSame(activity.face, activity.button1.getTypeface());
		assertEquals("", text(R.id.textView5));
	}

	@Test
	public void firstTapShowsAWordAndSecondTapItsDetails() {
		start(null);
		int card = tap();
		assertTrue(card >= 0);
		assertEquals("", text(R.id.textView1));
		for (int id : new int[] { R.id.textView3, R.id.textView5, R.id.textView7, R.id.textView9 })
			assertEquals("", text(id));
		assertEquals(Color.BLACK, answerColour());
		assertEquals(card, tap());
		assertDetailsOf(card);
	}

	@Test
	public void allVocabDrawsEveryCardAndNeverTheLastAgain() {
		start(null);
		Set<Integer> seen = new HashSet<Integer>();
		int last = -1;
		// Each draw is followed by a reveal tap, so every odd tap shows a new word. The test
		// relies on 300 draws reaching every card.
		for (int i = 0; i < 300; i++) {
			int card = tap();
			// last starts at -1, so the first draw always passes.
			assertNotEquals(last, card);
			seen.add(last = card);
			tap();
		}
		assertEquals(array(R.array.vocab).length, seen.size());
	}

	@Test
	public void filterSkipsListsAndWordClasses() {
		start("-1--V--N--num-");
		for (int i = 0; i < 200; i++) {
			tap();
			tap();
			String wordClass = text(R.id.textView3);
			assertNotEquals("1", text(R.id.textView9));
			// contains catches a filtered class that appears inside a combined word class, as well
			// as an exact match.
			assertFalse(wordClass, wordClass.equals("V") || wordClass.equals("N")
					|| wordClass.contains(" N") || wordClass.contains("num"));
		}
		// Only card 0 is left: it shows at the first tap and at each new word after it.
		start("-2--3--4--V--Aj--cj-");
		for (int i = 0; i < 3; i++)
			assertEquals(0, tap());
	}

	@Test
	public void recreateKeepsTheCardAndItsStage() {
		start(null);
		int card = tap();
		// recreate() builds a new instance, so the draw stage must come back from saved state.
		controller.recreate();
		activity = controller.get();
		assertEquals("", text(R.id.textView1));
		assertEquals(array(R.array.vocab)[card], text(R.id.button1));
		assertEquals(card, tap());
		controller.recreate();
		activity = controller.get();
		assertEquals(array(R.array.vocab)[card], text(R.id.button1));
		assertDetailsOf(card);
		// Once the details are shown, the next tap must draw a different card.
		assertNotEquals(card, tap());
	}
}
