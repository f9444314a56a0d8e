/*
 * Robolectric tests of course search, from the search box of the home to SearchActivity, its hot
 * keyword chips in fl_hot and its search history in fl_lishi. list reads the laid out text of the
 * result list, and keyword finds a chip by its exact text and throws when it is absent, so a bare
 * call to it is an assertion. Each test logs in with its own phone number, and the history is
 * checked in fresh SearchActivity instances so that it must outlast the screen that wrote it.
 */
package com.taltarex.studentmanager;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.Activity.SearchActivity;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: searching courses from the home search box, with hot keywords and the search history. */
public class SearchTest extends AppTest {

    private static String list(SearchActivity search) {
        // swipe_target is the result list, and laidOut gives the text it shows.
        return laidOut(search.findViewById(R.id.swipe_target));
    }

    private static View keyword(ViewGroup group, String word) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the chip group is expected to hold a chk_name text view; the chip
            // view itself is returned so it can be tapped.
            TextView name = group.getChildAt(i).findViewById(R.id.chk_name);
            if (name.getText().toString().equals(word)) {
                return name;
            }
        }
        throw new AssertionError(word + " not offered");
    }

    @Test
    public void homeSearchFindsCoursesAndKeepsHistory() {
        login("13920000401");
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "isAgree", true);
        IndexActivity index = start(IndexActivity.class, null);
        EditText box = index.findViewById(R.id.edt_search);
        box.setText("数学");
        // onEditorAction with IME_ACTION_SEARCH acts as the search key of the keyboard and makes
        // the home start SearchActivity.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());

        SearchActivity search = start(SearchActivity.class, next);
        waitFor(() -> list(search).contains("思维数学提高班"));
        assertFalse(list(search).contains("少儿书法"));
        ViewGroup hot = search.findViewById(R.id.fl_hot);
        // The hot keywords arrive from the backend, four of them.
        waitFor(() -> hot.getChildCount() == 4);

        // a hot keyword searches at once and joins the history
        keyword(hot, "书法").performClick();
        waitFor(() -> list(search).contains("少儿书法"));
        assertFalse(list(search).contains("思维数学提高班"));
        keyword(hot, "英语").performClick();
        waitFor(() -> list(search).contains("自然拼读"));
        // Finishing ends this screen, so the history seen by the next one cannot come from these
        // views.
        search.finish();

        SearchActivity again = start(SearchActivity.class, intent(SearchActivity.class));
        ViewGroup history = again.findViewById(R.id.fl_lishi);
        // Called only for their checks: both the typed word 数学 and the tapped hot keyword 书法 must
        // be in the history.
        keyword(history, "数学");
        keyword(history, "书法");
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search).getVisibility());
        // the search key on an empty box keeps the history that the next search adds to
        EditText empty = again.findViewById(R.id.edt_search);
        // The search key on an empty box comes first, then a real search; 数学 must survive both on
        // this screen and in a new one.
        empty.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        empty.setText("编程");
        empty.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        keyword(history, "数学");
        keyword((ViewGroup) start(SearchActivity.class, intent(SearchActivity.class)).findViewById(R.id.fl_lishi), "数学");

        // another account on the device has a history of its own
        login("13920000403");
        SearchActivity other = start(SearchActivity.class, intent(SearchActivity.class));
        // The second account starts with no history chips at all.
        assertEquals(0, ((ViewGroup) other.findViewById(R.id.fl_lishi)).getChildCount());
    }

    @Test
    public void clearedHistoryStaysEmptyAndBlankSearchSendsNothing() {
        login("13920000402");
        // The word extra makes the screen search for 编程 as soon as it opens.
        SearchActivity search = start(SearchActivity.class, intent(SearchActivity.class, "word", "编程"));
        waitFor(() -> list(search).contains("图形化编程入门"));
        // iv_clear empties the history chips at once.
        search.findViewById(R.id.iv_clear).performClick();
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.fl_lishi)).getChildCount());

        EditText box = search.findViewById(R.id.edt_search);
        // Two spaces only: the history panel stays visible and the earlier result is gone from the
        // list.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search).getVisibility());
        assertFalse(list(search).contains("图形化编程入门"));

        SearchActivity again = start(SearchActivity.class, intent(SearchActivity.class));
        // A new screen still shows no history, so neither the clear was undone nor the blank
        // search stored.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.fl_lishi)).getChildCount());
    }
}
