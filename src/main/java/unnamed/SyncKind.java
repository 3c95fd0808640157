package unnamed;

/**
 * The kinds of Settings rows. The codes are stored in column kind_id; 6 (first run done) and 7
 * (language) are used as plain numbers by their callers.
 */
public enum SyncKind {
    FORMAT_TIME(1),
    FORMAT_DATE(2),
    WEEK_STARTS(3),
    AUTOBACKUP(4),
    SHOW_TOTAL_WALLET(5),
    SHOW_CONVERT_CURRENCY(8),
    PASSWORD_OLD(9),
    PASSWORD_NEW(10),
    POSITION_CURRENCY_WALLET(11),
    POSITION_CURRENCY_WALLET_ALL(12),
    POSITION_CURRENCY_WALLET_NOTHING(13),
    SYNC_LOGIN(14),
    SYNC_PASS(15),
    SYNC_EMAIL(16),
    SYNC_LAST_UPDATE_PURSE(17),
    SYNC_LAST_UPDATE_GROUP(18),
    SYNC_LAST_UPDATE_CURRWALL(19),
    SYNC_LAST_UPDATE_OPERATION(20),
    SYNC_LAST_UPDATE_TRANSFER(21),
    ACCESS_CODE(22),
    REMINDER(23),
    THEME_COLOR(24);

    public final Integer code;

    SyncKind(int code) {
        this.code = code;
    }
}
