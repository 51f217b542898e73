// Stand-in for a play-services-measurement flag provider (not served) that R8 merged into app.bmi.util.BmiCalculator.
package app.measurement;

public interface ValueProvider {
    Object getDefaultValue();
}
