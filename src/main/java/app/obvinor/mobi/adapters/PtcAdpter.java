/*
 * Lists Ptc entries in item_ptc_list rows showing title, subtitle, points and an image loaded with
 * Picasso from the images domain. Holders are created through RecyclerHolder.buildFor. Tapping a
 * row opens OfferDetailsActivity with the entry's fields copied into named string-keyed extras, so
 * the details screen receives everything in the Intent.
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
import app.obvinor.mobi.activities.OfferDetailsActivity;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.model.Ptc;

import com.squareup.picasso.Picasso;

import java.util.List;

public class PtcAdpter extends RecyclerView.Adapter<PtcAdpter.RecyclerHolder>{
    private List<Ptc> ptcs;
    private final Context context;
    public PtcAdpter(Context context,List<Ptc> ptcs) {
        this.ptcs=ptcs;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return ptcs.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        final Ptc ptc = ptcs.get(position);
        String title = ptc.getTitle();
        String subTitle = ptc.getSubtitle();
        // Prefixed with a space, so points "20" shows as " 20".
        String points = " "+ptc.getMypoints();

        holder.title.setText(title);
        holder.subTitle.setText(subTitle);
        holder.amount.setText(points);

        // Picasso keeps its default caching here, and the URL is the images domain followed by the
        // entry's image path.
        Picasso.get().load(Constants.API_DOMAIN_IMAGES+ptc.getImage()).into(holder.image);
        holder.singleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each value goes under its own key. "picture" gets the images domain prepended
                // here, so it carries a full URL while Ptc.getImage holds only the path.
                Intent intent = new Intent(context, OfferDetailsActivity.class);
                intent.putExtra("offer_id", ptc.getOfferid());
                intent.putExtra("names", ptc.getTitle());
                intent.putExtra("offer_info", ptc.getInfo());
                intent.putExtra("offer_dsc", ptc.getSubtitle());
                intent.putExtra("link", ptc.getUrl());
                intent.putExtra("type", ptc.getType());
                // Sends the same points value the row shows in its amount view, without the
                // leading space.
                intent.putExtra("payout", ptc.getMypoints());
                intent.putExtra("picture", Constants.API_DOMAIN_IMAGES + ptc.getImage());
                intent.putExtra("offertype", ptc.getOffert());
                intent.putExtra("profit", ptc.getProfit());
                context.startActivity(intent);
            }
        });

    }

    @Override
    @NonNull
    public PtcAdpter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerHolder.buildFor(parent);
    }

    /**
     * Static, so holders keep no reference to the adapter. buildFor inflates with the parent's
     * context and attachToRoot false.
     */
    public static final class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView title, subTitle,amount;
        ImageView image;
        LinearLayout singleItem;

        public RecyclerHolder(View itemView) {
            super(itemView);
            singleItem = itemView.findViewById(R.id.single_item);
            title = itemView.findViewById(R.id.title);
            // The image view uses the id image3 in this layout, not image as in the other
            // adapters.
            image = itemView.findViewById(R.id.image3);
            subTitle = itemView.findViewById(R.id.sub_title);
            amount = itemView.findViewById(R.id.amount);


        }

        public static RecyclerHolder buildFor(ViewGroup parent) {
            return new RecyclerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ptc_list, parent, false));
        }
    }

}
