// Replacement of the maker's utility library: money as shown to players.
package net.selvalor.crankedutils.utils;

import java.util.Locale;

public class NumberUtils {
    /** 1234.5 gives "1,234.50". */
    public static String formatMoney(double amount) {
        return String.format(Locale.US, "%,.2f", amount);
    }
}
