/*
 * Runnable that CategoryLoader posts to the UI thread. It gives the loader's RecyclerView a
 * vertical LinearLayoutManager and a CategoryAdapter over the fetched categories. Views may only
 * be changed on the UI thread, which is why the loader posts this runnable instead of calling it
 * directly.
 */
package app.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;

import java.util.List;

public final class CategoryListUpdater implements Runnable {

  public final CategoryLoader task;
  public final List categories;

  @Override
  public final void run() {
    RecyclerView recyclerView = this.task.recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(this.task.fragment.getActivity(), RecyclerView.VERTICAL, false));
    recyclerView = this.task.recyclerView;
    recyclerView.setAdapter(new CategoryAdapter(this.categories));
  }

  public CategoryListUpdater(CategoryLoader task, List categories) {
    super();

    this.task = task;
    this.categories = categories;
  }
}
