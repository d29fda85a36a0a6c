// Stand-in for the chat SDK (not served by any registry): thrown when the chat service says the
// user was deleted.
package com.freshchat.consumer.sdk.exception;

public class DeletedException extends Exception {
    public DeletedException(String message) {
        super(message);
    }
}
