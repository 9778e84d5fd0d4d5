/*
 * Fetches advertising topics through the platform TopicsManager and returns them as a
 * TopicsResult. getTopics hands off to fetchTopics, which builds the platform request with
 * buildRequest and suspends until the manager's callback resumes it. The response's topics are
 * then copied into TopicInfo values. Subclasses can override buildRequest or getTopics.
 */
package topics

import adservices.DirectExecutor
import adservices.TopicsRequests
import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationReceiver

abstract class TopicsFetcher(val topicsManager: TopicsManager) {

    /**
     * Starts from the builder that TopicsRequests.configure returns, then sets the SDK name and
     * observation flag from the request, so an override changes exactly what fetchTopics sends.
     */
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest =
        TopicsRequests.configure(
            TopicsRequests.newBuilder(),
        ).setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()

    open suspend fun getTopics(request: TopicsRequest): TopicsResult = fetchTopics(request)

    private suspend fun fetchTopics(request: TopicsRequest): TopicsResult {
        val topicsRequest = buildRequest(request)
        // Suspends until ContinuationReceiver resumes the continuation with the manager's
        // response.
        return suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                topicsRequest,
                DirectExecutor(0),
                ContinuationReceiver(continuation),
            )
        }.let { response ->
            TopicsResult(
                response.topics.map {
                    // Each platform topic becomes one TopicInfo, in the response's order, and an
                    // empty topic list gives an empty result.
                    TopicInfo(
                        topicId = it.topicId,
                        taxonomyVersion = it.taxonomyVersion,
                        modelVersion = it.modelVersion,
                    )
                },
            )
        }
    }
}
