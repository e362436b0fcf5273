package com.melvivik.galrator.android.config.util;

import android.util.Patterns;

import java.text.DecimalFormat;

import org.springframework.util.StringUtils;

/**
 * Static text helpers for money, numbers, email and address display.
 */
public final class GalraTorTextUtilities {

    /**
     * Formats a monetary value, optionally prefixed with a $ symbol.
     *
     * @param value the amount to format
     * @param includeDollarSign whether to prefix the result with a $ symbol
     * @return returns a monetary string in #,##0.00 format
     */
    public static String getMonetaryValue(Double value, Boolean includeDollarSign) {
        // The negative subpattern puts the sign after the symbol: -1234.5 with the symbol gives
        // "$-1,234.50".
        DecimalFormat df = null;
        // includeDollarSign is a Boolean and is unboxed here, so a null argument throws
        // NullPointerException.
        if (includeDollarSign) {
            df = new DecimalFormat("$#,##0.00;$-#,##0.00");
        } else {
            df = new DecimalFormat("#,##0.00;-#,##0.00");
        }
        return df.format(value);
    }

    /**
     * Drops only an exact ".00" ending: 12.00 gives "12", while 12.50 stays "12.50".
     */
    public static String getMonetaryValueTruncated(Double value, Boolean includeDollarSign) {
        String amount = getMonetaryValue(value, includeDollarSign);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.lastIndexOf(".00"));
        }
        return amount;
    }

    /**
     * <p>Checks if a String is a valid email.</p>
     * <p><code>null</code> will return <code>false</code> and
     * an empty String ("") will return <code>false</code>.</p>
     *
     * @param email the String to check, may be null
     * @return <code>true</code> if the String is a valid email; otherwise {@code false}.
     */
    public static boolean isValidEmail(CharSequence email){
        // Null is checked first because the matcher cannot take a null input.
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }
    
    /**
     * Formats a number. Number could be a percent or floating point number
     * 
     * @param value The value to format
     * @param maxNumFracDigit The maximum number of digits after the decimal point
     * @return The formatted value.
     */
    public static final String formatNumber(double value, int maxNumFracDigit) {

        // Create a new instance with a format which will get
    	// rid of unnecessary trailing zeros.
        final DecimalFormat df = new DecimalFormat("0.#");
        // The minimum of 0 removes trailing zeros; with a maximum of 2, 3.10 gives "3.1" and 3.0
        // gives "3".
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(maxNumFracDigit);

        return df.format(value);
    }

    /**
     * Creates an address string for display to users. Does not include neighborhood.
     * @param street
     *            The street address to format. Address may be null.
     * @param locality
     *            The city to format. City may be null.
     * @param region
     *            The state, province, etc. to format. State may be null.
     * @return The formatted address.
     */
    public static final String getFormattedAddress(String street, String locality, String region) {
        StringBuilder sb = new StringBuilder();
        // The comma goes in only when something follows the street, so a street alone has no
        // trailing separator.
        if (StringUtils.hasText(street)) {
            sb.append(street);
            if (StringUtils.hasText(locality) || StringUtils.hasText(region)) {
                sb.append(", ");
            }
        }
        if (StringUtils.hasText(locality)) {
            sb.append(locality);
            // A space follows the locality even with no region, leaving a trailing space, e.g.
            // "Springfield ".
            sb.append(" ");
        }
        if (StringUtils.hasText(region)) {
            sb.append(region);
        }
        return sb.toString();
    }

}
