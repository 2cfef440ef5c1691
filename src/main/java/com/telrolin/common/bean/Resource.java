/*
 * Turns one step of a request into an immutable value that an observer dispatches with handler.
 * loading carries a message to show, response maps a server envelope to success or failure, and
 * error wraps a throwable.
 */
package com.telrolin.common.bean;

/**
 * One state of a request for an observer: loading, success with data, failure with the server's
 * message, or error with the throwable.
 */
public class Resource<T> {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    public static final int ERROR = 3;

    public final int state;
    public final T data;
    public final String message;
    public final Throwable error;

    private Resource(int state, T data, String message, Throwable error) {
        this.state = state;
        this.data = data;
        this.message = message;
        this.error = error;
    }

    public static <T> Resource<T> loading(String showMessage) {
        return new Resource<>(LOADING, null, showMessage, null);
    }

    /**
     * The message is the throwable's own message; a null throwable gives ERROR with both message
     * and error null.
     */
    public static <T> Resource<T> error(Throwable t) {
        return new Resource<>(ERROR, null, t != null ? t.getMessage() : null, t);
    }

    /**
     * A null envelope, or any status other than 200, gives FAILURE. Its message is msg, or null
     * when the envelope itself is null. For example, status 401 with msg "expired" yields FAILURE
     * carrying "expired".
     */
    public static <T> Resource<T> response(CommonResponse<T> response) {
        if (response != null && response.isSuccess()) {
            return new Resource<>(SUCCESS, response.getData(), null, null);
        }
        return new Resource<>(FAILURE, null, response != null ? response.getMsg() : null, null);
    }

    /**
     * For LOADING only onLoading is called, and onCompleted is not. Each other state calls its own
     * callback and then onCompleted, so onCompleted marks a request that has finished.
     */
    public void handler(OnHandleCallback<T> callback) {
        switch (state) {
            case LOADING:
                callback.onLoading(message);
                return;
            case SUCCESS:
                callback.onSuccess(data);
                break;
            case FAILURE:
                callback.onFailure(message);
                break;
            default:
                callback.onError(error);
                break;
        }
        callback.onCompleted();
    }

    public interface OnHandleCallback<T> {
        void onLoading(String showMessage);

        void onSuccess(T data);

        void onFailure(String message);

        void onError(Throwable error);

        void onCompleted();
    }
}
