/*
 * A mutable holder for one paid-to-click offer, filled through setters after construction; every
 * text field starts as null and mypoints as 0 until set.
 */
package app.obvinor.mobi.model;

/** A paid-to-click offer. */
public class Ptc {

    /**
     * All are text, so numeric-looking values such as amount and profit stay exactly the strings
     * they were given.
     */
    private String offerid, title, subtitle, image, amount, type, status, url, info, profit, offert, partner;
    /**
     * The only numeric field; while unset it reads as 0.
     */
    private int mypoints;

    public String getOfferid() {
        return offerid;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getMypoints() {
        return mypoints;
    }

    public void setMypoints(int mypoints) {
        this.mypoints = mypoints;
    }

    public String getOffert() {
        return offert;
    }

    public void setOffert(String offert) {
        this.offert = offert;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }
}
