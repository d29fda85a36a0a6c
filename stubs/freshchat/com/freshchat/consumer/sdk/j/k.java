// Stand-in for the chat SDK (not served by any registry): list checks.
package com.freshchat.consumer.sdk.j;

import java.util.List;

public class k {
    /** True when the list is null or empty. */
    public static boolean a(List<?> list) {
        return list == null || list.isEmpty();
    }
}
