/*
 * Builds vCard text from contact fields. buildVCard writes N, ORG, ADR, TEL, EMAIL, URL and NOTE
 * in that order between BEGIN and END lines. Each field goes to VCardBuilder's append helpers
 * through the local overloads, which fix the VCardEscaper escaper and a newline terminator. It
 * returns the card text and the separate parameter buffer as a two-element array.
 */
package br.com.normevo.finalstepcard;

import java.util.regex.Pattern;

final class VCardComposer extends VCardBuilder {
	/**
	 * Matches backslash, comma and semicolon, which VCardEscaper prefixes with a backslash.
	 */
	static final Pattern escapePattern = Pattern
			.compile("([\\\\,;])");
	static final Pattern newlinePattern = Pattern
			.compile("\\n");
	private static final ValueFormatter escaper = new VCardEscaper();

	private static void appendField(StringBuilder builder,
			StringBuilder builderParams, String name, Iterable values,
			int maxEntries, ValueFormatter formatter) {
		appendField(builder, builderParams, name, values, maxEntries,
				formatter, escaper, '\n');
	}

	private static void appendSimpleField(StringBuilder builder,
			StringBuilder builderParams, String name, String value) {
		appendSimpleField(builder, builderParams, name, value, escaper, '\n');
	}

	@Override
	public String[] buildVCard(Iterable names, String organization,
			Iterable addresses, Iterable phones, Iterable emails, String url,
			String note) {
		StringBuilder builder = new StringBuilder(100);
		StringBuilder builderParams = new StringBuilder(100);

		builder.append("BEGIN:" + "VCARD").append('\n');
		// Names and addresses are capped at one entry each. Phones and emails are unlimited, and
		// phones pass through PhoneNumberFormatter.
		appendField(builder, builderParams, "N", names, 1, null);
		appendSimpleField(builder, builderParams, "ORG", organization);
		appendField(builder, builderParams, "ADR", addresses, 1, null);
		appendField(builder, builderParams, "TEL", phones, Integer.MAX_VALUE,
				new PhoneNumberFormatter(this));
		appendField(builder, builderParams, "EMAIL", emails,
				Integer.MAX_VALUE, null);
		appendSimpleField(builder, builderParams, "URL", url);
		appendSimpleField(builder, builderParams, "NOTE", note);
		builder.append("END:" + "VCARD").append('\n');
		return new String[] { builder.toString(), builderParams.toString() };
	}
}
