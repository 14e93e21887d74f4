/*
 * Drives NoriPage through Robolectric and checks the game's behaviour: dealing the current word,
 * the intro before scrambling, the per-side turn buttons, the hint, solving and moving on, and
 * cleanup on leaving. Time never passes by itself: idle advances the paused main looper, so each
 * test triggers delayed messages by idling past their delay. Config's fields are static and
 * outlive each test, so resetConfig restores word 3 and upright angles before every test, and
 * helpers read views, the private sound pool and shadow records after each step.
 */
package com.obrenex.Nori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NoriPageTest {
	private ActivityController<NoriPage> controller;
	private NoriPage page;

	@Before
	public void resetConfig() {
		// Word 3 deals 지 and 구 with picture img03, which the launch and hint assertions depend on.
		Config.CurrentWord = 3;
		Config.LeftRotation = 0;
		Config.RightRotation = 0;
	}

	private void launch() {
		controller = Robolectric.buildActivity(NoriPage.class).setup();
		page = controller.get();
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void launchPastIntro() {
		launch();
		idle(3000);
	}

	private void click(int id) {
		page.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private SoundPool soundPool() {
		// Reads NoriPage's private field by name, so renaming that field breaks every sound
		// assertion.
		return ReflectionHelpers.getField(page, "sound_pool");
	}

	private ShadowSoundPool sounds() {
		return shadowOf(soundPool());
	}

	// One click from solved: the left side turns back to upright while the right already is.
	private void solve() {
		Config.LeftRotation = 30;
		Config.RightRotation = 0;
		click(R.id.btnLMinus);
		// Lets messages posted by the click run briefly before callers check the solved state.
		idle(100);
	}

	private int picture(int id) {
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private AdView banner() {
		// Assumes the banner is the first child of playLayout.
		return (AdView) ((LinearLayout) page.findViewById(R.id.playLayout)).getChildAt(0);
	}

	private boolean fadeStarted(int id) {
		List<Animation> animations = shadowOf((View) page.findViewById(id)).getAnimations();
		// A fade counts as started only when the latest animation recorded on the view's shadow is
		// an AlphaAnimation.
		return !animations.isEmpty() && animations.get(animations.size() - 1) instanceof AlphaAnimation;
	}

	@Test
	public void launchDealsTheCurrentWordThenScramblesIt() {
		launch();
		assertEquals("지", text(R.id.leftWord));
		assertEquals("구", text(R.id.rightWord));
		assertEquals(R.drawable.img03, picture(R.id.imgResult1));
		assertEquals(R.drawable.img03, picture(R.id.imgResult2));
		for (int id : Config.ScreenButton)
			assertFalse(shown(id));
		assertTrue(banner().getChildCount() > 0);

		idle(3000);
		assertTrue(sounds().wasResourcePlayed(R.raw.start));
		// Scrambled angles are multiples of 30 from 30 to 300, so neither side starts upright.
		for (int angle : new int[] {Config.LeftRotation, Config.RightRotation})
			assertTrue(angle >= 30 && angle <= 300 && angle % 30 == 0);
		for (int id : Config.ScreenButton)
			assertTrue(shown(id));
	}

	@Test
	public void leftButtonsTurnOnlyTheLeftSyllable() {
		launchPastIntro();
		Config.LeftRotation = 90;
		Config.RightRotation = 60;
		click(R.id.btnLMinus);
		assertEquals(60, Config.LeftRotation);
		click(R.id.btnLPlus);
		click(R.id.btnLPlus);
		assertEquals(120, Config.LeftRotation);
		assertEquals(60, Config.RightRotation);

		// A whole turn the same way passes upright (330 + 30 is stored as 0) and lands where it began.
		for (int i = 0; i < 12; i++) {
			click(R.id.btnLPlus);
			// Idling whenever the left side is upright gives the page a chance to act on it, and
			// the hint assertion below shows it did not treat the word as solved.
			if (Config.LeftRotation == 0)
				idle(100);
		}
		assertEquals(120, Config.LeftRotation);
		// The left side was upright while the right was not: not solved.
		assertTrue(shown(R.id.btnHint));
		assertEquals(3, Config.CurrentWord);
	}

	@Test
	public void rightButtonsTurnOnlyTheRightSyllable() {
		launchPastIntro();
		Config.LeftRotation = 90;
		// A negative angle is brought into range too: -330 minus 30 is -360, stored as 0; two plus
		// clicks then give 60.
		Config.RightRotation = -330;
		click(R.id.btnRMinus);
		assertEquals(0, Config.RightRotation);
		click(R.id.btnRPlus);
		click(R.id.btnRPlus);
		assertEquals(60, Config.RightRotation);
		assertEquals(90, Config.LeftRotation);
	}

	@Test
	public void hintShowsTheWholeWordForTwoSeconds() {
		launchPastIntro();
		click(R.id.btnHint);
		assertEquals("지 구", text(R.id.txtHint));
		assertTrue(shown(R.id.txtHint));
		assertTrue(sounds().wasResourcePlayed(R.raw.hint));
		// 2100 ms runs just past the two-second hide.
		idle(2100);
		assertFalse(shown(R.id.txtHint));
	}

	@Test
	public void solvingBothSidesMovesOnToTheNextWord() {
		launchPastIntro();
		solve();
		assertFalse(shown(R.id.btnLMinus));
		assertTrue(sounds().wasResourcePlayed(R.raw.ending));
		assertTrue(fadeStarted(R.id.imgResult1));

		// The first picture's fade ends within 2000 ms and the second's begins; another 2000 ms
		// deals word 4.
		idle(2000);
		assertFalse(shown(R.id.imgResult1));
		assertTrue(fadeStarted(R.id.imgResult2));

		idle(2000);
		assertEquals(4, Config.CurrentWord);
		assertEquals("피", text(R.id.leftWord));
		assertEquals(R.drawable.img04, picture(R.id.imgResult1));
		assertTrue(shown(R.id.imgResult1));

		// After the last word comes the first.
		Config.CurrentWord = Config.arrayHint.length - 1;
		page.moveNextWord();
		assertEquals(0, Config.CurrentWord);
		assertEquals("아", text(R.id.leftWord));
	}

	@Test
	public void leavingDestroysTheBannerAndComingBackDealsAgain() {
		launchPastIntro();
		((TextView) page.findViewById(R.id.leftWord)).setText("");
		sounds().clearPlayed();
		controller.pause().stop().restart().start().resume();
		assertEquals("지", text(R.id.leftWord));
		idle(3000);
		assertTrue(sounds().wasResourcePlayed(R.raw.start));

		// Leaving mid-way through the solved word's fade: no message of the old screen deals the next word.
		solve();
		AdView banner = banner();
		SoundPool pool = soundPool();
		controller.pause().stop().destroy();
		assertEquals(0, banner.getChildCount());
		assertEquals(0, (int) ReflectionHelpers.getField(pool, "mState")); // released
		// 4100 ms covers both two-second fades with margin, so a surviving message would have
		// moved CurrentWord to 4.
		idle(4100);
		assertEquals(3, Config.CurrentWord);
	}
}
