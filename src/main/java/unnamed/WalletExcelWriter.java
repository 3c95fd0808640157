/*
 * Builds an .xls workbook in memory, writes it to the export directory, replacing any file of the
 * same name, and passes it to FileShare. For each purse, the whole transaction list is scanned
 * once. dateTimePattern, rates and total are fields set by the caller. rates[0] carries percent
 * progress while rows are written.
 */
package unnamed;

import android.app.Activity;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.util.WorkbookUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.wallets.lite.R;

/**
 * The export by wallets (purses): a summary sheet with each purse's incomes, expenses and balance
 * of the exported operations, then one sheet per purse listing its operations (sum, currency
 * wallet, group, date, note). Written like the other exporters to the export folder and shared.
 */
public final class WalletExcelWriter {
    public Activity activity;
    public IconHelper iconHelper;
    public AdImageLoader imageLoader;
    public String dateTimePattern;
    public double[] rates;
    public double progress;
    public double total;

    public final void export(Activity context, List purses, List accounts, List categories, List transactions,
                             String fileName, String title) throws IOException {
        // Without an export directory, nothing is written or shared.
        String dir = WebBridge.getExportDir(context);
        if (dir == null) {
            return;
        }
        HSSFWorkbook book = new HSSFWorkbook();
        HSSFCellStyle header = book.createCellStyle();
        header.setFillForegroundColor((short) 22);
        header.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        HSSFCellStyle amount = book.createCellStyle();
        // Groups thousands and shows up to two decimals; for example, 1234.5 shows as 1,234.5.
        amount.setDataFormat(book.createDataFormat().getFormat("#,##0.##"));
        HSSFCellStyle date = book.createCellStyle();
        date.setDataFormat(book.createDataFormat().getFormat(dateTimePattern));

        // createSafeSheetName replaces characters Excel forbids and truncates names to 31
        // characters.
        HSSFSheet summary = book.createSheet(WorkbookUtil.createSafeSheetName(context.getString(R.string.str_wallet)));
        int summaryRow = 0;
        // An optional title row shifts the header down by one row.
        if (title != null) {
            summary.createRow(summaryRow++).createCell(0).setCellValue(title);
        }
        row(summary.createRow(summaryRow++), header, context.getString(R.string.str_wallet),
                context.getString(R.string.ReportIncome), context.getString(R.string.ReportExpense),
                context.getString(R.string.ReportTotal));
        List<String> names = new ArrayList<>();
        for (Object item : purses) {
            Purse purse = (Purse) item;
            List<Transaction> own = new ArrayList<>();
            double income = 0;
            double expense = 0;
            for (Object t : transactions) {
                Transaction tx = (Transaction) t;
                // Operations with a null cash are skipped entirely. Positive cash adds to income;
                // zero or negative cash adds to expense, so expense is never positive. For
                // example, +100 and -30 give income 100, expense -30 and balance 70.
                if (tx.purseId == purse.id && tx.cash != null) {
                    own.add(tx);
                    if (tx.cash > 0) income += tx.cash;
                    else expense += tx.cash;
                }
            }
            // Purses with no matching operation get neither a summary row nor a sheet.
            if (own.isEmpty()) {
                continue;
            }
            HSSFRow sumRow = summary.createRow(summaryRow++);
            sumRow.createCell(0).setCellValue(purse.name != null ? purse.name : "");
            number(sumRow, 1, income, amount);
            number(sumRow, 2, expense, amount);
            number(sumRow, 3, income + expense, amount);

            String name = WorkbookUtil.createSafeSheetName(purse.name != null && purse.name.length() > 0 ? purse.name : "-");
            // Excel compares sheet names case-insensitively, so names are tracked in lower case. A
            // clash appends " 2", " 3" and so on, cutting the base so the name stays within 31
            // characters; for example, a 31-character name keeps 29 characters plus " 2".
            for (int n = 2; names.contains(name.toLowerCase()); n++) {
                String safe = WorkbookUtil.createSafeSheetName(purse.name != null && purse.name.length() > 0 ? purse.name : "-");
                name = safe.substring(0, Math.min(safe.length(), 31 - (" " + n).length())) + " " + n;
            }
            names.add(name.toLowerCase());
            HSSFSheet sheet = book.createSheet(name);
            int r = 0;
            row(sheet.createRow(r++), header, context.getString(R.string.Sum), context.getString(R.string.str_account),
                    context.getString(R.string.Category), context.getString(R.string.label_date),
                    context.getString(R.string.str_note));
            for (Transaction tx : own) {
                HSSFRow row = sheet.createRow(r++);
                // tx.cash is non-null here because of the filter above.
                number(row, 0, tx.cash, amount);
                // A missing wallet or group leaves an empty cell.
                Account account = AppHelper.findItemById(tx.currencyWalletId, accounts);
                row.createCell(1).setCellValue(account != null && account.title != null ? account.title : "");
                Category group = ItemUtils.findCategoryById(tx.groupId, categories);
                row.createCell(2).setCellValue(group != null && group.name != null ? group.name : "");
                HSSFCell when = row.createCell(3);
                // dof is read as milliseconds since the epoch.
                when.setCellValue(new Date(tx.dof));
                when.setCellStyle(date);
                row.createCell(4).setCellValue(tx.description != null ? tx.description : "");
                // Progress advances once per written operation. For example, with total 200, after
                // 50 rows rates[0] is 25.0.
                if (rates != null && rates.length > 0 && total > 0) {
                    progress++;
                    rates[0] = progress * 100 / total;
                }
            }
            for (int c = 0; c < 5; c++) {
                // Widths are in 1/256 character units: 6465 is about 25 characters, and the note
                // column gets twice that.
                sheet.setColumnWidth(c, c == 4 ? 12930 : 6465);
            }
        }
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        // The stream closes automatically, and the workbook is closed even if the write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            book.write(out);
        } finally {
            book.close();
        }
        // A sharing failure is only logged; the written file stays in place.
        try {
            new FileShare(context, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one styled text cell per title, starting at column 0.
     */
    private static void row(HSSFRow row, HSSFCellStyle style, String... titles) {
        for (int i = 0; i < titles.length; i++) {
            HSSFCell cell = row.createCell(i);
            cell.setCellValue(titles[i]);
            cell.setCellStyle(style);
        }
    }

    /**
     * Writes one styled numeric cell at the given column.
     */
    private static void number(HSSFRow row, int column, double value, HSSFCellStyle style) {
        HSSFCell cell = row.createCell(column);
        cell.setCellValue(value);
        cell.setCellStyle(style);
    }
}
