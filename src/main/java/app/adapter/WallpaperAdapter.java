/*
 * Binds wallpaper items to thumbnail cards in a RecyclerView and gives each created view holder
 * its own interstitial ad. onCreateViewHolder inflates the card, creates an InterstitialAd with
 * the unit id from resources, starts loading it and stores it in the holder. onBindViewHolder
 * loads the thumbnail with Picasso and sets a WallpaperClickListener, which shows that ad before
 * opening the wallpaper if the ad has loaded. Because the ad belongs to the holder, a recycled
 * card keeps the same ad across the items it shows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.WallpaperItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;

import com.lorrevex.duvarkagitlarihd.R;

import java.util.List;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final List<WallpaperItem> items;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    WallpaperViewHolder holder = ((WallpaperViewHolder)viewHolder);
    WallpaperItem item = this.items.get(position);
    InterstitialAd ad = holder.ad;

    // An item with folder "city" and id 42 gives site_url +
    // "app/public/img/thumbnails/city/42.jpg".
    String imageUrl = holder.context.getString(R.string.site_url) + "app/public/img/thumbnails/" + item.folder + "/" + item.id + ".jpg";

    RequestCreator requestCreator = Picasso.get().load(imageUrl);
    requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
    // fit() waits until the ImageView has been measured and resizes to it. centerCrop then fills
    // the view and crops the overflow; it needs the target size that fit supplies.
    requestCreator.fit();
    requestCreator.centerCrop();
    requestCreator.into(holder.imageView);

    // Replaced on every bind so that the click carries the item now shown together with the
    // holder's existing ad.
    holder.cardView.setOnClickListener(new WallpaperClickListener(holder, ad, item));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_card, parent, false);
    // One ad is created and loaded for each created holder, not for each bind, so the number of ad
    // requests follows how many holders RecyclerView inflates.
    InterstitialAd ad = new InterstitialAd(parent.getContext());

    ad.setAdUnitId(parent.getContext().getString(R.string.admob_interstitial_id));

    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    AdRequest adRequest = adRequestBuilder.build();

    ad.loadAd(adRequest);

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
    public final InterstitialAd ad;
    public final CardView cardView;

    public WallpaperViewHolder(View view, InterstitialAd ad) {
      super(view);

      this.cardView = view.findViewById(R.id.wallpaperCard);
      this.imageView = view.findViewById(R.id.wallpaperCardImage);
      this.ad = ad;
      this.context = view.getContext();
    }
  }
}
