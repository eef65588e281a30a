/*
 * Reuses OgadsWall's request and parsing but swaps in its own list and adapter: the parent calls
 * createAdapter and addOffer, so each parsed offer lands in cpaOffers and a tap reads its URL from
 * there.
 */
package app.obvinor.mobi.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.obvinor.mobi.adapters.OffersAdapterCpaBuild;

import java.util.ArrayList;

/** The CPA feed's wall: OgadsWall's screen, with OffersModel items and OffersAdapterCpaBuild. */
public class MediumPathWall extends OgadsWall {

    /**
     * Filled only through addOffer; the parent's offers list stays empty on this screen.
     */
    final ArrayList<OffersModel> cpaOffers = new ArrayList<>();

    /**
     * Called from the parent's onCreate, after construction, so cpaOffers already exists here.
     */
    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new OffersAdapterCpaBuild(this, cpaOffers, this::openOffer);
    }

    @Override
    void addOffer(String id, String name, String networkIcon, String userPayout, String url) {
        cpaOffers.add(new OffersModel(id, name, networkIcon, userPayout, url));
    }

    @Override
    void openOffer(View view, int position) {
        open(cpaOffers.get(position).getUrl());
    }
}
