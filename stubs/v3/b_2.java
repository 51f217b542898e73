// Stand-in for Lottie's JsonReader (its parsers are package-private): a reader of animation JSON values.
package v3;

public abstract class b_2 {
    public abstract double nextDouble() throws a_2;
}
