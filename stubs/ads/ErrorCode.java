// Stand-in for an ad SDK (myTarget, not served) load error that app.bmi.history.CallbackHandler's dead ad role hands on.
package ads;

public class ErrorCode {
}
