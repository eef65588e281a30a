/*
 * Mutable holder for one offer: id, name, icon URL, payout and link, all kept as strings. The
 * accessors use underscore names such as getNetwork_icon and setUser_payout over camelCase fields.
 */
package app.obvinor.mobi.adapters;

public class OgAds {

    /**
     * The fields are package-private, so adapters in this package can read them without the
     * getters.
     */
    String id, name, networkIcon, userPayout, url;

    public OgAds(String id, String name, String networkIcon, String userPayout, String url) {
        this.id = id;
        this.name = name;
        this.networkIcon = networkIcon;
        this.userPayout = userPayout;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNetwork_icon() {
        return networkIcon;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_payout() {
        return userPayout;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork_icon(String network_icon) {
        this.networkIcon = network_icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_payout(String user_payout) {
        this.userPayout = user_payout;
    }
}
