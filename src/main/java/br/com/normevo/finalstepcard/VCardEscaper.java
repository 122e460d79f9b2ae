/*
 * Escapes backslash, comma and semicolon, then deletes newlines, so "a;b" followed by a newline
 * and "c" becomes "a\;bc".
 */
package br.com.normevo.finalstepcard;

class VCardEscaper implements ValueFormatter {
	public String apply(String input) {
		return VCardComposer.newlinePattern
				.matcher(
						VCardComposer.escapePattern.matcher(input).replaceAll(
								"\\\\$1")).replaceAll("");
	}
}
