// Stand-in for a Firebase component-factory internal (not served) that R8 merged into app.bmi.util.BmiCalculator:
// it makes the list the component keeps.
package app.factory;

public interface ExecutorFactory {
    Object createList();
}
