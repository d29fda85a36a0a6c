// Stand-in for the chat SDK (not served by any registry): a result that is a success or not.
package com.freshchat.consumer.sdk.service.e;

public class h extends k {
    private boolean success;

    public h(boolean success) {
        this.success = success;
    }

    public void m(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }
}
