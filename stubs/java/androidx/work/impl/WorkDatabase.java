package androidx.work.impl;

public class WorkDatabase {
    public static Object c() {
        return null;
    }

    public static Object f() {
        return null;
    }

    public static Object h() {
        return null;
    }

    public static Object j() {
        return null;
    }
}
