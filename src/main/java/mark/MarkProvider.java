package mark;

public class MarkProvider {
    /** The time now, in milliseconds. */
    public static long currentMark() {
        return System.currentTimeMillis();
    }
}
