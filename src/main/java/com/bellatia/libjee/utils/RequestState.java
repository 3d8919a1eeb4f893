package com.bellatia.libjee.utils;

/**
 * Queue holder of HttpRequester. Requests are queued by their waiting threads, so it holds nothing
 * yet.
 */
final class RequestState {
}
