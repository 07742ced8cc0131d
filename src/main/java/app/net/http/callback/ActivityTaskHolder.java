/*
 * Base of every request callback; HttpRequest calls onResponse on the main thread with exactly one
 * argument non-null.
 */
package app.net.http.callback;

/**
 * What an {@link app.net.http.HttpRequest} hands its result to, on the main thread: the body, or
 * the exception that stopped the request.
 */
public abstract class ActivityTaskHolder {
    public abstract void onResponse(String response, Exception error);
}
