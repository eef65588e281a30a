/*
 * Builds a full-screen list in code, then loads a feed by GET from the URL in the OFFER_WALL_URL
 * extra and turns each entry of its offers array into an item. createAdapter, addOffer and
 * openOffer are hooks a subclass overrides to use another list and adapter, while the request, the
 * parsing and open stay here. A tapped row's URL is handed to WallActivity under the same extra
 * name.
 */
package app.obvinor.mobi.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.R;
import app.obvinor.mobi.adapters.OffersAdapterOgAds;
import app.obvinor.mobi.adapters.OgAds;
import app.obvinor.mobi.app.App;
import app.obvinor.mobi.utils.CustomRequest;
import app.obvinor.mobi.utils.Dialogs;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the offers of the feed at the OFFER_WALL_URL extra; a tap opens the offer in WallActivity.
 */
public class OgadsWall extends Activity {

    final ArrayList<OgAds> offers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter exists before the request is queued, so the reply can always notify it; the
        // hook runs here rather than in a field initializer, so an override already sees its own
        // fields set.
        RecyclerView.Adapter<?> adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);

        CustomRequest request = new CustomRequest(Request.Method.GET, getIntent().getStringExtra("OFFER_WALL_URL"), null,
                response -> {
                    try {
                        // Unlike the app's server replies, this body is read directly, with no
                        // Base64 data wrapper and no error flag.
                        JSONArray feed = response.getJSONArray("offers");
                        for (int i = 0; i < feed.length(); i++) {
                            JSONObject obj = feed.getJSONObject(i);
                            // Every field is read with getString, so a missing key in any entry
                            // ends parsing in the catch below.
                            addOffer(obj.getString("id"), obj.getString("name"), obj.getString("network_icon"),
                                    obj.getString("user_payout"), obj.getString("url"));
                        }
                        // One refresh after the whole loop redraws all rows at once.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        Dialogs.serverError(this, getString(R.string.ok), null);
                    }
                },
                error -> Dialogs.serverError(this, getString(R.string.ok), null));
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * The click is passed as a method reference, so a subclass's openOffer override is the one
     * called.
     */
    RecyclerView.Adapter<?> createAdapter() {
        return new OffersAdapterOgAds(this, offers, this::openOffer);
    }

    void addOffer(String id, String name, String networkIcon, String userPayout, String url) {
        offers.add(new OgAds(id, name, networkIcon, userPayout, url));
    }

    void openOffer(View view, int position) {
        open(offers.get(position).getUrl());
    }

    /**
     * Used by both walls; the URL goes on unchanged.
     */
    void open(String url) {
        startActivity(new Intent(this, WallActivity.class).putExtra("OFFER_WALL_URL", url));
    }
}
