package br.com.normevo.finalstepcard;

/**
 * ## Monta os campos de um vCard: "NOME:valor" no texto do cartão e o valor em uma linha do texto exibido.
 */

abstract class VCardBuilder {

    public abstract String[] buildVCard(Iterable names, String organization,
            Iterable addresses, Iterable phones, Iterable emails, String url, String note);

    static void appendSimpleField(StringBuilder builder, StringBuilder builderParams, String name,
            String value, ValueFormatter escaper, char terminator) {
        appendField(builder, builderParams, name, value, value, escaper, terminator);
    }

    static void appendField(StringBuilder builder, StringBuilder builderParams, String name,
            Iterable values, int maxEntries, ValueFormatter formatter, ValueFormatter escaper, char terminator) {
        if (values == null) {
            return;
        }
        int count = 0;
        for (Object value : values) {
            if (count == maxEntries) {
                break;
            }
            if (value != null && value.toString().length() > 0) {
                String shown = formatter == null ? value.toString() : formatter.apply(value.toString());
                appendField(builder, builderParams, name, value.toString(), shown, escaper, terminator);
                count++;
            }
        }
    }

    private static void appendField(StringBuilder builder, StringBuilder builderParams, String name,
            String value, String shown, ValueFormatter escaper, char terminator) {
        if (value == null || value.length() == 0) {
            return;
        }
        builder.append(name).append(':').append(escaper.apply(value)).append(terminator);
        builderParams.append(shown).append('\n');
    }
}
