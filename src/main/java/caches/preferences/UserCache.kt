package caches.preferences

import app.data.AppSettings

/** The user cache: the user's profile as the app's settings store keeps it. */
class UserSupply(var gender: Int, var tempGender: Int)

class User(val userSupply: UserSupply)

class UserHolder {
    val value: User?
        get() = User(UserSupply(AppSettings.gender, AppSettings.gender))
}

val user = UserHolder()

fun setUser(user: User) {
    AppSettings.gender = user.userSupply.gender
}
