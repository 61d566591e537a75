// Stand-in: part of the small HTTP client (see HttpRequests). Why a request got no answer.
package unnamed;

public class RequestError extends Exception {

    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
