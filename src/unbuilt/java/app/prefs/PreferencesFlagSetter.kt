package app.prefs

/**
 * Applies [transform] and sets the flag on the preferences it returns.
 */
class PreferencesFlagSetter(private val transform: suspend (PreferencesBase) -> PreferencesBase) {
    suspend fun setFlag(prefs: PreferencesBase): PreferencesBase {
        // The result must be a PreferencesState, or the cast below throws ClassCastException.
        val newPrefs = transform(prefs)
        (newPrefs as PreferencesState).flag.set(true)
        return newPrefs
    }
}
