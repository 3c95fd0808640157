/*
 * Runs one of two HTTPS account requests off the UI thread and reports the outcome by clicking one
 * of several caller-supplied buttons. The constructor used sets mode: the first builds a GET that
 * checks a login and an optional email, the second a POST that changes a password. doInBackground
 * calls performRequest, which turns the server reply into an Integer code. onPostExecute passes
 * that code to handleResult, which picks a button by mode and code. Cancellation skips
 * handleResult and clicks a fixed button for each mode instead.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import my.wallets.lite.sync.Activity_syncChangePass;

public final class AccountTask extends AsyncTask<String, Void, Integer> {
	public final Button errorButton;
	public final Context context;
	public final Button successButton;
	public final Button retryButton;
	public final Button warningButton;
	public final String login;
    /**
     * In mode 0 this holds the fourth button, which is clicked for null, 2 and unmatched codes. In
     * mode 1 it holds the new password string. performRequest and handleResult cast it according
     * to mode, so its type has to match the constructor used.
     */
    public final Object extra;
    /**
     * 0 means the login check and 1 the password change; the default branches handle every value
     * other than 0.
     */
    public final int mode;
	/**
	 * In mode 0 this value is sent as the email query parameter.
	 */
	public final String password;

	/**
	 * Login-check constructor. The button arguments are stored in the order success, warning,
	 * error, extra, retry.
	 */
	public AccountTask(Context paramContext, String paramString1, String paramString2, Button paramButton1, Button paramButton2, Button paramButton3, Button paramButton4, Button paramButton5) {
		this.context = paramContext;
		this.login = paramString1;
		this.password = paramString2;
		this.successButton = paramButton1;
		this.warningButton = paramButton2;
        mode = 0;
        this.errorButton = paramButton3;
		this.retryButton = paramButton5;
        extra = paramButton4;
	}

    /**
     * Password-change constructor. paramString2 becomes the new password, and the button arguments
     * map to error, success, retry and warning.
     */
    public AccountTask(Activity_syncChangePass paramActivity_syncChangePass, String paramString, String paramString1, String paramString2, Button paramButton1, Button paramButton2, Button paramButton5, Button paramButton6) {
        mode = 1;
        this.context = paramActivity_syncChangePass;
        this.login = paramString;
        this.password = paramString1;
        this.extra = paramString2;
        this.errorButton = paramButton1;
        this.successButton = paramButton2;
        this.warningButton = paramButton6;
        this.retryButton = paramButton5;
    }

    // The server answers with marker strings; each one is mapped to a result code.
    public final Integer performRequest() {
        // Mode 0 returns null in four cases: the login is null or empty, any exception is thrown,
        // or the body is long enough but matches no marker. In each case the break leads to the
        // final return null.
        switch (this.mode) {
            case 0: {
                String str1 = WalletConstants.tag;
                if (this.login != null && this.login.length() >= 1) {
                    Object api = WalletConstants.getMpInstance();
                    HttpsURLConnection conn = null;
                    try {
                        SyncHelper.prepare(this.context);
                        // Login and email are URL-encoded as UTF-8 so they survive as query
                        // parameters. A null password leaves the email parameter out entirely.
                        String str2 = URLEncoder.encode(this.login, "UTF-8");
                        String str4 = null;
                        if (this.password != null)
                            str4 = URLEncoder.encode(this.password, "UTF-8");

                        String encodedLogin = str2;
                        String str5 = DisplayHelper.getQueryUrl() + "/User_check_login_email";
                        api.getClass();
                        str5 = str5 + "?login=" + encodedLogin + "&key=";
                        // The key parameter is the app name from DisplayHelper, appended without
                        // encoding.
                        str5 = str5 + DisplayHelper.getAppName(this.context);
                        if (str4 != null)
                            str5 = str5 + "&email=" + str4;

                        conn = (HttpsURLConnection) new URL(str5).openConnection();
                        conn.setRequestMethod("GET");
                        conn.setUseCaches(false);
                        conn.setAllowUserInteraction(false);
                        // Connect and read timeouts of 30000 ms limit how long the background
                        // thread can block.
                        conn.setConnectTimeout(30000);
                        conn.setReadTimeout(30000);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        conn.connect();
                        int responseCode = conn.getResponseCode();
                        // Only 200 and 201 are read. Any other status returns 4, the same code as
                        // a body that is too short.
                        if (responseCode == 200 || responseCode == 201) {
                            BufferedInputStream localBufferedInputStream = new BufferedInputStream(conn.getInputStream());
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(localBufferedInputStream, "UTF-8"), 8192);
                            StringBuilder result = new StringBuilder();
                            String line;
                            // Each line gets a trailing newline, and the length test counts those
                            // characters too. For example, a single nine-character line becomes
                            // ten characters and passes.
                            while ((line = bufferedReader.readLine()) != null)
                                result.append(line + "\n");
                            localBufferedInputStream.close();
                            String okR = result.toString();
                            // Markers are tested in order and the first match wins. A body that
                            // contains several markers returns the code of the earliest one in
                            // this chain.
                            if (okR != null && okR.length() >= 10) {
                                if (DisplayHelper.containsText(okR, "Ef*26RpRd!34mi9Odb$@e#R*"))
                                    return 2;
                                else if (DisplayHelper.containsText(okR, "*$N5O2T!*H5A9V35E@*"))
                                    return 0;
                                else if (DisplayHelper.containsText(okR, "H39dA@Vdp*E_cEk78MsA*@dI89L*"))
                                    return 9;
                                else if (DisplayHelper.containsText(okR, "H8eAfV2*@E_gLldO23@GiIdjN*"))
                                    return 8;
                            } else
                                return 4;
                        } else
                            return 4;
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    } finally {
                        // The connection is disconnected on every exit, including the returns
                        // inside the try.
                        if (conn != null)
                            conn.disconnect();
                    }
                }
                break;
            }
            default: {
                // If any mode 1 input is missing or empty (context, login, current password or new
                // password), no request is sent and the method returns 5.
                if (this.context != null) {
                    String str1 = WalletConstants.tag;
                    if (this.login != null && this.password != null) {
                        // extra holds the new password only when the second constructor was used.
                        String extr = (String)this.extra;
                        if (extr != null && this.login.length() >= 1 && this.password.length() >= 1 && extr.length() >= 1) {
                            Object api = WalletConstants.getMpInstance();
                            HttpsURLConnection conn = null;
                            try {
                                SyncHelper.prepare(this.context);
                                String str2 = URLEncoder.encode(this.login, "UTF-8");
                                String encodedLogin = str2;
                                String str5 = DisplayHelper.getQueryUrl() + "/User_change_pass";
                                api.getClass();
                                str5 = str5 + "?login=" + encodedLogin + "&key=";
                                str5 = str5 + DisplayHelper.getAppName(this.context);

                                conn = (HttpsURLConnection) new URL(str5).openConnection();
                                // POST with doOutput enabled so a body can be written after
                                // connect. Both passwords travel in the body; only login and key
                                // go in the URL.
                                conn.setRequestMethod("POST");
                                conn.setDoOutput(true);
                                conn.setUseCaches(false);
                                conn.setAllowUserInteraction(false);
                                conn.setConnectTimeout(30000);
                                conn.setReadTimeout(30000);
                                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                                conn.connect();
                                // The form body is written as UTF-8 bytes before getResponseCode
                                // is called, and that call waits for the reply.
                                conn.getOutputStream().write(("pass=" + URLEncoder.encode(this.password, "UTF-8") + "&pass_new=" + URLEncoder.encode(extr, "UTF-8")).getBytes("UTF-8"));
                                int responseCode = conn.getResponseCode();
                                if (responseCode == 200 || responseCode == 201) {
                                    BufferedInputStream localBufferedInputStream = new BufferedInputStream(conn.getInputStream());
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(localBufferedInputStream, "UTF-8"), 8192);
                                    StringBuilder result = new StringBuilder();
                                    String line;
                                    while ((line = bufferedReader.readLine()) != null)
                                        result.append(line + "\n");
                                    localBufferedInputStream.close();
                                    String okR = result.toString();
                                    // Unlike mode 0, a body of ten or more characters with no
                                    // recognised marker returns 2 rather than null.
                                    if (okR != null && okR.length() >= 10) {
                                        if (DisplayHelper.containsText(okR, "Ef*26RpRd!34mi9Odb$@e#R*"))
                                            return 2;
                                        else if (DisplayHelper.containsText(okR, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*"))
                                            return 1;
                                        else if (DisplayHelper.containsText(okR, "O@#$K$7%#!3fjJ29!jw*")) {
                                            // On this marker, the new password is queued as a
                                            // SYNC_PASS request and reloadAll runs before
                                            // returning 3. Both steps happen on the background
                                            // thread, before handleResult sees the code.
                                            ArgumentResolver.enqueue(new SyncRequest(null, SyncKind.SYNC_PASS.code, null, (String)this.extra), this.context);
                                            ArgumentResolver.reloadAll(this.context);
                                            return 3;
                                        }
                                        return 2;
                                    } else
                                        return 4;
                                } else
                                    return 4;
                            } catch (Exception localException) {
                                localException.printStackTrace();
                                // A mode 1 exception returns null, which handleResult treats the
                                // same as 2 and 5.
                                return null;
                            } finally {
                                if (conn != null)
                                    conn.disconnect();
                            }
                        }
                    }
                }
                // Reached only when the input checks above fail.
                return 5;
            }
        }

		return null;
	}

	/**
	 * In mode 0, 9 clicks successButton, 8 warningButton, 0 errorButton and 4 retryButton; null, 2
	 * and any other code click the extra button. When the target button is null nothing is
	 * clicked, so code 9 with no successButton does nothing and does not fall back to extra.
	 */
	public final void handleResult(Integer paramInteger) {
        switch (mode) {
            case 0:
                if ((paramInteger == null) || (paramInteger.equals(2))) {
                    if (this.extra != null)
                        ((Button)this.extra).performClick();
                    break;
                } else if (paramInteger.equals(4)) {
                    if (this.retryButton != null)
                        this.retryButton.performClick();
                } else if (paramInteger.equals(9)) {
                    if (this.successButton != null) {
                        this.successButton.performClick();
                        break;
                    }
                } else if (paramInteger.equals(8)) {
                    if (this.warningButton != null) {
                        this.warningButton.performClick();
                        break;
                    }
                } else if (paramInteger.equals(0)) {
                    if (this.errorButton != null) {
                        this.errorButton.performClick();
                        break;
                    }
                } else if (this.extra != null) {
                    ((Button)this.extra).performClick();
                    break;
                }
                break;
            default:
                // In mode 1, null, 2 and 5 click successButton, 4 warningButton, 1 retryButton and
                // 3 errorButton. Any other code clicks nothing.
                if (paramInteger == null || paramInteger.equals(2) || paramInteger.equals(5)) {
                    if (this.successButton != null)
                        this.successButton.performClick();
                } else if (paramInteger.equals(4)) {
                    if (this.warningButton != null)
                        this.warningButton.performClick();
                } else if (paramInteger.equals(1)) {
                    if (this.retryButton != null)
                        this.retryButton.performClick();
                } else if (paramInteger.equals(3)) {
                    if (this.errorButton != null)
                        this.errorButton.performClick();
                }

                break;
        }
	}

	/**
	 * The string arguments are ignored; all inputs come from the constructor.
	 */
	@Override
	public final Integer doInBackground(String[] paramArrayOfString) {
		return performRequest();
	}

	@Override
	public final void onCancelled() {
        // A cancelled task never reaches onPostExecute, so this clicks the same button that code 4
        // would click: retryButton in mode 0, warningButton otherwise.
        switch (mode) {
            case 0:
                if (retryButton != null)
                    retryButton.performClick();
                break;
            default:
                if (warningButton != null)
                    warningButton.performClick();
                break;
        }

	}

	@Override
	public final void onPostExecute(Integer paramInteger) {
		handleResult(paramInteger);
	}
}
