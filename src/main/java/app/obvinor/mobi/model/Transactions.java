/*
 * A mutable holder for one history entry, filled through setters by TransactionsFragment from a
 * reply; fields left unset stay null.
 */
package app.obvinor.mobi.model;

/** One entry of the user's transaction history. */
public class Transactions {

    /**
     * All values are text, the date and amount included, kept exactly as parsed.
     */
    private String tnId, tnName, tnType, status, tnDate, image, tnAddText, amount;

    public String getTnId() {
        return tnId;
    }

    public void setTnId(String tnId) {
        this.tnId = tnId;
    }

    public String getTnName() {
        return tnName;
    }

    public void setTnName(String tnName) {
        this.tnName = tnName;
    }

    public String getTnType() {
        return tnType;
    }

    public void setTnType(String tnType) {
        this.tnType = tnType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTnDate() {
        return tnDate;
    }

    public void setTnDate(String tnDate) {
        this.tnDate = tnDate;
    }

    /**
     * TransactionsFragment never sets this, so for its entries it reads as null.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** The entry's notes, such as a redeemed gift code. */
    public String getTnAddText() {
        return tnAddText;
    }

    public void setTnAddText(String tnAddText) {
        this.tnAddText = tnAddText;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
