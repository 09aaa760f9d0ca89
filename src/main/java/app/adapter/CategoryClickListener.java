/*
 * Opens CategoryActivity for one category when its card is tapped. The category's name and id are
 * passed as the extras "category_name" and "category_id". The context that starts the activity
 * comes from the holder the listener was created with.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.adapter.CategoryAdapter.CategoryViewHolder;
import app.item.CategoryItem;

import com.lorrevex.duvarkagitlarihd.CategoryActivity;

public final class CategoryClickListener implements View.OnClickListener {

  public final CategoryViewHolder holder;
  public final CategoryItem category;

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(this.holder.context, CategoryActivity.class);
    intent.putExtra("category_name", this.category.name);
    intent.putExtra("category_id", this.category.id);
    this.holder.context.startActivity(intent);
  }

  public CategoryClickListener(CategoryViewHolder holder, CategoryItem category) {
    super();

    this.holder = holder;
    this.category = category;
  }
}
