// Stand-in for Lottie's UTF-8 JsonReader (its parsers are package-private).
package v3;

public abstract class c_2 extends b_2 {
}
