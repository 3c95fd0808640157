/*
 * Runs either server synchronization or a file export on a worker thread, as an AsyncTask whose
 * behaviour is chosen by mode. In modes 0 to 4, doInBackground calls upload, which sends each item
 * of one kind in its own HTTPS POST, stores any server id the reply carries, clears SyncLogStore
 * entries and returns an Integer status. onPostExecute hands that status to handleResult, which
 * reports it by clicking one of the supplied buttons. In mode 5 the export type held in login
 * selects one of four spreadsheet exporters, which write operations in files of at most 400 rows,
 * or a text export of the database; onPostExecute then shows a saved or not-saved dialog. The
 * loosely typed fields login, password, retryButton and dismissButton change meaning with the
 * mode, so the constructor used must match the mode.
 */
package unnamed;

import my.wallets.lite.R;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructors set the fields, doInBackground reads them on a worker thread, and onPostExecute
 * and onCancelled read them on the main thread; the export branch also rewrites login. Because the
 * raw AsyncTask types are used, parameters and results are cast by mode: String[] tokens come in,
 * an Integer goes out for synchronization and a String goes out for export.
 */
public final class ExportTask extends AsyncTask {
    /**
     * Objects sent during synchronization: Account in mode 0, Category in mode 1, Transaction in
     * mode 2, Purse in mode 3 and OperationData in mode 4. In mode 5 this is the first list handed
     * to each exporter.
     */
    public final List items;
    /**
     * Server ids, read as Long. An item whose serverId equals one of them is sent with removed=1
     * and skips its dependency checks. In mode 5 this is the second list handed to the exporters.
     */
    public final List removedIds;

    /**
     * Cast to Activity in mode 5 for resources, dialogs and the database helper. A null context
     * makes every sync method return 5 and makes the spreadsheet exports return null.
     */
    public final Context context;
    // 0-4: server synchronization of one item kind, 5: export to files.
    public final int mode;
    // Login while synchronizing, export type in mode 5.
    public Object login;
    // Password while synchronizing, list passed to the exporter in mode 5.
    public final Object password;
    /**
     * Clicked on sync status 3 and when an export is cancelled; it is also passed to the dialog
     * helper that shows the export result.
     */
    public final Button confirmButton;
    /**
     * Clicked on sync status 2 or null, before the export result dialog is shown, and when an
     * export is cancelled.
     */
    public final Button closeButton;
    // Button while synchronizing, list of operations in mode 5.
    public final Object retryButton;
    /**
     * During synchronization this is a Button that handleResult clicks on status 1; the export
     * paths cast it to ImageView and clear its animation. The export constructor sets it to null.
     */
    public final View progressIcon;
    // Button while synchronizing, exchange rates in mode 5.
    public final Object dismissButton;

    /**
     * Synchronization constructor, meant for modes 0 to 4, since the export branch casts login to
     * Integer. The argument order differs from the field order: the seventh argument becomes
     * progressIcon, the ninth dismissButton and the tenth retryButton. Swapping them changes which
     * button answers which status in handleResult.
     */
    public ExportTask(Context context, String login, String password, ArrayList items, ArrayList removedItemIds, Button confirmButton, Button progressIcon, Button closeButton, Button dismissButton, Button retryButton, int mode) {
        super();
        this.mode = mode;
        this.context = context;
        this.login = login;
        this.password = password;
        this.items = items;
        this.removedIds = removedItemIds;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
        this.retryButton = retryButton;
        this.progressIcon = progressIcon;
        this.dismissButton = dismissButton;
    }

    /**
     * Export constructor that fixes mode at 5 and reuses the loosely typed fields: exportType goes
     * into login (null later means type 0), groups into password, transactions into retryButton
     * and exchangeRates into dismissButton. The lists are used as given, and the transaction list
     * is sorted in place during the export.
     */
    public ExportTask(Integer exportType, ArrayList items, ArrayList removedIds, ArrayList groups, ArrayList transactions, Activity context, Button confirmButton, Button closeButton, double[] exchangeRates) {
        super();
        this.mode = 5;
        this.context = context;
        this.login = exportType;
        this.items = items;
        this.removedIds = removedIds;
        this.password = groups;
        this.retryButton = transactions;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
        this.progressIcon = null;
        this.dismissButton = exchangeRates;
    }

    /**
     * Neither branch does its own preparation; only the synchronization modes call the AsyncTask
     * default.
     */
    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 5:
                break;
            default:
                super.onPreExecute();
        }
    }

    /**
     * Modes 0 to 4 all go to upload, which picks the endpoint by mode again; every other mode is
     * handled as an export. There the Integer in login selects the output: types 0 to 3 write .xls
     * files and return the base file name, type 4 returns the database export text, and any other
     * type returns null. Callers must pass a String[] because the tokens array is cast to one.
     */
    @Override
    public final Object doInBackground(final Object[] tokens) {
        switch (this.mode) {
            case 0:
                return this.upload((String[]) tokens);
            case 1:
                return this.upload((String[]) tokens);
            case 2:
                return this.upload((String[]) tokens);
            case 3:
                return this.upload((String[]) tokens);
            case 4:
                return this.upload((String[]) tokens);
            default: // export to files
                final String[] data = (String[]) tokens;
                Integer exportType = (Integer) this.login;

                // A null export type falls back to 0, and the value is written back, so the equals
                // checks that follow see a non-null Integer.
                this.login = exportType != null ? exportType : 0;

                // Type 0 writes the combined workbook named all-data. It is the only type whose
                // progress total also counts the items, groups and removedIds lists.
                if (this.login.equals(0)) {
                    // Each export type builds a fresh exporter and sets its helper objects and
                    // settings before writing, so no exporter state carries over between runs.
                    final ReportExporter reportExporter = new ReportExporter();
                    final Activity context = (Activity) this.context;
                    final List groups = (List) this.password;
                    List transactions = (List) this.retryButton;
                    final double[] exchangeRates = (double[]) this.dismissButton;

                    String filename = null;

                    // All five inputs must be non-null. Otherwise nothing is written and filename
                    // stays null, which onPostExecute reports as not saved.
                    if (context != null && this.items != null && this.removedIds != null && groups != null && transactions != null) {
                        reportExporter.activity = context;
                        reportExporter.phaseLookup = new IconHelper();
                        reportExporter.imageLookup = new AdImageLoader();
                        reportExporter.listUtils = new ItemUtils();
                        reportExporter.itemRepo = new DispatchWrapper(18);

                        // Called before the WalletConstants date settings are read below, so the
                        // pattern is built after this reload.
                        ArgumentResolver.reloadAll(context);

                        // Sheet titles come from the wallet, group, account and cash string
                        // resources, passed through ItemUtils.sanitizeFileName.
                        reportExporter.sheetTitle1 = ItemUtils.sanitizeFileName(context.getResources().getString(R.string.str_wallet));
                        reportExporter.sheetTitle3 = ItemUtils.sanitizeFileName(context.getResources().getString(R.string.str_group));
                        reportExporter.sheetTitle2 = ItemUtils.sanitizeFileName(context.getResources().getString(R.string.str_account));
                        reportExporter.sheetTitle4 = ItemUtils.sanitizeFileName(context.getResources().getString(R.string.str_cash));
                        // The pattern is the configured date format (index 0 when no index is
                        // set), a space, and a time format. timeWithSecondsFormats index 1 is used
                        // only when showSeconds is explicitly false; true or null both use index
                        // 0.
                        reportExporter.datePattern = WalletConstants.dateFormats[WalletConstants.dateFormatIndex != null ? WalletConstants.dateFormatIndex : 0];
                        reportExporter.datePattern += " " + WalletConstants.timeWithSecondsFormats[WalletConstants.showSeconds != null && !WalletConstants.showSeconds ? 1 : 0];

                        // A pattern containing aaa gets its first aaa replaced by AM/PM. With a
                        // time part such as hh:mm aaa, appendAll is given a ### prefix, the
                        // pattern and a ### suffix, giving ###hh:mm aaa###. The middle step turns
                        // that into ###hh:mm AM/PM###, and replace then strips every ###, leaving
                        // hh:mm AM/PM. Any ### already in the pattern is removed as well.
                        if (reportExporter.datePattern.contains("aaa")) {
                            reportExporter.datePattern = Amounts.appendAll(new StringBuilder("###"), reportExporter.datePattern, "###");
                            reportExporter.datePattern = reportExporter.datePattern.substring(0, reportExporter.datePattern.indexOf("aaa")) + "AM/PM" + reportExporter.datePattern.substring(reportExporter.datePattern.indexOf("aaa") + 3, reportExporter.datePattern.length());
                            reportExporter.datePattern = reportExporter.datePattern.replace("###", "");
                        }
                        // Sorts the caller's transaction list in place with ReportComparator(7,
                        // reportExporter). The chunking below depends on this order, because each
                        // file's from and to dates come from the first and last element of its
                        // chunk.
                        Collections.sort(transactions, new ReportComparator(7, reportExporter));

                        // Progress counters are set only when a non-empty exchangeRates array is
                        // supplied; that array becomes the exporter's progressValues.
                        if (exchangeRates != null && exchangeRates.length > 0) {
                            reportExporter.progressValues = exchangeRates;
                            // Number of files the operations are split into.
                            int parts = transactions.size() / DEFAULT_LIMIT;

                            // Ceiling division. For 950 operations, 950 / 400 is 2 with remainder
                            // 150, so parts becomes 3; exactly 800 operations give 2.
                            if (transactions.size() % DEFAULT_LIMIT != 0) {
                                parts++;
                            }
                            reportExporter.doneCount = 0;
                            // Total work units: each operation once, plus, for every file, one
                            // unit per entry of items, groups and removedIds. With 950 operations,
                            // 5 items, 10 groups and 2 removed ids the total is 950 + 3*5 + 3*10 +
                            // 3*2 = 1001.
                            reportExporter.maxProgress = transactions.size() + parts * items.size() + parts * groups.size() + parts * removedIds.size();
                        }
                        // The base name is all-data-- followed by the current local time as
                        // dd-MM-yyyy--kk-mm-ss. kk is the 1 to 24 hour, so midnight prints as 24.
                        filename = Amounts.concat("all-data--", new SimpleDateFormat("dd-MM-yyyy--kk-mm-ss").format(new Date()));

                        // isPartial turns true the first time a chunk is cut and then stays true,
                        // so the final remainder chunk still gets a numbered name and a from note;
                        // i numbers the files from 1.
                        boolean isPartial = false;
                        boolean isLast;
                        int i = 1;

                        // Writes one file per chunk of at most DEFAULT_LIMIT operations. With 950
                        // operations the files are --1 (400 rows), --2 (400) and --3 (150). With
                        // 400 or fewer, one file is written with no suffix and no note. An empty
                        // list still produces one file, and because isPartial stays false no
                        // element is read from it.
                        do {
                            List subList;
                            if (transactions.size() > DEFAULT_LIMIT) {
                                subList = transactions.subList(0, DEFAULT_LIMIT);
                                // transactions becomes a subList view of the remainder, so later
                                // chunks are views over the sorted caller list. That list must not
                                // be structurally changed while the loop runs.
                                transactions = transactions.subList(DEFAULT_LIMIT, transactions.size());
                                isPartial = true;
                                isLast = false;
                            } else {
                                isLast = true;
                                subList = transactions;
                            }
                            String details = null;
                            // For split exports the note is the note string, a colon, the from
                            // string and the start date and time. Chunks other than the last also
                            // get the to string with the end date and time, so the last file only
                            // says where it starts. dof is passed to Date as epoch milliseconds.
                            if (isPartial) {
                                final Date startDate = new Date(((Transaction) subList.get(0)).dof);
                                final Date endDate = new Date(((Transaction) subList.get(subList.size() - 1)).dof);

                                details = Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(context.getResources().getString(R.string.str_note),
                                        ": ")).append(context.getResources().getString(R.string.str_from_item)).toString(), " ")).append(DisplayHelper.getDateFormat(context).format(startDate)).toString(), " ")).
                                        append(DisplayHelper.getTimeFormat().format(startDate)).toString();

                                if (!isLast) {
                                    details = Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(details, " ")).
                                            append(context.getResources().getString(R.string.str_to_pt)).toString(), " ")).append(DisplayHelper.getDateFormat(context).format(endDate)).toString(), " ")).append(DisplayHelper.getTimeFormat().format(endDate)).toString();
                                }
                            }
                            try {
                                // For split runs the exporter gets the base name plus --i and
                                // .xls, such as all-data--<time>--2.xls; a single file gets only
                                // .xls appended. i is incremented after it is used.
                                reportExporter.exportReport(context, this.items, this.removedIds, groups, subList, filename + (isPartial ? "--" + i++ : "") + ".xls", details);
                            } catch (final IOException innerE) {
                                // An IOException abandons the remaining chunks and returns null,
                                // so the dialog reports that the file was not saved.
                                innerE.printStackTrace();
                                return null;
                            }
                        } while (!isLast);

                        filename = Amounts.concat(filename, ".xls");
                    }
                    // Holds the base name plus .xls after a complete run, or null when an input
                    // was missing.
                    return filename;
                }
                // Type 1 follows the same flow as type 0, using ExcelExporter, the by-currencies
                // name and CurrencyComparator(0). Its date-time pattern goes into amountFormat.
                if (((Integer) this.login).equals(1)) {
                    final ExcelExporter excelExporter = new ExcelExporter();
                    final Activity context = (Activity) this.context;
                    final List groups = (List) this.password;
                    List transactions = (List) this.retryButton;
                    final double[] exchangeRates = (double[]) this.dismissButton;

                    String filename = null;

                    if (context != null && this.items != null && this.removedIds != null && groups != null && transactions != null) {
                        excelExporter.context = context;
                        excelExporter.tagIndex = new IconHelper();
                        excelExporter.photoIndex = new AdImageLoader();
                        // The ExcelExporter takes no ItemUtils instance; only the icon, image and
                        // DispatchWrapper helpers are set.
                        excelExporter.styleLookup = new DispatchWrapper(18);

                        ArgumentResolver.reloadAll(context);

                        excelExporter.amountFormat = WalletConstants.dateFormats[WalletConstants.dateFormatIndex != null ? WalletConstants.dateFormatIndex : 0];
                        excelExporter.amountFormat += " " + WalletConstants.timeWithSecondsFormats[WalletConstants.showSeconds != null && !WalletConstants.showSeconds ? 1 : 0];

                        if (excelExporter.amountFormat.indexOf("aaa") > -1) {
                            excelExporter.amountFormat = Amounts.appendAll(new StringBuilder("###"), excelExporter.amountFormat, "###");
                            excelExporter.amountFormat = excelExporter.amountFormat.substring(0, excelExporter.amountFormat.indexOf("aaa")) + "AM/PM" + excelExporter.amountFormat.substring(excelExporter.amountFormat.indexOf("aaa") + 3, excelExporter.amountFormat.length());
                            excelExporter.amountFormat = excelExporter.amountFormat.replace("###", "");
                        }
                        // The sort order decides how operations fall into the 400-row chunks and
                        // which dates appear in each file's note.
                        Collections.sort(transactions, new CurrencyComparator(0));

                        // Unlike type 0, the progress total here is just the number of operations;
                        // the other lists are not counted.
                        if (exchangeRates != null && exchangeRates.length > 0) {
                            excelExporter.progressBar = exchangeRates;
                            excelExporter.processedCount = 0;
                            excelExporter.totalCount = transactions.size();
                        }
                        // The base name uses the by-currencies-- prefix with the same
                        // dd-MM-yyyy--kk-mm-ss timestamp, and split files add --1, --2 and so on.
                        filename = Amounts.concat("by-currencies--", new SimpleDateFormat("dd-MM-yyyy--kk-mm-ss").format(new Date()));

                        boolean isPartial = false;
                        boolean isLast;
                        int i = 1;

                        do {
                            List subList;
                            if (transactions.size() > DEFAULT_LIMIT) {
                                subList = transactions.subList(0, DEFAULT_LIMIT);
                                transactions = transactions.subList(DEFAULT_LIMIT, transactions.size());
                                isPartial = true;
                                isLast = false;
                            } else {
                                isLast = true;
                                subList = transactions;
                            }
                            String details = null;
                            if (isPartial) {
                                final Date startDate = new Date(((Transaction) subList.get(0)).dof);
                                final Date endDate = new Date(((Transaction) subList.get(subList.size() - 1)).dof);

                                details = Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(context.getResources().getString(R.string.str_note),
                                        ": ")).append(context.getResources().getString(R.string.str_from_item)).toString(), " ")).append(DisplayHelper.getDateFormat(context).format(startDate)).toString(), " ")).
                                        append(DisplayHelper.getTimeFormat().format(startDate)).toString();

                                if (!isLast) {
                                    details = Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(details, " ")).
                                            append(context.getResources().getString(R.string.str_to_pt)).toString(), " ")).append(DisplayHelper.getDateFormat(context).format(endDate)).toString(), " ")).append(DisplayHelper.getTimeFormat().format(endDate)).toString();
                                }
                            }
                            try {
                                // Each chunk is written through exportReport with the same items,
                                // removedIds and groups lists; only the operations and the note
                                // change from file to file.
                                excelExporter.exportReport(context, this.items, this.removedIds, groups, subList, filename + (isPartial ? "--" + i++ : "") + ".xls", details);
                            } catch (final IOException innerE) {
                                innerE.printStackTrace();
                                return null;
                            }
                        } while (!isLast);

                        filename = Amounts.concat(filename, ".xls");
                    }
                    return filename;
                }
                // Type 2 uses WalletExcelWriter, the by-wallets name and WalletComparator(0). It
                // gets no ItemUtils or DispatchWrapper and writes through export rather than
                // exportReport.
                if (((Integer) this.login).equals(2)) {
                    final WalletExcelWriter walletExcelWriter = new WalletExcelWriter();
                    final Activity context = (Activity) this.context;
                    final List groups = (List) this.password;
                    List transactions = (List) this.retryButton;
                    final double[] exchangeRates = (double[]) this.dismissButton;

                    String filename = null;

                    if (context != null && this.items != null && this.removedIds != null && groups != null && transactions != null) {
                        walletExcelWriter.activity = context;
                        walletExcelWriter.iconHelper = new IconHelper();
                        walletExcelWriter.imageLoader = new AdImageLoader();

                        ArgumentResolver.reloadAll(context);

                        walletExcelWriter.dateTimePattern = WalletConstants.dateFormats[WalletConstants.dateFormatIndex != null ? WalletConstants.dateFormatIndex : 0];
                        walletExcelWriter.dateTimePattern += " " + WalletConstants.timeWithSecondsFormats[WalletConstants.showSeconds != null && !WalletConstants.showSeconds ? 1 : 0];

                        if (walletExcelWriter.dateTimePattern.contains("aaa")) {
                            walletExcelWriter.dateTimePattern = Amounts.appendAll(new StringBuilder("###"), walletExcelWriter.dateTimePattern, "###");
                            walletExcelWriter.dateTimePattern = walletExcelWriter.dateTimePattern.substring(0, walletExcelWriter.dateTimePattern.indexOf("aaa")) + "AM/PM" + walletExcelWriter.dateTimePattern.substring(walletExcelWriter.dateTimePattern.indexOf("aaa") + 3, walletExcelWriter.dateTimePattern.length());
                            walletExcelWriter.dateTimePattern = walletExcelWriter.dateTimePattern.replace("###", "");
                        }
                        // Sorting by WalletComparator(0) decides the row order and therefore which
                        // operations share each 400-row file.
                        Collections.sort(transactions, new WalletComparator(0));

                        if (exchangeRates != null && exchangeRates.length > 0) {
                            walletExcelWriter.rates = exchangeRates;
                            walletExcelWriter.progress = 0;
                            // The total is the operation count alone; progress restarts at 0 for
                            // this run.
                            walletExcelWriter.total = transactions.size();
                        }
                        filename = Amounts.concat("by-wallets--", new SimpleDateFormat("dd-MM-yyyy--kk-mm-ss").format(new Date()));
                        boolean isPartial = false;
                        boolean isLast;
                        int i = 1;

                        do {
                            List subList;
                            if (transactions.size() > DEFAULT_LIMIT) {
                                subList = transactions.subList(0, DEFAULT_LIMIT);
                                transactions = transactions.subList(DEFAULT_LIMIT, transactions.size());
                                isPartial = true;
                                isLast = false;
                            } else {
                                isLast = true;
                                subList = transactions;
                            }
                            String details = null;
                            if (isPartial) {
                                final Date startDate = new Date(((Transaction) subList.get(0)).dof);
                                final Date endDate = new Date(((Transaction) subList.get(subList.size() - 1)).dof);

                                details = Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(context.getResources().getString(R.string.str_note),
                                        ": ")).append(context.getResources().getString(R.string.str_from_item)).toString(), " ")).append(DisplayHelper.getDateFormat(context).format(startDate)).toString(), " ")).
                                        append(DisplayHelper.getTimeFormat().format(startDate)).toString();

                                if (!isLast) {
                                    details = Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(details, " ")).
                                            append(context.getResources().getString(R.string.str_to_pt)).toString(), " ")).append(DisplayHelper.getDateFormat(context).format(endDate)).toString(), " ")).append(DisplayHelper.getTimeFormat().format(endDate)).toString();
                                }
                            }
                            try {
                                walletExcelWriter.export(context, this.items, this.removedIds, groups, subList, filename + (isPartial ? "--" + i++ : "") + ".xls", details);
                            } catch (final IOException innerE) {
                                innerE.printStackTrace();
                                return null;
                            }
                        } while (!isLast);

                        filename = Amounts.concat(filename, ".xls");
                    }
                    return filename;
                }
                // Type 3 uses SpreadsheetExporter, the by-groups name and GroupComparator(0). Its
                // date-time pattern is stored in the field named title, and files are written by
                // exportWorkbook.
                if (((Integer) this.login).equals(3)) {
                    final SpreadsheetExporter spreadsheetExporter = new SpreadsheetExporter();
                    final Activity context = (Activity) this.context;
                    final List groups = (List) this.password;
                    List transactions = (List) this.retryButton;
                    final double[] exchangeRates = (double[]) this.dismissButton;

                    String filename = null;

                    if (context != null && this.items != null && this.removedIds != null && groups != null && transactions != null) {
                        spreadsheetExporter.activity = context;
                        spreadsheetExporter.phLookup = new IconHelper();
                        spreadsheetExporter.imageLookup = new AdImageLoader();
                        spreadsheetExporter.listHelper = new ItemUtils();
                        spreadsheetExporter.palette = new DispatchWrapper(18);


                        ArgumentResolver.reloadAll(context);

                        // Same pattern rule as the other types: the date format at the configured
                        // index (or 0), a space, then the time format chosen by showSeconds.
                        spreadsheetExporter.title = WalletConstants.dateFormats[WalletConstants.dateFormatIndex != null ? WalletConstants.dateFormatIndex : 0];
                        spreadsheetExporter.title += " " + WalletConstants.timeWithSecondsFormats[WalletConstants.showSeconds != null && !WalletConstants.showSeconds ? 1 : 0];

                        if (spreadsheetExporter.title.indexOf("aaa") > -1) {
                            spreadsheetExporter.title = Amounts.appendAll(new StringBuilder("###"), spreadsheetExporter.title, "###");
                            spreadsheetExporter.title = spreadsheetExporter.title.substring(0, spreadsheetExporter.title.indexOf("aaa")) + "AM/PM" + spreadsheetExporter.title.substring(spreadsheetExporter.title.indexOf("aaa") + 3, spreadsheetExporter.title.length());
                            spreadsheetExporter.title = spreadsheetExporter.title.replace("###", "");
                        }
                        // The list is reordered in place, so the caller sees the GroupComparator
                        // order after the task runs.
                        Collections.sort(transactions, new GroupComparator(0));

                        if (exchangeRates != null && exchangeRates.length > 0) {
                            spreadsheetExporter.progressHolder = exchangeRates;
                            spreadsheetExporter.processedCount = 0;
                            spreadsheetExporter.totalCount = transactions.size();
                        }
                        filename = Amounts.concat("by-groups--", new SimpleDateFormat("dd-MM-yyyy--kk-mm-ss").format(new Date()));
                        boolean isPartial = false;
                        boolean isLast;
                        int i = 1;

                        do {
                            List subList;
                            if (transactions.size() > DEFAULT_LIMIT) {
                                subList = transactions.subList(0, DEFAULT_LIMIT);
                                transactions = transactions.subList(DEFAULT_LIMIT, transactions.size());
                                isPartial = true;
                                isLast = false;
                            } else {
                                isLast = true;
                                subList = transactions;
                            }
                            String details = null;
                            if (isPartial) {
                                final Date startDate = new Date(((Transaction) subList.get(0)).dof);
                                final Date endDate = new Date(((Transaction) subList.get(subList.size() - 1)).dof);

                                details = Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(context.getResources().getString(R.string.str_note),
                                        ": ")).append(context.getResources().getString(R.string.str_from_item)).toString(), " ")).append(DisplayHelper.getDateFormat(context).format(startDate)).toString(), " ")).
                                        append(DisplayHelper.getTimeFormat().format(startDate)).toString();

                                if (!isLast) {
                                    details = Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(Amounts.toBuilder(Amounts.concat(details, " ")).
                                            append(context.getResources().getString(R.string.str_to_pt)).toString(), " ")).append(DisplayHelper.getDateFormat(context).format(endDate)).toString(), " ")).append(DisplayHelper.getTimeFormat().format(endDate)).toString();
                                }
                            }
                            try {
                                spreadsheetExporter.exportWorkbook(context, this.items, this.removedIds, groups, subList, filename + (isPartial ? "--" + i++ : "") + ".xls", details);
                            } catch (final IOException innerE) {
                                innerE.printStackTrace();
                                return null;
                            }
                        } while (!isLast);

                        filename = Amounts.concat(filename, ".xls");
                    }
                    return filename;
                }
                // Type 4 returns the text produced by ScriptContext.exportDatabase from a readable
                // database instead of a file name, so onPostExecute shows that text after the
                // saved message.
                if (((Integer) this.login).equals(4)) {
                    try {
                        // The helper is closed in finally whichever path is taken. Any exception,
                        // including one thrown while opening the database, returns null and is
                        // reported as not saved.
                        final SQLiteOpenHelper databaseHelper = new DatabaseHelper((Activity) this.context, 1);
                        try {
                            final SQLiteDatabase database = databaseHelper.getReadableDatabase();

                            final ScriptContext scriptContext = new ScriptContext(17);
                            // The text export is built while the database is open, and only then
                            // is the database closed.
                            final String backupData = scriptContext.exportDatabase((Activity) this.context, database);

                            database.close();
                            return backupData;
                        } finally {
                            databaseHelper.close();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // Unrecognized export types return null, which is shown as not saved.
                return null;
        }
    }

    /**
     * Picks the sender by mode: 0 currency wallets (Account), 1 groups (Category), 2 operations
     * (Transaction), 3 wallets (Purse), and every other value transfers (OperationData). Each
     * sender returns 1 to 5 or null, and handleResult interprets the value.
     */
    public final Integer upload(final String... params) {
        switch (this.mode) {
            case 0:
                return this.uploadCurrencyWallets();
            case 1:
                return this.uploadItemGroups();
            case 2:
                return this.uploadOperations();
            case 3:
                return this.uploadWallets();
            default:
                return this.uploadTransfers();
        }
    }

    /**
     * Sends each Account to the Currwall_change endpoint, one POST per item, and stops at the
     * first status that is neither a skip nor a success. Returns 3 when every item went through,
     * null for a null or empty list, and 5 for a missing context or credentials. Server replies
     * and exceptions give 1, 2, 4 or 5. An account that is not removed needs its wallet to already
     * carry a server id. SyncLogStore entries use kind code 2 here.
     */
    private Integer uploadCurrencyWallets() {
        if (this.context != null) {
            final String login = (String) this.login;

            if (login != null) {
                final String password = (String) this.password;

                // Both credentials must be non-empty. A null or empty password, or an empty login,
                // falls through to return 5, the same code a timeout produces.
                if (password != null && login.length() >= 1 && password.length() >= 1) {
                    // A null or empty item list returns null, which handleResult treats like 2 and
                    // answers by clicking closeButton.
                    if (this.items != null && this.items.size() != 0) {
                        final ItemUtils helper = ItemUtils.INSTANCE_W;

                        // Null entries are skipped. Items are sent in list order; when one returns
                        // a status, the items after it are not sent in this task.
                        for (final Account account : (List<Account>) this.items) {
                            if (account == null) {
                                continue;
                            }
                            try {
                                // Text fields are URL-encoded as UTF-8 and left out of the query
                                // when null. Numeric fields are appended in their toString form.
                                final String encodedDesignation = account.title != null ? URLEncoder.encode(account.title, "UTF-8") : null;

                                final String encodedLogin = this.login != null ? URLEncoder.encode((String) this.login, "UTF-8") : null;
                                // Every field except the password goes in the query string of the
                                // URL from DisplayHelper.getQueryUrl. key is
                                // DisplayHelper.getAppName and os is fixed at 1.
                                String dataToExchange = DisplayHelper.getQueryUrl() + "/Currwall_change";
                                Objects.requireNonNull(helper);
                                dataToExchange += "?login=" + encodedLogin;
                                dataToExchange += "&key=" + DisplayHelper.getAppName(this.context);
                                dataToExchange += "&" + "os" + "=" + 1;

                                if (account.serverId != null) {
                                    dataToExchange += "&id_srv=" + account.serverId;
                                }
                                if (encodedDesignation != null) {
                                    dataToExchange += "&designation=" + encodedDesignation;
                                }
                                if (account.currencyId != null) {
                                    dataToExchange += "&currency_id=" + account.currencyId;
                                }
                                if (account.firstCash != null) {
                                    dataToExchange += "&first_cash=" + account.firstCash;
                                }
                                boolean removeItem = false;

                                // removedIds is scanned linearly for this item's serverId. On the
                                // first match removed=1 is added and the dependency checks below
                                // are skipped. An item without a serverId is never sent as
                                // removed.
                                if (account.serverId != null && this.removedIds != null) {
                                    final Iterator<Long> iterator = this.removedIds.iterator();

                                    while (iterator.hasNext()) {
                                        if (iterator.next().equals(account.serverId)) {
                                            dataToExchange += "&" + "removed" + "=" + 1;
                                            removeItem = true;
                                            break;
                                        }
                                    }
                                }
                                // A kept account needs purseId, currencyId, a stored Purse for
                                // that id and a server id on that Purse. Any gap returns 2 for the
                                // whole run, so wallets have to be synchronized before their
                                // currency wallets.
                                if (!removeItem) {
                                    final Integer walletId = account.purseId;
                                    if (walletId == null) {
                                        return 2;
                                    }
                                    if (account.currencyId == null) {
                                        return 2;
                                    }
                                    // The wallet is looked up through AbstractStyleHolder.getPurse
                                    // using the local purseId, and its serverId is what goes into
                                    // purse_id_srv.
                                    final Purse wallet = AbstractStyleHolder.getPurse(this.context, walletId);

                                    if (wallet == null) {
                                        return 2;
                                    }
                                    if (wallet.serverId == null) {
                                        return 2;
                                    }
                                    dataToExchange += "&purse_id_srv=" + wallet.serverId;
                                }

                                // Each item opens its own connection. The nested finally blocks
                                // close the stream and disconnect even when the reply is skipped
                                // with continue or ends in an early return.
                                final HttpsURLConnection httpsConnection = (HttpsURLConnection) new URL(dataToExchange).openConnection();
                                try {

                                httpsConnection.setRequestMethod("POST");
                                httpsConnection.setDoOutput(true);
                                httpsConnection.setUseCaches(false);
                                httpsConnection.setAllowUserInteraction(false);
                                // Connect and read timeouts are 30 s each. Exceeding either raises
                                // SocketTimeoutException, which the catch maps to 5.
                                httpsConnection.setConnectTimeout(30000);
                                httpsConnection.setReadTimeout(30000);
                                httpsConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                                httpsConnection.connect();
                                // The password travels in the form-encoded request body as
                                // pass=..., encoded as UTF-8 and written after connect.
                                httpsConnection.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));

                                // getResponseCode makes the request complete before any of the
                                // reply is read.
                                int responseCode = httpsConnection.getResponseCode();

                                // HttpURLConnection.getInputStream throws for status 400 and
                                // above, so those replies end in the catch (4, or 5 on a timeout).
                                // The else branch that returns 4 covers the remaining codes other
                                // than 200 and 201.
                                final BufferedInputStream bufferedInputStream = new BufferedInputStream(httpsConnection.getInputStream());
                                try {

                                if (responseCode == 200 || responseCode == 201) {
                                    final BufferedReader bordInput = new BufferedReader(new InputStreamReader(bufferedInputStream, "UTF-8"), 8192);
                                    final StringBuilder contentBuilder = new StringBuilder();
                                    String line;

                                    // The whole body is collected line by line, with a newline
                                    // appended after each line, including the last.
                                    while ((line = bordInput.readLine()) != null) {
                                        contentBuilder.append(line);
                                        contentBuilder.append("\n");
                                    }
                                    bufferedInputStream.close();

                                    String response = contentBuilder.toString();

                                    // The reply is evaluated only when DisplayHelper.hasLoginData
                                    // is true; otherwise the run ends with 5. A body shorter than
                                    // 10 characters, counting the added newlines, returns 4.
                                    if (DisplayHelper.hasLoginData()) {
                                        if (response != null && response.length() >= 10) {
                                            // The body is checked against fixed marker strings in
                                            // this order: the first returns 2, the second returns
                                            // 1, the third skips this item, the fourth means the
                                            // change was accepted, and a body with none of them
                                            // returns 2. Because of this order, a body containing
                                            // both the first and the fourth marker still returns
                                            // 2.
                                            if (DisplayHelper.containsText(response, "Ef*26RpRd!34mi9Odb$@e#R*")) {
                                                return 2;
                                            }
                                            if (DisplayHelper.containsText(response, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) {
                                                return 1;
                                            }

                                            // The skip leaves this item's server id and
                                            // SyncLogStore entries unchanged; the finally blocks
                                            // still close the stream and disconnect before the
                                            // next item.
                                            if (DisplayHelper.containsText(response, "*$N5O2T!*H5A9V35E@*")) {
                                                continue;
                                            } else if (DisplayHelper.containsText(response, "O@#$K$7%#!3fjJ29!jw*")) {
                                                // A new item (not removed and without a serverId)
                                                // takes its id from the reply. The same body that
                                                // holds the accept marker must also parse as a JSON
                                                // array; otherwise the JSONException reaches the
                                                // outer catch and the run returns 4. Every object
                                                // with a usable id_srv overwrites serverId and is
                                                // passed to WalletHelper.updateWallet, so when there
                                                // are several such objects the last one wins.
                                                if (!removeItem && account.serverId == null) {
                                                    // --- получаем id, который присвоил сервер ---
                                                    final JSONArray jsonArrayResponse = new JSONArray(response);

                                                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                                                        final JSONObject jsonObjectResponse = jsonArrayResponse.getJSONObject(i);

                                                        if (jsonObjectResponse != null) {
                                                            try {
                                                                Long receivedServerId = null;
                                                                try {
                                                                    // JSONObject.get throws JSONException for a missing
                                                                    // key, which is caught and treated as no id. A JSON
                                                                    // null, the text null or an empty string also count
                                                                    // as no id. getLong parses the rest, so 57 and "57"
                                                                    // both give 57.
                                                                    if (jsonObjectResponse.get("id_srv") != null &&
                                                                            !"null".equalsIgnoreCase(jsonObjectResponse.get("id_srv").toString()) &&
                                                                            jsonObjectResponse.get("id_srv").toString().length() > 0) {
                                                                        receivedServerId = jsonObjectResponse.getLong("id_srv");
                                                                    }
                                                                } catch (final JSONException innerE) {
                                                                    receivedServerId = null;
                                                                }
                                                                // The SyncLogStore entry for the local id is cleared
                                                                // only after a server id was stored. An object
                                                                // without an id leaves that entry in place.
                                                                if (receivedServerId != null) {
                                                                    account.serverId = receivedServerId;
                                                                    WalletHelper.updateWallet(account, false, this.context);
                                                                    SyncLogStore.clearPendingById(account.id, 2, this.context);
                                                                }
                                                            } catch (final Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Updates to existing accounts and removals clear
                                                    // entries both by server id and by local id, using
                                                    // kind 2.
                                                    SyncLogStore.clearPendingByServerId(account.serverId, 2, this.context);
                                                    SyncLogStore.clearPendingById(account.id, 2, this.context);
                                                }
                                            } else {
                                                // A body without any known marker returns 2, which
                                                // handleResult answers the same way as null, with
                                                // closeButton.
                                                return 2;
                                            }

                                        } else {
                                            return 4;
                                        }

                                    } else {
                                        return 5;
                                    }
                                } else {
                                    return 4;
                                }
                                } finally {
                                    bufferedInputStream.close();
                                }
                                } finally {
                                    httpsConnection.disconnect();
                                }
                            } catch (final Exception e) {
                                // Any exception, whether encoding, JSON or network, ends the run:
                                // 5 when its text names SocketTimeoutException, 4 otherwise.
                                // Server ids already stored for earlier items are kept.
                                final String exception = e.toString();
                                e.printStackTrace();

                                if (DisplayHelper.containsIgnoreCase(exception, "SocketTimeoutException")) {
                                    return 5;
                                }
                                return 4;
                            }
                        }
                        // Reached only after every item was either accepted or skipped.
                        return 3;
                    }
                    return null;
                }
            }
        }
        // Returned for a missing context, a null login, or a null or empty password.
        return 5;
    }

    // Maximum number of operations written to one file.
    private static final int DEFAULT_LIMIT = 400;

    /**
     * Same request and reply handling as uploadCurrencyWallets, sent to Group_change with
     * SyncLogStore kind 1. It never stops for a missing dependency: a parent without a server id
     * only sets missingParent, the group is still sent without id_srv_group, and the run finishes
     * with 4 instead of 3. Categories are reloaded from ExternalStorage after the loop, but not
     * when an early return leaves the method.
     */
    private Integer uploadItemGroups() {
        if (this.context != null) {
            final String login = (String) this.login;

            if (login != null) {
                final String password = (String) this.password;

                // The credential rules match the other senders: an empty login or password falls
                // through to 5, and an empty list returns null.
                if (password != null && login.length() >= 1 && password.length() >= 1) {
                    if (this.items != null && this.items.size() != 0) {
                        final ItemUtils utils = ItemUtils.INSTANCE_W;
                        // Set when a parent group has no server id yet.
                        boolean missingParent = false;

                        for (final Category group : (List<Category>) this.items) {
                            if (group == null) {
                                continue;
                            }
                            try {
                                String encodedDescription = group.description != null ? URLEncoder.encode(group.description, "UTF-8") : null;

                                final String encodedTitle = group.name != null ? URLEncoder.encode(group.name, "UTF-8") : null;

                                final String encodedLogin = this.login != null ? URLEncoder.encode((String) this.login, "UTF-8") : null;

                                String dataToExchange = DisplayHelper.getQueryUrl() + "/Group_change";

                                Objects.requireNonNull(utils);
                                dataToExchange += "?login=" + encodedLogin;
                                dataToExchange += "&key=" + DisplayHelper.getAppName(this.context);
                                dataToExchange += "&" + "os" + "=" + 1;

                                if (group.serverId != null) {
                                    dataToExchange += "&id_srv=" + group.serverId;
                                }
                                if (encodedDescription != null) {
                                    dataToExchange += "&descr=" + encodedDescription;
                                }
                                // iconId is appended on every request, in its string form, even
                                // when no other field is set.
                                dataToExchange += "&" + "iconId" + "=" + group.iconId;

                                if (encodedTitle != null) {
                                    dataToExchange += "&title=" + encodedTitle;
                                }
                                // kind is sent under the parameter name keyId.
                                if (group.kind != null) {
                                    dataToExchange += "&keyId=" + group.kind;
                                }
                                boolean removeItem = false;

                                if (group.serverId != null && this.removedIds != null) {
                                    final Iterator<Long> iterator = this.removedIds.iterator();

                                    while (iterator.hasNext()) {
                                        if (iterator.next().equals(group.serverId)) {
                                            dataToExchange += "&" + "removed" + "=" + 1;
                                            removeItem = true;
                                            break;
                                        }
                                    }
                                }
                                // The parent is looked up in the cached
                                // WalletConstants.categoriesById. A parent that is not found there
                                // adds nothing and does not set missingParent.
                                final Integer parentGroupId = group.parentId;

                                if (parentGroupId != null) {
                                    final Category parentGroup = ItemUtils.getNodeById(parentGroupId, WalletConstants.categoriesById);

                                    if (parentGroup != null) {
                                        if (parentGroup.serverId != null) {
                                            dataToExchange += "&id_srv_group=" + parentGroup.serverId;
                                        } else {
                                            // The flag is never reset, so a single such group
                                            // makes the whole run report 4 even though every group
                                            // was sent.
                                            missingParent = true;
                                        }
                                    }
                                }
                                final HttpsURLConnection httpsConnection = (HttpsURLConnection) new URL(dataToExchange).openConnection();
                                try {

                                httpsConnection.setRequestMethod("POST");
                                httpsConnection.setDoOutput(true);
                                httpsConnection.setUseCaches(false);
                                httpsConnection.setAllowUserInteraction(false);
                                httpsConnection.setConnectTimeout(30000);
                                httpsConnection.setReadTimeout(30000);
                                httpsConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                                httpsConnection.connect();
                                httpsConnection.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));

                                int responseCode = httpsConnection.getResponseCode();

                                final BufferedInputStream processDataInput = new BufferedInputStream(httpsConnection.getInputStream());
                                try {

                                if (responseCode == 200 || responseCode == 201) {
                                    final BufferedReader processDataReader = new BufferedReader(new InputStreamReader(processDataInput, "UTF-8"), 8192);
                                    final StringBuilder dataStringBuilder = new StringBuilder();
                                    String line;

                                    while ((line = processDataReader.readLine()) != null) {
                                        dataStringBuilder.append(line + "\n");
                                    }
                                    processDataInput.close();

                                    String response = dataStringBuilder.toString();

                                    // Reply evaluation matches the account sender: no login data
                                    // gives 5, a short body gives 4, and the markers map to 2, 1,
                                    // skip or accept.
                                    if (DisplayHelper.hasLoginData()) {
                                        if (response != null && response.length() >= 10) {
                                            if (DisplayHelper.containsText(response, "Ef*26RpRd!34mi9Odb$@e#R*")) {
                                                return 2;
                                            }
                                            if (DisplayHelper.containsText(response, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) {
                                                return 1;
                                            }

                                            if (DisplayHelper.containsText(response, "*$N5O2T!*H5A9V35E@*")) {
                                                continue;
                                            } else if (DisplayHelper.containsText(response, "O@#$K$7%#!3fjJ29!jw*")) {
                                                // When accepted, a new group takes the last usable
                                                // id_srv from the JSON array reply, is passed to
                                                // ExternalStorage.updateCategory, and has its kind 1
                                                // log entry cleared.
                                                if (!removeItem && group.serverId == null) {
                                                    final JSONArray jsonArrayResponse = new JSONArray(response);

                                                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                                                        final JSONObject jsonObjectResponse = jsonArrayResponse.getJSONObject(i);

                                                        if (jsonObjectResponse != null) {
                                                            try {
                                                                Long serverId;
                                                                try {
                                                                    serverId = jsonObjectResponse.get("id_srv") != null &&
                                                                            !"null".equalsIgnoreCase(jsonObjectResponse.get("id_srv").toString()) &&
                                                                            jsonObjectResponse.get("id_srv").toString().length() > 0
                                                                            ? jsonObjectResponse.getLong("id_srv")
                                                                            : null;
                                                                } catch (final JSONException innerE) {
                                                                    serverId = null;
                                                                }
                                                                if (serverId != null) {
                                                                    group.serverId = serverId;
                                                                    ExternalStorage.updateCategory(group, false, this.context);
                                                                    SyncLogStore.clearPendingById(group.id, 1, this.context);
                                                                }
                                                            } catch (final Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Existing or removed groups clear their kind 1
                                                    // entries by both server id and local id.
                                                    SyncLogStore.clearPendingByServerId(group.serverId, 1, this.context);
                                                    SyncLogStore.clearPendingById(group.id, 1, this.context);
                                                }
                                            } else {
                                                return 2;
                                            }
                                        } else {
                                            return 4;
                                        }
                                    } else {
                                        return 5;
                                    }
                                } else {
                                    return 4;
                                }
                                } finally {
                                    processDataInput.close();
                                }
                                } finally {
                                    httpsConnection.disconnect();
                                }
                            } catch (final Exception e) {
                                final String exception = e.toString();
                                e.printStackTrace();

                                if (DisplayHelper.containsIgnoreCase(exception, "SocketTimeoutException")) {
                                    return 5;
                                }
                                return 4;
                            }
                        }
                        // The reload runs only on normal completion; every early return skips it.
                        ExternalStorage.reloadCategories(this.context);

                        // Example: five groups, all accepted, one of whose parents had no server
                        // id, gives 4; with every parent synchronized the result is 3.
                        return missingParent ? 4 : 3;
                    }
                    return null;
                }
            }
        }
        return 5;
    }

    /**
     * Sends each Transaction to Operation_change with SyncLogStore kind 3. A kept operation needs
     * a positive purseId and a cash value, otherwise the run stops with 2. An operation whose
     * wallet is missing or not yet on the server is skipped without a status. Group and
     * currency-wallet server ids are added when they are available, and all operations are
     * reloaded through WalletDbUtils after a complete run.
     */
    private Integer uploadOperations() {
        if (this.context != null) {
            final String login = (String) this.login;

            if (login != null) {
                final String password = (String) this.password;

                if (password != null && login.length() >= 1 && password.length() >= 1) {
                    if (this.items != null && this.items.size() != 0) {
                        final ItemUtils itemUtils = ItemUtils.INSTANCE_W;

                        for (final Transaction transaction : (List<Transaction>) this.items) {
                            if (transaction == null) {
                                continue;
                            }
                            try {
                                final String encodedTitle = transaction.title != null ? URLEncoder.encode(transaction.title, "UTF-8") : null;
                                final String encodedDescription = transaction.description != null ? URLEncoder.encode(transaction.description, "UTF-8") : null;
                                final String encodedLogin = this.login != null ? URLEncoder.encode((String) this.login, "UTF-8") : null;

                                String dataToProcess = DisplayHelper.getQueryUrl() + "/Operation_change";

                                Objects.requireNonNull(itemUtils);
                                dataToProcess += "?login=" + encodedLogin;
                                dataToProcess += "&key=" + DisplayHelper.getAppName(this.context);
                                dataToProcess += "&" + "os" + "=" + 1;

                                if (transaction.serverId != null) {
                                    dataToProcess += "&id_srv=" + transaction.serverId;
                                }
                                if (encodedDescription != null) {
                                    dataToProcess += "&descr=" + encodedDescription;
                                }
                                if (encodedTitle != null) {
                                    dataToProcess += "&title=" + encodedTitle;
                                }
                                if (transaction.cash != null) {
                                    dataToProcess += "&cash=" + transaction.cash;
                                }
                                // dof is sent only when positive; zero or a negative value leaves
                                // the parameter out.
                                if (transaction.dof > 0) {
                                    dataToProcess += "&dof=" + transaction.dof;
                                }
                                boolean removeItem = false;

                                if (transaction.serverId != null && this.removedIds != null) {
                                    final Iterator<Long> iterator = this.removedIds.iterator();

                                    while (iterator.hasNext()) {
                                        if (iterator.next().equals(transaction.serverId)) {
                                            dataToProcess += "&" + "removed" + "=" + 1;
                                            removeItem = true;
                                            break;
                                        }
                                    }
                                }

                                // Removed operations skip these dependency checks and are sent
                                // with only their own fields.
                                if (!removeItem) {
                                    final int purseId = transaction.purseId;

                                    // purseId is a primitive int, so an unset purse appears as 0
                                    // or less and stops the run with 2, as does a null cash.
                                    if (purseId >= 1 && transaction.cash != null) {
                                        final Purse wallet = AbstractStyleHolder.getPurse(this.context, purseId);

                                        if (wallet != null && wallet.serverId != null) {
                                            dataToProcess += "&purse_id_srv=" + wallet.serverId;
                                            // groupId and currencyWalletId are looked up through
                                            // ExternalStorage and WalletHelper. If either record
                                            // is missing or has no server id, its parameter is
                                            // simply left out and the operation is still sent.
                                            final Category item = ExternalStorage.getCategory(this.context, transaction.groupId);

                                            if (item != null && item.serverId != null) {
                                                dataToProcess += "&group_id_srv=" + item.serverId;
                                            }
                                            final Account account = WalletHelper.getWallet(this.context, transaction.currencyWalletId);

                                            if (account != null && account.serverId != null) {
                                                dataToProcess += "&currency_wallet_id_srv=" + account.serverId;
                                            }
                                        } else {
                                            // Skipping keeps the rest of the batch going; no
                                            // SyncLogStore entry is cleared for this operation.
                                            continue;
                                        }
                                    } else {
                                        return 2;
                                    }
                                }
                                final HttpsURLConnection httpsConnection = (HttpsURLConnection) new URL(dataToProcess).openConnection();

                                httpsConnection.setRequestMethod("POST");
                                httpsConnection.setDoOutput(true);
                                httpsConnection.setUseCaches(false);
                                httpsConnection.setAllowUserInteraction(false);
                                httpsConnection.setConnectTimeout(30000);
                                httpsConnection.setReadTimeout(30000);
                                httpsConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                                httpsConnection.connect();
                                httpsConnection.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));

                                int responseCode = httpsConnection.getResponseCode();

                                // As in the other senders, status 400 and above makes
                                // getInputStream throw, so the catch decides the result.
                                final BufferedInputStream bufferedInputStream = new BufferedInputStream(httpsConnection.getInputStream());

                                if (responseCode == 200 || responseCode == 201) {
                                    final BufferedReader bordInput = new BufferedReader(new InputStreamReader(bufferedInputStream, "UTF-8"), 8192);
                                    final StringBuilder contentBuilder = new StringBuilder();
                                    String line;

                                    while ((line = bordInput.readLine()) != null) {
                                        contentBuilder.append(line);
                                        contentBuilder.append("\n");
                                    }
                                    bufferedInputStream.close();

                                    String response = contentBuilder.toString();

                                    if (DisplayHelper.hasLoginData()) {
                                        if (response != null && response.length() >= 10) {
                                            if (DisplayHelper.containsText(response, "Ef*26RpRd!34mi9Odb$@e#R*")) {
                                                return 2;
                                            }
                                            if (DisplayHelper.containsText(response, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) {
                                                return 1;
                                            }

                                            if (DisplayHelper.containsText(response, "*$N5O2T!*H5A9V35E@*")) {
                                                continue;
                                            } else if (DisplayHelper.containsText(response, "O@#$K$7%#!3fjJ29!jw*")) {
                                                // New operations take id_srv from the JSON array
                                                // reply, are passed to WalletDbUtils.updateOperation
                                                // and clear their kind 3 entry. Existing or removed
                                                // operations clear entries by server id and by local
                                                // id.
                                                if (!removeItem && transaction.serverId == null) {
                                                    // --- получаем id, который присвоил сервер ---
                                                    final JSONArray jsonArrayResponse = new JSONArray(response);

                                                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                                                        final JSONObject jsonObjectResponse = jsonArrayResponse.getJSONObject(i);

                                                        if (jsonObjectResponse != null) {
                                                            try {
                                                                Long receivedServerId = null;
                                                                try {
                                                                    if (jsonObjectResponse.get("id_srv") != null &&
                                                                            !"null".equalsIgnoreCase(jsonObjectResponse.get("id_srv").toString()) &&
                                                                            jsonObjectResponse.get("id_srv").toString().length() > 0) {
                                                                        receivedServerId = jsonObjectResponse.getLong("id_srv");
                                                                    }
                                                                } catch (final JSONException innerE) {
                                                                    receivedServerId = null;
                                                                }
                                                                if (receivedServerId != null) {
                                                                    transaction.serverId = receivedServerId;
                                                                    WalletDbUtils.updateOperation(transaction, false, this.context);
                                                                    SyncLogStore.clearPendingById(transaction.id, 3, this.context);
                                                                }
                                                            } catch (final Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    SyncLogStore.clearPendingByServerId(transaction.serverId, 3, this.context);
                                                    SyncLogStore.clearPendingById(transaction.id, 3, this.context);
                                                }
                                            } else {
                                                return 2;
                                            }
                                        } else {
                                            return 4;
                                        }
                                    } else {
                                        return 5;
                                    }
                                } else {
                                    return 4;
                                }
                            } catch (final Exception e) {
                                final String exception = e.toString();
                                e.printStackTrace();

                                if (DisplayHelper.containsIgnoreCase(exception, "SocketTimeoutException")) {
                                    return 5;
                                }
                                return 4;
                            }
                        }
                        // Runs only when the loop finishes without returning.
                        WalletDbUtils.loadAllOperations(this.context);
                        return 3;
                    }
                    return null;
                }
            }
        }
        return 5;
    }

    /**
     * Sends each Purse to Purse_change with SyncLogStore kind 3 replaced by kind 0. Wallets depend
     * on no other item, so nothing here returns 2 before the request is made. An exception other
     * than a socket timeout is printed and the loop moves on to the next wallet, so such a run can
     * still end with 3. Wallets are reloaded through AbstractStyleHolder.reload after the loop.
     */
    private Integer uploadWallets() {
        if (this.context != null) {
            final String login = (String) this.login;

            if (login != null) {
                final String password = (String) this.password;

                if (password != null && login.length() >= 1 && password.length() >= 1) {
                    if (this.items != null && this.items.size() != 0) {
                        final ItemUtils itemUtils = ItemUtils.INSTANCE_W;

                        // Null entries are skipped, and wallets are sent in list order.
                        for (final Purse belt : (List<Purse>) this.items) {
                            if (belt == null) {
                                continue;
                            }
                            try {
                                final String encodedDescription = belt.description != null ? URLEncoder.encode(belt.description, "UTF-8") : null;
                                final String encodedTitle = belt.name != null ? URLEncoder.encode(belt.name, "UTF-8") : null;
                                final String encodedLogin = this.login != null ? URLEncoder.encode((String) this.login, "UTF-8") : null;

                                String data = DisplayHelper.getQueryUrl() + "/Purse_change";

                                Objects.requireNonNull(itemUtils);
                                data += "?login=" + encodedLogin;
                                data += "&key=" + DisplayHelper.getAppName(this.context);
                                data += "&" + "os" + "=" + 1;

                                if (belt.serverId != null) {
                                    data += "&id_srv=" + belt.serverId;
                                }
                                if (encodedDescription != null) {
                                    data += "&descr=" + encodedDescription;
                                }
                                // iconId is appended on every request. The opening balance is sent
                                // as firstCash here, while currency wallets send first_cash.
                                data += "&" + "iconId" + "=" + belt.iconId;

                                if (encodedTitle != null) {
                                    data += "&title=" + encodedTitle;
                                }
                                if (belt.firstCash != null) {
                                    data += "&firstCash=" + belt.firstCash;
                                }
                                boolean removeItem = false;

                                if (belt.serverId != null && this.removedIds != null) {
                                    final Iterator<Long> iterator = this.removedIds.iterator();

                                    while (iterator.hasNext()) {
                                        if (iterator.next().equals(belt.serverId)) {
                                            data += "&" + "removed" + "=" + 1;
                                            removeItem = true;
                                            break;
                                        }
                                    }
                                }
                                // There are no dependency checks before the request, so even a
                                // wallet found in removedIds goes straight to the connection.
                                final HttpsURLConnection httpsConnection = (HttpsURLConnection) new URL(data).openConnection();

                                httpsConnection.setRequestMethod("POST");
                                httpsConnection.setDoOutput(true);
                                httpsConnection.setUseCaches(false);
                                httpsConnection.setAllowUserInteraction(false);
                                httpsConnection.setConnectTimeout(30000);
                                httpsConnection.setReadTimeout(30000);
                                httpsConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                                httpsConnection.connect();
                                httpsConnection.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));

                                int responseCode = httpsConnection.getResponseCode();

                                final BufferedInputStream bufferedInputStream = new BufferedInputStream(httpsConnection.getInputStream());

                                if (responseCode == 200 || responseCode == 201) {
                                    final BufferedReader bordInput = new BufferedReader(new InputStreamReader(bufferedInputStream, "UTF-8"), 8192);
                                    final StringBuilder contentBuilder = new StringBuilder();
                                    String line;

                                    while ((line = bordInput.readLine()) != null) {
                                        contentBuilder.append(line + "\n");
                                    }
                                    bufferedInputStream.close();

                                    String response = contentBuilder.toString();

                                    if (DisplayHelper.hasLoginData()) {
                                        if (response != null && response.length() >= 10) {
                                            if (DisplayHelper.containsText(response, "Ef*26RpRd!34mi9Odb$@e#R*")) {
                                                return 2;
                                            }
                                            if (DisplayHelper.containsText(response, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) {
                                                return 1;
                                            }

                                            if (DisplayHelper.containsText(response, "*$N5O2T!*H5A9V35E@*")) {
                                                continue;
                                            } else if (DisplayHelper.containsText(response, "O@#$K$7%#!3fjJ29!jw*")) {
                                                // New wallets store the returned id through
                                                // AbstractStyleHolder.updatePurse; the
                                                // currency-wallet and operation senders later read
                                                // this server id as purse_id_srv.
                                                if (!removeItem && belt.serverId == null) {
                                                    final JSONArray jsonArrayResponse = new JSONArray(response);

                                                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                                                        final JSONObject jsonObjectResponse = jsonArrayResponse.getJSONObject(i);

                                                        if (jsonObjectResponse != null) {
                                                            try {
                                                                Long receivedServerId;
                                                                try {
                                                                    receivedServerId = jsonObjectResponse.get("id_srv") != null &&
                                                                            !"null".equalsIgnoreCase(jsonObjectResponse.get("id_srv").toString()) &&
                                                                            jsonObjectResponse.get("id_srv").toString().length() > 0
                                                                            ? jsonObjectResponse.getLong("id_srv")
                                                                            : null;
                                                                } catch (final JSONException innerE) {
                                                                    receivedServerId = null;
                                                                }
                                                                if (receivedServerId != null) {
                                                                    belt.serverId = receivedServerId;
                                                                    AbstractStyleHolder.updatePurse(belt, false, this.context);
                                                                    SyncLogStore.clearPendingById(belt.id, 0, this.context);
                                                                }
                                                            } catch (final Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Existing or removed wallets clear their kind 0
                                                    // entries by server id and by local id.
                                                    SyncLogStore.clearPendingByServerId(belt.serverId, 0, this.context);
                                                    SyncLogStore.clearPendingById(belt.id, 0, this.context);
                                                }
                                            } else {
                                                return 2;
                                            }
                                        } else {
                                            return 4;
                                        }
                                    } else {
                                        return 5;
                                    }
                                } else {
                                    return 4;
                                }
                            } catch (final Exception e) {
                                // A timeout ends the run with 5; any other exception falls through
                                // to the next wallet without a status.
                                final String exception = e.toString();
                                e.printStackTrace();

                                if (DisplayHelper.containsIgnoreCase(exception, "SocketTimeoutException")) {
                                    return 5;
                                }
                            }
                        }
                        // Runs when the loop completes, including after wallets that failed with a
                        // non-timeout exception.
                        AbstractStyleHolder.reload(this.context);
                        return 3;
                    }
                    return null;
                }
            }
        }
        return 5;
    }

    /**
     * Sends each OperationData, which links two operations by fromId and toId and carries an
     * exchange rate, to Transfer_change with SyncLogStore kind 4. Both linked operations must be
     * synchronized first. A transfer whose source or target operation is missing or lacks a server
     * id is deleted locally through ExternalStorage.deleteTransfer and skipped, while a transfer
     * missing fromId or toId stops the run with 2. As in uploadWallets, non-timeout exceptions
     * move on to the next transfer.
     */
    private Integer uploadTransfers() {
        if (this.context != null) {
            final String login = (String) this.login;

            if (login != null) {
                final String password = (String) this.password;

                if (password != null && login.length() >= 1 && password.length() >= 1) {
                    if (this.items != null && this.items.size() != 0) {
                        final ItemUtils itemUtils = ItemUtils.INSTANCE_W;

                        for (final OperationData transfer : (List<OperationData>) this.items) {
                            if (transfer == null) {
                                continue;
                            }
                            try {
                                final String encodedLogin = this.login != null ? URLEncoder.encode((String) this.login, "UTF-8") : null;

                                String dataToSend = DisplayHelper.getQueryUrl() + "/Transfer_change";

                                Objects.requireNonNull(itemUtils);
                                dataToSend += "?login=" + encodedLogin;
                                dataToSend += "&key=" + DisplayHelper.getAppName(this.context);
                                dataToSend += "&" + "os" + "=" + 1;

                                if (transfer.serverId != null) {
                                    dataToSend += "&id_srv=" + transfer.serverId;
                                }
                                // The exchange rate is sent in its toString form when present; a
                                // transfer has no text fields to encode.
                                if (transfer.exchangeRate != null) {
                                    dataToSend += "&exchange_rate=" + transfer.exchangeRate;
                                }
                                boolean removeItem = false;

                                if (transfer.serverId != null && this.removedIds != null) {
                                    final Iterator<Long> iterator = this.removedIds.iterator();

                                    while (iterator.hasNext()) {
                                        if (iterator.next().equals(transfer.serverId)) {
                                            dataToSend += "&" + "removed" + "=" + 1;
                                            removeItem = true;
                                            break;
                                        }
                                    }
                                }

                                // Removed transfers skip the lookups and are sent with only
                                // id_srv, exchange_rate and removed=1.
                                if (!removeItem) {
                                    final Integer sourceOperationId = transfer.fromId;
                                    final Integer targetOperationId = transfer.toId;

                                    if (sourceOperationId != null && targetOperationId != null) {
                                        final Transaction transferData1 = WalletDbUtils.findOperationById(this.context, sourceOperationId);
                                        // The target is looked up only after the source passes, so
                                        // an unsynchronized source deletes the transfer without
                                        // checking the target.
                                        if (transferData1 != null && transferData1.serverId != null) {
                                            dataToSend += "&operation_id_from=" + transferData1.serverId;
                                            final Transaction transferData2 = WalletDbUtils.findOperationById(this.context, targetOperationId);

                                            if (transferData2 != null && transferData2.serverId != null) {
                                                dataToSend += "&operation_id_to=" + transferData2.serverId;
                                            } else {
                                                // The local transfer is deleted with false as the
                                                // second argument, and no request is sent for it.
                                                ExternalStorage.deleteTransfer(transfer.id, false, this.context);
                                                continue;
                                            }
                                        } else {
                                            ExternalStorage.deleteTransfer(transfer.id, false, this.context);
                                            continue;
                                        }
                                    } else {
                                        // Null ids end the whole run with 2 instead of deleting
                                        // the transfer.
                                        return 2;
                                    }
                                }
                                final HttpsURLConnection httpsConnection = (HttpsURLConnection) new URL(dataToSend).openConnection();
                                try {

                                httpsConnection.setRequestMethod("POST");
                                httpsConnection.setDoOutput(true);
                                httpsConnection.setUseCaches(false);
                                httpsConnection.setAllowUserInteraction(false);
                                httpsConnection.setConnectTimeout(30000);
                                httpsConnection.setReadTimeout(30000);
                                httpsConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                                httpsConnection.connect();
                                httpsConnection.getOutputStream().write(("pass=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));

                                final int responseCode = httpsConnection.getResponseCode();
                                final BufferedInputStream bufferedInputStream = new BufferedInputStream(httpsConnection.getInputStream());
                                try {
                                final BufferedReader bordInput;

                                if (responseCode == 200 || responseCode == 201) {
                                    bordInput = new BufferedReader(new InputStreamReader(bufferedInputStream, "UTF-8"), 8192);
                                    final StringBuilder contentBuilder = new StringBuilder();
                                    String line;

                                    while ((line = bordInput.readLine()) != null) {
                                        contentBuilder.append(line + "\n");
                                    }
                                    bufferedInputStream.close();

                                    String response = contentBuilder.toString();

                                    if (DisplayHelper.hasLoginData()) {
                                        if (response != null && response.length() >= 10) {
                                            if (DisplayHelper.containsText(response, "Ef*26RpRd!34mi9Odb$@e#R*")) {
                                                return 2;
                                            }
                                            if (DisplayHelper.containsText(response, "A9Cf#CwE@p*SdwS_Es*58RuRb14!tf2Ogd$@e#R*")) {
                                                return 1;
                                            }

                                            if (DisplayHelper.containsText(response, "*$N5O2T!*H5A9V35E@*")) {
                                                continue;
                                            } else if (DisplayHelper.containsText(response, "O@#$K$7%#!3fjJ29!jw*")) {
                                                // New transfers store their id through
                                                // ExternalStorage.updateTransfer and clear their
                                                // kind 4 entry. Existing or removed transfers clear
                                                // entries by server id and by local id.
                                                if (!removeItem && transfer.serverId == null) {
                                                    // --- получаем id, который присвоил сервер ---
                                                    final JSONArray jsonArrayResponse = new JSONArray(response);

                                                    for (int i = 0; i < jsonArrayResponse.length(); i++) {
                                                        final JSONObject jsonObjectResponse = jsonArrayResponse.getJSONObject(i);

                                                        if (jsonObjectResponse != null) {
                                                            try {
                                                                Long serverId = null;
                                                                try {
                                                                    if (jsonObjectResponse.get("id_srv") != null &&
                                                                            !"null".equalsIgnoreCase(jsonObjectResponse.get("id_srv").toString()) &&
                                                                            jsonObjectResponse.get("id_srv").toString().length() > 0) {
                                                                        serverId = jsonObjectResponse.getLong("id_srv");
                                                                    }
                                                                } catch (final JSONException innerE) {
                                                                    serverId = null;
                                                                }
                                                                if (serverId != null) {
                                                                    transfer.serverId = serverId;
                                                                    ExternalStorage.updateTransfer(transfer, false, this.context);
                                                                    SyncLogStore.clearPendingById(transfer.id, 4, this.context);
                                                                }
                                                            } catch (final Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    SyncLogStore.clearPendingByServerId(transfer.serverId, 4, this.context);
                                                    SyncLogStore.clearPendingById(transfer.id, 4, this.context);
                                                }
                                            } else {
                                                return 2;
                                            }
                                        } else {
                                            return 4;
                                        }
                                    } else {
                                        return 5;
                                    }
                                } else {
                                    return 4;
                                }
                                } finally {
                                    bufferedInputStream.close();
                                }
                                } finally {
                                    httpsConnection.disconnect();
                                }
                            } catch (final Exception e) {
                                final String exception = e.toString();
                                e.printStackTrace();

                                if (DisplayHelper.containsIgnoreCase(exception, "SocketTimeoutException")) {
                                    return 5;
                                }
                            }
                        }
                        // Reloaded only after a complete pass.
                        ExternalStorage.reloadTransfers(this.context);
                        return 3;
                    }
                    return null;
                }
            }
        }
        return 5;
    }

    /**
     * Runs on the main thread with the result of doInBackground: an Integer status in modes 0 to 4
     * and a String in export mode. The export branch first clicks closeButton, then shows a dialog
     * with str_file_saved followed by the result text, or str_file_not_saved when the result is
     * null, passing confirmButton to the dialog helper.
     */
    @Override
    public final void onPostExecute(final Object data) {
        // Each synchronization mode passes its status to handleResult unchanged; only the export
        // branch handles the result itself.
        switch (this.mode) {
            case 0:
                this.handleResult((Integer) data);
                break;
            case 1:
                this.handleResult((Integer) data);
                break;
            case 2:
                this.handleResult((Integer) data);
                break;
            case 3:
                this.handleResult((Integer) data);
                break;
            case 4:
                this.handleResult((Integer) data);
                break;
            default: // export to files
                final String filePath = (String) data;

                if (this.closeButton != null) {
                    this.closeButton.performClick();
                }
                final Activity context = (Activity) this.context;
                // For type 0 with 950 operations the dialog shows the saved string followed by
                // all-data--<time>.xls; for type 4 it shows the database export text itself.
                DisplayHelper.showMessageDialog(context, filePath != null ? DisplayHelper.getStringResource(context, R.string.str_file_saved) + " " + filePath : DisplayHelper.getStringResource(context, R.string.str_file_not_saved), this.confirmButton, true);

                if (this.progressIcon != null) {
                    ((ImageView) this.progressIcon).clearAnimation();
                    ((ImageView) this.progressIcon).setVisibility(View.INVISIBLE);
                }
        }
    }

    /**
     * Called instead of onPostExecute after the task is cancelled. Synchronization modes react as
     * they do to status 4, by clicking retryButton. The export mode hides the progress icon, then
     * clicks closeButton followed by confirmButton, and shows no dialog.
     */
    @Override
    public final void onCancelled() {
        switch (this.mode) {
            case 0:
                if (this.retryButton != null) {
                    ((Button) this.retryButton).performClick();
                }
                break;
            case 1:
                if (this.retryButton != null) {
                    ((Button) this.retryButton).performClick();
                }
                break;
            case 2:
                if (this.retryButton != null) {
                    ((Button) this.retryButton).performClick();
                }
                break;
            case 3:
                if (this.retryButton != null) {
                    ((Button) this.retryButton).performClick();
                }
                break;
            case 4:
                if (this.retryButton != null) {
                    ((Button) this.retryButton).performClick();
                }
                break;
            // Here closeButton is clicked before confirmButton, mirroring the order onPostExecute
            // uses before its dialog.
            default: // export to files
                if (this.progressIcon != null) {
                    ((ImageView) this.progressIcon).clearAnimation();
                    ((ImageView) this.progressIcon).setVisibility(View.INVISIBLE);
                }
                if (this.closeButton != null) {
                    this.closeButton.performClick();
                }
                if (this.confirmButton != null) {
                    this.confirmButton.performClick();
                }
        }
    }

    /**
     * Turns a sync status into a button click, and the five mode branches are identical. null or 2
     * clicks closeButton, 1 clicks progressIcon, 3 clicks confirmButton, 4 clicks retryButton and
     * 5 clicks dismissButton; any other value clicks nothing. For example, a timeout returns 5, so
     * dismissButton is clicked. Buttons that are null are skipped. A change to one branch must be
     * repeated in the others to keep the modes consistent.
     */
    public final void handleResult(final Integer data) {

        switch (this.mode) {
            case 0:
                // null and 2 are tested together first, so both reach the closeButton branch at
                // the end.
                if (data != null && !data.equals(2)) {
                    if (data.equals(4)) {
                        if (this.retryButton != null) {
                            ((Button) this.retryButton).performClick();
                        }
                    } else if (data.equals(1)) {
                        // progressIcon is cast to Button here; the synchronization constructor
                        // receives a Button for it.
                        if (this.progressIcon != null) {
                            ((Button) this.progressIcon).performClick();
                        }
                    } else if (data.equals(3)) {
                        if (this.confirmButton != null) {
                            this.confirmButton.performClick();
                        }
                    } else if (data.equals(5)) {
                        if (this.dismissButton != null) {
                            ((Button) this.dismissButton).performClick();
                        }
                    }
                } else if (this.closeButton != null) {
                    this.closeButton.performClick();
                }
                break;
            case 1:
                if (data != null && !data.equals(2)) {
                    if (data.equals(4)) {
                        if (this.retryButton != null) {
                            ((Button) this.retryButton).performClick();
                        }
                    } else if (data.equals(1)) {
                        if (this.progressIcon != null) {
                            ((Button) this.progressIcon).performClick();
                        }
                    } else if (data.equals(3)) {
                        if (this.confirmButton != null) {
                            this.confirmButton.performClick();
                        }
                    } else if (data.equals(5)) {
                        if (this.dismissButton != null) {
                            ((Button) this.dismissButton).performClick();
                        }
                    }
                } else if (this.closeButton != null) {
                    this.closeButton.performClick();
                }
                break;
            case 2:
                if (data != null && !data.equals(2)) {
                    if (data.equals(4)) {
                        if (this.retryButton != null) {
                            ((Button) this.retryButton).performClick();
                        }
                    } else if (data.equals(1)) {
                        if (this.progressIcon != null) {
                            ((Button) this.progressIcon).performClick();
                        }
                    } else if (data.equals(3)) {
                        if (this.confirmButton != null) {
                            this.confirmButton.performClick();
                        }
                    } else if (data.equals(5)) {
                        if (this.dismissButton != null) {
                            ((Button) this.dismissButton).performClick();
                        }
                    }
                } else if (this.closeButton != null) {
                    this.closeButton.performClick();
                }
                break;
            case 3:
                if (data != null && !data.equals(2)) {
                    if (data.equals(4)) {
                        if (this.retryButton != null) {
                            ((Button) this.retryButton).performClick();
                        }
                    } else if (data.equals(1)) {
                        if (this.progressIcon != null) {
                            ((Button) this.progressIcon).performClick();
                        }
                    } else if (data.equals(3)) {
                        if (this.confirmButton != null) {
                            this.confirmButton.performClick();
                        }
                    } else if (data.equals(5)) {
                        if (this.dismissButton != null) {
                            ((Button) this.dismissButton).performClick();
                        }
                    }
                } else if (this.closeButton != null) {
                    this.closeButton.performClick();
                }
                break;
            // default covers mode 4 and any other mode value passed to this public method.
            default:
                if (data != null && !data.equals(2)) {
                    if (data.equals(4)) {
                        if (this.retryButton != null) {
                            ((Button) this.retryButton).performClick();
                        }
                    } else if (data.equals(1)) {
                        if (this.progressIcon != null) {
                            ((Button) this.progressIcon).performClick();
                        }
                    } else if (data.equals(3)) {
                        if (this.confirmButton != null) {
                            this.confirmButton.performClick();
                        }
                    } else if (data.equals(5)) {
                        if (this.dismissButton != null) {
                            ((Button) this.dismissButton).performClick();
                        }
                    }
                } else if (this.closeButton != null) {
                    this.closeButton.performClick();
                }
                break;
        }
    }

}
