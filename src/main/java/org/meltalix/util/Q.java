package org.meltalix.util;

/**
 * Provides quick query of objects and attributes - i.e. questions.
 */
public class Q {

    /**
     * Checks that none of the given objects is null.
     * Checking for null protects against null pointer exceptions
     * @param   objects objects to check
     * @return  true    if objects are not null
     */
    public static boolean nNull(Object... objects) {
        // With no arguments the loop never runs and the result is true.
        for (Object o : objects) {
            if (o == null) return false;
        }
        return true;
    }
}
