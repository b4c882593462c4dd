/*
 * Runs one network exchange of a one-time link code for an ExchangeResponse as a workflow Worker,
 * emitting that response as its only value.
 */
package com.jalrador.sdk2.inquiry.internal

import com.squareup.workflow1.Worker
import com.jalrador.sdk2.inquiry.internal.network.ExchangeResponse
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ExchangeOneTimeCodeWorker(
    private val oneTimeLinkCode: String,
    private val inquiryApiHelper: InquiryApiHelper,
) : Worker<ExchangeResponse> {

    /**
     * Equal codes mark the same work, so a rerender with an unchanged code keeps the running
     * exchange instead of starting another.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean {
        return otherWorker is ExchangeOneTimeCodeWorker && otherWorker.oneTimeLinkCode == oneTimeLinkCode
    }

    // Exchanges the one-time link code and emits the single response.
    override fun run(): Flow<ExchangeResponse> = flow {
        emit(inquiryApiHelper.exchangeOneTimeLinkCode(oneTimeLinkCode))
    }

    interface WorkerFactory {
        fun create(oneTimeLinkCode: String): ExchangeOneTimeCodeWorker
    }
}
