// Stand-in for the ads mediation SDK's ad-order kinds (not served).
package app.ordertype

enum class OrderType { FIRST, SECOND, THIRD, FOURTH, FIFTH }
