package com.norravel.ashleymadison.xgen.ui.elreto

import app.config.TranslationType
import app.formatting.CountFormatter
import app.ui.base.BaseViewModel
import com.norravel.ashleymadison.xgen.data.model.translation.ElreToLevel
import com.norravel.ashleymadison.xgen.data.model.translation.ElreToTranslation
import com.norravel.ashleymadison.xgen.data.source.repository.TranslationsRepository
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads the discreet-match translation map once per instance and uses it to turn an integer level
 * into a label for CountFormatter.
 */
class ElreToTranslationsViewModel(
    private val translationsRepository: TranslationsRepository,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher), CountFormatter {
    /**
     * Null means no load has finished yet; an empty map marks a failed load, so later calls to
     * getElreToTranslation do not retry it.
     */
    private  var discreetPersona: Map<String, ElreToLevel>?=null

    fun getElreToTranslation() {
        // Skips loading once any map, even an empty one, is set; a second call made while a load
        // is still running starts another load.
        if (discreetPersona!=null) return
        launch {
            val repository = translationsRepository
            val type = TranslationType.DISCREET_MATCH
            // Any exception from the cache, the network or parsing becomes a failure here instead
            // of escaping the coroutine.
            val result: Result<ElreToTranslation> = try {
                val language = repository.localeManager.langCode
                val cached = repository.checkStoredTranslations(type)
                // A cached copy is only reused when it was stored for the current language
                if (cached != null && cached.language == language) {
                    Result.success(
                        repository.gson.fromJson<ElreToTranslation>(
                            cached.translations,
                            object : TypeToken<ElreToTranslation>() {}.type
                        )
                    )
                } else {
                    val response = repository.fetchTranslationsFromApi(type, language)
                    if (response.isSuccess) {
                        val json = response.getOrThrow()
                        // Stores the raw JSON text under the current language so the cached branch
                        // above can reuse it on a later load.
                        repository.storeTranslation(type, language, json.toString())
                        Result.success(
                            repository.gson.fromJson<ElreToTranslation>(
                                json.toString(),
                                object : TypeToken<ElreToTranslation>() {}.type
                            )
                        )
                    } else {
                        // Falls back to a bare Throwable when the failed response carries no
                        // exception of its own.
                        Result.failure(response.exceptionOrNull() ?: Throwable())
                    }
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            // On failure the map becomes empty, so format then returns an empty string for every
            // level.
            result.fold(
                onSuccess = {

                    setDiscreetPersona(it.discreetPersona)
                },
                onFailure = {
                    setDiscreetPersona(emptyMap())
                }
            )
        }

    }
    /**
     * Callers can replace or clear the map; passing null lets getElreToTranslation load it again.
     */
    fun setDiscreetPersona(persona: Map<String, ElreToLevel>?) {
        discreetPersona = persona

    }

    override fun format(integer: Int?): String {
        // For example, 3 looks up "matchLevel3". The result is empty until a load finishes, when
        // the key is absent, or when the map is empty.
        return  discreetPersona?.get("matchLevel$integer")?.label ?: ""
    }

}
