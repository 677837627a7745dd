/*
 * Results of a medium fetch, delivered by MediumUseCase on the UI executor.
 */
package com.welvoza.reserve.medium_manager.interactor;

public interface MediumOutputPort {
    void getMediumSuccess();

    void getMediumFailed(String errorMessage);
}
