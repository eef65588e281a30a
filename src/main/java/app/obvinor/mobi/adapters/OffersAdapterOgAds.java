/*
 * Mirrors OffersAdapterCpaBuild over OgAds items instead. Each item_offers_list row shows the
 * name, a "+payout" amount and the network icon, with the subtitle hidden. Taps go to the caller's
 * OnItemClickListener with the row's current adapter position.
 */
package app.obvinor.mobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OffersAdapterOgAds extends RecyclerView.Adapter<OffersAdapterOgAds.MyViewHolder> {

    private Context context;
    /**
     * Typed as List, though the constructor only accepts an ArrayList.
     */
    private List<OgAds> ogAds;
    private OnItemClickListener listener;

    public OffersAdapterOgAds(Context context, ArrayList<OgAds> ogAds, OnItemClickListener listener) {
        this.listener = listener;
        this.ogAds = ogAds;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public TextView title;
        public TextView subTitle;
        public ImageView image;
        public TextView amount;


        public MyViewHolder(View view) {
            super(view);
            this.container = view;
            this.image = container.findViewById(R.id.image);
            this.title = container.findViewById(R.id.title);
            this.subTitle = container.findViewById(R.id.sub_title);

            this.amount = container.findViewById(R.id.amount);

        }


    }


    /**
     * This is a separate type from OffersAdapterCpaBuild.OnItemClickListener, so callers implement
     * this one for this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_offers_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.title.setText(ogAds.get(position).getName());
        holder.subTitle.setVisibility(View.GONE);
        // The payout is prefixed with a plus, so "120" shows as "+120".
        holder.amount.setText("+" +ogAds.get(position).getUser_payout());

        // Reads the package-private networkIcon field directly. That works only because OgAds
        // lives in this same package.
        Glide.with(context).load(ogAds.get(position).networkIcon)
                .into(holder.image);


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row's position at tap time, not the position it was bound at.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });


    }


    @Override
    public int getItemCount() {
        return ogAds.size();
    }
}
