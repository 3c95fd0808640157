package unnamed;

import java.util.HashMap;

/** The variables of a running script. */
public class ScriptContext {
    /** 17: the export of the whole database as XML (exportDatabase), used by ExportTask kind 4. */
    public int kind;

    public ScriptContext() {
    }

    public ScriptContext(int kind) {
        this.kind = kind;
    }

    /**
     * Writes every table of the database as XML (table, row and column elements, NULL columns
     * left out) to "all-data--<date>.xml" in the export folder. Returns the file's path, or null
     * when there is no export folder.
     */
    public String exportDatabase(android.app.Activity activity, android.database.sqlite.SQLiteDatabase database)
            throws java.io.IOException {
        String dir = WebBridge.getExportDir(activity);
        if (dir == null) {
            return null;
        }
        java.io.File file = new java.io.File(dir, "all-data--"
                + new java.text.SimpleDateFormat("dd-MM-yyyy--kk-mm-ss").format(new java.util.Date()) + ".xml");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file);
             android.database.Cursor tables = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                     + " AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name", null)) {
            org.xmlpull.v1.XmlSerializer xml = android.util.Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "database");
            while (tables.moveToNext()) {
                String table = tables.getString(0);
                xml.startTag(null, "table").attribute(null, "name", table);
                try (android.database.Cursor rows = database.query(table, null, null, null, null, null, null)) {
                    while (rows.moveToNext()) {
                        xml.startTag(null, "row");
                        for (int c = 0; c < rows.getColumnCount(); c++) {
                            if (!rows.isNull(c)) {
                                xml.startTag(null, "column").attribute(null, "name", rows.getColumnName(c));
                                xml.text(rows.getString(c));
                                xml.endTag(null, "column");
                            }
                        }
                        xml.endTag(null, "row");
                    }
                }
                xml.endTag(null, "table");
            }
            xml.endTag(null, "database");
            xml.endDocument();
        }
        return file.getPath();
    }

    public final HashMap<String, ScriptValue> variables = new HashMap<>();

    public ScriptValue lookup(String name) {
        ScriptValue value = variables.get(name);
        return value != null ? value : ScriptValue.UNDEFINED;
    }

    public void assign(String name, ScriptValue value) {
        variables.put(name, value);
    }

    /** A value evaluates to itself. */
    public ScriptValue evaluate(ScriptValue value) {
        return value;
    }
}
