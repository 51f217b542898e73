// Stand-in for ExoPlayer's DataSource (not served).
package app.media

interface DataStream {
    fun close()
}
