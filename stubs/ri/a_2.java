// Stand-in for the ads mediation SDK's AdMob ad kinds (not served): banner, native banner, native, interstitial,
// video, app open.
package ri;

public enum a_2 {
    a, b, c, d, e_3, f
}
