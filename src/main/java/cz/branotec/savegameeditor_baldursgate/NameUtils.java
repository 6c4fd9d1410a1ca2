package cz.branotec.savegameeditor_baldursgate;

/**
 * Static class providing names related utility functions
 */
public class NameUtils {

    /**
     * Function that trims a filename by dropping its first 10 characters.
     * Names shorter than 11 characters stay unchanged.
     */
    public static String trimFileName(final String origFileName) {
        // A null name returns "?" rather than throwing.
        if (origFileName == null) {
            return "?";
        } /* shouldn't happen */

        // A 13-character name "0123456789ABC" becomes "ABC"; a 10-character name is kept whole,
        // and an 11-character name keeps 1 character.
        return (origFileName.length() < 11) ? origFileName
                : origFileName.substring(10, origFileName.length());
    }
}
