package com.raldator.livevoicechange.utils;

/**
 * An event-bus message: a code and an optional result.
 */
public class MessageEvent {
    private final int message;
    private final Object result;

    public MessageEvent(int message, Object result) {
        this.message = message;
        this.result = result;
    }

    public int getMessage() {
        return message;
    }

    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        return (T) result;
    }
}
