package com.evberix.bingoboxopendoor.listener;

/**
 * Result of every Bingo Box call: the reply as JSON text, or an error message (also JSON where
 * the SDK builds it).
 */
public interface IResultInfo {
    void onSuccess(String result);

    void onError(String errorMsg);
}
