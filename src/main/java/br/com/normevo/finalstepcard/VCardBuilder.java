/*
 * Builds vCard text and a matching display text side by side. Each non-empty value becomes a
 * "NAME:value" entry in the card builder, escaped and closed with the given terminator. The same
 * value also becomes one newline-ended line in the display builder, passed through the formatter
 * if one is given. Subclasses choose the fields and the limits.
 */
package br.com.normevo.finalstepcard;

/**
 * ## Monta os campos de um vCard: "NOME:valor" no texto do cartão e o valor em uma linha do texto exibido.
 */

abstract class VCardBuilder {

    /**
     * Returns an array of strings built from the given parts. Its layout is set by each subclass.
     */
    public abstract String[] buildVCard(Iterable names, String organization,
            Iterable addresses, Iterable phones, Iterable emails, String url, String note);

    static void appendSimpleField(StringBuilder builder, StringBuilder builderParams, String name,
            String value, ValueFormatter escaper, char terminator) {
        // With no formatter, the display line is the raw value. Only the card text is escaped.
        appendValue(builder, builderParams, name, value, null, escaper, terminator);
    }

    /**
     * Appends up to maxEntries values from the iterable under the same name. A null iterable
     * appends nothing.
     */
    static void appendField(StringBuilder builder, StringBuilder builderParams, String name,
            Iterable values, int maxEntries, ValueFormatter formatter, ValueFormatter escaper, char terminator) {
        if (values == null) {
            return;
        }
        int count = 0;
        for (Object value : values) {
            // Only appended values are counted, so empty ones do not use up the limit. For
            // example, ["a", "", "b", "c"] with a limit of 2 appends a and b, then stops. A limit
            // of 0 appends nothing.
            if (count == maxEntries) {
                break;
            }
            // A null element is turned into null and skipped like an empty string.
            if (appendValue(builder, builderParams, name, value == null ? null : value.toString(),
                    formatter, escaper, terminator)) {
                count++;
            }
        }
    }

    /** Appends a non-empty value to both texts; returns whether it did. */
    private static boolean appendValue(StringBuilder builder, StringBuilder builderParams, String name,
            String value, ValueFormatter formatter, ValueFormatter escaper, char terminator) {
        if (value == null || value.length() == 0) {
            return false;
        }
        // The escaper is always called, so callers must pass one.
        builder.append(name).append(':').append(escaper.apply(value)).append(terminator);
        builderParams.append(formatter == null ? value : formatter.apply(value)).append('\n');
        return true;
    }
}
