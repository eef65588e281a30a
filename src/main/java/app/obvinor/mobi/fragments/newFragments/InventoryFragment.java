/*
 * Shows the user's transactions that carry notes as a vertical list. onCreateView builds the list,
 * its adapter and the empty and progress views, then queues one POST whose "data" parameter comes
 * from App.getData(). The response listener decodes the body with App.deData and turns each array
 * entry into a Transactions object. It appends each one to the list the adapter already holds,
 * then refreshes the view. Failures end in a dialog chosen by error code and Constants.DEBUG_MODE,
 * and the progress bar stays visible from creation until a response or network error arrives.
 */
package app.obvinor.mobi.fragments.newFragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.R;
import app.obvinor.mobi.adapters.PaymentsAdapter;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.model.Transactions;
import app.obvinor.mobi.utils.CustomRequest;
import app.obvinor.mobi.utils.Dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryFragment extends Fragment {

    /**
     * Shown only when a successful response yields no noted transactions; it starts hidden.
     */
    View emptyView;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    PaymentsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so the listener adds rows by changing it
     * and then calling notifyDataSetChanged. Assigning a new list here later would leave the
     * adapter showing the old one.
     */
    ArrayList<Transactions> transactions;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inventory, container, false);
        // Taken before the request is queued because both listeners use it for dialogs and
        // resources; getActivity returns null when the fragment is not attached.
        context = getActivity();

        emptyView = view.findViewById(R.id.nothingFound);
        progressBar = view.findViewById(R.id.progressBar);
        // Loading state: the empty view is hidden and the spinner is shown until one of the
        // callbacks hides it.
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.recentTransactions);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        transactions = new ArrayList<>();
        adapter = new PaymentsAdapter(context, transactions);
        recyclerView.setAdapter(adapter);


        // load async content

        CustomRequest request = new CustomRequest(Request.Method.POST,Constants.ACCOUNT_TRANSACTIONS,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs the raw body before it is decoded.
                        Log.e("RESPONSE", response.toString());
                        progressBar.setVisibility(View.GONE);
                        try {
                            // The body goes through App.deData and is parsed again, because the
                            // error and transactions fields are read from the decoded JSON. Any
                            // exception here, including a missing key, jumps to the catch below.
                            JSONObject jsonResponse = new JSONObject(App.getInstance().deData(response.toString()));
                            boolean error = jsonResponse.getBoolean("error");
                            if (!error) {
                                JSONArray payloads = jsonResponse.getJSONArray("transactions");
                                // All required string fields must exist; a missing tn_id, tn_name,
                                // tn_type, tn_status or tn_date throws and abandons the rest of
                                // the loop.
                                for (int i = 0; i < payloads.length(); i++) {
                                    JSONObject obj = payloads.getJSONObject(i);

                                    Transactions transaction = new Transactions();
                                    transaction.setTnId(obj.getString("tn_id"));
                                    transaction.setTnName(obj.getString("tn_name"));
                                    transaction.setTnType(obj.getString("tn_type"));
                                    transaction.setStatus(obj.getString("tn_status"));
                                    transaction.setTnDate(obj.getString("tn_date"));

                                    // Entries without an image get a placeholder file name for the
                                    // adapter to load.
                                    if (obj.has("image")) {
                                        transaction.setImage(obj.getString("image"));
                                    } else {
                                        transaction.setImage("person-placeholder.jpeg");
                                    }

                                    // only transactions with notes are listed
                                    if (obj.has("tn_notes")) {
                                        transaction.setTnAddText(obj.getString("tn_notes"));
                                        // Example: of three entries where only one has tn_notes,
                                        // one row is added and the other two are built and
                                        // discarded.
                                        transactions.add(transaction);
                                    }
                                    progressBar.setVisibility(View.GONE);
                                }
                                // One full refresh after the loop rather than one insert per item.
                                adapter.notifyDataSetChanged();

                                // Reached only on the success path, so after an error response the
                                // empty view stays hidden.
                                updateEmptyState();
                            } else {
                                // error_code is read only when error is true. Codes 699 and 999
                                // get a validation dialog carrying the code, and any other code
                                // gets a generic server dialog outside debug mode. In debug mode
                                // other codes show nothing.
                                int errorCode = jsonResponse.getInt("error_code");
                                if(errorCode == 699 || errorCode == 999) {
                                    Dialogs.validationError(context, jsonResponse.getInt("error_code"));
                                }else {
                                    if (!Constants.DEBUG_MODE)
                                        Dialogs.serverError(context, context.getResources().getString(R.string.ok), new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                            }
                                        });
                                }
                            }
                        } catch (Exception e) {
                            // Outside debug mode a generic server dialog is shown; debug builds
                            // show the exception text instead.
                            if (!Constants.DEBUG_MODE) {
                                Dialogs.serverError(context, context.getResources().getString(R.string.ok), new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    }
                                });
                            } else {
                                Dialogs.errorDialog(context, "Got Error", e.toString() + ", please contact developer immediately", true, false, "", "ok", null);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failure: the spinner is hidden and the empty view stays
                        // hidden.
                        progressBar.setVisibility(View.GONE);
                        if (!Constants.DEBUG_MODE) {
                            Dialogs.serverError(context, context.getResources().getString(R.string.ok), new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                }
                            });
                        }else {
                            Dialogs.errorDialog(context,"Got Error",error.toString(), true, false, "","ok",null);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the POST body, so App.getData() is read at send
                // time rather than when the request object is created.
                Map<String, String> params = new HashMap<String, String>();
                String data = App.getInstance().getData();
                params.put("data", data);

                return params;
            }

        };
        // Queued on the app-wide queue; onCreateView returns at once and the list fills in when
        // the response arrives.
        App.getInstance().addToRequestQueue(request);
        return view;
    }


    /**
     * Shows the empty view when the list has no rows and hides the progress bar in both cases. It
     * never hides the empty view, so it relies on the view starting out hidden.
     */
    void updateEmptyState() {
        if (transactions.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
