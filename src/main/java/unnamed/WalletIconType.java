/*
 * Enumerates every purse icon, giving each a numeric code, a drawable resource, a picker page and
 * a version, and derives the name of the file a packaged icon is kept under. Bundled entries carry
 * a real drawable, while packaged entries have resId 0, so their image can only come from the file
 * that fileName names. Codes fall in separate ranges per version (0–59, 100–123, 200–223), so a
 * stored code points to exactly one entry.
 */
package unnamed;

import my.wallets.lite.R;

/**
 * Purse (wallet) icons. Version 0 icons ship as drawables; versions 1 and 2 are the two icon
 * packages, whose files are downloaded into the icons folder once the package is bought
 * (package 1 is free) and downloaded. category is the picker page (0 to 2).
 */
public enum WalletIconType {
    /**
     * Bundled icons, twenty per picker page: codes 0–19 on page 0, 20–39 on page 1 and 40–59 on
     * page 2.
     */
    W_0(0, R.drawable.wallet_icon_0, 0, 0),
    W_1(1, R.drawable.wallet_icon_1, 0, 0),
    W_2(2, R.drawable.wallet_icon_2, 0, 0),
    W_3(3, R.drawable.wallet_icon_3, 0, 0),
    W_4(4, R.drawable.wallet_icon_4, 0, 0),
    W_5(5, R.drawable.wallet_icon_5, 0, 0),
    W_6(6, R.drawable.wallet_icon_6, 0, 0),
    W_7(7, R.drawable.wallet_icon_7, 0, 0),
    W_8(8, R.drawable.wallet_icon_8, 0, 0),
    W_9(9, R.drawable.wallet_icon_9, 0, 0),
    W_10(10, R.drawable.wallet_icon_10, 0, 0),
    W_11(11, R.drawable.wallet_icon_11, 0, 0),
    W_12(12, R.drawable.wallet_icon_12, 0, 0),
    W_13(13, R.drawable.wallet_icon_13, 0, 0),
    W_14(14, R.drawable.wallet_icon_14, 0, 0),
    W_15(15, R.drawable.wallet_icon_15, 0, 0),
    W_16(16, R.drawable.wallet_icon_16, 0, 0),
    W_17(17, R.drawable.wallet_icon_17, 0, 0),
    W_18(18, R.drawable.wallet_icon_18, 0, 0),
    W_19(19, R.drawable.wallet_icon_19, 0, 0),
    W_20(20, R.drawable.wallet_icon_20, 1, 0),
    W_21(21, R.drawable.wallet_icon_21, 1, 0),
    W_22(22, R.drawable.wallet_icon_22, 1, 0),
    W_23(23, R.drawable.wallet_icon_23, 1, 0),
    W_24(24, R.drawable.wallet_icon_24, 1, 0),
    W_25(25, R.drawable.wallet_icon_25, 1, 0),
    W_26(26, R.drawable.wallet_icon_26, 1, 0),
    W_27(27, R.drawable.wallet_icon_27, 1, 0),
    W_28(28, R.drawable.wallet_icon_28, 1, 0),
    W_29(29, R.drawable.wallet_icon_29, 1, 0),
    W_30(30, R.drawable.wallet_icon_30, 1, 0),
    W_31(31, R.drawable.wallet_icon_31, 1, 0),
    W_32(32, R.drawable.wallet_icon_32, 1, 0),
    W_33(33, R.drawable.wallet_icon_33, 1, 0),
    W_34(34, R.drawable.wallet_icon_34, 1, 0),
    W_35(35, R.drawable.wallet_icon_35, 1, 0),
    W_36(36, R.drawable.wallet_icon_36, 1, 0),
    W_37(37, R.drawable.wallet_icon_37, 1, 0),
    W_38(38, R.drawable.wallet_icon_38, 1, 0),
    W_39(39, R.drawable.wallet_icon_39, 1, 0),
    W_40(40, R.drawable.wallet_icon_40, 2, 0),
    W_41(41, R.drawable.wallet_icon_41, 2, 0),
    W_42(42, R.drawable.wallet_icon_42, 2, 0),
    W_43(43, R.drawable.wallet_icon_43, 2, 0),
    W_44(44, R.drawable.wallet_icon_44, 2, 0),
    W_45(45, R.drawable.wallet_icon_45, 2, 0),
    W_46(46, R.drawable.wallet_icon_46, 2, 0),
    W_47(47, R.drawable.wallet_icon_47, 2, 0),
    W_48(48, R.drawable.wallet_icon_48, 2, 0),
    W_49(49, R.drawable.wallet_icon_49, 2, 0),
    W_50(50, R.drawable.wallet_icon_50, 2, 0),
    W_51(51, R.drawable.wallet_icon_51, 2, 0),
    W_52(52, R.drawable.wallet_icon_52, 2, 0),
    W_53(53, R.drawable.wallet_icon_53, 2, 0),
    W_54(54, R.drawable.wallet_icon_54, 2, 0),
    W_55(55, R.drawable.wallet_icon_55, 2, 0),
    W_56(56, R.drawable.wallet_icon_56, 2, 0),
    W_57(57, R.drawable.wallet_icon_57, 2, 0),
    W_58(58, R.drawable.wallet_icon_58, 2, 0),
    W_59(59, R.drawable.wallet_icon_59, 2, 0),
    /**
     * Pack 1 holds 24 icons, eight per page: codes 100–107 on page 0, 108–115 on page 1 and
     * 116–123 on page 2.
     */
    P1_100(100, 0, 0, 1),
    P1_101(101, 0, 0, 1),
    P1_102(102, 0, 0, 1),
    P1_103(103, 0, 0, 1),
    P1_104(104, 0, 0, 1),
    P1_105(105, 0, 0, 1),
    P1_106(106, 0, 0, 1),
    P1_107(107, 0, 0, 1),
    P1_108(108, 0, 1, 1),
    P1_109(109, 0, 1, 1),
    P1_110(110, 0, 1, 1),
    P1_111(111, 0, 1, 1),
    P1_112(112, 0, 1, 1),
    P1_113(113, 0, 1, 1),
    P1_114(114, 0, 1, 1),
    P1_115(115, 0, 1, 1),
    P1_116(116, 0, 2, 1),
    P1_117(117, 0, 2, 1),
    P1_118(118, 0, 2, 1),
    P1_119(119, 0, 2, 1),
    P1_120(120, 0, 2, 1),
    P1_121(121, 0, 2, 1),
    P1_122(122, 0, 2, 1),
    P1_123(123, 0, 2, 1),
    /**
     * Pack 2 mirrors pack 1's layout with codes 200–223, so the same position in each pack differs
     * in code by exactly 100.
     */
    P2_200(200, 0, 0, 2),
    P2_201(201, 0, 0, 2),
    P2_202(202, 0, 0, 2),
    P2_203(203, 0, 0, 2),
    P2_204(204, 0, 0, 2),
    P2_205(205, 0, 0, 2),
    P2_206(206, 0, 0, 2),
    P2_207(207, 0, 0, 2),
    P2_208(208, 0, 1, 2),
    P2_209(209, 0, 1, 2),
    P2_210(210, 0, 1, 2),
    P2_211(211, 0, 1, 2),
    P2_212(212, 0, 1, 2),
    P2_213(213, 0, 1, 2),
    P2_214(214, 0, 1, 2),
    P2_215(215, 0, 1, 2),
    P2_216(216, 0, 2, 2),
    P2_217(217, 0, 2, 2),
    P2_218(218, 0, 2, 2),
    P2_219(219, 0, 2, 2),
    P2_220(220, 0, 2, 2),
    P2_221(221, 0, 2, 2),
    P2_222(222, 0, 2, 2),
    P2_223(223, 0, 2, 2);

    /**
     * Value stored for a chosen icon; it is unique across all entries because the three code
     * ranges don't overlap.
     */
    public final int code;
    /**
     * Drawable for bundled icons; 0 for pack icons, which ship no image.
     */
    public final int resId;
    public final int category;
    /**
     * 0 for bundled icons, otherwise the pack number; fileName puts it before the code.
     */
    public final int version;

    WalletIconType(int code, int resId, int category, int version) {
        this.code = code;
        this.resId = resId;
        this.category = category;
        this.version = version;
    }

    /** Name of the icon's file on the server and in the icons folder, e.g. "w_1_100.mwf". */
    public final String fileName() {
        // P2_217 gives "w_2_217.mwf"; since no code repeats across versions, no two entries yield
        // the same name.
        return "w_" + version + "_" + code + ".mwf";
    }
}
