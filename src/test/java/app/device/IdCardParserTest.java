/*
 * Fills a 128-character record with spaces, writes 19850307 at offsets 110 to 117 and 'I' at
 * offset 124, and expects IdCardParser.parseIdCard to give card type 2 with year 1985, month 03
 * and day 07.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdCardParserTest {
    @Test public void foreignCardKeepsBirthYearAndDay() {
        char[] text = new char[128];
        Arrays.fill(text, ' ');
        "19850307".getChars(0, 8, text, 110);
        text[124] = 'I';
        CardData card = new CardData();
        IdCardParser.parseIdCard(text, card);
        assertEquals("2 1985 03 07", card.cardType + " " + card.foreignBirthYear + " " + card.foreignBirthMonth + " " + card.foreignBirthDay);
    }
}
