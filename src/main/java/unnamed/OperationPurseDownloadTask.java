package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OperationPurseDownloadTask extends AsyncTask {
    public final int mode;
    // counters[0] — items with server_id processed by this task chain,
    // counters[1] — server_count_obj reported by the server
    public final Integer[] counters;
    public boolean notify;
    public Long serverId;
    // maximum server_id of the received items
    public Long maxSrvId;
    public Long serverTime;
    public Integer lastSize;
    public final Context context;
    public final String login;
    public final String password;
    public final Button doneButton;
    public final Button retryButton;
    public final Button errorButton;
    public final Button successButton;
    public final Button emptyButton;

    /**
     * Sync task constructor and init of global variables.
     * @param context — Application context.
     * @param srvId — We will perform a synchronization on this server_id.
     * @param login — Login for server access.
     * @param password — Password for server access.
     * @param doneButton — Link to the button, which will be clicked if the task returns 0 or 3.
     * @param retryButton — Link to the button, which will be clicked if the task returns null or 2.
     * @param emptyButton — Link to the button, which will be clicked if the task returns 5.
     * @param successButton — Link to the button, which will be clicked if the task returns 1.
     * @param errorButton — Link to the button, which will be clicked if the task returns 4 or is cancelled.
     * @param counters — Counters shared between the tasks of one synchronization.
     * @param notify — Show notifications if any operation/purse changes?
     * @param dolm — Server time of last update.
     * @param mode — 0 for operation synchronization, any other value for purse synchronization.
     */
    public OperationPurseDownloadTask(Context context, Long srvId, String login, String password, Button doneButton,
                     Button retryButton, Button emptyButton, Button successButton, Button errorButton, Integer[] counters,
                     Boolean notify, Long dolm, int mode) {
        this.mode = mode;
        this.notify = true;
        this.serverId = null;
        this.maxSrvId = null;
        this.serverTime = null;
        this.lastSize = null;
        // save context and fields, which describe account on a server
        this.context = context;
        this.login = login;
        this.password = password;
        // save buttons
        this.doneButton = doneButton;
        this.retryButton = retryButton;
        this.errorButton = errorButton;
        this.successButton = successButton;
        this.emptyButton = emptyButton;
        // we will perform a synchronization on this server_id
        this.serverId = srvId;
        // use the given counters, if this array exists and is valid
        this.counters = (counters != null && counters.length == 2) ? counters : new Integer[]{0, 0};
        // show notification?
        if (notify != null) {
            this.notify = notify;
        }
        // set server time of last update
        this.serverTime = dolm;
        // set last size
        if (lastSize == null) {
            // take the current size of the operations list
            ArrayList txList = (WalletConstants.transactionsById != null) ? ItemUtils.toList(WalletConstants.transactionsById) : null;
            this.lastSize = (txList != null) ? txList.size() : 0;
        } else {
            this.lastSize = lastSize;
        }
    }

    /**
     * Background actions (network and db of device).
     * @param params — Task parameters.
     * @return Result Integer constant (result status of task).
     */
    @Override
    public final Object doInBackground(Object[] params) {
        return sync((String[]) params);
    }

    /**
     * Runs the synchronization of the current mode.
     * @param params — Task parameters.
     * @return Result Integer constant (result status of task).
     */
    public final Integer sync(String... params) {
        switch (mode) {
            case 0:
                return syncOperations(params);
            default:
                return syncPurses(params);
        }
    }

    private Integer syncOperations(String... params) {
        // if we don't have correct context or login data, then exit
        if (context == null || login == null || password == null) {
            return 5;
        }
        if (login.length() < 1 || password.length() < 1) {
            return 5;
        }
        ItemUtils itemUtils = ItemUtils.INSTANCE_W;
        try {
            // encode name of account
            String encodedAccName = URLEncoder.encode(login, "UTF-8");
            // server time of last update
            long teim = (WalletConstants.syncLastUpdateOperation != null) ? WalletConstants.syncLastUpdateOperation : 0;
            // the script, which is used to handle request
            String requestUrl = DisplayHelper.getQueryUrl() + "/Operation_get_dolm";
            Objects.requireNonNull(itemUtils);
            // add account name and application key; the password goes in the request body
            String urlFull = requestUrl + "?login=" + encodedAccName + "&key=" + DisplayHelper.getAppName(context);
            // add server time of last update
            urlFull = urlFull + "&dolm=" + teim;
            // if we try to update one item
            if (serverId != null) {
                urlFull = urlFull + "&id_srv=" + serverId;
            }
            // create URL for connection
            URL url = new URL(urlFull);
            // open a connection to return information back to client
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // issues request to remote host
            connection.connect();
            connection.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            int code = connection.getResponseCode();
            // only response codes 200 and 201 are accepted
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED) {
                connection.disconnect();
                return 4;
            }
            InputStream is = new BufferedInputStream(connection.getInputStream());
            // read results
            StringBuilder total = new StringBuilder();
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8 * 1024);
                String line;
                while ((line = r.readLine()) != null) { // as long as the end of the text is not reached
                    // add string
                    total.append(line).append("\n");
                }
            } finally {
                // close buffer
                is.close();
                connection.disconnect();
            }
            // save server response
            String s = total.toString();
            if (!DisplayHelper.hasLoginData()) {
                return 5;
            }
            if (s == null || s.length() < 10) {
                return 4;
            }
            if (DisplayHelper.containsText(s, "Ef*26RpRd!34mi9Odb$@e#R*")) {
                return 2;
            }
            if (DisplayHelper.containsText(s, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) {
                return 1;
            }
            Integer result;
            if (DisplayHelper.containsText(s, "*$N5O2T!*H5A9V35E@*")) {
                result = 0;
            } else {
                result = null;
            }
            // save parse result and check local database
            boolean success = true;
            boolean newData = false;
            JSONArray arr = new JSONArray(s);
            if (counters[0] == null) {
                counters[0] = 0;
            }
            if (counters[1] == null) {
                counters[1] = 0;
            }
            // list of accounts
            ArrayList accList = WalletHelper.getAllWallets(context);
            JSONObject obj;
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                // check current object
                if (obj == null) {
                    continue;
                }
                try {
                    // received elements variables
                    Long id_srv = ItemUtils.optionalLong("id_srv", obj);
                    String descr = ItemUtils.optionalString("descr", obj);
                    Double cash = ItemUtils.optionalDouble("cash", obj);
                    String title = ItemUtils.optionalString("title", obj);
                    Integer removed = ItemUtils.optionalInt("removed", obj);
                    Long currency_wallet_id_srv = ItemUtils.optionalLong("currency_wallet_id_srv", obj);
                    Long dofValue = ItemUtils.optionalLong("dof", obj);
                    long dof = (dofValue != null) ? dofValue : 0;
                    Long group_id_srv = ItemUtils.optionalLong("group_id_srv", obj);
                    Long purse_id_srv = ItemUtils.optionalLong("purse_id_srv", obj);
                    Long server_time = ItemUtils.optionalLong("server_time", obj);
                    String server_mark = ItemUtils.optionalString("server_mark", obj);
                    Integer server_count_obj = ItemUtils.optionalInt("server_count_obj", obj);
                    if (server_count_obj != null && server_count_obj > 0) {
                        counters[1] = server_count_obj;
                    }
                    // text properties validation
                    title = (title != null && title.length() > 0) ? URLDecoder.decode(title, "UTF-8") : null;
                    descr = (descr != null && descr.length() > 0) ? URLDecoder.decode(descr, "UTF-8") : null;
                    if (server_mark != null && DisplayHelper.containsText(server_mark, "E9je#*d2@3Nd0jk#a!*Dkl*")) {
                        newData = true;
                    }
                    // set sync base server time
                    if (serverTime == null && server_time != null && server_time > 0) {
                        serverTime = server_time;
                    }
                    if (id_srv != null) {
                        // get max server id
                        maxSrvId = (maxSrvId == null || id_srv > maxSrvId) ? id_srv : maxSrvId;
                        // category by server_id of the group
                        Integer cat = null;
                        if (group_id_srv != null) {
                            Category gObject = ExternalStorage.findCategoryByServerId(context, group_id_srv);
                            cat = (gObject != null && gObject.id > 0) ? gObject.id : null;
                        }
                        // get purse
                        int pur = 0;
                        if (purse_id_srv != null) {
                            Purse pObject = AbstractStyleHolder.findPurseByServerId(context, purse_id_srv);
                            if (pObject != null && pObject.id > 0) {
                                pur = pObject.id;
                            }
                        }
                        // get account
                        Integer accId = null;
                        if (currency_wallet_id_srv != null) {
                            Account accObj = WalletHelper.getWalletByServerId(context, currency_wallet_id_srv);
                            accId = (accObj != null && accObj.id != null) ? accObj.id : null;
                        }
                        // request operation by server_id
                        Transaction eObject = WalletDbUtils.findOperationBySrvId(context, id_srv);
                        DisplayHelper.applyLocale(context);
                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // does the received operation differ from the local one?
                        boolean changed;
                        if (eObject != null && (removed == null || !removed.equals(1))) {
                            Transaction check = new Transaction();
                            check.title = title;
                            check.description = descr;
                            check.cash = cash;
                            check.currencyWalletId = accId;
                            check.dof = dof;
                            check.groupId = cat;
                            check.purseId = pur;
                            changed = !ItemUtils.isSameOperation(eObject, check);
                        } else {
                            changed = true;
                        }
                        // notification text, built from the local operation if it exists
                        String message = "";
                        if (changed) {
                            Double amount = (eObject != null) ? eObject.cash : cash;
                            Integer category = (eObject != null) ? eObject.groupId : cat;
                            Integer account = (eObject != null) ? eObject.currencyWalletId : accId;
                            Date date = (eObject != null && eObject.dof > 0) ? new Date(eObject.dof) : new Date(dof);
                            message = (amount != null) ? ((amount > 0) ? "+" : "") + WalletConstants.amountFormat.format(amount) : "";
                            if (message.length() > 0 && account != null) {
                                Account accItem = AppHelper.findItemById(account, accList);
                                CurrencyInfo accCurrency = (accItem != null) ? CurrencyLookup.findById(accItem.currencyId) : null;
                                if (accCurrency != null && accCurrency.code != null) {
                                    message = message + accCurrency.code;
                                }
                            }
                            message = message + ((message.length() > 0) ? " " : "");
                            // category
                            if (category != null) {
                                Category cObject = ItemUtils.findCategoryById(category, WalletConstants.categories);
                                if (cObject != null && cObject.name != null) {
                                    message = message + cObject.name + " ";
                                }
                            }
                            DateFormat dateFormat = DisplayHelper.getDateFormat(context);
                            DateFormat timeFormat = DisplayHelper.getTimeFormat();
                            String datePart = dateFormat.format(date);
                            message = message + timeFormat.format(date) + " " + datePart;
                        }
                        // set parameters
                        Transaction item = (eObject != null) ? eObject : new Transaction();
                        item.description = descr;
                        item.cash = cash;
                        item.serverId = id_srv;
                        item.title = title;
                        item.currencyWalletId = accId;
                        item.dof = dof;
                        item.groupId = cat;
                        item.purseId = pur;
                        // an operation without purse or amount can't be saved
                        if ((removed == null || !removed.equals(1)) && (item.purseId < 1 || item.cash == null)) {
                            return 2;
                        }
                        Integer action;
                        if (eObject != null) {
                            if (removed != null && removed.equals(1)) {
                                // mark for delete
                                Boolean del = WalletDbUtils.deleteOperation(eObject.id, Boolean.FALSE, context);
                                action = (del != null && !del) ? null : 2;
                            } else {
                                // update operation
                                WalletDbUtils.updateOperation(item, Boolean.FALSE, context);
                                action = 1;
                            }
                        } else if (item.serverId != null && (removed == null || !removed.equals(1))) {
                            // add operation
                            WalletDbUtils.insertOperation(item, context);
                            action = 0;
                        } else {
                            action = null;
                        }
                        counters[0] = counters[0] + 1;
                        // message
                        if (notify && changed && action != null) {
                            new NotificationHelper(context).addMessage(3, action, message);
                        }
                    }
                } catch (Exception e) {
                    // if parse error occurred
                    e.printStackTrace();
                    success = false;
                }
            }
            // reload data
            if (newData) {
                WalletDbUtils.loadAllOperations(context);
            }
            if (result != null) {
                return result;
            }
            if (!success) {
                return 2;
            }
            return newData ? 3 : 6;
        } catch (Exception e) {
            // offline?
            String s = e.toString();
            e.printStackTrace();
            return DisplayHelper.containsIgnoreCase(s, "SocketTimeoutException") ? 5 : null;
        }
    }

    private Integer syncPurses(String... params) {
        // if we don't have correct context or login data, then exit
        if (context == null || login == null || password == null) {
            return 5;
        }
        if (login.length() < 1 || password.length() < 1) {
            return 5;
        }
        ItemUtils itemUtils = ItemUtils.INSTANCE_W;
        new DispatchWrapper(18);
        try {
            // encode name of account
            String encodedAccName = URLEncoder.encode(login, "UTF-8");
            // server time of last update
            long teim = (WalletConstants.syncLastUpdatePurse != null) ? WalletConstants.syncLastUpdatePurse : 0;
            // the script, which is used to handle request
            String requestUrl = DisplayHelper.getQueryUrl() + "/Purse_get_dolm";
            Objects.requireNonNull(itemUtils);
            // add account name and application key; the password goes in the request body
            String urlFull = requestUrl + "?login=" + encodedAccName + "&key=" + DisplayHelper.getAppName(context);
            // add server time of last update
            urlFull = urlFull + "&dolm=" + teim;
            // if we try to update one item
            if (serverId != null) {
                urlFull = urlFull + "&id_srv=" + serverId;
            }
            // create URL for connection
            URL url = new URL(urlFull);
            // open a connection to return information back to client
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // issues request to remote host
            connection.connect();
            connection.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            int code = connection.getResponseCode();
            // only response codes 200 and 201 are accepted
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED) {
                connection.disconnect();
                return 4;
            }
            InputStream is = new BufferedInputStream(connection.getInputStream());
            // read results
            StringBuilder total = new StringBuilder();
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8 * 1024);
                String line;
                while ((line = r.readLine()) != null) { // as long as the end of the text is not reached
                    // add string
                    total.append(line).append("\n");
                }
            } finally {
                // close buffer
                is.close();
                connection.disconnect();
            }
            // save server response
            String s = total.toString();
            if (!DisplayHelper.hasLoginData()) {
                return 5;
            }
            if (s == null || s.length() < 10) {
                return 4;
            }
            if (DisplayHelper.containsText(s, "Ef*26RpRd!34mi9Odb$@e#R*")) {
                return 2;
            }
            if (DisplayHelper.containsText(s, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) {
                return 1;
            }
            Integer result;
            if (DisplayHelper.containsText(s, "*$N5O2T!*H5A9V35E@*")) {
                result = 0;
            } else {
                result = null;
            }
            // save parse result and check local database
            boolean success = true;
            boolean newData = false;
            JSONArray arr = new JSONArray(s);
            if (counters[0] == null) {
                counters[0] = 0;
            }
            if (counters[1] == null) {
                counters[1] = 0;
            }
            JSONObject obj;
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                // check current object
                if (obj == null) {
                    continue;
                }
                try {
                    // received elements variables
                    Long id_srv = ItemUtils.optionalLong("id_srv", obj);
                    String descr = ItemUtils.optionalString("descr", obj);
                    Double first_cash = ItemUtils.optionalDouble("firstCash", obj);
                    Integer iconIndex = ItemUtils.optionalInt("iconId", obj);
                    String title = ItemUtils.optionalString("title", obj);
                    Integer removed = ItemUtils.optionalInt("removed", obj);
                    // update time in the database
                    Long server_time = ItemUtils.optionalLong("server_time", obj);
                    String server_mark = ItemUtils.optionalString("server_mark", obj);
                    Integer server_count_obj = ItemUtils.optionalInt("server_count_obj", obj);
                    if (server_count_obj != null && server_count_obj > 0) {
                        counters[1] = server_count_obj;
                    }
                    // text properties validation
                    title = (title != null) ? URLDecoder.decode(title, "UTF-8") : null;
                    descr = (descr != null) ? URLDecoder.decode(descr, "UTF-8") : null;
                    if (server_mark != null && DisplayHelper.containsText(server_mark, "E9je#*d2@3Nd0jk#a!*Dkl*")) {
                        newData = true;
                    }
                    // set sync base server time
                    if (serverTime == null && server_time != null && server_time > 0) {
                        serverTime = server_time;
                    }
                    if (id_srv != null) {
                        // get max server id
                        maxSrvId = (maxSrvId == null || id_srv > maxSrvId) ? id_srv : maxSrvId;
                        // request purse by server_id
                        Purse ePurse = AbstractStyleHolder.findPurseByServerId(context, id_srv);
                        String ePurseTitle = (ePurse != null) ? ePurse.name : title;
                        DisplayHelper.applyLocale(context);
                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // does the received purse differ from the local one?
                        boolean pUpdate;
                        if (ePurse != null && (removed == null || !removed.equals(1))) {
                            Purse check = new Purse();
                            check.name = title;
                            check.description = descr;
                            check.firstCash = first_cash;
                            check.setIconId(iconIndex);
                            pUpdate = !DispatchWrapper.sameContent(ePurse, check);
                        } else {
                            pUpdate = true;
                        }
                        // save purse data
                        Purse uPurse = (ePurse != null) ? ePurse : new Purse();
                        uPurse.description = descr;
                        uPurse.firstCash = first_cash;
                        uPurse.setIconId(iconIndex);
                        uPurse.serverId = id_srv;
                        uPurse.name = title;
                        Integer action;
                        if (ePurse != null) {
                            if (removed != null && removed.equals(1)) {
                                AbstractStyleHolder.deletePurse(ePurse.id, Boolean.FALSE, context);
                                action = 2;
                            } else {
                                // update
                                AbstractStyleHolder.updatePurse(uPurse, Boolean.FALSE, context);
                                action = 1;
                            }
                        } else if (removed != null && removed.equals(1)) {
                            action = null;
                        } else {
                            // insert purse
                            AbstractStyleHolder.insert(uPurse, context);
                            action = 0;
                        }
                        // message
                        if (notify && pUpdate && action != null) {
                            new NotificationHelper(context).addMessage(0, action, ePurseTitle);
                        }
                        counters[0] = counters[0] + 1;
                    }
                } catch (Exception e) {
                    // if parse error occurred
                    e.printStackTrace();
                    success = false;
                }
            }
            // reload data
            if (newData) {
                AbstractStyleHolder.reload(context);
                WalletDbUtils.loadAllOperations(context);
                ExternalStorage.reloadCategories(context);
            }
            if (result != null) {
                return result;
            }
            if (!success) {
                return 2;
            }
            return newData ? 3 : 6;
        } catch (Exception e) {
            // offline?
            String s = e.toString();
            e.printStackTrace();
            return DisplayHelper.containsIgnoreCase(s, "SocketTimeoutException") ? 5 : null;
        }
    }

    /**
     * Generates buttons click for the result of the task.
     * @param result Result Integer constant (result status of task).
     */
    public final void handleResult(Integer result) {
        if (mode == 0) {
            if (result == null || !result.equals(6)) {
                // check if operation count has been increased
                ArrayList txList = (WalletConstants.transactionsById != null) ? ItemUtils.toList(WalletConstants.transactionsById) : null;
                int currentSize = (txList != null) ? txList.size() : 0;
                // last size
                lastSize = (lastSize != null) ? lastSize : 0;
                if (currentSize > lastSize) {
                    new NotificationHelper(context).showNotification();
                    if (result == null || !result.equals(3)) {
                        WalletDbUtils.loadAllOperations(context);
                    }
                }
            }
            if (result != null && !result.equals(2)) {
                if (result.equals(4)) {
                    if (errorButton != null) {
                        errorButton.performClick();
                    }
                } else if (result.equals(1)) {
                    if (successButton != null) {
                        successButton.performClick();
                    }
                } else if (!result.equals(0) && !result.equals(3)) {
                    if (result.equals(5)) {
                        if (emptyButton != null) {
                            emptyButton.performClick();
                        }
                    } else if (result.equals(6)) {
                        if (maxSrvId != null && serverId != null && maxSrvId.equals(serverId) && retryButton != null) {
                            retryButton.performClick();
                        }
                        // continue with the next request
                        int[] parameters = {0};
                        Button method = new Button(context);
                        method.setOnClickListener(new WalletActionListener(3, this, parameters, method));
                        method.performClick();
                    }
                } else {
                    // get server time of last transaction update
                    this.serverTime = (serverTime != null) ? serverTime : WalletConstants.syncLastUpdateOperation;
                    // update server time
                    ArgumentResolver.save(new SyncRequest(SyncKind.SYNC_LAST_UPDATE_OPERATION.code, "" + this.serverTime), context);
                    if (doneButton != null) {
                        doneButton.performClick();
                    }
                }
            } else if (retryButton != null) {
                retryButton.performClick();
            }
        } else {
            if (result == null || !result.equals(6)) {
                // check if operation count has been increased
                int currentSize = (WalletConstants.transactionsById != null) ? WalletConstants.transactionsById.size() : 0;
                // last size
                lastSize = (lastSize != null) ? lastSize : 0;
                if (currentSize > lastSize) {
                    new NotificationHelper(context).showNotification();
                    if (result == null || !result.equals(3)) {
                        AbstractStyleHolder.reload(context);
                        WalletDbUtils.loadAllOperations(context);
                        ExternalStorage.reloadCategories(context);
                    }
                }
            }
            if (result != null && !result.equals(2)) {
                if (result.equals(4)) {
                    if (errorButton != null) {
                        errorButton.performClick();
                    }
                } else if (result.equals(1)) {
                    if (successButton != null) {
                        successButton.performClick();
                    }
                } else if (!result.equals(0) && !result.equals(3)) {
                    if (result.equals(5)) {
                        if (emptyButton != null) {
                            emptyButton.performClick();
                        }
                    } else if (result.equals(6)) {
                        if (maxSrvId != null && serverId != null && maxSrvId.equals(serverId) && retryButton != null) {
                            retryButton.performClick();
                        }
                        // continue with the next request
                        int[] parameters = {0};
                        Button method = new Button(context);
                        method.setOnClickListener(new WalletActionListener(4, this, parameters, method));
                        method.performClick();
                    }
                } else {
                    // get server time of last purse update
                    this.serverTime = (serverTime != null) ? serverTime : WalletConstants.syncLastUpdatePurse;
                    // update server time
                    ArgumentResolver.save(new SyncRequest(SyncKind.SYNC_LAST_UPDATE_PURSE.code, "" + this.serverTime), context);
                    if (doneButton != null) {
                        doneButton.performClick();
                    }
                }
            } else if (retryButton != null) {
                retryButton.performClick();
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        handleResult((Integer) o);
    }

    /**
     * Clicks the error button when the task is cancelled.
     */
    @Override
    public final void onCancelled() {
        View errorButton = this.errorButton;
        if (mode == 0) {
            if (errorButton != null) {
                errorButton.performClick();
            }
        } else {
            if (errorButton != null) {
                errorButton.performClick();
            }
        }
    }
}
