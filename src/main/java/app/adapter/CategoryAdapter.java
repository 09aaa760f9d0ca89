/*
 * Binds a list of category items to card views in a RecyclerView. onCreateViewHolder inflates a
 * card layout and wraps it in a CategoryViewHolder. onBindViewHolder then fills that holder with
 * the item at the requested position. Each bind loads the category image with Picasso from a URL
 * built from the site_url string resource and the item's slug, with the memory cache skipped both
 * for reading and for writing. A tap on a card goes to a CategoryClickListener built from the
 * holder and the item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.item.CategoryItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;

import com.lorrevex.duvarkagitlarihd.R;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Held by reference as passed in. getItemCount and onBindViewHolder both read it, so its size
   * bounds every position RecyclerView asks to bind.
   */
  public final List<CategoryItem> items;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    CategoryViewHolder holder = ((CategoryViewHolder)viewHolder);
    CategoryItem item = this.items.get(position);

    // For a slug "nature" this gives site_url + "app/public/img/category-nature.jpg", so the
    // site_url resource has to end with a slash for the path to join correctly.
    String imageUrl = holder.context.getString(R.string.site_url) + "app/public/img/category-" + item.getSlug() + ".jpg";

    RequestCreator requestCreator = Picasso.get().load(imageUrl);
    // NO_CACHE skips reading Picasso's memory cache and NO_STORE skips writing to it, so every
    // bind requests the image again.
    requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
    requestCreator.into(holder.imageView);

    holder.nameView.setText(item.name);
    holder.descView.setText(item.description);
    // A new listener is set on every bind and replaces the one left from the holder's previous
    // item, so a recycled card opens the category it now shows.
    holder.cardView.setOnClickListener(new CategoryClickListener(holder, item));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_card, parent, false);

    return new CategoryViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  public CategoryAdapter(final List<CategoryItem> items) {
    super();

    this.items = items;
  }

  /**
   * Looks up the card's subviews by id once per inflated view, so binds never search the layout
   * again. The context comes from the view and is used both for resource strings and for starting
   * activities.
   */
  public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public final ImageView imageView;

    public TextView nameView;
    public TextView descView;
    public final CardView cardView;

    public CategoryViewHolder(View view) {
      super(view);

      this.cardView = view.findViewById(R.id.categoryCard);
      this.imageView = view.findViewById(R.id.categoryCardImage);
      this.nameView = view.findViewById(R.id.categoryCardName);
      this.descView = view.findViewById(R.id.categoryCardDesc);
      this.context = view.getContext();
    }
  }
}
