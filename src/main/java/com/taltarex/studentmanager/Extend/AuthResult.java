/*
 * Reads resultStatus straight from the raw map and finds result_code by splitting the result
 * string on &, ignoring every other pair.
 */
package com.taltarex.studentmanager.Extend;

import java.util.Map;

/**
 * 支付宝授权的结果：resultStatus 为 9000 且 result 里的 result_code 为 200 表示授权成功。
 * removeBrackets 为 true 时去掉值两边的引号。
 */
public class AuthResult {

    private final String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // A later result_code pair overwrites an earlier one; e.g. a=1&result_code="200" with
        // removeBrackets true yields 200, and the length check keeps a lone quote from being cut
        // by substring.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                if (removeBrackets && resultCode.length() >= 2 && resultCode.startsWith("\"") && resultCode.endsWith("\"")) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
