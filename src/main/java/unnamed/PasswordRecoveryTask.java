/*
 * Sends a password recovery request for a login or email on a background thread, then reports the
 * outcome by clicking one of the buttons passed in. doInBackground builds a GET URL from a key,
 * the non-empty login and email, and the language, reads the reply, and turns marker strings in it
 * into a result code. onPostExecute turns that code into a click on the matching button, and
 * onCancelled clicks the retry button. A null button means its outcome clicks nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import my.wallets.lite.ActivityBase;

public final class PasswordRecoveryTask extends AsyncTask {
   public final Context context;
   public final String login;
   public final String email;
   public final Button resetButton;
   public final Button okButton;
   public final Button retryButton;
   public final Button loginButton;
   public final Button cancelButton;

   // Result codes: 1, 2, 3, 7 server answers, 4 failed request, 5 nothing to send, null error.
   @Override
   public final Object doInBackground(Object[] params) {
      // Stays 5 when there is no context or both login and email are empty; onPostExecute handles
      // it like 2.
      Integer result = 5;
      Context context = this.context;
      if (context != null) {
         String label = WalletConstants.label;
         String login = this.login;
         String email = this.email;
         if ((login != null && login.length() >= 1) || (email != null && email.length() >= 1)) {
            WalletConstants.getMpInstance();

            HttpsURLConnection connection = null;
            BufferedInputStream stream = null;
            try {
               SyncHelper.prepare(context);
               // Values are URL-encoded as UTF-8 so characters such as & or spaces cannot split
               // the query; a null value is never appended.
               String encodedLogin = login != null ? URLEncoder.encode(login, "UTF-8") : null;
               String encodedEmail = email != null ? URLEncoder.encode(email, "UTF-8") : null;

               String url = DisplayHelper.getQueryUrl() + "/User_recover_pass";
               url = url + "?key=" + DisplayHelper.getAppName(context);
               if (login != null && login.length() > 0) {
                  url = url + "&login=" + encodedLogin;
               }

               if (email != null && email.length() > 0) {
                  url = url + "&email=" + encodedEmail;
               }

               if (WalletConstants.language != null) {
                  url = url + "&lang=" + WalletConstants.language;
               }

               connection = (HttpsURLConnection) (new URL(url)).openConnection();
               connection.setRequestMethod("GET");
               connection.setUseCaches(false);
               connection.setAllowUserInteraction(false);
               // Connecting and reading each wait up to 90000 ms; a timeout throws into the catch
               // block and gives a null result.
               connection.setConnectTimeout(90000);
               connection.setReadTimeout(90000);
               connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
               connection.connect();
               int responseCode = connection.getResponseCode();
               // The stream is opened before the status check; HttpURLConnection throws here for
               // statuses of 400 and above, which gives null rather than 4.
               stream = new BufferedInputStream(connection.getInputStream());
               // Any other status, such as 204, falls through to result 4.
               if (responseCode == 200 || responseCode == 201) {
                  BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"), 8192);
                  StringBuilder builder = new StringBuilder();

                  while (true) {
                     String line = reader.readLine();
                     if (line == null) {
                        break;
                     }

                     builder.append(line + "\n");
                  }

                  stream.close();
                  String response = builder.toString();
                  // A body shorter than 10 characters counts as a failed request and gives 4.
                  if (response != null && response.length() >= 10) {
                     // This first marker overrides the rest: if it appears, the result is 2.
                     if (!DisplayHelper.containsText(response, "Ef*26RpRd!34mi9Odb$@e#R*")) {
                        // The markers are checked in order, so if several appear, 1 wins over 7
                        // and 7 wins over 3.
                        if (DisplayHelper.containsText(response, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) {
                           return 1;
                        }

                        if (DisplayHelper.containsText(response, "Mej8I5L*g_eEoc8R%@RfOw1R*")) {
                           return 7;
                        }

                        if (DisplayHelper.containsText(response, "O@#$K$7%#!3fjJ29!jw*")) {
                           // Only result 3 stores the current time in the wallet settings; commit
                           // writes at once, on this background thread.
                           SharedPreferences.Editor editor = context.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit();
                           editor.putLong("SETT_SYNCH_LAST_RECOVER_TIME", (new Date()).getTime());
                           editor.commit();
                           return 3;
                        }
                     }

                     // A long enough body with no known marker also gives 2.
                     return 2;
                  }
               }

               result = 4;
            } catch (Exception exception) {
               exception.printStackTrace();
               result = null;
            } finally {
               if (stream != null) {
                  try {
                     stream.close();
                  } catch (Exception ignored) {
                  }
               }

               if (connection != null) {
                  connection.disconnect();
               }
            }
         }
      }

      return result;
   }

   @Override
   public final void onPostExecute(Object value) {
      Integer result = (Integer) value;
      Button target;
      // Mapping: 4 clicks retry, 7 cancel, 1 login and 3 reset; null, 2 and 5 click ok; any other
      // value clicks nothing.
      if (result != null && !result.equals(2) && !result.equals(5)) {
         if (result.equals(4)) {
            target = this.retryButton;
            if (target == null) {
               return;
            }
         } else if (result.equals(7)) {
            target = this.cancelButton;
            if (target == null) {
               return;
            }
         } else if (result.equals(1)) {
            target = this.loginButton;
            if (target == null) {
               return;
            }
         } else {
            if (!result.equals(3)) {
               return;
            }

            target = this.resetButton;
            if (target == null) {
               return;
            }
         }
      } else {
         target = this.okButton;
         if (target == null) {
            return;
         }
      }

      // onPostExecute runs on the UI thread, so the button's listener reacts there.
      target.performClick();
   }

   /**
    * The parameter order differs from the field order: loginButton and cancelButton come before
    * retryButton.
    */
   public PasswordRecoveryTask(ActivityBase context, String login, String email, Button resetButton, Button okButton, Button loginButton, Button cancelButton, Button retryButton) {
      this.context = context;
      this.login = login;
      this.email = email;
      this.resetButton = resetButton;
      this.okButton = okButton;
      this.retryButton = retryButton;
      this.loginButton = loginButton;
      this.cancelButton = cancelButton;
   }

   @Override
   public final void onCancelled() {
      // Cancellation is shown the same way as a failed request, through the retry button.
      Button button = this.retryButton;
      if (button != null) {
         button.performClick();
      }
   }
}
