/*
 * Builds ID numbers with a locally computed check character and tests that IDCardUtil accepts,
 * parses and rejects them, also under concurrent calls.
 */
package org.melrobex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class IDCardUtilTest
{
    /** Check character by the published rule: weights 2^(17-i) mod 11, sum mod 11 into "10X98765432". */
    private static String withCheck(String first17)
    {
        int sum = 0;
        // For i = 0 the weight is 2^17 mod 11 = 7 and for i = 16 it is 2; a remainder of 2 picks
        // 'X'.
        for (int i = 0; i < 17; i++)
            sum += (first17.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return first17 + "10X98765432".charAt(sum % 11);
    }

    @Test
    void validNumbersAndTheirBirthdays() throws Exception
    {
        String id = withCheck("11010519491231002");
        assertTrue(IDCardUtil.checkIDCard(" " + id + " "));
        assertEquals("19491231", IDCardUtil.getBirthday(id));
        assertEquals("110105", IDCardUtil.getRegionalismCode(id));
        // False goes with this even sequence digit, and true with the odd one of the 15-digit
        // number below.
        assertFalse(IDCardUtil.getGender(id));
        assertTrue(IDCardUtil.checkIDCard("110105491231003"));
        // The 15-digit form's two-digit year comes back as a full 19xx year.
        assertEquals("19491231", IDCardUtil.getBirthday("110105491231003"));
        assertTrue(IDCardUtil.getGender("110105491231003"));
        // Scans sequence numbers 000 to 999 for one whose check character is X, to test that a
        // lower-case x is accepted.
        String x = IntStream.range(0, 1000).mapToObj(i -> withCheck(String.format("11010519800101%03d", i)))
                .filter(s -> s.endsWith("X")).findFirst().get();
        assertTrue(IDCardUtil.checkIDCard(x.toLowerCase()));
    }

    @Test
    void invalidNumbersAreRefused()
    {
        String id = withCheck("11010519491231002");
        // Picks a check character that is certain to differ from the correct one.
        char wrong = id.charAt(17) == '1' ? '2' : '1';
        assertThrows(Exception.class, () -> IDCardUtil.checkIDCard(id.substring(0, 17) + wrong));
        assertThrows(Exception.class, () -> IDCardUtil.checkIDCard("1234567890"));
        assertThrows(Exception.class, () -> IDCardUtil.checkIDCard(null));
        assertThrows(Exception.class, () -> IDCardUtil.checkIDCard("11010549123100A"));
        // A nonexistent day fails even with a correct check character, so the birth date itself is
        // validated.
        assertThrows(Exception.class, () -> IDCardUtil.checkIDCard(withCheck("11010519490230002")));
        assertThrows(Exception.class, () -> IDCardUtil.getBirthday15("110105490230003"));
    }

    @Test
    void birthdaysReadInParallelStayRight() throws Exception
    {
        String[] births = {"19491231", "20000229", "19800615", "20121103"};
        AtomicInteger wrong = new AtomicInteger();
        Thread[] threads = new Thread[births.length];
        for (int t = 0; t < threads.length; t++)
        {
            String birth = births[t];
            String id = withCheck("110105" + birth + "002");
            // Four threads each read their own birthday 3000 times, and any mismatch or exception
            // is counted, so interference through shared state shows as a nonzero total.
            threads[t] = new Thread(() -> {
                for (int i = 0; i < 3000; i++)
                    try { if (!birth.equals(IDCardUtil.getBirthday(id))) wrong.incrementAndGet(); }
                    catch (Exception e) { wrong.incrementAndGet(); }
            });
            threads[t].start();
        }
        for (Thread t : threads)
            t.join();
        assertEquals(0, wrong.get());
    }
}
