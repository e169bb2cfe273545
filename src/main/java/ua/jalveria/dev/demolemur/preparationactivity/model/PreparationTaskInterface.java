/*
 * Callbacks a preparation task uses to report progress text, completion, three specific failure
 * cases and a generic error message.
 */
package ua.jalveria.dev.demolemur.preparationactivity.model;

public interface PreparationTaskInterface {

    void sendProgressMessage(String message);

    void preparationIsFinish();

    void getDeviceNotFoundException();

    void getNoTaskException();

    void getRequiredParamTokenIsMissing();

    void getError(String message);
}
