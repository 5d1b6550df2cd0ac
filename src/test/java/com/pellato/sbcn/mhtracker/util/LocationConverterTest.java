/*
 * Checks that convert shifts the first point by about 0.0014 in latitude and 0.0062 in longitude,
 * and returns the second point exactly unchanged.
 */
package com.pellato.sbcn.mhtracker.util;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class LocationConverterTest {

    @Test
    public void offsetsFixesInsideChinaOnly() {
        assertArrayEquals(new double[]{39.91010, 116.40372}, LocationConverter.convert(39.908692, 116.397477), 1e-4);
        assertArrayEquals(new double[]{48.8566, 2.3522}, LocationConverter.convert(48.8566, 2.3522), 0);
    }
}
