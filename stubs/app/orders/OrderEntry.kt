// Stand-in for the ads mediation SDK's ad-order entry (not served).
package app.orders

import androidx.appcompat.widget.k_2
import app.ordertype.OrderType

class OrderEntry(val type: OrderType, val order: String, val config: k_2)
