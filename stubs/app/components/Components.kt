// Stand-in for Firebase's component registry interfaces (firebase-components, not served).
package app.components

interface DependencyContainer

interface InstanceFactory {
    fun getComponents(container: DependencyContainer): Any?
}
