/*
 * Searches from the home screen and checks four things. The search screen first lists positions
 * before any keyword is entered. A keyword with no match shows the empty text. Keywords only find
 * positions in the user's work country. Tapping a row opens its detail and finishes the search
 * screen.
 */
package com.valvador.goglbo.home;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.search.SearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends HomeBase {
    @Test
    public void keywordEmptyResultAndOpenRow() {
        HomeActivity home = home();
        waitFor(() -> page(home).contains("Elderly Caregiver"));
        home.findViewById(R.id.home_search).performClick();
        SearchActivity a = next(SearchActivity.class);
        EditText input = a.findViewById(R.id.search_input);
        waitFor(() -> !((lib.frame.view.recyclerView.WgList<?>) a.findViewById(R.id.search_list)).getList().isEmpty());// the first page, all positions
        // nothing matches
        input.setText("astronaut");
        // The query is sent through the editor's search action, as the keyboard would send it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(a).contains("No matching positions"));
        // a keyword in the work country (Singapore) only
        input.setText("nurse");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(a).contains("Staff Nurse"));
        assertFalse(texts(a).contains("No matching positions"));
        input.setText("cook");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(a).contains("Commis Cook") && !texts(a).contains("Staff Nurse"));
        // A cook position outside the work country must not appear, even though the keyword fits
        // it.
        assertFalse(texts(a).contains("Ramen Cook"));
        // a row opens the detail
        click(a.findViewById(R.id.search_list), "Commis Cook");
        PositionDetialActivity d = next(PositionDetialActivity.class);
        waitFor(() -> texts(d).contains("Commis Cook"));
        // Opening a row also finishes the search screen.
        assertTrue(a.isFinishing());
    }
}
