// Stand-in for kotlinx.coroutines' internal SharedFlowImpl (internal API): a shared flow with the given replay,
// buffer capacity and overflow strategy.
package ll

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class SharedFlowImpl<T>(replay: Int, bufferCapacity: Int, onBufferOverflow: BufferOverflow?) :
    MutableSharedFlow<T> by MutableSharedFlow(replay, bufferCapacity - replay, onBufferOverflow ?: BufferOverflow.SUSPEND)
