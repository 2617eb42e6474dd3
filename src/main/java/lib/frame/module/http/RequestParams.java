/*
 * String parameter map that also accepts int values.
 */
package lib.frame.module.http;

import java.util.HashMap;

/**
 * 请求参数
 */
public class RequestParams extends HashMap<String, String> {

    public String put(String key, int value) {
        // Stores the decimal text, so 5 becomes "5".
        return put(key, String.valueOf(value));
    }
}
