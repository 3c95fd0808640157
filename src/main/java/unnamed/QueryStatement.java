package unnamed;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A SQL statement with bindable arguments.
 */
public final class QueryStatement implements SqlQuery, Closeable {
    /**
     * This map is used as a small object pool, so we do not need to allocate
     * a new statement object on every execution.
     */
    public static final TreeMap POOL = new TreeMap();

    /**
     * @param numArguments The number of arguments of the statement.
     */
    public static QueryStatement obtain(int numArguments, String sql) {
        synchronized (POOL) {
            Map.Entry<Integer, QueryStatement> matchingSizeEntry =
                (Map.Entry<Integer, QueryStatement>)POOL.ceilingEntry(numArguments);
            if (matchingSizeEntry != null) {
                POOL.remove(matchingSizeEntry.getKey());
                final QueryStatement statement = matchingSizeEntry.getValue();
                statement.sql = sql;
                statement.length = numArguments;
                return statement;
            }
        }

        final QueryStatement statement = new QueryStatement(numArguments);
        statement.sql = sql;
        statement.length = numArguments;
        return statement;
    }

    /**
     * The SQL for this statement.
     */
    public volatile String sql;

    /**
     * The number of bind arguments in this statement.
     */
    public int length;

    /**
     * The maximum number of bind arguments supported by this instance.
     */
    public final int capacity;

    /**
     * The arguments passed to {@link #bindLong}, indexed by bind index. The corresponding element of {@link #bindTypes} stores the binding type.
     */
    public final long[] longArgs;

    /**
     * Double arguments, indexed by bind index. The corresponding element of {@link #bindTypes} stores the binding type.
     */
    public final double[] doubleArgs;

    /**
     * The arguments passed to {@link #bindString}, indexed by bind index. The corresponding element of {@link #bindTypes} stores the binding type.
     */
    public final String[] stringArgs;

    /**
     * Blob arguments, indexed by bind index. The corresponding element of {@link #bindTypes} stores the binding type.
     */
    public final byte[][] blobArgs;

    /**
     * The type of binding associated with each bind argument: 1 null, 2 long, 3 double, 4 string, 5 blob.
     */
    public final int[] bindTypes;

    public QueryStatement(int capacity) {
        this.capacity = capacity;
        bindTypes = new int[capacity + 1];
        longArgs = new long[capacity + 1];
        doubleArgs = new double[capacity + 1];
        stringArgs = new String[capacity + 1];
        blobArgs = new byte[capacity + 1][];
    }

    @Override
    public final String getSql() {
        return sql;
    }

    @Override
    public final void bindTo(BindTarget program) {
        for (int i = 1; i <= length; i++) {
            switch (bindTypes[i]) {
            case 1:
                program.bindNull(i);
                break;
            case 5:
                program.bindBlob(i, blobArgs[i]);
                break;
            case 2:
                program.bindLong(i, longArgs[i]);
                break;
            case 3:
                program.bindDouble(i, doubleArgs[i]);
                break;
            case 4:
                program.bindString(i, stringArgs[i]);
                break;
            }
        }
    }

    /**
     * Bind a long value to an indexed SQL parameter.
     *
     * @param index The 1-based sql parameter index.
     * @param value The long value.
     */
    public final void bindLong(int index, long value) {
        bindTypes[index] = 2;
        longArgs[index] = value;
    }

    /**
     * Bind a NULL value to an indexed SQL parameter.
     *
     * @param index The 1-based sql parameter index.
     */
    public final void bindNull(int index) {
        bindTypes[index] = 1;
    }

    /**
     * Bind a string value to an indexed SQL parameter.
     *
     * @param index The 1-based sql parameter index.
     * @param value The string value.
     */
    public final void bindString(int index, String value) {
        bindTypes[index] = 4;
        stringArgs[index] = value;
    }

    @Override
    public final void close() {
    }

    /**
     * Returns this statement to the pool, trimming the pool when it grows too large.
     */
    public final void release() {
        synchronized (POOL) {
            POOL.put(capacity, this);
            if (POOL.size() > 15) {
                int cutOff = POOL.size() - 10;
                Iterator<Integer> iterator = POOL.descendingKeySet()
                    .iterator();
                while (cutOff-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }
}
