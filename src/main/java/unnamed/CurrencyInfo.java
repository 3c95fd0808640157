package unnamed;

import android.util.SparseArray;

/**
 * A currency of the catalogue (ISO 4217). The id is what the wallets store in currency_id; the
 * title is the currency's name in the device language. Name and flag resources are not shipped,
 * so nameResId and iconResId stay null and callers fall back to the title.
 */
public class CurrencyInfo {

    // Position in this list (from 1) is the currency id; the code names RUB=142 and USD=43.
    private static final String CODES =
            "AED AFN ALL AMD ANG AOA ARS AUD AWG AZN BAM BBD BDT BGN BHD BIF BMD BND BOB BRL " +
            "BSD BTN BWP BYN BZD CAD CDF CHF CLP CNY COP CRC CUP CVE CZK DJF DKK DOP DZD EGP " +
            "ERN ETB USD EUR FJD FKP GBP GEL GHS GIP GMD GNF GTQ GYD HKD HNL HTG HUF IDR ILS " +
            "INR IQD IRR ISK JMD JOD JPY KES KGS KHR KMF KPW KRW KWD KYD KZT LAK LBP LKR LRD " +
            "LSL LYD MAD MDL MGA MKD MMK MNT MOP MRU MUR MVR MWK MXN MYR MZN NAD NGN NIO NOK " +
            "NPR NZD OMR PAB PEN PGK PHP PKR PLN PYG QAR RON RSD RWF SAR SBD SCR SDG SEK SGD " +
            "SHP SLE SOS SRD SSP STN SVC SYP SZL THB TJS TMT TND TOP TRY TTD TWD TZS UAH UGX " +
            "UYU RUB UZS VED VES VND VUV WST XAF XCD XCG XOF XPF YER ZAR ZMW ZWG";

    static final SparseArray<CurrencyInfo> ALL = new SparseArray<>();

    static {
        String[] codes = CODES.split(" ");
        for (int i = 0; i < codes.length; i++) {
            ALL.put(i + 1, new CurrencyInfo(i + 1, codes[i]));
        }
    }

    public static final CurrencyInfo RUB = byCode("RUB");
    public static final CurrencyInfo USD = byCode("USD");
    public static final CurrencyInfo CZK = byCode("CZK");
    public static final CurrencyInfo PLN = byCode("PLN");
    public static final CurrencyInfo CNY = byCode("CNY");
    public static final CurrencyInfo TRY = byCode("TRY");
    public static final CurrencyInfo ILS = byCode("ILS");
    public static final CurrencyInfo JPY = byCode("JPY");
    public static final CurrencyInfo AED = byCode("AED");
    public static final CurrencyInfo DKK = byCode("DKK");
    public static final CurrencyInfo KRW = byCode("KRW");
    public static final CurrencyInfo NOK = byCode("NOK");
    public static final CurrencyInfo SEK = byCode("SEK");
    public static final CurrencyInfo THB = byCode("THB");
    public static final CurrencyInfo VND = byCode("VND");
    public static final CurrencyInfo UAH = byCode("UAH");
    public static final CurrencyInfo MYR = byCode("MYR");
    public static final CurrencyInfo HUF = byCode("HUF");
    public static final CurrencyInfo AZN = byCode("AZN");
    public static final CurrencyInfo MKD = byCode("MKD");

    public final int id;
    public final String code;
    public final String title;
    public Integer nameResId;
    public Integer iconResId;

    CurrencyInfo(int id, String code) {
        this.id = id;
        this.code = code;
        String name;
        try {
            name = java.util.Currency.getInstance(code).getDisplayName();
        } catch (IllegalArgumentException e) {
            name = code;
        }
        this.title = name;
    }

    /**
     * Every currency of the catalogue, in id order.
     */
    public static CurrencyInfo[] values() {
        CurrencyInfo[] all = new CurrencyInfo[ALL.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = ALL.valueAt(i);
        }
        return all;
    }

    static CurrencyInfo byCode(String code) {
        for (int i = 0; i < ALL.size(); i++) {
            if (ALL.valueAt(i).code.equalsIgnoreCase(code)) {
                return ALL.valueAt(i);
            }
        }
        return null;
    }
}
