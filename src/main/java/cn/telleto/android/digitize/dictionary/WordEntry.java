/*
 * Plain holder for one parsed dictionary reply: its status, key, id, the prev, next and parentId
 * ids, a timestamp string, and either a sense list for "z" entries or a phrase list for "k"
 * entries. The parser fills it through the setters and the detail page reads it. The tests expect
 * the list of the other kind, and rawData, to stay null for parsed replies.
 */
package cn.telleto.android.digitize.dictionary;

import java.util.List;

/**
 * 词典服务器返回的一个词条："z" 词条带词义（senses），"k" 词条带短语（phrases）
 */
public class WordEntry {
	private String status;
	private String key;
	private String id;
	private String ts;
	private String type;
	private String prev;
	private String next;
	private String parentId;
	private List<Sense> senses;
	private List<Phrase> phrases;
	private byte[] rawData;
	/**
	 * Set by WordDetailActivity from the Intent's target extra after parsing; null when no target
	 * is given.
	 */
	private String targetPhraseId;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrev() {
		return prev;
	}

	public void setPrev(String prev) {
		this.prev = prev;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public List<Sense> getSenses() {
		return senses;
	}

	public void setSenses(List<Sense> senses) {
		this.senses = senses;
	}

	public List<Phrase> getPhrases() {
		return phrases;
	}

	public void setPhrases(List<Phrase> phrases) {
		this.phrases = phrases;
	}

	public byte[] getRawData() {
		return rawData;
	}

	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	public String getTargetPhraseId() {
		return targetPhraseId;
	}

	public void setTargetPhraseId(String targetPhraseId) {
		this.targetPhraseId = targetPhraseId;
	}
}
