/*
 * Contract for turning a replacement expression and an Item into a substitute string, with
 * failures reported as FlowException.
 */
package ua.jalveria.dev.demolemur.flow.model;

import ua.jalveria.dev.demolemur.flow.pojo.Item;
import ua.jalveria.dev.demolemur.model.exception.FlowException;

public interface FlowProvider {
    String getReplacementValue(String replacement, Item item) throws FlowException;
}
