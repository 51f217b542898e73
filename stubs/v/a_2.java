// Stand-in for androidx.cardview's package-private CardViewDelegate (the card a CardViewImpl works on).
package v;

public interface a_2 {
}
