/*
 * Exports categories and their operations into an Apache POI HSSF (.xls) workbook, writes it into
 * the export directory and hands the file to FileShare. exportWorkbook first builds the cell
 * styles into fields, then fills a summary sheet that walks categories as a tree with per-account
 * subtotals, then adds one sheet per top-level category listing its operations. Icons reach the
 * sheets through addImageToSheet, which calls addImage or addDrawableResource; both end in
 * encodePng, which registers PNG bytes with the workbook and returns a picture index. Styles,
 * cacheDir and the progress counters are fields shared by these calls.
 */
package unnamed;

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
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellUtil;
import my.wallets.lite.R;

public final class SpreadsheetExporter {
    /**
     * Context for the export and icon directories, column-label strings, drawables and downloads;
     * exportWorkbook reads this field rather than its owner argument for those, so it must be set
     * beforehand.
     */
    public Activity activity;
    // pattern used for the date column
    public String title;
    /**
     * Icons directory, resolved on the first non-default image and then reused; if WebBridge
     * returns no directory it stays null and the lookup is retried on the next image.
     */
    public File cacheDir;
    /**
     * Denominator of the progress percentage written to progressHolder[0]; this class only reads
     * it.
     */
    public double totalCount = 0.0;
    /**
     * Counts operation rows across all category sheets, one increment per row, including rows for
     * null entries.
     */
    public double processedCount = 0.0;
    /**
     * Progress output; only element 0 is written, and a null or empty array turns progress
     * reporting off.
     */
    public double[] progressHolder;
    /**
     * Supplies the ordered descendants appended after each root in the summary sheet's tree walk.
     */
    public ItemUtils listHelper;
    /**
     * Searched by purse id to resolve each operation's purse on the category sheets.
     */
    public DispatchWrapper palette;
    public IconHelper phLookup;
    /**
     * Maps a purse's iconId to the WalletIconType drawn in the purse icon column.
     */
    public AdImageLoader imageLookup;
    
    /**
     * Cell styles belong to the workbook that created them, so exportWorkbook recreates all seven
     * for each new workbook; none may be used before that call.
     */
    public HSSFCellStyle headerStyle;
    public HSSFCellStyle labelStyle;
    public HSSFCellStyle dateStyle;
    public HSSFCellStyle totalStyle;
    public HSSFCellStyle positiveNumberStyle;
    public HSSFCellStyle negativeNumberStyle;
    public HSSFCellStyle bodyStyle;

    /**
     * Returns a workbook picture index for an icon or shop item, or -1. When icon is given it
     * decides everything and item is ignored; a zero version (or zero group for an item) selects
     * the bundled drawable resource, any other value a file named after the image. Only those two
     * fields choose the path, so an item with group 0 is never looked up on disk.
     */
    public final int addImage(HSSFWorkbook book, WalletIconType icon, ShopItem item) {
        if ((icon == null) && (item == null)) return -1;
        boolean isDefault;
        if (icon != null)
            isDefault = (icon.version == 0);
        else
            isDefault = (item.group == 0);
        if (! isDefault) {
            try {
                Bitmap bitmap;
                String fileName;
                if (icon != null)
                    fileName = icon.fileName();
                else
                    fileName = item.getFileName();
                if (cacheDir == null) {
                    String cacheDirName = WebBridge.getIconsDir(activity);
                    if (cacheDirName == null) return -1;
                    cacheDir = new File(cacheDirName);
                }
                // A cached file is decoded directly; otherwise the image is fetched from the URL
                // built by DisplayHelper, with get waiting at most 2000 ms, and a null bitmap from
                // either path makes encodePng return -1.
                File file = new File(cacheDir, fileName);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } else {
                    String path = DisplayHelper.buildImageUrl(activity, item, icon);
                    ImageDownloadTask download = new ImageDownloadTask(activity,
                            (LinearLayout) null, icon, item, (Button) null);
                    bitmap = download.execute(path).get(2000, TimeUnit.MILLISECONDS);
                }
                return encodePng(book, bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return -1;
        }
        // Default images come from the resource id stored on the icon or item; a null or
        // non-positive id yields -1 in addDrawableResource.
        Integer resourceId;
        if (icon != null)
            resourceId = icon.resId;
        else
            resourceId = item.resId;
        return addDrawableResource(book, resourceId);
    }

    /**
     * Builds the whole workbook and writes it to fileName inside the export directory, returning
     * without writing when that directory is unavailable. owner supplies the summary sheet name
     * and the share target; purses, accounts and categories serve as lookup lists, and operations
     * are the rows to place. Failures while writing the file are logged and raised as IOException;
     * failures while adding icons are only logged.
     */
    public final void exportWorkbook(Activity owner, List purses, List accounts, List categories,
            List operations, String fileName, String documentTitle)
            throws IOException {
        String fileDir = WebBridge.getExportDir(activity);
        if (fileDir == null) return;
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFPalette colorTable = workbook.getCustomPalette();
        // Overwrites custom palette slots 45 to 50 of this workbook; the fill and font colors
        // below refer to these slot numbers, so changing a slot recolors every style that uses it.
        colorTable.setColorAtIndex((short) 45, (byte) -107, (byte) -77, (byte) -41);
        colorTable.setColorAtIndex((short) 46, (byte) 79, (byte) -127, (byte) -67);
        colorTable.setColorAtIndex((short) 47, (byte) -40, (byte) -28, (byte) -68);
        colorTable.setColorAtIndex((short) 48, (byte) -26, (byte) -72, (byte) -73);
        colorTable.setColorAtIndex((short) 49, (byte) -36, (byte) -26, (byte) -15);
        colorTable.setColorAtIndex((short) 50, (byte) 64, (byte) 64, (byte) 64);
        // Two fonts: the first, with color index 9, is used only by labelStyle; the second, with
        // slot 50, by every other style.
        HSSFFont headerStyleSpec = workbook.createFont();
        headerStyleSpec.setColor((short) 9);
        HSSFFont bodyStyleSpec = workbook.createFont();
        bodyStyleSpec.setColor((short) 50);

        // labelStyle formats the column-label row of every sheet, centered on fill slot 46.
        labelStyle = workbook.createCellStyle();
        labelStyle.setAlignment(HorizontalAlignment.CENTER);
        labelStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        labelStyle.setFillForegroundColor((short) 46);
        labelStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        labelStyle.setFont(headerStyleSpec);

        // headerStyle formats the optional document-title row, left-aligned on fill slot 45.
        headerStyle = workbook.createCellStyle();
        headerStyle.setAlignment(HorizontalAlignment.LEFT);
        headerStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        headerStyle.setFillForegroundColor((short) 45);
        headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        headerStyle.setFont(bodyStyleSpec);

        // Positive and negative number styles differ only in fill slot (47 versus 48); callers
        // pick one by the value's sign, with zero counted as positive. The format shows thousands
        // separators and at most two decimals, so 1234.567 displays as 1,234.57.
        positiveNumberStyle = workbook.createCellStyle();
        positiveNumberStyle.setAlignment(HorizontalAlignment.RIGHT);
        positiveNumberStyle.setFillForegroundColor((short) 47);
        positiveNumberStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        positiveNumberStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0.##"));
        positiveNumberStyle.setFont(bodyStyleSpec);

        negativeNumberStyle = workbook.createCellStyle();
        negativeNumberStyle.setAlignment(HorizontalAlignment.RIGHT);
        negativeNumberStyle.setFillForegroundColor((short) 48);
        negativeNumberStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        negativeNumberStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0.##"));
        negativeNumberStyle.setFont(bodyStyleSpec);

        bodyStyle = workbook.createCellStyle();
        bodyStyle.setFont(bodyStyleSpec);

        // totalStyle marks the rows of categories whose parentId is null on the summary sheet, on
        // fill slot 49.
        totalStyle = workbook.createCellStyle();
        totalStyle.setFillForegroundColor((short) 49);
        totalStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        totalStyle.setFont(bodyStyleSpec);

        // dateStyle is applied only to non-zero operation dates on the category sheets.
        HSSFDataFormat dateFormats = workbook.createDataFormat();

        dateStyle = workbook.createCellStyle();
        dateStyle.setDataFormat(dateFormats.getFormat(title));
        dateStyle.setFont(bodyStyleSpec);

        // Names of sheets already created, used to keep category sheet names unique.
        ArrayList sheetNames = new ArrayList();
        List relatedCategories = ItemUtils.sortList(categories);
        // Maps each category with a positive id to the operations collectRelated assigns to it; a
        // null result becomes an empty list, so every such category has an entry.
        HashMap relatedTransactions = new HashMap();
        for (Object item : relatedCategories) {
            Category category = (Category) item;
            if ((category != null) && (category.id > 0)) {
                List relatedItems = ItemUtils.collectRelated(
                        category, operations, relatedCategories, true);
                if (relatedItems == null)
                    relatedItems = new ArrayList();
                relatedTransactions.put(category, relatedItems);
            }
        }
        // HashMap key order is unspecified, so the keys are copied and sorted with
        // GroupComparator(1) to fix the order in which category sheets are created.
        ArrayList relatedKeys = new ArrayList();
        for (Object key : relatedTransactions.keySet())
            relatedKeys.add((Category) key);
        GroupComparator idSorter = new GroupComparator(1);
        Collections.sort(relatedKeys, idSorter);
        // The summary sheet is created first, under a localized and sanitized name, so it is the
        // workbook's first sheet.
        String sheetName = owner.getResources().getString(R.string.export_sheet_groups);
        sheetName = ItemUtils.sanitizeFileName(sheetName);
        HSSFSheet sheet = workbook.createSheet(sheetName);
        // rowOffset counts the fixed rows at the top: with a title, the title is row 0 and the
        // labels row 1; without one, the labels are row 0.
        int rowOffset = 0;
        if (documentTitle != null) {
            HSSFRow row = sheet.createRow(rowOffset++);
            row.setHeight((short) 400);
            HSSFCell cell = row.createCell(0);
            cell.setCellStyle(headerStyle);
            cell.setCellValue(documentTitle);
            // Columns 1 to 6 get the style but no value, so the title band spans all seven summary
            // columns.
            for (int i = 1; i < 7; i++) {
                cell = row.createCell(i);
                cell.setCellStyle(headerStyle);
            }
        }
        HSSFRow row = sheet.createRow(rowOffset++);
        row.setHeight((short) 400);
        // Widths are in 1/256 of a character: 862 gives about 3.4 characters for the icon columns
        // 0 and 2, and 8620 about 33.7 for the name columns 1 and 3.
        sheet.setColumnWidth(0, 8620 / 10);
        sheet.setColumnWidth(1, 86200 / 10);
        sheet.setColumnWidth(2, 8620 / 10);
        sheet.setColumnWidth(3, 86200 / 10);
        sheet.setColumnWidth(4, 64650 / 10);
        sheet.setColumnWidth(5, 43100 / 10);
        sheet.setColumnWidth(6, 129300 / 10);
        // Columns 0 and 2 get blank labels because they hold the category and parent icons drawn
        // on each row.
        int columnIndex = 0;
        HSSFCell headerCell = row.createCell(columnIndex++);
        headerCell.setCellValue("");
        headerCell.setCellStyle(labelStyle);
        headerCell = row.createCell(columnIndex++);
        Amounts.setLabel(activity, R.string.export_col_name, headerCell);
        headerCell.setCellStyle(labelStyle);
        headerCell = row.createCell(columnIndex++);
        headerCell.setCellValue("");
        headerCell.setCellStyle(labelStyle);
        headerCell = row.createCell(columnIndex++);
        Amounts.setLabel(activity, R.string.export_col_parent, headerCell);
        headerCell.setCellStyle(labelStyle);
        headerCell = row.createCell(columnIndex++);
        Amounts.setLabel(activity, R.string.export_col_kind, headerCell);
        headerCell.setCellStyle(labelStyle);
        headerCell = row.createCell(columnIndex++);
        Amounts.setLabel(activity, R.string.export_col_id, headerCell);
        headerCell.setCellStyle(labelStyle);
        headerCell = row.createCell(columnIndex++);
        Amounts.setLabel(activity, R.string.export_col_description, headerCell);
        headerCell.setCellStyle(labelStyle);

        // relatedCategories is sorted in place with GroupComparator(2) and then passed through
        // sortList; the result is the order in which roots are visited.
        GroupComparator parentSorter = new GroupComparator(2);
        Collections.sort(relatedCategories, parentSorter);
        List sortedCategories = ItemUtils.sortList(relatedCategories);
        // top-level categories, each followed by its descendants
        List topLevelCategories = new ArrayList();
        // A category with a null or non-positive parentId is a root: it is appended, then its
        // descendants from collectDescendantsOf, ordered by listHelper.collectDescendants, follow
        // it. Categories with a positive parentId enter the list only as part of a root's
        // descendants.
        for (int i = 0; i < sortedCategories.size(); i++) {
            Category category = (Category) sortedCategories.get(i);
            if (category != null) {
                Integer parent = category.parentId;
                if ((parent == null) || (parent <= 0)) {
                    topLevelCategories.add(category);
                    ArrayList childCategories = ItemUtils.collectDescendantsOf(category.id,
                            sortedCategories, true);
                    if ((childCategories != null) && (childCategories.size() != 0)) {
                        List descendants = listHelper.collectDescendants(category, childCategories,
                                false);
                        if (descendants != null)
                            topLevelCategories.addAll(descendants);
                    }
                }
            }
        }
        // rowPos is incremented before each row is created, so it starts one below the first free
        // row; e.g. rowOffset 2 gives rowPos 1 and puts the first category on row 2.
        int rowPos = rowOffset - 1;
        for (int i = 0; i < topLevelCategories.size(); i++) {
            Category category = (Category) topLevelCategories.get(i);
            // Entries with an id below 1 get no row.
            if ((category != null) && (category.id >= 1)) {
                rowPos++;
                row = sheet.createRow(rowPos);
                row.setHeight((short) 360);
                // Only a null parentId, not a zero or negative one, earns the totalStyle band, so
                // roots with parentId 0 are laid out as plain rows.
                if (category.parentId == null) {
                    for (int j = 0; j < 7; j++) {
                        headerCell = row.createCell(j);
                        headerCell.setCellStyle(totalStyle);
                    }
                }
                // The category icon is anchored over columns 0 to 1 of this single row; the
                // parent's icon below uses columns 2 to 3.
                ShopItem phItem = IconHelper.getIcon(category.iconId);
                if (phItem != null)
                    addPhotoToSheet(workbook, sheet, phItem, rowPos, rowPos + 1, 0, 1);
                headerCell = row.createCell(1);
                String categoryName = category.name;
                headerCell.setCellValue(categoryName != null ? categoryName : "");
                headerCell.setCellStyle(category.parentId == null ? totalStyle : bodyStyle);
                // The parent is searched among the categories placed on this sheet; when none is
                // found, the parent icon and column 3 stay empty.
                Category parentCategory = ItemUtils.findCategoryById(category.parentId,
                        topLevelCategories);
                if (parentCategory != null) {
                    phItem = IconHelper.getIcon(parentCategory.iconId);
                    if (phItem != null)
                        addPhotoToSheet(workbook, sheet, phItem, rowPos, rowPos + 1, 2, 3);
                    headerCell = row.createCell(3);
                    String parentName = parentCategory.name;
                    headerCell.setCellValue(parentName != null ? parentName : "");
                    headerCell.setCellStyle(category.parentId == null ? totalStyle : bodyStyle);
                }
                headerCell = row.createCell(6);
                String categoryNote = category.description;
                headerCell.setCellValue(categoryNote != null ? categoryNote : "");
                headerCell.setCellStyle(category.parentId == null ? totalStyle : bodyStyle);
                // Operations for this category, or null when it has no entry in
                // relatedTransactions; null skips account collection and leaves sheetAccounts null
                // for the group map.
                List categoryItems = (List) relatedTransactions.get(category);
                ArrayList sheetAccounts;
                if (categoryItems != null) {
                    // Collects distinct non-null account ids in first-seen order with a linear
                    // scan; e.g. ids 3, null, 5, 3 give [3, 5].
                    ArrayList processed = new ArrayList();
                    for (Object item : categoryItems) {
                        Transaction transaction = (Transaction) item;
                        if (transaction != null) {
                            if (transaction.currencyWalletId != null) {
                                boolean contains = false;
                                for (Object id : processed) {
                                    if (((Integer) id).equals(transaction.currencyWalletId)) {
                                        contains = true;
                                        break;
                                    }
                                }
                                if (!contains)
                                    processed.add(transaction.currencyWalletId);
                            }
                        }
                    }
                    // Ids with no matching entry in accounts are dropped here.
                    sheetAccounts = new ArrayList();
                    for (Object id : processed) {
                        Integer accountValue = (Integer) id;
                        Account account = AppHelper.findItemById(accountValue, accounts);
                        if (account != null)
                            sheetAccounts.add(account);
                    }
                } else {
                    sheetAccounts = null;
                }
                // Values of the group map are lists of Integer ids, read below. When
                // hasUnmatchedItems reports true, a group under key -1 holding -1 is added;
                // SparseArray keeps keys sorted ascending, so that group comes before every
                // positive key and shares the category row.
                SparseArray groupList = AppHelper.buildSparseGroupMap(sheetAccounts);
                boolean unknown = AppHelper.hasUnmatchedItems(categoryItems, accounts);
                if (unknown) {
                    ArrayList unknownGroup = new ArrayList();
                    unknownGroup.add(-1);
                    groupList.put(-1, unknownGroup);
                }
                // one row per account group, the first one shares the category row
                boolean first = true;
                // Each group after the first gets its own row below, so rowPos ends on the
                // category's last row, which the next category builds on.
                for (int j = 0; j < groupList.size(); j++) {
                    Integer groupKey = (Integer) groupList.keyAt(j);
                    List groupItems = (List) groupList.get(groupKey);
                    if (j > 0) {
                        ++rowPos;
                        row = sheet.createRow(rowPos);
                        row.setHeight((short) 360);
                    }
                    Account groupAccount = null;
                    // Only positive keys resolve to an account, so the -1 group leaves the account
                    // column blank.
                    if (groupKey > 0)
                        groupAccount = AppHelper.findItemById(groupKey, sheetAccounts);
                    double subtotal = 0.0;
                    ArrayList itemsList = new ArrayList();
                    // The -1 marker is passed to filterExcludingMappings as a null id; the results
                    // for all ids in the group are pooled before summing.
                    for (int k = 0; k < groupItems.size(); k++) {
                        Integer id = (Integer) groupItems.get(k);
                        if (id.equals(-1))
                            id = null;
                        List amountItems = ItemUtils.filterExcludingMappings(id,
                                categoryItems, accounts);
                        if (amountItems != null) {
                            itemsList.addAll(amountItems);
                        }
                    }
                    // sumByCategory returns at least four parts; each non-null part is added into
                    // subtotal through Amounts.add and null parts are skipped, so a group whose
                    // parts are all null shows 0.0 in the positive style.
                    Double[] amountValues = ItemUtils.sumByCategory(itemsList);
                    if (amountValues[0] != null)
                        subtotal = Amounts.add(amountValues[0], subtotal);
                    if (amountValues[1] != null)
                        subtotal = Amounts.add(amountValues[1], subtotal);
                    if (amountValues[2] != null)
                        subtotal = Amounts.add(amountValues[2], subtotal);
                    if (amountValues[3] != null)
                        subtotal = Amounts.add(amountValues[3], subtotal);
                    // The subtotal goes in column 4 and the group's account title in column 5.
                    columnIndex = 4;
                    headerCell = row.createCell(columnIndex++);
                    headerCell.setCellValue(subtotal);
                    headerCell.setCellStyle(subtotal >= 0 ? positiveNumberStyle :
                            negativeNumberStyle);
                    headerCell = row.createCell(columnIndex++);
                    String accountTitle = groupAccount != null ? groupAccount.title : null;
                    headerCell.setCellValue(accountTitle != null ? accountTitle : "");
                    // Only the first group row of a null-parent category uses totalStyle in column
                    // 5; rows added for later groups use bodyStyle.
                    headerCell.setCellStyle(first && (category.parentId == null) ? totalStyle
                            : bodyStyle);
                    first = false;
                }
                // outline the block of account rows in columns 4 and 5
                if (groupList.size() > 1) {
                    // startRow is the category's first row; e.g. rowPos 10 with three groups gives
                    // rows 8 to 10.
                    int startRow = rowPos - groupList.size() + 1;
                    if (rowPos < startRow)
                        throw new IllegalArgumentException(
                                "lastRow < firstRow || lastCol < firstCol");
                    String borderStyler = "borderBottom";
                    // CellUtil.getRow and getCell create missing rows and cells, and
                    // setCellStyleProperty switches the cell to a workbook style equal to its
                    // current one plus the changed border, so fills and number formats set above
                    // are kept.
                    org.apache.poi.ss.usermodel.Row cellRow = CellUtil.getRow(rowPos, sheet);
                    for (int col = 4; col <= 5; col++)
                        CellUtil.setCellStyleProperty(CellUtil.getCell(cellRow, col), borderStyler, BorderStyle.THIN);
                    borderStyler = "borderTop";
                    cellRow = CellUtil.getRow(startRow, sheet);
                    for (int col = 4; col <= 5; col++)
                        CellUtil.setCellStyleProperty(CellUtil.getCell(cellRow, col), borderStyler, BorderStyle.THIN);
                    borderStyler = "borderRight";
                    // Right borders run down column 5 and left borders down column 4 across every
                    // row of the block.
                    for (int r = startRow; r <= rowPos; r++) {
                        cellRow = CellUtil.getRow(r, sheet);
                        CellUtil.setCellStyleProperty(CellUtil.getCell(cellRow, 5), borderStyler, BorderStyle.THIN);
                    }
                    borderStyler = "borderLeft";
                    for (int r = startRow; r <= rowPos; r++) {
                        cellRow = CellUtil.getRow(r, sheet);
                        CellUtil.setCellStyleProperty(CellUtil.getCell(cellRow, 4), borderStyler, BorderStyle.THIN);
                    }
                }
            }
        }

        // The summary sheet's name is recorded so no category sheet reuses it.
        sheetNames.add(sheet.getSheetName());
        
        // one sheet per top-level category listing its operations
        for (int i = 0; i < relatedKeys.size(); i++) {
            Category category = (Category) relatedKeys.get(i);
            if (category == null)
                continue;
            // Only categories whose parentId is null or non-positive get a sheet, visited in
            // relatedKeys order.
            if ((category.parentId != null) && (category.parentId > 0))
                continue;
            List categoryItems = (List) relatedTransactions.get(category);
            String sheetTitle = category.name;
            if (sheetTitle == null)
                sheetTitle = "";
            // An empty name becomes a single space before sanitizing.
            if (sheetTitle.length() < 1)
                sheetTitle = " ";
            sheetName = sheetTitle;
            // Retries until the sanitized candidate matches no recorded name, ignoring case. The
            // first clash only raises duplicateCount; from the second pass on, two spaces and the
            // count are appended. E.g. with Food taken: pass 1 clashes and the count becomes 2,
            // pass 2 still clashes and tries "Food  2", and pass 3 keeps it if free.
            int duplicateCount = 1;
            while (true) {
                boolean nameTaken = false;
                for (Object name : sheetNames) {
                    if (((String) name).equalsIgnoreCase(ItemUtils.sanitizeFileName(sheetName))) {
                        nameTaken = true;
                        break;
                    }
                }
                if (!nameTaken)
                    break;
                if (duplicateCount > 1)
                    sheetName = sheetTitle + "  " + duplicateCount;
                ++duplicateCount;
            }
            // The clash check compares sanitized names; the name recorded at the end of the
            // iteration is read back from the sheet.
            sheetName = ItemUtils.sanitizeFileName(sheetName);
            sheet = workbook.createSheet(sheetName);
            // rowPos restarts for each sheet and ends as the first operation row, 1 or 2 depending
            // on the title row.
            rowPos = 0;
            if (documentTitle != null) {
                row = sheet.createRow(rowPos++);
                row.setHeight((short) 400);
                HSSFCell cell = row.createCell(0);
                cell.setCellStyle(headerStyle);
                cell.setCellValue(documentTitle);
                // This title band covers eight columns, 0 to 7, matching the category sheet
                // layout.
                for (int j = 1; j < 8; j++) {
                    headerCell = row.createCell(j);
                    headerCell.setCellStyle(headerStyle);
                }
            }
            row = sheet.createRow(rowPos++);
            row.setHeight((short) 400);
            // Column 0 is 7327 units, about 28.6 characters; column 1 is 2883, about 11.3.
            sheet.setColumnWidth(0, 73270 / 10);
            sheet.setColumnWidth(1, 28830 / 10);
            sheet.setColumnWidth(2, 8620 / 10);
            sheet.setColumnWidth(3, 86200 / 10);
            sheet.setColumnWidth(4, 8620 / 10);
            sheet.setColumnWidth(5, 86200 / 10);
            sheet.setColumnWidth(6, 64650 / 10);
            sheet.setColumnWidth(7, 129300 / 10);
            columnIndex = 0;
            headerCell = row.createCell(columnIndex++);
            Amounts.setLabel(activity, R.string.export_col_date, headerCell);
            headerCell.setCellStyle(labelStyle);
            headerCell = row.createCell(columnIndex++);
            Amounts.setLabel(activity, R.string.export_col_id, headerCell);
            headerCell.setCellStyle(labelStyle);
            headerCell = row.createCell(columnIndex++);
            headerCell.setCellValue("");
            headerCell.setCellStyle(labelStyle);
            headerCell = row.createCell(columnIndex++);
            Amounts.setLabel(activity, R.string.export_col_group, headerCell);
            headerCell.setCellStyle(labelStyle);
            headerCell = row.createCell(columnIndex++);
            headerCell.setCellValue("");
            headerCell.setCellStyle(labelStyle);
            headerCell = row.createCell(columnIndex++);
            Amounts.setLabel(activity, R.string.export_col_purse, headerCell);
            headerCell.setCellStyle(labelStyle);
            headerCell = row.createCell(columnIndex++);
            Amounts.setLabel(activity, R.string.export_col_amount, headerCell);
            headerCell.setCellStyle(labelStyle);
            headerCell = row.createCell(columnIndex++);
            Amounts.setLabel(activity, R.string.export_col_description, headerCell);
            headerCell.setCellStyle(labelStyle);
            // A category with no entry in relatedTransactions gets a sheet with only its title and
            // label rows.
            if (categoryItems != null) {
                // The list stored in relatedTransactions is itself sorted with GroupComparator(3),
                // so row order follows that comparator.
                GroupComparator transactionSorter = new GroupComparator(3);
                Collections.sort(categoryItems, transactionSorter);
                for (int j = 0; j < categoryItems.size(); j++) {
                    // Progress rises once per operation row; e.g. with totalCount 40, the tenth
                    // row writes 25.0.
                    if ((progressHolder != null) && (progressHolder.length > 0))
                        progressHolder[0] = (processedCount += 1) * 100.0 / totalCount;
                    Transaction txn = (Transaction) categoryItems.get(j);
                    // Rows are created at rowPos + j before the null check, so a null entry leaves
                    // an empty row and later operations keep their list positions.
                    row = sheet.createRow(rowPos + j);
                    row.setHeight((short) 360);
                    if (txn == null)
                        continue;
                    // Each lookup may return null: a missing purse leaves columns 2 and 3 empty, a
                    // missing category leaves columns 4 and 5 empty, and a missing account writes
                    // an empty string in column 1.
                    Purse purse = palette.findById(txn.purseId, purses);
                    Category category_ = ItemUtils.findCategoryById(txn.groupId,
                            relatedCategories);
                    Account groupAccount = AppHelper.findItemById(txn.currencyWalletId, accounts);
                    // A null cash amount is written as 0.0 in column 0 and styled as positive.
                    double amount = txn.cash != null ? txn.cash : 0.0;
                    headerCell = row.createCell(0);
                    headerCell.setCellStyle(amount >= 0 ? positiveNumberStyle : negativeNumberStyle);
                    headerCell.setCellValue(amount);
                    headerCell = row.createCell(1);
                    headerCell.setCellStyle(bodyStyle);
                    String accountName = groupAccount != null ? groupAccount.title : null;
                    headerCell.setCellValue(accountName != null ? accountName : "");
                    if (purse != null) {
                        // Purse icons come as WalletIconType rather than ShopItem, so
                        // addImageToSheet is called with the icon only.
                        WalletIconType walletIcon = imageLookup.fromId(purse.iconId);
                        if (walletIcon != null)
                            addImageToSheet(workbook, sheet, walletIcon, null, rowPos + j,
                                    rowPos + j + 1, 2, 3);
                        headerCell = row.createCell(3);
                        headerCell.setCellStyle(bodyStyle);
                        String purseName = purse.name;
                        headerCell.setCellValue(purseName != null ? purseName : "");
                    }
                    if (category_ != null) {
                        ShopItem categoryIcon = IconHelper.getIcon(category_.iconId);
                        if (categoryIcon != null)
                            addPhotoToSheet(workbook, sheet, categoryIcon, rowPos + j,
                                    rowPos + j + 1, 4, 5);
                        headerCell = row.createCell(5);
                        headerCell.setCellStyle(bodyStyle);
                        String categoryName = category_.name;
                        headerCell.setCellValue(categoryName != null ? categoryName : "");
                    }
                    // dof is passed to Date as milliseconds since the epoch; 0 leaves the date
                    // cell out.
                    if (txn.dof != 0) {
                        headerCell = row.createCell(6);
                        headerCell.setCellValue(new Date(txn.dof));
                        headerCell.setCellStyle(dateStyle);
                    }
                    headerCell = row.createCell(7);
                    headerCell.setCellStyle(bodyStyle);
                    String txnNote = txn.description;
                    headerCell.setCellValue(txnNote != null ? txnNote : "");
                }
            }
            sheetNames.add(sheet.getSheetName());
        }
        // An existing export file of the same name is deleted before writing.
        File outputFile = new File(fileDir, fileName);
        if (outputFile.exists()) {
            outputFile.delete();
            outputFile = new File(fileDir, fileName);
        }
        FileOutputStream stream = null;
        // Write failures are logged and then raised as the declared IOException.
        try {
            // The stream is closed here on success and in the catch on failure; a close failure
            // inside the catch escapes as its own IOException instead of the wrapped one.
            stream = new FileOutputStream(outputFile);
            workbook.write(stream);
            outputFile.toString();
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (stream != null)
                stream.close();
            throw new IOException(ex);
        }
        // Sharing is attempted only after a successful write; its errors are only logged.
        try {
            new FileShare(owner, outputFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Anchors an icon picture over the given cell range and returns false only when neither source
     * is given; a failed image still returns true, without a picture. phItem wins when both are
     * given.
     */
    public final boolean addImageToSheet(HSSFWorkbook workbook, HSSFSheet sheet,
            WalletIconType icon, ShopItem phItem, int topRow, int bottomRow, int leftCol,
            int rightCol) {
        if ((phItem == null) && (icon == null))
            return false;
        int pictureIndex = -1;
        if (phItem != null) {
            pictureIndex = addImage(workbook, null, phItem);
        } else if (icon != null) {
            pictureIndex = addImage(workbook, icon, null);
        } else {
            pictureIndex = addDrawableResource(workbook, (Integer) null);
        }
        // HSSF picture indexes start at 1, so a positive index means the picture was registered;
        // -1 from the helpers skips drawing.
        if (pictureIndex > 0) {
            // The sheet's existing drawing patriarch is reused, and one is created only for the
            // first picture on the sheet.
            HSSFPatriarch drawing = sheet.getDrawingPatriarch() != null ? sheet.getDrawingPatriarch() : sheet.createDrawingPatriarch();
            // Anchors from (leftCol, topRow) to (rightCol, bottomRow) with no offsets except dx1
            // of 2, a small inset from the left edge; e.g. columns 0 to 1 and rows rowPos to
            // rowPos + 1 cover the single cell in column 0. MOVE_AND_RESIZE keeps the picture tied
            // to those cells.
            HSSFClientAnchor editor = new HSSFClientAnchor();
            editor.setCol1(leftCol);
            editor.setCol2(rightCol);
            editor.setRow1(topRow);
            editor.setRow2(bottomRow);
            editor.setDy1(0);
            editor.setDx2(0);
            editor.setDy2(0);
            editor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);
            editor.setDx1(2);
            drawing.createPicture(editor, pictureIndex);
        }
        return true;
    }

    /**
     * Compresses the bitmap to PNG and adds it to the workbook, returning its picture index; a
     * null bitmap or any failure gives -1. PNG is lossless, so the quality argument 100 has no
     * effect.
     */
    public static int encodePng(HSSFWorkbook workbook, Bitmap bitmap) {
        if (bitmap == null)
            return -1;
        int bitmapIndex = -1;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            bitmapIndex = workbook.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmapIndex;
    }

    /**
     * Loads a drawable resource and registers it through encodePng; ids that are null or below 1
     * give -1, and a drawable that is not a BitmapDrawable fails the cast, which is caught and
     * also gives -1.
     */
    public final int addDrawableResource(HSSFWorkbook workbook, Integer resourceId) {
        if ((resourceId == null) || (resourceId < 1))
            return -1;
        int bitmapIndex = -1;
        try {
            Drawable drawable = activity.getResources().getDrawable(resourceId);
            if (drawable == null)
                return -1;
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmapIndex = encodePng(workbook, bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmapIndex;
    }

    /**
     * Shortcut for a ShopItem-only picture; the boolean from addImageToSheet is dropped.
     */
    public final void addPhotoToSheet(HSSFWorkbook workbook, HSSFSheet sheet, ShopItem phItem,
            int topRow, int bottomRow, int leftCol, int rightCol) {
        addImageToSheet(workbook, sheet, null, phItem, topRow, bottomRow, leftCol, rightCol);
    }
}
