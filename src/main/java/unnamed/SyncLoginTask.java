/*
 * Signs in to the sync server in the background and reports the outcome by clicking one of the
 * buttons it was given. doInBackground checks that login and password are both non-empty, builds a
 * query URL carrying the encoded login, the app key and the login type, sends the password as a
 * form body over HTTPS and classifies the response body into an Integer code. Code 3 also resets
 * the local database and queues the login, password and email as sync requests. onPostExecute, on
 * the main thread, turns the code into a click on the success, wrong-password, error or default
 * button.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import my.wallets.lite.sync.Activity_syncLogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncLoginTask extends AsyncTask {
    public final Context context;
    public final String login;
    public final String password;

    public final Button successButton;
    public final Button wrongPasswordButton;
    public final Button errorButton;
    public final Button defaultButton;
    public final int loginType;

    public SyncLoginTask(Activity_syncLogin activity_syncLogin, int i, String login, String password, Button successBtn, Button wrongPassBtn, Button defaultBtn, Button errorBtn) {
        this.context = activity_syncLogin;
        this.login = login;
        this.password = password;
        this.loginType = i;
        this.successButton = successBtn;
        this.wrongPasswordButton = wrongPassBtn;
        this.errorButton = errorBtn;
        this.defaultButton = defaultBtn;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        // Stays 5 when there is no context or either credential is null or empty.
        Integer result = 5;
        Context context = this.context;
        if (context != null) {
            String appTag = WalletConstants.appTag;
            if (this.login != null && this.password != null && login.length() >= 1 && password.length() >= 1) {
                // Must be non-null; requireNonNull below otherwise throws, and the catch turns
                // that into a null result.
                Object mpInstance = WalletConstants.getMpInstance();
                try {
                    SyncHelper.prepare(context);
                    String encode = URLEncoder.encode(this.login, "UTF-8");
                    StringBuilder sb = new StringBuilder(DisplayHelper.getQueryUrl());
                    sb.append("/User_get_login_pass?login=");
                    Objects.requireNonNull(mpInstance);
                    sb.append(encode);
                    sb.append("&key=");
                    sb.append(DisplayHelper.getAppName(context));
                    sb.append("");
                    // Login type is appended right after the app key, so a key "app" with type 2
                    // ends the URL with "key=app2".
                    sb.append(this.loginType);
                    URL url = new URL(sb.toString());
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                    httpsURLConnection.setRequestMethod("POST");
                    httpsURLConnection.setDoOutput(true);
                    httpsURLConnection.setUseCaches(false);
                    httpsURLConnection.setAllowUserInteraction(false);
                    // Connect and read each time out after 30 seconds; a timeout is caught below
                    // and gives a null result.
                    httpsURLConnection.setConnectTimeout(30000);
                    httpsURLConnection.setReadTimeout(30000);
                    httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    httpsURLConnection.connect();
                    // Password goes as a URL-encoded form field in the request body, not in the
                    // URL.
                    httpsURLConnection.getOutputStream().write(("pass=" + URLEncoder.encode(this.password, "UTF-8")).getBytes("UTF-8"));
                    int responseCode = httpsURLConnection.getResponseCode();
                    // Only 200 and 201 are read; any other status falls through to result 4.
                    if (responseCode == 200 || responseCode == 201) {
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, "UTF-8"), 8192);
                        StringBuilder sb2 = new StringBuilder();
                        // Lines are joined with a newline after each, so a body of two lines "a"
                        // and "b" becomes "a\nb\n".
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb2.append(readLine);
                            sb2.append("\n");
                        }
                        bufferedInputStream.close();
                        String sb3 = sb2.toString();
                        // Bodies under 10 characters skip classification and give 4.
                        if (sb3.length() >= 10) {
                            // The checks run in order and the first match decides: 2, then 1, then
                            // JSON parsing.
                            if (DisplayHelper.containsText(sb3, "")) {
                                return 2;
                            }
                            if (DisplayHelper.containsText(sb3, "")) {
                                return 1;
                            }
                            if (DisplayHelper.containsText(sb3, "")) {
                                // A body that is not a JSON array throws JSONException, which the
                                // outer catch turns into a null result.
                                JSONArray jSONArray = new JSONArray(sb3);
                                String str = null;
                                String str2 = null;
                                // Scans every object and keeps the first email and the first login
                                // found, each URL-decoded.
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                                    if (jSONObject != null) {
                                        if (str == null) {
                                            String value;
                                            try {
                                                // A missing key makes get throw and counts as
                                                // absent, as does the literal text "null" in any
                                                // letter case.
                                                if (jSONObject.get("email") != null && !"null".equalsIgnoreCase(jSONObject.get("email").toString())) {
                                                    value = jSONObject.getString("email");
                                                } else {
                                                    value = null;
                                                }
                                            } catch (JSONException e) {
                                                value = null;
                                            }
                                            str = value != null ? URLDecoder.decode(value, "UTF-8") : null;
                                        }
                                        if (str2 == null) {
                                            String value;
                                            try {
                                                if (jSONObject.get("login") != null && !"null".equalsIgnoreCase(jSONObject.get("login").toString())) {
                                                    value = jSONObject.getString("login");
                                                } else {
                                                    value = null;
                                                }
                                            } catch (JSONException e) {
                                                value = null;
                                            }
                                            str2 = value != null ? URLDecoder.decode(value, "UTF-8") : null;
                                        }
                                    }
                                }
                                // Success needs both values; the database is reset before the
                                // login, password and email are queued and everything is
                                // refreshed.
                                if (str2 != null && str != null) {
                                    AppHelper.resetDatabase(context);
                                    ArgumentResolver.enqueue(new SyncRequest(null, SyncKind.SYNC_LOGIN.code, null, str2), context);
                                    ArgumentResolver.enqueue(new SyncRequest(null, SyncKind.SYNC_PASS.code, null, this.password), context);
                                    ArgumentResolver.enqueue(new SyncRequest(null, SyncKind.SYNC_EMAIL.code, null, str), context);
                                    AppHelper.refreshAll(context);
                                    return 3;
                                }
                                // An array without both a login and an email gives 2.
                                return 2;
                            }
                        }
                    }
                    // Reached for a non-2xx status, a short body or a body matching none of the
                    // checks.
                    result = 4;
                } catch (Exception unused) {
                    // Any failure during the request or parsing yields null, which onPostExecute
                    // treats like 2 and 5.
                    result = null;
                }
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Integer num = (Integer) obj;
        Button button;
        // Null, 2 and 5 click the default button, 4 the error button, 1 the wrong-password button
        // and 3 the success button; any other value does nothing, and a null target button is
        // skipped.
        if (num != null && !num.equals(2) && !num.equals(5)) {
            if (num.equals(4)) {
                button = this.errorButton;
                if (button == null) {
                    return;
                }
            } else {
                if (!num.equals(1)) {
                    if (num.equals(3) && this.successButton != null) {
                        this.successButton.performClick();
                        return;
                    }
                    return;
                }
                button = this.wrongPasswordButton;
                if (button == null) {
                    return;
                }
            }
        } else if (this.defaultButton == null) {
            return;
        } else {
            button = this.defaultButton;
        }
        button.performClick();
    }

    @Override
    public final void onCancelled() {
        Button button = this.errorButton;
        if (button != null) {
            button.performClick();
        }
    }
}
