/*
 * Stand-in for NotificationCompat.Builder's text limit (renamed a.h.d.e, protected in androidx.core).
 */
package a.h.d;

public class e {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /** limitCharSequenceLength: text longer than the limit is cut to it. */
    public static CharSequence a(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
