/*
 * Checks with plain JUnit that each symbol in aapt's R.txt has the same value in the compiled R
 * class. Each line gives type, inner class, name and value; the field is read by reflection, and
 * every missing or differing symbol is collected so one failure lists them all.
 */
package com.calnevio.qinzizuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * Plain JUnit: every symbol aapt gave the packaged resources (target/aapt-r/R.txt) has the same
 * number in the committed R class, so res/values/public.xml pins all of them.
 */
public class RIdsMatchAaptTest {

    @Test
    public void aaptNumbersEqualCommittedR() throws Exception {
        // The aapt.rtxt system property can point at another file.
        File rtxt = new File(System.getProperty("aapt.rtxt", "target/aapt-r/R.txt"));
        assertTrue("missing " + rtxt, rtxt.isFile());
        List<String> mismatches = new ArrayList<>();
        int checked = 0;
        for (String line : Files.readAllLines(rtxt.toPath(), StandardCharsets.UTF_8)) {
            // The limit of 4 keeps an array value such as "{ 0x1, 0x2 }" whole in p[3].
            String[] p = line.trim().split("\\s+", 4);
            if (p.length < 4) {
                continue;
            }
            Object actual;
            try {
                // R.id.login_btn, for example, is the static field login_btn of class R$id.
                actual = Class.forName(R.class.getName() + "$" + p[1]).getField(p[2]).get(null);
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                mismatches.add("R." + p[1] + "." + p[2] + " missing");
                continue;
            }
            if (p[0].equals("int")) {
                // Long.decode reads the 0x-prefixed hex; the int cast keeps its low 32 bits.
                if ((Integer) actual != (int) Long.decode(p[3]).longValue()) {
                    mismatches.add("R." + p[1] + "." + p[2] + " = " + actual + ", aapt gave " + p[3]);
                }
            } else {
                // "{ 0x1, 0x2 }" becomes "0x1,0x2"; "{ }" becomes empty and yields a zero-length
                // array.
                String body = p[3].replaceAll("[{}\\s]", "");
                int[] expected = body.isEmpty() ? new int[0]
                        : Arrays.stream(body.split(",")).mapToInt(v -> (int) Long.decode(v).longValue()).toArray();
                if (!Arrays.equals((int[]) actual, expected)) {
                    mismatches.add("R." + p[1] + "." + p[2] + " array differs");
                }
            }
            checked++;
        }
        // Stops an empty or unparsable file from passing with no mismatches.
        assertTrue("R.txt had no symbols", checked > 0);
        assertEquals("mismatches: " + mismatches, 0, mismatches.size());
    }
}
