/**
 * Stand-in for the Alipay SDK's PayTask (billing; not served by any registry here). No payment is
 * ever made: pay() answers at once in Alipay's documented result form
 * "resultStatus={...};memo={...};result={...}" (what the app's PayResult parses) with status 6001,
 * user cancelled. Only a test can make the next pay() answer another status, through
 * setNextResultStatusForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Status of an unpaid order: the user cancelled. */
    private static final String NOT_PAID_STATUS = "6001";
    private static final String NOT_PAID_MEMO = "stand-in: no payment made";

    /** Status the next pay() answers with, set by a test; null means not paid. */
    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers the order without paying it: status 6001 (user cancelled), unless a test set another
     * status for this one call.
     */
    public String pay(String orderInfo, boolean showLoading) {
        // showLoading is ignored here. With true, the Alipay SDK shows its own loading indicator
        // while it works.
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus;
            nextResultStatus = null;
        }
        if (status == null) {
            return "resultStatus={" + NOT_PAID_STATUS + "};memo={" + NOT_PAID_MEMO + "};result={}";
        }
        return "resultStatus={" + status + "};memo={stand-in: status set by a test};result={}";
    }

    /** For tests only: the next pay() (and only that one) answers with this status. */
    public static void setNextResultStatusForTest(String resultStatus) {
        synchronized (PayTask.class) {
            nextResultStatus = resultStatus;
        }
    }
}
