// Stand-in for an ad SDK (myTarget, not served) response base that app.bmi.history.CallbackHandler's dead ad role names.
package ads;

public class BaseResponse {
}
