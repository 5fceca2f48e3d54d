/*
 * Stand-in for Umeng's common text helper (u.a.l): whether a string is null or empty.
 */
package u.a;

public final class l {
    public static boolean d(String text) {
        return text == null || text.length() == 0;
    }
}
