/*
 * A single-method string transform that VCardBuilder uses both to escape card text and to format
 * display lines.
 */
package br.com.normevo.finalstepcard;

interface ValueFormatter {
    String apply(String value);
}
