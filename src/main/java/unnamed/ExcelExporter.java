/*
 * Builds an HSSF spreadsheet report from accounts, purses, categories and transactions, writes it
 * to the export directory and hands the file to FileShare. exportReport first folds each account's
 * transactions into a parent account found through the group map and gathers leftovers under a
 * synthetic account with id -1. It then creates the shared cell styles, a summary sheet with one
 * row per group, and one detail sheet per group. addImageCell picks an icon source, addItemIcon
 * and addResourceIcon turn it into a Bitmap, and addBitmap stores it as a PNG picture, with -1
 * meaning failure throughout.
 */
package unnamed;

import my.wallets.lite.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;

public final class ExcelExporter {
    public DispatchWrapper styleLookup;
    public IconHelper tagIndex;
    public AdImageLoader photoIndex;
    /**
     * When non-null and non-empty, element 0 receives the running export percentage computed from
     * processedCount and totalCount.
     */
    public double[] progressBar;
    /**
     * Counts detail rows written; exportReport only increments it, so it keeps growing across
     * exports unless the caller clears it.
     */
    public double processedCount = 0;
    /**
     * Denominator of the percentage, which exportReport only reads, so the caller must set it; at
     * 0 the double division gives Infinity.
     */
    public double totalCount = 0;
    /**
     * Used for resources, labels and directory lookups in place of the activity argument, and
     * dereferenced directly when naming summary rows, so it must be set before exporting.
     */
    public Activity context;
    /**
     * Icons directory, resolved lazily by addItemIcon on first use and reused by later calls.
     */
    public File photoDir;
    /**
     * Format pattern applied to the date column through dateStyle.
     */
    public String amountFormat;

    /**
     * Returns a workbook picture index for a purse or tag icon, or -1. When both items are given,
     * iconItem decides. A zero version or group sends resId to addResourceIcon; otherwise the icon
     * is read from the icons directory or downloaded.
     */
    public final int addItemIcon(HSSFWorkbook book, WalletIconType iconItem, ShopItem tagItem)
    {
        if (iconItem == null && tagItem == null) {
            return -1;
        }
        // The ternary checks iconItem's version when present, else tagItem's group; tagItem cannot
        // be null in that branch because the both-null case already returned.
        if (iconItem != null ? iconItem.version == 0 : tagItem.group == 0) {
            return addResourceIcon(book, iconItem != null ? iconItem.resId : tagItem.resId);
        }
        try {
            final String iconFileName = iconItem != null ? iconItem.fileName() : tagItem.getFileName();
            // Load from local cache
            if (photoDir == null) {
                String basePath = WebBridge.getIconsDir(context);
                // Without an icons directory there is nothing to read, and photoDir stays null so
                // the next call tries the lookup again.
                if (basePath == null) {
                    return -1;
                }
                photoDir = new File(basePath);
            }
            Bitmap bmp;
            File image = new File(photoDir, iconFileName);
            if (image.exists()) {
                // decodeFile returns null for an unreadable image, which addBitmap turns into -1.
                bmp = BitmapFactory.decodeFile(image.getAbsolutePath());
            }
            // Download from the icon URL
            else {
                String iconUrl = DisplayHelper.buildImageUrl(context, tagItem, iconItem);
                ImageDownloadTask task = new ImageDownloadTask(context, (LinearLayout) null, iconItem, tagItem, (Button) null);
                // get with a timeout blocks this thread for at most 2 seconds; a timeout,
                // interruption or task failure throws and is caught below, giving -1.
                bmp = task.execute(iconUrl).get(2_000, TimeUnit.MILLISECONDS);
            }
            return addBitmap(book, bmp); // convert the bitmap to a drawing layer image
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns without writing anything when the export directory is unavailable. A non-null
     * filePath becomes a title row on every sheet, and fileName names the output file. Write
     * failures are rethrown as IOException after the stream and workbook are closed.
     */
    public final void exportReport(
            Activity activity,
            List<Purse> purses,
            List<Account> accounts,
            List<Category> categories,
            List<Transaction> filteredTransactions,
            String fileName,
            String filePath
            ) throws IOException {
        // Include transactions from sub accounts to the most specific parent accounts
        String basePath = WebBridge.getExportDir(context);
        if (basePath == null) {
            return;
        }
        // Maps each parent account id to its child ids; the loop below pre-creates an empty list
        // for every parent id that resolves to an account, so such parents get a group even
        // without transactions of their own.
        SparseArray<List<Integer>> mappings = AppHelper.buildSparseGroupMap(accounts);
        Map<Account, List<Transaction>> groups = new HashMap<>();
        for (int i = 0; i < mappings.size(); i++) {
            int parentId = mappings.keyAt(i);
            Account parent = AppHelper.findItemById(parentId, accounts);
            if (parent == null) {
                continue;
            }
            groups.put(parent, new ArrayList<>()); // add to HashMap
        }
        for (Account child : accounts) {
            List<Transaction> transactions = ItemUtils.filterExcludingMappings(child.id, filteredTransactions, accounts);
            if (transactions == null) { // no transactions
                continue;
            }
            // An account that is itself a group key keeps its own transactions; otherwise the
            // child lists are scanned in ascending key order, as SparseArray keeps keys sorted,
            // and the first parent listing this id takes them.
            Account existing = groups.containsKey(child) ? child : null;
            if (existing == null) {
                for (int i = 0; i < mappings.size(); i++) {
                    int parentId = mappings.keyAt(i);
                    List<Integer> children = mappings.get(parentId);
                    if (children == null) {
                        continue;
                    }
                    for (Integer childId : children) {
                        if (childId != null && childId.equals(child.id)) {
                            existing = AppHelper.findItemById(parentId, accounts);
                            break;
                        }
                    }
                    if (existing != null) { // we have the most specific parent
                        break;
                    }
                }
            }
            // Accounts listed under no parent form their own group. For example, child 7 listed
            // under parent 3 adds its transactions to group 3, while account 9, listed nowhere,
            // gets group 9.
            Account parent = existing != null ? existing : child;
            // get returns null for a group not seen yet, so a fresh list is created and stored;
            // otherwise the transactions are appended.
            List<Transaction> parentTransactions = groups.get(parent);
            if (parentTransactions == null) {
                parentTransactions = new ArrayList<>();
                parentTransactions.addAll(transactions);
                groups.put(parent, parentTransactions);
            } else {
                parentTransactions.addAll(transactions);
            }
        }

        // Create a list with all assigned transactions
        List<Integer> assignedTransactions = new ArrayList<>();
        // Collects ids of grouped transactions; null entries and ids below 1 are left out here and
        // also skipped in the next loop, so they appear on no sheet.
        for (Account parent : groups.keySet()) {
            List<Transaction> children = groups.get(parent);
            if (children != null) {
                for (Transaction tx : children) {
                    if (tx != null && tx.id > 0) {
                        assignedTransactions.add(tx.id);
                    }
                }
            }
        }

        // Create a list with unassigned transactions
        List<Transaction> unassigned = new ArrayList<>();
        for (Transaction tx : filteredTransactions) {
            if (tx == null || tx.id < 1) {
                continue;
            }
            boolean assigned = false;
            // Linear membership check, so cost grows with the number of filtered transactions
            // times the number of assigned ids.
            for (Integer childId : assignedTransactions) {
                if (childId.equals(tx.id)) {
                    assigned = true;
                    break;
                }
            }
            if (!assigned) {
                unassigned.add(tx);
            }
        }
        // Leftover transactions go to a synthetic account with id -1 and an empty title; the
        // summary sums every purse for it, and its detail sheet is named with the AncestorsAll
        // string.
        if (unassigned.size() > 0) {
            Account unassignedAcc = new Account();
            unassignedAcc.id = -1;
            unassignedAcc.title = "";
            groups.put(unassignedAcc, unassigned);
        }

        HSSFWorkbook book = new HSSFWorkbook();
        HSSFPalette entryEditor = book.getCustomPalette();

        // Overrides palette slots 45 to 50 with custom RGB colours that the styles below refer to
        // by index; the byte casts wrap values above 127 to negatives, which keep the same 0 to
        // 255 bit pattern.
        entryEditor.setColorAtIndex((short)45, (byte)149, (byte)179, (byte)215); // Blue background
        entryEditor.setColorAtIndex((short)46, (byte)79, (byte)129, (byte)189); // Darker Blue for header
        entryEditor.setColorAtIndex((short)47, (byte)216, (byte)228, (byte)188); // Green
        entryEditor.setColorAtIndex((short)48, (byte)230, (byte)184, (byte)183); // Red background
        entryEditor.setColorAtIndex((short)49, (byte)220, (byte)230, (byte)241); // Very Light blue
        entryEditor.setColorAtIndex((short)50, (byte)64, (byte)64, (byte)64); // Dark grey

        HSSFFont fontHeader = book.createFont();
        fontHeader.setColor((short) 9);

        HSSFFont fontBody = book.createFont();
        fontBody.setColor((short) 50); // Dark grey

        // Styles live in fields so every row below shares one instance per kind; they belong to
        // this workbook and are recreated on each export.
        headerStyle = book.createCellStyle();
        headerStyle.setAlignment(HorizontalAlignment.CENTER);
        headerStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        headerStyle.setFillForegroundColor((short)46);
        headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        headerStyle.setFont(fontHeader);

        incomeStyle = book.createCellStyle();
        incomeStyle.setAlignment(HorizontalAlignment.LEFT);
        incomeStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        incomeStyle.setFillForegroundColor((short)45);
        incomeStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        incomeStyle.setFont(fontBody);

        positiveAmountStyle = book.createCellStyle();
        positiveAmountStyle.setAlignment(HorizontalAlignment.RIGHT);
        positiveAmountStyle.setFillForegroundColor((short)47);
        positiveAmountStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        HSSFDataFormat records = book.createDataFormat();
        // #,##0.## groups thousands and shows at most two decimals, so 1234.567 displays as
        // 1,234.57.
        positiveAmountStyle.setDataFormat(records.getFormat("#,##0.##"));
        positiveAmountStyle.setFont(fontBody);

        negativeAmountStyle = book.createCellStyle();
        negativeAmountStyle.setAlignment(HorizontalAlignment.RIGHT);
        negativeAmountStyle.setFillForegroundColor((short)48);
        negativeAmountStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        negativeAmountStyle.setDataFormat(records.getFormat("#,##0.##"));
        negativeAmountStyle.setFont(fontBody);

        textStyle = book.createCellStyle();
        textStyle.setFont(fontBody);

        HSSFDataFormat dateFormat = records;
        dateStyle = book.createCellStyle();
        // Dates are stored as Date values and rendered through the pattern held in amountFormat.
        dateStyle.setDataFormat(dateFormat.getFormat(amountFormat));
        dateStyle.setFont(fontBody);

        // Accounts for the per-account sheets
        List<Account> accountsList = new ArrayList<>();
        for (Account parent : groups.keySet()) {
            accountsList.add(parent);
        }
        // Detail sheets follow CurrencyComparator(1) order, while the summary rows below use
        // CurrencyComparator(2).
        Collections.sort(accountsList, new CurrencyComparator(1));

        String sheetName = ItemUtils.sanitizeFileName(activity.getResources().getString(R.string.ReportSheetInvoices));
        // The summary sheet is created before any detail sheet, so it becomes the first tab.
        HSSFSheet sheet1 = book.createSheet(sheetName);

        // Create the main report page
        int startPosition = 0;
        // With a filePath, row 0 becomes a title row filled with incomeStyle across columns 0 to
        // 5, and everything below shifts down by one row.
        if (filePath != null) {
            HSSFRow row = sheet1.createRow(startPosition);
            // Row heights are in twentieths of a point: 400 is 20 pt, and the 360 used for data
            // rows is 18 pt.
            row.setHeight((short) 400);
            HSSFCell titleCell = row.createCell(0);
            titleCell.setCellStyle(incomeStyle);
            titleCell.setCellValue(filePath);
            short index = 1;
            while (index < 6) {
                HSSFCell cell = row.createCell(index);
                cell.setCellStyle(incomeStyle);
                index++;
            }
            startPosition++;
        }

        HSSFRow headerRow = sheet1.createRow(startPosition++);
        headerRow.setHeight((short) 400);

        // Widths are in 1/256 of a character: 862 gives about 3 characters for the icon column,
        // 8620 about 34.
        sheet1.setColumnWidth(0, 862);
        sheet1.setColumnWidth(1, 8620);
        sheet1.setColumnWidth(2, 6465);
        sheet1.setColumnWidth(3, 6465);
        sheet1.setColumnWidth(4, 6465);
        sheet1.setColumnWidth(5, 4310);

        // Header labels
        HSSFCell headerCell = headerRow.createCell(0);
        // Column 0 has an empty header because it holds only the currency icon.
        headerCell.setCellValue("");
        headerCell.setCellStyle(headerStyle);
        HSSFCell headerCell1 = headerRow.createCell(1);
        Amounts.setLabel(context, R.string.Purse, headerCell1);
        headerCell1.setCellStyle(headerStyle);
        HSSFCell headerCell2 = headerRow.createCell(2);
        Amounts.setLabel(context, R.string.ReportExpense, headerCell2);
        headerCell2.setCellStyle(headerStyle);
        HSSFCell headerCell3 = headerRow.createCell(3);
        Amounts.setLabel(context, R.string.ReportIncome, headerCell3);
        headerCell3.setCellStyle(headerStyle);
        HSSFCell headerCell4 = headerRow.createCell(4);
        Amounts.setLabel(context, R.string.ReportTotal, headerCell4);
        headerCell4.setCellStyle(headerStyle);
        HSSFCell headerCell5 = headerRow.createCell(5);
        Amounts.setLabel(context, R.string.AccountNotes, headerCell5);
        headerCell5.setCellStyle(headerStyle);

        // Accounts for the summary sheet
        List<Account> sortedAccounts = new ArrayList<>();
        for (Account parent : groups.keySet()) {
            sortedAccounts.add(parent);
        }
        Collections.sort(sortedAccounts, new CurrencyComparator(2));

        // One summary row per account
        double transactionSum;
        for (Account parent : sortedAccounts) {
            HSSFRow row = sheet1.createRow(startPosition++);
            row.setHeight((short)360);

            // Assign category image
            CurrencyInfo symbol3 = CurrencyLookup.findById(parent.currencyId);
            Integer symbolId = symbol3 != null ? symbol3.iconResId : null;
            if (symbolId != null) {
                // startPosition was already incremented for this row, so startPosition - 1 to
                // startPosition anchors the icon on the current row, across columns 0 to 1.
                addImageCell(
                        book,
                        sheet1,
                        symbolId,
                        null,
                        null,
                        startPosition - 1,
                        startPosition,
                        0,
                        1
                );
            }

            // Account name
            String accountName;
            if (symbol3 != null) {
                // A nameResId selects the localized name, otherwise the raw title is used;
                // accounts whose currency is not found get the AncestorsAll label.
                accountName = symbol3.nameResId == null ? symbol3.title : context.getResources().getString(symbol3.nameResId); // localized name
            } else {
                accountName = context.getResources().getString(R.string.AncestorsAll);
            }

            HSSFCell cell2 = row.createCell(1);
            cell2.setCellStyle(textStyle);
            cell2.setCellValue(accountName != null ? accountName : "");

            transactionSum = 0;
            List<Transaction> transactions = groups.get(parent);

            if (transactions != null) {
                // Adds the four entries from sumByCategory, skipping nulls; for example 500, -120,
                // null and -30 give 350. Column 2 stays empty when the group has no transaction
                // list.
                Double[] expenses = ItemUtils.sumByCategory(transactions);
                if (expenses[0] != null) {
                    transactionSum += expenses[0];
                }
                if (expenses[1] != null) {
                    transactionSum += expenses[1];
                }
                if (expenses[2] != null) {
                    transactionSum += expenses[2];
                }
                if (expenses[3] != null) {
                    transactionSum += expenses[3];
                }

                HSSFCell cell3 = row.createCell(2);
                // Zero counts as positive, so a sum of 0 gets the green style.
                if (transactionSum >= 0) {
                    cell3.setCellStyle(positiveAmountStyle);
                } else {
                    cell3.setCellStyle(negativeAmountStyle);
                }
                cell3.setCellValue(transactionSum);
            }

            // Column 3 sums firstCash: over the child accounts for a parent with children (the
            // parent's own firstCash is not added), over the account itself when it has none, and
            // over every purse for a null id or the synthetic id -1.
            Double changesSum = 0d;
            // A real account
            if (parent.id != null && !parent.id.equals(-1)) {
                // The account has child accounts
                if (mappings.indexOfKey(parent.id) >= 0) {
                    List<Integer> children = mappings.get(parent.id);
                    if (children != null) {
                        for (Integer childId : children) {
                            if (childId == null) {
                                continue;
                            }
                            Account child = AppHelper.findItemById(childId, accounts);
                            if (child != null && child.firstCash != null) {
                                changesSum = Amounts.addAmount(child.firstCash, changesSum);
                            }
                        }
                    }
                }
                // No child accounts
                else {
                    if (parent.firstCash != null) {
                        changesSum = Amounts.addAmount(parent.firstCash, changesSum);
                    }
                }
            }
            // Otherwise include all the existing purses
            else {
                for (Purse purse : purses) {
                    if (purse == null) {
                        continue;
                    }
                    if (purse.firstCash != null) {
                        changesSum = Amounts.addAmount(purse.firstCash, changesSum);
                    }
                }
            }

            HSSFCell totalCell = row.createCell(3);
            if (changesSum >= 0) {
                totalCell.setCellStyle(positiveAmountStyle);
            } else {
                totalCell.setCellStyle(negativeAmountStyle);
            }
            totalCell.setCellValue(changesSum);

            // Column 4 adds columns 3 and 2; when column 2 was left empty transactionSum is still
            // 0, so the total equals changesSum.
            double totalSum = changesSum + transactionSum;
            HSSFCell totalColumnCell = row.createCell(4);
            if (totalSum >= 0) {
                totalColumnCell.setCellStyle(positiveAmountStyle);
            } else {
                totalColumnCell.setCellStyle(negativeAmountStyle);
            }
            totalColumnCell.setCellValue(totalSum);

            HSSFCell noteCell = row.createCell(5);
            noteCell.setCellStyle(textStyle);
            noteCell.setCellValue(parent.title != null ? parent.title : "");
        }


        // Names already used, compared case-insensitively, so each detail sheet gets a distinct
        // name.
        List<String> existingNames = new ArrayList<>();
        existingNames.add(sheet1.getSheetName()); // summary sheet name

        // One sheet per account
        for (Account parent : accountsList) {
            List<Transaction> transactions = groups.get(parent);

            String sheetTitle = parent.title;
            if (sheetTitle == null) {
                sheetTitle = "";
            }
            // A null or empty title, as on the synthetic account, falls back to the AncestorsAll
            // string.
            if (sheetTitle.length() < 1) {
                sheetTitle = activity.getResources().getString(R.string.AncestorsAll);
            }

            int i = 1;
            String prevName = sheetTitle;

            // Sheet names must be unique
            while (true) {
                boolean found = false;
                for (String name : existingNames) {
                    if (name.equalsIgnoreCase(sheetTitle)) {
                        found = true;
                        break;
                    }
                }
                // Name is OK, finish this iteration
                if (!found) {
                    break;
                }
                // Switch to the next numbered name
                if (i > 1) {
                    sheetTitle = prevName + " \u2116" + i;
                }
                i++;
            }

            HSSFSheet sheet = book.createSheet(ItemUtils.sanitizeFileName(sheetTitle));
            // Each detail sheet restarts at row 0, reusing the startPosition variable from the
            // summary sheet.
            startPosition = 0;

            if (filePath != null) {
                HSSFRow row = sheet.createRow(startPosition);
                row.setHeight((short) 400);
                HSSFCell titleCell = row.createCell(0);
                titleCell.setCellStyle(incomeStyle);
                titleCell.setCellValue(filePath);
                short index = 1;
                // Here the title row spans columns 0 to 7, matching the eight detail columns.
                while (index < 8) {
                    HSSFCell cell = row.createCell(index);
                    cell.setCellStyle(incomeStyle);
                    index++;
                }
                startPosition++;
            }

            HSSFRow headerRow2 = sheet.createRow(startPosition++);
            headerRow2.setHeight((short) 400);

            sheet.setColumnWidth(0, 7327); // Amount
            sheet.setColumnWidth(1, 2883); // Account
            sheet.setColumnWidth(2, 862); // Purse icon
            sheet.setColumnWidth(3, 8620); // Purse name
            sheet.setColumnWidth(4, 862); // Category icon
            sheet.setColumnWidth(5, 8620); // Category name
            sheet.setColumnWidth(6, 6465); // Date
            sheet.setColumnWidth(7, 12930); // Note

            // Header labels
            HSSFCell cell = headerRow2.createCell(0);
            Amounts.setLabel(context, R.string.Sum, cell);
            cell.setCellStyle(headerStyle);
            HSSFCell cell4 = headerRow2.createCell(1);
            Amounts.setLabel(context, R.string.TransactionLinkType, cell4);
            cell4.setCellStyle(headerStyle);
            HSSFCell cell5 = headerRow2.createCell(2);
            cell5.setCellValue("");
            cell5.setCellStyle(headerStyle);
            HSSFCell cell1 = headerRow2.createCell(3);
            Amounts.setLabel(context, R.string.Category, cell1);
            cell1.setCellStyle(headerStyle);
            HSSFCell cell6 = headerRow2.createCell(4);
            cell6.setCellValue("");
            cell6.setCellStyle(headerStyle);
            HSSFCell cell7 = headerRow2.createCell(5);
            Amounts.setLabel(context, R.string.Tag, cell7);
            cell7.setCellStyle(headerStyle);
            HSSFCell cell2 = headerRow2.createCell(6);
            Amounts.setLabel(context, R.string.Deadline, cell2);
            cell2.setCellStyle(headerStyle);
            HSSFCell cell3 = headerRow2.createCell(7);
            Amounts.setLabel(context, R.string.export_col_description, cell3);
            cell3.setCellStyle(headerStyle);

            // A group without a transaction list still gets a sheet with only headers, and its
            // name is recorded before moving on.
            if (transactions == null) {
                existingNames.add(sheet.getSheetName());
                continue;
            }

            // Sorts the list stored in groups in place.
            Collections.sort(transactions, new CurrencyComparator(3));

            // Now process the filtered transactions
            for (int y = 0; y < transactions.size(); y++) {
                if (progressBar != null && progressBar.length > 0) {
                    // Uses the running count over all sheets; for example, totalCount 200 and the
                    // 50th row give 25.0.
                    progressBar[0] = 100 * ++processedCount / totalCount;
                }
                Transaction tx = transactions.get(y);
                // Rows are placed at startPosition + y, so a null transaction leaves an empty row
                // with only its height set and later rows keep their positions.
                HSSFRow row = sheet.createRow(startPosition + y);
                row.setHeight((short) 360);

                if (tx != null) {
                    Purse purseItem = DispatchWrapper.findById(tx.purseId, purses);
                    Category tagItem = ItemUtils.findCategoryById(tx.groupId, categories);
                    double amount = tx.cash != null ? tx.cash : 0;

                    HSSFCell amountCell = row.createCell(0);
                    if (amount >= 0) {
                        amountCell.setCellStyle(positiveAmountStyle);
                    } else {
                        amountCell.setCellStyle(negativeAmountStyle);
                    }
                    amountCell.setCellValue(amount);

                    HSSFCell accountCell = row.createCell(1);
                    accountCell.setCellStyle(textStyle);
                    accountCell.setCellValue(parent.title != null ? parent.title : "");

                    // Set the purse name optionally
                    if (purseItem != null) {
                        // The purse icon is anchored across columns 2 to 3 of this row only when
                        // its icon id resolves to a WalletIconType.
                        WalletIconType iconType = AdImageLoader.fromId(purseItem.iconId);
                        if (iconType != null) {
                            addImageCell(
                                    book,
                                    sheet,
                                    null,
                                    iconType,
                                    null,
                                    startPosition + y,
                                    startPosition + y + 1,
                                    2,
                                    3
                            );
                        }
                        HSSFCell purseCell = row.createCell(3);
                        purseCell.setCellStyle(textStyle);
                        purseCell.setCellValue(purseItem.name != null ? purseItem.name : "");
                    }

                    if (tagItem != null) {
                        ShopItem tagType = IconHelper.getIcon(tagItem.iconId);
                        if (tagType != null) {
                            addImageCell(
                                    book,
                                    sheet,
                                    null,
                                    null,
                                    tagType,
                                    startPosition + y,
                                    startPosition + y + 1,
                                    4,
                                    5
                            );
                        }
                        HSSFCell categoryCell = row.createCell(5);
                        categoryCell.setCellStyle(textStyle);
                        categoryCell.setCellValue(tagItem.name != null ? tagItem.name : "");
                    }

                    // A dof of 0 leaves the date cell out; any other value is read as milliseconds
                    // since the epoch.
                    if (tx.dof != 0) {
                        HSSFCell dateCell = row.createCell(6);
                        dateCell.setCellValue(new Date(tx.dof));
                        dateCell.setCellStyle(dateStyle);
                    }

                    HSSFCell noteCell = row.createCell(7);
                    noteCell.setCellStyle(textStyle);
                    noteCell.setCellValue(tx.description != null ? tx.description : "");
                }
            }

            existingNames.add(sheet.getSheetName());
        }

        // Write the file to the disk and share it
        File file = new File(basePath, fileName);

        // An existing file is deleted first, so each export replaces an earlier one with the same
        // name.
        if (file.exists()) {
            file.delete();
            file = new File(basePath, fileName);
        }

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            book.write(fos);
            file.toString();
            fos.close();
            book.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // On failure the stream and workbook are closed before the error is rethrown as
            // IOException, so sharing is never reached.
            if (fos != null)
            {
                fos.close();
            }
            book.close();
            throw new IOException(ex);
        }

        // Sharing runs only after a successful write. Its errors are only logged.
        try {
            new FileShare(activity, file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Created by exportReport and read by its row-building code; they stay null until the first
     * export.
     */
    public HSSFCellStyle headerStyle, incomeStyle, positiveAmountStyle, negativeAmountStyle, textStyle, dateStyle;

    /**
     * Adds an icon picture anchored to the given cell range of the sheet.
     *
     * @return false if no icon source was given
     */
    public final boolean addImageCell(
            HSSFWorkbook book,
            HSSFSheet sheet,
            Integer iconId,
            WalletIconType iconItem,
            ShopItem tagItem,
            int startRow,
            int endRow,
            int startColumn,
            int endColumn)
    {
        // The result only reports whether a source was given; it is true even when loading failed
        // and nothing was drawn.
        if (iconId == null && tagItem == null && iconItem == null) {
            return false;
        }

        int xIndex;
        // tagItem takes precedence over iconItem, and iconId is used only when both are null.
        if (tagItem != null) {
            xIndex = addItemIcon(book, null, tagItem);
        }
        else if (iconItem != null) {
            xIndex = addItemIcon(book, iconItem, null);
        }
        // at last try the application resource icons
        else {
            xIndex = addResourceIcon(book, iconId);
        }

        // A picture index of -1 marks a failed load, in which case nothing is drawn.
        if (xIndex > 0) {
            // Reusing the existing patriarch keeps pictures already placed, since creating a new
            // one on an HSSF sheet discards the sheet's existing drawings.
            HSSFPatriarch patriarch = sheet.getDrawingPatriarch() != null ? sheet.getDrawingPatriarch() : sheet.createDrawingPatriarch();
            HSSFClientAnchor style = new HSSFClientAnchor();
            style.setCol1(startColumn);
            style.setCol2(endColumn);
            style.setRow1(startRow);
            style.setRow2(endRow);

            // Zero offsets plus a 2-unit left inset fit the picture to the box from (startColumn,
            // startRow) to (endColumn, endRow); MOVE_AND_RESIZE makes it follow row and column
            // size changes.
            style.setDy1(0);
            style.setDx2(0);
            style.setDy2(0);
            style.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);
            style.setDx1(2);

            patriarch.createPicture(style, xIndex);
        }

        return true;
    }

    /**
     * Encodes the bitmap as PNG and adds it to the workbook, returning the picture index, or -1
     * when bmp is null or encoding fails.
     */
    public static int addBitmap(HSSFWorkbook book, Bitmap bmp)
    {
        if (bmp == null) {
            return -1;
        }
        try {
            // Convert the image to drawing layer
            ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
            return book.addPicture(bitmapStream.toByteArray(), Workbook.PICTURE_TYPE_PNG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -1;
    }

    /**
     * Loads a drawable resource and stores it through addBitmap; ids below 1 are rejected as
     * meaning no icon.
     */
    public final int addResourceIcon(HSSFWorkbook book, Integer iconId)
    {
        if (iconId == null || iconId < 1) {
            return -1;
        }
        try {
            // Load the built-in application icon
            Drawable icon = context.getResources().getDrawable(iconId);
            if (icon == null) {
                return -1;
            }
            // Only BitmapDrawable resources work; any other kind makes the cast throw, which the
            // catch turns into -1.
            return addBitmap(book, ((BitmapDrawable) icon).getBitmap()); // convert the bitmap to a drawing layer image
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }
}
