/*
 * Robolectric tests of WordParser that pin down how it maps replies: the status codes from
 * parseStatus and parseBasicStatus, the sense and phrase trees built by parseWordResponse, and the
 * settings written from a full reply. Fixtures are written with single quotes and turned into JSON
 * by json(). Settings are checked directly in AppConfig's preferences file, so each assertion on a
 * key shows both that the parser stored it and under which name and unit.
 */
package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.telleto.android.digitize.dictionary.Example;
import cn.telleto.android.digitize.dictionary.PartOfSpeech;
import cn.telleto.android.digitize.dictionary.Phrase;
import cn.telleto.android.digitize.dictionary.Sense;
import cn.telleto.android.digitize.dictionary.WordEntry;
import cn.telleto.android.digitize.tools.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class WordParserTest {
    /** A "z" reply: two senses, each with definitions, pronunciations and phrase items. */
    public static final String SENSES = json("{'status':'0','key':'good','uwid':'w1','type':'z',"
            + "'json':{'body':{"
            + "'s1':{'word':'good','sense':{'1':'好的','2':'优良的'},"
            + "'pron':{'p':{'lang':'英','symbol':'gʊd','scode':'http://localhost/good.mp3'}},"
            + "'phrase':{'a':{'uwid':'ph1','text':'good at'},'b':{'uwid':'ph2','text':'good for'},"
            + "'c':{'uwid':'ph9'}}},"
            + "'s2':{'word':'goods','sense':{'1':'商品'},'phrase':{'a':{'uwid':'ph3','text':'dry goods'}}},"
            + "'s3':{'sense':{'1':'no word'}}}}}");

    /** A "k" reply: two phrases with parts of speech, definitions and an example. */
    public static final String PHRASES = json("{'status':'0','uwid':'k1','type':'k',"
            + "'json':{'key':'run','body':{"
            + "'a':{'word':'run','pron':{'p':{'lang':'美','symbol':'rʌn'}},'category':{'c':{'pos':'v.',"
            + "'sense':{'1':{'def':'跑','example':{'ex':'I <self>run</self>.','trans':'我跑。',"
            + "'scode':'http://localhost/run.mp3'}}}}}},"
            + "'b':{'word':'run out','category':{'c':{'pos':'phr.','sense':{'1':{'def':'用完'}}}}}}}}");

    /**
     * Reads the same private file AppConfig writes, so the assertions see exactly what the parser
     * stored. Robolectric gives each test a fresh application, so keys do not leak between tests.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(AppConfig.PREFS_NAME, 0);

    /**
     * Only swaps the quote characters, so fixture text cannot contain a literal apostrophe.
     */
    public static String json(String text) {
        return text.replace('\'', '"');
    }

    @Test
    public void parseStatusMapsTheStatusAndStoresTimesInMs() {
        // Status "2" maps to 3 here, while parseBasicStatus maps it to 2, so the two methods use
        // different scales.
        assertEquals(3, WordParser.parseStatus(json("{'status':'2'}")));
        // Times arrive in seconds and are stored multiplied by 1000, so 1500 becomes 1500000 ms;
        // the non-numeric endtime stores nothing.
        assertEquals(2, WordParser.parseStatus(json("{'status':'1','starttime':'1500','endtime':'soon'}")));
        assertEquals(1500000L, prefs.getLong("start_time", 0));
        assertFalse(prefs.contains("end_time"));
    }

    @Test
    public void parseStatusFallsBackOnARefusedSerialOrABadReply() {
        // With no serial saved for the type, a reply carrying serial 12 is refused: it gives 2 and
        // its starttime is not stored.
        assertEquals(2, WordParser.parseStatus(json("{'status':'0','sn':'12','starttime':'1500'}")));
        assertFalse(prefs.contains("start_time"));
        // An empty string and a JSON array, neither of which is an object, also give 2.
        assertEquals(2, WordParser.parseStatus(""));
        assertEquals(2, WordParser.parseStatus("[1]"));
    }

    @Test
    public void parseBasicStatusMapsTheStatus() {
        assertEquals(2, WordParser.parseBasicStatus(json("{'status':'2'}")));
        // An unknown status 9, a status 0 with serial 5, and non-JSON text all fall back to 1 for
        // this method.
        assertEquals(1, WordParser.parseBasicStatus(json("{'status':'9'}")));
        assertEquals(1, WordParser.parseBasicStatus(json("{'status':'0','sn':'5'}")));
        assertEquals(1, WordParser.parseBasicStatus("not json"));
    }

    @Test
    public void wordReplyFillsSenses() {
        // The dict value "" with a "z" reply fills senses and leaves phrases and rawData null.
        WordEntry entry = WordParser.parseWordResponse(SENSES, false, "");
        assertEquals("0", entry.getStatus());
        assertEquals("good", entry.getKey());
        assertEquals("w1", entry.getId());
        assertEquals("z", entry.getType());
        assertNull(entry.getPhrases());
        assertNull(entry.getRawData());
        // The sense without a word and the phrase item without a title are dropped.
        assertEquals(2, entry.getSenses().size());
        Sense sense = entry.getSenses().get(0);
        assertEquals("good", sense.word);
        // The definitions keep the order of the sense keys 1 and 2.
        assertEquals(Arrays.asList("好的", "优良的"), sense.definitions);
        assertEquals("英", sense.prons.get(0).type);
        assertEquals("gʊd", sense.prons.get(0).symbol);
        assertEquals("http://localhost/good.mp3", sense.prons.get(0).soundUrl);
        assertEquals(2, sense.phraseItems.size());
        // The items keep their a, b order; c had no title and is gone.
        assertEquals("ph2", sense.phraseItems.get(1).id);
        assertEquals("good for", sense.phraseItems.get(1).title);
    }

    @Test
    public void wordReplyFillsPhrases() {
        // "hdlg_hyfylm" is the phrase dict value named in WordDetailActivity's comment.
        WordEntry entry = WordParser.parseWordResponse(PHRASES, false, "hdlg_hyfylm");
        // The key missing at the top comes from the "json" node.
        assertEquals("run", entry.getKey());
        assertNull(entry.getSenses());
        assertEquals(2, entry.getPhrases().size());
        Phrase phrase = entry.getPhrases().get(0);
        assertEquals("run", phrase.word);
        assertEquals("rʌn", phrase.prons.get(0).symbol);
        PartOfSpeech meaning = phrase.meanings.get(0);
        assertEquals("v.", meaning.pos);
        assertEquals("跑", meaning.definitions.get(0).text);
        Example example = meaning.definitions.get(0).example;
        // The example's type is the entry type "k", which Example's comment says decides which
        // side the sound button follows.
        assertEquals("k", example.type);
        // The source keeps its self tags verbatim; they are removed only by
        // DigitizeTool.handlerTag.
        assertEquals("I <self>run</self>.", example.source);
        assertEquals("我跑。", example.translation);
        assertEquals("http://localhost/run.mp3", example.soundUrl);
    }

    @Test
    public void fullReplyStoresItsSettingsBehindTheSerialCheck() {
        // exp_out_day_count "x" is not a number, so that key must stay unwritten while the numeric
        // count is stored as an int.
        String reply = json("{'status':'1','key':'x','starttime':'1500','endtime':'1600',"
                + "'exp_in_day_count':'3','exp_out_day_count':'x','cert':'CERT'}");
        // Passing true selects the full-reply mode, which stores settings rather than building
        // senses.
        WordEntry entry = WordParser.parseWordResponse(reply, true, "");
        assertEquals("1", entry.getStatus());
        // In this mode the key is not copied, even though the reply has one.
        assertNull(entry.getKey());
        assertNull(entry.getRawData());
        assertEquals(1500000L, prefs.getLong("start_time", 0));
        // endtime 1600 is stored as 1600000 ms, the same seconds-to-milliseconds step as
        // starttime.
        assertEquals(1600000L, prefs.getLong("end_time", 0));
        assertEquals(3, prefs.getInt("exp_in_day_count", 0));
        assertFalse(prefs.contains("exp_out_day_count"));
        // cert is stored verbatim under "cert", the same key CertificateManager writes through
        // AppConfig.
        assertEquals("CERT", prefs.getString("cert", null));

        // The SENSES reply that parses in normal mode gives null in full mode, so the flag changes
        // whether a reply is accepted, not only which fields are read.
        assertNull(WordParser.parseWordResponse(SENSES, true, ""));
        // Empty text and a JSON array give null rather than an empty entry.
        assertNull(WordParser.parseWordResponse("", false, ""));
        assertNull(WordParser.parseWordResponse("[1]", false, ""));
    }
}
