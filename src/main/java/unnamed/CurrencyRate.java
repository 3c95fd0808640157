package unnamed;

/**
 * One row of table Currency_directly: 1 keyFrom = rate keyTo (ISO codes).
 */
public class CurrencyRate {
    public String keyFrom;
    public String keyTo;
    public Double rate;
}
