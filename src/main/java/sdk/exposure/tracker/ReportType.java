/*
 * Report kinds; each constant carries a mutable numeric code that is zero until assigned.
 */
package sdk.exposure.tracker;

public enum ReportType {

    AP_LIST,

    APP_USER_LIST,

    APP_SYS_LIST,

    APP_TRACE_CURRENT,

    APP_TRACE_HIS,

    APP_CHANGE,

    APP_APK,

    LAST_SEND,

    LAST_UPDATE;

    public long code;

}
