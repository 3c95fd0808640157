/*
 * Models one sheet of a workbook: it keeps Row objects by row number, keeps the low-level record
 * structures in step, finds or creates the drawing layer and edits column-width ranges. createRow
 * registers each new row in the rows map with firstRowIndex and lastRowIndex, in the dimensions
 * record and in the row-record set, replacing any record already stored at that index.
 * getRow(boolean) returns cachedRow when set, otherwise it finds the sheet's drawing record,
 * creating the workbook drawing group and the record when allowed. setColumnWidth splits a
 * ColumnInfo range around the changed column, then lets ColumnInfoList.tryMerge join it with its
 * neighbours.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public final class SpreadsheetSheet
implements Iterable<Row> {
    static {
        LogRegistry.forClass(SpreadsheetSheet.class);
        PropertyRegistry.getInt(20, "HSSFSheet.RowInitialCapacity");
    }

    public final SpreadsheetBook  workbook;

    public final FormatTable sheetFactory;

    /**
     * Holds the sheet's record list, default row height, dimensions, row records and column
     * entries that the methods below edit.
     */
    public final SheetIndex columnInfo =  new SheetIndex();

    /**
     * Keyed by row number; as a TreeMap it makes iterator() return rows in ascending order.
     */
    public final TreeMap<Integer, Row> rows = new TreeMap<>();

    /**
     * firstRowIndex and lastRowIndex track the smallest and largest row number among rows created
     * through createRow.
     */
    public int firstRowIndex;

    public int lastRowIndex;

    /**
     * Drawing layer of this sheet; returned by {@link #getRow(boolean)} when set.
     */
    public DrawingLayer cachedRow;

    public SpreadsheetSheet(SpreadsheetBook workbook) {
        this.workbook = workbook;
        sheetFactory = workbook.formatTable;
    }

    public final Row createRow(int rowNum) {
        final Row    createdRow = new Row(this.workbook,this,  rowNum);
        SheetIndex sheet = this.columnInfo;
        // A new row takes the sheet's default row height.
        createdRow.setHeight(sheet.defaultRowHeight.height);
        RowRecord record = createdRow.record;
        record.optionFlags = RowRecord.optionBit.setBoolean(record.optionFlags, false);
        this.rows.put(createdRow.rowNum, createdRow);

        int recordRow = record.rowNumber;
        DimensionsRecord dimensions = sheet.dimensions;
        // lastRow is one past the highest row: creating row 9 when lastRow is 5 sets it to 10,
        // while firstRow stores the row itself.
        if (recordRow >= dimensions.lastRow) {
            dimensions.lastRow = recordRow + 1;
        }
        if (recordRow < dimensions.firstRow) {
            dimensions.firstRow = recordRow;
        }

        RowRecordSet rowRecords = sheet.rowRecords;
        // Row numbers outside 0..65535 are rejected before the row-record set is touched.
        if (recordRow < 0 || recordRow > 65535) {
            throw new IllegalArgumentException("The row number must be between 0 and 65535");
        }
        TreeMap byIndex = rowRecords.rowsByIndex;
        RowRecord existing = (RowRecord) byIndex.get(recordRow);
        // A record already at this index loses its row of cell values and is removed before the
        // new record goes in.
        if (existing != null) {
            // Drop the row record already stored under this index, together with its cells.
            int existingRow = existing.rowNumber;
            CellValueTable cellValues = rowRecords.cellValues;
            if (existingRow < 0 || existingRow > 65535) {
                throw new IllegalArgumentException(TextUtil.concat("Specified rowIndex ", existingRow,
                        " is outside the allowable range (0..65535)"));
            }
            CellValue[][] values = cellValues.records;
            // The cell array can be shorter than the row index, in which case that row has no
            // cells to drop.
            if (existingRow < values.length) {
                values[existingRow] = null;
            }
            Integer key = existingRow;
            RowRecord removed = (RowRecord) byIndex.remove(key);
            if (removed == null) {
                throw new RuntimeException("Invalid row index (" + key.intValue() + ")");
            }
            // The removed record is put back before throwing, so the map keeps its entry when the
            // check fails.
            if (existing != removed) {
                byIndex.put(key, removed);
                throw new RuntimeException("Attempt to remove row that does not belong to this sheet");
            }
            rowRecords.cachedBlocks = null;
        }
        byIndex.put(record.rowNumber, record);
        // cachedBlocks is reset whenever the record map changes.
        rowRecords.cachedBlocks = null;
        int newRow = record.rowNumber;
        // -1 marks an empty set: for the first row, say 7, both firstRow and lastRow become 7.
        if (newRow < rowRecords.firstRow || rowRecords.firstRow == -1) {
            rowRecords.firstRow = newRow;
        }
        if (newRow > rowRecords.lastRow || rowRecords.lastRow == -1) {
            rowRecords.lastRow = newRow;
        }

        // A map size of 1 means this is the only row, so both bounds take its number whatever they
        // held; creating rows 4 then 2 gives first 4, last 4, then first 2.
        if (rows.size() ==  1 || createdRow.rowNum > this.lastRowIndex) {
            this.lastRowIndex =  createdRow.rowNum;
        }
        if (rows.size() ==  1 || createdRow.rowNum < this.firstRowIndex) {
            this.firstRowIndex =  createdRow.rowNum;
        }

        return createdRow;
    }

    /**
     * Get the drawing layer of this sheet, optionally creating it.
     */
    public final DrawingLayer getRow(boolean createIfMissing) {
        if(cachedRow != null) {
            return cachedRow;
        }

        FormatTable wb = sheetFactory;
        WalletSettings agg = wb.findDrawingGroup();
        // Without a workbook drawing group, one is created only when createIfMissing is true;
        // otherwise there is no layer and null is returned.
        if (agg == null) {
            if (createIfMissing) {
                wb.createDrawingGroup();
            } else  {
                return null;
            }
        }

        SheetIndex eba = columnInfo;
        // Looks up the sheet's drawing record by record id; a negative location means it is
        // absent.
        final int dgLocation = eba.findRecord((short) 9876);
        RecordEntry dg = dgLocation < 0 ? null : (RecordEntry)eba.records.get(dgLocation);
        if (dg == null) {
            // Called with false this only searches, and -1 means no group record exists; called
            // with true below, the result is used as a position in records.
            final int groupRecordLocation  = eba.locateDrawingGroup(false);
            if (-1 ==  groupRecordLocation) {
                if (createIfMissing) {
                    final int     createAtLoc  = eba.locateDrawingGroup(true);
                    final RecordEntry          grp          = (RecordEntry)eba.records.get(createAtLoc);
                    DrawingLayer layer = new DrawingLayer(this, grp);

                    WalletSettings i = layer.sheet.workbook.formatTable.drawingManager;

                    // Take the first drawing group id not used by any cluster.
                    int groupId = 1;
                    // Tries ids 1, 2, 3 and so on until no cluster uses one: with clusters holding
                    // ids 1 and 2, the layer gets 3.
                    while (true) {
                        boolean s = false;
                        ClusterEntry[] clusters = ((SheetProperties)i.record).clusters;
                        for(int j=0;j<clusters.length;j++) {
                            if(clusters[j].drawingGroupId ==  groupId) {
                                s                       = true;
                                break;
                            }
                        }
                        if(!s) {
                            // The free id goes into the container's options shifted left by 4, so
                            // id 3 is written as 48.
                            ShapeContainer container = layer.container;
                            ((InstructionSetting) container.getDrawingContainer().getChildById((short) -4088))
                                    .setOptions((short) (groupId << 4));
                            // A new shape id is written into the nested child record's index.
                            int avolId = layer.newShapeId();
                            ((ScalingInstruction) ((RecordContainer) ((RecordContainer) container.getDrawingContainer()
                                    .getChildById((short) -4093)).getChild(0)).getChildById((short) -4086)).index = avolId;
                            ((SheetProperties)i.record).drawingCount++;
                            // drawingCount was increased just before the new layer is returned.
                            return layer;
                        }
                        groupId = (short) (groupId + 1);
                    }
                }
                return null;
            }
            dg = (RecordEntry)eba.records.get(groupRecordLocation);
        }

        // When cachedRow is null, each call wraps the found record in a new DrawingLayer.
        return new DrawingLayer(this,dg);
    }
    
    /**
     * Get the sheet name
     *
     * @return Sheet name
     */

    public final String getSheetName() {
        // The sheet is found by identity in the workbook's list; that index, or -1 when absent,
        // goes through validateSheetIndex before selecting the sheet entry.
        int sheetIndex = -1;

        SpreadsheetBook book = workbook;
        ArrayList sheets = book.sheets;
        for(int i=0;i<sheets.size();i++) {
            if(sheets.get(i) == this) {
                sheetIndex = i;
                break;
            }
        }
        book.validateSheetIndex(sheetIndex);
        return ((SheetEntry) book.formatTable.sheetEntries.get(sheetIndex)).sheetName;
    }
    
    /**
     * Set the width (in units of 1/256th of a character width)
     *
     * @param column - the column to set (0-based)
     * @param width - the width
     */
    
    public final void setColumnWidth(int column, int width) {
        SheetIndex eba = this.columnInfo;
        // 0xFF00 is 255 * 256, the width of 255 characters in 1/256 units.
        if (width > 0xFF00) {
            throw new IllegalArgumentException("The maximum column width for an individual cell is 255 characters.");
        }
        final Integer   iwidth = width;
        ColumnInfo ci        = null;
        int           k    = 0;
        // The scan stops at the entry that contains the column or at the first one starting after
        // it, leaving k as the insertion index: with entries [0..2] and [5..9], column 3 gives k =
        // 1.
        while (true)  {
            if ((k >=  eba.columns.records.size())) {
                break;
            }
            ColumnInfo info  = (ColumnInfo)eba.columns.records.get(k);

            if ((info.firstColumn <= column) && (column <=  info.lastColumn))  {
                ci        = info;
                break;
            }
            if (info.firstColumn > column)  {
                break;
            }
            k++;
        }

        ArrayList records = eba.columns.records;
        if (ci == null) {
            // No entry covers the column, so a single-column entry is inserted at position k.
            ColumnInfo nci = new ColumnInfo();

            {
                nci.firstColumn = column;
                nci.lastColumn = column;

                ColumnInfoList.setWidth(nci, iwidth);

                records.add(k, nci);
            }

        } else if (iwidth != null && ci.width != iwidth.shortValue()) {
            {
                // The entry covers only this column, so its width is changed in place.
                if ((ci.firstColumn == column) && (ci.lastColumn == column)) {
                    ColumnInfoList.setWidth(ci, iwidth);
                } else if ((ci.firstColumn == column) || (ci.lastColumn == column)) {
                    // Column at one edge of its range: the old entry shrinks away from it and a
                    // clone for the column alone is inserted; for [3..6] and column 6, k moves
                    // past [3..5] so [6..6] goes after it.
                    if (ci.firstColumn == column) {
                        ci.firstColumn = (column + 1);
                    }
                    else {
                        ci.lastColumn = (column - 1);
                        k++;
                    }
                    ci = (ColumnInfo)ci.clone();
                    ci.firstColumn = column;
                    ci.lastColumn = column;

                    ColumnInfoList.setWidth(ci, iwidth);

                    records.add(k, ci);
                } else {
                    // Column inside the range: [3..8] with column 5 becomes [3..4], [5..5] and
                    // [6..8], and the method returns without merging.
                    ColumnInfo    ci2    = (ColumnInfo)ci.clone();
                    ColumnInfo    ci3    = (ColumnInfo)ci.clone();
                    int           lastcolumn = ci.lastColumn;

                    ci.lastColumn = (column - 1);
                    ci2.firstColumn = column;
                    ci2.lastColumn = column;

                    ColumnInfoList.setWidth(ci2, iwidth);

                    records.add(k + 1, ci2);
                    ci3.firstColumn = (column + 1);
                    ci3.lastColumn = lastcolumn;
                    records.add(k + 2, ci3);
                    return;
                }
            }
        } else {
            // The width already matches, so nothing changes.
            return;
        }

        // Merge the changed entry with its neighbours where possible.
        int size = records.size();
        if (k < 0 || k >= size) {
            throw new IllegalArgumentException("colInfoIx " + k + " is out of range (0.." + (size - 1) + ")");
        }
        ColumnInfo changed = (ColumnInfo) records.get(k);
        int next = k + 1;
        // The next entry is merged first because removing it leaves k unchanged, so the merge with
        // the previous entry still sees the changed entry at k.
        if (next < size && ColumnInfoList.tryMerge(changed, (ColumnInfo) records.get(next))) {
            records.remove(next);
        }
        if (k > 0 && ColumnInfoList.tryMerge((ColumnInfo) records.get(k - 1), changed)) {
            records.remove(k);
        }
    }

    @Override
    public final Iterator<Row> iterator() {
        return rows.values().iterator();
    }
}
