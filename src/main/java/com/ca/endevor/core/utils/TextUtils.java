package com.ca.endevor.core.utils;

import com.ca.endevor.model.Constants;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.ui.Messages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class TextUtils {

    private static final Logger LOGGER = Logger.getLogger(TextUtils.class);

    /**
     * <p>Private default constructor for the <code>TextUtils</code> class.</p>
     */
    private TextUtils() {
    }


    /**
     * Validate the user entered CCID
     *
     * @param ccid The user entered CCID
     */
    public static String validateCCID (String ccid, boolean isCCIDRequired, boolean displayMessage) {

        // ccid must not be null. The checks run in this order, so an over-long value reports only
        // the length error.
        if (ccid.length() > Constants.MAX_CCID_LEN) {
            if (displayMessage)
                displayMessage (Messages.Move_ActOptDialog_MessageBox_Caption,
                        Messages.Move_ActOptDialog_mgs_CCID_exceeded);
            return Messages.Move_ActOptDialog_mgs_CCID_exceeded;
        }
        else if (ccid.trim().length() == 0 && isCCIDRequired) {
            if (displayMessage)
                displayMessage (Messages.Move_ActOptDialog_MessageBox_Caption,
                        Messages.Move_ActOptDialog_msg_ccid_required);
            return Messages.Move_ActOptDialog_msg_ccid_required;
        }
        else if (ccid.contains("'") && ccid.contains("\"")) {
            if (displayMessage)
                displayMessage (Messages.Move_ActOptDialog_MessageBox_Caption,
                        Messages.Move_ActOptDialog_msg_ccid_mixedQuotes);
            return Messages.Move_ActOptDialog_msg_ccid_mixedQuotes;
        }

        // An empty string means the CCID is valid.
        return "";
    }

    /**
     * Validate the user entered Project
     *
     * @param projectField The user entered Project
     */
    public static String validateProjectName (String projectField, String prjName, boolean displayMessage) {

        if (projectField.trim().length() == 0) {
            if (displayMessage)
                displayMessage (Messages.Move_ActOptDialog_MessageBox_Caption,
                        Messages.Move_ActOptDialog_msg_projectname_required);
            return Messages.Move_ActOptDialog_msg_projectname_required;
        } else if (!projectField.trim().equals(prjName) &&
                        ProjectController.getInstance().contains(projectField.trim())) {

            if (displayMessage)
                displayMessage (Messages.Move_ActOptDialog_MessageBox_Caption,
                        Messages.Move_ActOptDialog_msg_projctname_already_exist);
            return Messages.Move_ActOptDialog_msg_projctname_already_exist;
        }

        return "";
    }


    /**
     * Validate the user provided Comment message
     *
     * @param comment The user entered Comment message
     *
     * @return String with validation error message. Returns empty string in case there is no validation error.
     */
    public static String validateComment (String comment, boolean isCommentRequired, boolean displayMessage) {
        // comment must not be null. As with the CCID, length is checked before the required and
        // quote rules.
        if (comment.length() > Constants.MAX_COMMENT_LEN) {
            if (displayMessage)
                displayMessage (Messages.Move_ActOptDialog_MessageBox_Caption,
                        Messages.Move_ActOptDialog_msg_Comm_exceeded);
            return Messages.Move_ActOptDialog_msg_Comm_exceeded;
        }
        else if (comment.trim().length() == 0 && isCommentRequired) {
            if (displayMessage)
                displayMessage (Messages.Move_ActOptDialog_MessageBox_Caption,
                        Messages.Move_ActOptDialog_msg_comment_required);
            return Messages.Move_ActOptDialog_msg_comment_required;
        }
        else if (comment.contains("'") && comment.contains("\"")) {
            if (displayMessage)
                displayMessage (Messages.Move_ActOptDialog_MessageBox_Caption,
                        Messages.Move_ActOptDialog_msg_comment_mixedQuotes);
            return Messages.Move_ActOptDialog_msg_comment_mixedQuotes;
        }

        return "";
    }



    private static void displayMessage (String caption, String message) {
        // SWT widgets must be created on the UI thread, so callers that pass displayMessage=true
        // have to run there.
        MessageBox mb = new MessageBox (Display.getDefault().getActiveShell(),
                                          SWT.ICON_ERROR);
        mb.setText (caption);
        mb.setMessage (message);
        mb.open();
    }



    /**
     * <p>
     * HTML encodes a string.
     * </p>
     *
     * @param strVal a <code>String</code> value
     * @param bEncodeNL whether newlines, carriage returns and tabs are encoded
     * @return the HTML encoded <code>String</code>
     */
    public static String htmlEncode(String strVal, boolean bEncodeNL) {
        // Single quotes are left as they are. The {{nl}}, {{cr}} and {{tb}} markers are not
        // reversed by htmlDecode.
        if (strVal == null)
            return "";

        final int iLength = strVal.length();

        StringBuffer strRetVal = new StringBuffer();
        for (int i=0; i<iLength; i++) {
            char c = strVal.charAt(i);
            switch (c) {
            case '<':
                strRetVal.append ("&lt;");
                break;
            case '>':
                strRetVal.append ("&gt;");
                break;
            case '&':
                strRetVal.append ("&amp;");
                break;
            case '\"':
                strRetVal.append ("&quot;");
                break;
            case '\n':
                if (bEncodeNL)
                    strRetVal.append ("{{nl}}");
                else
                    strRetVal.append (c);
                break;
            case '\r':
                if (bEncodeNL)
                    strRetVal.append ("{{cr}}");
                else
                    strRetVal.append (c);
                break;
            case '\t':
                if (bEncodeNL)
                    strRetVal.append ("{{tb}}");
                else
                    strRetVal.append (c);
                break;
            default:
                strRetVal.append (c);
                break;
            }
        }
        return strRetVal.toString();
    }

    /**
     * "&amp;" is decoded last so that "&amp;lt;" becomes "&lt;" and not "<". The two arrays must
     * stay the same length and in the same order.
     */
    static final String [] HTML_DECODE_SRCH = { "&lt;", "&gt;", "&quot;", "&amp;" };
    static final String [] HTML_DECODE_REPL = { "<", ">", "\"", "&" };

    /**
     * <p>
     * HTML decodes a string.
     * </p>
     *
     * @param strVal a <code>String</code> value
     * @return the decoded <code>String</code>
     */
    public static String htmlDecode(String strVal) {
        if (strVal == null)
            return null;
        return replace (strVal, HTML_DECODE_SRCH, HTML_DECODE_REPL);
    }
    /**
     * Pairs are applied one after another, so each later pattern also sees the output of earlier
     * replacements.
     */
    public static final String replace(String str, String[] pattern, String[] replace) {
        for(int i = 0; i < pattern.length; i++)
            str = str.replace(pattern[i], replace[i]);
        return str;
    }

    /** Return string with length after truncation... if length of string is
     * less than specified length, original string will be returned.. no blanks
     * will be appended to make it up to specified length.. string will not be
     * trimmed, hence results can have embedded blanks at end of the string...
     */
    public static String truncate(String str, int i) {
        // i must not be negative, or substring throws.
        if (str.length() > i)
            return str.substring(0, i);
        return str;
    }

    public static int[] stringToIntArray(String val) {
        if (val == null) return null;

        Vector<String> v = new Vector<String>();
        // StringTokenizer skips empty fields, so "1,,2" gives {1, 2}. "" or "," gives null, and "
        // 2" or "x" throws NumberFormatException.
        StringTokenizer t = new StringTokenizer(val, ",", false);
        while (t.hasMoreTokens()) {
            v.addElement(t.nextToken());
        }
        if (v.size() == 0) return null;
        int[] ret = new int[v.size()];
        for (int i=0; i<ret.length; i++) {
            ret[i] = Integer.parseInt(v.elementAt(i));
        }
        return ret;
    }


    /**
     * Inverse of stringToIntArray: {1, 2, 3} gives "1,2,3" and an empty array gives "". ints must
     * not be null.
     */
    public static String intArrayToString(int[] ints) {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<ints.length; i++) {
            if (i>0) sb.append(",");
            sb.append(ints[i]);
        }
        return sb.toString();
    }

    public static void dumpArray(String[][] data) {
        int r, c = 0;
        StringBuffer sb = new StringBuffer();
        for (r=0; r<data.length; r++) {
            for (c=0; c<data[r].length; c++) {
                // Each cell renders as "[r][c](value) ", one row per line.
                sb.append ("["+r+"]["+c+"]("+data[r][c]+") ");
            }
            sb.append ("\n");
        }
        LOGGER.debug( sb );
    }

    /**
     * Creates a string with all characters that are not letters replaced
     * by an underscore "_", then converts the result to lowercase.
     *
     * @param keyInput String of arbitrary characters
     * @return String which valid as a programmatic identifier
     */
    public static String makeKeyString(String keyInput)	{

        final int iLength = keyInput.length();

        StringBuilder ret = new StringBuilder();
        for (int i=0; i<iLength; i++) {
            char c = keyInput.charAt(i);
            // Character.isLetter also accepts non-ASCII letters. The length is preserved: "Foo
            // Bar1" gives "foo_bar_".
            if (Character.isLetter(c))
                ret.append(c);
            else
                ret.append("_");
        }
        return ret.toString().toLowerCase();
    }

    /**
     * Returns true if trimmed 's1' equals trimmed 's2'
     *
     * @param s1 String to check
     * @param s2 String to compare
     * @return true if trimmed input equals trimmed test string, otherwise false
     */
    public static boolean equalTrim(String s1, String s2)	{

        if (s1 == null || s2 == null)
            return false;
        return s1.trim().equals(s2.trim());
    }

    public static String capitalize( String text ) {
        if( text == null ) return null;
        // An empty string is not accepted, because substring(0, 1) needs at least one character.
        if ( text.length() == 1 ) return text.toUpperCase();
        String firstChar = text.substring( 0, 1 );
        firstChar = firstChar.toUpperCase();
        String pastFirstChar = text.substring( 1 );
        text = firstChar + pastFirstChar;
        return text;
    }

    /**
     * a different version of String.replace(old,new)
     */
    public static final String replace(String str, String pattern, String replace) {
        if (str ==null)
            return null;
        // Matches are replaced left to right without overlap: replace("aaa", "aa", "b") gives
        // "ba". pattern must not be empty, since with zero length s never moves past e.
        int e =str.indexOf(pattern, 0);
        if(e<0) return str;// no replacement was done
        int s =0;

        StringBuilder result = new StringBuilder();

        int iPatternLen = pattern.length();
        while (e >= 0) {
            result.append(str.substring(s, e));
            result.append(replace);
            s = e+iPatternLen;
            e = str.indexOf(pattern, s);
        }
        result.append(str.substring(s));

        return result.toString();
    }


    /**
     * Replaces every character other than letters, digits, '.', ' ', '-' and '_'
     * with a blank.
     * @return string that contains only characters valid in a file name
     */
    public static String ensureValidFileNameChars( String strText ) {
        if ( strText == null ) return null;
        final int iLength = strText.length();
        StringBuilder strRetVal = new StringBuilder();
        for ( int i=0; i<iLength; i++ ) {
            char c = strText.charAt( i );
            // Length is preserved: "a/b:c" gives "a b c".
            if ( Character.isLetter(c) || Character.isDigit(c) || c == '.' ||
                 c == ' ' || c == '-' || c == '_' )
                    strRetVal.append( c );
            else
                strRetVal.append( ' ' );
        }
        return strRetVal.toString();
    }


    public static String[] tokenize( String strVal, String strDelimiter ) {
        if ( strVal == null )
            return null;
        Vector<String> v = new Vector<String>();
        // Delimiters are returned as tokens so that empty fields survive: "a,,b" gives {"a", "",
        // "b"}, ",a" gives {"", "a"}, "a," gives {"a", ""} and "" gives {""}.
        StringTokenizer t = new StringTokenizer( strVal, strDelimiter, true );
        String strToken;
        boolean bTokFlag = true;
        while (t.hasMoreTokens()) {
            strToken = t.nextToken();
            // This equality test only matches a single-character delimiter, while StringTokenizer
            // splits on each character of strDelimiter.
            if (strToken.equals(strDelimiter)) {
                if (bTokFlag)
                    v.addElement("");
                bTokFlag = true;
            }
            else {
                v.addElement(strToken);
                bTokFlag = false;
            }
        }
        if (bTokFlag)
            v.addElement("");
        // Convert Vector to String [] array:
        String[] sRet = new String[v.size()];
        for (int i=0; i<v.size(); i++)
            sRet[i] = v.elementAt(i);
        return sRet;
    }


   public static String readFileToString(String strFileName) {
      // read a text file all into memory
      File ftemp = new File( strFileName );
      int iFileLen = 0;
      // The byte length is the upper bound for the char count; a missing path leaves it 0, so the
      // result is "".
      if ( ftemp.isFile() )
         iFileLen = (int)ftemp.length();
      String retVal = "";

      try ( BufferedReader in = new BufferedReader( new FileReader( strFileName ) ) ) {
         char [] chars = new char[iFileLen];
         int iTotal = 0, iRead;
         // read may return fewer chars than asked, so the loop repeats until the buffer is full or
         // end of file (-1).
         while ( iTotal < iFileLen && ( iRead = in.read( chars, iTotal, iFileLen - iTotal ) ) > 0 )
            iTotal += iRead;
         retVal = new String( chars, 0, iTotal );
      } catch (Exception e) {
         e.printStackTrace();
      }
      return retVal;
   }

    public static String stripIfStartsWith( String strInput, String strBegin ) {
        if (strInput.startsWith(strBegin))
            return strInput.substring(strBegin.length());
        return strInput;
    }

    public static String stripIfEndsWith( String strInput, String strEnd ) {
        if (strInput.endsWith(strEnd))
            return strInput.substring(0, strInput.length()-strEnd.length() );
        return strInput;
    }
}
