/*
 * Gives the CPA feed its own item type while keeping every field and accessor of OgAds, built from
 * the same five strings.
 */
package app.obvinor.mobi.activities;

import app.obvinor.mobi.adapters.OgAds;

/** An offer of the CPA feed; it holds the same fields as OgAds. */
public class OffersModel extends OgAds {

    public OffersModel(String id, String name, String networkIcon, String userPayout, String url) {
        super(id, name, networkIcon, userPayout, url);
    }
}
