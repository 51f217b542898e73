// Stand-in for the ads mediation SDK's ad-unit entry (not served): the ad kind, the order string it came from and
// its ad-unit config. Ads are not loaded in this build.
package ti;

public class b_2 {
    public final Object a;
    public final String b;
    public final androidx.appcompat.widget.k_2 c;

    public b_2(Object kind, String order, androidx.appcompat.widget.k_2 config) {
        a = kind;
        b = order;
        c = config;
    }
}
