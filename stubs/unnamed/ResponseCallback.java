// Stand-in: part of the small HTTP client (see HttpRequests). Called on the main thread.
package unnamed;

public interface ResponseCallback {

    void onSuccess(String response);

    void onFailure(RequestError error);
}
