/*
 * Shows one dictionary entry. onCreate parses the server reply passed in the Intent into a
 * WordEntry and hands it, with two click listeners and a handler, to WordDetailView. The listeners
 * then play sounds, add the entry to the word book, or toggle phrase blocks. The handler runs on
 * the main looper, so the views it finds are touched on the UI thread. A single MediaPlayer is
 * shared: each play releases the previous one, and onDestroy releases the last one and drops any
 * pending messages.
 */
package cn.telleto.android.digitize.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.IOException;

import app.parser.WordParser;
import cn.telleto.android.digitize.hdlg_hyfylm.R;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.view.MyImageView;
import cn.telleto.android.digitize.view.PhraseView;
import common.app.data.db.ScbManager;

/**
 * 词条详情页。Intent 中：word 为查询词，response 为词典服务器的返回结果，dict 为内容类型
 * （"" 为词义，"hdlg_hyfylm" 为短语），target 为要打开的短语 id（可选）
 */
public class WordDetailActivity extends Activity {
	private static final String TAG = "WordDetailActivity";

	WordDetailView detailView;
	private String word;
	/**
	 * At most one player exists at a time; play replaces it and onDestroy releases it.
	 */
	private MediaPlayer player;

	/** what 0：打开 id 为 obj 的短语 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// A phrase view is found by the tag "phrase:" plus the id in msg.obj; when nothing
				// matches, nothing opens.
				View item = findViewById(R.id.wordDetailContent).findViewWithTag("phrase:" + msg.obj);
				if (item != null) {
					((PhraseView) item).setExpanded(true);
				}
			}
		}
	};

	/** actionType 0 播放读音，1 加入生词本 */
	private final OnClickListener soundClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			MyImageView button = (MyImageView) v;
			if (button.getActionType() == 0) {
				play(button.getSoundUrl());
			} else if (button.getActionType() == 1 && button.getEntryId() != null) {
				// The row pairs the entry id with the query word from the Intent, and ScbManager
				// ignores a pair it already has, so repeated taps store one row.
				ScbManager.instance.add(button.getEntryId(), word);
				// Source 4 switches to one added image and every other source to the phrase
				// variant.
				button.setImageResource(button.getSource() == 4 ? R.drawable.image_addscb_added
						: R.drawable.image_phrase_addscb_added);
			}
		}
	};

	/** tag 2 为 "k" 词条的短语标题，0 为短语条目的标题：展开或收起 */
	private final OnClickListener phraseClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only tags 0 and 2 toggle a phrase view; any other Integer tag is ignored.
			int tag = (Integer) v.getTag();
			if (tag == 0 || tag == 2) {
				PhraseView phraseView = (PhraseView) v.getParent();
				phraseView.setExpanded(!phraseView.isExpanded());
				if (tag == 2) {
					// For tag 2 the detail view is also asked to show the entry at this phrase
					// view's index.
					detailView.showEntry(phraseView.getIndex());
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_detail_activity);
		Intent intent = getIntent();
		word = intent.getStringExtra("word");
		String dict = intent.getStringExtra("dict");
		// A missing dict extra becomes "", which selects the sense layout described in the class
		// comment.
		WordEntry entry = WordParser.parseWordResponse(intent.getStringExtra("response"), false,
				dict == null ? "" : dict);
		// parseWordResponse returns null for an empty or non-object reply, so the target id is set
		// only on a parsed entry; showWord still receives the null.
		if (entry != null) {
			entry.setTargetPhraseId(intent.getStringExtra("target"));
		}
		detailView = new WordDetailView(this);
		detailView.setSoundClickListener(soundClickListener);
		detailView.setPhraseClickListener(phraseClickListener);
		detailView.bindViews((LinearLayout) findViewById(R.id.wordDetailRoot),
				(LinearLayout) findViewById(R.id.wordDetailContent),
				(ScrollView) findViewById(R.id.wordDetailScroll));
		detailView.showWord(word, entry, handler);
	}

	/**
	 * Releases any earlier player so two sounds never overlap, then prepares asynchronously and
	 * starts in onPrepared, so loading the URL does not block the UI thread.
	 */
	private void play(String url) {
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			player.prepareAsync();
		} catch (IOException e) {
			// A bad data source is only logged; the new player stays assigned and is released on
			// the next play or in onDestroy.
			Logger.error(TAG, e);
		}
	}

	@Override
	protected void onDestroy() {
		// Dropping pending open messages stops the handler from looking up views after the
		// activity is gone.
		handler.removeMessages(0);
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
