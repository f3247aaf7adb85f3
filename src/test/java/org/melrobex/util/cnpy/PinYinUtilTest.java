/*
 * Tests pinyin lookup from the table that load() reads from the working directory.
 */
package org.melrobex.util.cnpy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class PinYinUtilTest
{
    @Test
    void pinyinOfAStringFromTheShippedTable() throws Exception
    {
        PinYinUtil.load();
        assertEquals("zhōng guó rén ", PinYinUtil.getStringDesc("中国人", PinYinUtil.SPELL_TYPE_EXPRESS,
                PinYinUtil.CNWORD_POSITION_NONE, true, false));
        // Letters with no entry are copied through unchanged, as A is here.
        assertEquals("中zhong1A国guo2", PinYinUtil.getStringDesc("中A国", PinYinUtil.SPELL_TYPE_INPUT_TONE,
                PinYinUtil.CNWORD_POSITION_LEFT, false, true));
        assertEquals("hao好", PinYinUtil.getWordDesc("好", 42, PinYinUtil.CNWORD_POSITION_RIGHT));
        assertEquals("3", PinYinUtil.getSpellTone("好"));
        assertNull(PinYinUtil.getSpellInput("A"));
        assertThrows(Exception.class, () -> PinYinUtil.load(new File("no-such-pinyin.txt")));
        // A failed load of a missing file still leaves the earlier table answering lookups.
        assertEquals("zhong", PinYinUtil.getSpellInput("中"));
    }
}
