package org.melrobex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MReader {
    // One reader per System.in, kept open, so lines it has read ahead are not lost.
    private static InputStream in;
    private static BufferedReader br;
    /**
     * Prints the prompt only when it is non-empty. Returns null at end of input.
     */
    public static String readSystemLine(String message) throws IOException {
        String ret = null;
        if(!StringUtil.empty(message)) System.out.println(message);
        if (in != System.in) {
            in = System.in;
            br = new BufferedReader(new InputStreamReader(in));
        }
        ret = br.readLine();
        return ret;
    }
}
