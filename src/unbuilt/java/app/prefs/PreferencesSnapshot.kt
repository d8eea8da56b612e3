package app.prefs

import java.util.Collections

/**
 * Copies the given preferences into a new, unflagged [PreferencesState] and hands it to [produce].
 */
class PreferencesSnapshot(private val produce: suspend (PreferencesState) -> Unit) {

    suspend fun snapshot(prefs: PreferencesBase): PreferencesState {
        // Throws ClassCastException unless prefs is a PreferencesState.
        val map = Collections.unmodifiableMap((prefs as PreferencesState).preferencesMap)
        // Copied, so later puts or removes on this map never reach the source.
        val current = LinkedHashMap(map)
        val result = PreferencesState(current, flagSet = false)
        produce(result)
        return result
    }
}
