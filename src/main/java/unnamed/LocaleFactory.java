/*
 * Linear scans over Language.values(); findByCode and findById only delegate to forCode and
 * languageFor.
 */
package unnamed;

/**
 * Looks up a Language by its code or its index; null when none matches.
 */
public class LocaleFactory {
    public static Language findByCode(String code) {
        return forCode(code);
    }

    public static Language findById(Integer index) {
        return languageFor(index);
    }

    public static Language forCode(String code) {
        for (Language language : Language.values()) {
            // Matching ignores case, so "EN" and "en" find the same language, and the first match
            // in enum order wins. A null code matches nothing.
            if (language.code.equalsIgnoreCase(code)) {
                return language;
            }
        }
        return null;
    }

    public static Language languageFor(Integer index) {
        for (Language language : Language.values()) {
            // equals compares values, so boxed indexes outside the Integer cache still match; a
            // null index matches nothing.
            if (language.index.equals(index)) {
                return language;
            }
        }
        return null;
    }
}
