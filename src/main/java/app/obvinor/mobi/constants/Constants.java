/*
 * Every endpoint is API_DOMAIN plus a fixed path, so API_DOMAIN must end with a slash for the
 * joins to form valid paths.
 */
package app.obvinor.mobi.constants;

/**
 * The server the app talks to. API_DOMAIN is the one setting; every address is built from it.
 */
public class Constants {

    public static final String API_DOMAIN = "http://localhost:8080/";
    /**
     * These are compile-time constants, copied into every class that reads them, so a changed
     * API_DOMAIN takes effect only after those classes are rebuilt.
     */
    public static final String API_DOMAIN_IMAGES = API_DOMAIN + "images/";
    public static final String API_PTC = API_DOMAIN + "api/ptc";
    public static final String API_OFFERWALLS = API_DOMAIN + "api/offerwalls";
    public static final String ACCOUNT_BALANCE = API_DOMAIN + "api/account/balance";
    public static final String ACCOUNT_SPIN = API_DOMAIN + "api/account/spin";
    public static final String ACCOUNT_TRANSACTIONS = API_DOMAIN + "api/account/transactions";

    public static final boolean DEBUG_MODE = false;
}
