/*
 * Shows a list of offer walls, one item_earn_gold row per OfferWalls entry. Binding fills the
 * title, hides the subtitle and loads the icon with Glide from Constants.API_DOMAIN_IMAGES plus
 * the entry's image path. Tapping a row picks one of three activities from the entry's type
 * string. The entry's URL has its "{user_id}" placeholder replaced with the user name from App,
 * and the result is passed under the "OFFER_WALL_URL" extra.
 */
package app.obvinor.mobi.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.R;
import app.obvinor.mobi.activities.MediumPathWall;
import app.obvinor.mobi.activities.OgadsWall;
import app.obvinor.mobi.activities.WallActivity;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.model.OfferWalls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class OfferWallsAdapter extends RecyclerView.Adapter<OfferWallsAdapter.MyViewHolder> {

    /**
     * Used for the Glide loads and as the context that starts the wall activities.
     */
    private Context context;
    private List<OfferWalls> offerWalls;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView subTitle;
        ImageView image;
        LinearLayout singleItem;

        private MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            subTitle = view.findViewById(R.id.sub_title);
            singleItem = view.findViewById(R.id.single_item);
        }
    }


    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and binding see later
     * changes to it once the adapter is notified.
     */
    public OfferWallsAdapter(Context context, List<OfferWalls> contentList) {
        this.offerWalls = contentList;
        this.context = context;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the row itself; passing parent
            // still lets the row's layout params resolve against it.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_earn_gold, parent, false);

        return new MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int nPosition) {
        final OfferWalls offerWall = offerWalls.get(nPosition);

        holder.name.setText(offerWall.getTitle());
        holder.subTitle.setText(offerWall.getSubtitle());
        // The subtitle text is set but the view is hidden on every bind, so rows show only the
        // title and icon.
        holder.subTitle.setVisibility(View.GONE);


        // Both Glide caches are turned off, so each bind downloads the icon again. The URL is
        // plain concatenation: an image path "walls/a.png" loads API_DOMAIN_IMAGES +
        // "walls/a.png".
        Glide.with(context).load(Constants.API_DOMAIN_IMAGES+offerWall.getImage())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).apply(RequestOptions.skipMemoryCacheOf(true)).into(holder.image);



        // The listener captures this bind's offerWall, so it is replaced on every bind and a
        // recycled row always opens its current entry.
        holder.singleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // equals is called on the stored type, so a null type throws here; any type other
                // than the two literals falls through to WallActivity.
                if (offerWall.getType().equals("ogads")) {
                    // replace swaps every occurrence, so a URL ending in "?u={user_id}" with user
                    // name "bob" ends in "?u=bob"; a URL without the placeholder passes through
                    // unchanged.
                    String offerWallUrl = offerWall.getUrl().replace("{user_id}" , App.getInstance().getUsername());

                    Intent intent = new Intent(context, OgadsWall.class);
                    intent.putExtra("OFFER_WALL_URL", offerWallUrl);
                    context.startActivity(intent);

                } else if (offerWall.getType().equals("mediapath")) {
                    String offerWallUrl = offerWall.getUrl().replace("{user_id}" , App.getInstance().getUsername());

                    Intent intent = new Intent(context, MediumPathWall.class);
                    intent.putExtra("OFFER_WALL_URL", offerWallUrl);
                    context.startActivity(intent);

                } else {
                    String offerWallUrl = offerWall.getUrl().replace("{user_id}", App.getInstance().getUsername());

                    // Default target for every unmatched type, with the same extra key as the
                    // other two branches.
                    Intent intent = new Intent(context, WallActivity.class);
                    intent.putExtra("OFFER_WALL_URL", offerWallUrl);
                    context.startActivity(intent);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return offerWalls.size();
    }
}
