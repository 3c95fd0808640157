package unnamed;

public class LocaleFactory {
    public static Language findByCode(String a0) {
        return null;
    }

    public static Language findById(Integer a0) {
        return null;
    }

    public static Language forCode(String a0) {
        return null;
    }

    public static Language languageFor(Integer a0) {
        return null;
    }

    public static Object languageFor(int a0) {
        return null;
    }
}
