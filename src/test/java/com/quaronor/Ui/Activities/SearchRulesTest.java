/*
 * Drives SearchActivity through its on-screen keyboard with SearchKeys and checks which search
 * requests reach the ContentServer. Each test calls open() first. It runs the splash until it
 * starts its next screen, records the server's request count, then opens the search screen. After
 * that, searches() sees only the search requests made since the mark. The tests cover the
 * restarting typing delay, a long query sent whole, unparseable dates, emptying the box, and the
 * ten-cards-plus-view-all layout.
 */
package com.quaronor.Ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaronor.AppHost;
import com.quaronor.R;
import com.quaronor.SearchViewAll.Ui.SearchViewAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import server.ContentServer;

/** The rules search rests on (SearchActivity): the typing delay, the empty key, the view-all card after 10 results. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    private ContentServer server;
    private SearchActivity search;
    private ViewGroup keyboard;
    private ViewGroup results;
    /**
     * The request count when the search screen opened; searches() skips that many, so requests
     * made during the splash don't count.
     */
    private int seen;

    private void open() {
        server = AppHost.server();
        AppHost.nextStarted(AppHost.splash(), 5000);
        seen = server.requests().size();
        search = (SearchActivity) AppHost.open(
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        keyboard = search.findViewById(R.id.rv_keylist);
        results = search.findViewById(R.id.ll_listrow);
        // Lets the new screen run its posted work before any key is pressed.
        AppHost.idle(300);
    }

    private List<String> searches() {
        // Only search calls are kept, so other requests the screen makes after opening don't
        // disturb the exact-list assertions.
        return server.requests().stream().skip(seen).filter(r -> r.startsWith("/appapi/search/")).collect(Collectors.toList());
    }

    @Test
    public void eachKeyRestartsTheThreeSecondDelayAndOnlyTheWholeWordIsSearched() {
        open();
        SearchKeys.type(search, keyboard, "E");
        // E is pressed at 0 ms and V at 2000 ms, so the restarted delay is due at 5000 ms; at 4000
        // ms nothing may be sent.
        AppHost.idle(2000);
        SearchKeys.type(search, keyboard, "V");
        AppHost.idle(2000);
        // Four seconds after the first key, two after the second: nothing searched yet.
        assertTrue(searches().isEmpty());
        assertTrue(AppHost.waitFor(() -> !searches().isEmpty(), 2000));
        // The extra half second would let a second search, such as one for E alone, arrive before
        // the list is compared.
        AppHost.idle(500);
        assertEquals(List.of("/appapi/search/it?key=EV&device=tv"), searches());
    }

    @Test
    public void aQueryWiderThanTheBoxIsSearchedWholeThoughTheBoxShowsItShortened() {
        open();
        // A narrow box, so that a few words overflow it.
        TextView box = search.findViewById(R.id.searchText);
        // At 40 px the box can hold only a few characters, so the shown text is shorter than the
        // typed words.
        box.getLayoutParams().width = 40;
        box.requestLayout();
        AppHost.idle(100);
        String words = "MONSOON REACHED THE COAST EARLY THIS YEAR";
        SearchKeys.type(search, keyboard, words);
        assertTrue(box.getText().length() < words.length());
        assertTrue(AppHost.waitFor(() -> !searches().isEmpty(), 5000));
        // Spaces travel as %20 and every word is present, so the search uses the typed text, not
        // the shortened display.
        assertEquals(List.of("/appapi/search/it?key=" + words.replace(" ", "%20") + "&device=tv"), searches());
    }

    @Test
    public void aResultDateThatDoesNotParseShowsNoDate() {
        open();
        // Both formatters return an empty string for this text, so a result card shows no date
        // rather than failing.
        assertEquals("", search.formatShortDate("27 June 2024"));
        assertEquals("", search.formatLongDate("27 June 2024"));
    }

    @Test
    public void emptyingTheBoxClearsTheResultsAndSearchesNothing() {
        open();
        TextView box = search.findViewById(R.id.searchText);
        View noResults = search.findViewById(R.id.noSearchResults);
        // SPC on an empty box adds nothing.
        SearchKeys.type(search, keyboard, " ");
        assertEquals("", box.getText().toString());

        SearchKeys.type(search, keyboard, "QZ");
        assertTrue(AppHost.waitFor(() -> noResults.getVisibility() == View.VISIBLE, 5000));
        // DEL down to an empty box: the no-result state and the results row go, no search follows.
        SearchKeys.delete(search, keyboard);
        SearchKeys.delete(search, keyboard);
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, noResults.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.searchResults).getVisibility());
        // The wait runs past the three-second delay, so any search for the emptied box would have
        // been logged; only the earlier QZ is.
        AppHost.idle(3500);
        assertEquals(List.of("/appapi/search/it?key=QZ&device=tv"), searches());

        // The emptied box forgets the last search, so the same word is searched again.
        SearchKeys.type(search, keyboard, "QZ");
        // A second QZ request means the emptied box reset the last searched word, since an
        // identical word is otherwise searched once.
        assertTrue(AppHost.waitFor(() -> searches().size() == 2, 5000));

        // A box without a letter or digit is not searched: a toast asks for valid text.
        SearchKeys.delete(search, keyboard);
        SearchKeys.delete(search, keyboard);
        SearchKeys.type(search, keyboard, ". .");
        assertTrue(AppHost.waitFor(() -> "Please enter valid text".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The count is still 2, so ". ." produced only the toast and no request.
        assertEquals(2, searches().size());
    }

    @Test
    public void moreThanTenResultsShowTenCardsAndAViewAllCardThatOpensTheFullList() {
        open();
        SearchKeys.type(search, keyboard, "EVENING");
        // Twelve titles hold the word: ten cards, then the view-all card.
        assertTrue(AppHost.waitFor(() -> results.getChildCount() == 11, 6000));
        for (int i = 0; i < 10; i++) {
            assertTrue(((TextView) results.getChildAt(i).findViewById(R.id.tv_Description)).getText().toString().startsWith("Evening Debate: "));
        }
        View viewAll = results.getChildAt(10);
        // The eleventh child is the view-all card, told apart from the result cards by its hidden
        // description.
        assertEquals(View.GONE, viewAll.findViewById(R.id.tv_Description).getVisibility());

        AppHost.select(search, viewAll);
        Intent all = AppHost.nextStarted(search, 2000);
        assertEquals(SearchViewAllActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("searchlist", all.getStringExtra("Category"));
        // The full-list screen receives the category and the same search URL, so it can repeat the
        // query for all results.
        assertEquals("https://feeds-i.example/appapi/search/it?key=EVENING&device=tv", all.getStringExtra("view_all_non_anchor"));
    }
}
