/*
 * Lists OffersModel offers in item_offers_list rows showing the name, a "+payout" amount and the
 * network icon, with the subtitle hidden. The adapter starts nothing on a tap. It hands the tapped
 * view and the row's current adapter position to the OnItemClickListener given to the constructor,
 * and the caller maps that position back to its own list.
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
import app.obvinor.mobi.activities.OffersModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class OffersAdapterCpaBuild extends RecyclerView.Adapter<OffersAdapterCpaBuild.MyViewHolder> {

    private Context context;
    private ArrayList<OffersModel> offers;
    /**
     * Called for every row tap; the constructor does not check it for null.
     */
    private OnItemClickListener listener;

    public OffersAdapterCpaBuild(Context context, ArrayList<OffersModel> offers, OnItemClickListener listener) {
        this.listener = listener;
        this.offers = offers;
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
     * The position comes from getAdapterPosition at tap time, so it can be
     * RecyclerView.NO_POSITION (-1) if the row left the adapter before the tap was handled.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the adapter's stored context rather than the parent's.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_offers_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {


        holder.title.setText(offers.get(position).getName());
        holder.subTitle.setVisibility(View.GONE);
        // The payout string gets a plus prefix, so a payout of "50" shows as "+50".
        holder.amount.setText("+" +offers.get(position).getUser_payout());
        // The icon value is loaded as given, with no domain prefix and Glide's default caching.
        Glide.with(context).load(offers.get(position).getNetwork_icon()).into(holder.image);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens rather than capturing the bound
                // position, so inserts or removals after binding still report the row's current
                // index.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });


    }


    @Override
    public int getItemCount() {
        return offers.size();
    }
}
