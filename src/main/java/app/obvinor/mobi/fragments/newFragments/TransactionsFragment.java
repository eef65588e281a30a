/*
 * Loads the signed-in user's history: it inflates a layout, attaches an empty list to the adapter
 * and posts the encoded username to the transactions address. A reply without an error is
 * unwrapped, and each entry of its transactions array is copied field by field into a Transactions
 * item; image and the notes text are not set here. The empty view is hidden at start and shown
 * only after a good reply with no entries, so a failed load shows neither list nor empty message,
 * only a dialog.
 */
package app.obvinor.mobi.fragments.newFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.R;
import app.obvinor.mobi.adapters.TransactionsAdapter;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.model.Transactions;
import app.obvinor.mobi.utils.CustomRequest;
import app.obvinor.mobi.utils.Dialogs;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The history: all of the user's transactions (TransactionsAdapter). */
public class TransactionsFragment extends Fragment {

    View emptyView;
    ProgressBar progressBar;
    TransactionsAdapter adapter;
    ArrayList<Transactions> transactions;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inventory layout is reused; it holds the list, the progress bar and the
        // nothing-found view looked up below.
        View view = inflater.inflate(R.layout.fragment_inventory, container, false);
        context = getActivity();
        emptyView = view.findViewById(R.id.nothingFound);
        progressBar = view.findViewById(R.id.progressBar);
        // Hidden until the reply is known, so the nothing-found text does not flash while loading.
        emptyView.setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recentTransactions);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        transactions = new ArrayList<>();
        adapter = new TransactionsAdapter(context, transactions);
        recyclerView.setAdapter(adapter);

        // data carries the Base64 username in the same form as the balance request.
        CustomRequest request = new CustomRequest(Request.Method.POST, Constants.ACCOUNT_TRANSACTIONS,
                Collections.singletonMap("data", App.getInstance().getData()),
                response -> {
                    // Hidden first, so the bar goes away even when parsing fails below.
                    progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject jsonResponse = new JSONObject(App.getInstance().deData(response.toString()));
                        if (!jsonResponse.getBoolean("error")) {
                            JSONArray payloads = jsonResponse.getJSONArray("transactions");
                            for (int i = 0; i < payloads.length(); i++) {
                                JSONObject obj = payloads.getJSONObject(i);
                                Transactions transaction = new Transactions();
                                transaction.setTnId(obj.getString("tn_id"));
                                transaction.setTnName(obj.getString("tn_name"));
                                transaction.setTnType(obj.getString("tn_type"));
                                // The key is tn_status while the setter is setStatus; the other
                                // keys match their setters with the tn prefix.
                                transaction.setStatus(obj.getString("tn_status"));
                                transaction.setTnDate(obj.getString("tn_date"));
                                // getString also accepts a number, so an amount sent as 25 is
                                // stored as "25".
                                transaction.setAmount(obj.getString("tn_amount"));
                                transactions.add(transaction);
                            }
                            // One refresh after the loop redraws every row.
                            adapter.notifyDataSetChanged();
                            // Checked after the loop: an empty array shows the nothing-found view,
                            // one or more entries hide it.
                            emptyView.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // Codes 699 and 999 get a validation message, any other code the
                            // generic server error.
                            Dialogs.replyError(context, jsonResponse.getInt("error_code"));
                        }
                    } catch (JSONException e) {
                        // A missing key, in the unwrapped reply or in any entry, leads here.
                        Dialogs.serverError(context, context.getString(R.string.ok), null);
                    }
                },
                error -> {
                    // Only the progress bar changes; the empty view stays hidden.
                    progressBar.setVisibility(View.GONE);
                    Dialogs.serverError(context, context.getString(R.string.ok), null);
                });
        App.getInstance().addToRequestQueue(request);
        return view;
    }
}
