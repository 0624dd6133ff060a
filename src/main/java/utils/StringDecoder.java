package utils;

public class StringDecoder {
    /** Returns its argument unchanged. */
    public static String decode(String value) {
        return value;
    }
}
