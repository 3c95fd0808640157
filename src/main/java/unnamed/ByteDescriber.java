package unnamed;

import org.apache.poi.ss.usermodel.FormulaError;

public class ByteDescriber {
    /** The text of a spreadsheet error code, e.g. "#DIV/0!". */
    public static String describe(byte code) {
        return FormulaError.forInt(code).getString();
    }
}
