// Stand-in for Lottie's colour value parser role that R8 merged into app.bmi.util.BmiCalculator.
package app.shape;

import app.json.JsonReader;
import app.json.JsonReaderException;

public interface ShapeProvider {
    Object parseColor(JsonReader jsonReader, float scale) throws JsonReaderException;
}
