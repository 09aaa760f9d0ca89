package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.item.WallpaperItem;

import c.b.b.a.a.h_2;
import c.d.a.E;
import c.d.a.K;
import c.d.a.y;

import com.lorrevex.duvarkagitlarihd.R;

import java.util.List;

/**
 * Grid adapter for wallpaper thumbnails. Each holder carries its own interstitial ad.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final List<WallpaperItem> items;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    WallpaperViewHolder holder = ((WallpaperViewHolder)viewHolder);
    WallpaperItem item = this.items.get(position);
    h_2 ad = holder.ad;

    // The thumbnail path is built from the folder and the id, for example folder "abc" with id 7
    // gives "…thumbnails/abc/7.jpg".
    String imageUrl = holder.context.getString(R.string.site_url) + "app/public/img/thumbnails/" + item.getFolder() + "/" + item.id + ".jpg";

    K requestCreator = E.a().a(imageUrl);
    // The image skips the memory cache, so a recycled cell loads its thumbnail again.
    requestCreator.a(y.NO_CACHE, y.NO_STORE);
    requestCreator.b();
    requestCreator.a();
    requestCreator.a(holder.imageView);

    // The listener is bound again on each bind so that the tap opens the item now at this
    // position.
    holder.cardView.setOnClickListener(new WallpaperClickListener(holder, ad, item));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_card, parent, false);
    // Each holder gets its own interstitial, which is loaded when the holder is created. An ad is
    // ready only after that request finishes.
    h_2 ad = new h_2(parent.getContext());

    ad.a(parent.getContext().getString(R.string.admob_interstitial_id));

    c.b.b.a.a.d_2.a_2 adRequestBuilder = new c.b.b.a.a.d_2.a_2();
    c.b.b.a.a.d_2 adRequest = adRequestBuilder.a();

    ad.a.a(adRequest.a);

    return new WallpaperViewHolder(view, ad);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  public WallpaperAdapter(final List<WallpaperItem> items) {
    super();

    this.items = items;
  }

  public static final class WallpaperViewHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public final ImageView imageView;
    public final h_2 ad;
    public final CardView cardView;

    public WallpaperViewHolder(View view, h_2 ad) {
      super(view);

      this.cardView = view.findViewById(R.id.wallpaperCard);
      this.imageView = view.findViewById(R.id.wallpaperCardImage);
      this.ad = ad;
      this.context = view.getContext();
    }
  }
}
