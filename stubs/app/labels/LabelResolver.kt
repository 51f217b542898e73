// Stand-in for an SDK's merged label-resolver role (not served).
package app.labels

interface LabelResolver {
    fun resolveLabel(s: String?, tag: String?): String?
}
