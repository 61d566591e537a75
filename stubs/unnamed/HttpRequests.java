// Stand-in: the small HTTP client the app calls (no served package has its shape). It sends the form
// POST for real over java.net and hands the answer to the callback on the main thread.
package unnamed;

public final class HttpRequests {

    private HttpRequests() {
    }

    public static Request.Builder post(String url) {
        return new Request.Builder("POST", url);
    }
}
