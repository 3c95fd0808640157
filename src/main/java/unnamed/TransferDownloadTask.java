/*
 * Downloads transfer records for the sync account on a background thread and writes them to local
 * storage, then reports the outcome by clicking one of the buttons passed in. doInBackground posts
 * to Transfer_get_dolm. The query carries the login, a key from getAppName, the last update mark
 * and an optional server id; the password goes in the body. It parses the JSON array, maps each
 * transfer's two linked operation server ids to local operation ids, and inserts, updates or
 * deletes the transfer. The integer code it returns is turned into a click by onPostExecute, while
 * counters, lastSrvId and serverTime carry shared state from the run into that step.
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

import org.json.JSONArray;
import org.json.JSONObject;

public final class TransferDownloadTask extends AsyncTask<String, Void, Integer> {

    public final Context context;
    public final String login;
    public final String password;
    public final Button okButton;
    public final Button repeatButton;
    public final Button cancelButton;
    public final Button passButton;
    public final Button dialogButton;
    /**
     * Slot 0 counts processed records, and slot 1 holds the server_count_obj total when positive.
     * When the caller passed an array of length 2, this is the caller's own array, so the caller
     * sees the counts.
     */
    public final Integer[] counters;
    /**
     * Sent as id_srv when not null. onPostExecute compares it with lastSrvId on code 6.
     */
    public Long serverId = null;
    /**
     * Highest id_srv met during this run, or null if no record had one.
     */
    public Long lastSrvId = null;
    /**
     * Starts as the constructor's value. Otherwise it takes the first positive server_time from
     * the response. It is saved as the new last update mark on codes 0 and 3.
     */
    public Long serverTime = null;
    public boolean hasMore = true;

    @Override
    public Integer doInBackground(String[] strings) {
        Context context = this.context;
        if(context == null) {
            return 5; // операция завершена с ошибкой 5
        }
        String label = WalletConstants.label;
        String login = this.login;
        String password = this.password;
        // A missing or empty login or password ends with 5 before any network call.
        if (login == null || password == null || login.length() < 1 || password.length() < 1) {
            return 5; // операция завершена с ошибкой 5
        }
        Integer operation = null;
        ItemUtils mp = ItemUtils.INSTANCE_W;
        try {
            // This URL-encoded value is the login, used for the query string. The password is
            // encoded separately and only written to the body.
            String pass = URLEncoder.encode(login, "UTF-8");
            Long lastUpdate = WalletConstants.syncLastUpdateTransfer;
            // Without a stored mark the request asks from dolm=0.
            if (lastUpdate == null) {
                lastUpdate = 0L;
            }
            String queryURL = DisplayHelper.getQueryUrl() + "/" +  "Transfer_get_dolm";
            String parameters = "?login=" + pass + "&key=" + DisplayHelper.getAppName(context);
            parameters = parameters + "&dolm=" + lastUpdate;
            Long serverId = this.serverId;
            if(serverId != null) {
                parameters = parameters + "&id_srv=" + serverId;
            }
            // If the built URL is not https, this cast throws, and the outer catch then yields
            // null.
            HttpsURLConnection httpConn = (HttpsURLConnection) new URL(queryURL + parameters).openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            httpConn.setUseCaches(false);
            httpConn.setAllowUserInteraction(false);
            // Both timeouts are 30 s. A SocketTimeoutException reaches the outer catch and becomes
            // 5.
            httpConn.setConnectTimeout(30000);
            httpConn.setReadTimeout(30000);
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            httpConn.connect();
            // The body pass=<encoded password> is written after connect; getResponseCode then
            // completes the request and reads the status.
            httpConn.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            int HttpResult = httpConn.getResponseCode();
            boolean completedSuccessfully = true;
            boolean loadMore = false;
            // Only 200 and 201 are read. Any other status disconnects and gives 4.
            if (HttpResult == HttpsURLConnection.HTTP_OK || HttpResult == HttpsURLConnection.HTTP_CREATED) {
                BufferedInputStream bis = new BufferedInputStream(httpConn.getInputStream());
                BufferedReader br = new BufferedReader(new InputStreamReader(bis, "UTF-8"), 8192);
                StringBuilder sb = new StringBuilder();
                String line = null;
                try {
                    while ((line = br.readLine()) != null) {
                        // readLine strips line ends, so each line gets a newline back; a one-line
                        // reply therefore grows by one character.
                        sb.append(line + "\n");
                    }
                } finally {
                    // The stream is closed and the connection dropped even when reading throws.
                    bis.close();
                    httpConn.disconnect();
                }
                String result = sb.toString();
                // Login data is checked again after the download; if it is gone, the body is
                // ignored and the code is 5.
                if(!DisplayHelper.hasLoginData()) {
                    operation = 5; // операция завершена с ошибкой 5
                } else if(result != null && result.length() >= 10) {
                    // The body is tested for three fixed markers in turn, and the first match
                    // decides. The first gives 2, the second gives 1, and the third returns 0 at
                    // once.
                    boolean canNotSync = DisplayHelper.containsText(result, "Ef*26RpRd!34mi9Odb$@e#R*");
                    if(canNotSync) {
                        operation = 2; // операция завершена с ошибкой 2
                    } else {
                        boolean passChanged = DisplayHelper.containsText(result, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*");
                        if (passChanged) {
                            operation = 1; // операция завершена с ошибкой 1
                        } else {
                            boolean syncDone = DisplayHelper.containsText(result, "*$N5O2T!*H5A9V35E@*");
                            if (syncDone) {
                                // Returning here skips the summary code below. onPostExecute
                                // handles 0 the same as 3.
                                return 0; // операция завершена с ошибкой 0
                            }
                            // Any other body must parse as a JSON array. A parse failure goes to
                            // the outer catch and the result is null.
                            JSONArray jsonArray = new JSONArray(result);
                            // Null counter slots become 0 so the additions below never unbox null.
                            Integer jsonSize = counters[0];
                            if(jsonSize == null) {
                                jsonSize = 0;
                            }
                            counters[0] = jsonSize;
                            Integer jsonSize2 = counters[1];
                            if(jsonSize2 == null) {
                                jsonSize2 = 0;
                            }
                            counters[1] = jsonSize2;
                            // цикл по операциям
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // An element that is not an object throws here, outside the
                                // per-record try, and ends the whole run through the outer catch.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject != null) {
                                    try {
                                        Long resId = ItemUtils.optionalLong("id_srv", jsonObject);
                                        Double exchangeRate = ItemUtils.optionalDouble("exchange_rate", jsonObject);
                                        Long operationIdFrom = ItemUtils.optionalLong("operation_id_from", jsonObject);
                                        Long operationIdTo = ItemUtils.optionalLong("operation_id_to", jsonObject);
                                        Integer removed = ItemUtils.optionalInt("removed", jsonObject);
                                        Long serverTime = ItemUtils.optionalLong("server_time", jsonObject);
                                        String serverMark = ItemUtils.optionalString("server_mark", jsonObject);
                                        Integer operationsCount = ItemUtils.optionalInt("server_count_obj", jsonObject);
                                        // Only a positive count replaces slot 1, so the last
                                        // positive value in the array wins.
                                        if (operationsCount != null && operationsCount > 0) {
                                            counters[1] = operationsCount;
                                        }
                                        // Any record carrying this marker sets loadMore. That
                                        // leads to reloadTransfers after the loop and, if no
                                        // record failed, to code 3.
                                        if (serverMark != null && DisplayHelper.containsText(serverMark, "E9je#*d2@3Nd0jk#a!*Dkl*")) {
                                            loadMore = true;
                                        }
                                        // Only the first positive server_time is kept, and only
                                        // when the constructor gave none.
                                        if (this.serverTime == null && serverTime != null && serverTime > 0) {
                                            this.serverTime = serverTime;
                                        }
                                        // Records without id_srv are skipped and are not counted.
                                        if (resId != null) {
                                            // Keeps the maximum id seen. With lastSrvId at 40, a
                                            // record with 35 leaves 40, while a record with 52
                                            // raises it to 52.
                                            lastSrvId = ((this.lastSrvId != null) && (resId <= this.lastSrvId)) ? this.lastSrvId : resId;
                                            Integer record_srv_from = null;
                                            // Each linked server id is resolved to a local
                                            // operation row id. A missing row, or an id of 0 or
                                            // less, leaves the link null.
                                            if (operationIdFrom != null) {
                                                Transaction operationData = WalletDbUtils.findOperationBySrvId(context, operationIdFrom);
                                                if (operationData != null) {
                                                    int record_idFrom = operationData.id;
                                                    if (record_idFrom > 0) {
                                                        record_srv_from = record_idFrom;
                                                    }
                                                }
                                            }
                                            Integer record_srv_to = null;
                                            if (operationIdTo != null) {
                                                Transaction operationData = WalletDbUtils.findOperationBySrvId(context, operationIdTo);
                                                if (operationData != null) {
                                                    int record_idTo = operationData.id;
                                                    if (record_idTo > 0) {
                                                        record_srv_to = record_idTo;
                                                    }
                                                }
                                            }
                                            // When a transfer with this server id exists,
                                            // operationData is that same object, so the fields set
                                            // below change storedData too.
                                            OperationData storedData = ExternalStorage.findTransferByServerId(context, resId);
                                            OperationData operationData = storedData;
                                            if(operationData == null) {
                                                operationData = new OperationData();
                                            }
                                            operationData.exchangeRate = exchangeRate;
                                            operationData.fromId = record_srv_from;
                                            operationData.toId = record_srv_to;
                                            operationData.serverId = resId;
                                            // Only removed equal to 1 counts as a removal; null or
                                            // any other value is treated as a live record.
                                            boolean isRemoved = (removed != null && removed.equals(1));
                                            // A live record with an unresolved link stops the
                                            // whole run with 2. Records already written stay, and
                                            // the rest are not processed. Removed records skip
                                            // this check.
                                            if (!isRemoved && (operationData.fromId == null || operationData.toId == null)) {
                                                // код ошибки 2, если одна из связанных записей не найдена
                                                // прерываем задачу
                                                return 2;
                                            } else {
                                                // An existing removed record is deleted by its
                                                // stored local id, and an existing live record is
                                                // updated. A new live record is inserted. A new
                                                // removed record writes nothing but is still
                                                // counted.
                                                if (storedData != null) {
                                                    if (isRemoved) {
                                                        // находим операцию и удаляем ее
                                                        ExternalStorage.deleteTransfer(storedData.id, false, context);
                                                    } else {
                                                        // обновляем операцию
                                                        ExternalStorage.updateTransfer(operationData, false, context);
                                                    }
                                                } else if (operationData.serverId != null && !isRemoved) {
                                                    // добавляем операцию
                                                    ExternalStorage.insertTransfer(operationData, context);
                                                }
                                                // увеличим счетчик обработанных операций
                                                counters[0] = counters[0] + 1;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // A failure in one record is logged and marks the run as
                                        // failed, and the loop moves on. That record is not
                                        // counted.
                                        ex.printStackTrace();
                                        completedSuccessfully = false;
                                    }
                                }
                            }
                            if(loadMore) {
                                ExternalStorage.reloadTransfers(context);
                            }
                        }
                    }
                } else {
                    // если запрос успешен, но ответ пустой, то код ошибки 4
                    operation = 4;
                }
                // This runs only when no branch above chose a code. A record failure gives 2 even
                // if loadMore was set; otherwise loadMore gives 3, and no loadMore gives 6.
                if(operation == null) {
                    if (!completedSuccessfully) {
                        // код ошибки 2, что в данных была ошибка
                        operation = 2;
                    } else if (loadMore) {
                        // код ошибки 3, что данные записаны и можно загрузить еще
                        operation = 3;
                    } else {
                        // код ошибки 6, что данные записаны, но больше загружать нечего
                        operation = 6;
                    }
                }
            } else {
                httpConn.disconnect();
                operation = 4;
            }
        } catch (Exception exception) {
            // Any exception discards a code already chosen. Only text containing
            // SocketTimeoutException, ignoring case, gives 5; every other exception returns null.
            operation = null;
            // возможно, время ожидания исчерпано
            String exStr = exception.toString();
            exception.printStackTrace();
            if (DisplayHelper.containsIgnoreCase(exStr, "SocketTimeoutException")) {
                // операция завершена с ошибкой 5
                operation = 5;
            }
        }
        return operation;
    }

    @Override
    public void onCancelled() {
        if(cancelButton != null) {
            cancelButton.performClick();
        }
    }

    @Override
    public void onPostExecute(Integer result) {
        Context context = this.context;
        if(result == null || result.equals(2)) {
            if (repeatButton != null) {
                repeatButton.performClick();
            }
        } else if(result.equals(4)){
            if(cancelButton != null) {
                cancelButton.performClick();
            }
        } else if(result.equals(1)){
            if(passButton != null) {
                passButton.performClick();
            }
        } else if (result.equals(0) || result.equals(3)){
            // With no server_time from the response or the constructor, the stored mark is saved
            // back; if that is null too, the saved text is "null".
            if(this.serverTime == null) {
                this.serverTime = WalletConstants.syncLastUpdateTransfer;
            }
            // The mark is written as a Settings row of kind SYNC_LAST_UPDATE_TRANSFER in decimal
            // text, before okButton is clicked.
            ArgumentResolver.save(new SyncRequest(SyncKind.SYNC_LAST_UPDATE_TRANSFER.code, "" + this.serverTime), context);
            if(okButton != null) {
                okButton.performClick();
            }
        } else if(result.equals(5)){
            if(dialogButton != null) {
                dialogButton.performClick();
            }
        } else if(result.equals(6)){
            // успешное обновление транзакций, но больше грузить нечего
            if(this.lastSrvId != null && this.serverId != null) {
                // Repeat is clicked when the highest id seen equals the requested id. For example,
                // serverId 52 and a reply whose top record is 52.
                if(this.lastSrvId.equals(this.serverId)) {
                    if(repeatButton != null) {
                        repeatButton.performClick();
                    }
                }
            }
            // In every code 6 case, a new Button is built and clicked at once to run
            // WalletActionListener action 5 with this task and a one-slot array. This happens even
            // after repeat was clicked.
            final int[] i = {0};
            Button btn = new Button(context);
            btn.setOnClickListener(new WalletActionListener(5, this, i, btn));
            btn.performClick();
        }
    }

    /**
     * The button arguments come in a different order from the fields: dialog, then pass, then
     * cancel.
     */
    public TransferDownloadTask(
            Context context,
            Long serverId,
            String login,
            String password,
            Button okButton,
            Button repeatButton,
            Button dialogButton,
            Button passButton,
            Button cancelButton,
            Integer[] counters,
            Boolean hasMore,
            Long serverTime) {
        this.context = context;
        this.login = login;
        this.password = password;
        this.okButton = okButton;
        this.repeatButton = repeatButton;
        this.cancelButton = cancelButton;
        this.passButton = passButton;
        this.dialogButton = dialogButton;
        this.serverId = serverId;
        // A null counters array, or one whose length is not 2, is replaced by a new {0, 0}, which
        // the caller does not hold.
        if(counters != null && counters.length == 2) {
            this.counters = counters;
        } else {
            this.counters = new Integer[]{0, 0};
        }
        // A null hasMore keeps the default true.
        if(hasMore != null) {
            this.hasMore = hasMore;
        }
        this.serverTime = serverTime;
    }
}
