package org.melrobex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MReader {
    /**
     * Prints the prompt only when it is non-empty. Returns null at end of input.
     */
    public static String readSystemLine(String message) throws IOException {
        String ret = null;
        if(!StringUtil.empty(message)) System.out.println(message);
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        ret = br.readLine();
        br.close();
        return ret;
    }
}
