/*
 * Formats phone values for the vCard TEL field by handing them to PhoneNumberUtils.formatNumber.
 */
package br.com.normevo.finalstepcard;

import android.telephony.PhoneNumberUtils;

class PhoneNumberFormatter implements ValueFormatter {
	final VCardComposer composer;

	PhoneNumberFormatter(VCardComposer composer) {
		this.composer = composer;
	}

	public String apply(String input) {
		return PhoneNumberUtils.formatNumber(input);
	}
}
