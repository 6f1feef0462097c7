/*
 * Escapes text for use in XML attributes or content by replacing each of the five XML special
 * characters with its entity.
 */
package ru.galrania.smsc.utils.admin.service;

public class StringEncoderDecoder {

    /**
     * Escapes the characters that XML gives a meaning to.
     */
    public static String encode(final String str) {
        // The ten spare characters leave room for a few expansions, for example "a<b" becoming
        // "a&lt;b". A null str fails here with a NullPointerException.
        final StringBuilder sb = new StringBuilder(str.length() + 10);
        for (int i = 0; i < str.length(); i++) {
            final char c = str.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
