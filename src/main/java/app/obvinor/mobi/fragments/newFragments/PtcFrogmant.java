/*
 * Lists active offers fetched from the server. onCreateView sets up the list, its adapter and the
 * progress bar, then calls loadOffers. loadOffers posts a request, decodes the reply with
 * App.deData and fills the shared offers list from the ptc array before refreshing the adapter.
 * Offers whose status is not Active, or whose type is admantum, are left out. Server error codes
 * and parse failures end in dialogs whose form depends on Constants.DEBUG_MODE.
 */
package app.obvinor.mobi.fragments.newFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.R;
import app.obvinor.mobi.adapters.PtcAdpter;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.model.Ptc;
import app.obvinor.mobi.utils.CustomRequest;
import app.obvinor.mobi.utils.Dialogs;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PtcFrogmant extends Fragment {


    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private PtcAdpter adapter;


    /**
     * Shared with the adapter; the listener appends to it, so it must exist before loadOffers
     * runs.
     */
    private ArrayList<Ptc> offers;


    /**
     * Assumes progressBar, recyclerView, offers and adapter are already set, which onCreateView
     * ensures by calling this last. Each call appends to the list without clearing it.
     */
    private void loadOffers(){

        // Captured once; both listeners keep using this value when they run later.
        Context context = getActivity();
        progressBar.setVisibility(View.VISIBLE);

        // There is no getParams override, so unlike the other screens no data parameter is added
        // to the body.
        CustomRequest request = new CustomRequest(Request.Method.POST,Constants.API_PTC,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonResponse = new JSONObject(App.getInstance().deData(response.toString()));
                            boolean error = jsonResponse.getBoolean("error");
                            if (!error) {
                                JSONArray payloads = jsonResponse.getJSONArray("ptc");

                                // An empty array hides the list view; a non-empty one leaves its
                                // visibility unchanged.
                                if (payloads.length()<1){

                                    progressBar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < payloads.length(); i++) {
                                    JSONObject obj = payloads.getJSONObject(i);
                                    // Every field read below is required. A missing key or a
                                    // non-integer offer_mypoints throws JSONException, which ends
                                    // the loop before notifyDataSetChanged runs.
                                    Ptc offer = new Ptc();
                                    offer.setOfferid(obj.getString("offer_id"));
                                    offer.setTitle(obj.getString("offer_title"));
                                    offer.setSubtitle(obj.getString("offer_subtitle"));
                                    offer.setImage(obj.getString("offer_thumbnail"));
                                    offer.setAmount(obj.getString("offer_points"));
                                    offer.setType(obj.getString("offer_type"));
                                    offer.setStatus(obj.getString("offer_status"));
                                    offer.setUrl(obj.getString("offer_url"));
                                    offer.setInfo(obj.getString("offer_info"));
                                    offer.setProfit(obj.getString("offer_proft"));
                                    offer.setMypoints(obj.getInt("offer_mypoints"));
                                    offer.setOffert(obj.getString("offer_offerType"));
                                    // These entries always carry the fixed partner tag offerwalls.
                                    offer.setPartner("offerwalls");

                                    // get returns the raw value, and the string comparison passes
                                    // only for exactly "Active".
                                    if(obj.get("offer_status").equals("Active")){
                                        offers.add(offer);
                                    }

                                    // Removes the object just added, so admantum offers never stay
                                    // in the list whatever their status. If it was never added,
                                    // remove finds nothing.
                                    if(obj.get("offer_type").equals("admantum")){
                                        offers.remove(offer);
                                    }



                                    progressBar.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                // Codes 699 and 999 get a validation dialog carrying the code.
                                // Other codes show a generic server dialog outside debug mode and
                                // nothing in debug mode.
                                int errorCode = jsonResponse.getInt("error_code");
                                if(errorCode == 699 || errorCode == 999) {
                                    Dialogs.validationError(context, jsonResponse.getInt("error_code"));
                                }else {
                                    if (!Constants.DEBUG_MODE) {
                                        Dialogs.serverError(context, context.getResources().getString(R.string.ok), null);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught here; debug builds show its text
                            // instead of the generic dialog.
                            if(!Constants.DEBUG_MODE) {
                                Dialogs.serverError(context, context.getResources().getString(R.string.ok), null);
                            } else {
                                Dialogs.errorDialog(context, "Got Error", e.toString() + ", please contact developer immediately", true, false, "","ok", null);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        // Debug builds show the Volley error text in a warning dialog; other
                        // builds show the generic server dialog.
                        if(Constants.DEBUG_MODE) {
                            Dialogs.warningDialog(context, "Got Error", error.toString(), true, false, "", "ok", null);
                        } else {
                            Dialogs.serverError(context, context.getResources().getString(R.string.ok), null);
                        }
                    }
                });
        App.getInstance().addToRequestQueue(request);

    }// end of loadOffers

    /**
     * Public no-argument constructor, which Android uses when it re-creates the fragment.
     */
    public PtcFrogmant() {
    }

    /**
     * Stores both strings in the arguments bundle under param1 and param2; that bundle is kept
     * when the fragment is re-created.
     */
    public static PtcFrogmant newInstance(String param1, String param2) {
        PtcFrogmant fragment = new PtcFrogmant();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ptc_frogmant, container, false);

        progressBar = view.findViewById(R.id.progressBarOfferwalls2);
        recyclerView = view.findViewById(R.id.ptc_list);


        offers = new ArrayList<>();
        adapter = new PtcAdpter(getActivity(),offers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        // Called last because the response listener touches the list, adapter and views created
        // above.
        loadOffers();

        return view;
    }
}
