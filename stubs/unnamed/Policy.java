// Stand-in: part of the small HTTP client (see HttpRequests). When a request goes out.
package unnamed;

public enum Policy {
    /** Sent as soon as it is enqueued. */
    IMMEDIATE
}
