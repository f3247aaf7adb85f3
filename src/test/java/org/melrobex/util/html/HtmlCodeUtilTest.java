/*
 * Checks HtmlCodeUtil's conversions between plain text, form input and HTML, its replacement
 * filters and the quote doubling of checkSqlStr.
 */
package org.melrobex.util.html;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HtmlCodeUtilTest
{
    @Test
    void encodeDecodeFilterAndFormText()
    {
        String text = "<b>Tom & \"Jerry\"</b>";
        String encoded = HtmlCodeUtil.htmlEncode(text);
        // Only angle brackets are encoded; "&" and quotes are left as they are, and decoding
        // restores the input.
        assertEquals("&lt;b&gt;Tom & \"Jerry\"&lt;/b&gt;", encoded);
        assertEquals(text, HtmlCodeUtil.htmlDecode(encoded));

        // A space becomes &nbsp;, a tab also &nbsp;, CRLF becomes <br>, and both kinds of quote
        // become entities.
        assertEquals("a&nbsp;b<br>&quot;c&quot;&nbsp;&#39;d&#39;", HtmlCodeUtil.form2Html("a b\r\n\"c\"\t'd'"));
        assertEquals("a b\n\n\"c\"", HtmlCodeUtil.html2Form("a&nbsp;b</p><p>&quot;c&quot;"));

        // The rule string has "|"-separated find=replace pairs, and an entry with no "=" is
        // expected to be skipped.
        assertEquals("a cat and an ox", HtmlCodeUtil.filter("a dog and a cow", "dog=cat|a cow=an ox|bad|empty="));
        Map map = new HashMap();
        map.put("<", "[");
        assertEquals("&lt;x&gt;", HtmlCodeUtil.htmlEncodeWithFilter("<x>", map));
        // The String filter runs after encoding, so its key is the encoded "&lt;". The Map filter
        // keyed on "<" changes nothing, because no "<" is left by then.
        assertEquals("(x&gt;", HtmlCodeUtil.htmlEncodeWithFilter("<x>", "&lt;=("));
        assertEquals("O''Neil", HtmlCodeUtil.checkSqlStr("O'Neil"));
        assertEquals("", HtmlCodeUtil.htmlEncode(""));
        assertNull(HtmlCodeUtil.filter(null, map));
        assertEquals("x", HtmlCodeUtil.filter("x", (String) null));
    }
}
