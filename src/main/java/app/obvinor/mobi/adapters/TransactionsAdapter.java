/*
 * Lists Transactions in item_transactions_list rows showing the name, "#id : " plus the id, a
 * signed coloured amount and a coloured status badge. A date header appears only on a row whose
 * date differs from the entry just before it in the list, so equal dates are grouped only when
 * they are consecutive. The lastDate field passes that previous date into each bind.
 */
package app.obvinor.mobi.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.R;
import app.obvinor.mobi.model.Transactions;

import java.util.List;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.ViewHolder> {


    private Context context;
    /**
     * Read by position in each bind, including the neighbouring entry at position - 1.
     */
    private List<Transactions> transactions;

    public  class ViewHolder extends RecyclerView.ViewHolder {
        TextView date, tnName, tnType, amount, statusName;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            tnName = itemView.findViewById(R.id.tnName);
            tnType = itemView.findViewById(R.id.tnType);
            amount = itemView.findViewById(R.id.amount);
            statusName = itemView.findViewById(R.id.statusName);
            statusName.getBackground().mutate(); // each row colours its own badge, not the shared state
        }
    }




    public TransactionsAdapter(Context context, List<Transactions> list) {
        this.context = context;
        transactions = list;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }


    /**
     * Scratch value rewritten at the start of every bind. It holds the previous entry's date, or
     * "empty" at position 0.
     */
    String lastDate;
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_transactions_list, parent, false);
            return new ViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Transactions transaction = transactions.get(position);

        String tnDate = transaction.getTnDate();
        String tnType = transaction.getTnType();
        String status = transaction.getStatus();


        // The "empty" sentinel makes the first row show its date unless its own date is the string
        // "empty".
        if (position == 0 ){
            lastDate = "empty";
        }else {
            lastDate = transactions.get(position - 1).getTnDate();
        }



        holder.tnName.setText(transaction.getTnName());
        holder.tnType.setText("#id : " +transaction.getTnId());

        // intern returns one shared instance per distinct string content, so != here compares
        // contents. Dates A, A, B show headers at positions 0 and 2 only, and a null tnDate
        // throws.
        if (tnDate.intern() != lastDate.intern()) {
            holder.date.setText(tnDate);
            holder.date.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled view may still show a header from its previous
            // row.
            holder.date.setVisibility(View.GONE);
        }


        // "cr" entries get a "+ " prefix in green and "db" entries a "- " prefix in red, so an
        // amount of 10 typed "db" reads "- 10".
        if (tnType.equals("cr")){
            holder.amount.setText("+ "+transaction.getAmount());
            holder.amount.setTextColor(context.getResources().getColor(R.color.green));
        }else  if (tnType.equals("db")){
            holder.amount.setText("- "+transaction.getAmount());
            holder.amount.setTextColor(context.getResources().getColor(R.color.red));

        }


        //status
        if (status.equals("0")) { // pending
            // The cast requires the layout to give statusName a GradientDrawable background; any
            // other drawable type throws ClassCastException here.
            GradientDrawable drawable = (GradientDrawable) holder.statusName.getBackground();
            drawable.setColor(context.getResources().getColor(R.color.yellow));
            holder.statusName.setText(context.getResources().getString(R.string.pending));

        } else if (status.equals("2")) { // processing
            GradientDrawable drawable = (GradientDrawable) holder.statusName.getBackground();
            drawable.setColor(context.getResources().getColor(R.color.yellow));
            holder.statusName.setText(context.getResources().getString(R.string.processing));

        } else if (status.equals("1")) { // success
            GradientDrawable drawable = (GradientDrawable) holder.statusName.getBackground();
            drawable.setColor(context.getResources().getColor(R.color.green_light));
            holder.statusName.setText(context.getResources().getString(R.string.success));

        } else if (status.equals("3")) { // 3 == rejected
            GradientDrawable drawable = (GradientDrawable) holder.statusName.getBackground();
            drawable.setColor(context.getResources().getColor(R.color.red));
            holder.statusName.setText(context.getResources().getString(R.string.rejected));

        } else {
            // Any status other than "0" through "3" shows the app_currency string as the badge
            // text.
            holder.statusName.setText(context.getResources().getString(R.string.app_currency));

        }

    }

}
