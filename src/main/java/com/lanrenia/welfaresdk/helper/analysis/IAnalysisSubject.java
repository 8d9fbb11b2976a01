package com.lanrenia.welfaresdk.helper.analysis;

/**
 * Hands each analytics event on to its subscribed observers.
 */
public interface IAnalysisSubject extends IBaseAnalysisObserver {
    void subscribeAnalysis(IBaseAnalysisObserver observer);

    void unsubscribeAnalysis(IBaseAnalysisObserver observer);
}
