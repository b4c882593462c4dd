/*
 * Fetches configuration asynchronously in two request/response variants, each returning a
 * ResultTask.
 */
package app.parcel

import tasks.ResultTask

interface ConfigApi {
    fun fetchConfig(request: ConfigRequest): ResultTask<ConfigResponse>

    fun fetchConfigAlt(request: ConfigRequestAlt): ResultTask<ConfigResponseAlt>
}
