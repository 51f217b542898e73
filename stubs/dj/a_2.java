// Stand-in for the ads mediation SDK's ad kinds of its third network (not served): interstitial.
package dj;

public enum a_2 {
    d
}
