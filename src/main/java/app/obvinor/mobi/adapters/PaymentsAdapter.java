/*
 * Shows Transactions entries as item_payment cards with their date, name and the additional text
 * from getTnAddText, with the amount hidden. Every card carries the fixed label "Click to copy".
 * Tapping a card copies that additional text to the clipboard through AppUtils and shows a short
 * toast. The card image comes from the images domain when the entry has one and is cleared
 * otherwise.
 */
package app.obvinor.mobi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.R;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.model.Transactions;
import app.obvinor.mobi.utils.AppUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class PaymentsAdapter extends  RecyclerView.Adapter<PaymentsAdapter.ViewHolder>{


    private Context context;
    private List<Transactions> transactions;

    public  class ViewHolder extends RecyclerView.ViewHolder {
        TextView  date, tnName, tnType, amount, statusName;
        ImageView image;
        LinearLayout dateContainer;
        CardView singleItem;

        public ViewHolder(View itemView) {
            super(itemView);
            singleItem = itemView.findViewById(R.id.SingleItem);
            dateContainer = itemView.findViewById(R.id.dateContainer);
            date = itemView.findViewById(R.id.date);
            tnName = itemView.findViewById(R.id.tnName);
            tnType = itemView.findViewById(R.id.tnType);
            amount = itemView.findViewById(R.id.amount);
            statusName = itemView.findViewById(R.id.statusName);
            image = itemView.findViewById(R.id.image);
        }
    }




    /**
     * Holds the caller's list itself; it is read on every bind and count.
     */
    public PaymentsAdapter(Context context, List<Transactions> list) {
        this.context = context;
        transactions = list;
    }



    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_payment, parent, false);
            return new ViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Transactions transaction = transactions.get(position);

        String tnDate = transaction.getTnDate();



        // The status view shows a fixed prompt rather than the transaction's status.
        holder.statusName.setText("Click to copy");

        holder.date.setText(tnDate);
        // Every bind makes both the date and its container visible, so every card shows its date.
        holder.date.setVisibility(View.VISIBLE);
        holder.dateContainer.setVisibility(View.VISIBLE);

        holder.tnName.setText(transaction.getTnName());



        holder.amount.setVisibility(View.GONE);

            // The tnType view shows the additional text, which is also the value copied on tap.
            holder.tnType.setText(transaction.getTnAddText());


        holder.singleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the value captured at bind time for this row.
                AppUtils.copytoClipBoard(context , transaction.getTnAddText());

                AppUtils.toastShort(context , "Copied successfully");

            }
        });

        // The null check decides between loading and clearing the image.
        if (transactions.get(position).getImage() != null){
            Glide.with(context).load(Constants.API_DOMAIN_IMAGES+transactions.get(position).getImage())
                    .into(holder.image);
        } else {
            // Clearing drops any request or picture left from the entry this recycled view showed
            // before; without it a card with no image would keep the previous row's image.
            Glide.with(context).clear(holder.image);
        }

    }


    @Override
    public int getItemCount() {
        return transactions.size();
    }

}
