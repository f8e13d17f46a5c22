/*
 * The constructor splits the raw 支付宝 result into one part per key and copies each part's braced
 * value into its field. Keys that are missing leave their fields null, and an empty input leaves
 * all three null.
 */
package com.tordaza.aitu_user.tools;

import android.text.TextUtils;

/**
 * 类说明 支付宝支付结果
 * The raw result looks like: resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // split only before a known key, so a ";" inside a value is kept
        String[] parts = rawResult.split(";(?=(resultStatus|memo|result)=\\{)");
        // Example: "resultStatus={9000};memo={a;b};result={x}" splits into three parts, and memo
        // keeps "a;b" because that ";" is not followed by a known key.
        for (String part : parts) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result={")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo={")) {
                memo = getValue(part, "memo");
            }
        }
    }

    /** 取出 key={value} 里的 value */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        // Taking the last closing brace keeps nested braces inside a value intact, such as a JSON
        // body in result.
        int end = content.lastIndexOf("}");
        if (end < start) {
            // With no closing brace after the prefix, the rest of the part is taken.
            return content.substring(start);
        }
        return content.substring(start, end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
