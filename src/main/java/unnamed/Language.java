/*
 * Lists the selectable languages as enum constants. Each carries a numeric index, a round flag
 * drawable from the app's R class, a language code and the language's name written in its own
 * script. The constructor only copies its four arguments into public final fields, so the enum
 * holds no other state or behaviour.
 */
package unnamed;

import my.wallets.lite.R;

public enum Language {
  EN(0, R.drawable.flag_uk_round, "en", "English"),
  RU(1, R.drawable.flag_russia_round, "ru", "Русский"),
  FR(2, R.drawable.flag_france_round, "fr", "Français"),
  IT(3, R.drawable.flag_italy_round, "it", "Italiano"),
  MS(4, R.drawable.flag_malaysia_round, "ms", "Melayu"),
  PT(5, R.drawable.flag_portugal_round, "pt", "Português"),
  CS(6, R.drawable.flag_czech_round, "cs", "Čeština"),
  PL(7, R.drawable.flag_poland_round, "pl", "Polski"),
  DE(8, R.drawable.flag_germany_round, "de", "Deutsch"),
  ES(9, R.drawable.flag_spain_round, "es", "Español"),
  EL(10, R.drawable.flag_greece_round, "el", "Ελληνικά"),
  HU(11, R.drawable.flag_hungary_round, "hu", "Magyar"),
  ZH(12, R.drawable.flag_china_round, "zh", "中文"),
  TR(13, R.drawable.flag_turkey_round, "tr", "Türkçe"),
  IW(14, R.drawable.flag_israel_round, "iw", "עברית"),
  JA(15, R.drawable.flag_japan_round, "ja", "日本語"),
  AR(16, R.drawable.flag_saudiarabia_round, "ar", "العربية"),
  AZ(17, R.drawable.flag_azerbaijan_round, "az", "Azərbaycan"),
  DA(18, R.drawable.flag_denmark_round, "da", "Dansk"),
  ET(19, R.drawable.flag_estonia_round, "et", "Eesti"),
  FI(20, R.drawable.flag_finland_round, "fi", "Suomi"),
  KO(21, R.drawable.flag_korea_round, "ko", "한국어"),
  MK(22, R.drawable.flag_macedonia_round, "mk", "Македонски"),
  NL(23, R.drawable.flag_netherlands_round, "nl", "Nederlands"),
  NO(24, R.drawable.flag_norway_round, "no", "Norsk"),
  SV(25, R.drawable.flag_sweden_round, "sv", "Svenska"),
  TH(26, R.drawable.flag_thailand_round, "th", "ไทย"),
  VI(27, R.drawable.flag_vietnam_round, "vi", "Tiếng Việt"),
  UK(28, R.drawable.flag_ukraine_round, "uk", "Українська");

  /**
   * Runs from 0 to 28 in declaration order, so it equals ordinal() for every constant; inserting
   * or reordering constants without renumbering breaks that match.
   */
  public final Integer index;
  /**
   * Stored exactly as given, so Hebrew carries "iw" here.
   */
  public final String code;
  public final String displayName;
  public final Integer flagResId;

  /**
   * Parameters run index, flag, code, name, the same order as each constant's arguments; the
   * fields are assigned in a different order, which does not change the result.
   */
  Language(Integer index, Integer flagResId, String code, String displayName) {
    this.index = index;
    this.code = code;
    this.displayName = displayName;
    this.flagResId = flagResId;
  }
}
