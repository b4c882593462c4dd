package app.repository

import com.norravel.ashleymadison.xgen.data.model.signup.SignUpModel
import io.reactivex.functions.Function

/**
 * Maps a list of sign-up models to a HashMap
 * using the names as a key value
 */
internal object SignUpModelsMapper : Function<List<SignUpModel>, HashMap<String, SignUpModel>> {
    /**
     * An empty list yields an empty map. If two models share a name, the later one replaces the
     * earlier.
     */
    override fun apply(signUpModels: List<SignUpModel>): HashMap<String, SignUpModel> {
        val map = HashMap<String, SignUpModel>()
        signUpModels.forEach {
            map[it.name] = it
        }
        return map
    }
}
