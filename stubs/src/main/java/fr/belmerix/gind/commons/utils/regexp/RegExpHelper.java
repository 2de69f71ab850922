// Stand-in for the platform's regular expression helper.
package fr.belmerix.gind.commons.utils.regexp;

public class RegExpHelper {

    public static String toRegexFriendlyName(String name) {
        return name.replaceAll("\\W", "_");
    }
}
