// Stand-in for the ads mediation SDK's ad kinds of its second network (not served): banner, native banner, native,
// interstitial, video, app open.
package pi;

public enum a_2 {
    a, b, c, d, e, f
}
