package com.lorvorix.Mizzen.utils;

public class Capitalize {

    /**
     * "diamond helmet" gives "Diamond Helmet"; only the first letter of each word is changed.
     */
    public static String capitalizeEveryWord(String s) {
        StringBuilder sb = new StringBuilder();
        boolean start = true;
        // The first character and any character after whitespace are uppercased and the rest are
        // left as they are, so "dIAMOND" gives "DIAMOND". An empty string gives "".
        for (char ch : s.toCharArray()) {
            sb.append(start ? Character.toUpperCase(ch) : ch);
            start = Character.isWhitespace(ch);
        }
        return sb.toString();
    }
}
