/*
 * Inflates the offer-wall layout, attaches an empty list to its adapter, and posts to the
 * offer-walls address; the reply's data field is unwrapped and each entry of its offerwalls array
 * becomes an OfferWalls item. The progress bar hides as soon as any answer comes, good or bad.
 * Each time the fragment's view is made, the list starts empty and is loaded again.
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
import app.obvinor.mobi.adapters.OfferWallsAdapter;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.constants.Constants;
import app.obvinor.mobi.model.OfferWalls;
import app.obvinor.mobi.utils.CustomRequest;
import app.obvinor.mobi.utils.Dialogs;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The offer walls from the server; a tap opens the wall's screen (OfferWallsAdapter). */
public class OfferWallsFragment extends Fragment {

    ProgressBar progressBar;
    OfferWallsAdapter adapter;
    ArrayList<OfferWalls> offerWalls;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_walls, container, false);
        // The host activity serves as context for the adapter and the dialogs; it is kept in a
        // field because the callbacks run later.
        context = getActivity();
        progressBar = view.findViewById(R.id.progressBarOfferwalls);
        RecyclerView recyclerView = view.findViewById(R.id.offerwalls_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds this same list, so adding to it and notifying is enough to show items.
        offerWalls = new ArrayList<>();
        adapter = new OfferWallsAdapter(context, offerWalls);
        recyclerView.setAdapter(adapter);

        // No params are sent, so this request carries no username, unlike the balance and
        // transactions calls.
        CustomRequest request = new CustomRequest(Request.Method.POST, Constants.API_OFFERWALLS, null,
                response -> {
                    // Hidden first, so the bar goes away even when parsing fails below.
                    progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject jsonResponse = new JSONObject(App.getInstance().deData(response.toString()));
                        if (!jsonResponse.getBoolean("error")) {
                            JSONArray payloads = jsonResponse.getJSONArray("offerwalls");
                            for (int i = 0; i < payloads.length(); i++) {
                                JSONObject obj = payloads.getJSONObject(i);
                                offerWalls.add(new OfferWalls(obj.getString("title"), obj.getString("subtitle"),
                                        obj.getString("image"), obj.getString("type"), obj.getString("url")));
                            }
                            // An empty array leaves the list blank; this screen has no empty view.
                            adapter.notifyDataSetChanged();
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
                    // Network failures and bodies that CustomRequest cannot parse as a JSON object
                    // arrive here.
                    progressBar.setVisibility(View.GONE);
                    Dialogs.serverError(context, context.getString(R.string.ok), null);
                });
        App.getInstance().addToRequestQueue(request);
        return view;
    }
}
