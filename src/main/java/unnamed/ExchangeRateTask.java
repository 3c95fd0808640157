/*
 * Fetches exchange rates for a set of currency codes over HTTP on a background thread and stores
 * them through WalletDbUtils.upsertRates. doInBackground joins the codes into one query and sends
 * a GET. It then reads the whole response body, parses it into CurrencyRate objects and hands the
 * list to the database in a single call. The context is held weakly and is read both before the
 * request and again when storing. The constructor takes the code set first and the context
 * reference second.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ExchangeRateTask
        extends AsyncTask<String, Void, Boolean>
{
    public final WeakReference contextRef;
    public final HashSet currencyCodes;

    /**
     * The params argument is ignored. Returns null when there is no context reference, no codes,
     * or a status other than 200 or 201. Returns true after a connection failure, and also after
     * parsing, whether or not the parsing succeeded.
     */
    @Override
    public final Boolean doInBackground(String... params) {
        BufferedInputStream in = null;
        int statusCode = -1;
        WeakReference weakReference = contextRef;
        if (weakReference == null) {
            return null;
        }
        HashSet set = currencyCodes;
        if (set == null || set.size() == 0) {
            return null;
        }
        set.size();
        SyncHelper.prepare((Context) weakReference.get());
        StringBuilder localStringBuilder = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            // A comma goes only between codes, so the set {USD, EUR} becomes USD,EUR, in whatever
            // order the HashSet iterates.
            if (localStringBuilder.length() > 0) {
                localStringBuilder.append(",");
            }
            localStringBuilder.append(str);
        }
        ArrayList<CurrencyRate> rates = new ArrayList<>();
        try {
            Boolean dialogShown = DisplayHelper.dialogShown;
            // The host is the first entry of webUrls with port 8643 appended.
            String str = WalletConstants.webUrls[0] + ":8643";
            String ratesURL = str + "/RatesExchange?key=YOUR_API_KEY&kf="
                    + localStringBuilder.toString();
            URL url = new URL(ratesURL);
            HttpURLConnection urlConnection =
                    (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.connect();
            statusCode = urlConnection.getResponseCode();
            // Only status 200 or 201 opens the body; any other status leaves in null and leads to
            // a null result below.
            if ((statusCode == 200) || (statusCode == 201)) {
                in = new BufferedInputStream(urlConnection.getInputStream());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            rates.size();
            return true;
        }
        if ((statusCode != 200) && (statusCode != 201)) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
            return null;
        }
        try {
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"), 8);
            StringBuilder localStringBuilder1 = new StringBuilder();
            String line;
            while ((line = localBufferedReader.readLine()) != null) {
                localStringBuilder1.append(line);
                localStringBuilder1.append("\n");
            }
            in.close();
            // Setting '.' as the decimal separator keeps parsing independent of the device locale,
            // whose default separator may be a comma.
            DecimalFormatSymbols localDecimalFormatSymbols = DecimalFormatSymbols.getInstance();
            localDecimalFormatSymbols.setDecimalSeparator('.');
            String pattern = "#.#####";
            NumberFormat decimalFormat = new DecimalFormat(pattern, localDecimalFormatSymbols);
            // Entries are comma separated, each of the form FROM-TO:rate
            String[] rateEntries = localStringBuilder1.toString().split(",");
            for (String entry : rateEntries) {
                String[] parts = entry.split(":");
                if ((parts.length == 2)) {
                    String[] currencies = parts[0].split("-");
                    if (currencies.length == 2) {
                        String rateTextParse = parts[1];
                        // DecimalFormat.parse reads the longest leading number, so the newline
                        // appended above does not matter: USD-EUR:0.91 gives 0.91. If any entry
                        // starts with no number, parse throws ParseException, the catch below
                        // runs, and no rates from this response are stored.
                        Number parsed = decimalFormat.parse(rateTextParse);
                        if (((parsed != null))) {
                            double rateValue = parsed.doubleValue();
                            // Entries with a zero or negative rate, or with a blank currency code,
                            // are dropped without affecting the rest of the batch.
                            if (rateValue > 0.0D) {
                                String fromCurrency = currencies[0].trim();
                                String toCurrency = currencies[1].trim();
                                if (!fromCurrency.isEmpty()) {
                                    if (!toCurrency.isEmpty()) {
                                        CurrencyRate rateHelper = new CurrencyRate();
                                        rateHelper.keyFrom = fromCurrency;
                                        rateHelper.keyTo = toCurrency;
                                        rateHelper.rate = rateValue;
                                        rates.add(rateHelper);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Rates are written in one call, and only after every entry has been parsed.
            WalletDbUtils.upsertRates((Context) weakReference.get(), rates);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closes the stream on every exit from the parse block; the stream may already have
            // been closed by the call above.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                }
            }
        }
        rates.size();
        return true;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Boolean result) {
    }

    public ExchangeRateTask(HashSet paramHashSet, WeakReference paramWeakReference) {
        contextRef = paramWeakReference;
        currencyCodes = paramHashSet;
    }
}
