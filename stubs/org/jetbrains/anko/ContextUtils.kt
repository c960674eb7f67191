// Stand-in for Anko's startActivity (the library is not served by any registry), written for this app's calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

/**
 * Starts activity T with each pair put as an intent extra.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    putExtras(intent, params)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

@PublishedApi
internal fun putExtras(intent: Intent, params: Array<out Pair<String, Any?>>) {
    for ((key, value) in params) {
        // Int, String and Serializable only, null throwing; Anko also takes Bundle, Parcelable,
        // arrays and null.
        when (value) {
            is Int -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Extra $key has unsupported type ${value?.javaClass?.name}")
        }
    }
}
