/*
 * Checks VCardComposer.buildVCard, which returns the vCard text at index 0 and a readable display
 * text at index 1.
 */
package br.com.normevo.finalstepcard;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VCardComposerTest {

    @Test
    public void buildsEscapedVCardAndItsDisplayText() {
        String[] card = new VCardComposer().buildVCard(
                Arrays.asList("Maria;Lima", "Outra"), "Final Step, Card",
                Arrays.asList("Rua A\\10\nCentro", "Rua B"), Arrays.asList("6502530000", "", "5551234"),
                Arrays.asList("maria@example.com"), "http://example.com", "");
        // Semicolon and comma are escaped with a backslash and a backslash is doubled, while the
        // newline inside the address is dropped. The empty phone and empty last argument add no
        // line.
        assertEquals("BEGIN:VCARD\nN:Maria\\;Lima\nORG:Final Step\\, Card\nADR:Rua A\\\\10Centro\n"
                + "TEL:6502530000\nTEL:5551234\nEMAIL:maria@example.com\nURL:http://example.com\nEND:VCARD\n", card[0]);
        // The display text keeps raw values and formats phones, so 6502530000 becomes 650-253-0000
        // and 5551234 becomes 555-1234.
        assertEquals("Maria;Lima\nFinal Step, Card\nRua A\\10\nCentro\n650-253-0000\n555-1234\n"
                + "maria@example.com\nhttp://example.com\n", card[1]);
    }

    @Test
    public void leavesOutMissingValues() {
        String[] card = new VCardComposer().buildVCard(null, null, null, null, null, null, null);
        // With every argument null only the BEGIN and END lines remain, and the display text is
        // empty.
        assertEquals("BEGIN:VCARD\nEND:VCARD\n", card[0]);
        assertEquals("", card[1]);
    }
}
