/*
 * Starts WordDetailActivity with the intent extras word, response, dict and target, and checks
 * what the screen shows through WordDetailLauncher.texts. The replies come from the WordParserTest
 * fixtures SENSES and PHRASES: a sense entry with the labels good and goods, and a phrase entry
 * for run. start stores the activity in a field that view and phrase read, so it must run before
 * them, and each call replaces the previous screen. The vocabulary-book state in
 * ScbManager.instance persists across starts within a test, which the add-button test relies on.
 */
package cn.telleto.android.digitize.dictionary;

import static app.parser.WordParserTest.PHRASES;
import static app.parser.WordParserTest.SENSES;
import static cn.telleto.android.digitize.dictionary.WordDetailLauncher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.telleto.android.digitize.hdlg_hyfylm.R;
import cn.telleto.android.digitize.view.LabelTextView;
import cn.telleto.android.digitize.view.MyImageView;
import cn.telleto.android.digitize.view.PhraseView;
import common.app.data.db.ScbManager;

@RunWith(RobolectricTestRunner.class)
public class WordDetailActivityTest {
	/**
	 * A reply holding one phrase, "run", with a single sense, written in the single-quoted form
	 * that WordParserTest.json takes.
	 */
	private static final String LONE_PHRASE = app.parser.WordParserTest.json("{'status':'0','key':'run',"
			+ "'uwid':'k2','type':'k','json':{'body':{'a':{'word':'run','category':{'c':{'pos':'v.',"
			+ "'sense':{'1':{'def':'跑'}}}}}}}}");

	private WordDetailActivity activity;

	private WordDetailActivity start(String word, String response, String dict, String target) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
				.putExtra("word", word).putExtra("response", response).putExtra("dict", dict)
				.putExtra("target", target);
		// setup() runs the lifecycle through resume and makes the window visible, so isShown and
		// clicks behave as on a shown screen.
		activity = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
		return activity;
	}

	/**
	 * The cast is unchecked; a wrong view type fails with ClassCastException where the result is
	 * used.
	 */
	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private static int imageRes(ImageView view) {
		// The shadow records the resource id the drawable was loaded from, which tells which icon
		// is showing.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private PhraseView phrase(int index) {
		// The content's first child holds the phrase items in order, so index 0 is the first
		// phrase.
		return (PhraseView) ((ViewGroup) ((ViewGroup) view(R.id.wordDetailContent)).getChildAt(0))
				.getChildAt(index);
	}

	@Test
	public void senseEntryShowsItsFirstSenseAndLabels() {
		start("good", SENSES, "", null);
		assertEquals("good", ((TextView) view(R.id.wordTV)).getText().toString());
		assertEquals("英 [gʊd]\n", texts(view(R.id.pron_view)));
		assertEquals("good\u2460\ngoods\u2461\n", texts(view(R.id.wordLabelView)));
		String content = texts(view(R.id.wordDetailContent));
		// The content text is passed as the failure message, so a failed match prints what was
		// shown.
		assertTrue(content, content.contains("释义\n1\n好的\n2\n优良的\n"));
		assertTrue(content.contains("good at\ngood for\n"));

		LabelTextView second = (LabelTextView) ((ViewGroup) view(R.id.wordLabelView)).getChildAt(1);
		// Clicking the second label switches the title and content to goods; goods has no
		// pronunciation, so pron_view then gives "".
		second.performClick();
		assertTrue(second.isCurrent());
		assertEquals("goods", ((TextView) view(R.id.wordTV)).getText().toString());
		assertEquals("", texts(view(R.id.pron_view)));
		content = texts(view(R.id.wordDetailContent));
		assertTrue(content.contains("商品"));
		assertFalse(content.contains("好的"));
	}

	@Test
	public void phraseEntryOpensOnePhraseAtATime() {
		start("run", PHRASES, "hdlg_hyfylm", null);
		assertEquals("run", ((TextView) view(R.id.wordTV)).getText().toString());
		assertEquals("美 [rʌn]\n", texts(view(R.id.pron_view)));
		PhraseView first = phrase(0);
		PhraseView second = phrase(1);
		assertEquals("run\u2460", ((TextView) first.findViewById(R.id.phraseItemTitleTV)).getText().toString());
		assertEquals("run out\u2461", ((TextView) second.findViewById(R.id.phraseItemTitleTV)).getText().toString());
		// isShown needs every ancestor to be visible, so this proves the first phrase is open and
		// the second closed.
		assertTrue(first.findViewById(R.id.phraseItemContentView).isShown());
		assertFalse(second.findViewById(R.id.phraseItemContentView).isShown());
		assertTrue(texts(first).contains("词性\nv.\n释义\n跑\n例句\n"));

		// The title works as a toggle: the first click opens the item and puts its phrase in
		// wordTV, and the second click closes it.
		second.findViewById(R.id.phraseItemTitleView).performClick();
		assertTrue(second.findViewById(R.id.phraseItemContentView).isShown());
		assertTrue(texts(second).contains("用完"));
		assertEquals("run out", ((TextView) view(R.id.wordTV)).getText().toString());
		second.findViewById(R.id.phraseItemTitleView).performClick();
		assertFalse(second.findViewById(R.id.phraseItemContentView).isShown());
	}

	@Test
	public void senseTabsShowARowPerSense() {
		start("good", SENSES, "", null);
		// Calls buildSenseTabs directly on the current entry; the returned view is not attached,
		// and its text starts at "gʊd" without the "英 [...]" form the header shows.
		ViewGroup tabs = (ViewGroup) activity.detailView.buildSenseTabs(activity.detailView.getWordEntry());
		String text = texts(tabs);
		assertTrue(text, text.startsWith("gʊd\n释义\n1\n好的\n2\n优良的\n"));
		assertTrue(text.endsWith("释义\n商品\n"));
		ViewGroup firstRow = (ViewGroup) tabs.getChildAt(0);
		// In each row, child 0 is the add icon and child 1 of the second child is the sound icon.
		MyImageView add = (MyImageView) firstRow.getChildAt(0);
		assertEquals(R.drawable.image_phrase_addscb_add, imageRes(add));
		MyImageView sound = (MyImageView) ((ViewGroup) firstRow.getChildAt(1)).getChildAt(1);
		assertEquals("http://localhost/good.mp3", sound.getSoundUrl());
	}

	@Test
	public void addButtonsStoreTheEntryInTheVocabularyBook() {
		start("good", SENSES, "", null);
		MyImageView add = view(R.id.addToScb);
		// Before any click, the header icon shows the not-added state.
		assertEquals(R.drawable.image_addscb_normal, imageRes(add));
		add.performClick();
		// Only the shown label's word, good, is stored under the key w1; goods is not added with
		// it.
		assertTrue(ScbManager.instance.isAdded("w1", "good"));
		assertFalse(ScbManager.instance.isAdded("w1", "goods"));
		assertEquals(R.drawable.image_addscb_added, imageRes(add));

		// A fresh start of the same word reads the stored state, so both the header and the first
		// row show the added icons.
		start("good", SENSES, "", null);
		assertEquals(R.drawable.image_addscb_added, imageRes((ImageView) view(R.id.addToScb)));
		ViewGroup tabs = (ViewGroup) activity.detailView.buildSenseTabs(activity.detailView.getWordEntry());
		assertEquals(R.drawable.image_phrase_addscb_added,
				imageRes((ImageView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)));

		start("goods", SENSES, "", null);
		// With "goods" as the word, the first row's add button stores goods.
		MyImageView rowAdd = (MyImageView) ((ViewGroup) ((ViewGroup) activity.detailView
				.buildSenseTabs(activity.detailView.getWordEntry())).getChildAt(0)).getChildAt(0);
		rowAdd.performClick();
		assertTrue(ScbManager.instance.isAdded("w1", "goods"));
		assertEquals(R.drawable.image_phrase_addscb_added, imageRes(rowAdd));
	}

	@Test
	public void soundButtonPlaysItsUrl() {
		// A one-slot array lets the anonymous listener hand out the player, since captured locals
		// must be effectively final.
		final MediaPlayer[] created = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				created[0] = player;
			}
		});
		// ShadowMediaPlayer needs media info registered for a data source before a player can use
		// it; the arguments are a duration of 1000 ms and a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/good.mp3"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		start("good", SENSES, "", null);
		((ViewGroup) ((ViewGroup) view(R.id.pron_view)).getChildAt(0)).findViewById(R.id.soundIV).performClick();
		// Idling runs the queued prepare and start steps, so the player reaches STARTED before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowMediaPlayer player = shadowOf(created[0]);
		assertEquals(DataSource.toDataSource("http://localhost/good.mp3"), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	@Test
	public void targetOpensThePhraseItemAfterTheDelay() {
		// The target "ph3" makes the screen open on the second label, goods, and find the item
		// tagged "phrase:ph3".
		start("good", SENSES, "", "ph3");
		assertTrue(((LabelTextView) ((ViewGroup) view(R.id.wordLabelView)).getChildAt(1)).isCurrent());
		assertEquals("goods", ((TextView) view(R.id.wordTV)).getText().toString());
		PhraseView item = view(R.id.wordDetailContent).findViewWithTag("phrase:ph3");
		assertFalse(item.isExpanded());
		// The item stays closed until the main looper's clock has advanced 800 ms; it then opens,
		// and a click on its title closes it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertTrue(item.isExpanded());
		assertTrue(item.findViewById(R.id.phraseItemContentView).isShown());
		item.findViewById(R.id.phraseItemTitleView).performClick();
		assertFalse(item.isExpanded());
	}

	@Test
	public void screenRules() {
		// A lone phrase has no title bar and is open.
		start("run", LONE_PHRASE, "hdlg_hyfylm", null);
		// The title row is GONE rather than invisible, so texts skips it as well.
		assertEquals(View.GONE, phrase(0).findViewById(R.id.phraseItemTitleView).getVisibility());
		assertTrue(phrase(0).findViewById(R.id.phraseItemContentView).isShown());

		// No reply, or one that does not parse, shows nothing.
		start("good", null, null, null);
		assertEquals("", ((TextView) view(R.id.wordTV)).getText().toString());
		assertEquals(0, ((LinearLayout) view(R.id.wordDetailContent)).getChildCount());
		start("good", "{not json", "", null);
		assertEquals(0, ((LinearLayout) view(R.id.wordDetailContent)).getChildCount());

		// Clicking the current label rebuilds nothing.
		start("good", SENSES, "", null);
		View shown = ((ViewGroup) view(R.id.wordDetailContent)).getChildAt(0);
		((ViewGroup) view(R.id.wordLabelView)).getChildAt(0).performClick();
		// assertSame proves that the content view was kept, not rebuilt, when the already current
		// label was clicked.
		assertSame(shown, ((ViewGroup) view(R.id.wordDetailContent)).getChildAt(0));
	}
}
