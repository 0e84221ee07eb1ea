/*
 * Turns the JSON text a dictionary server returns into status codes and WordEntry objects. Each
 * public entry point parses the root with JSONTokener and reads "status". For statuses "0", "3",
 * "4" and "5" it hands the "sn" field to SnValidator first, and a rejected sn ends the parse
 * early. The full word parse also writes start and end times, day counts and a certificate into
 * the AppConfig and CertificateManager singletons. Body content is walked top-down, from body
 * entries to Sense or Phrase objects, then to pronunciations, parts of speech, senses, phrases and
 * examples. Each private parser returns null instead of an empty list, and an exception inside it
 * drops everything gathered at that level.
 */
package app.parser;

import app.cert.CertificateManager;
import cn.telleto.android.digitize.dictionary.Definition;
import cn.telleto.android.digitize.dictionary.Example;
import cn.telleto.android.digitize.dictionary.PartOfSpeech;
import cn.telleto.android.digitize.dictionary.Phrase;
import cn.telleto.android.digitize.dictionary.PhraseItem;
import cn.telleto.android.digitize.dictionary.PronItem;
import cn.telleto.android.digitize.dictionary.Sense;
import cn.telleto.android.digitize.dictionary.WordEntry;
import cn.telleto.android.digitize.tools.AppConfig;
import cn.telleto.android.digitize.tools.DateFormatter;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.SnValidator;
import cn.telleto.android.digitize.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * All members are static, and the class keeps no fields besides the log tag, so the only state it
 * changes lives in AppConfig and CertificateManager.
 */
public class WordParser {
    
    /** 日志标识 */
    private static final String TAG = "WordParser";
    
    /**
     * 解析词性层
     * 
     * @param category
     *            词性对象
     * @return 词性列表
     */
    private static List<PartOfSpeech> parsePartsOfSpeech(
            JSONObject category) {
        if (category == null) {
            return null;
        }
        // The list is created only when the first valid part of speech appears, so a category
        // whose entries all fail isValid returns null, not an empty list.
        List<PartOfSpeech> partsOfSpeech = null;
        try {
            JSONArray categoryNames = JsonUtils.names(category);
            if (categoryNames != null && categoryNames.length() > 0) {
                for (int i = 0; i < categoryNames.length(); i++) {
                    // Each key of the category object names one part-of-speech object.
                    // getJSONObject throws if the value is not an object, and the catch below then
                    // discards every item gathered so far, not just the bad one.
                    JSONObject partOfSpeechJson = category
                            .getJSONObject(categoryNames.getString(i));
                    PartOfSpeech partOfSpeech = new PartOfSpeech();
                    partOfSpeech.pos = JsonUtils.optString(partOfSpeechJson,
                            "pos");
                    // The "sense" child goes to parseSenses, which returns null when it is absent.
                    // isValid on PartOfSpeech then decides whether a pos with no definitions is
                    // kept.
                    partOfSpeech.definitions = parseSenses(JsonUtils.optJSONObject(partOfSpeechJson,
                            "sense"));
                    if (partOfSpeech.isValid()) {
                        if (partsOfSpeech == null) {
                            partsOfSpeech = new ArrayList<PartOfSpeech>();
                        }
                        partsOfSpeech.add(partOfSpeech);
                    }
                }
            }
        } catch (Exception e) {
            partsOfSpeech = null;
            Logger.error(TAG, e);
        }
        return partsOfSpeech;
    }
    
    /**
     * 解析例句
     * 
     * @param exampleJson
     *            Example对象
     * @param type
     *            标签类型
     * @return Example
     */
    private static Example parseExample(
            JSONObject exampleJson, String type) {
        if (exampleJson == null) {
            return null;
        }
        Example example = null;
        try {
            // The object is built first and then checked as a whole. "ex", "trans" and "scode" map
            // to source, translation and soundUrl, and anything isValid rejects comes back as
            // null.
            example = new Example();
            example.type = type;
            example.source = JsonUtils.optString(exampleJson, "ex");
            example.translation = JsonUtils.optString(exampleJson, "trans");
            example.soundUrl = JsonUtils.optString(exampleJson, "scode");
            if (!example.isValid()) {
                example = null;
            }
        } catch (Exception e) {
            example = null;
            Logger.error(TAG, e);
        }
        return example;
    }
    
    /**
     * 解析短语层
     * 
     * @param phrases
     *            短语
     * @return 短语列表
     */
    private static List<PhraseItem> parsePhrases(
            JSONObject phrases) {
        if (phrases == null) {
            return null;
        }
        List<PhraseItem> phraseItems = null;
        try {
            // Phrases sit under arbitrary keys. Only the values matter, and they are read in the
            // order of the names array.
            JSONArray phraseNames = JsonUtils.names(phrases);
            if (phraseNames != null && phraseNames.length() > 0) {
                for (int i = 0; i < phraseNames.length(); i++) {
                    JSONObject phraseJson = phrases
                            .getJSONObject(phraseNames.getString(i));
                    String phraseUwid = JsonUtils.optString(phraseJson, "uwid");
                    String phraseContent = JsonUtils.optString(phraseJson, "text");
                    // An entry whose uwid and text are both empty is skipped before a PhraseItem
                    // is even made. One with only one of them set must still pass isValid to be
                    // kept.
                    if (!StringUtils.isEmpty(phraseUwid) || !StringUtils.isEmpty(phraseContent)) {
                        PhraseItem phraseItem = new PhraseItem();
                        phraseItem.id = phraseUwid;
                        phraseItem.title = phraseContent;
                        if (phraseItem.isValid()) {
                            if (phraseItems == null) {
                                phraseItems = new ArrayList<PhraseItem>();
                            }
                            phraseItems.add(phraseItem);
                        }
                    }
                }
            }
        } catch (Exception e) {
            phraseItems = null;
            Logger.error(TAG, e);
        }
        return phraseItems;
    }
    
    /**
     * 解析发音层
     * 
     * @param phoneNode
     *            发音对象
     * @return 发音列表
     */
    private static List<PronItem> parsePronunciations(
            JSONObject phoneNode) {
        if (phoneNode == null) {
            return null;
        }
        List<PronItem> phones = null;
        try {
            // Each key holds one pronunciation object, for example one per language. "lang"
            // becomes the type, "symbol" the phonetic text and "scode" the sound reference.
            JSONArray nameArray = JsonUtils.names(phoneNode);
            if (nameArray != null && nameArray.length() > 0) {
                for (int i = 0; i < nameArray.length(); i++) {
                    JSONObject phoneJson = phoneNode
                            .getJSONObject(nameArray.getString(i));
                    PronItem phone = new PronItem();
                    phone.soundUrl = JsonUtils.optString(phoneJson, "scode");
                    phone.type = JsonUtils.optString(phoneJson, "lang");
                    phone.symbol = JsonUtils.optString(phoneJson, "symbol");
                    // An invalid pronunciation is simply left out. The list stays null until the
                    // first valid one, so an object with only invalid entries gives null.
                    if (phone.isValid()) {
                        if (phones == null) {
                            phones = new ArrayList<PronItem>();
                        }
                        phones.add(phone);
                    }
                }
            }
        } catch (Exception e) {
            phones = null;
            Logger.error(TAG, e);
        }
        return phones;
    }
    
    /**
     * 解析义项层
     * 
     * @param senses
     *            义项对象
     * @return 义项列表
     */
    private static List<Definition> parseSenses(
            JSONObject senses) {
        if (senses == null) {
            return null;
        }
        List<Definition> definitions = null;
        try {
            JSONArray senseNames = JsonUtils.names(senses);
            if (senseNames != null && senseNames.length() > 0) {
                for (int i = 0; i < senseNames.length(); i++) {
                    JSONObject senseJson = senses
                            .getJSONObject(senseNames.getString(i));
                    Definition definition = new Definition();
                    // Each sense key maps to an object holding the definition text under "def" and
                    // an optional nested "example" object.
                    definition.text = JsonUtils.optString(senseJson, "def");
                    JSONObject example = JsonUtils.optJSONObject(senseJson,
                            "example");
                    // Every example found under a sense is tagged with type "k". A missing example
                    // reaches parseExample as null and comes back null. The definition is still
                    // kept if isValid accepts it without one.
                    definition.example = parseExample(example, "k");
                    if (definition.isValid()) {
                        if (definitions == null) {
                            definitions = new ArrayList<Definition>();
                        }
                        definitions.add(definition);
                    }
                }
            }
        } catch (Exception e) {
            definitions = null;
            Logger.error(TAG, e);
        }
        return definitions;
    }
    
    /**
     * 解析词义列表
     * 
     * @param dictionaryNode
     *            词典对象
     * @return 词义列表
     */
    private static List<String> parseStringList(
            JSONObject dictionaryNode) {
        if (dictionaryNode == null) {
            return null;
        }
        List<String> dictionaryFields = null;
        try {
            JSONArray dictionaryFieldNames = JsonUtils.names(dictionaryNode);
            if (dictionaryFieldNames != null && dictionaryFieldNames.length() > 0) {
                for (int i = 0; i < dictionaryFieldNames.length(); i++) {
                    // Values are read key by key and the keys themselves are dropped, so
                    // {"a":"x","b":"","c":"y"} yields [x, y]. The empty value is filtered by
                    // StringUtils.isEmpty.
                    String dictionaryField = JsonUtils.optString(
                            dictionaryNode, dictionaryFieldNames.getString(i));
                    if (!StringUtils.isEmpty(dictionaryField)) {
                        if (dictionaryFields == null) {
                            dictionaryFields = new ArrayList<String>();
                        }
                        dictionaryFields.add(dictionaryField);
                    }
                }
            }
        } catch (Exception e) {
            dictionaryFields = null;
            Logger.error(TAG, e);
        }
        return dictionaryFields;
    }
    
    /**
     * 判断返回状态是否需要校验序列号
     * 
     * @param status
     *            请求返回的状态码
     * @return {@code true}-需要校验，{@code false}-无需校验
     */
    private static boolean isAcceptedStatus(String status) {
        // A null status equals none of the four strings and gives false, so a reply without a
        // status skips the sn check entirely.
        return "0".equals(status) || "3".equals(status) || "4".equals(status)
                || "5".equals(status);
    }
    
    /**
     * 解析数据并校验序列号
     * 
     * @param response
     *            服务器返回的结果
     * @return 请求响应的状态码
     */
    public static int parseStatus(String response) {
        // The value 2 is returned for empty input, for an sn the validator rejects and for any
        // parse error. It is replaced by the mapped code only after every step below has run.
        int ret = 2;
        try {
            if (StringUtils.isEmpty(response)) {
                return ret;
            }
            // The cast throws ClassCastException when the text is a JSON array or a bare value.
            // The outer catch turns that into the default 2.
            JSONObject rootNode = (JSONObject) new JSONTokener(response)
                    .nextValue();
            String text = JsonUtils.optString(rootNode, "status");
            int code = 2;
            // This maps the status text to the returned code. "0" gives 1, "2" gives 3, and
            // anything else gives 2, including "3", "4", "5" and a missing status.
            if ("0".equals(text)) {
                code = 1;
            } else if ("2".equals(text)) {
                code = 3;
            }
            if (isAcceptedStatus(text)) {
                // -1 is what reaches the validator when "sn" is absent or not a whole number, such
                // as "12a". The NumberFormatException is only logged.
                long retSn = -1;
                if (rootNode.has("sn")) {
                    try {
                        String sn = JsonUtils.optString(rootNode,
                                "sn");
                        retSn = Long.parseLong(sn);
                        Logger.debug(TAG, "retSn = " + retSn);
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, e);
                    }
                }
                // The second argument is 1 here and in parseWordResponse, but 2 in
                // parseBasicStatus. When validation fails the method returns before any time is
                // stored.
                if (!SnValidator.getInstance().validate(retSn, 1)) {
                    return ret;
                }
            }
            // Times arrive as whole seconds and are stored in milliseconds, so "1500" becomes
            // 1500000. A non-numeric value is logged, that field's setter is not called, and
            // parsing goes on.
            if (rootNode.has("starttime")) {
                try {
                    String startTimeStr = JsonUtils.optString(rootNode,
                            "starttime");
                    long startTime = Long.parseLong(startTimeStr);
                    startTime *= 1000;
                    Logger.debug(TAG, "starttime = " + startTime + " , "
                            + DateFormatter.format(startTime, null));
                    AppConfig.getInstance().setStartTime(startTime);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, e);
                }
            }
            if (rootNode.has("endtime")) {
                try {
                    String endTimeStr = JsonUtils.optString(rootNode,
                            "endtime");
                    long endTime = Long.parseLong(endTimeStr);
                    endTime *= 1000;
                    Logger.debug(TAG, "endtime = " + endTime + " , "
                            + DateFormatter.format(endTime, null));
                    AppConfig.getInstance().setEndTime(endTime);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, e);
                }
            }
            // The mapped code is returned only after the sn check and both time fields have been
            // processed without an uncaught exception.
            ret = code;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return ret;
    }
    
    /**
     * 解析词典响应结果的状态
     * 
     * @param response
     *            服务器返回的结果
     * @return 请求响应的状态码
     */
    public static int parseBasicStatus(String response) {
        // The flow matches parseStatus but on a different scale. The default and fallback is 1,
        // "0" gives 0 and "2" gives 2. No times are read here.
        int ret = 1;
        try {
            if (StringUtils.isEmpty(response)) {
                return ret;
            }
            JSONObject rootNode = (JSONObject) new JSONTokener(response)
                    .nextValue();
            String text = JsonUtils.optString(rootNode, "status");
            int code = 1;
            if ("0".equals(text)) {
                code = 0;
            } else if ("2".equals(text)) {
                code = 2;
            }
            if (isAcceptedStatus(text)) {
                long retSn = -1;
                if (rootNode.has("sn")) {
                    try {
                        String sn = JsonUtils.optString(rootNode,
                                "sn");
                        retSn = Long.parseLong(sn);
                        Logger.debug(TAG, "retSn = " + retSn);
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, e);
                    }
                }
                // A rejected sn returns the default 1, the same value as an empty response or an
                // unrecognised status.
                if (!SnValidator.getInstance().validate(retSn,
                        2)) {
                    return ret;
                }
            }
            ret = code;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return ret;
    }
    
    /**
     * 解析返回的词典内容
     * 
     * @param response
     *            服务器返回的结果
     * @param isFull
     *            是否为完整包
     * @param contentType
     *            内容类型
     * @return WordEntry
     */
    public static WordEntry parseWordResponse(String response,
            boolean isFull, String contentType) {
        // The result is null for empty input, for an sn the validator rejects, or for any
        // exception no inner handler catches. Otherwise it is a WordEntry carrying the status,
        // even when the status is not "0" and nothing else is filled.
        WordEntry wordEntry = null;
        try {
            if (StringUtils.isEmpty(response)) {
                return wordEntry;
            }
            JSONObject rootNode = (JSONObject) new JSONTokener(response)
                    .nextValue();
            wordEntry = new WordEntry();
            
            String status = JsonUtils.optString(rootNode, "status");
            wordEntry.setStatus(status);
            // Only full replies go through the sn check and update AppConfig and the stored
            // certificate. For other replies the status alone decides what is parsed below.
            if (isFull) {
                if (isAcceptedStatus(status)) {
                    long retSn = -1;
                    if (rootNode.has("sn")) {
                        try {
                            String sn = JsonUtils.optString(
                                    rootNode, "sn");
                            retSn = Long.parseLong(sn);
                            Logger.debug(TAG, "retSn = " + retSn);
                        } catch (NumberFormatException e) {
                            Logger.error(TAG, e);
                        }
                    }
                    if (!SnValidator.getInstance().validate(retSn, 1)) {
                        return null;
                    }
                }
                // The same seconds-to-milliseconds conversion as parseStatus applies to starttime
                // and endtime, so "60" is stored as 60000.
                AppConfig appConfig = AppConfig.getInstance();
                if (rootNode.has("starttime")) {
                    try {
                        String startTimeStr = JsonUtils
                                .optString(rootNode, "starttime");
                        long startTime = Long.parseLong(startTimeStr);
                        startTime *= 1000;
                        Logger.debug(TAG, "starttime = " + startTime
                                + " , "
                                + DateFormatter.format(startTime,
                                        null));
                        appConfig.setStartTime(startTime);
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, e);
                    }
                }
                if (rootNode.has("endtime")) {
                    try {
                        String endTimeStr = JsonUtils.optString(
                                rootNode, "endtime");
                        long endTime = Long.parseLong(endTimeStr);
                        endTime *= 1000;
                        Logger.debug(TAG, "endtime = " + endTime + " , "
                                + DateFormatter.format(endTime, null));
                        appConfig.setEndTime(endTime);
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, e);
                    }
                }
                // Day counts are plain integers and are stored unscaled. A non-numeric value is
                // logged and its setter is not called.
                if (rootNode.has("exp_in_day_count")) {
                    try {
                        String expInDayCount = JsonUtils.optString(
                                rootNode, "exp_in_day_count");
                        int count = Integer.parseInt(expInDayCount);
                        Logger.debug(TAG, "exp_in_day_count = " + count);
                        appConfig.setExpInDayCount(count);
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, e);
                    }
                }
                if (rootNode.has("exp_out_day_count")) {
                    try {
                        String expOutDayCount = JsonUtils
                                .optString(rootNode,
                                        "exp_out_day_count");
                        int count = Integer.parseInt(expOutDayCount);
                        Logger.debug(TAG, "exp_out_day_count = " + count);
                        appConfig.setExpOutDayCount(count);
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, e);
                    }
                }
                // Only NumberFormatException is handled here. Any other exception from CertParser
                // or CertificateManager reaches the outer catch, and the method returns null after
                // the config values above are already written.
                if (rootNode.has("cert")) {
                    // 解析证书
                    try {
                        CertificateManager.store(CertParser.getCertificate(
                                rootNode, "cert"));
                    } catch (NumberFormatException e) {
                        Logger.error(TAG, e);
                    }
                }
            }
            
            // Word fields are read only when the status is "0". For any other status the entry
            // returned holds just its status.
            if ("0".equals(status)) {
                // Top-level fields come first. The nested "json" object fills only those that came
                // back empty, so a root "key" of "cat" wins over a nested "dog". parentID is read
                // from the root only.
                wordEntry.setKey(JsonUtils.optString(rootNode, "key"));
                wordEntry.setId(JsonUtils.optString(rootNode, "uwid"));
                wordEntry.setTs(JsonUtils.optString(rootNode, "ts"));
                wordEntry.setType(JsonUtils.optString(rootNode, "type"));
                wordEntry.setPrev(JsonUtils.optString(rootNode, "prev"));
                wordEntry.setNext(JsonUtils.optString(rootNode, "next"));
                wordEntry.setParentId(JsonUtils.optString(rootNode, "parentID"));
                
                JSONObject contentNode = JsonUtils.optJSONObject(
                        rootNode, "json");
                if (contentNode != null) {
                    if (StringUtils.isEmpty(wordEntry.getPrev())) {
                        wordEntry.setPrev(JsonUtils.optString(contentNode, "prev"));
                    }
                    if (StringUtils.isEmpty(wordEntry.getNext())) {
                        wordEntry.setNext(JsonUtils.optString(contentNode, "next"));
                    }
                    
                    if (StringUtils.isEmpty(wordEntry.getKey())) {
                        wordEntry.setKey(JsonUtils.optString(contentNode, "key"));
                    }
                    if (StringUtils.isEmpty(wordEntry.getId())) {
                        wordEntry.setId(JsonUtils.optString(contentNode, "uwid"));
                    }
                    if (StringUtils.isEmpty(wordEntry.getType())) {
                        wordEntry.setType(JsonUtils.optString(contentNode, "type"));
                    }
                    
                    // contentType picks the body parser. "" gives senses through parseBodyDetails
                    // and "hdlg_hyfylm" gives phrases through parseBodyWords. Any other value,
                    // including null, leaves both unset.
                    if ("".equals(contentType)) {
                        wordEntry.setSenses(parseBodyDetails(contentNode));
                    } else if ("hdlg_hyfylm"
                            .equals(contentType)) {
                        wordEntry.setPhrases(parseBodyWords(contentNode));
                    }
                }
                if (isFull) {
                    try {
                        // Raw bytes are kept only for full replies with status "0". The fallback
                        // getBytes() uses the platform default charset.
                        wordEntry.setRawData(response.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        wordEntry.setRawData(response.getBytes());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
        return wordEntry;
    }
    
    /**
     * 解析词条层
     * 
     * @param wordEntry
     *            词条对象
     * @return 词条
     */
    private static Phrase parseWordEntry(
            JSONObject wordEntry) {
        if (wordEntry == null) {
            return null;
        }
        // A word entry becomes a Phrase built from "word", "pron" and "category". Any failure, or
        // a result isValid rejects, turns into null.
        Phrase word = null;
        try {
            word = new Phrase();
            word.word = JsonUtils.optString(wordEntry, "word");
            word.prons = parsePronunciations(JsonUtils.optJSONObject(wordEntry,
                    "pron"));
            word.meanings = parsePartsOfSpeech(JsonUtils.optJSONObject(wordEntry,
                    "category"));
        } catch (Exception e) {
            Logger.error(TAG, e);
            word = null;
        }
        if (word != null) {
            if (!word.isValid()) {
                word = null;
            }
        }
        return word;
    }
    
    /**
     * 解析词条内容详解
     * 
     * @param wordEntry
     *            词条内容
     * @return 详解
     */
    private static Sense parseDetailedEntry(
            JSONObject wordEntry) {
        if (wordEntry == null) {
            return null;
        }
        Sense entry = null;
        try {
            entry = new Sense();
            entry.word = JsonUtils.optString(wordEntry, "word");
            // Here "sense" is a flat map of strings read by parseStringList, unlike the nested
            // sense objects that parseSenses reads for parts of speech.
            entry.definitions = parseStringList(JsonUtils.optJSONObject(wordEntry,
                    "sense"));
            entry.prons = parsePronunciations(JsonUtils.optJSONObject(wordEntry,
                    "pron"));
            // The "phrase" child supplies the related phrase links. A missing child leaves
            // phraseItems null, and isValid on Sense decides whether that is acceptable.
            entry.phraseItems = parsePhrases(JsonUtils.optJSONObject(wordEntry, "phrase"));
        } catch (Exception e) {
            Logger.error(TAG, e);
            entry = null;
        }
        if (entry != null) {
            if (!entry.isValid()) {
                entry = null;
            }
        }
        return entry;
    }
    
    /**
     * 解析body层
     * 
     * @param body
     *            内容对象
     * @return 词条列表
     */
    private static List<Phrase> parseBodyWords(
            JSONObject body) {
        List<Phrase> phrases = null;
        try {
            // A null body, or one with no "body" key, yields null. Each child of "body" is one
            // word entry and must be a JSON object, or the catch drops the whole list.
            if (body != null && body.has("body")) {
                JSONObject dictionary = body.getJSONObject("body");
                if (dictionary == null) {
                    return phrases;
                }
                JSONArray dictionaryNames = JsonUtils.names(dictionary);
                if (dictionaryNames != null && dictionaryNames.length() > 0) {
                    for (int i = 0; i < dictionaryNames.length(); i++) {
                        JSONObject wordEntry = dictionary
                                .getJSONObject(dictionaryNames.getString(i));
                        Phrase word = parseWordEntry(wordEntry);
                        // parseWordEntry has already returned null for invalid entries, so only
                        // non-null phrases are added here, in the order of the names array.
                        if (word != null && word.isValid()) {
                            if (phrases == null) {
                                phrases = new ArrayList<Phrase>();
                            }
                            phrases.add(word);
                        }
                    }
                }
            }
        } catch (Exception e) {
            phrases = null;
            Logger.error(TAG, e);
        }
        return phrases;
    }
    
    /**
     * 解析词条层
     * 
     * @param body
     *            词条内容
     * @return 词条详述
     */
    private static List<Sense> parseBodyDetails(
            JSONObject body) {
        if (body == null) {
            return null;
        }
        List<Sense> entries = null;
        try {
            if (body.has("body")) {
                JSONObject dictionary = body.getJSONObject("body");
                if (dictionary == null) {
                    return null;
                }
                JSONArray dictionaryNames = JsonUtils
                        .names(dictionary);
                // An empty body object returns null at once, which matches the null a body with
                // only invalid entries yields after the loop.
                if (dictionaryNames == null || dictionaryNames.length() <= 0) {
                    return null;
                }
                for (int i = 0; i < dictionaryNames.length(); i++) {
                    JSONObject wordEntry = dictionary
                            .getJSONObject(dictionaryNames.getString(i));
                    // Each child object is turned into one Sense. Entries that fail to parse or
                    // validate are skipped without stopping the loop.
                    Sense detailedEntry = parseDetailedEntry(wordEntry);
                    if (detailedEntry != null && detailedEntry.isValid()) {
                        if (entries == null) {
                            entries = new ArrayList<Sense>();
                        }
                        entries.add(detailedEntry);
                    }
                }
            }
        } catch (Exception e) {
            entries = null;
            Logger.error(TAG, e);
        }
        return entries;
    }
}
