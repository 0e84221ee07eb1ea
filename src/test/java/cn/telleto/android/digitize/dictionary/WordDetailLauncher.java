/*
 * Holds texts, which the detail tests use to turn a view tree into plain text, and a launch test
 * that starts WordDetailActivity on a reply file and prints the screen. launch reads word,
 * response (a file path), dict and target from system properties and passes them as the same
 * intent extras the tests use. dict falls back to "", and the other properties are null when not
 * set.
 */
package cn.telleto.android.digitize.dictionary;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric on a reply of your own and prints what the screen shows. Not
 * part of the suite; run it as the README says:
 * mvn -B test -Dtest=WordDetailLauncher -Dword=good -Dresponse=reply.json -Ddict=
 */
@RunWith(RobolectricTestRunner.class)
public class WordDetailLauncher {

	/** All text that the view and its visible children show, one piece per line. */
	public static String texts(View view) {
		StringBuilder text = new StringBuilder();
		// Any state other than VISIBLE, whether INVISIBLE or GONE, drops the view and its whole
		// subtree; only the view's own flag is checked here.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			// Depth-first: a TextView's text comes before its children's. For example, a layout
			// holding TextView "a" and a GONE TextView "b" gives "a\n".
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	@Test
	public void launch() throws Exception {
		// The reply is read from the file named by -Dresponse and decoded as UTF-8; without that
		// property, Paths.get gets null and throws NullPointerException.
		String response = new String(Files.readAllBytes(Paths.get(System.getProperty("response"))),
				StandardCharsets.UTF_8);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class)
				.putExtra("word", System.getProperty("word"))
				.putExtra("response", response)
				.putExtra("dict", System.getProperty("dict", ""))
				.putExtra("target", System.getProperty("target"));
		WordDetailActivity activity = Robolectric.buildActivity(WordDetailActivity.class, intent)
				.setup().get();
		// The decor view is the window's root, so everything visible on the screen is printed,
		// including the title bar.
		System.out.println("----- screen -----\n" + texts(activity.getWindow().getDecorView()));
	}
}
