/*
 * Orders values of several types, chosen by kind: names for case 0, file names for cases 1 and 2,
 * and Transaction dof for cases 3 and 11 and the fallback. Titles are used for cases 4 and 8,
 * Integer positions for cases 5 to 7, 9, 12 and 14 to 16, and Double totals for case 10. Every
 * branch sorts ascending except case 2, which sorts file names descending. The null-checked
 * branches return 0 when either value is null, so such an element compares equal to every other.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import my.wallets.lite.Activity_addTransfer;
import my.wallets.lite.Activity_choiceCurrency;
import my.wallets.lite.Activity_choicePurse;
import my.wallets.lite.report.ActivityReportObjects;
import my.wallets.lite.report.Activity_reportGraph;
import my.wallets.lite.report.Activity_reportPeriod_2;
import my.wallets.lite.transaction.ActivityAddOperation;
import my.wallets.lite.transaction.ActivityEditOperation;
import my.wallets.lite.transaction.ActivityOperation;

public final class SortComparator2 implements Comparator {
    /**
     * Kinds with no case, such as 13, negative values or values above 16, fall through to the
     * Transaction comparison after the switch, so both arguments must then be Transaction.
     */
    public final int kind;

    public SortComparator2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int res = 0;
        switch (kind) {
            case 0: {
                // Both arguments are cast through ItemWrapper to NamedItem, so each must be a
                // NamedItem as well as an ItemWrapper.
                ItemWrapper item1 = (ItemWrapper) o1;
                ItemWrapper item2 = (ItemWrapper) o2;
                // String.compareTo is case-sensitive by UTF-16 code unit, so "Zebra" sorts before
                // "apple"; a null name in o1 throws NullPointerException, unlike cases 4 and 8.
                return ((NamedItem) item1).name.compareTo(((NamedItem) item2).name);
            }

            case 1: {
                File file1 = (File) o1;
                File file2 = (File) o2;
                Charset charset = FileNameSettings.charset;
                String name1 = file1.getName();
                int count = FileNameSettings.prefixLength;
                String name2 = file2.getName();
                // Each name must have at least prefixLength characters or substring throws
                // StringIndexOutOfBoundsException; with prefixLength 8, "abcdefgh1" and
                // "abcdefgh2" compare as 0.
                name1 = name1.substring(0, count);
                name2 = name2.substring(0, count);
                return name1.compareTo(name2);
            }

            case 2: {
                File file1 = (File) o1;
                File file2 = (File) o2;
                Charset charset = FileNameSettings.charset;
                // The names are swapped, which gives descending order: for a.txt and b.txt it
                // computes "b.txt".compareTo("a.txt"), a positive result, so b.txt comes first.
                String name1 = file2.getName();
                String name2 = file1.getName();
                return name1.compareTo(name2);
            }

            case 3: {
                Transaction operation = (Transaction) o1;
                Transaction operation2 = (Transaction) o2;
                Long long1 = Long.valueOf(operation.dof);
                Long long2 = Long.valueOf(operation2.dof);
                // Long.compareTo gives only the sign without subtracting, so very large or
                // negative dof values cannot overflow the result; dof 5 against dof 9 gives -1.
                return long1.compareTo(long2);
            }

            case 4: {
                Language lang1 = (Language) o1;
                Language lang2 = (Language) o2;
                String name1 = lang1.displayName;
                String name2 = lang2.displayName;

                // If either display name is null the result is 0, so a nameless language sorts
                // neither before nor after any other.
                if (name1 == null || name2 == null)
                    return 0;

                return name1.compareTo(name2);
            }

            case 5: {
                Purse wallet1 = (Purse) o1;
                Purse wallet2 = (Purse) o2;

                Integer int1 = wallet1.position;
                Integer int2 = wallet2.position;

                // Integer.compareTo compares values rather than references, so equal positions
                // above 127 still give 0.
                if (int1 == null || int2 == null) {
                    res = 0;
                } else {
                    res = int1.compareTo(int2);
                }
                return res;
            }

            case 6: {
                Account account1 = (Account) o1;
                Account account2 = (Account) o2;

                Integer int1 = account1.position;
                Integer int2 = account2.position;

                if (int1 == null || int2 == null) {
                    res = 0;
                } else {
                    res = int1.compareTo(int2);
                }
                
                return res;
            }

            case 7: {
                Purse wallet1 = (Purse) o1;
                Purse wallet2 = (Purse) o2;

                Integer int1 = wallet1.position;
                Integer int2 = wallet2.position;

                if (int1 == null || int2 == null) {
                    res = 0;
                } else {
                    res = int1.compareTo(int2);
                }
                
                return res;
            }

            case 8: {
                CurrencyInfo category1 = (CurrencyInfo) o1;
                CurrencyInfo category2 = (CurrencyInfo) o2;
                int list_type = Activity_choiceCurrency.DEFAULT_VALUE;
                String name1 = category1.title;
                String name2 = category2.title;

                // A null title on either side gives 0; otherwise titles compare case-sensitively.
                if (name1 == null || name2 == null)
                    res = 0;
                else res = name1.compareTo(name2);
                
                return res;
            }

            case 9: {
                Purse wallet1 = (Purse) o1;
                Purse wallet2 = (Purse) o2;
                int sortMode = Activity_choicePurse.DEFAULT_FLAGS;

                Integer int1 = wallet1.position;
                Integer int2 = wallet2.position;

                if (int1 == null || int2 == null) {
                    res = 0;
                } else {
                    res = int1.compareTo(int2);
                }
                
                return res;
            }

            case 10: {
                GroupItemView view1 = (GroupItemView) o1;
                GroupItemView view2 = (GroupItemView) o2;
                int sort_type = ActivityReportObjects.sortType;
                Double double1 = view1.total;
                Double double2 = view2.total;

                if (double1 == null || double2 == null) {
                    res = 0;
                } else {
                    // Double.compareTo sorts totals ascending, puts NaN above every number and
                    // -0.0 below 0.0, so 2.5 comes before 10.0.
                    res = double1.compareTo(double2);
                }
                
                return res;
            }

            case 11: {
                Transaction operation = (Transaction) o1;
                Transaction operation2 = (Transaction) o2;
                Integer descendingOrder = Activity_reportPeriod_2.sortOrder;
                Long long1 = Long.valueOf(operation.dof);
                Long long2 = Long.valueOf(operation2.dof);
                
                return long1.compareTo(long2);
            }

            case 12: {
                Account wallet1 = (Account) o1;
                Account wallet2 = (Account) o2;
                Integer typeList = Activity_reportPeriod_2.sortOrder;
                Integer int1 = wallet1.position;
                Integer int2 = wallet2.position;

                // Uses the same position ordering as cases 5 to 9: position 2 comes before 4, and
                // a missing position ties with everything.
                if (int1 == null || int2 == null) {
                    res = 0;
                } else {
                    res = int1.compareTo(int2);
                }
                
                return res;
            }

            case 14: {
                Account wallet1 = (Account) o1;
                Account wallet2 = (Account) o2;
                int typeList = Activity_reportGraph.typeAccountList;
                Integer int1 = wallet1.position;
                Integer int2 = wallet2.position;

                if (int1 == null || int2 == null) {
                    res = 0;
                } else {
                    res = int1.compareTo(int2);
                }
                
                return res;
            }

            case 15: {
                Account wallet1 = (Account) o1;
                Account wallet2 = (Account) o2;
                Integer int1 = wallet1.position;
                Integer int2 = wallet2.position;

                if (int1 == null || int2 == null) {
                    res = 0;
                } else {
                    res = int1.compareTo(int2);
                }
                
                return res;
            }

            case 16: {
                Account wallet1 = (Account) o1;
                Account wallet2 = (Account) o2;
                Integer int1 = wallet1.position;
                Integer int2 = wallet2.position;

                if (int1 == null || int2 == null) {
                    res = 0;
                } else {
                    res = int1.compareTo(int2);
                }
                
                return res;
            }

        }
    
            // Reached only when kind matches no case; an argument that is not a Transaction throws
            // ClassCastException here.
            Transaction operation = (Transaction) o1;
            Transaction operation2 = (Transaction) o2;
            Long long1 = Long.valueOf(operation.dof);
            Long long2 = Long.valueOf(operation2.dof);
            
            return long1.compareTo(long2);
    }

}
