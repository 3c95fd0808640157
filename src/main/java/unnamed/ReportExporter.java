/*
 * Builds a four-sheet Excel (HSSF) workbook from purses, accounts, categories and transactions,
 * saves it in the export directory and hands the file to FileShare. exportReport creates the
 * palette, fonts and shared cell styles first, then fills each sheet with a header row and data
 * rows, calling bumpProgress for counted items so progressValues[0] tracks a percentage. Icons go
 * through addTypeImage or addPhaseImage into addImageCell, which gets a picture index from
 * loadImageId, addDrawable and addBitmap and anchors it over one cell. datePattern, the sheet
 * titles and the collaborator fields are read during exportReport, so they need values before it
 * runs.
 */
package unnamed;

import my.wallets.lite.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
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

public final class ReportExporter {
    public Activity activity;
    public IconHelper phaseLookup;
    public AdImageLoader imageLookup;
    public DispatchWrapper itemRepo;
    public ItemUtils listUtils;
    
    /**
     * Directory of cached icon files, filled lazily by loadImageId from WebBridge.getIconsDir on
     * the first non-resource icon and reused afterwards; stays null while that lookup returns
     * null.
     */
    public File cacheDir;

    /**
     * Names of the purse, account, category and transaction sheets, in that order, passed to
     * createSheet by exportReport.
     */
    public String sheetTitle1;
    public String sheetTitle2;
    public String sheetTitle3;
    public String sheetTitle4;

    /**
     * Cell styles shared by the rows; exportReport recreates them from each new workbook, and an
     * HSSF style is only valid for cells of the workbook that made it. advanceProgress styles the
     * optional title row.
     */
    public HSSFCellStyle advanceProgress;
    public HSSFCellStyle positiveStyle;
    public HSSFCellStyle negativeStyle;
    public HSSFCellStyle textStyle;
    public HSSFCellStyle titleStyle;
    public HSSFCellStyle dateStyle;

    /**
     * Excel number-format string for dateStyle; exportReport turns it into a data format while
     * building the styles, so it needs a value before that call.
     */
    public String datePattern;

    /**
     * Only element 0 is written, with the percentage done; a null or empty array turns progress
     * reporting off.
     */
    public double[] progressValues;
    /**
     * Denominator for the percentage in bumpProgress; with maxProgress 40, the tenth bump writes
     * 25.0.
     */
    public double maxProgress = 0;

    /**
     * Count of bumps so far; exportReport never resets it, so a second export keeps counting from
     * the first one's total.
     */
    public double doneCount = 0;

    /**
     * Returns the workbook picture index for an icon or item image, or -1. When both are given
     * iconType wins. A version (icon) or group (item) of 0 selects the packaged drawable through
     * addDrawable; any other value selects a file in cacheDir, downloaded first when absent.
     */
    public final int loadImageId(HSSFWorkbook workbook, WalletIconType iconType, ShopItem itemType) {
        if (iconType == null && itemType == null) {
            return -1;
        }
        boolean isResourceIcon;
        if (iconType != null) {
            isResourceIcon = (iconType.version == 0) ? true : false;
        } else {
            isResourceIcon = (itemType.group == 0) ? true : false;
        }

        if (isResourceIcon) {
            return addDrawable(workbook, iconType != null ? iconType.resId : itemType.resId);
        } else {
            try {
                // The cache directory is resolved once and kept in the field; a null path means
                // there is no image source, so -1.
                if (cacheDir == null) {
                    String cachePath = WebBridge.getIconsDir(this.activity);
                    
                    if (cachePath == null) {
                        return -1;
                    }
                    
                    cacheDir = new File(cachePath);
                }

                Bitmap iconBitmap;
                String fileName = iconType != null ? iconType.fileName() : itemType.getFileName();
                File cacheFile = new File(cacheDir, fileName);

                // A missing cache file is fetched through ImageDownloadTask; get blocks this
                // thread for at most 2000 ms, and a timeout or failure throws into the catch
                // below, giving -1.
                if (!cacheFile.exists()) {
                    String imageUrl = DisplayHelper.buildImageUrl(activity, itemType, iconType);
                    ImageDownloadTask worker = new ImageDownloadTask(activity, (LinearLayout) null, iconType, itemType, (Button) null);

                    iconBitmap = worker.execute(imageUrl).get(2000l, TimeUnit.MILLISECONDS);
                } else {
                    // decodeFile yields null for an unreadable file, which addBitmap maps to -1.
                    iconBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                }

                return addBitmap(workbook, iconBitmap);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * Returns without writing anything when WebBridge.getExportDir gives null. Otherwise a failure
     * while writing deletes the partial file and surfaces as an IOException, while a failure to
     * share the finished file is only logged.
     */
    public final void exportReport(Activity hostActivity,
                             List<Purse> purses,
                             List<Account> accounts,
                             List<Category> categories,
                             List<Transaction> transactions, String fileName, String title)
            throws IOException {
        String exportDirPath = WebBridge.getExportDir(hostActivity);
        if (exportDirPath == null) {
            return;
        }

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFPalette formatTable = workbook.getCustomPalette();

        // Custom palette slots 45 to 50 receive RGB values here; the fills and fontNormal below
        // refer to these slots by index, so changing an index means changing both places.
        formatTable.setColorAtIndex((short) 45, (byte) 149, (byte) 179, (byte) 215);
        formatTable.setColorAtIndex((short) 46, (byte) 79, (byte) 129, (byte) 189);
        formatTable.setColorAtIndex((short) 47, (byte) 216, (byte) 228, (byte) 188);
        formatTable.setColorAtIndex((short) 48, (byte) 230, (byte) 184, (byte) 183);
        formatTable.setColorAtIndex((short) 49, (byte) 220, (byte) 230, (byte) 241);
        formatTable.setColorAtIndex((short) 50, (byte) 64, (byte) 64, (byte) 64);

        HSSFFont fontBold = workbook.createFont();
        fontBold.setColor((short) 9);
        HSSFFont fontNormal = workbook.createFont();
        // Font colours are palette indices too; fontNormal uses slot 50 set above.
        fontNormal.setColor((short) 50);

        titleStyle = workbook.createCellStyle();
        titleStyle.setAlignment(HorizontalAlignment.CENTER);
        titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        titleStyle.setFillForegroundColor((short) 46);
        titleStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        titleStyle.setFont(fontBold);

        advanceProgress = workbook.createCellStyle();
        advanceProgress.setAlignment(HorizontalAlignment.LEFT);
        advanceProgress.setVerticalAlignment(VerticalAlignment.CENTER);
        advanceProgress.setFillForegroundColor((short) 45);
        advanceProgress.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        advanceProgress.setFont(fontNormal);

        positiveStyle = workbook.createCellStyle();
        positiveStyle.setAlignment(HorizontalAlignment.RIGHT);
        positiveStyle.setFillForegroundColor((short) 47);
        positiveStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        // #,##0.## groups thousands and keeps at most two decimals, so 1234.567 displays as
        // 1,234.57.
        positiveStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0.##"));
        positiveStyle.setFont(fontNormal);

        negativeStyle = workbook.createCellStyle();
        negativeStyle.setAlignment(HorizontalAlignment.RIGHT);
        negativeStyle.setFillForegroundColor((short) 48);
        negativeStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        negativeStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0.##"));
        negativeStyle.setFont(fontNormal);

        textStyle = workbook.createCellStyle();
        textStyle.setFont(fontNormal);

        dateStyle = workbook.createCellStyle();
        dateStyle.setDataFormat(workbook.createDataFormat().getFormat(datePattern));
        dateStyle.setFont(fontNormal);

        // resourceIndex is the sheet row and columnIndex the sheet column; both are reused across
        // all four sheets and reset before each.
        int resourceIndex = 0;
        int columnIndex = 0;

        HSSFSheet purseSheet = workbook.createSheet(sheetTitle1);
        HSSFSheet accountSheet = workbook.createSheet(sheetTitle2);
        HSSFSheet categorySheet = workbook.createSheet(sheetTitle3);
        HSSFSheet txnSheet = workbook.createSheet(sheetTitle4);
        HSSFRow row;
        HSSFCell cell;

        row = purseSheet.createRow(resourceIndex);
        // Row heights are in twips, so headers are 20 pt and data rows 18 pt; column widths are in
        // 1/256 of a character, so 862 is about 3.4 characters, room for an icon, and 8620 about
        // 33.7.
        row.setHeight((short) 400);
        purseSheet.setColumnWidth(columnIndex, 862);
        columnIndex++;
        purseSheet.setColumnWidth(columnIndex, 8620);
        columnIndex++;
        purseSheet.setColumnWidth(columnIndex, 12930);

        columnIndex = 0;
        // Column 0 gets no header text because it holds the icon picture anchored over each data
        // row.
        cell = row.createCell(columnIndex);
        cell.setCellValue("");
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_text, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_code, cell);
        cell.setCellStyle(titleStyle);

        resourceIndex++;
        // Data rows start at row 1; each purse bumps progress once, and its icon anchor runs from
        // its row to the next and from column 0 to 1, covering exactly its own column-0 cell.
        for (Purse purse : purses) {
            bumpProgress();
            row = purseSheet.createRow(resourceIndex);
            row.setHeight((short) 360);
    
            WalletIconType iconType = imageLookup.fromId(purse.iconId);
            if (iconType != null) {
                addTypeImage(workbook, purseSheet, iconType, resourceIndex, resourceIndex + 1, 0, 1);
            }
            
            // Column 0 is left without a cell since the picture sits over it, so the name lands in
            // column 1 and the description in column 2.
            columnIndex = 0;
            columnIndex++;
            cell = row.createCell(columnIndex);
            cell.setCellStyle(textStyle);
            cell.setCellValue((purse.name != null ? purse.name : ""));
    
            columnIndex++;
            cell = row.createCell(columnIndex);
            cell.setCellStyle(textStyle);
            cell.setCellValue((purse.description != null ? purse.description : ""));

            resourceIndex++;
        }

        row = accountSheet.createRow(0);
        row.setHeight((short) 400);
        accountSheet.setColumnWidth(0, 862);
        accountSheet.setColumnWidth(1, 8620);
        // Columns: 0 currency icon, 1 currency name, 2 account title, 3 purse icon, 4 purse name,
        // 5 amount.
        accountSheet.setColumnWidth(2, 4310);
        accountSheet.setColumnWidth(3, 862);
        accountSheet.setColumnWidth(4, 8620);
        accountSheet.setColumnWidth(5, 7327);

        columnIndex = 0;
        cell = row.createCell(columnIndex);
        cell.setCellValue("");
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_text, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_kind, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        cell.setCellValue("");
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_wallet, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_amount, cell);
        cell.setCellStyle(titleStyle);

        // Rows are built from a new list, so the caller's accounts list is left unchanged by the
        // synthetic rows added below.
        List<Account> nodeRows = new ArrayList<Account>();
        nodeRows.addAll(accounts);

        Account betaNode;

        // every purse with a non-zero balance gets an extra row
        for (Purse purse : purses) {
            if (purse == null || purse.firstCash == null || purse.firstCash.equals(0.0))
                continue;

            // The synthetic row carries id -1, which keeps it out of the progress count below, an
            // empty title and the purse's opening cash; no currency id is assigned.
            betaNode = new Account();
            betaNode.id = -1;
            betaNode.title = "";
            betaNode.purseId = purse.id;
            betaNode.firstCash = purse.firstCash;

            nodeRows.add(betaNode);
        }

        // The sheet row is the list index plus one, so a null entry leaves its row absent instead
        // of shifting later rows; with a null at index 2, rows 1, 2 and 4 are created and row 3 is
        // not.
        for (int rowIdx = 0; rowIdx < nodeRows.size(); rowIdx++) {
            Account node = nodeRows.get(rowIdx);
            if (node == null) {
                continue;
            }

            resourceIndex = rowIdx + 1;
            row = accountSheet.createRow(resourceIndex);
            row.setHeight((short) 360);

            // Only real accounts count toward progress, since a synthetic purse row has id -1;
            // node.id has to be non-null here.
            if (node.id.intValue() > -1) {
                bumpProgress();
            }
            CurrencyInfo categoryRecord = CurrencyLookup.findById(node.currencyId);
            columnIndex = 0;

            // The currency icon is anchored over column 0 only when the record has an icon
            // resource.
            if (categoryRecord != null && categoryRecord.iconResId != null) {
                addImageCell(workbook, accountSheet, categoryRecord.iconResId, null, null, resourceIndex, resourceIndex + 1, columnIndex,
                             columnIndex + 1);
            }

            // A category key that resolves to nothing gets the generic undefined-category label.
            // Catalogue currencies have no name resource: their title stands in (see CurrencyInfo).
            String categoryName = categoryRecord != null && categoryRecord.nameResId == null ? categoryRecord.title : activity.getResources().getString(categoryRecord != null ? categoryRecord.nameResId.intValue()
                                                                                           : R.string.non_defined_category);
            columnIndex++;
            cell = row.createCell(columnIndex);
            cell.setCellStyle(textStyle);
            cell.setCellValue(categoryName);

            columnIndex++;
            cell = row.createCell(columnIndex);
            cell.setCellStyle(textStyle);
            cell.setCellValue((node.title != null ? node.title : ""));
            {
                // Only when the purse is found are its icon (columns 3 to 4) and name written;
                // columnIndex moves from 2 to 4 for the name.
                Purse purse = itemRepo.findById(node.purseId, purses);

                if (purse != null) {
                    WalletIconType iconType = imageLookup.fromId(purse.iconId);
                    if (iconType != null) {
                        addTypeImage(workbook, accountSheet, iconType, resourceIndex, resourceIndex + 1, 3, 4);
                    }

                    columnIndex++;
                    columnIndex++;

                    cell = row.createCell(columnIndex);
                    cell.setCellStyle(textStyle);
                    cell.setCellValue((purse.name != null ? purse.name : ""));
                }
            }

            // A non-null amount goes to column 5 whatever was skipped before; zero and positive
            // use positiveStyle, negative uses negativeStyle.
            if (node.firstCash != null) {
                columnIndex = 5;
                cell = row.createCell(columnIndex);
                cell.setCellStyle(node.firstCash.doubleValue() >= 0.0 ? positiveStyle : negativeStyle);
                cell.setCellValue(node.firstCash);
            }
        }

        row = categorySheet.createRow(0);
        row.setHeight((short) 400);
        // Columns: 0 icon, 1 name, 2 parent icon, 3 parent name, 4 description.
        categorySheet.setColumnWidth(0, 862);
        categorySheet.setColumnWidth(1, 8620);
        categorySheet.setColumnWidth(2, 862);
        categorySheet.setColumnWidth(3, 8620);
        categorySheet.setColumnWidth(4, 12930);

        columnIndex = 0;
        cell = row.createCell(columnIndex);
        cell.setCellValue("");
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_text, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        cell.setCellValue("");
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_parent, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_code, cell);
        cell.setCellStyle(titleStyle);

        List<Category> ordered = ItemUtils.sortList(categories);

        // top-level categories, each followed by its descendants
        List<Category> outOrdered = new ArrayList<Category>();
        for (Category entry : ordered) {
            // An entry counts as top-level when parentId is null or not above 0; child entries
            // reach the output only through the descendant lists of a top-level entry.
            if (entry == null || (entry.parentId != null && entry.parentId.intValue() > 0)) {
                continue;
            }
            
            outOrdered.add(entry);

            List<Category> subcategories = ItemUtils.collectDescendantsOf(entry.id, ordered, true);
            // The second ItemUtils pass runs only when the first found descendants; a null result
            // from it adds nothing.
            if (subcategories == null || subcategories.size() == 0) {
                continue;
            }

            subcategories = listUtils.collectDescendants(entry, subcategories, false);
            if (subcategories != null) {
                outOrdered.addAll(subcategories);
            }
        }

        resourceIndex = 0;
        // resourceIndex advances even for a null category, so a null leaves an empty row in its
        // place.
        for (int rowIdx = 0; rowIdx < outOrdered.size(); rowIdx++) {
            bumpProgress();
            Category category = outOrdered.get(rowIdx);
            
            resourceIndex++;
            row = categorySheet.createRow(resourceIndex);
            row.setHeight((short) 360);
            
            if (category != null) {
                columnIndex = 0;
    
                // The category icon sits over column 0 and the parent's over columns 2 to 3; the
                // parent is searched in outOrdered, so it shows only if it is among the exported
                // categories.
                ShopItem categoryType = IconHelper.getIcon(category.iconId);
                if (categoryType != null) {
                    addPhaseImage(workbook, categorySheet, categoryType, resourceIndex, resourceIndex + 1, 0, 1);
                }
    
                columnIndex++;
                cell = row.createCell(columnIndex);
                cell.setCellStyle(textStyle);
                cell.setCellValue((category.name != null ? category.name : ""));
    
                Category parentCategory = ItemUtils.findCategoryById(category.parentId, outOrdered);
                if (parentCategory != null) {
                    categoryType = IconHelper.getIcon(parentCategory.iconId);
                    if (categoryType != null) {
                        addPhaseImage(workbook, categorySheet, categoryType, resourceIndex, resourceIndex + 1, 2, 3);
                    }
    
                    columnIndex++;
                    columnIndex++;
    
                    cell = row.createCell(columnIndex);
                    cell.setCellStyle(textStyle);
                    cell.setCellValue((parentCategory.name != null ? parentCategory.name : ""));
                }
    
                // The description is written to column 4 whether or not a parent was found.
                columnIndex = 4;
                cell = row.createCell(columnIndex);
                cell.setCellStyle(textStyle);
                cell.setCellValue((category.description != null ? category.description : ""));
            }
        }

        int rowIdx = 0;
        
        // A non-null title adds a banner in row 0 and pushes the header down to row 1.
        if (title != null) {
            row = txnSheet.createRow(rowIdx);
            row.setHeight((short) 400);
            
            columnIndex = 0;
            cell = row.createCell(columnIndex);
            cell.setCellStyle(advanceProgress);
            cell.setCellValue(title);

            // Empty styled cells in columns 1 to 7 extend the banner fill across the full table
            // width.
            for (columnIndex += 1; columnIndex < 8; columnIndex++) {
                cell = row.createCell(columnIndex);
                cell.setCellStyle(advanceProgress);
            }
            
            rowIdx++;
        }

        row = txnSheet.createRow(rowIdx);
        row.setHeight((short) 400);
        // Columns: 0 amount, 1 account title, 2 purse icon, 3 purse name, 4 category icon, 5
        // category name, 6 date, 7 description.
        txnSheet.setColumnWidth(0, 7327);
        txnSheet.setColumnWidth(1, 2883);
        txnSheet.setColumnWidth(2, 862);
        txnSheet.setColumnWidth(3, 8620);
        txnSheet.setColumnWidth(4, 862);
        txnSheet.setColumnWidth(5, 8620);
        txnSheet.setColumnWidth(6, 6465);
        txnSheet.setColumnWidth(7, 12930);

        columnIndex = 0;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_sum, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_title, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        cell.setCellValue("");
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_wallet, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        cell.setCellValue("");
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_category, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_date, cell);
        cell.setCellStyle(titleStyle);

        columnIndex++;
        cell = row.createCell(columnIndex);
        Amounts.setLabel(activity, R.string.label_code, cell);
        cell.setCellStyle(titleStyle);

        // data rows start right below the header row
        int firstRow = rowIdx + 1;
        if (transactions != null)
            for (rowIdx = 0; rowIdx < transactions.size(); rowIdx++) {
                bumpProgress();

                Transaction transaction = transactions.get(rowIdx);

                // With a title row the header is row 1, so transaction 0 goes to row 2; without
                // it, to row 1. The row is created before the null check, so a null transaction
                // leaves an empty row and later rows keep their place.
                int sheetRow = rowIdx + firstRow;
                row = txnSheet.createRow(sheetRow);
                row.setHeight((short) 360);
                if (transaction == null) {
                    continue;
                }

                Purse purse;
                Account account;
                Category category;

                // Purse, category and account are resolved per transaction from the passed lists;
                // one that is not found leaves its cells out.
                purse = itemRepo.findById(transaction.purseId, purses);
                category = ItemUtils.findCategoryById(transaction.groupId, categories);
                account = AppHelper.findItemById(transaction.currencyWalletId, accounts);

                // A null cash is shown as 0 with positiveStyle.
                double amount = 0.0;
                if (transaction.cash != null)
                    amount = transaction.cash.doubleValue();

                columnIndex = 0;
                cell = row.createCell(columnIndex);
                cell.setBlank();
                cell.setCellStyle(amount >= 0.0 ? positiveStyle : negativeStyle);
                cell.setCellValue(amount);

                columnIndex++;
                cell = row.createCell(columnIndex);
                cell.setCellStyle(textStyle);
                String txtValue = (account != null && account.title != null) ? account.title : "";
                cell.setCellValue(txtValue);

                if (purse != null) {
                    WalletIconType iconType = imageLookup.fromId(purse.iconId);
                    
                    if (iconType != null) {
                        addTypeImage(workbook, txnSheet, iconType, sheetRow, sheetRow + 1, 2, 3);
                    }

                    columnIndex = 3;

                    cell = row.createCell(columnIndex);
                    cell.setCellStyle(textStyle);
                    cell.setCellValue((purse.name != null ? purse.name : ""));
                }

                if (category != null) {
                    ShopItem categoryType = IconHelper.getIcon(category.iconId);
                    if (categoryType != null) {
                        addPhaseImage(workbook, txnSheet, categoryType, sheetRow, sheetRow + 1, 4, 5);
                    }

                    columnIndex = 5;

                    cell = row.createCell(columnIndex);
                    cell.setCellStyle(textStyle);
                    cell.setCellValue((category.name != null ? category.name : ""));
                }

                // dof is taken as epoch milliseconds; 0 means no date and leaves column 6 empty.
                if (transaction.dof != 0) {
                    columnIndex = 6;
                    cell = row.createCell(columnIndex);
                    cell.setCellValue(new Date(transaction.dof));
                    cell.setCellStyle(dateStyle);
                }

                columnIndex = 7;
                cell = row.createCell(columnIndex);
                cell.setCellStyle(textStyle);
                cell.setCellValue((transaction.description != null ? transaction.description : ""));
            }

        // An existing file of the same name is deleted and the File rebuilt before writing.
        File file = new File(exportDirPath, fileName);
        if (file.exists()) {
            file.delete();
            file = new File(exportDirPath, fileName);
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            workbook.write(out);
            // The stream is closed before sharing so the file is complete on disk when FileShare
            // receives it.
            out.close();

            try {
                new FileShare(activity, file);
            } catch (Exception err) {
                err.printStackTrace();
            }

            workbook.close();
        } catch (Exception err) {
            err.printStackTrace();

            if (out != null) {
                out.close();
            }

            workbook.close();
            file.delete();
            throw err instanceof IOException ? (IOException) err : new IOException(err);
        }
    }

    /**
     * Places one picture over a cell range and returns true whenever a source was given, even if
     * no picture could be loaded. phaseType is tried first, then iconType, then resId.
     */
    public final boolean addImageCell(HSSFWorkbook workbook,
                                 HSSFSheet sheet,
                                 Integer resId,
                                 WalletIconType iconType,
                                 ShopItem phaseType,
                                 int startRow,
                                 int endRow,
                                 int colStart,
                                 int colEnd) {
        if (resId == null && phaseType == null && iconType == null) {
            return false;
        }

        int imageId = -1;
        
        if (phaseType != null) {
            imageId = loadImageId(workbook, null, phaseType);
        } else if (iconType != null) {
            imageId = loadImageId(workbook, iconType, null);
        } else {
            imageId = addDrawable(workbook, resId);
        }

        // Picture indices from HSSFWorkbook.addPicture are positive, so -1 from any loader skips
        // placement.
        if (imageId > 0) {
            // The sheet's existing drawing patriarch is reused so each picture is added to the
            // same drawing.
            HSSFPatriarch dl = sheet.getDrawingPatriarch() != null ? sheet.getDrawingPatriarch() : sheet.createDrawingPatriarch();
            HSSFClientAnchor anchor = new HSSFClientAnchor();
    
            anchor.setCol1(colStart);
            anchor.setCol2(colEnd);
            anchor.setRow1(startRow);
            anchor.setRow2(endRow);
    
            // Corner offsets are zero except Dx1 of 2, which moves the left edge slightly into the
            // cell; MOVE_AND_RESIZE makes the picture follow row and column resizing.
            anchor.setDy1(0);
            anchor.setDx2(0);
            anchor.setDy2(0);
            anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);
            anchor.setDx1(2);

            dl.createPicture(anchor, imageId);
        }

        return true;
    }

    /**
     * Encodes the bitmap as PNG, which is lossless so quality 100 has no effect, and adds it to
     * the workbook, returning its picture index; null input or an encoding failure gives -1.
     */
    public static int addBitmap(HSSFWorkbook workbook, Bitmap bmp) {
        if (bmp == null) {
            return -1;
        }

        int pictureId = -1;

        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);

            byte[] data = outStream.toByteArray();
            pictureId = workbook.addPicture(data, Workbook.PICTURE_TYPE_PNG);
        } catch (Exception err) {
            err.printStackTrace();
        }

        return pictureId;
    }

    /**
     * doneCount only rises while progressValues has an element, so without an array nothing is
     * counted.
     */
    public final void bumpProgress() {
        if (progressValues == null || progressValues.length <= 0) {
            return;
        }

        doneCount++;
        progressValues[0] = (doneCount * 100) / maxProgress;
    }

    /**
     * Loads a packaged drawable and converts it through addBitmap; ids below 1 give -1, and a
     * drawable that is not a BitmapDrawable fails the cast inside the try and also gives -1.
     */
    public final int addDrawable(HSSFWorkbook workbook, Integer resId) {
        if (resId == null || resId.intValue() < 1) {
            return -1;
        }

        int pictureId = -1;

        try {
            Drawable drawable = activity.getResources().getDrawable(resId.intValue());
            if (drawable == null) {
                return -1;
            }

            pictureId = addBitmap(workbook, ((BitmapDrawable) drawable).getBitmap());
            
        } catch (Exception err) {
            err.printStackTrace();
        }

        return pictureId;
    }

    /**
     * Forwards an item image to addImageCell, dropping its boolean result.
     */
    public final void addPhaseImage(HSSFWorkbook workbook,
                                 HSSFSheet sheet,
                                 ShopItem phaseType,
                                 int startRow,
                                 int endRow,
                                 int colStart,
                                 int colEnd) {
        addImageCell(workbook, sheet, null, null, phaseType, startRow, endRow, colStart, colEnd);
    }
    
    /**
     * Same as addPhaseImage, but for a wallet icon type.
     */
    public final void addTypeImage(HSSFWorkbook workbook,
                               HSSFSheet sheet,
                               WalletIconType iconType,
                               int startRow,
                               int endRow,
                               int colStart,
                               int colEnd) {
        addImageCell(workbook, sheet, null, iconType, null, startRow, endRow, colStart, colEnd);
    }

}
