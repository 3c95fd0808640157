/*
 * Fetches an exchange rate between two currency codes on a background thread and shows it in a
 * rate input view. doInBackground sends a GET request, reads the whole body and parses it as a
 * decimal number, optionally storing the rate through WalletDbUtils; onPostExecute then stops the
 * loading indicator, restores the refresh button and fills both amount widgets when a rate came
 * back. Every failure yields null, which leaves the amount widgets unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Locale;

public final class RateFetcher extends AsyncTask<String, Void, Double>
{
	public final WeakReference<Context> contextRef;
	public final String from;
	public final String to;
	public final WebBridge holder;
	public final boolean notifyUser;

	public RateFetcher(final String from,
			final String to,
			final boolean notifyUser,
			final WeakReference<Context> contextRef,
			final WebBridge holder)
	{
		this.contextRef=contextRef;
		// Codes are trimmed and uppercased, so " usd " becomes "USD". Uppercasing uses the root
		// locale.
		this.from=from==null ? null : from.trim().toUpperCase(Locale.ROOT);
		this.to=to==null ? null : to.trim().toUpperCase(Locale.ROOT);
		this.holder=holder;
		this.notifyUser=notifyUser;
	}

	@Override
	public final Double doInBackground(final String... others)
	{
		// Codes that are empty after trimming, such as " ", end the task with null before any
		// network work.
		if(contextRef==null || from==null || from.isEmpty() || to==null || to.isEmpty())
			return null;
		SyncHelper.prepare(contextRef.get());

		BufferedInputStream in=null;
		Double amount=null;

		try
		{
			final String urlStr=WalletConstants.webUrls[0]+":8643"+
					"/RateExchange"+
					"?key=YOUR_API_KEY&kf="+URLEncoder.encode(from, "UTF-8")+"&kt="+URLEncoder.encode(to, "UTF-8");
			final URL url=new URL(urlStr);

			final HttpURLConnection conn = (HttpURLConnection)url.openConnection();

			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-length", "0");
			conn.setUseCaches(false);
			conn.setAllowUserInteraction(false);
			// Connect and read may each wait up to 30 seconds; a timeout throws and is caught
			// below, giving null.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.connect();

			final int status=conn.getResponseCode();
			in = new BufferedInputStream(conn.getInputStream());

			if(status==HttpURLConnection.HTTP_OK || status==HttpURLConnection.HTTP_CREATED)
			{
				final BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"), 8);
				final StringBuilder res = new StringBuilder();

				String line=null;
				while((line=reader.readLine())!=null)
					res.append(line).append("\n");
				in.close();
				// Clearing in keeps the finally block from closing the stream a second time.
				in=null;

				final DecimalFormatSymbols decSym=DecimalFormatSymbols.getInstance();
				// Only the decimal separator is forced to '.', so a body of "1.2345" parses as
				// 1.2345 whatever the device locale's decimal mark; text that does not start with
				// a number throws a ParseException, caught below.
				decSym.setDecimalSeparator('.');
				final DecimalFormat format=new DecimalFormat("#.#####", decSym);
				final Number numRate=format.parse(res.toString());
				if(numRate==null)
					return null;

				final CurrencyRate currencyRate=new CurrencyRate();
				currencyRate.keyFrom=from;
				currencyRate.keyTo=to;
				currencyRate.rate=numRate.doubleValue();

				// The database write happens only when notifyUser is set; the rate is returned
				// either way.
				if(notifyUser)
					WalletDbUtils.upsertRates(contextRef.get(), Collections.singletonList(currencyRate));
				amount=Double.valueOf(currencyRate.rate);
			}
		}
		catch(final Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(in!=null)
				try
				{in.close();}
				catch(final IOException e)
				{e.printStackTrace();}
		}
		return amount;
	}

	/**
	 * Left empty, so a cancelled task keeps its loading indicator, since onPostExecute does not
	 * run after cancellation.
	 */
	@Override
	public final void onCancelled()
	{
	}

	@Override
	public final void onPostExecute(final Double amount)
	{
		if(holder==null)
			return;
		((RateInputView)holder.state).flagImage.clearAnimation();
		((RateInputView)holder.state).flagImage.setVisibility(View.INVISIBLE);
		((RateInputView)holder.state).refreshButton.setVisibility(View.VISIBLE);
		if(amount!=null)
		{
			((RateInputView)holder.state).amountField.setText(WalletConstants.amountInputFormat.format(amount));
			((RateInputView)holder.state).amountText.setText(WalletConstants.amountDisplayFormat.format(amount));
		}
	}
}
