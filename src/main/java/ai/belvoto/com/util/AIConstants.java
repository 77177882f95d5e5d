/*
 * Holds shared string values: six-digit hex colour codes, JSON tag names for reading a query
 * response, key names for tracking a database file download, and that file's name and source.
 * Every member except the last is static, so other classes read them without an instance. Fields
 * declared without final can be reassigned at runtime, and every reader then sees the new value.
 */
package ai.belvoto.com.util;

import com.belvoto.android.util.ValidationUtil;

public class AIConstants {

    /**
     * GREEN and darkGreen hold the same value, but they are separate fields, so reassigning
     * darkGreen leaves GREEN unchanged.
     */
    public static final String GREEN = "#254117";

    public static final String SILVER = "#C0C0C0";

    public static final String WHITE = "#FFFFFF";

    public static String lightGreen = "#BCED91";

    public static String darkGreen = "#254117";

    public static final String RED = "#FF0000";

    public static String blackColor = "#000000";

    public static String darkBlue = "#0000FF";

    public static String lightBlue = "#BBFFFF";

    public static String darkOrange = "#FF7F50";

    public static String lightOrange = "#FFE4B5";

    public static final String darkGray = "#A9A9A9";
    public static final String slateGray = "#708090";
    public static final String lightGray = "#ededed";

    public static final String SPACE = " ";

    public static final String emptyString = "";

    public static final String permissionStatus = "permissionStatus";

    public static final String UTF8 = "UTF-8";

    public static final String context = "context";

    public static final String context_property_effect = "context_property_effect";

    public static final String relatedContext = "related_context";

    public static final String related_context_property_effect = "related_context_property_effect";

    public static final String answerOrNotes = "context_answer_or_notes";

    public static final String relatedContext_answerOrNotes = "related_context_answer_or_notes";

    /**
     * The success code is kept as text ("200"), not as a number, so it pairs with the other string
     * tags.
     */
    public static String errorCodeSuceess = "200";

    public static String errorTypeSuccess = "success";

    public static String resultTag = "result";

    public static String fulfillmentTag = "fulfillment";

    public static String speechTag = "speech";

    public static String resolvedQueryForDisplayWithColon = "Your query resolved to: ";

    public static String resultCodeTag = "code";

    public static String resolvedQueryTag = "resolvedQuery";

    public static String actionTag = "action";

    public static String parameterTag = "parameters";

    public static String statusTag = "status";

    public static String errorTypeTag = "errorType";

    /**
     * Font sizes are stored as text with a trailing f, which Float.parseFloat accepts, so "1.3f"
     * parses to 1.3.
     */
    public static String normalLabelFontSize = "1.0f";

    public static String largeLabelFontSize = "1.3f";

    /**
     * These are key names, not times or paths; the values are stored under these keys wherever
     * they are used.
     */
    public static final String timeMillisBeforeDownloadingAidb = "timeMillisBeforeDownloadingAidb";

    public static final String timeMillisAfterDownloadingAidb = "timeMillisAfterDownloadingAidb";

    public static final String aidbDownloadFileAbsolutePath = "aidbDownloadFileAbsolutePath";

    public static final String aidbName = "aidb.sqlite";

    /**
     * Download states are exact upper-case strings, so any status text compared against them must
     * match case.
     */
    public static final String aidbFileDownloadStatusDownloading = "DOWNLOADING";

    public static final String aidbFileDownloadTimeInSecs = "aidbFileDownloadTimeInSecs";

    public static final String aidbPendingTimeToCompleteInSecs = "aidbPendingTimeToCompleteInSecs";

    public static final String fileDownloadStatusDownloaded = "DOWNLOADED";

    public static final String aidbFileUrl = "https://downloads.example/about/aidb.sqlite?attredirects=0&d=1";

    /**
     * Instance field, set from ValidationUtil.getInstance() each time an AIConstants object is
     * created; none of the static values depend on it.
     */
    private ValidationUtil validationUtil = ValidationUtil.getInstance();



}
