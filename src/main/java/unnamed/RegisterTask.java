/*
 * Registers a new account with the sync server on a background thread and reports the outcome by
 * clicking one of the supplied buttons. doInBackground sends a POST to User_insert with login, app
 * key and optional email in the query and the password in the form body. It maps the reply to a
 * code: 3 for a positive id_srv, 2 when the body contains a marker text, 4 for a non-success
 * status or short body, and null for bad input, errors or no usable id. onPostExecute turns that
 * code into a button click on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import my.wallets.lite.sync.Activity_syncRegister;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class RegisterTask extends AsyncTask {

	final public Context context;
	final public String email;
	final public String login;
	final public String password;

	final public Button successButton;
	final public Button errorButton;
	final public Button retryButton;

	/**
	 * Only constructor; retryButton is always set to null here, so a code 4 falls back to
	 * errorButton.
	 */
	public RegisterTask(Activity_syncRegister c, String email, String login, String pass, Button b, Button errorButton) {

		this.context = c;
		this.email = email;
		this.login = login;
		this.password = pass;
		this.successButton = b;
		this.errorButton = errorButton;
		this.retryButton = null;
	}

	@Override
	public final void onCancelled() {

		if (retryButton != null) {
			retryButton.performClick();
		}
	}

	@Override
	public final Object doInBackground(Object params[]) {

		HttpsURLConnection connection = null;
		InputStream isr = null;

		// A missing context, login or password, or an empty login or password, yields null without
		// any network call; email may be null.
		if (context == null || this.login == null || this.password == null || this.login.length() < 1
				|| this.password.length() < 1) {
			return null;
		}

		WalletConstants.getMpInstance();

		try {
			SyncHelper.prepare(this.context);
			final String login_enc = URLEncoder.encode(this.login, "UTF-8");

			String email_enc = null;

			if (this.email != null) {
				email_enc = URLEncoder.encode(this.email, "UTF-8");
			}

			String processedURL = DisplayHelper.getQueryUrl() + "/User_insert" + "?login=" + login_enc + "&key="
					+ DisplayHelper.getAppName(context);

			if (email_enc != null) {
				processedURL = processedURL + "&email=" + email_enc;
			}
			java.net.URL url = new URL(processedURL);

			connection = (HttpsURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);

			connection.setUseCaches(false);
			connection.setAllowUserInteraction(false);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);

			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

			connection.connect();
			// The password travels only in the URL-encoded request body; it is written after
			// connect() and before getResponseCode(), which completes this one request.
			connection.getOutputStream().write(("pass=" + URLEncoder.encode(this.password, "UTF-8")).getBytes("UTF-8"));

			final int responseCode = connection.getResponseCode();
			isr = null;
			// For error statuses HttpURLConnection usually throws here, so those end as null
			// through the catch rather than as 4.
			final BufferedInputStream jValue = new BufferedInputStream(connection.getInputStream());
			isr = jValue;

			if (responseCode == 200 || responseCode == 201) {

				final BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "UTF-8"), 8192);

				StringBuilder sb = new StringBuilder();

				String line = null;
				while ((line = reader.readLine()) != null) {

					sb.append(line + "\n");
				}

				final String result = sb.toString();

				isr.close();

				// A body under 10 characters, appended newlines included, counts as failure; for
				// example "[]" plus its newline is 3 characters and returns 4.
				if (result != null && result.length() >= 10) {

					if (DisplayHelper.containsText(result, "SYNC_SECRET_PLACEHOLDER")) {

						return 2;
					} else {

						final JSONArray json = new JSONArray(result);

						Long idNum = null;

						// Keeps the first element with a positive id_srv and skips the rest: for
						// id_srv values 0, "null", 7, 9 idNum goes 0, null, 7 and stays 7. A
						// missing key throws JSONException and resets idNum to null; a non-object
						// element throws out to the outer catch.
						for (int xx = 0; xx < json.length(); xx++) {

							final JSONObject jdc = json.getJSONObject(xx);
							if (jdc != null && (idNum == null || idNum < 1)) {

								idNum = null;

								try {

									if (jdc.get("id_srv") != null && "null".equalsIgnoreCase(jdc.get("id_srv").toString()) == false
											&& jdc.get("id_srv").toString().length() > 0) {
										idNum = jdc.getLong("id_srv");
									} else {
										idNum = null;
									}

								} catch (JSONException e) {
									idNum = null;
								}

							}

						}

						if (idNum != null && idNum > 0) {

							// Credentials are queued only after the server returned an id, and
							// reloadAll runs once after all three requests are queued.
							SyncRequest sr_a = new SyncRequest(null, SyncKind.SYNC_LOGIN.code, null, this.login);
							ArgumentResolver.enqueue(sr_a, context);
							SyncRequest sr_b = new SyncRequest(null, SyncKind.SYNC_PASS.code, null, this.password);
							ArgumentResolver.enqueue(sr_b, context);
							SyncRequest sr_c = new SyncRequest(null, SyncKind.SYNC_EMAIL.code, null, this.email);
							ArgumentResolver.enqueue(sr_c, context);

							ArgumentResolver.reloadAll(context);

							return 3;
						}
					}

				} else {

					return 4;
				}

			} else {

				return 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached when a long-enough body held no positive id_srv.
		return null;

	}

	@Override
	public final void onPostExecute(Object result) {

		// Null and 2 both count as errors; values other than 2, 3 and 4 are ignored.
		if (result == null || result.equals(2)) {
			if (errorButton == null) {
				return;
			} else {
				errorButton.performClick();
			}
		} else if (result.equals(3)) {
			if (successButton == null) {
				return;
			} else {
				successButton.performClick();
			}
		} else if (result.equals(4)) {

			if (retryButton == null) {
				if (errorButton != null) {
					errorButton.performClick();
				}
				return;
			}
			retryButton.performClick();
		}
	}

}
