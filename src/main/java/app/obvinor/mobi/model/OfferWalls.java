/*
 * An immutable record of one offer-wall entry from a server reply; its five strings are set once
 * in the constructor and only read afterwards.
 */
package app.obvinor.mobi.model;

/** An offer wall: its type picks the screen that opens it, and its url may hold {user_id}. */
public class OfferWalls {

    /**
     * Each holds whatever text the reply gave; nothing is checked here.
     */
    private final String title, subtitle, image, type, url;

    public OfferWalls(String title, String subtitle, String image, String type, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.type = type;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
