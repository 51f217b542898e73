// Stand-in for an ad SDK (myTarget, not served) ad response that app.bmi.history.CallbackHandler's dead ad role hands on.
package ads;

public class AdResponse extends BaseResponse {
}
