/*
 * Watches the search box of a SearchActivity and, on each change that leaves it non-empty, hands a
 * new SearchWallpapersTask to BackgroundTask; that task's SearchResultsUpdater fills the
 * resultsView kept here.
 */
package app.wallpaper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BackgroundTask;

import com.lorrevex.duvarkagitlarihd.SearchActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;
    public final RecyclerView resultsView;

    public SearchTextWatcher(SearchActivity searchActivity, RecyclerView recyclerView) {
        this.activity = searchActivity;
        this.resultsView = recyclerView;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // This reads the EditText again instead of using text. Both hold the same text.
        EditText editText = (EditText) this.activity.findCachedView(ViewIds.searchInput);
        if (!editText.getText().toString().isEmpty()) {
            // Each change starts its own task, so typing "cat" starts three searches; the grid
            // shows whichever posts last, and emptying the box leaves it as it was.
            new BackgroundTask(new SearchWallpapersTask(this)).execute(new Void[0]);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
