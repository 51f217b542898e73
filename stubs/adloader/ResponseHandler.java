// Stand-in for an ad SDK (myTarget, not served) loader's response handler, as app.bmi.history.CallbackHandler's dead
// ad role calls it.
package adloader;

public interface ResponseHandler {
    void handle(ads.AdResponse response, ads.ErrorCode errorCode);
}
