// Stand-in for play-services-measurement's internal flag set (not served): the set of all flags.
package zb;

public enum MeasurementFlags {
    ALL
}
