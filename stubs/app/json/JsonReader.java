// Stand-in for Lottie's JSON reader (the colour parser R8 merged into app.bmi.util.BmiCalculator reads through it):
// peek() tells the next token (1 = array start, 7 = number).
package app.json;

public abstract class JsonReader {
    public abstract int peek() throws JsonReaderException;

    public abstract void beginArray() throws JsonReaderException;

    public abstract void endArray() throws JsonReaderException;

    public abstract double nextDouble() throws JsonReaderException;
}
