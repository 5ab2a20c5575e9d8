package com.ca.endevor.ui;

import java.util.Map;

/**
 * Utility class to manage stored configuration of parametrized decorator which shows a resource name in
 * pre-defined format.
 *
 * Decorations are described by free text format with keywords referencing actual decoration values.
 *
 * <pre>
 *     Decorations {
 *       Format: String that describes the text to decorate the resource with. The special pattern descriptors
 *         are written in curly braces <em>{KEY}</em>
 *       Pattern : a map relating KEYWORD string to a value (Map<String,String>)
 *         values can be defined with the DEFAULT_ tags.
 *     }
 * </pre>
 *
 *
 */
public class CADecoratorConfiguration
{
    public static final String RESOURCE_NAME           = "name";
    public static final String RESOURCE_MAPPED_VERSION = "mapped_version";
    public static final String HOST               = "host";
    public static final String PROJECT            = "project";
    public static final String STATE              = "state";
    public static final String USER               = "user";
    public static final String OFFLINE_STATUS     = "offline_status";
    public static final String DIRTY_FLAG         = "dirty_flag";
    public static final String ADDED_FLAG         = "added_flag";

    public static final String MANAGED_FLAG       = "managed_flag";
    public static final String EDITED_FLAG        = "edited_flag";

    public static final String DEFAULT_NEW_FLAG       = "*";
    public static final String DEFAULT_MANAGED_FLAG   = "";
    public static final String DEFAULT_EDITED_FLAG    = "+";

    /**
     * Example: name=ABC, mapped_version=1.2 binds to "ABC : 1.2". With mapped_version unbound the
     * result is "ABC : ", because a space, not the colon, precedes the brace.
     */
    public static final String DEFAULT_FILE_TEXT_FORMAT =
            "{checkedout_flag}" +
            "{"+ RESOURCE_NAME +"}"+
            " : "+"{"+ RESOURCE_MAPPED_VERSION + "}";
    private static final char  KEYWORD_SEPCOLON        = ':';
    private static final char  KEYWORD_SEPAT           = '@';
    
    private CADecoratorConfiguration()
    {
        // no instanciating allowed.
    }
    
    /**
     * Bind pattern with provided values. A keyword without a value is dropped
     * together with a preceding ':' or '@' separator.
     *
     * @param sFormat the format with {KEY} patterns
     * @param bindings the values for the keywords
     * @return the bound text
     */
    public static String bind(String sFormat, Map<String, String> bindings)
    {
        StringBuffer output = new StringBuffer(80);

        int iStart = -1;
        int iEnd = -1;
        int iLength = sFormat.length();

        // iStart points at the last '}' and starts at -1, so each pass copies literal text after
        // it up to the next '{'.
        while( (iEnd = sFormat.indexOf('{', iStart)) > -1 ) {
            output.append(sFormat.substring(iStart + 1, iEnd));
            iStart = sFormat.indexOf('}', iEnd);
            // An unclosed '{' and everything after it are copied as is, e.g. "a{b" gives "a{b".
            if( iStart <= -1 ) {
                output.append(sFormat.substring(iEnd, iLength));
                return output.toString();
            }

            // Keys are taken verbatim between the braces and matched case-sensitively; sFormat and
            // bindings must not be null.
            String s = bindings.get(sFormat.substring(iEnd + 1, iStart));
            if( s != null ) {
                output.append(s);
            }
            else {
                int curLength = output.length();

                if( curLength > 0 ) {
                    char c = output.charAt(curLength - 1);
                    // Only the single character directly before the keyword is removed: "v:{x}"
                    // with x unbound gives "v", while "v: {x}" keeps "v: ".
                    if( c == KEYWORD_SEPCOLON || c == KEYWORD_SEPAT ) {
                        output.deleteCharAt(curLength - 1);
                    }
                }
            }
        }
        // Copies text after the last '}'; with no braces at all, iStart is still -1 and the whole
        // format is copied.
        output.append(sFormat.substring(iStart + 1, iLength));

        return output.toString();
    }
}
