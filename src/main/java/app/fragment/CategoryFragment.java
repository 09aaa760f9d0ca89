/*
 * Shows the category list. onCreateView inflates the shared posts layout, finds its RecyclerView
 * and starts a BackgroundTask that runs a CategoryLoader. The view is returned empty, and the
 * loader fills the RecyclerView on the UI thread once the fetch ends.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BackgroundTask;

import androidx.fragment.app.Fragment;

import com.lorrevex.duvarkagitlarihd.R;

import java.util.HashMap;

public final class CategoryFragment extends Fragment {

  public HashMap _$_findViewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_posts, container, false);
    RecyclerView recyclerView = view.findViewById(R.id.postsRecyclerView);

    // A new fetch starts every time the view is created, so coming back after the view was
    // destroyed loads the list again.
    BackgroundTask task = new BackgroundTask(new CategoryLoader(this, recyclerView));
    task.execute(new Void[] {});

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (_$_findViewCache != null) {
      _$_findViewCache.clear();
    }
  }
}
