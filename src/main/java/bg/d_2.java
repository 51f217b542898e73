package bg;

/** The string decoder under the name EditTargetRangeActivity calls it by (see app.util.AppUtils2). */
public class d_2 extends app.util.AppUtils2 {}
