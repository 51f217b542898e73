// Stand-in for Google Sign-In's options extension (play-services-auth, not served).
package fb

class a_2(val type: Int)
